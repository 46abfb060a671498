/*
 * Timer task scheduled by Mob.hide to revive its mob, making it visible with full health.
 */
package unnamed;

import java.util.TimerTask;

final class RespawnTask extends TimerTask
{
	private Mob mob;

	RespawnTask(Mob m){
		mob = m;
	}

	public final void run(){
		mob.revive();
	}
}
