/*
 * Enemy using 60x60 frames of a shared image, with 114514 health and an update that does nothing
 * per frame.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class SamaChillMob extends Mob
{
	private static Image samaImage;
	static 
	{
		try
		{
			samaImage = Image.createImage("/assets/mob/samachill/s1.png");
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}

	public SamaChillMob()
	{
		super(samaImage, 60, 60);
		this.health = 114514;
		this.maxHealth = 114514;
	}
	public final void update()
	{
	}
}
