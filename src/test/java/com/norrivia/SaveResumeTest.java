/*
 * Walks right, pauses to save, then restarts the MIDlet in the same JVM. It checks that the saved
 * position and level come back, and that they still hold after the prompt, the title and a new
 * game.
 */
package com.norrivia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.GameConfig;
import unnamed.GameScreen;
import unnamed.PauseCanvas;
import unnamed.SoundPromptCanvas;
import unnamed.TitleCanvas;

public class SaveResumeTest {

	@Test
	public void nextStartResumesWhatPauseSaved() throws Exception {
		Game.toGame(false);
		Game.hold(Game.RIGHT, 600);
		Game.press(Game.RIGHT_SOFT);
		Game.waitFor(PauseCanvas.class);
		int x = GameConfig.savedX, y = GameConfig.savedY;
		assertEquals(x + ";" + y + ";101", Game.record1());

		// The level is zeroed first, so the 101 read after startApp must come from the record.
		GameConfig.currentLevel = 0;
		Game.midlet().startApp();
		assertEquals(x, GameScreen.cameraX);
		assertEquals(y, GameScreen.cameraY);
		assertEquals(101, GameConfig.currentLevel);
		Game.waitFor(SoundPromptCanvas.class);
		Game.press(Game.RIGHT_SOFT);
		Game.waitFor(TitleCanvas.class);
		Game.press(Game.SELECT);
		Game.waitFor(GameScreen.class);
		// Starting from the title keeps the level that was read from the record.
		assertEquals(101, GameConfig.currentLevel);
	}
}
