package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class GameConfig
{
	public static int screenWidth = 0;

	public static final Font font = Font.getFont(0, 1, 16);	

	public static int screenHeight = 0;

	/**
	 * Music and sound stay off until switched on.
	 */
	public static boolean musicEnabled = false;

	public static boolean soundEnabled = false;

	static
	{
		int[] offsets = { 0, -8, -16, -24, -32, -40, -48, -56, -64, -72 };
	}

	public static int currentLevel = 0;

	public static Image mapImage = null;

	/**
	 * Position written into the profile by saveProfile.
	 */
	public static int savedX = 0;
	public static int savedY = 0;
}
