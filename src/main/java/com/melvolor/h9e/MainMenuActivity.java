/*
 * Builds an AndEngine main menu: onLoadEngine sets up a landscape camera and fills the shared tile
 * table, onLoadResources loads textures, a click sound and music, onLoadScene lays out a centered
 * background plus four touchable buttons, and onLoadComplete copies saved preferences into
 * Settings. Each button tap plays the click sound and posts a Runnable that starts another
 * activity. The Back key toggles a yes/no quit popup, and the popupDisplayed flag keeps the key
 * handler and the popup's own items in step. Static fields such as dice, gameStart, Tiles, myData,
 * savedDataEditor and mMusic hold state that other code can reach through the class.
 */
package com.melvolor.h9e;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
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
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.andengine.ui.IGameInterface;

public class MainMenuActivity extends BaseGameActivity implements MenuScene.IOnMenuItemClickListener{
		
	
	/**
	 * Camera size is copied from StartActivity's static fields once, when this class is
	 * initialized, so those fields must already hold their values by then.
	 */
	private static final int CAMERA_WIDTH = StartActivity.effectiveWidth;
	private static final int CAMERA_HEIGHT = StartActivity.effectiveHeight;
	private static final int EFFECTIVE_CAMERA_WIDTH = 720;
	private static final int EFFECTIVE_CAMERA_HEIGHT = 480;
	
	
	private static final int CenterW = StartActivity.CenterW;
	private static final int CenterH = StartActivity.CenterH;
	
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private TextureRegion mFaceTextureRegion;
	private BitmapTextureAtlas mPlayButtonTexture;
	private TextureRegion mPlayButtonTextureRegion;
	private BitmapTextureAtlas mOptionButtonTexture;
	private TextureRegion mOptionButtonTextureRegion;
	private BitmapTextureAtlas mTutorialButtonTexture;
	private TextureRegion mTutorialButtonTextureRegion;
	private BitmapTextureAtlas mResultButtonTexture;
	private TextureRegion mResultButtonTextureRegion;
	
	protected Camera mCamera;
	protected Scene mMainScene;
	protected MenuScene mPopUpMenuScene;
	
	/**
	 * Set on each play tap from the AI mode; see the play button handler for its range.
	 */
	public static int dice;

	private BitmapTextureAtlas mPopUpMenuTexture;
	
	protected TextureRegion mPopUpYesTextureRegion;
	protected TextureRegion mPopUpNoTextureRegion;
	/**
	 * True while the quit popup is attached as a child scene; onKeyDown and the no item both clear
	 * it when closing the popup.
	 */
	private boolean popupDisplayed;

	/**
	 * IDs given to the popup's SpriteMenuItems and matched again in onMenuItemClicked.
	 */
	protected static final int MENU_RETURNYES = 0;
	protected static final int MENU_QUITNO = MENU_RETURNYES + 1;

	Sprite playButton;
	Sprite optionButton;
	Sprite tutorialButton;
	Sprite resultButton;
	
	//Error Checker
	public static int resumeError=1;
	
	
	//Global declaration
	public static SharedPreferences myData;
	public static SharedPreferences.Editor savedDataEditor;
	public static boolean gameStart = true;
	/**
	 * Filled by initializeData on each onLoadEngine; every index from 0 to 31 gets a TileObjects
	 * whose first constructor argument equals that index.
	 */
	public static TileObjects[] Tiles = new TileObjects[32];
	
	//Handler & delayed runnable
	private Handler mHandler;
	
	
	//Button Sound initialisation
	Sound mButtonSound;
	/**
	 * Static, so one Music instance is shared by every instance of this activity; onResumeGame and
	 * onPauseGame start and pause it.
	 */
	static Music mMusic;
	
	@Override
	public Engine onLoadEngine() {
		// resumeError records the last load stage reached: 2 here, then 3, 4 and 5 as AndEngine
		// calls onLoadResources, onLoadScene and onLoadComplete in turn.
		resumeError = 2;
		mHandler = new Handler();
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Fills the static tile table before the engine exists, so it is ready before any scene is
		// built.
		initializeData();
		// RatioResolutionPolicy keeps the camera's width-to-height ratio when fitting the view,
		// leaving bars on screens of another shape.
		EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		// The music and sound managers used in onLoadResources are only available when these two
		// flags are set.
		engineOptions.setNeedsMusic(true);
		engineOptions.setNeedsSound(true);
		
		Engine engine = new Engine(engineOptions);
		return engine;
	}

	public EngineOptions onCreateEngineOptions() {
		return null;
	}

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
	
	
	@Override
	public void onLoadResources() {
		resumeError = 3;
		// The base path applies to every createFromAsset call that follows, so each image name
		// below is looked up under gfx/MainMenu/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/MainMenu/");
		// The background must fit in the 1024x512 atlas at 0,0; nothing reaches the GPU until
		// loadTexture is called on the atlas.
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(
				1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlas, this, "MainMenuBk.png", 
						0, 0);
				this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
				
				//Pop Up Menu
				mPopUpMenuTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				// Both popup images share one 512x512 atlas; the no image is placed 130 pixels
				// down so the two regions sit one above the other.
				mPopUpYesTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				  this.mPopUpMenuTexture, this, "quit_yes.png", 0, 0);
				  
				mPopUpNoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				  this.mPopUpMenuTexture, this, "quit_no.png", 0, 130);
				  
				this.mEngine.getTextureManager().loadTexture(this.mPopUpMenuTexture);
				
				
				// Textures for Buttons
				this.mPlayButtonTexture = new BitmapTextureAtlas(
						256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				this.mPlayButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mPlayButtonTexture, this, "start-game.png",
						0, 0);
				
				this.mEngine.getTextureManager().loadTexture(this.mPlayButtonTexture);
				
				this.mOptionButtonTexture = new BitmapTextureAtlas(
						256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				this.mOptionButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mOptionButtonTexture, this, "settings.png",
						0, 0);
				
				this.mEngine.getTextureManager().loadTexture(this.mOptionButtonTexture);
				
				this.mTutorialButtonTexture = new BitmapTextureAtlas(
						256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				this.mTutorialButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mTutorialButtonTexture, this, "tutorial.png",
						0, 0);
				this.mEngine.getTextureManager().loadTexture(this.mTutorialButtonTexture);
						
				
				this.mResultButtonTexture = new BitmapTextureAtlas(
						128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				this.mResultButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mResultButtonTexture, this, "result_button.png",
						0, 0);
				this.mEngine.getTextureManager().loadTexture(this.mResultButtonTexture);
				
				//Set folder path for sound and music elements
				 SoundFactory.setAssetBasePath("sfx/");
				 MusicFactory.setAssetBasePath("sfx/");
				 try {  
					 this.mButtonSound = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "button1.wav");  
				 } catch(final IOException e){
					 e.printStackTrace();
				 }
				 
				 try{
					 mMusic = MusicFactory.createMusicFromAsset(this.getMusicManager(), this, "music2.mp3");
				 } catch (final IOException e){
					 e.printStackTrace();
				 }
					
		
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean toReturn;
		
		//Display Menu if Back Key is pressed
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			
			// The first Back press opens the popup and hides three buttons, the next one closes it
			// and shows them again, so Back acts as a toggle.
			if(this.popupDisplayed) {
				this.mPopUpMenuScene.back();
				this.playButton.setVisible(true);
				this.optionButton.setVisible(true);
				this.tutorialButton.setVisible(true);
				this.popupDisplayed = false;
			}else{
				// The flags are modal draw off and modal update and touch on: the main scene is
				// still drawn behind the popup but gets no updates or touches.
				this.mMainScene.setChildScene(this.mPopUpMenuScene, false, true, true);
				this.playButton.setVisible(false);
				this.optionButton.setVisible(false);
				this.tutorialButton.setVisible(false);
				this.popupDisplayed = true;
			}
			
			// Consuming the Back key keeps the activity open; the app quits only through the
			// popup's yes item.
			toReturn = true;
		}
		else {
			// Other keys keep the default activity handling.
			toReturn = super.onKeyDown(pKeyCode, pEvent);
		}
		
		return toReturn;
	}
	
	@Override
	public Scene onLoadScene() {
		resumeError = 4;
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Scene(1) creates one layer; getLastChild below returns it, and every sprite here is
		// attached to that layer.
		this.mMainScene = new Scene(1);
		this.mMainScene.setBackground(new ColorBackground(0, 0, 0));
		// The popup must exist before onKeyDown can attach it, so it is built while the scene
		// loads.
		createPopUpMenuScene();
		
		
		// Centers the background: with a 720-wide camera and a 700-wide image, x is (720 - 700) /
		// 2 = 10.
		final float centerX = (CAMERA_WIDTH - this.mFaceTextureRegion.getWidth()) / 2;
		final float centerY = (CAMERA_HEIGHT - this.mFaceTextureRegion.getHeight()) / 2;
		
		final Sprite face = new Sprite(centerX, centerY, this.mFaceTextureRegion);
		this.mMainScene.getLastChild().attachChild(face);
		
		//Handle Sprites Clicks

		playButton = new Sprite(CenterW-77, CenterH+240-140, this.mPlayButtonTextureRegion) {
			// Only ACTION_UP acts, so play starts on release; returning true for every action also
			// consumes down and move events.
			@Override
			public boolean onAreaTouched( final TouchEvent pAreaTouchEvent,
			    final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			  switch(pAreaTouchEvent.getAction()) {
			  case TouchEvent.ACTION_UP:
				  mButtonSound.play();
				  gameStart = true;
				  //Randomise AI mode
				  dice = (int) (Math.random()*2.0 * Settings.getAIMode());
				  if (Settings.getAIMode() == 1){
					  dice *= 2;
				  }
				  // The activity is started from a Runnable posted 10 ms later to the Handler made
				  // in onLoadEngine, not directly inside the touch callback.
				  mHandler.postDelayed(mLaunchPlay, 10L);
				  break;
			  }
			  return true;
			}
		};
		this.mMainScene.getLastChild().attachChild(playButton);
		// Attaching makes the sprite drawn; registering the touch area is what routes touches to
		// its onAreaTouched.
		this.mMainScene.registerTouchArea(playButton);
		
		
		// Positions are offsets from the center values: this button sits at x CenterW - 169, y
		// CenterH + 170, and the tutorial button 184 pixels to its right at CenterW + 15.
		optionButton = new Sprite(CenterW-154-15, CenterH+240-70, this.mOptionButtonTextureRegion) {
			@Override
			public boolean onAreaTouched( final TouchEvent pAreaTouchEvent,
			    final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			  switch(pAreaTouchEvent.getAction()) {
			  case TouchEvent.ACTION_UP:
				  mButtonSound.play();
				  mHandler.postDelayed(mLaunchSettings, 10L);
				  
				  break;
			  }
			  return true;
			}
		};
		this.mMainScene.getLastChild().attachChild(optionButton);
		this.mMainScene.registerTouchArea(optionButton);
		
		
		tutorialButton = new Sprite(CenterW+15, CenterH+240-70, this.mTutorialButtonTextureRegion) {
			@Override
			public boolean onAreaTouched( final TouchEvent pAreaTouchEvent,
			    final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			  switch(pAreaTouchEvent.getAction()) {
			  case TouchEvent.ACTION_UP:
				  mButtonSound.play();
				  // Uses a 5 ms delay, and shows a toast right after posting the launch.
				  mHandler.postDelayed(mLaunchTutorials, 5L);
				  Toast.makeText(MainMenuActivity.this, "Loading Tutorial", Toast.LENGTH_SHORT).show();
				  break;
			  }
			  return true;
			}
		};
		this.mMainScene.getLastChild().attachChild(tutorialButton);
		this.mMainScene.registerTouchArea(tutorialButton);
		
		// Placed up and to the left of center, at x CenterW - 290 and y CenterH - 150.
		resultButton = new Sprite(CenterW-360+70, CenterH-240+90, this.mResultButtonTextureRegion) {
			@Override
			public boolean onAreaTouched( final TouchEvent pAreaTouchEvent,
			    final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			  switch(pAreaTouchEvent.getAction()) {
			  case TouchEvent.ACTION_UP:
				  mButtonSound.play();
				  mHandler.postDelayed(mLaunchResults, 10L);
				  
				  break;
			  }
			  return true;
			}
		};
		this.mMainScene.getLastChild().attachChild(resultButton);
		this.mMainScene.registerTouchArea(resultButton);
		
		return this.mMainScene;
		
	}
	
	@Override
	public void onLoadComplete() {
		resumeError = 5;
		// Settings are read once the scene has loaded; the defaults 0, 2, 0, 0 match the start
		// values in Settings, so with no saved data Settings keeps those values.
		myData = getSharedPreferences("SAVEDDATA.txt", 0);
		
		int mode = myData.getInt("mode", 0);
		int AIMode = myData.getInt("AIMode", 2);
		int musicMode = myData.getInt("musicMode", 0);
		int speedMode = myData.getInt("speedMode", 0);
		
		Settings.setMode(mode);
		Settings.setAIMode(AIMode);
		Settings.setMusicMode(musicMode);
		Settings.setSpeedMode(speedMode);
		// The editor is static, so any class can reach it; its changes are stored only when commit
		// or apply is called on it.
		savedDataEditor = myData.edit();
		
	}
	
	/**
	 * Each Runnable starts one activity; the Intent names only the target class and carries no
	 * extras.
	 */
	private Runnable mLaunchPlay = new Runnable() {
		public void run() {
			Intent myIntent = new Intent(MainMenuActivity.this,
					TileGenerate.class);
			startActivity(myIntent);
		}
	};
	
	private Runnable mLaunchSettings = new Runnable() {
		public void run() {
			Intent myIntent = new Intent(MainMenuActivity.this,
					SettingsMenu.class);
			startActivity(myIntent);
		}
	};

	private Runnable mLaunchTutorials = new Runnable() {
		public void run() {
			Intent myIntent = new Intent(MainMenuActivity.this,
					Tutorials.class);
			startActivity(myIntent);
		}
	};
	
	private Runnable mLaunchResults = new Runnable() {
		public void run() {
			Intent myIntent = new Intent(MainMenuActivity.this, Statistics.class);
			startActivity(myIntent);
		}
	};
	
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		boolean toReturn;
		
		// yes finishes the activity; no closes the popup and restores the buttons the same way a
		// second Back press does.
		switch(pMenuItem.getID()) {
			case MENU_RETURNYES:
				mButtonSound.play();
				this.finish();
				
				
				toReturn = true;
				break;
			case MENU_QUITNO:
				mButtonSound.play();
				this.mPopUpMenuScene.back();
				this.playButton.setVisible(true);
				this.optionButton.setVisible(true);
				this.tutorialButton.setVisible(true);
				this.popupDisplayed = false;
				toReturn = true;
				break;
			default:
				// Returning false for any other ID tells the MenuScene the click was not handled.
				toReturn = false;
		}
		
		return toReturn;
	}
	
	protected void createPopUpMenuScene() {
		// The popup uses the same camera as the main scene.
		this.mPopUpMenuScene = new MenuScene(this.mCamera);
		
		final SpriteMenuItem quitYesItem = new SpriteMenuItem(MENU_RETURNYES, this.mPopUpYesTextureRegion);
		// Standard alpha blending, so the images' transparent edges blend with the scene behind.
		quitYesItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mPopUpMenuScene.addMenuItem(quitYesItem);
		
		final SpriteMenuItem quitNoItem = new SpriteMenuItem(MENU_QUITNO, this.mPopUpNoTextureRegion);
		quitNoItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mPopUpMenuScene.addMenuItem(quitNoItem);
		
		// buildAnimations lays out the items already added, so it has to run after both
		// addMenuItem calls.
		this.mPopUpMenuScene.buildAnimations();
		
		// With its background off, the popup lets the main scene show through.
		this.mPopUpMenuScene.setBackgroundEnabled(false);
		
		// Routes item clicks to onMenuItemClicked.
		this.mPopUpMenuScene.setOnMenuItemClickListener(this);
	}
	
	/**
	 * Overwrites all 32 entries on each call, so each onLoadEngine resets the table; indices come
	 * in pairs with the same arguments apart from the index, except 3 and 0, which stand alone and
	 * are the only ones with 1 as the fourth argument.
	 */
	public void initializeData() {
		Tiles[31] = new TileObjects(31, 0, 12, 0, "天");
		Tiles[30] = new TileObjects(30, 0, 12, 0, "天");
		Tiles[29] = new TileObjects(29, 0, 11, 0,"地");
		Tiles[28] = new TileObjects(28, 0, 11, 0,"地");
		Tiles[27] = new TileObjects(27, 0, 10, 0, "人");
		Tiles[26] = new TileObjects(26, 0, 10, 0, "人");
		Tiles[25] = new TileObjects(25, 0, 8, 0, "鵝");
		Tiles[24] = new TileObjects(24, 0, 8, 0, "鵝");
		Tiles[23] = new TileObjects(23, 0, 6, 0, "梅");
		Tiles[22] = new TileObjects(22, 0, 6, 0, "梅");
		Tiles[21] = new TileObjects(21, 0, 5, 0, "長衫");
		Tiles[20] = new TileObjects(20, 0, 5, 0, "長衫");
		Tiles[19] = new TileObjects(19, 0, 4, 0, "板凳");
		Tiles[18] = new TileObjects(18, 0, 4, 0, "板凳");
		Tiles[17] = new TileObjects(17, 0, 3, 0, "斧頭");
		Tiles[16] = new TileObjects(16, 0, 3, 0, "斧頭");
		Tiles[15] = new TileObjects(15, 0, 2, 0, "紅頭十");
		Tiles[14] = new TileObjects(14, 0, 2, 0, "紅頭十");
		Tiles[13] = new TileObjects(13, 0, 1, 0, "高腳七");
		Tiles[12] = new TileObjects(12, 0, 1, 0, "高腳七");
		Tiles[11] = new TileObjects(11, 0, 0, 0, "伶冧六");
		Tiles[10] = new TileObjects(10, 0, 0, 0, "伶冧六");
		Tiles[9] = new TileObjects(9, 1, 12, 0, "九");
		Tiles[8] = new TileObjects(8, 1, 12, 0, "九");
		Tiles[7] = new TileObjects(7, 1, 11, 0, "八");
		Tiles[6] = new TileObjects(6, 1, 11, 0, "八");
		Tiles[5] = new TileObjects(5, 1, 10, 0, "七");
		Tiles[4] = new TileObjects(4, 1, 10, 0, "七");
		Tiles[3] = new TileObjects(3, 1, 9, 1, "大頭六");
		Tiles[2] = new TileObjects(2, 1, 8, 0, "五");
		Tiles[1] = new TileObjects(1, 1, 8, 0, "五");
		Tiles[0] = new TileObjects(0, 1, 7, 1, "山雞");
	}
	
	@Override
	public synchronized void onResumeGame() {
		// Music starts only when musicMode is 0 and it is not already playing, and looping is then
		// turned on so the track repeats.
		if (mMusic != null && mMusic.isPlaying() == false && Settings.getMusicMode() == 0) { 
			mMusic.play();
			mMusic.setLooping(true);
		}
		super.onResumeGame();
	}
	
	@Override
	public synchronized void onPauseGame() {
		// Pauses rather than stops, so the next onResumeGame continues from the same position.
		if (mMusic != null && mMusic.isPlaying() == true && Settings.getMusicMode() == 0) { 
		  mMusic.pause();
		}
		super.onPauseGame();
	}
	
	@Override
	public void onResume() {
		// Checks StartActivity's resumeError, not this class's, and finishes with a toast unless
		// it equals 5; super.onResume runs in both cases.
		if (StartActivity.resumeError != 5) {
			Toast.makeText(this, "Game Crash from Main Menu", Toast.LENGTH_SHORT).show();
			this.finish();
		}
		
		super.onResume();
	}
}
