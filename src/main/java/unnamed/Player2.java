/*
 * Player sprite holding combat stats, animation frame tables and several attack routines. The
 * movement methods shift the sprite and step through walk frames. updateAttack,
 * updateAttackEffect, updateHit and updateShield each advance their own frame counter per call and
 * clear a GameScreen action flag when their sequence ends. Every attack goes through dealDamage,
 * whose damageReady latch rolls damage once until resetAttacks rearms it and makes enemies
 * collidable again. State is shared through static fields here and by writing GameScreen's static
 * fields directly.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Player2 extends Sprite {
	public static Image bodyImage;
	public static Image shadowImage;
	public static Image attackImage;
	public static Image effectImage;
	public static Image hitImage;
	private static Image shieldImage = null;
	public static Image rangeImage;
	private double barScale;
	public static int healthBarWidth;
	public static int speedBarWidth;
	public static int enemyCount;
	private int baseDamage;
	private int maxHealth;
	private int baseSpeed;
	private double critChance;
	private double critMultiplier;
	public static boolean attacking = false;
	public int health;
	private int frameDelay = 1;
	private int frameIndex;
	/**
	 * There is one row per movement code 0–7. Codes 4 and 5 reuse row 1's frames, and codes 6 and
	 * 7 reuse row 0's. Each row starts and ends on the same frame, which setDirection uses as the
	 * standing pose.
	 */
	private final int[][] directionFrames = new int[][] {
			{0, 1, 2, 1, 0}, {3, 4, 5, 4, 3}, {9, 10, 11, 10, 9}, {6, 7, 8, 7, 6}, {3, 4, 5, 4, 3}, {3, 4, 5, 4, 3},
			{0, 1, 2, 1, 0}, {0, 1, 2, 1, 0}
	};
	/**
	 * Rows are indexed by getDirection's result 0–3. These are frames 12–35 of the body sheet, and
	 * getDirection maps them back to directions.
	 */
	private static final int[][] idleFrames = new int[][] { {12, 13, 14}, {15, 16, 17}, {21, 22, 23}, {18, 19, 20} };
	private static final int[][] attackFrames = new int[][] { {24, 25, 26}, {27, 28, 29}, {33, 34, 35}, {30, 31, 32} };
	private static final int[] effectFrames = new int[] {0, 0, 1, 1};
	private int stepDelay = 1;
	private int stepFrame;
	private Timer timer = null;
	private int effectDelay;
	private int effectIndex;
	private boolean effectPending;
	private int hitDelay;
	private int hitIndex;
	private boolean hitPending;
	private int[] hitFrames;
	public static boolean effectActive;
	public Sprite attackEffect;
	public Sprite shadowSprite;
	public Sprite hitSprite;
	public Sprite auraSprite;
	private Sprite shieldSprite;
	public static Sprite rangeSprite;
	private boolean damageReady;
	private int damage;
	private int shieldLevel;
	private int shieldDelay;
	private int shieldPhase;
	private boolean needsShieldInit;

	public Player2() {
		super(bodyImage, 80, 80);
		this.effectDelay = 2;
		this.effectPending = true;
		this.hitDelay = 2;
		this.hitPending = true;
		this.hitFrames = new int[] {0, 1, 2};
		this.damageReady = true;
		this.shieldDelay = 2;
		this.shieldPhase = 0;
		this.needsShieldInit = true;
		this.shadowSprite = new Sprite(shadowImage);
		this.timer = new Timer();
		this.attackEffect = new Sprite(attackImage, 72, 53);
		this.auraSprite = new Sprite(effectImage);
		this.hitSprite = new Sprite(hitImage, 100, 40);
		rangeSprite = new Sprite(rangeImage, 80, 80);
		rangeSprite.setPosition(this.getX(), this.getY());
		rangeSprite.setVisible(false);
		this.attackEffect.setVisible(false);
		this.shadowSprite.setVisible(false);
		this.hitSprite.setVisible(false);
		this.auraSprite.setVisible(false);
		this.baseDamage = 1560;
		this.maxHealth = 18900;
		this.baseSpeed = 90;
		this.critChance = 0.48D;
		this.health = 18900;
		this.critMultiplier = 1.27D;
		// baseSpeed / 90 is integer division: 90 / 90 gives 1, so the speed bar is a third of the
		// screen width.
		this.barScale = (double)(this.baseSpeed / 90);
		speedBarWidth = (int)((double)(GameConfig.screenWidth / 3) * this.barScale);
		// Also integer division, so the ratio is 1.0 only while health equals maxHealth and 0.0 for
		// any lower health.
		this.barScale = (double)(this.health / this.maxHealth);
		healthBarWidth = (int)((double)(GameConfig.screenWidth / 3) * this.barScale);
	}

	/**
	 * Derives the facing from the current frame number across the walk, idle and attack frames.
	 * Any other frame yields 0.
	 */
	public final int getDirection() {
		int direction = 0;
		switch(this.getFrame()) {
			case 0:
			case 1:
			case 2:
			case 12:
			case 13:
			case 14:
			case 24:
			case 25:
			case 26:
				direction = 0;
				break;
			case 3:
			case 4:
			case 5:
			case 15:
			case 16:
			case 17:
			case 27:
			case 28:
			case 29:
				direction = 1;
				break;
			case 6:
			case 7:
			case 8:
			case 18:
			case 19:
			case 20:
			case 30:
			case 31:
			case 32:
				direction = 3;
				break;
			case 9:
			case 10:
			case 11:
			case 21:
			case 22:
			case 23:
			case 33:
			case 34:
			case 35:
				direction = 2;
		}

		return direction;
	}

	public final void moveDirection(int direction, int distance) {
		// Zero distance only turns the sprite to its standing frame for that direction.
		if (distance == 0) {
			this.setDirection(direction);
		} else {
			// Code 0 moves +y, which is down in screen coordinates. Code 1 moves up, 2 right, 3
			// left, and 4–7 diagonally.
			switch(direction) {
				case 0:
					this.animateStep(0);
					this.move(0, distance);
					break;
				case 1:
					this.animateStep(1);
					this.move(0, -distance);
					break;
				case 2:
					this.animateStep(2);
					this.move(distance, 0);
					break;
				case 3:
					this.animateStep(3);
					this.move(-distance, 0);
					break;
				case 4:
					this.animateStep(4);
					this.move(distance, -distance);
					break;
				case 5:
					this.animateStep(5);
					this.move(-distance, -distance);
					break;
				case 6:
					this.animateStep(6);
					this.move(distance, distance);
					break;
				case 7:
					this.animateStep(7);
					this.move(-distance, distance);
			}

		}
	}

	public final void dash(int direction, int distance) {
		// Moves a fixed 13 pixels whatever distance is given. The motion is opposite to
		// moveDirection for the same code: 0 goes up and 2 goes left.
		switch(direction) {
			case 0:
				this.animateStep(0);
				this.move(0, -13);
				break;
			case 1:
				this.animateStep(1);
				this.move(0, 13);
				break;
			case 2:
				this.animateStep(2);
				this.move(-13, 0);
				break;
			case 3:
				this.animateStep(3);
				this.move(13, 0);
				break;
			case 4:
				this.animateStep(4);
				this.move(-13, 13);
				break;
			case 5:
				this.animateStep(5);
				this.move(13, 13);
				break;
			case 6:
				this.animateStep(6);
				this.move(-13, -13);
				break;
			case 7:
				this.animateStep(7);
				this.move(13, -13);
		}

	}

	public final void setDirection(int direction) {
		// A direction of -1 leaves the frame unchanged.
		if (direction != -1) {
			this.setFrame(this.directionFrames[direction][0]);
		}

	}

	private void animateStep(int direction) {
		// Post-decrement makes the counter read 1 and then 0, so the frame advances every second
		// call. Wrapping to index 1 rather than 0 avoids showing a row's first frame twice in a
		// row, since each row also ends with that frame.
		if (this.stepDelay-- == 0) {
			this.stepDelay = 1;
			if (this.stepFrame < this.directionFrames[direction].length - 1) {
				++this.stepFrame;
			} else {
				this.stepFrame = 1;
			}
		}

		this.setFrame(this.directionFrames[direction][this.stepFrame]);
	}

	/**
	 * The HUD is marked dirty only on a real change; here the division is done in double so
	 * partial health keeps its fraction.
	 */
	public final void setHealth(int newHealth) {
		if (this.health != newHealth) {
			GameScreen.hudDirty = true;
			// Example: 9450 of 18900 gives 0.5, so on a 240-pixel-wide screen the bar is 80 × 0.5
			// = 40 pixels.
			this.barScale = (double)newHealth / (double)this.maxHealth;
			double scaled = (double)(GameConfig.screenWidth / 3) * this.barScale;
			System.out.println(scaled);
			healthBarWidth = (int)scaled;
		}

		this.health = newHealth;
	}

	protected final void dealDamage(Sprite sprite, int color, double multiplier) {
		// Without a battle scene or sprite array nothing happens, not even the damage roll.
		if (MainMIDlet.battleScene != null && MainMIDlet.battleScene.level.sprites != null) {
			int baseDamage;
			int scaledDamage;
			int i;
			// Damage is rolled only while the latch is open. The result is then reused for every
			// hit until resetAttacks opens the latch again.
			if (this.damageReady) {
				baseDamage = this.baseDamage;
				// nextInt(999) yields 0–998 and the threshold is 480, so 481 of the 999 values
				// crit. A crit adds 127%: 1560 becomes 3541, and with multiplier 1.5 the stored
				// damage is 5311.
				if (Audio.random.nextInt(999) <= 1000.0D * this.critChance) {
					scaledDamage = (int)((double)baseDamage * (1.0D + this.critMultiplier));
					baseDamage = scaledDamage;
				}

				scaledDamage = (int)((double)baseDamage * multiplier);
				this.damage = scaledDamage;
				this.damageReady = false;
			}

			// Scans only the first enemyCount sprites. It stops at the first enemy hit, so one
			// call damages at most one enemy.
			for(i = 0; i < enemyCount; ++i) {
				Mob sprite2 = MainMIDlet.battleScene.level.sprites[i];
				if (sprite.collidesWith(sprite2, false) && sprite2.isVisible() && sprite2.isCollidable()) {
					GameScreen.labelSprite = sprite2;
					GameScreen.labelValue = this.damage;
					GameScreen.labelColor = color;
					GameScreen.showLabel = true;
					// The enemy is hidden once its health reaches zero or below.
					sprite2.setHealth(sprite2.getHealth() - this.damage);
					// the hit reaction faces opposite to the last direction
					int hitDirection;
					switch(GameScreen.lastDirection) {
						case 0:
							hitDirection = 1;
							break;
						case 1:
							hitDirection = 0;
							break;
						case 2:
							hitDirection = 3;
							break;
						case 3:
							hitDirection = 2;
							break;
						default:
							hitDirection = 0;
					}

					sprite2.onHit(hitDirection);
					if (sprite2.getHealth() <= 0) {
						sprite2.hide();
					}

					// Making the enemy non-collidable stops later calls from hitting it again
					// until resetAttacks runs.
					sprite2.setCollidable(false);
					break;
				}
			}

		}
	}

	/**
	 * Rearms the damage roll and makes all enemies collidable again; the label ends on the
	 * player's own timer.
	 */
	public final void resetAttacks() {
		this.damageReady = true;
		// A new task is scheduled on every call, so repeated resets queue several of them.
		this.timer.schedule(new HideLayerTask(), 1200L);
		int i;
		if (MainMIDlet.battleScene != null && MainMIDlet.battleScene.level.sprites != null) {
			i = MainMIDlet.battleScene.level.sprites.length;

			for(int j = 0; j < i; ++j) {
				MainMIDlet.battleScene.level.sprites[j].setCollidable(true);
			}
		}

	}

	public final void updateAttack() {
		int direction = this.getDirection();
		// Advances every second call through three frames. Once the last frame is reached, the
		// next advance deals damage, returns to frame 0 and ends the attack.
		if (this.frameDelay-- == 0) {
			this.frameDelay = 1;
			if (this.frameIndex < idleFrames[direction].length - 1) {
				++this.frameIndex;
			} else {
				this.setDirection(direction);
				// updateShield's setup sets attacking. Once it is true, normal attacks use the
				// attack frames and the 1.5 multiplier instead of 0.7.
				if (attacking) {
					this.dealDamage(this, 12089851, 1.5D);
				} else {
					this.dealDamage(this, 14540253, 0.7D);
				}

				this.frameIndex = 0;
				this.resetAttacks();
				GameScreen.attackAction = false;
			}

			if (attacking) {
				this.setFrame(attackFrames[direction][this.frameIndex]);
			} else {
				this.setFrame(idleFrames[direction][this.frameIndex]);
			}
		}

	}

	public final void updateAttackEffect() {
		int direction;
		if (this.effectPending) {
			this.attackEffect.setVisible(true);
			direction = this.getDirection();
			switch(direction) {
				case 0:
					// 80 is the body's frame size, so the effect sits just beyond the sprite on
					// the side it faces.
					this.attackEffect.setPosition(this.getX(), this.getY() + 80);
					break;
				case 1:
					this.attackEffect.setPosition(this.getX(), this.getY() - this.attackEffect.getHeight());
					break;
				case 2:
					this.attackEffect.setPosition(this.getX() + 80, this.getY());
					break;
				case 3:
					this.attackEffect.setPosition(this.getX() - this.attackEffect.getWidth(), this.getY());
			}

			this.effectPending = false;
		}

		// The effect advances every third call; damage is attempted every call, limited by the
		// collidable flag, and before the step that ends the effect rearms the roll.
		this.dealDamage(this.attackEffect, 12089851, 1.5D);
		if (this.effectDelay-- == 0) {
			this.effectDelay = 2;
			if (this.effectIndex < effectFrames.length - 1) {
				++this.effectIndex;
			} else {
				this.effectPending = true;
				this.effectIndex = 0;
				this.resetAttacks();
				effectActive = true;
				this.attackEffect.setVisible(false);
				rangeSprite.setVisible(true);
				rangeSprite.setPosition(this.getX(), this.getY());
				// HideEffectTask runs after 300000 ms, which is five minutes.
				this.timer.schedule(new HideEffectTask(), 300000L);
				GameScreen.effectAction = false;
			}
		}

		this.attackEffect.setFrame(effectFrames[this.effectIndex]);
	}

	public final void startShadow() {
		this.shadowSprite.setVisible(true);
		// MoveTask starts at once and repeats every GameScreen.sleepTime milliseconds on the
		// player's timer.
		this.timer.schedule(new MoveTask(this), 0L, GameScreen.sleepTime);
		GameScreen.shadowAction = false;
	}

	public final void updateHit() {
		this.hitSprite.setVisible(true);
		if (this.hitPending) {
			// Places the sprite 20 pixels left of and 40 pixels below the player's corner.
			this.hitSprite.setPosition(this.getX() - 20, this.getY() + 40);
		}

		this.dealDamage(this.hitSprite, 12089851, 2.0D);
		if (this.hitDelay-- == 0) {
			this.hitDelay = 2;
			if (this.hitIndex < this.hitFrames.length - 1) {
				++this.hitIndex;
			} else {
				this.hitIndex = 0;
				this.resetAttacks();
				this.hitPending = true;
				this.hitSprite.setVisible(false);
				GameScreen.hitAction = false;
			}
		}

		this.hitSprite.setFrame(this.hitFrames[this.hitIndex]);
	}

	public final void updateShield() {
		if(this.needsShieldInit) {
			try {
				shieldImage = Image.createImage("/assets/player/dz.png");
			} catch (IOException e) {
				e.printStackTrace();
			}

			this.shieldSprite = new Sprite(shieldImage);
			this.shieldSprite.setVisible(false);
			this.shieldSprite.defineReferencePixel(160, 160);
			this.shieldSprite.setPosition(GameScreen.cameraX, GameScreen.cameraY);
			this.shieldSprite.setVisible(false);
			// Index 0 is the top of the LayerManager, so the shield draws above every other layer.
			MainMIDlet.battleScene.layers.insert(this.shieldSprite, 0);
			attacking = true;
			this.needsShieldInit = false;
		}

		// Every third call the level rises by one until it reaches 10. From then on shieldPhase
		// stays 1, and each step lowers the level and deals a 200× hit, rearming the roll before
		// and after so each step rolls fresh damage. At level 0 the shield is removed, its setup
		// flag is reset, and ResetFlagTask runs 20 s later.
		if(this.shieldDelay-- == 0) {
			this.shieldDelay = 2;
			if(this.shieldLevel >= 10 || this.shieldPhase != 0) {
				this.shieldPhase = 1;
				this.shieldSprite.setVisible(true);
				if(this.shieldLevel > 0 && this.shieldPhase == 1) {
					--this.shieldLevel;
					this.damageReady = true;
					this.resetAttacks();
					this.dealDamage(this.shieldSprite, 12089851, 200.0D);
					this.damageReady = true;
					this.resetAttacks();
				} else {
					this.needsShieldInit = true;
					this.shieldLevel = 0;
					this.shieldSprite.setVisible(false);
					MainMIDlet.battleScene.layers.remove(this.shieldSprite);
					this.shieldSprite = null;
					this.shieldPhase = 0;
					System.gc();
					this.timer.schedule(new ResetFlagTask(this), 20000L);
					GameScreen.shieldAction = false;
				}
			} else {
				++this.shieldLevel;
			}
		}

		// Clips a band of shieldLevel × 10 pixels off both top and bottom. At level 10, drawing
		// starts at y 100 and covers screenHeight − 200 pixels.
		MainMIDlet.battleScene.graphics.setClip(0, this.shieldLevel * 10, GameConfig.screenWidth, GameConfig.screenHeight - (this.shieldLevel * 10 << 1));
	}
}
