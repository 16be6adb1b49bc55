package com.melvolor.h9e;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** This host's part of a player: starts the game, follows its intents, taps and presses Back. */
final class Host {
	/** The controller of the activity that next() built last. */
	static ActivityController<? extends Activity> last;

	private Host() {
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Starts the launcher activity and lets the splash open the main menu. */
	static MainMenuActivity menu() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		idle(2000);
		return next(start);
	}

	/** Builds the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) throw new AssertionError("no activity started by " + from);
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			last = Robolectric.buildActivity(type, intent).setup();
			return (T) last.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static void tap(Activity a, float x, float y) {
		View surface = find(a.getWindow().getDecorView());
		long now = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Taps a button, lets its delay pass and builds the screen that it opens. */
	static <T extends Activity> T open(Activity from, Sprite button, long delay) {
		tap(from, button);
		idle(delay);
		return next(from);
	}

	static void tap(Activity a, Sprite s) {
		tap(a, s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2);
	}

	static void back(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static View find(View v) {
		if (v instanceof RenderSurfaceView) return v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = find(g.getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}
}
