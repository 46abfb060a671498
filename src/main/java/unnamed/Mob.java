/*
 * onHit pushes the mob back and counts down hits; at zero it marks the mob dead, turns it on its
 * side and schedules a ReviveTask 3.5 s later that clears dead and resets the count. hide makes
 * the mob invisible, and a RespawnTask 60 s later calls revive, which shows it and restores
 * health. Each mob owns one Timer, which runs both kinds of task.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Base for enemies: 5 hits to defeat, a later revive, and health restored to maxHealth on respawn.
 */
public abstract class Mob extends Sprite
{
	private Timer respawnTimer = new Timer();
	private int hitCount = 5;
	private boolean invulnerable = false;
	private boolean dead = false;
	private boolean collidable = true;
	protected int health;
	protected int maxHealth;

	public final void revive() {
		setVisible(true);
		 hitCount = 5;
		 health = maxHealth;
	}
	
	public final int getHealth() {
		return health;
	}

	public final void setHealth(int value) {
		this.health = value;
	}

	public Mob(Image image, int width, int height)
	{
		super(image, width, height);
	}

	public final void hide() {
		 setVisible(false);
		 respawnTimer.schedule(new RespawnTask(this), 60000);
	}

	/**
	 * amount is not read; each step is 7 pixels, with 0 down, 1 up, 2 right and 3 left.
	 */
	public void moveStep(int dir, int amount) {
		switch (dir) 
		{
		case 0: 
			move(0, 7);
			break;
		case 2: 
			move(7, 0);
			break;
		case 3: 
			move(-7, 0);
			break; 
		case 1: 
			move(0, -7);
			break;
		}
	}

	/**
	 * Moves opposite to moveStep for the same direction, so a hit coming from direction d pushes
	 * the mob back along it.
	 */
	private void moveBy(int dir, int amt) {
		switch (dir) 
		{
		case 0: 
			move(0, -amt);
			break;
		case 2: 
			move(-amt, 0);
			break;
		case 3: 
			move(amt, 0);
			break; 
		case 1: 
			move(0, amt);
			break;
		}
	}

	public abstract void update();

	public final boolean isCollidable()
	{
		return collidable;
	}

	public final void setCollidable(boolean value)
	{
		collidable = value;
	}

	/**
	 * From the starting count of 5, the fifth hit kills; that hit pushes 7 and then 15 more, 22
	 * pixels in all. isDead stays true until the ReviveTask runs.
	 */
	public final void onHit(int direction)
	{
		moveBy(direction, 7);
		hitCount--;
		
		if (hitCount <= 0)
		{
			dead = true;
			
			moveBy(direction, 15);
			setTransform(TRANS_ROT270);
			
			respawnTimer.schedule(new ReviveTask(this), 3500L);
		}
	}

	public final boolean isDead()
	{
		return dead;
	}

	static void clearDead(Mob _this, boolean value)
	{
		_this.dead = false;
	}

	static void resetHits(Mob _this, int value)
	{
		_this.hitCount = 5;
	}
}
