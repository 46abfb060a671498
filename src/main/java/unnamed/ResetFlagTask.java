/*
 * Timer task that clears Player2.attacking; the player passed in is not kept.
 */
package unnamed;

import java.util.TimerTask;

final class ResetFlagTask extends TimerTask
{
	ResetFlagTask(Player2 player) {}
	public final void run() {
		Player2.attacking = false;
	}
}
