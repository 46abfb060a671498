/*
 * Enemy using 60x60 frames of a shared image, with 44000 health and an update that does nothing
 * per frame.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class DwqMob extends Mob
{
	private static Image dwqImage;
	static 
	{
		try
		{
			dwqImage = Image.createImage("/assets/mob/dwq/role.png");
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}

	public DwqMob()
	{
		super(dwqImage, 60, 60);
		this.health = 44000;
		this.maxHealth = 44000;
	}

	public final void update()
	{
	}
}
