/*
 * Moves enemies toward the player on a timer thread. Each run reads the player's position, then
 * for every visible enemy whose squared distance is below 16834 walks it toward the player in
 * 7-pixel steps and calls its update when very close. GameConfig.soundEnabled is rewritten for
 * each enemy, so the last enemy checked decides its final value.
 */
package unnamed;

import java.util.Random;
import java.util.TimerTask;


public final class ChaseTask extends TimerTask {
	private Random random = null;
	private Mob[] enemies;
	private int enemyCount;
	private int playerX;
	private int playerY;
	
	public ChaseTask(Mob[] enemies) {
		this.enemies = null;
		this.enemyCount = 0;
		this.playerX = 0;
		this.playerY = 0;
		this.enemies = enemies;
		this.enemyCount = enemies.length;
		this.random = new Random();
	}
	
	public final void run() {
		try {
			this.playerX = GameScreen.player.getX();
			this.playerY = GameScreen.player.getY();

			for(int i = 0; i < this.enemyCount; ++i) {
				int enemyX = this.enemies[i].getX();
				int enemyY = this.enemies[i].getY();
				int dx = Math.abs(this.playerX - enemyX);
				int dy = Math.abs(this.playerY - enemyY);
				int distanceSquared;
				if ((distanceSquared = dx * dx + dy * dy) < 16834 && this.enemies[i].isVisible()) {
					GameConfig.soundEnabled = true;
					int stepCount;
					int direction;
					// Beyond squared distance 100, a living enemy closes the gap. Step counts come
					// from the starting gap, so dx 50 gives 7 steps of 7 pixels, 49 in all.
					if (distanceSquared > 100) {
						if (!this.enemies[i].isDead()) {
							stepCount = dx / 7;
							int stepCount2 = dy / 7;
							// randomly pick whether to close the horizontal or vertical gap first
							direction = random.nextInt(2);
							if (direction == 0) {
								int i2;
								for(i2 = 0; i2 < stepCount; ++i2) {
									// The side is chosen from the enemy's starting position and is
									// not rechecked after each step.
									if (enemyX < this.playerX) {
										this.enemies[i].moveStep(2, 7);
									} else {
										this.enemies[i].moveStep(3, 7);
									}

									// Only horizontal steps sleep, and each sleep blocks the timer
									// thread for the rest of the run.
									Thread.sleep(50);
								}

								for(i2 = 0; i2 < stepCount2; ++i2) {
									if (enemyY < this.playerY) {
										this.enemies[i].moveStep(0, 7);
									} else {
										this.enemies[i].moveStep(1, 7);
									}
								}
							} else {
								int i3;
								for(i3 = 0; i3 < stepCount2; ++i3) {
									if (enemyY < this.playerY) {
										this.enemies[i].moveStep(0, 7);
									} else {
										this.enemies[i].moveStep(1, 7);
									}
								}

								for(i3 = 0; i3 < stepCount; ++i3) {
									if (enemyX < this.playerX) {
										this.enemies[i].moveStep(2, 7);
									} else {
										this.enemies[i].moveStep(3, 7);
									}

									Thread.sleep(50);
								}
							}
						}
					}

					// This uses the distance measured before any steps were taken.
					if (distanceSquared < 30) {
						this.enemies[i].update();
					}

					Thread.sleep(50);
				} else {
					GameConfig.soundEnabled = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
