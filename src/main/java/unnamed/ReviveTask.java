/*
 * Timer task scheduled by Mob.onHit on the killing hit; it clears dead, restores the upright
 * transform and resets the hit count to five.
 */
package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

final class ReviveTask extends TimerTask
{
	private Mob mob;

	ReviveTask(Mob m) {
		this.mob = m;
	}

	public final void run()
	{
		Mob.clearDead(this.mob, false);
		this.mob.setTransform(Sprite.TRANS_NONE);
		Mob.resetHits(this.mob, 5);
	}
}
