package com.norrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Gauge;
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
	public void soundVolumeBackAndDeleteProfile() throws Exception {
		Game.toTitle(false);
		Game.press(Game.DOWN);
		Game.press(Game.SELECT);
		SettingsForm form = (SettingsForm) Game.waitFor(SettingsForm.class);

		// the host calls the form's listener when the user changes an item
		ChoiceGroup sound = (ChoiceGroup) form.get(0);
		assertEquals("关", sound.getString(sound.getSelectedIndex()));
		sound.setSelectedIndex(1, true);
		form.itemStateChanged(sound);
		assertTrue(GameConfig.musicEnabled);
		sound.setSelectedIndex(0, true);
		form.itemStateChanged(sound);
		assertFalse(GameConfig.musicEnabled);

		Gauge volume = (Gauge) form.get(1);
		assertEquals(5, volume.getValue());
		volume.setValue(7);
		form.itemStateChanged(volume);
		assertEquals(70, Audio.volume);

		Game.command("删除存档！");
		try {
			RecordStore.openRecordStore("prof", false);
			throw new AssertionError("prof still exists");
		} catch (RecordStoreNotFoundException expected) {
		}
		Game.command("返回");
		Game.waitFor(TitleCanvas.class);

		Game.midlet().startApp();
		Game.waitFor(SoundPromptCanvas.class);
		assertEquals("400;700;101", Game.record1());
	}
}
