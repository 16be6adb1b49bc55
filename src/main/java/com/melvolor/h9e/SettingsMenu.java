/*
 * Shows the settings screen, which has four groups of option sprites (mode, music, AI and speed)
 * over a centred background, plus a leave button. Each group shows only the sprite of its current
 * choice. Touching an option stores it through Settings, writes the same value to
 * MainMenuActivity.savedDataEditor, and shows that sprite in place of the rest of its group. The
 * lifecycle runs in order: the engine is built, then textures and the sound are loaded, then the
 * scene and touch handlers are built. onLoadComplete then shows the saved choices and moves each
 * sprite to its place. Layout offsets assume a 720x480 design area centred on StartActivity's
 * CenterW/CenterH.
 */
package com.melvolor.h9e;

import android.widget.Toast;

import java.io.IOException;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.andengine.ui.IGameInterface;

public class SettingsMenu extends BaseGameActivity {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int EFFECTIVE_CAMERA_WIDTH = 720;
	private static final int EFFECTIVE_CAMERA_HEIGHT = 480;
	/**
	 * These static finals are copied from StartActivity once, when this class is initialised, so
	 * StartActivity.onLoadEngine must already have set them; if it has not, they stay 0 for the
	 * life of the process.
	 */
	private static final int CAMERA_WIDTH = StartActivity.effectiveWidth;
	private static final int CAMERA_HEIGHT = StartActivity.effectiveHeight;
	private static final int CenterW = StartActivity.CenterW;
	private static final int CenterH = StartActivity.CenterH;
	// ===========================================================
	// Fields
	// ===========================================================
	protected Camera mCamera;
	protected Scene mMainScene;
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private TextureRegion mFaceTextureRegion;
	/**
	 * The click sound played by every button on ACTION_UP.
	 */
	Sound mButtonSound;
	private BitmapTextureAtlas mLeaveButtonTexture;
	private TextureRegion mLeaveButton;
	Sprite leaveButton;
	/**
	 * Nine option sprites in fixed groups: 0-2 mode, 3-4 music, 5-6 AI, 7-8 speed. Index i is
	 * drawn from mButtonTextureRegion[i].
	 */
	Sprite[] optionButton = new Sprite[9];
	private BitmapTextureAtlas[] mButtonTexture = new BitmapTextureAtlas[9];
	private TextureRegion[] mButtonTextureRegion = new TextureRegion[9];
	

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {

		// Camera and ratio policy use StartActivity's computed size, so this screen letterboxes
		// the same way as the splash screen.
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		engineOptions.setNeedsMusic(true);
		engineOptions.setNeedsSound(true);
		final Engine engine = new Engine(engineOptions);
	
		return engine;
	}

	@Override
	public void onLoadResources() {
		// The factory's asset path is a static setting, so it is set again here before any
		// createFromAsset call; otherwise it would keep whatever path the last activity used.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/MainMenu/");
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlas, this, "SettingBk.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
		
		this.mLeaveButtonTexture = new BitmapTextureAtlas(1024, 512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mLeaveButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mLeaveButtonTexture, this, "leave.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mLeaveButtonTexture);
		
		// Each option image gets its own 256x256 atlas at (0,0), so each image must fit within
		// 256x256 pixels.
		this.mButtonTexture[0] = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mButtonTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonTexture[0], this, "option11.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mButtonTexture[0]);
		
		this.mButtonTexture[1] = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mButtonTextureRegion[1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonTexture[1], this, "option12.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mButtonTexture[1]);
		
		this.mButtonTexture[2] = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mButtonTextureRegion[2] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonTexture[2], this, "option13.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mButtonTexture[2]);
		
		this.mButtonTexture[3] = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mButtonTextureRegion[3] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonTexture[3], this, "option21.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mButtonTexture[3]);
		
		this.mButtonTexture[4] = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mButtonTextureRegion[4] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonTexture[4], this, "option22.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mButtonTexture[4]);
		
		this.mButtonTexture[5] = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mButtonTextureRegion[5] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonTexture[5], this, "option31.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mButtonTexture[5]);
		
		this.mButtonTexture[6] = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mButtonTextureRegion[6] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonTexture[6], this, "option32.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mButtonTexture[6]);
		
		this.mButtonTexture[7] = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mButtonTextureRegion[7] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonTexture[7], this, "option41.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mButtonTexture[7]);
		
		this.mButtonTexture[8] = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mButtonTextureRegion[8] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonTexture[8], this, "option42.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mButtonTexture[8]);
		
		SoundFactory.setAssetBasePath("sfx/");
		MusicFactory.setAssetBasePath("sfx/");
		
		// On IOException the trace is only printed and loading continues.
		try {
			this.mButtonSound = SoundFactory.createSoundFromAsset(this.getSoundManager(),this,"button1.wav");
		} catch (final IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.mMainScene = new Scene(1);
		this.mMainScene.setBackground(new ColorBackground(0,0,0));
		// Centres the background, e.g. an 800-wide camera and a 720-wide image give centerX = 40.
		final float centerX = (CAMERA_WIDTH - this.mFaceTextureRegion.getWidth()) / 2;
		final float centerY = (CAMERA_HEIGHT - this.mFaceTextureRegion
				.getHeight()) / 2;
		final Sprite face = new Sprite(centerX, centerY, this.mFaceTextureRegion);
		// Scene(1) has a single layer, which getLastChild returns, so every sprite goes into that
		// layer.
		this.mMainScene.getLastChild().attachChild(face);
		for (int i=0;i<9;i++)
		{
			// A final copy of i for the anonymous touch handler, which uses it to find its group.
			final int count = i;
			// The starting position count+10 is temporary; onLoadComplete moves each sprite to its
			// real place.
			this.optionButton[i] = new Sprite(count+10,count+10,this.mButtonTextureRegion[i])
			{
				@Override
				public boolean onAreaTouched(
						final TouchEvent pAreaTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					// Only ACTION_UP acts. Down and move events still return true, so every touch
					// on the sprite is consumed.
					switch (pAreaTouchEvent.getAction()) {
					case TouchEvent.ACTION_UP:
						mButtonSound.play();
						if (count < 3){
							Settings.setMode(count);
							MainMenuActivity.savedDataEditor.putInt("mode", count);
							MainMenuActivity.savedDataEditor.commit();
							optionButton[0].setVisible(false);
							optionButton[1].setVisible(false);
							optionButton[2].setVisible(false);
						}if (count > 2 && count < 5){
							Settings.setMusicMode(count - 3);
							MainMenuActivity.savedDataEditor.putInt("musicMode", count - 3);
							MainMenuActivity.savedDataEditor.commit();

							optionButton[3].setVisible(false);
							optionButton[4].setVisible(false);
						}
						
						// Besides storing musicMode, index 3 starts the shared menu music and
						// index 4 pauses it.
						if (count == 3)
						{
							MainMenuActivity.mMusic.play();
						}
						if (count == 4)
						{
							MainMenuActivity.mMusic.pause();
						}
						// AI group: index 5 stores AIMode 1 and index 6 stores AIMode 2, so
						// onLoadComplete adds 4 to get back to the sprite index.
						if (count > 4 && count < 7){
							Settings.setAIMode(count - 4);
							MainMenuActivity.savedDataEditor.putInt("AIMode", count - 4);
							MainMenuActivity.savedDataEditor.commit();
							optionButton[5].setVisible(false);
							optionButton[6].setVisible(false);
						}
						// Speed group: index 7 stores speedMode 0 and index 8 stores speedMode 1.
						if (count > 6){
							Settings.setSpeedMode(count - 7);
							MainMenuActivity.savedDataEditor.putInt("speedMode", count - 7);
							MainMenuActivity.savedDataEditor.commit();
							optionButton[7].setVisible(false);
							optionButton[8].setVisible(false);
						}
						// Runs after the group's sprites are hidden, leaving only the touched
						// choice visible.
						optionButton[count].setVisible(true);
						break;
					}
					return true;
				}
			};
			this.mMainScene.getLastChild().attachChild(this.optionButton[i]);
			this.mMainScene.registerTouchArea(this.optionButton[i]);
			// Every option starts hidden. onLoadComplete then shows one per group, picked from the
			// stored Settings values.
			this.optionButton[i].setVisible(false);
		}
		// Bottom-right of the 720x480 design area. With CenterW 400 and CenterH 240 it sits at
		// (560, 330).
		leaveButton = new Sprite(CenterW + 360 - 200 , CenterH + 240 - 150, mLeaveButton){
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch(pAreaTouchEvent.getAction())
				{
				case TouchEvent.ACTION_UP:
					mButtonSound.play();
					// Closes this activity and returns to whichever activity started it.
					finish();
					break;
				}
				return true;
			}
		};
		this.mMainScene.getLastChild().attachChild(leaveButton);
		this.mMainScene.registerTouchArea(leaveButton);
		return this.mMainScene;
	}

	@Override
	public void onLoadComplete() {
		// Maps stored values back to sprite indices. AIMode 1 shows index 5, and a speedMode of 1
		// shows index 8. A stored value outside its group's range would index past the array.
		this.optionButton[Settings.getMode()].setVisible(true);
		this.optionButton[Settings.getMusicMode()+3].setVisible(true);
		this.optionButton[Settings.getAIMode()+4].setVisible(true);
		this.optionButton[Settings.getSpeedMode()+7].setVisible(true);
		// x = CenterW-360 is the left edge of the centred 720-wide area. With CenterW 400, options
		// sit at x 295, 409 and 523; rows are at design y 110, 178, 245 and 314.
		this.optionButton[0].setPosition(CenterW-360+255, CenterH-240+110);
		this.optionButton[1].setPosition(CenterW-360+369, CenterH-240+110);
		this.optionButton[2].setPosition(CenterW-360+483, CenterH-240+110);
		
		this.optionButton[3].setPosition(CenterW-360+255, CenterH-240+178);
		this.optionButton[4].setPosition(CenterW-360+369, CenterH-240+178);
		this.optionButton[5].setPosition(CenterW-360+255, CenterH-240+245);
		this.optionButton[6].setPosition(CenterW-360+369, CenterH-240+245);
		this.optionButton[7].setPosition(CenterW-360+255, CenterH-240+314);
		this.optionButton[8].setPosition(CenterW-360+369, CenterH-240+314);
	}

	/**
	 * These three callbacks are left empty; this class builds its scene through onLoadEngine,
	 * onLoadResources and onLoadScene.
	 */
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
	}

	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
	}

	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
	}
	
	/**
	 * Music resumes only when it is not already playing and musicMode is 0, and looping is
	 * switched on then.
	 */
	public synchronized void onResumeGame() {
        if (MainMenuActivity.mMusic != null) {
            if (!MainMenuActivity.mMusic.isPlaying() && Settings.getMusicMode() == 0){
            MainMenuActivity.mMusic.play();
            MainMenuActivity.mMusic.setLooping(true);
            }
        }
        super.onResumeGame();
    }
	
	/**
	 * Pauses the music only if it is playing in musicMode 0; in musicMode 1 it was already paused
	 * by the option button.
	 */
	public synchronized void onPauseGame() {
        if (MainMenuActivity.mMusic != null) {
            if (MainMenuActivity.mMusic.isPlaying() && Settings.getMusicMode() == 0) {
            MainMenuActivity.mMusic.pause();
            }
        }
        super.onPauseGame();
    }
	public void onResume()
	{
		super.onResume();

		// Any value of MainMenuActivity.resumeError other than 5 shows a toast and closes this
		// screen.
		if (MainMenuActivity.resumeError != 5){
			Toast.makeText(this, "Game Crash from Settings", Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}
}
