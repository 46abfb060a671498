package com.norrivia;

import static org.junit.Assert.assertEquals;

import java.util.Set;

import org.junit.Test;

import unnamed.GameConfig;
import unnamed.GameScreen;
import unnamed.Player2;

public class LevelChangeTest {

	static void at(int x, int y) {
		Player2 player = GameScreen.player;
		assertEquals("x on level " + GameConfig.currentLevel, x, player.getX());
		assertEquals("y on level " + GameConfig.currentLevel, y, player.getY());
	}

	@Test
	public void eachEdgeLeadsInsideItsNeighbour() {
		Game.toGame(false);
		// arriving with the camera just short of the right edge, the view is filled
		GameScreen.player.setPosition(1460, 5);
		Game.walkInto(103, Game.UP);
		// 50 * 32 - 100 = 1500. Coming from below places the player 100 px inside the 1600 px
		// map's bottom edge.
		at(1460, 50 * 32 - 100);
		WalkingTest.assertViewFilled();
		assertEquals(352, GameConfig.mapImage.getWidth());

		GameScreen.player.setPosition(800, 1515);
		Game.walkInto(101, Game.DOWN);
		// Coming from above places the player at y = 100.
		at(800, 100);

		GameScreen.player.setPosition(1515, 600);
		Game.walkInto(105, Game.RIGHT);
		at(100, 600);

		GameScreen.player.setPosition(5, 640);
		Game.walkInto(101, Game.LEFT);
		at(50 * 32 - 100, 640);

		GameScreen.player.setPosition(5, 640);
		Game.walkInto(102, Game.LEFT);
		at(50 * 32 - 100, 640);
		assertEquals(384, GameConfig.mapImage.getWidth());

		// up-right until the right edge stops the player, then right alone
		Game.display().keyPressed(Game.UP);
		Game.hold(Game.RIGHT, 400);
		Game.display().keyReleased(Game.UP);
		Game.sleep(150);
		int y = GameScreen.player.getY();
		Game.walkInto(101, Game.RIGHT);
		at(100, y);

		// right along 105, 111 and 112 to 113, whose left edge leads back to 112; leaving 113 ends
		// its map's timer thread, one of the two timer threads that came with it
		Set<Thread> came = null;
		for (int id : new int[] {105, 111, 112, 113}) {
			Set<Thread> before = Game.timers();
			// 85 px short of the current map's right edge, so walking right leaves the map at
			// once.
			GameScreen.player.setPosition(MainMIDlet.battleScene.mapCols * 32 - 85, 600);
			Game.walkInto(id, Game.RIGHT);
			came = Game.timers();
			// After the loop, came holds only the timer threads that appeared when 113 was
			// entered.
			came.removeAll(before);
		}
		GameScreen.player.setPosition(5, 600);
		Game.walkInto(112, Game.LEFT);
		Set<Thread> with113 = came;
		// anyMatch is used because only one of the two threads is expected to end.
		Game.until("a timer of 113 ends", () -> with113.stream().anyMatch(t -> !t.isAlive()), 3000);
	}
}
