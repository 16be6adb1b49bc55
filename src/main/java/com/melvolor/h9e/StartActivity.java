/*
 * Shows a centred splash image for two seconds, then opens MainMenuActivity and closes itself.
 * While building the engine it works out a camera size from the display's aspect ratio. It stores
 * that size and its centre in public static fields that SettingsMenu reads. Each lifecycle step
 * writes its own stage number, 2 to 5, into resumeError.
 */
package com.melvolor.h9e;

import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class StartActivity extends BaseGameActivity {
	// ===========================================================
	// Constants
	// ===========================================================

	public static final int EFFECTIVE_CAMERA_WIDTH = 720;
	public static final int EFFECTIVE_CAMERA_HEIGHT = 480;
	/**
	 * Public statics filled in by onLoadEngine; other screens read these for their camera size and
	 * layout.
	 */
	public static int effectiveWidth;
	public static int effectiveHeight;
	public static int height;
	public static int width;
	public static int CenterH;
	public static int CenterW;
	/**
	 * Stage marker: 1 at class load, then 2-5 as onLoadEngine, onLoadResources, onLoadScene and
	 * onLoadComplete run.
	 */
	public static int resumeError = 1;
	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private TextureRegion mSplashTextureRegion;
	private Handler mHandler;
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public Engine onLoadEngine() {
		resumeError = 2;
		mHandler = new Handler();
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay()
		.getMetrics(metrics);
		height = metrics.heightPixels;
		width = metrics.widthPixels;
		// Keeps the 720x480 design area fully visible and stretches the other axis. An 800x480
		// display (ratio 1.67) gives 800x480; a 1024x768 display (ratio 1.33) gives 720x540.
		double aspectRatio = (double)width / (double)height;
		boolean isWideScreen = aspectRatio > 1.5;
		if (isWideScreen){
			effectiveWidth = (int) ((EFFECTIVE_CAMERA_HEIGHT) * aspectRatio);
			effectiveHeight = EFFECTIVE_CAMERA_HEIGHT;
		}
		else {
			effectiveWidth = EFFECTIVE_CAMERA_WIDTH;
			effectiveHeight = (int) ((EFFECTIVE_CAMERA_WIDTH) / aspectRatio);
		}
		// Integer halves of the effective size; layouts add design offsets to these.
		CenterH = effectiveHeight / 2;
		CenterW = effectiveWidth / 2;
		this.mCamera = new Camera(0, 0, effectiveWidth, effectiveHeight);
		EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						effectiveWidth, effectiveHeight), this.mCamera);
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		Engine engine = new Engine(engineOptions);
		return engine;
	}

	public void onLoadResources() {
		resumeError = 3;

		// The factory's asset path is static and shared, so it must be set before creating the
		// splash region.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(2048, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSplashTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlas, this,
						"SplashScreen.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

	}

	public Scene onLoadScene() {
		resumeError = 4;
		this.mEngine.registerUpdateHandler(new FPSLogger());
		final Scene scene = new Scene(1);
		scene.setBackground(new ColorBackground(0, 0, 0));

		// Centres the splash image within the effective camera area.
		final float centerX = (effectiveWidth - mSplashTextureRegion
				.getWidth()) / 2;
		final float centerY = (effectiveHeight - mSplashTextureRegion
				.getHeight()) / 2;
		final Sprite splash = new Sprite(centerX, centerY,
				mSplashTextureRegion);
		scene.getLastChild().attachChild(splash);

		return scene;
	}

	public void onLoadComplete() {
		resumeError = 5;
		// mLaunchTask runs after 2000 ms on the Handler made in onLoadEngine.
		mHandler.postDelayed(mLaunchTask, 2000);
	}

	/**
	 * Opens the main menu, then finishes the splash so that going back does not return to it.
	 */
	private Runnable mLaunchTask = new Runnable() {
		public void run() {
			Intent myIntent = new Intent(StartActivity.this,
					MainMenuActivity.class);
			StartActivity.this.startActivity(myIntent);
			finish();
		}
	};

}
