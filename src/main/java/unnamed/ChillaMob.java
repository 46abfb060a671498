/*
 * Enemy with a 100x100 frame and 280000 health that damages the player on contact every third
 * update.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ChillaMob extends Mob
{
	private static Image chillaImage;
	private int cooldown = 2;
	static 
	{
		try
		{
			chillaImage = Image.createImage("/assets/mob/hilichill/chilla.png");
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}

	public ChillaMob()
	{
		super(chillaImage, 100, 100);
		this.health = 280000;
		this.maxHealth = 280000;
	}

	public final void update()
	{
		// The post-decrement compares before lowering, so from 2 the check sees 2, 1 and then 0,
		// firing on the third call before the reset to 2.
		if (cooldown-- == 0)
		{
			
				if (collidesWith(GameScreen.player, false)) 
				{
					Player2 player = GameScreen.player;
					// Each hit lowers the player's health by 600.
					player.setHealth(player.health - 600);
				}
				cooldown = 2;
		}
	}
}
