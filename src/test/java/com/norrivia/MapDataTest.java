/*
 * Starts the game on a 320x240 landscape host and checks three things: the two animated ground
 * tiles swap their ids at a steady pace, the view at the map's top edge is filled, and each level
 * id from 101 to 114 builds a map whose three shared static layers hold the expected cells. The
 * level checks run while the game is paused.
 */
package com.norrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.GameScreen;
import unnamed.PauseCanvas;
import unnamed.SceneFactory;
import unnamed.TileMap;

public class MapDataTest {

	@Test
	public void animatedTilesSwapAndEachLevelFileFillsItsLayers() {
		// on a landscape screen, with more tiles across than down
		TileMap level = Game.toGame(false, "--resizableDevice", "320", "240").level;
		// The shown tile is polled every 5 ms for 3 s, so each swap is seen within a few
		// milliseconds of when it happens.
		int last = TileMap.groundLayer.getAnimatedTile(level.animatedTileA);
		long lastChange = 0;
		int changes = 0;
		for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Game.sleep(5)) {
			int now = TileMap.groundLayer.getAnimatedTile(level.animatedTileA);
			if (now != last) {
				// Tiles A and B trade the two ids on each swap, so A's old and new values always
				// sum to animatedIdA + animatedIdB, and B now shows what A showed before.
				assertEquals(level.animatedIdA + level.animatedIdB, now + last);
				assertEquals(last, TileMap.groundLayer.getAnimatedTile(level.animatedTileB));
				long t = System.currentTimeMillis();
				// The first change seen has no earlier change to measure from, so only the gaps
				// between later changes are checked.
				if (lastChange != 0) {
					// 12 frames of 50 ms
					assertTrue("swapped after " + (t - lastChange) + " ms", t - lastChange >= 450 && t - lastChange <= 1500);
				}
				lastChange = t;
				last = now;
				changes++;
			}
		}
		// Two changes give at least one measured gap.
		assertTrue(changes >= 2);

		// the view at the map's top edge is filled
		WalkingTest.walk(300, 60, 150, Game.UP);
		assertEquals(0, GameScreen.cameraY);
		WalkingTest.assertViewFilled();

		// with the game paused, every level's file is read into its three layers
		Game.press(Game.RIGHT_SOFT);
		Game.waitFor(PauseCanvas.class);
		for (int id = 101; id <= 114; id++) {
			// The layers are static and shared by every map, so each group of reads comes right
			// after a renderView call on this map, at a nearby cell.
			TileMap map = SceneFactory.createScene(id);
			assertEquals(id, map.levelId);
			int w = map.mapWidth, h = map.mapHeight;
			map.renderView(w - 1, h - 1);
			assertEquals(1, TileMap.groundLayer.getCell(w - 1, h - 1));
			assertEquals(1, TileMap.attributeLayer.getCell(w - 1, h - 1));
			assertEquals(0, TileMap.overlayLayer.getCell(w - 1, h - 1));
			map.renderView(22, 21);
			assertEquals("wall on level " + id, 1, TileMap.overlayLayer.getCell(21, 20));
			map.renderView(7, 9);
			assertEquals("water on level " + id, 0, TileMap.attributeLayer.getCell(3, 5));
			assertEquals(map.animatedTileA, TileMap.groundLayer.getCell(2, 2));
			assertEquals(map.animatedTileB, TileMap.groundLayer.getCell(3, 2));
		}
	}
}
