/*
 * Timer task that ends the player's effect and hides its range sprite.
 */
package unnamed;

import java.util.TimerTask;

final class HideEffectTask extends TimerTask
{
	public final void run()
	{
		Player2.effectActive = false;
		Player2.rangeSprite.setVisible(false);
	}
}
