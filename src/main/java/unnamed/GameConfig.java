/*
 * Global mutable state shared as statics: screen size, audio flags, the current level, the loaded
 * map image and the position saveProfile writes.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class GameConfig
{
	public static int screenWidth = 0;

	public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);	

	public static int screenHeight = 0;

	public static boolean musicEnabled = false;

	public static boolean soundEnabled = false;

	public static int currentLevel = 0;

	public static Image mapImage = null;

	public static int savedX = 0;
	public static int savedY = 0;
}
