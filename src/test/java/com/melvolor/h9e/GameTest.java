/*
 * Robolectric tests that drive a whole game: the main menu, then the deal screen (TileGenerate),
 * then the play screen (TileDisplay). They tap sprites at their centres through Host and advance
 * the main looper's clock so that timed steps run. The helpers build on one another: deal opens a
 * game, playTurn makes one move for seat 0, checkTrick compares tileState before and after a
 * trick, and playGame repeats turns and tricks until Continue shows. Most game state sits in
 * static fields of TileGenerate and MainMenuActivity, so tests read it directly and sometimes
 * overwrite it to choose who leads.
 */
package com.melvolor.h9e;

import static com.melvolor.h9e.MenuTest.opened;
import static com.melvolor.h9e.MenuTest.saved;
import static com.melvolor.h9e.MenuTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Seeded with 7 and shared by every helper, so the sequence continues across calls and a fixed
	 * order of tests repeats the same picks.
	 */
	static final Random RANDOM = new Random(7);

	/** Opens a game from the menu; a starter of -1 keeps the dice that Play threw. */
	static TileDisplay deal(int aiMode, int speed, int starter) {
		MainMenuActivity menu = Host.menu();
		Settings.setAIMode(aiMode);
		Settings.setSpeedMode(speed);
		// Play sets MainMenuActivity.dice and starts the deal screen; the 10 ms idle lets that
		// start go through.
		Host.tap(menu, menu.playButton);
		Host.idle(10);
		// The deal screen copies dice into TileGenerate.starter when it is built
		// (dealGivesEightTilesEachAndCountsTheGame checks this), so overwriting dice here, after
		// Play and before next(), chooses the leading seat.
		if (starter >= 0) MainMenuActivity.dice = starter;
		TileGenerate deal = Host.next(menu);
		// After 500 ms the deal screen finishes and starts TileDisplay, which next() then builds.
		Host.idle(500);
		return Host.next(deal);
	}

	static int value(int tile) {
		return MainMenuActivity.Tiles[tile].value;
	}

	/** Player 0's turn: leads a pair or a single; follows with a random pick, hit when allowed. */
	static void playTurn(TileDisplay game) {
		List<Integer> free = new ArrayList<>();
		for (int i = 0; i < 8; i++) if (!TileGenerate.p0Used[i]) free.add(i);
		List<Integer> pick = new ArrayList<>();
		// When seat 0 leads, it takes one random free slot plus at most one other free slot of
		// equal value, which makes a pair when one exists.
		if (TileGenerate.starter == 0) {
			pick.add(free.get(RANDOM.nextInt(free.size())));
			for (int i : free)
				if (i != pick.get(0) && value(TileGenerate.player[0][i]) == value(TileGenerate.player[0][pick.get(0)]) && pick.size() < 2) pick.add(i);
		} else {
			// When seat 0 follows, it takes leaderSelectCount distinct shuffled slots, matching
			// the leader's count but not checked for power.
			java.util.Collections.shuffle(free, RANDOM);
			pick.addAll(free.subList(0, TileGenerate.leaderSelectCount));
		}
		for (int i : pick) Host.tap(game, game.p0Sprite[i]);
		// Hit is taken only when its alpha is 1 (enabled); otherwise the selection is passed face
		// down.
		Host.tap(game, game.hitSprite.getAlpha() == 1f ? game.hitSprite : game.passSprite);
	}

	/** Checks the trick just shown against the state before it: counts, powers, warrior counts. */
	static void checkTrick(int[] before) {
		List<List<Integer>> played = new ArrayList<>();
		for (int seat = 0; seat < 4; seat++) played.add(new ArrayList<>());
		// A tile counts as played in this trick if it was in hand before (state below 4, equal to
		// its seat) and is now at 4 or more; state % 4 still gives the seat, so 9 is seat 1 face
		// up.
		for (int t = 0; t < 32; t++)
			if (before[t] < 4 && TileGenerate.tileState[t] >= 4) played.get(TileGenerate.tileState[t] % 4).add(t);
		int starter = TileGenerate.starter, count = played.get(starter).size();
		// If the starter has played nothing since the snapshot, no trick is complete, so there is
		// nothing to check.
		if (count == 0) return;
		// Power starts at -2, the same value the deal puts in leaderTilePower, so the first
		// face-up play always beats it.
		int power = -2, warriors = -1, leader = -1;
		for (int k = 0; k < 4; k++) {
			int seat = (starter + k) % 4;
			List<Integer> tiles = played.get(seat);
			assertEquals("seat " + seat + " plays the leader's count", count, tiles.size());
			// States 4 to 7 mean a face-down pass, which takes no part in power or warriors.
			if (TileGenerate.tileState[tiles.get(0)] < 8) continue;
			int p = value(tiles.get(0)), w = 0;
			for (int t : tiles) w += MainMenuActivity.Tiles[t].type;
			// Tiles 0 and 3 played as a pair rank as power 13; every other set must share a single
			// value.
			if (count == 2 && tiles.contains(0) && tiles.contains(3)) p = 13;
			else for (int t : tiles) assertEquals("a set shares its value", p, value(t));
			assertTrue("seat " + seat + " beats " + power, p > power);
			// The first face-up play sets the warrior sum; later face-up plays of one to three
			// tiles must match it, while four-tile plays are exempt.
			if (warriors >= 0 && count < 4) assertEquals("seat " + seat + " matches warriors", warriors, w);
			if (warriors < 0) warriors = w;
			power = p;
			leader = seat;
		}
		// The last seat in play order to beat the power must be the one TileGenerate records as
		// leader.
		assertEquals(leader, TileGenerate.leader);
	}

	static void playGame(TileDisplay game) {
		int[] before = TileGenerate.tileState.clone();
		// The 40-step guard ends the loop if Continue never appears, so a stuck game fails on its
		// asserts instead of hanging.
		for (int guard = 0; guard < 40 && !game.continueSprite.isVisible(); guard++) {
			// buttonOkOn marks a finished trick. The 2000 ms idle lets the AI plays finish first.
			// In speed mode 1, OK presses itself, so the test taps it only in speed mode 0.
			if (TileGenerate.buttonOkOn) {
				Host.idle(2000);
				checkTrick(before);
				before = TileGenerate.tileState.clone();
				if (Settings.getSpeedMode() == 0) Host.tap(game, game.okSprite);
			} else {
				playTurn(game);
			}
		}
	}

	/** Tiles of a seat on the table: face down, or face up for an AI seat. */
	static int shownTiles(TileDisplay game, int seat) {
		// Counts visible backs, plus face-up AI sprites for seats 1 to 3; seat 0's face-up tiles
		// are not counted here.
		int n = 0;
		for (Sprite back : game.darkSprite[seat]) if (back.isVisible()) n++;
		for (int t = 0; t < 32 && seat > 0; t++) if (TileGenerate.tileState[t] % 4 == seat && game.AISprite[t].isVisible()) n++;
		return n;
	}

	static TileDisplay rebuild() {
		// The activity is recreated, but TileGenerate's static state survives, so the new screen
		// must rebuild the trick from it.
		Host.last.recreate();
		return (TileDisplay) Host.last.get();
	}

	/** Job 7: the deal gives each seat 8 of the 32 tiles, counts the game by AI mode, sorts, moves on. */
	@Test
	public void dealGivesEightTilesEachAndCountsTheGame() {
		MainMenuActivity menu = Host.menu();
		for (int mode = 1; mode <= 2; mode++) {
			// Leftover score and p0Used values are planted before Play so the asserts below can
			// show that the deal resets them.
			TileGenerate.score[1] = 5;
			TileGenerate.p0Used[2] = true;
			Settings.setAIMode(mode);
			Host.tap(menu, menu.playButton);
			Host.idle(10);
			TileGenerate deal = Host.next(menu);
			// Back during the deal is ignored, so the screen is still running afterwards.
			Host.back(deal);
			assertFalse(deal.isFinishing());
			boolean[] seen = new boolean[32];
			for (int p = 0; p < 4; p++)
				for (int i = 0; i < 8; i++) {
					int t = TileGenerate.player[p][i];
					assertFalse(seen[t]);
					seen[t] = true;
					// A freshly dealt tile's state is simply its seat number.
					assertEquals(p, TileGenerate.tileState[t]);
					// Seat 0's hand must be in strictly falling tile numbers, while an AI hand
					// needs only non-increasing values.
					if (i > 0) assertTrue(p == 0 ? TileGenerate.player[0][i - 1] > t : value(TileGenerate.player[p][i - 1]) >= value(t));
				}
			// Play counts a started game under gameNumber plus the AI mode; the loop runs each
			// mode once, so each key reads 1.
			assertEquals(1, saved().getInt("gameNumber" + mode, 0));
			assertEquals(0, TileGenerate.score[1]);
			assertFalse(TileGenerate.p0Used[2]);
			assertEquals(MainMenuActivity.dice, TileGenerate.starter);
			assertEquals(-2, TileGenerate.leaderTilePower);
			Host.idle(500);
			assertTrue(deal.isFinishing());
			assertEquals(".TileDisplay", opened(deal));
		}
	}

	/** Job 8: OK starts a trick; taps select tiles and turn Hit and Pass on; Hit leads face up, Pass plays face down. */
	@Test
	public void playAHand() {
		TileDisplay game = deal(2, 0, 0);
		// OK starts the trick and hides itself; tapping Hit before any tile is selected leaves the
		// trick running.
		Host.tap(game, game.okSprite);
		assertFalse(game.okSprite.isVisible());
		Host.tap(game, game.hitSprite);
		assertFalse(TileGenerate.buttonOkOn);
		Sprite tile = game.p0Sprite[3];
		float y = tile.getY();
		// The first tap lifts a tile by 15 px and the second drops it; the third tap selects it
		// again.
		Host.tap(game, tile);
		assertEquals(y - 15, tile.getY(), 0);
		Host.tap(game, tile);
		assertEquals(y, tile.getY(), 0);
		Host.tap(game, tile);
		assertEquals(1f, game.hitSprite.getAlpha(), 0);
		// A single tile is a valid lead, so Hit turns on; Pass stays dimmed at 0.3 because the
		// leader may not pass.
		assertEquals(0.3f, game.passSprite.getAlpha(), 0.001);
		Host.tap(game, game.hitSprite);
		boolean beaten = false;
		// States above 8 are AI seats playing face up, and the test expects one of those exactly
		// when seat 0 no longer leads.
		for (int state : TileGenerate.tileState) beaten |= state > 8;
		assertEquals(beaten, TileGenerate.leader != 0);
		assertEquals(8, TileGenerate.tileState[TileGenerate.player[0][3]]);
		// A tile played face up moves to 15 px above the vertical centre line.
		assertEquals(StartActivity.CenterH - 15, tile.getY(), 0);
		Host.idle(2000);
		assertTrue(game.okSprite.isVisible());
		for (int seat = 1; seat < 4; seat++) assertEquals(1, shownTiles(game, seat));
		int leader = TileGenerate.leader;
		Host.tap(game, game.okSprite);
		// With a one-tile trick, the winner gets one point and leads the next trick.
		assertEquals(1, TileGenerate.score[leader]);
		assertEquals(leader, TileGenerate.starter);
		assertFalse(tile.isVisible());

		game = deal(2, 0, 2);
		Host.tap(game, game.okSprite);
		// With seat 2 leading, the 1000 ms idle lets seats 2 and 3 play before seat 0's turn.
		Host.idle(1000);
		int count = TileGenerate.leaderSelectCount;
		assertEquals(count, shownTiles(game, 2));
		assertEquals(count, shownTiles(game, 3));
		for (int i = 0; i < count; i++) Host.tap(game, game.p0Sprite[i]);
		assertEquals(1f, game.passSprite.getAlpha(), 0);
		Host.tap(game, game.passSprite);
		assertEquals(count, shownTiles(game, 0));
		// State 4 is seat 0 face down, the result of passing.
		assertEquals(4, TileGenerate.tileState[TileGenerate.player[0][0]]);
		Host.idle(1000);
		// Seat 1 plays after seat 0, and then OK comes back for the finished trick.
		assertEquals(count, shownTiles(game, 1));
		assertTrue(game.okSprite.isVisible());
	}

	/** Job 9: the last trick settles the game, saves it, shows the scoreboard; Continue and Return. */
	@Test
	public void endOfGameSettlesSavesAndContinues() {
		TileDisplay game = deal(2, 0, -1);
		playGame(game);
		int[] s = TileGenerate.score;
		assertTrue(game.scoreboardSprite.isVisible() && game.quitSprite.isVisible());
		// Scoreboard texts 4 to 7 are the four final scores in seat order.
		assertEquals("[" + s[0] + ", " + s[1] + ", " + s[2] + ", " + s[3] + "]", texts(game.scene).subList(4, 8).toString());
		assertEquals(1, saved().getInt("gameNumberFinish2", 0));
		assertEquals(s[0], saved().getInt("gameScore2", 0));
		// A win is recorded exactly when seat 0 took the last trick.
		assertEquals(TileGenerate.leader == 0 ? 1 : 0, saved().getInt("gameNumberWin2", 0));
		int leader = TileGenerate.leader;
		Host.tap(game, game.continueSprite);
		assertTrue(game.isFinishing());
		Host.idle(10);
		TileGenerate deal = Host.next(game);
		// The winner of the last trick leads the new game.
		assertEquals(leader, TileGenerate.starter);
		Host.idle(500);
		game = Host.next(deal);
		playGame(game);
		assertEquals(2, saved().getInt("gameNumberFinish2", 0));
		Host.tap(game, game.quitSprite);
		assertTrue(game.isFinishing());
	}

	/** Job 10: in speed mode 1 OK presses itself at the start and after each trick. */
	@Test
	public void speedModeOnePressesOk() {
		TileDisplay game = deal(2, 1, 2);
		assertFalse(game.okSprite.isVisible() || TileGenerate.buttonOkOn);
		Host.idle(1000);
		int count = TileGenerate.leaderSelectCount;
		for (int i = 0; i < count; i++) Host.tap(game, game.p0Sprite[i]);
		Host.tap(game, game.passSprite);
		Host.idle(1000);
		assertFalse(game.okSprite.isVisible() || TileGenerate.buttonOkOn);
		int[] s = TileGenerate.score;
		// The trick's winner scores one point per tile led, so the points in play add up to count,
		// and round drops from 8 by count.
		assertEquals(count, s[0] + s[1] + s[2] + s[3]);
		assertEquals(8 - count, TileGenerate.round);
	}

	/** Job 11, and the AI's plays staying legal: mode 1 seats two players, mode 2 four. */
	@Test
	public void aiModesSeatTheirPlayers() {
		boolean seatOneOrThreeLed = false;
		for (int g = 0; g < 16; g++) {
			int mode = 1 + g % 2;
			TileDisplay game = deal(mode, 0, -1);
			playGame(game);
			boolean led = false;
			// States 9 and 11 are face-up tiles from seats 1 and 3.
			for (int state : TileGenerate.tileState) led |= state == 9 || state == 11;
			List<String> finals = texts(game.scene).subList(4, 8);
			int[] s = TileGenerate.score;
			// In mode 1 seats 1 and 3 never play face up, seats 0 and 2 trade a zero-sum score,
			// and the scoreboard shows blanks for seats 1 and 3.
			if (mode == 1) {
				assertFalse(led);
				assertEquals(0, s[0] + s[2]);
				assertEquals("[" + s[0] + ",    , " + s[2] + ",    ]", finals.toString());
			} else {
				seatOneOrThreeLed |= led;
				// In mode 2 the four scores add up to zero.
				assertEquals(0, s[0] + s[1] + s[2] + s[3]);
				assertEquals(String.valueOf(s[3]), finals.get(3));
			}
		}
		// Over the eight mode 2 games, seat 1 or 3 must have played face up at least once.
		assertTrue(seatOneOrThreeLed);
	}

	/** Job 12: Back opens the return popup, which alone takes touches; No or Back close it; Yes leaves. */
	@Test
	public void backPopupInTheGame() {
		TileDisplay game = deal(2, 0, -1);
		Host.back(game);
		assertNotNull(game.scene.getChildScene());
		// While the popup is open it takes every touch, so the tap on OK changes nothing.
		Host.tap(game, game.okSprite);
		assertTrue(game.okSprite.isVisible());
		Host.back(game);
		assertNull(game.scene.getChildScene());
		Host.back(game);
		// Item 1 is No and item 0 is Yes.
		Host.tap(game, MenuTest.item(game.mPopUpMenuScene, 1));
		assertNull(game.scene.getChildScene());
		assertFalse(game.isFinishing());
		Host.back(game);
		Host.tap(game, MenuTest.item(game.mPopUpMenuScene, 0));
		assertTrue(game.isFinishing());
	}

	/** Job 13: a game screen created again mid-hand redraws the trick from the deal's state. */
	@Test
	public void rebuildRedrawsTheHand() {
		TileDisplay game = deal(2, 0, 2);
		Host.tap(game, game.okSprite);
		Host.idle(1000);
		int count = TileGenerate.leaderSelectCount;
		// The screen is rebuilt mid-trick, after seats 2 and 3 have played and before seat 0's
		// turn.
		game = rebuild();
		assertFalse(game.okSprite.isVisible());
		// After 3 ms the redraw shows seats 2 and 3 with count tiles each, and seat 1 still
		// without any.
		Host.idle(3);
		assertEquals(0, shownTiles(game, 1));
		assertEquals(count, shownTiles(game, 2));
		assertEquals(count, shownTiles(game, 3));
		for (int i = 0; i < count; i++) Host.tap(game, game.p0Sprite[i]);
		Host.tap(game, game.passSprite);
		Host.idle(1000);
		// Rebuilding after the trick has ended must bring back the OK button and all four seats'
		// tiles.
		game = rebuild();
		assertTrue(game.okSprite.isVisible());
		assertEquals(count, shownTiles(game, 0));
		Host.idle(3);
		for (int seat = 1; seat < 4; seat++) assertEquals(count, shownTiles(game, seat));
		playGame(game);
		game = rebuild();
		assertTrue(game.scoreboardSprite.isVisible() && game.continueSprite.isVisible());
		// Scoreboard text 6 is seat 2's score, which shows that the rebuilt scoreboard reads the
		// saved scores.
		assertEquals(String.valueOf(TileGenerate.score[2]), texts(game.scene).get(6));
	}

	/** Job 14: the game screen lays the banner over its render surface and destroys it on close. */
	@Test
	public void bannerOverTheRenderSurface() {
		TileDisplay game = deal(2, 0, -1);
		// The content view's first child is a frame holding the render surface at index 0 and the
		// banner at index 1.
		ViewGroup frame = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(frame.getChildAt(0) instanceof RenderSurfaceView);
		AdView banner = (AdView) frame.getChildAt(1);
		assertEquals(AdView.VISIBLE, banner.getVisibility());
		// Running the activity through pause, stop and destroy must destroy the banner as well.
		Host.last.pause().stop().destroy();
		assertTrue(banner.isDestroyed());
	}
}
