package com.norrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.Audio;
import unnamed.GameConfig;
import unnamed.SettingsForm;
import unnamed.SoundPromptCanvas;
import unnamed.TitleCanvas;

public class TitleMenuTest {

	@Test
	public void selectionWrapsAndEachItemDoesItsJob() throws Exception {
		Game.toTitle(true);
		// up from start wraps to exit, down from exit wraps to start, down again is settings
		Game.press(52);
		Game.press(Game.DOWN);
		Game.press(Game.DOWN);
		Game.press(Game.LEFT_SOFT);
		Game.waitFor(SettingsForm.class);

		Game.command("返回");
		Game.waitFor(TitleCanvas.class);
		// 8 moves down, up moves back to start, and 5 chooses start.
		Game.press(56);
		Game.press(Game.UP);
		Game.press(53);
		Game.waitFor(unnamed.GameScreen.class);
		assertEquals(101, GameConfig.currentLevel);
		// Sound was turned on, yet the title music player is closed in the game.
		assertNull(Game.player(Audio.bgm));

		MainMIDlet midlet = Game.midlet();
		midlet.startApp();
		Game.waitFor(SoundPromptCanvas.class);
		Game.press(Game.RIGHT_SOFT);
		Game.waitFor(TitleCanvas.class);
		Game.press(Game.UP);
		// no wait for the host here: the MIDlet is destroyed by this key
		Game.display().keyPressed(Game.SELECT);
		long end = System.currentTimeMillis() + 5000;
		// Polls for up to 5 s for the host to drop this MIDlet.
		while (MIDletBridge.getCurrentMIDlet() == midlet && System.currentTimeMillis() < end) {
			Game.sleep(50);
		}
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
		// Exiting from the title saves the profile.
		assertEquals(GameConfig.savedX + ";" + GameConfig.savedY + ";101", Game.record1());
	}
}
