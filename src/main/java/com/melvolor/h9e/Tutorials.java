/*
 * Shows three paged picture tutorials in an AndEngine activity, with a menu of three selector
 * sprites drawn over a frame. BaseGameActivity calls onLoadEngine, onLoadResources and onLoadScene
 * in turn. They build the camera, load every texture and the click sound, then place all page
 * sprites and buttons in one scene layer. The selector and arrow touch handlers share currentPage,
 * currentTutor and inTutorial, and they only switch sprite visibility rather than rebuilding the
 * scene. The back key leaves a tutorial for the menu or closes the activity, and pause and resume
 * drive the menu music held by MainMenuActivity.
 */
package com.melvolor.h9e;

import android.view.KeyEvent;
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

public class Tutorials extends BaseGameActivity {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int EFFECTIVE_CAMERA_WIDTH = 720;
	private static final int EFFECTIVE_CAMERA_HEIGHT = 480;
	/**
	 * The camera size comes from StartActivity, and page sprites are centered against it in
	 * onLoadScene.
	 */
	private static final int CAMERA_WIDTH = StartActivity.effectiveWidth;
	private static final int CAMERA_HEIGHT = StartActivity.effectiveHeight;
	/**
	 * Reference point for the arrows, the frame and the selectors, which are all placed at fixed
	 * offsets from it.
	 */
	private static final int CenterW = StartActivity.CenterW;
	private static final int CenterH = StartActivity.CenterH;
	
	// First page index of each tutorial; the last entry marks the end of the final tutorial
	private static int [] tutorialPageNumber = new int[4];
	/**
	 * Slot 0 holds the background and slots 1 to 28 hold pages. The last page, 28, is
	 * tutorialPageNumber[3] - 1, so this count must stay one above it.
	 */
	private static int pageCount = 29;

	/**
	 * Holds the asset name of each page while the loading loop runs.
	 */
	String fileName;

	// ===========================================================
	// Fields
	// ===========================================================

	// Tutorial page textures (index 0 is the background)
	private BitmapTextureAtlas[] mPageTexture = new BitmapTextureAtlas[pageCount];
	private TextureRegion[] mPageTextureRegion = new TextureRegion[pageCount];
	/**
	 * face[i] draws mPageTextureRegion[i]. face[0] stays visible as the background, and at most
	 * one page above it is shown at a time.
	 */
	final Sprite[] face = new Sprite[pageCount];
	Sprite nextSprite, prevSprite;
	Sprite frame;
	/**
	 * currentPage indexes face. While inTutorial, currentTutor is 1 to 3, and
	 * tutorialPageNumber[currentTutor - 1] and tutorialPageNumber[currentTutor] give that
	 * tutorial's first page and one past its last.
	 */
	int currentPage, currentTutor;
	/**
	 * True while a tutorial page is on screen. Every touch handler and the back key branch on it,
	 * not on sprite visibility.
	 */
	boolean inTutorial;
	Sound mArrowSound;

	
	
	private BitmapTextureAtlas backgroundFrameTexture;
	private TextureRegion backgroundFrameTextureRegion;
	
	
	private BitmapTextureAtlas mT1Texture;
	private TextureRegion mT1Region;
	private BitmapTextureAtlas mT2Texture;
	private TextureRegion mT2Region;
	private BitmapTextureAtlas mT3Texture;
	private TextureRegion mT3Region;
	Sprite tutor1, tutor2, tutor3;

	protected Camera mCamera;
	
	private BitmapTextureAtlas mPrevButtonTexture;
	private TextureRegion mPrevButtonTextureRegion;
	private BitmapTextureAtlas mNextButtonTexture;
	private TextureRegion mNextButtonTextureRegion;
	
	

	protected Scene scene;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Full screen and landscape; RatioResolutionPolicy keeps the camera's aspect ratio on any
		// display.
		final EngineOptions engineOptions = new EngineOptions(true,	EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);

		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		// Sound must be enabled here so that getSoundManager is available when onLoadResources
		// creates the click sound.
		engineOptions.setNeedsMusic(true);
		engineOptions.setNeedsSound(true);
		final Engine engine = new Engine(engineOptions);

		return engine;
	}

	@Override
	public void onLoadResources() {
		// The table is static, so it is refilled on every load. Tutorial 1 spans pages 1 to 15,
		// tutorial 2 spans 16 to 22, and tutorial 3 spans 23 to 28.
		currentPage = 1;
		currentTutor = 1;
		tutorialPageNumber[0] = 1;
		tutorialPageNumber[1] = 16;
		tutorialPageNumber[2] = 23;
		tutorialPageNumber[3] = 29;
		inTutorial = false;

		SoundFactory.setAssetBasePath("sfx/");
		MusicFactory.setAssetBasePath("sfx/");
		// A failed sound load is only printed, and texture loading still goes on.
		try {
			mArrowSound = SoundFactory.createSoundFromAsset(getSoundManager(), this, "button1.wav");
			
		} catch (final IOException e) {
			e.printStackTrace();
		}
		
		
		// createFromAsset resolves names against the last base path set. Only the background comes
		// from the MainMenu folder; everything after this comes from the Tutorials folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/MainMenu/");
		mPageTexture[0] = new BitmapTextureAtlas(2048, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The region is placed at 0,0 and takes the image's own size, which the centering in
		// onLoadScene relies on.
		mPageTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPageTexture[0], this, "PlayBk.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture( mPageTexture[0] );
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/Tutorials/");
		
		this.backgroundFrameTexture = new BitmapTextureAtlas(2048, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.backgroundFrameTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.backgroundFrameTexture, this, "tutorial_main.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture( backgroundFrameTexture );
		
		// Starts at 1 because slot 0 already holds the background, so this loads 1.png through
		// 28.png, one atlas per page.
		for (int j = 1; j < pageCount; j++){
			fileName = Integer.toString(j) + ".png";
			mPageTexture[j] = new BitmapTextureAtlas(2048, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mPageTextureRegion[j] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPageTexture[j], this, fileName, 0, 0);
			this.mEngine.getTextureManager().loadTexture(mPageTexture[j] );
		}
		
		this.mNextButtonTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mNextButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mNextButtonTexture, this, "next.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture( mNextButtonTexture );
		
		this.mPrevButtonTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mPrevButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPrevButtonTexture, this, "prev.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture( mPrevButtonTexture );

		this.mT1Texture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mT1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mT1Texture, this, "T1.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture( mT1Texture );
		this.mT2Texture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mT2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mT2Texture, this, "T2.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture( mT2Texture );
		this.mT3Texture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mT3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mT3Texture, this, "T3.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture( mT3Texture );
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// One layer, which getLastChild returns. Attach order is draw order: pages, then arrows,
		// frame and selectors. While the frame is visible it covers the pages and the arrows.
		this.scene = new Scene(1);
		this.scene.setBackground(new ColorBackground(0, 0, 0));		

		for (int i = 0; i < pageCount; i++){
			// Centers each page in the camera; for example, an 800-wide camera and a 720-wide page
			// give x = (800 - 720) / 2 = 40.
			final float centerX = (CAMERA_WIDTH - mPageTextureRegion[i].getWidth()) / 2;
			final float centerY = (CAMERA_HEIGHT - mPageTextureRegion[i].getHeight()) / 2;

			face[i] = new Sprite(centerX, centerY, mPageTextureRegion[i]);
			scene.getLastChild().attachChild(face[i]);
			face[i].setVisible(false);
		}
		// Only the background shows at start; the frame and selectors form the menu.
		face[0].setVisible(true);
		
		// Sits 290 to the right of CenterW (360 - 70) and 30 above CenterH.
		nextSprite = new Sprite(CenterW +360 - 70.0f, CenterH -30.0f, this.mNextButtonTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				switch(pAreaTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if (inTutorial) {
						// The last page of the current tutorial is
						// tutorialPageNumber[currentTutor] - 1; in tutorial 1 that is 16 - 1 = 15,
						// so a tap there does nothing.
						if (currentPage != tutorialPageNumber[currentTutor] - 1) {
							face[currentPage].setVisible(false);
							face[currentPage + 1].setVisible(true);
							prevSprite.setVisible(true);
							currentPage++;
							mArrowSound.play();
						}
						// Checked after the increment, so the arrow hides on the same tap that
						// reaches the last page.
						if (currentPage == tutorialPageNumber[currentTutor] - 1){
							nextSprite.setVisible(false);
						}
					}
					break;
				}
				// Returns true for every action, so the event always counts as handled by this
				// area.
				return true;
			};
		};
		scene.getLastChild().attachChild(nextSprite);
		scene.registerTouchArea(nextSprite);
		nextSprite.setVisible(false);

		// Mirrors the next arrow: 340 to the left of CenterW, at the same height.
		prevSprite = new Sprite(CenterW -360 + 20.0f, CenterH -30.0f, this.mPrevButtonTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				switch(pAreaTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if (inTutorial){
						// The first page is tutorialPageNumber[currentTutor - 1]; in tutorial 3
						// that is 23, below which the arrow does nothing.
						if (currentPage != tutorialPageNumber[currentTutor - 1]) {
							face[currentPage].setVisible(false);
							face[currentPage - 1].setVisible(true);
							nextSprite.setVisible(true);
							currentPage--;
							mArrowSound.play();
						}
						// Checked after the decrement, so the arrow hides on the tap that lands on
						// the first page.
						if (currentPage == tutorialPageNumber[currentTutor - 1] ){
							prevSprite.setVisible(false);
						}
					}
					break;
				}
				return true;
			};
		};
		scene.getLastChild().attachChild(prevSprite);
		scene.registerTouchArea(prevSprite);
		prevSprite.setVisible(false);
		
		// frame
		frame = new Sprite(CenterW - 360, CenterH - 240, this.backgroundFrameTextureRegion);
		// The frame is offset 360 left and 240 up from the CenterW/CenterH point.
		scene.getLastChild().attachChild(frame);
		frame.setVisible(true);
		
		
		// The three selectors share one x and are stacked 80 apart, at CenterH - 20, + 60 and +
		// 140.
		tutor1 = new Sprite(CenterW - 86.0f, CenterH - 20.0f, this.mT1Region) {
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				switch(pAreaTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					// Acts only from the menu. It opens page 1, which equals
					// tutorialPageNumber[0], so prev stays hidden and only next is shown.
					if (inTutorial != true) {
						currentPage = 1;
						currentTutor = 1;
						frame.setVisible(false);
						face[currentPage].setVisible(true);
						nextSprite.setVisible(true);
						tutor1.setVisible(false);
						tutor2.setVisible(false);
						tutor3.setVisible(false);

						mArrowSound.play();
						inTutorial = true;
					}
					break;
				}
				return true;
			};
		};
		scene.getLastChild().attachChild(tutor1);
		scene.registerTouchArea(tutor1);

		tutor2 = new Sprite( CenterW - 86.0f, CenterH + 60.0f, this.mT2Region) {
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				switch(pAreaTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if (inTutorial != true) {
						// Tutorial 2 opens on page 16, and its next arrow stops at 22.
						currentPage = tutorialPageNumber[1];
						currentTutor = 2;
						frame.setVisible(false);
						face[currentPage].setVisible(true);
						nextSprite.setVisible(true);
						tutor1.setVisible(false);
						tutor2.setVisible(false);
						tutor3.setVisible(false);

						mArrowSound.play();
						inTutorial = true;
					}
					break;
				}
				return true;
			};
		};
		scene.getLastChild().attachChild(tutor2);
		scene.registerTouchArea(tutor2);
		
		
		tutor3 = new Sprite(CenterW -86.0f, CenterH + 140.0f, this.mT3Region) {
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				switch(pAreaTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if (inTutorial != true) {
						// Tutorial 3 opens on page 23, and its next arrow stops at 28.
						currentPage = tutorialPageNumber[2];
						currentTutor = 3;
						frame.setVisible(false);
						face[currentPage].setVisible(true);
						nextSprite.setVisible(true);
						tutor1.setVisible(false);
						tutor2.setVisible(false);
						tutor3.setVisible(false);
						mArrowSound.play();
						inTutorial = true;
					}
					break;
				}
				return true;
			};
		};
		scene.getLastChild().attachChild(tutor3);
		scene.registerTouchArea(tutor3);
		
		// With binding on, move and up events go to the area that received the matching down, even
		// if the finger leaves it.
		scene.setTouchAreaBindingEnabled(true);
		
		return this.scene;

	}

	@Override
	public void onLoadComplete() {

	}
	
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN){
			// From the menu the activity closes; inTutorial is unchanged, so the block below is
			// skipped.
			if (inTutorial == false){
				finish();
			}
			if (inTutorial == true){
				// Hides the current page and restores the menu, matching the state onLoadScene
				// builds.
				face[currentPage].setVisible(false);
				inTutorial = false;
				nextSprite.setVisible(false);
				prevSprite.setVisible(false);
				tutor1.setVisible(true);
				tutor2.setVisible(true);
				tutor3.setVisible(true);
				frame.setVisible(true);
				// Both are zeroed; every selector sets them again before any arrow can use them.
				currentPage = 0;
				currentTutor = 0;
			}
			// Both branches consume the back press, so the base class never handles it.
			return true;
		}
		else
			return super.onKeyDown(pKeyCode, pEvent);
	}

	@Override
	public synchronized void onResumeGame() {
		// The music object lives in MainMenuActivity and may be null. It restarts, looping, only
		// when paused and when Settings.getMusicMode() returns 0.
		if (MainMenuActivity.mMusic != null) {
			if(!MainMenuActivity.mMusic.isPlaying() && Settings.getMusicMode() == 0){
				MainMenuActivity.mMusic.play();
				MainMenuActivity.mMusic.setLooping(true);
			}
		}
		// The music is handled before the engine resumes.
		super.onResumeGame();
	}

	@Override
	public synchronized void onPauseGame() {
		if (MainMenuActivity.mMusic != null) {
			// Pauses only music that is playing and only under music mode 0, matching the resume
			// condition.
			if(MainMenuActivity.mMusic.isPlaying() && Settings.getMusicMode() == 0){
				MainMenuActivity.mMusic.pause();
			}
		}
		super.onPauseGame();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Any value of MainMenuActivity.resumeError other than 5 shows the toast and closes the
		// activity straight after resuming.
		if (MainMenuActivity.resumeError != 5){
			Toast.makeText(this, "Game Crash from Tutorial", Toast.LENGTH_SHORT)
			.show();
			finish();
		}
	}
}
