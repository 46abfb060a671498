/*
 * Opens settings from the title's second item and changes sound and volume in code. It checks that
 * leaving through the back soft button applies both changes, starts the title music and leaves the
 * profile as it was. It then deletes the profile, switches the sound off, and checks that a
 * restart writes the default record again.
 */
package com.norrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Gauge;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Test;

import unnamed.Audio;
import unnamed.GameConfig;
import unnamed.SettingsForm;
import unnamed.SoundPromptCanvas;
import unnamed.TitleCanvas;

public class SettingsTest {

	@Test
	public void soundAndVolumeTakenOnBackAndDeleteProfile() throws Exception {
		Game.toTitle(false);
		Game.press(Game.DOWN);
		Game.press(Game.SELECT);
		SettingsForm form = (SettingsForm) Game.waitFor(SettingsForm.class);

		// the host calls no listener for a popup choice or a gauge moved with the keys
		ChoiceGroup sound = (ChoiceGroup) form.get(0);
		assertEquals("关", sound.getString(sound.getSelectedIndex()));
		// No listener fires here, so the change only takes effect when the form is left.
		sound.setSelectedIndex(1, true);
		Gauge volume = (Gauge) form.get(1);
		assertEquals(5, volume.getValue());
		volume.setValue(7);

		// the back soft button is 返回 and keeps the profile
		Game.softButton("SOFT1");
		Game.waitFor(TitleCanvas.class);
		assertEquals("400;700;101", Game.record1());
		assertTrue(GameConfig.musicEnabled);
		// The gauge value is scaled by ten, so 7 becomes a volume of 70.
		assertEquals(70, Audio.volume);
		assertEquals(Player.STARTED, Game.player(Audio.bgm).getState());

		// reopened, the form shows 开 first and the gauge at 7; 关 switches the music off
		Game.press(Game.DOWN);
		Game.press(Game.SELECT);
		form = (SettingsForm) Game.waitFor(SettingsForm.class);
		sound = (ChoiceGroup) form.get(0);
		assertEquals("开", sound.getString(0));
		assertEquals(7, ((Gauge) form.get(1)).getValue());
		// The delete command removes the whole "prof" store, so opening it without create must
		// throw RecordStoreNotFoundException.
		Game.command("删除存档！");
		try {
			RecordStore.openRecordStore("prof", false);
			throw new AssertionError("prof still exists");
		} catch (RecordStoreNotFoundException expected) {
		}
		// With 开 now at index 0, index 1 is 关.
		sound.setSelectedIndex(1, true);
		Game.command("返回");
		Game.waitFor(TitleCanvas.class);
		assertFalse(GameConfig.musicEnabled);
		assertNull(Game.player(Audio.bgm));

		Game.midlet().startApp();
		Game.waitFor(SoundPromptCanvas.class);
		// The restart finds no store and writes the default record again.
		assertEquals("400;700;101", Game.record1());
	}
}
