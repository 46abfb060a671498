package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Layer;

final class HideLayerTask extends TimerTask
{
	/**
	 * Ends the overlay: the aura is hidden (while paused there is no player) and the text is set
	 * to rebuild next time.
	 */
	public final void run()
	{
		if (GameScreen.player != null) {
			((Layer) GameScreen.player.auraSprite).setVisible(false);
		}
		GameScreen.showOverlay = false;
		GameScreen.textNeedsInit = true;
	}
}
