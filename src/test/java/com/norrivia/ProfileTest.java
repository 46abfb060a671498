/*
 * Checks that the first launch writes the default profile "400;700;101", and that startApp reads
 * record 1 back into the camera position and the level. A malformed record falls back to the
 * default.
 */
package com.norrivia;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import unnamed.GameConfig;
import unnamed.GameScreen;
import unnamed.SoundPromptCanvas;

public class ProfileTest {

	static void writeRecord1(String text) throws Exception {
		RecordStore store = RecordStore.openRecordStore("prof", false);
		// text.length() is used as the byte count, which matches getBytes() for these ASCII texts.
		store.setRecord(1, text.getBytes(), 0, text.length());
		store.closeRecordStore();
	}

	@Test
	public void firstStartWritesDefaultAndLaterStartsReadIt() throws Exception {
		Game.launch();
		Game.waitFor(SoundPromptCanvas.class);
		assertEquals("400;700;101", Game.record1());
		assertEquals(101, GameConfig.currentLevel);

		writeRecord1("640;320;103");
		Game.midlet().startApp();
		assertEquals(640, GameScreen.cameraX);
		assertEquals(320, GameScreen.cameraY);
		assertEquals(103, GameConfig.currentLevel);

		// "x" is not a number, so the whole record is dropped and the default position and level
		// are used.
		writeRecord1("640;x;103");
		Game.midlet().startApp();
		assertEquals(400, GameScreen.cameraX);
		assertEquals(700, GameScreen.cameraY);
		assertEquals(101, GameConfig.currentLevel);
	}
}
