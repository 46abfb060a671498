/*
 * Enemy with 60x60 frames and 21000 health that picks a frame and facing for each move and hurts
 * the player on contact.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class HiliChillMob extends Mob
{
	private static Image hiliImage;
	private int cooldown = 2;
	static 
	{
		try
		{
			hiliImage = Image.createImage("/assets/mob/hilichill/role.png");
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}

	public HiliChillMob()
	{
		super(hiliImage, 60, 60);
		this.health = 21000;
		this.maxHealth = 21000;
	}

	public final void moveStep(int dir, int speed)
	{
		// speed is not read; every step is 7 pixels. Direction 0 moves down with frame 1, 1 moves
		// up with frame 0, and 2 and 3 share frame 2, mirrored for 2 (right) and unmirrored for 3
		// (left).
		switch (dir)
		{
		case 0:
			setFrame(1);
			setTransform(TRANS_NONE);
			move(0, 7);
			break;
		case 2:
			setFrame(2);
			setTransform(TRANS_MIRROR);
			move(7, 0);
			break;
		case 3:
			setFrame(2);
			setTransform(TRANS_NONE);
			move(-7, 0);
			break;
		case 1:
			setFrame(0);
			setTransform(TRANS_NONE);
			move(0, -7);
			break;
		}
	}

	public final void update()
	{
		// Same every-third-update check as ChillaMob, costing 400 health per hit.
		if (cooldown-- == 0)
		{
			
			if (collidesWith(GameScreen.player, false)) 
			{
				Player2 player = GameScreen.player;
				player.setHealth(player.health - 400);
			}
			cooldown = 2;
		}
	}
}
