/*
 * Background thread started by MainMIDlet.startApp that loads the player images and then the swim
 * sprite; if the swim image fails, GameScreen.shadowSprite is left unset.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class AssetLoader
extends Thread
{

	public final void run(){
		MainMIDlet.loadImages();
		try{
			GameScreen.shadowSprite = new Sprite(Image.createImage("/assets/img/swim.png"));
		}catch (IOException ex){
			ex.printStackTrace();
		}
	}
}
