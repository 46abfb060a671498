/*
 * Enemy with 32000 health and an empty update, whose image and frame size are chosen by the
 * caller; the static block loads slimeImage and slimeAltImage for that purpose.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class SlimeMob extends Mob
{
	public static Image slimeImage;
	static 
	{
		try
		{
			slimeImage = Image.createImage("/assets/mob/slime/slime2.png");
			Image.createImage("/assets/mob/slime/slime3.png");
			slimeAltImage = Image.createImage("/assets/mob/slime/slime4.png");
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Declared after the static block but with no initializer, so the value the block assigns is
	 * kept.
	 */
	public static Image slimeAltImage;

	public SlimeMob(Image img, int frameWidth, int frameHeight)
	{
		super(img, frameWidth, frameHeight);

		this.health = 32000;
		this.maxHealth = 32000;
	}

	public final void update()
	{
	}
}
