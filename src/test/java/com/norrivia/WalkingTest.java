package com.norrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.GameConfig;
import unnamed.GameScreen;
import unnamed.Player2;
import unnamed.TileMap;

public class WalkingTest {

	/** Puts the player at (x, y), takes a first step there, and holds the keys for ms more. */
	static void walk(int x, int y, long ms, int... keys) {
		// The position is set first, so the first step is taken from (x, y).
		GameScreen.player.setPosition(x, y);
		for (int i = 0; i < keys.length; i++) {
			Game.display().keyPressed(keys[i]);
		}
		Game.sleep(ms);
		for (int i = 0; i < keys.length; i++) {
			Game.display().keyReleased(keys[i]);
		}
		// Gives the loop time to see the release before positions are read.
		Game.sleep(150);
	}

	/** Steps right from (x, y), once the cells there are in view, and returns one step's length. */
	static int stepRight(int x, int y) {
		// The first walk brings the cells into view. The second press measures a single step.
		walk(x, y, 150, Game.RIGHT);
		int from = GameScreen.player.getX();
		int[] step = new int[1];
		Game.display().keyPressed(Game.RIGHT);
		// The step is kept in an array because the lambda cannot assign a local.
		Game.until("a step", () -> (step[0] = GameScreen.player.getX() - from) != 0, 2000);
		Game.display().keyReleased(Game.RIGHT);
		Game.sleep(150);
		return step[0];
	}

	/** Asserts that no cell of the ground layer inside the view is 0, never filled. */
	static void assertViewFilled() {
		// The view covers cells from camera / 32 to (camera + size - 1) / 32. A cameraX of 40 on a
		// 240 px screen covers columns 1 to 8.
		int x = GameScreen.cameraX / 32, y = GameScreen.cameraY / 32;
		for (int row = y; row <= (GameScreen.cameraY + GameConfig.screenHeight - 1) / 32; row++) {
			for (int col = x; col <= (GameScreen.cameraX + GameConfig.screenWidth - 1) / 32; col++) {
				assertTrue("cell " + col + "," + row + " on level " + GameConfig.currentLevel,
						TileMap.groundLayer.getCell(col, row) != 0);
			}
		}
	}

	@Test
	public void stepsCameraWaterWallsAndEdges() {
		GameScreen game = Game.toGame(false);
		Player2 player = GameScreen.player;
		int w = GameConfig.screenWidth, h = GameConfig.screenHeight;

		// land (attribute layer) and the band of water, rows 4 to 6
		assertEquals(13, stepRight(300, 400));
		assertFalse(GameScreen.shadowSprite.isVisible());
		// The camera centres on a point 40 px right of and below the player's position.
		assertEquals(player.getX() + 40 - w / 2, GameScreen.cameraX);
		assertEquals(player.getY() + 40 - h / 2, GameScreen.cameraY);
		assertEquals(6, stepRight(300, 136));
		assertTrue(GameScreen.shadowSprite.isVisible());

		// the camera stops at the map's edges
		walk(20, 1150, 300, Game.DOWN);
		assertEquals(0, GameScreen.cameraX);
		// The map is 40 rows of 32 px, so the camera's lowest y is 1280 - h.
		assertEquals(40 * 32 - h, GameScreen.cameraY);

		// the wall at cells 20..22 x 20..21 pushes back from below and from above, straight or
		// diagonally; each start meets the wall's x range
		int[][] fromBelow = { {Game.UP}, {Game.UP, Game.LEFT}, {Game.UP, Game.RIGHT} };
		int[] startX = {660, 700, 600};
		for (int i = 0; i < fromBelow.length; i++) {
			walk(startX[i], 740, 900, fromBelow[i]);
			// Wall rows 20 and 21 span y 640 to 703. From y = 740, the player must not get above
			// 650.
			assertTrue("through the wall going up, keys " + i, player.getY() >= 650);
		}
		int[][] fromAbove = { {Game.DOWN, Game.LEFT}, {Game.DOWN, Game.RIGHT} };
		for (int i = 0; i < fromAbove.length; i++) {
			walk(startX[i + 1], 500, 900, fromAbove[i]);
			assertTrue("through the wall going down, keys " + i, player.getY() <= 575);
		}

		// no neighbour below map 101: the player only turns; diagonals stop at the side edges
		walk(600, 1190, 500, Game.DOWN);
		// 1280 - 80 + 12 = 1212. The player may pass the last inside position by at most 12 px.
		assertTrue(player.getY() <= 40 * 32 - 80 + 12);
		// The same screen still runs, so no level change took place.
		assertSame(game, MainMIDlet.battleScene);
		walk(1500, 300, 800, Game.DOWN, Game.RIGHT);
		// 1600 - 80 + 12 = 1532 is the limit at the right side edge.
		assertTrue(player.getX() <= 50 * 32 - 80 + 12);
		walk(10, 300, 800, Game.DOWN, Game.LEFT);
		// The same 12 px of slack applies at the left edge.
		assertTrue(player.getX() >= -12);
		assertSame(game, MainMIDlet.battleScene);

		// every cell in view is filled after walking left, up and up-left across the map, and at
		// the left and top edges of map 102, which has no neighbour there
		walk(1300, 1000, 1000, Game.LEFT);
		assertViewFilled();
		walk(300, 1100, 1000, Game.UP);
		assertViewFilled();
		walk(1300, 700, 1000, Game.UP, Game.LEFT);
		assertViewFilled();
		player.setPosition(5, 640);
		Game.walkInto(102, Game.LEFT);
		walk(100, 640, 800, Game.LEFT);
		// Map 102 has no neighbour to the left, so the camera stops at 0.
		assertEquals(0, GameScreen.cameraX);
		assertViewFilled();
		walk(800, 100, 800, Game.UP);
		assertEquals(0, GameScreen.cameraY);
		assertViewFilled();
	}
}
