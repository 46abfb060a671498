package com.norrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import org.junit.Test;

import unnamed.GameScreen;
import unnamed.Mob;
import unnamed.Player2;

public class ActionsTest {

	/**
	 * PURPLE is 0xB879FB and GREY is 0xDDDDDD. assertHit compares them with the label colour, and
	 * HitsTest uses the same two values.
	 */
	static final int PURPLE = 12089851, GREY = 14540253;

	/** Presses an action key with the enemy at (x, y), waits for the action to end and for a second hit that must not come. */
	static int act(Mob enemy, int x, int y, int key, java.util.function.BooleanSupplier ended) {
		enemy.setPosition(x, y);
		int before = enemy.getHealth();
		Game.press(key);
		// Key codes are MIDP's digit codes, so 57 is the 9 key and 49 the 1 key. The cast puts
		// that digit in the timeout message.
		Game.until("action " + (char) key + " ends", ended, 5000);
		// Gives a second hit time to land, so that assertHit afterwards finds only one damage
		// taken off.
		Game.sleep(400);
		return before;
	}

	@Test
	public void eachActionRunsOnceHitsAndEnds() {
		Game.toGame(false);
		// Starting near the top edge and walking up enters level 103, whose enemies 1 and 3 are
		// used below.
		GameScreen.player.setPosition(1500, 5);
		Game.walkInto(103, Game.UP);
		Player2 player = GameScreen.player;
		Mob[] enemies = MainMIDlet.battleScene.level.sprites;
		Mob chilla = enemies[1], sama = enemies[3];

		// 9: the shield charges to 10 as the clip narrows, then drains, hitting for 200x; its
		// twenty attack resets start no timer thread
		Set<Thread> timers = Game.timers();
		Game.press(57);
		Game.until("shield charged", () -> MainMIDlet.battleScene.graphics.getClipY() == 100, 5000);
		assertTrue(Player2.attacking);
		sama.setPosition(player.getX(), player.getY());
		int before = sama.getHealth();
		Game.until("shield ends", () -> !GameScreen.shieldAction, 5000);
		long shieldEnd = System.currentTimeMillis();
		assertTrue(timers.containsAll(Game.timers()));
		Game.assertHit(sama, before, 200, PURPLE);
		assertFalse(sama.isVisible());
		assertEquals(0, MainMIDlet.battleScene.graphics.getClipY());

		// 5 while attacking: 1.5x in purple
		before = act(chilla, player.getX(), player.getY(), 53, () -> !GameScreen.attackAction);
		Game.assertHit(chilla, before, 1.5, PURPLE);

		// face right; 1: the effect in front, then the range circle
		Game.hold(Game.RIGHT, 60);
		before = act(chilla, player.getX() + 135, player.getY(), 49, () -> !GameScreen.effectAction);
		Game.assertHit(chilla, before, 1.5, PURPLE);
		assertTrue(Player2.rangeSprite.isVisible());
		assertFalse(player.attackEffect.isVisible());

		// 3: the projectile flies right (turned about its top-left corner, so just above the
		// player's top), hits for 1.2x and ends past 300 px
		before = act(chilla, player.getX() + 200, player.getY() - 60, 51,
				() -> !GameScreen.shadowAction && !player.shadowSprite.isVisible());
		Game.assertHit(chilla, before, 1.2, PURPLE);
		assertTrue(player.shadowSprite.getX() - player.getX() > 300);

		// 7: the hit sprite, 2x
		before = act(chilla, player.getX(), player.getY(), 55, () -> !GameScreen.hitAction);
		Game.assertHit(chilla, before, 2, PURPLE);
		assertFalse(player.hitSprite.isVisible());

		// attacking clears 20 s after the shield ended; then 5 is 0.7x in grey
		Game.until("attacking cleared", () -> !Player2.attacking, 25000);
		// Checks against 19000 rather than 20000 to leave slack for the polling and the sleeps.
		assertTrue(System.currentTimeMillis() - shieldEnd > 19000);
		// SELECT is expected to run the same swing as the 5 key.
		before = act(chilla, player.getX(), player.getY(), Game.SELECT, () -> !GameScreen.attackAction);
		Game.assertHit(chilla, before, 0.7, GREY);
	}
}
