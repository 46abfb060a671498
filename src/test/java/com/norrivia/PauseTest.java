/*
 * Checks what pausing does and what each pause menu item does. Pausing clears the map's update
 * task, closes the game music player, saves the position as "x;y;level" in record 1, and ends the
 * game loop thread. The test then walks the menu with arrow and number keys, continues a game with
 * a hit number still showing, opens settings, returns to the title, and leaves through the last
 * item.
 */
package com.norrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

import unnamed.Audio;
import unnamed.GameConfig;
import unnamed.GameScreen;
import unnamed.Mob;
import unnamed.PauseCanvas;
import unnamed.SettingsForm;
import unnamed.TitleCanvas;

public class PauseTest {

	static PauseCanvas pause() {
		Game.press(Game.RIGHT_SOFT);
		return (PauseCanvas) Game.waitFor(PauseCanvas.class);
	}

	@Test
	public void pauseSavesStopsAndItsItemsWork() throws Exception {
		GameScreen game = Game.toGame(true);
		assertEquals(Player.STARTED, Game.player(Audio.gameMusic).getState());
		assertTrue(Game.loopRunning());
		pause();
		assertNull(game.level.updateTask);
		assertNull(Game.player(Audio.gameMusic));
		assertEquals(GameConfig.savedX + ";" + GameConfig.savedY + ";101", Game.record1());
		// This pause gives the loop thread time to leave run before the thread stacks are scanned.
		Game.sleep(300);
		assertFalse("the game loop still runs", Game.loopRunning());

		// down, up, up wraps to 3, down wraps to 0: continue
		Game.press(Game.DOWN);
		Game.press(Game.UP);
		// Key 50 moves the selection up like UP, key 56 moves it down like DOWN, and key 53
		// selects like SELECT.
		Game.press(50);
		Game.press(56);
		Game.press(53);
		Game.waitFor(GameScreen.class);
		assertEquals(101, GameConfig.currentLevel);

		// a hit, then pause and continue while its number still shows: the game, its HUD's frame
		// too, is drawn before the number's time is up
		Mob hili = MainMIDlet.battleScene.level.sprites[0];
		hili.setPosition(GameScreen.player.getX(), GameScreen.player.getY());
		Game.press(53);
		Game.until("the swing ends", () -> !GameScreen.attackAction, 3000);
		// The wait below is bounded by end, so it only passes if the game is drawn again within
		// 1100 ms of the swing ending.
		long end = System.currentTimeMillis() + 1100;
		pause();
		Game.press(53);
		Game.waitFor(GameScreen.class);
		Game.until("the game is drawn", () -> Game.screen(GameConfig.screenWidth / 6, 0) == 0xC7B53E,
				end - System.currentTimeMillis());

		pause();
		Game.press(Game.DOWN);
		// LEFT_SOFT on the second item opens settings, just as SELECT does there.
		Game.press(Game.LEFT_SOFT);
		Game.waitFor(SettingsForm.class);
		Game.command("返回");
		Game.waitFor(TitleCanvas.class);

		Game.press(Game.SELECT);
		Game.waitFor(GameScreen.class);
		PauseCanvas menu = pause();
		Game.press(Game.DOWN);
		Game.press(Game.DOWN);
		Game.press(Game.SELECT);
		Game.sleep(300);
		// The third item leaves the same PauseCanvas on screen.
		assertSame(menu, Game.current());
		Game.press(Game.DOWN);
		Game.press(Game.SELECT);
		Game.waitFor(TitleCanvas.class);
	}
}
