package com.norrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.media.Player;

import org.junit.Test;

import unnamed.Audio;
import unnamed.GameScreen;
import unnamed.PauseCanvas;
import unnamed.SettingsForm;
import unnamed.TitleCanvas;

public class MusicTest {

	@Test
	public void noPlayerWhenOffTitleAndGameMusicLoopWhenOn() throws Exception {
		Game.toGame(false);
		// Sound was refused at the prompt, so neither player has been created.
		assertNull(Audio.bgm);
		assertNull(Audio.gameMusic);

		// switch sound on from the pause menu's settings, then back to the title
		Game.press(Game.RIGHT_SOFT);
		Game.waitFor(PauseCanvas.class);
		// On the pause menu, DOWN then SELECT opens the settings form.
		Game.press(Game.DOWN);
		Game.press(Game.SELECT);
		SettingsForm form = (SettingsForm) Game.waitFor(SettingsForm.class);
		ChoiceGroup sound = (ChoiceGroup) form.get(0);
		// Setting the choice in code fires no listener, so the form only reads the new value when
		// it is left through the command.
		sound.setSelectedIndex(1, true);
		Game.command("返回");
		Game.waitFor(TitleCanvas.class);
		assertEquals(Player.STARTED, Game.player(Audio.bgm).getState());
		Game.sleep(4000);
		// Still STARTED after four seconds shows that the title music loops.
		assertEquals("bg.mid loops", Player.STARTED, Game.player(Audio.bgm).getState());

		Game.press(Game.SELECT);
		Game.waitFor(GameScreen.class);
		// Entering the game closes the title player, so its field reads null while the game music
		// plays.
		assertNull(Game.player(Audio.bgm));
		assertEquals(Player.STARTED, Game.player(Audio.gameMusic).getState());
		Game.sleep(4000);
		assertEquals("the game music loops", Player.STARTED, Game.player(Audio.gameMusic).getState());
	}
}
