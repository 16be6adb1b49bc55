/*
 * Rule tests that stage game situations by writing TileGenerate's static fields directly, then
 * check the buttons enabled by seat 0's taps, the end-of-game settlement, the three sorts, and the
 * statistics rates and medals. leader stages a lead, buttons reads which buttons are enabled,
 * settle forces the last trick's OK, and stats saves figures for both modes before opening the
 * statistics screen.
 */
package com.melvolor.h9e;

import static com.melvolor.h9e.MenuTest.saved;
import static com.melvolor.h9e.MenuTest.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	static void tap(TileDisplay game, int... slots) {
		// Each tap toggles a slot, so tapping a selected slot again drops it.
		for (int slot : slots) Host.tap(game, game.p0Sprite[slot]);
	}

	/** What the buttons show: "hit", "pass", both or neither. */
	static String buttons(TileDisplay game) {
		// A button counts as enabled only at alpha 1; "" means both are dimmed.
		return (game.hitSprite.getAlpha() == 1f ? "hit" : "") + (game.passSprite.getAlpha() == 1f ? "pass" : "");
	}

	static void leader(int starter, int count, int power, int warriors) {
		TileGenerate.starter = starter;
		TileGenerate.leaderSelectCount = count;
		TileGenerate.leaderTilePower = power;
		TileGenerate.leaderWarriorCount = warriors;
	}

	/** Player 0's Hit and Pass: count, warrior count, equal power, the king pair, the last tile. */
	@Test
	public void hitAndPassFollowTheRules() {
		TileDisplay game = GameTest.deal(2, 0, 0);
		Host.tap(game, game.okSprite);
		// The hand is replaced after OK, so each selection is judged on these known tiles.
		TileGenerate.player[0] = new int[] {31, 30, 29, 24, 8, 3, 0, 10};
		tap(game, 0, 2);
		assertEquals("", buttons(game));
		tap(game, 2, 1);
		assertEquals("hit", buttons(game));
		// Slots 5 and 6 hold tiles 3 and 0, the king pair, which may lead.
		tap(game, 0, 1, 5, 6);
		assertEquals("hit", buttons(game));

		leader(2, 2, 5, 2);
		// The second tap puts slot 6 back, so against this staged pair only Pass is enabled.
		tap(game, 6);
		tap(game, 6);
		assertEquals("pass", buttons(game));
		tap(game, 5, 6);

		leader(2, 1, 5, 0);
		tap(game, 3);
		assertEquals("hitpass", buttons(game));
		// A second tile breaks the one-tile count, so neither button is enabled; dropping slot 3
		// leaves slot 4, which may only pass.
		tap(game, 4);
		assertEquals("", buttons(game));
		tap(game, 3);
		assertEquals("pass", buttons(game));
		tap(game, 4);

		leader(0, 0, -2, 0);
		// With round 1 and no score, seat 0's lead is refused; once score[0] is 1, the same tile,
		// re-tapped to be judged again, may be led.
		TileGenerate.round = 1;
		tap(game, 0);
		assertEquals("", buttons(game));
		TileGenerate.score[0] = 1;
		tap(game, 0, 0);
		assertEquals("hit", buttons(game));
	}

	static int[] settle(TileDisplay game, int aiMode) {
		Settings.setAIMode(aiMode);
		// Seat 0 has won the last trick (round 0, leader 0) with the scores {2, 2, 0, 3}, so OK
		// settles the game.
		TileGenerate.score = new int[] {2, 2, 0, 3};
		leader(0, 1, 5, 0);
		TileGenerate.leader = 0;
		TileGenerate.round = 0;
		TileGenerate.roundPublic = 0;
		TileGenerate.buttonOkOn = true;
		TileGenerate.buttonOkOnScreen = true;
		Host.tap(game, game.okSprite);
		return TileGenerate.score;
	}

	/** The end-of-game settlement of okSpriteActions' worked example, in both AI modes. */
	@Test
	public void settlementOfTheWorkedExample() {
		TileDisplay game = GameTest.deal(2, 0, 0);
		// Mode 2 gives {8, -2, -5, -1}, which adds up to zero; mode 1 gives 3 and -3 to seats 0
		// and 2, which also add up to zero.
		assertArrayEquals(new int[] {8, -2, -5, -1}, settle(game, 2));
		assertEquals(8, saved().getInt("gameScore2", 0));
		assertEquals(1, saved().getInt("gameNumberWin2", 0));
		assertArrayEquals(new int[] {3, -2, -3, -1}, settle(game, 1));
		assertEquals(3, saved().getInt("gameScore1", 0));
		assertEquals(1, saved().getInt("gameNumberFinish1", 0));
	}

	/** The three sorts: tile numbers, values with blanks last, combos with the king pair first. */
	@Test
	public void sortsOfTileGenerate() {
		// Opening the menu loads MainMenuActivity.Tiles, which the sorts read.
		Host.menu();
		int[] hand = {3, 17, 0, 31, 9};
		TileGenerate.bubbleSort(hand);
		// bubbleSort orders by tile number, highest first.
		assertArrayEquals(new int[] {31, 17, 9, 3, 0}, hand);
		hand = new int[] {-1, 0, 31, 3, 30, -1, 24, 1};
		TileGenerate.bubbleSortPower(hand);
		assertArrayEquals(new int[] {31, 30, 3, 24, 1, 0, -1, -1}, hand);
		hand = new int[] {31, 30, 8, 3, 25, 24, 1, 0};
		TileGenerate.bubbleSortCombo(hand);
		assertArrayEquals(new int[] {3, 0, 31, 30, 8, 25, 24, 1}, hand);
		hand = new int[] {31, 27, 26, 12, 11, 10, -1, -1};
		TileGenerate.bubbleSortCombo(hand);
		assertArrayEquals(new int[] {27, 26, 11, 10, 31, 12, -1, -1}, hand);
	}

	static Statistics stats(int... figures) {
		MainMenuActivity menu = Host.menu();
		SharedPreferences.Editor edit = saved().edit();
		String[] keys = {"gameNumber", "gameNumberFinish", "gameNumberWin", "gameScore"};
		// The figures are four values per mode, in key order, mode 1 first: i % 4 picks the key
		// and 1 + i / 4 the mode.
		for (int i = 0; i < 8; i++) edit.putInt(keys[i % 4] + (1 + i / 4), figures[i]);
		edit.commit();
		// The values are written after the menu opens and before Statistics is built, so the
		// statistics screen reads them.
		return Host.open(menu, menu.resultButton, 10);
	}

	static int tiers(Statistics stats, int row) {
		int shown = 0;
		for (int j = 0; j < 3; j++) if (stats.medalSprite[row][j].isVisible()) shown++;
		return shown;
	}

	/** Win rates truncate; each medal needs its threshold; the top total medal needs all ten. */
	@Test
	public void statisticsRatesAndMedals() {
		Statistics stats = stats(16, 10, 8, 10, 9, 0, 7, 0);
		// 8 / 16 shows 50%, while 7 / 9 = 77.7 is cut to 77%.
		assertEquals("50%", texts(stats.scene).get(4));
		assertEquals("77%", texts(stats.scene).get(9));
		for (int row = 1; row <= 5; row++) assertEquals(1, tiers(stats, row));
		assertEquals(3, tiers(stats, 9));

		stats = stats(32, 30, 24, 50, 32, 30, 15, 50);
		assertEquals(3, tiers(stats, 0));
		// Moving one point of score from mode 2 to mode 1 keeps the same totals, yet row 10 drops
		// to two tiers and row 0 loses its top tier.
		stats = stats(32, 30, 24, 51, 32, 30, 15, 49);
		assertEquals(2, tiers(stats, 10));
		assertTrue(stats.medalSprite[0][1].isVisible());
		assertFalse(stats.medalSprite[0][2].isVisible());
	}
}
