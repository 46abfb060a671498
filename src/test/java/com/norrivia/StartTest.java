package com.norrivia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.Audio;
import unnamed.GameConfig;
import unnamed.SoundPromptCanvas;
import unnamed.SplashCanvas;
import unnamed.TitleCanvas;

public class StartTest {

	@Test
	public void promptSoundChoiceThenSplashThenTitle() {
		Game.launch();
		Game.waitFor(SoundPromptCanvas.class);
		Game.press(Game.LEFT_SOFT);
		Game.waitFor(SplashCanvas.class);
		assertTrue(GameConfig.musicEnabled);
		assertNotNull(Audio.sfx);
		assertNotNull(Audio.bgm);
		Game.waitFor(TitleCanvas.class);

		Game.midlet().startApp();
		Game.waitFor(SoundPromptCanvas.class);
		Game.press(Game.RIGHT_SOFT);
		Game.waitFor(SplashCanvas.class);
		assertFalse(GameConfig.musicEnabled);
		Game.waitFor(TitleCanvas.class);
	}
}
