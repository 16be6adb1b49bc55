/*
 * Robolectric tests for the main menu, its quit popup, settings, statistics, tutorials, and the
 * guard that closes screens opened before their dependencies have loaded. The static helpers here
 * are shared with GameTest and RulesTest: saved reads the preferences file, opened names the
 * activity started next, texts collects a scene's changeable texts, and item fetches a popup
 * entry. Settings live both in the preferences file and in static fields of Settings and the
 * activities, so tests write one and check the other.
 */
package com.melvolor.h9e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	static SharedPreferences saved() {
		// Every saved figure and setting in these tests is read from this one file; mode 0 makes
		// it private to the app.
		return RuntimeEnvironment.getApplication().getSharedPreferences("SAVEDDATA.txt", 0);
	}

	static String opened(Activity from) {
		// The short class name is relative to the package and so starts with a dot, for example
		// ".TileGenerate".
		return shadowOf(from).getNextStartedActivity().getComponent().getShortClassName();
	}

	static List<String> texts(Scene scene) {
		List<String> texts = new ArrayList<>();
		// Only the scene's last child is searched, and the children's order is kept, so tests can
		// pick a text by its position.
		for (Entity e : scene.getLastChild().getChildren())
			if (e instanceof ChangeableText) texts.add(((ChangeableText) e).getText());
		return texts;
	}

	static Sprite item(MenuScene popup, int index) {
		// Index 0 is Yes and index 1 is No in every popup these tests use.
		return (Sprite) popup.getMenuItems().get(index);
	}

	/** Job 2: the menu loads the saved settings, plays its music and opens each screen. */
	@Test
	public void mainMenuLoadsSettingsAndOpensEachScreen() {
		// The values are saved before the menu opens, so the asserts below show that the menu
		// loads them into Settings.
		saved().edit().putInt("mode", 2).putInt("AIMode", 1).putInt("speedMode", 1).commit();
		MainMenuActivity menu = Host.menu();
		assertEquals(31, MainMenuActivity.Tiles[31].getMasterNum());
		assertEquals(1, MainMenuActivity.Tiles[3].getSpecial());
		assertEquals(2, Settings.getMode());
		assertEquals(1, Settings.getAIMode());
		assertEquals(0, Settings.getMusicMode());
		assertEquals(1, Settings.getSpeedMode());
		assertTrue(MainMenuActivity.mMusic.isPlaying() && MainMenuActivity.mMusic.isLooping());

		Host.tap(menu, menu.playButton);
		Host.idle(10);
		// Play chooses only seat 0 or seat 2 to start.
		assertTrue(MainMenuActivity.dice == 0 || MainMenuActivity.dice == 2);
		assertEquals(".TileGenerate", opened(menu));
		Host.tap(menu, menu.optionButton);
		Host.idle(10);
		assertEquals(".SettingsMenu", opened(menu));
		Host.tap(menu, menu.tutorialButton);
		// The tutorial button shows its toast at once and opens the screen only after the 5 ms
		// idle.
		assertEquals("Loading Tutorial", ShadowToast.getTextOfLatestToast());
		Host.idle(5);
		assertEquals(".Tutorials", opened(menu));
		Host.tap(menu, menu.resultButton);
		Host.idle(10);
		assertEquals(".Statistics", opened(menu));

		// Host.last is the menu's controller here, so this pauses the menu, and that must stop the
		// music.
		Host.last.pause();
		assertFalse(MainMenuActivity.mMusic.isPlaying());
	}

	/** Job 3: Back opens the quit popup, which alone takes touches; No or Back close it; Yes quits. */
	@Test
	public void quitPopup() {
		MainMenuActivity menu = Host.menu();
		Host.back(menu);
		// Back hides the play, option and tutorial buttons; the result button is still tested by
		// tapping it, and the popup must absorb that tap so nothing starts.
		assertFalse(menu.playButton.isVisible() || menu.optionButton.isVisible() || menu.tutorialButton.isVisible());
		Host.tap(menu, menu.resultButton);
		Host.idle(10);
		assertNull(shadowOf(menu).getNextStartedActivity());
		Host.tap(menu, item(menu.mPopUpMenuScene, 1));
		assertTrue(menu.playButton.isVisible() && menu.optionButton.isVisible() && menu.tutorialButton.isVisible());
		// The first Back opens the popup again and the second closes it.
		Host.back(menu);
		Host.back(menu);
		assertTrue(menu.playButton.isVisible());
		assertFalse(menu.isFinishing());
		Host.back(menu);
		Host.tap(menu, item(menu.mPopUpMenuScene, 0));
		assertTrue(menu.isFinishing());
	}

	static boolean[] shown(SettingsMenu settings) {
		boolean[] shown = new boolean[9];
		// Visibility of the nine option buttons, in index order.
		for (int i = 0; i < 9; i++) shown[i] = settings.optionButton[i].isVisible();
		return shown;
	}

	/** Job 4: each group shows its setting; a tap stores and shows it; saved choices come back. */
	@Test
	public void settingsShowStoreAndReloadChoices() {
		MainMenuActivity menu = Host.menu();
		SettingsMenu settings = Host.open(menu, menu.optionButton, 10);
		// Default settings show buttons 0, 3, 6 and 7.
		assertEquals("[true, false, false, true, false, false, true, true, false]", java.util.Arrays.toString(shown(settings)));
		Host.tap(settings, settings.optionButton[2]);
		Host.tap(settings, settings.optionButton[4]);
		Host.tap(settings, settings.optionButton[5]);
		Host.tap(settings, settings.optionButton[8]);
		assertEquals("[false, false, true, false, true, true, false, false, true]", java.util.Arrays.toString(shown(settings)));
		// The taps have stored musicMode 1 and stopped the music; tapping button 3 below starts it
		// again.
		assertFalse(MainMenuActivity.mMusic.isPlaying());
		assertEquals(1, saved().getInt("musicMode", 0));
		Host.tap(settings, settings.optionButton[3]);
		assertTrue(MainMenuActivity.mMusic.isPlaying());
		Host.tap(settings, settings.leaveButton);
		assertTrue(settings.isFinishing());

		// The statics are changed just before reopening, so the asserts show that the fresh menu
		// overwrites them with what the taps saved.
		Settings.setMode(0);
		Settings.setAIMode(2);
		Host.menu();
		assertEquals(2, Settings.getMode());
		assertEquals(0, Settings.getMusicMode());
		assertEquals(1, Settings.getAIMode());
		assertEquals(1, Settings.getSpeedMode());
	}

	/** Job 5: both AI modes' figures, 0% with no games, medals; Clear asks, No keeps, Yes clears. */
	@Test
	public void statisticsShowFiguresAndClear() {
		// Only mode 2 figures are saved; mode 1's keys stay absent and read as 0.
		saved().edit().putInt("gameNumber2", 40).putInt("gameNumberFinish2", 35).putInt("gameNumberWin2", 20)
				.putInt("gameScore2", 60).commit();
		MainMenuActivity menu = Host.menu();
		Statistics stats = Host.open(menu, menu.resultButton, 10);
		// Mode 1 shows zeros with a 0% rate when it has no games. Mode 2's rate is wins over
		// games: 20 / 40 = 50%. The first text equals the score total, 60 + 0.
		assertEquals("[60, 0, 0, 0, 0%, 0, 40, 35, 20, 50%, 60]", texts(stats.scene).toString());
		for (int j = 0; j < 3; j++) {
			assertFalse(stats.medalSprite[1][j].isVisible() || stats.medalSprite[4][j].isVisible());
			assertTrue(stats.medalSprite[6][j].isVisible() && stats.medalSprite[7][j].isVisible());
		}
		assertTrue(stats.medalSprite[0][1].isVisible());
		assertFalse(stats.medalSprite[0][2].isVisible());

		Host.tap(stats, stats.clearButtonSprite);
		assertNotNull(stats.scene.getChildScene());
		// No leaves the figures saved; Yes below sets all eight keys to 0, which reading with a
		// default of -1 shows were written, and then closes the screen.
		Host.tap(stats, item(stats.mPopUpMenuScene, 1));
		assertNull(stats.scene.getChildScene());
		assertEquals(40, saved().getInt("gameNumber2", 0));
		Host.tap(stats, stats.clearButtonSprite);
		Host.tap(stats, item(stats.mPopUpMenuScene, 0));
		assertEquals("Scores Cleared", ShadowToast.getTextOfLatestToast());
		for (String key : new String[] {"gameNumber", "gameNumberFinish", "gameNumberWin", "gameScore"})
			for (int mode = 1; mode <= 2; mode++) assertEquals(0, saved().getInt(key + mode, -1));
		assertTrue(stats.isFinishing());
	}

	static int page(Tutorials t) {
		int shown = -1;
		// The asserts inside the loop fail if more than one page is visible; -1 means no page is
		// shown.
		for (int i = 1; i < t.face.length; i++) if (t.face[i].isVisible()) { assertEquals(-1, shown); shown = i; }
		return shown;
	}

	/** Job 6: each tutorial opens at its first page and pages within its bounds; Back steps out. */
	@Test
	public void tutorialsPageWithinEachTutorial() {
		MainMenuActivity menu = Host.menu();
		Tutorials tut = Host.open(menu, menu.tutorialButton, 5);
		// Tutorial 2 spans pages 16 to 22: Prev is hidden and ignored on the first page, and Next
		// on the last.
		Host.tap(tut, tut.tutor2);
		assertEquals(16, page(tut));
		assertFalse(tut.prevSprite.isVisible());
		Host.tap(tut, tut.prevSprite);
		assertEquals(16, page(tut));
		for (int i = 0; i < 6; i++) Host.tap(tut, tut.nextSprite);
		assertEquals(22, page(tut));
		assertFalse(tut.nextSprite.isVisible());
		Host.tap(tut, tut.nextSprite);
		assertEquals(22, page(tut));
		Host.tap(tut, tut.prevSprite);
		assertEquals(21, page(tut));
		assertTrue(tut.nextSprite.isVisible());

		// Back from a page returns to the tutorial chooser; Back from the chooser closes the
		// screen.
		Host.back(tut);
		assertTrue(tut.tutor1.isVisible() && tut.frame.isVisible());
		assertFalse(tut.isFinishing());
		Host.tap(tut, tut.tutor3);
		assertEquals(23, page(tut));
		Host.back(tut);
		Host.tap(tut, tut.tutor1);
		assertEquals(1, page(tut));
		Host.back(tut);
		Host.back(tut);
		assertTrue(tut.isFinishing());
	}

	/** Job 15: a screen opened before the ones it needs have loaded shows its toast and quits. */
	@Test
	public void crashGuardQuitsUnloadedScreens() {
		Host.menu();
		// Setting these to 1 makes the guard in each screen below trip; the finally block puts
		// back 5 even if an expectation fails.
		StartActivity.resumeError = 1;
		TileGenerate.resumeError = 1;
		try {
			expectQuit(MainMenuActivity.class, "Game Crash from Main Menu");
			// The main menu still loads after its guard, which marks it loaded again.
			MainMenuActivity.resumeError = 1;
			expectQuit(SettingsMenu.class, "Game Crash from Settings");
			expectQuit(Tutorials.class, "Game Crash from Tutorial");
			expectQuit(Statistics.class, "Game Crash from Statistics");
			// The game screen's toast has no "from" part.
			expectQuit(TileDisplay.class, "Game Crash");
		} finally {
			StartActivity.resumeError = 5;
			MainMenuActivity.resumeError = 5;
			TileGenerate.resumeError = 5;
		}
	}

	static void expectQuit(Class<? extends Activity> screen, String toast) {
		// setup() runs create, start and resume, and the guard acts there, so the toast and
		// finishing can be checked at once.
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertTrue(screen + " stayed open", activity.isFinishing());
	}
}
