package com.norrivia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.GameConfig;
import unnamed.GameScreen;
import unnamed.Mob;
import unnamed.Player2;

public class EnemiesTest {

	/** Lets the enemy touch the player until the health has dropped by three bites of this size. */
	static void bites(Mob enemy, int bite) {
		Player2 player = GameScreen.player;
		enemy.setPosition(player.getX(), player.getY());
		// 18900 is taken as the player's full health. Three bites of 400 leave at most 17700.
		Game.until("bitten", () -> player.health <= 18900 - 3 * bite, 3000);
		// Moves the enemy well away so no further bite lands during the checks.
		enemy.setPosition(player.getX() + 1000, player.getY());
		Game.sleep(300);
		assertEquals(0, (18900 - player.health) % bite);
		// The bar is a third of the screen scaled by the health left. With a 240 px screen and
		// 17700 health, that is 80 * 0.9365, or 74 after truncation.
		assertEquals((int) (GameConfig.screenWidth / 3 * (player.health / 18900.0)), Player2.healthBarWidth);
	}

	@Test
	public void nearEnemiesChaseAndBiteTheLevelAndTheHudBar() {
		Game.toGame(false);
		Player2 player = GameScreen.player;
		Mob hili = MainMIDlet.battleScene.level.sprites[0];
		int x = player.getX(), y = player.getY();
		hili.setPosition(x + 100, y);
		// 14 steps of 7 px toward the player
		Game.until("chased", () -> hili.getX() == x + 2, 3000);
		assertEquals(y, hili.getY());
		bites(hili, 400);

		GameScreen.player.setPosition(1500, 5);
		Game.walkInto(103, Game.UP);
		Mob[] enemies = MainMIDlet.battleScene.level.sprites;
		enemies[0].setVisible(false);
		enemies[2].setVisible(false);
		enemies[3].setVisible(false);
		int hx = GameScreen.player.getX() + 100, hy = GameScreen.player.getY();
		enemies[0].setPosition(hx, hy);
		bites(enemies[1], 600);
		// a hidden enemy neither chases nor bites
		assertEquals(hx, enemies[0].getX());
	}
}
