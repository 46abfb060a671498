package unnamed;

import java.util.Random;

/**
 * Shared sound state; bgm and gameMusic must be set before use.
 */
public final class Audio
{
	public static SoundPlayer bgm = null;
	
	public static SoundPlayer gameMusic = null;

	public static int volume = 50;

	public static Random random = new Random();
}
