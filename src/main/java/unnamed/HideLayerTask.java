package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Layer;

final class HideLayerTask extends TimerTask
{
	/**
	 * Ends the overlay: the aura is hidden and the text is set to rebuild next time.
	 */
	public final void run()
	{
		((Layer) GameScreen.player.auraSprite).setVisible(false);
		GameScreen.showOverlay = false;
		GameScreen.textNeedsInit = true;
	}
}
