package com.norrivia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.Audio;
import unnamed.GameConfig;
import unnamed.GameScreen;
import unnamed.Player2;
import unnamed.SoundPromptCanvas;
import unnamed.SplashCanvas;
import unnamed.TitleCanvas;

public class StartTest {

	@Test
	public void promptSoundChoiceThenSplashThenTitle() {
		Game.launch();
		Game.waitFor(SoundPromptCanvas.class);
		// The left soft key turns sound on, which creates both music players.
		Game.press(Game.LEFT_SOFT);
		Game.waitFor(SplashCanvas.class);
		assertTrue(GameConfig.musicEnabled);
		assertNotNull(Audio.gameMusic);
		assertNotNull(Audio.bgm);
		Game.waitFor(TitleCanvas.class);
		// the loader that the first startApp starts has loaded the player's images, the last one
		// too (a failed load skips those after it), and the swim sprite
		assertNotNull(Player2.rangeImage);
		assertNotNull(GameScreen.shadowSprite);

		// A second startApp shows the prompt again. The right soft key then turns sound off.
		Game.midlet().startApp();
		Game.waitFor(SoundPromptCanvas.class);
		Game.press(Game.RIGHT_SOFT);
		Game.waitFor(SplashCanvas.class);
		assertFalse(GameConfig.musicEnabled);
		Game.waitFor(TitleCanvas.class);
	}
}
