package com.norrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.GameConfig;
import unnamed.GameScreen;
import unnamed.Mob;
import unnamed.Player2;

public class HitsTest {

	@Test
	public void hitsKnockBackFifthKillsForAWhileZeroHealthHidesForAMinute() {
		Game.toGame(false);
		Player2 player = GameScreen.player;
		Mob hili = MainMIDlet.battleScene.level.sprites[0];
		// Placed on the player so that the swing of the 5 key reaches it.
		hili.setPosition(player.getX(), player.getY());

		for (int hit = 1; hit <= 5; hit++) {
			int before = hili.getHealth(), y = hili.getY();
			Game.press(53);
			Game.until("swing " + hit + " ends", () -> !GameScreen.attackAction, 3000);
			// 14540253 is the grey of ActionsTest, and 0.7x is the swing while not attacking, 1092
			// or 2478.
			Game.assertHit(hili, before, 0.7, 14540253);
			assertTrue(GameScreen.showLabel);
			if (hit == 1) {
				// facing down, the enemy is pushed 7 px away
				assertEquals(y + 7, hili.getY());
			}
			// The enemy must count as dead after the fifth hit and not before.
			assertEquals(hit == 5, hili.isDead());
			Game.sleep(300);
		}
		long died = System.currentTimeMillis();
		Game.until("recovers", () -> !hili.isDead(), 5000);
		// The dead state must last more than 3 s.
		assertTrue(System.currentTimeMillis() - died > 3000);

		// the shield's 200x takes its health below zero
		hili.setPosition(player.getX(), player.getY());
		Game.press(57);
		Game.until("hidden", () -> !hili.isVisible(), 5000);
		assertTrue(hili.getHealth() <= 0);
		long hidden = System.currentTimeMillis();
		Game.until("back", () -> hili.isVisible(), 65000);
		// The limit of 65 s and the check of 59 s bracket a hiding time of about a minute.
		assertTrue(System.currentTimeMillis() - hidden > 59000);
		assertEquals(21000, hili.getHealth());
		assertFalse(hili.isDead());

		// 5, then 7 while the first number still shows and a bite has redrawn the HUD: the
		// number over the enemy turns to the 7's, in purple
		hili.setPosition(player.getX(), player.getY());
		Game.press(53);
		Game.until("the swing ends", () -> !GameScreen.attackAction, 3000);
		// The purple number must appear within 1100 ms of the first swing ending, while the first
		// number would still show.
		long end = System.currentTimeMillis() + 1100;
		hili.setPosition(player.getX(), player.getY());
		int health = player.health;
		Game.until("a bite", () -> player.health < health, 1000);
		Game.sleep(100);
		Game.press(55);
		// 0xB879FB is PURPLE. If the window has already passed, until checks once and fails.
		Game.until("a purple number", () -> shows(hili, 0xB879FB), end - System.currentTimeMillis());
	}

	/** Whether the screen shows this colour where the hit number over the enemy is drawn. */
	static boolean shows(Mob mob, int color) {
		// Converts the enemy's map position to screen coordinates. Then it scans a 60 by 20 box,
		// clipped to the screen.
		int left = mob.getX() - GameScreen.cameraX, top = mob.getY() - GameScreen.cameraY;
		for (int y = Math.max(0, top); y < Math.min(top + 20, GameConfig.screenHeight); y++) {
			for (int x = Math.max(0, left); x < Math.min(left + 60, GameConfig.screenWidth); x++) {
				if (Game.screen(x, y) == color) {
					return true;
				}
			}
		}
		return false;
	}
}
