package unnamed;

import java.util.TimerTask;


final class HideLayerTask extends TimerTask
{
	/**
	 * Ends the label: the aura is hidden (while paused there is no player) and the text is set
	 * to rebuild next time.
	 */
	public final void run()
	{
		if (GameScreen.player != null) {
			GameScreen.player.auraSprite.setVisible(false);
		}
		GameScreen.showLabel = false;
		GameScreen.textNeedsInit = true;
	}
}
