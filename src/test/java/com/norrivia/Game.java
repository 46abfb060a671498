package com.norrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

import unnamed.GameScreen;
import unnamed.Mob;
import unnamed.SoundPlayer;
import unnamed.TitleCanvas;

/**
 * Drives the real MIDlet in MicroEmulator's headless host: one game per JVM (Surefire forks a JVM
 * per test class).
 */
final class Game {

	/**
	 * Soft and navigation keys come as these negative codes from this host. Digit keys use their
	 * character codes, 48 to 57.
	 */
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, SELECT = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

	/** Starts the MIDlet; host adds arguments for the host, such as another screen size. */
	static void launch(String... host) {
		// copyOf pads the array with two slots after the host arguments, for the class loader flag
		// and the MIDlet class.
		String[] args = Arrays.copyOf(host, host.length + 2);
		args[host.length] = "--usesystemclassloader";
		args[host.length + 1] = "com.norrivia.MainMIDlet";
		Headless.main(args);
	}

	static MainMIDlet midlet() {
		return (MainMIDlet) MIDletBridge.getCurrentMIDlet();
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable current() {
		return display().getCurrent();
	}

	/** Presses and releases a key, and waits until the host has handled both. */
	static void press(int key) {
		display().keyPressed(key);
		display().keyReleased(key);
		// callSerially queues the latch behind the two key events on the host's event thread. Once
		// it counts down, both events have been handled, or the test fails after 10 s.
		CountDownLatch handled = new CountDownLatch(1);
		Display.getDisplay(midlet()).callSerially(handled::countDown);
		try {
			assertTrue(handled.await(10, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Holds key down for about ms milliseconds, so the game loop sees it in getKeyStates. */
	static void hold(int key, long ms) {
		display().keyPressed(key);
		sleep(ms);
		display().keyReleased(key);
		// Gives the loop time to see the release before the caller goes on.
		sleep(150);
	}

	/** Holds the keys until the level with this id runs on a new game screen, then lets go. */
	static void walkInto(int level, int... keys) {
		// Kept so that a new screen is required even when the level id is the same. The loop also
		// waits until that screen is the one displayed.
		GameScreen old = MainMIDlet.battleScene;
		for (int i = 0; i < keys.length; i++) {
			display().keyPressed(keys[i]);
		}
		long end = System.currentTimeMillis() + 10000;
		GameScreen now;
		while ((now = MainMIDlet.battleScene) == null || now == old || now.level.levelId != level
				|| current() != now) {
			assertTrue("never reached level " + level, System.currentTimeMillis() < end);
			sleep(5);
		}
		// The keys stay down across the level change and are released only once the new screen
		// shows.
		for (int i = 0; i < keys.length; i++) {
			display().keyReleased(keys[i]);
		}
	}

	/**
	 * Polls every 5 ms and fails with what once ms has passed. A zero or negative ms still checks
	 * the condition once before failing.
	 */
	static void until(String what, BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out: " + what, System.currentTimeMillis() < end);
			sleep(5);
		}
	}

	/**
	 * Asserts that the last hit took one rolled damage for this multiplier (1560, or 3541 on a
	 * critical roll) off the enemy's health and showed it over the enemy in this colour.
	 */
	static void assertHit(Mob mob, int healthBefore, double multiplier, int color) {
		// labelValue is the number last shown. At 1.5x the allowed damages are 2340, or 5311 after
		// truncating 5311.5.
		int damage = GameScreen.labelValue;
		assertTrue("damage " + damage, damage == (int) (1560 * multiplier) || damage == (int) (3541 * multiplier));
		assertEquals(healthBefore - damage, mob.getHealth());
		assertSame(mob, GameScreen.labelSprite);
		assertEquals(color, GameScreen.labelColor);
	}

	/**
	 * Polls every 50 ms and fails after 20 s, naming the screen that is on instead.
	 */
	static Displayable waitFor(Class type) {
		long end = System.currentTimeMillis() + 20000;
		while (!type.isInstance(current())) {
			assertTrue("timed out waiting for " + type.getName() + ", on screen: " + current(),
					System.currentTimeMillis() < end);
			sleep(50);
		}
		return current();
	}

	/** Starts the MIDlet, answers the sound prompt and waits for the title menu. */
	static TitleCanvas toTitle(boolean sound, String... host) {
		launch(host);
		waitFor(unnamed.SoundPromptCanvas.class);
		press(sound ? LEFT_SOFT : RIGHT_SOFT);
		return (TitleCanvas) waitFor(TitleCanvas.class);
	}

	/** From the title menu (selection on start), starts the game and waits for its loop. */
	static GameScreen toGame(boolean sound, String... host) {
		toTitle(sound, host);
		press(SELECT);
		GameScreen screen = (GameScreen) waitFor(GameScreen.class);
		// Lets the game loop start before the caller presses keys.
		sleep(300);
		return screen;
	}

	/** Presses and releases a soft button (SOFT1 is the left) of the host, on a screen with commands. */
	static void softButton(String name) {
		Vector buttons = DeviceFactory.getDevice().getSoftButtons();
		J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
		for (int i = 0; i < buttons.size(); i++) {
			J2SEButton button = (J2SEButton) buttons.elementAt(i);
			if (button.getName().equals(name)) {
				// A soft button has no character, so '\0' is passed.
				input.buttonPressed(button, '\0');
				input.buttonReleased(button, '\0');
				return;
			}
		}
		throw new AssertionError("no soft button " + name);
	}

	/** Chooses the command with this label on the screen, as the host's soft-key menu does. */
	static void command(String label) throws Exception {
		Displayable screen = current();
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		Vector list = (Vector) commands.invoke(screen);
		for (int i = 0; i < list.size(); i++) {
			Command c = (Command) list.elementAt(i);
			if (c.getLabel().equals(label)) {
				// Sent through the display access, as the host does for a menu choice. An unknown
				// label fails the test.
				display().commandAction(c, screen);
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + screen);
	}

	/** The MIDI player behind a SoundPlayer, or null when none is open. */
	static Player player(SoundPlayer sound) throws Exception {
		Field f = SoundPlayer.class.getDeclaredField("player");
		f.setAccessible(true);
		return (Player) f.get(sound);
	}

	static String record1() throws Exception {
		// With false, openRecordStore throws if "prof" does not exist. Record 1 holds UTF-8 text
		// such as 400;700;101.
		RecordStore store = RecordStore.openRecordStore("prof", false);
		String text = new String(store.getRecord(1), "UTF-8");
		store.closeRecordStore();
		return text;
	}

	/** The colour of the pixel at (x, y) of what the screen shows. */
	static int screen(int x, int y) {
		int[] pixel = new int[1];
		DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage().getRGB(pixel, 0, 1, x, y, 1, 1);
		// Masks off the alpha byte, so results compare with 0xRRGGBB constants.
		return pixel[0] & 0xFFFFFF;
	}

	/** The java.util.Timer threads that are alive. */
	static Set<Thread> timers() {
		Set<Thread> timers = new HashSet<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// java.util.Timer names its threads "Timer-" and a number. Any other thread with that
			// prefix is counted too.
			if (t.getName().startsWith("Timer-")) {
				timers.add(t);
			}
		}
		return timers;
	}

	/** Whether a thread is in the game loop, GameScreen.run. */
	static boolean loopRunning() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				// Matches by class and method name only, so any thread inside GameScreen.run
				// counts.
				if (frame.getClassName().equals("unnamed.GameScreen") && frame.getMethodName().equals("run")) {
					return true;
				}
			}
		}
		return false;
	}

	static void sleep(long ms) {
		try {
			// Rethrown unchecked so that callers and lambdas need no throws clause.
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
