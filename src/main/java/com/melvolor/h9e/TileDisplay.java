/*
 * Runs the table screen of a four-seat tile game on AndEngine. It loads textures and sounds, then
 * lays out player 0's eight hand tiles, the three AI seats' play rows and the hit, pass, OK,
 * continue and return buttons, and it reacts to touches. The shared game state lives in static
 * fields of TileGenerate, MainMenuActivity and Settings, so onLoadComplete can rebuild a trick in
 * progress from the saved delaystack, playstyle and KS values when the activity is recreated. A
 * turn flows from a hand-tile touch that enables hit or pass, through the hit or pass handler that
 * records player 0's play and runs thinkAI for the AI seats due before the starter, to
 * okSpriteActions, which scores the trick, makes the winner the next starter and lets the AI seats
 * before player 0 play. AI choices are made at once but shown later by hit and pass Runnables
 * posted on mHandler in 500 ms steps. When round reaches 0, okSpriteActions settles and saves the
 * scores and shows the scoreboard.
 */
package com.melvolor.h9e;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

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
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Implements the menu click listener so the back-key popup's yes and no items call
 * onMenuItemClicked on this activity. BaseGameActivity drives the load callbacks in the order
 * onLoadEngine, onLoadResources, onLoadScene, onLoadComplete, and each one depends on what the
 * earlier ones set up.
 */
public class TileDisplay extends BaseGameActivity implements MenuScene.IOnMenuItemClickListener {
	/**
	 * Width of the 720 by 480 design area. Positions below use CenterW plus or minus half of it
	 * (360) for the right and left seats, and CenterH plus or minus 240 for the bottom and top, so
	 * CenterW and CenterH act as the middle of that area inside the real camera.
	 */
	private static final int EFFECTIVE_CAMERA_WIDTH = 720;
        private static final int EFFECTIVE_CAMERA_HEIGHT= 480;
        /**
         * The real camera size and centre come from StartActivity and are read once when this
         * class is initialised, so StartActivity must have set them before this activity is first
         * used.
         */
        private static final int CAMERA_WIDTH = StartActivity.effectiveWidth;
        private static final int CAMERA_HEIGHT = StartActivity.effectiveHeight;
        private static final int CenterW = StartActivity.CenterW;
        private static final int CenterH = StartActivity.CenterH;
        /**
         * Set to 2, 3, 4 and 5 as onLoadEngine, onLoadResources, onLoadScene and onLoadComplete
         * begin, so the value shows the last load stage that was entered.
         */
        public static int resumeError = 1;
        
        /**
         * Banner view built in onSetContentView and destroyed in onDestroy.
         */
        private AdView adView;
        
        
	// ===========================================================
	// Fields
	// ===========================================================
        
        protected static final int MENU_RETURNYES = 0;
	/**
	 * Item ids of the back-key popup. onMenuItemClicked switches on them, so the two values must
	 * stay different (here 0 and 1).
	 */
	protected static final int MENU_QUITNO = MENU_RETURNYES + 1;
        /**
         * Camera covering the whole effective screen from the origin; it is also passed to the
         * popup MenuScene.
         */
        protected Camera mCamera;
        
        /**
         * Main scene with a single layer. Every sprite and text is attached to
         * scene.getLastChild(), which is that layer.
         */
        protected Scene scene;
        /**
         * Back-key confirmation menu, shown as a child scene of the table by onKeyDown.
         */
        protected MenuScene mPopUpMenuScene;
        
	private BitmapTextureAtlas mBitmapTextureAtlas;
        private TextureRegion mFaceTextureRegion;
        private BitmapTextureAtlas mScoreboard;
        private TextureRegion mScoreboardRegion;
        private Texture mFontTexture;
        private Font mFont;
        
        private Texture mSmallFontTexture;
        private Font mSmallFont;
        
        /**
         * Hand tile textures, one 256 by 256 atlas per hand slot, each loaded with the image of
         * the tile dealt to that slot.
         */
        private BitmapTextureAtlas[] mP0Texture = new BitmapTextureAtlas[8];
        private TextureRegion[] mP0TextureRegion = new TextureRegion[8];
        /**
         * Face textures for all 32 tile ids, indexed by tile id, so any tile an AI seat plays can
         * be shown.
         */
        private BitmapTextureAtlas[] aiTileTexture = new BitmapTextureAtlas[32];
        private TextureRegion[] aiTileTextureRegion = new TextureRegion[32];
        
        /**
         * Face-down tile textures indexed [seat][slot], four rows of four. All sixteen come from
         * the same T32.png file, but each has its own atlas and region.
         */
        private BitmapTextureAtlas[][] darkTileTexture = new BitmapTextureAtlas[4][4];
        private TextureRegion[][] darkTileTextureRegion = new TextureRegion[4][4];
        private BitmapTextureAtlas mHitButtonTexture;
        private TextureRegion mHitButtonTextureRegion;
        private BitmapTextureAtlas mPassButtonTexture;
        private TextureRegion mPassButtonTextureRegion;  
        private BitmapTextureAtlas mOkButtonTexture;
        private TextureRegion mOkButtonTextureRegion;
        
        private BitmapTextureAtlas mContinueButtonTexture;
        private TextureRegion mContinueButtonTextureRegion;
        
        private BitmapTextureAtlas mQuitButtonTexture;
        private TextureRegion mQuitButtonTextureRegion;
        
        private BitmapTextureAtlas player2Texture;
        private BitmapTextureAtlas player1Texture;
        private BitmapTextureAtlas player3Texture;
        private TextureRegion player2TextureRegion;
        private TextureRegion player1TextureRegion;
        private TextureRegion player3TextureRegion;
        /**
         * Scratch file name reused for the seat 1 and seat 3 portraits in onLoadResources.
         */
        String playerName;
        
        /**
         * Entries 0 to 3 show each seat's running score near its portrait. Entries 4 to 7 hold the
         * final scores drawn over the scoreboard at game end.
         */
        private ChangeableText[] scoreText = new ChangeableText[8];
        
        /**
         * Which of the eight hand slots are raised. Only the hand-tile touch handler and the hit
         * and pass handlers change it.
         */
        boolean[] p0Selected = new boolean[8];
        /**
         * Whether hit and pass may be pressed. Kept in step with the button sprites' alpha: 1.0
         * when on and 0.30 when off.
         */
        boolean buttonHitOn = false;
        boolean buttonPassOn = false;
        /**
         * Computed by the hand-tile touch handler from the current selection and read by the hit
         * handler when it makes player 0 the leader. -2 is the empty value and matches the reset
         * value of TileGenerate.leaderTilePower.
         */
        int selectCount = 0;
        int tilePower = -2;
        int warriorCount = 0;

        /**
         * Hand sprites indexed by hand slot. That slot index, not a tile id, is what the hit and
         * pass handlers store in KS[0].
         */
        Sprite[] p0Sprite = new Sprite[8];
        /**
         * Face-down sprites [seat][slot]; a pass by a seat shows as many of its row as tiles were
         * laid.
         */
        Sprite[][] darkSprite = new Sprite[4][4];
        Sprite hitSprite;
        Sprite passSprite;
        Sprite okSprite;
        Sprite continueSprite;
        Sprite quitSprite;
        Sprite scoreboardSprite;
        /**
         * One face-up sprite per tile id; hit1 to hit3 move and show the ones listed in KS for
         * each AI seat.
         */
        Sprite[] AISprite = new Sprite[32];
        String aiTileFileName;
        
        /**
         * Scratch file names built while the tile images are loaded.
         */
        String tileFileName;
        
        /**
         * Filled in onLoadResources. mActionSound plays for buttons, mTileSoundLight for raising
         * or lowering a hand tile, and mTileSound when a play is made or revealed.
         */
        Sound mActionSound;
        Sound mTileSound;
        Sound mTileSoundLight;
        String soundFilename;
        /**
         * Main-thread Handler created in onLoadEngine. Every delayed reveal, the OK button and the
         * next-game launch are posted to it, so it must exist before any touch or thinkAI call.
         */
        private Handler mHandler;
        
        /**
         * True while the back-key popup is shown. onKeyDown and the no item toggle it.
         */
        private boolean popupDisplayed;
        protected TextureRegion mPopUpYesTextureRegion;
        protected TextureRegion mPopUpNoTextureRegion;
        private BitmapTextureAtlas mPopUpMenuTexture;
        /**
         * Scoreboard image file name chosen by AI mode.
         */
        String boardType;

	/**
	 * Builds the engine. The Handler is created here, in the first load callback, because scene
	 * touches and onLoadComplete later post to it.
	 */
	@Override
	public Engine onLoadEngine() {
                TileDisplay.resumeError = 2;
                this.mHandler = new Handler();
		
		// The camera and RatioResolutionPolicy use the effective size, so the view keeps that
		// aspect ratio. The options ask for fullscreen landscape, a screen-on wake lock, and
		// enabled music and sound, which SoundFactory needs in onLoadResources.
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setWakeLockOptions(WakeLockOptions.SCREEN_ON).setNeedsMusic(true).setNeedsSound(true));

		return engine;
	}
        
 
        

	/**
	 * Loads every font, texture and sound the scene uses. Each atlas is created, filled from an
	 * asset, then passed to the texture manager, and it must be loaded that way before its sprites
	 * can be drawn.
	 */
	@Override
	public void onLoadResources() {
                TileDisplay.resumeError = 3;
                // Load Font/Textures
                this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Two fonts on their own 256 by 256 atlases: 32 px bold black for the running scores and
		// 24 px bold white for the final board. Both the texture manager and the font manager must
		// load each one.
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 32, true, Color.BLACK);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
                this.mEngine.getFontManager().loadFont(this.mFont);
                this.mSmallFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSmallFont = new Font(this.mSmallFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 24, true, Color.WHITE);
		this.mEngine.getTextureManager().loadTexture(this.mSmallFontTexture);
                this.mEngine.getFontManager().loadFont(this.mSmallFont);
                
                // setAssetBasePath is global state of the factory, so each path switch below must
                // come right before the assets that live in that folder.
                BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/MainMenu/");
                this.mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "PlayBk.png", 0, 0);
                this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
	
                BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/Play/");   
                // Board image chosen by AI mode: boardB for mode 1, boardA for any other value.
                if (Settings.getAIMode()==1)
                   boardType = "boardB.png";
                else
                   boardType = "boardA.png";
                this.mScoreboard = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                this.mScoreboardRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mScoreboard, this, boardType, 0, 0);
                this.mEngine.getTextureManager().loadTexture(this.mScoreboard);
 
                // Seat portraits. Seat 2's image is fixed, while seats 1 and 3 switch to their
                // Z-suffixed image in AI mode 1.
                this.player2Texture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                this.player2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.player2Texture, this, "Roy.png", 0, 0);
                this.mEngine.getTextureManager().loadTexture(this.player2Texture);
                
                playerName = "Carmen.png";
                if (Settings.getAIMode()==1) playerName = "CarmenZ.png";
                this.player1Texture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                this.player1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.player1Texture, this, playerName, 0, 0);
                this.mEngine.getTextureManager().loadTexture(this.player1Texture);
                
                playerName = "Larry.png";
                if (Settings.getAIMode()==1)playerName = "LarryZ.png";
                this.player3Texture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                this.player3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.player3Texture, this, playerName, 0, 0);
                this.mEngine.getTextureManager().loadTexture(this.player3Texture);
                
                // Sounds and music are read from sfx/. A failed load prints the stack trace and
                // leaves that Sound field null while loading goes on.
                SoundFactory.setAssetBasePath("sfx/");
                MusicFactory.setAssetBasePath("sfx/");
		try {
			this.mActionSound = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "button1.wav");
		} catch (final IOException e) {
			e.printStackTrace();
		}
                
                // Tile sounds follow the tile set: mode 1 uses the paper sounds and any other mode
                // the tile sounds, in a light version for selection and a full one for plays.
                if (Settings.getMode()==1)
                    soundFilename = "paperlight.wav";
                else
                    soundFilename = "tilelight.wav";
                 try {
			mTileSoundLight = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, soundFilename);
		} catch (final IOException e) {
			e.printStackTrace();
		}
                 
                 if (Settings.getMode()==1)
                     soundFilename = "paper.wav";
                 else
                     soundFilename = "tile.wav";
                 try {
			mTileSound = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, soundFilename);
		} catch (final IOException e) {
			e.printStackTrace();
		} 

                 
                // Tile image folder chosen by mode 0, 1 or 2. Any other value keeps the gfx/Play/
                // path set above.
                if (Settings.getMode()==0)
                    BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/TraditionalTiles/");
                if (Settings.getMode()==1)
                    BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/AssistantTiles1/");
                if (Settings.getMode()==2)
                    BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/AssistantTiles2/");
                
                // Hand slot i gets the image of the tile id that TileGenerate.getPlayer0Tile(i)
                // returns, so a returned 5 loads T5.png. The deal must therefore be known before
                // resources load.
                for (int i=0; i<8; i++) {
                  tileFileName = "T" + Integer.toString(TileGenerate.getPlayer0Tile(i)) + ".png";  
                  this.mP0Texture[i] = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                  this.mP0TextureRegion[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mP0Texture[i], this, tileFileName, 0, 0);
                  this.mEngine.getTextureManager().loadTexture(this.mP0Texture[i]);
                }
                
                // Faces are loaded for every id from 0 to 31 because any of them may be revealed
                // for an AI seat. The array index equals the tile id.
                for (int i=0; i<32; i++) {
                  aiTileFileName = "T" + Integer.toString(i) + ".png";
                  this.aiTileTexture[i] = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                  this.aiTileTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.aiTileTexture[i], this, aiTileFileName, 0, 0);
                  this.mEngine.getTextureManager().loadTexture(this.aiTileTexture[i]);
                }
                
                // Sixteen face-down textures, four per seat, so that each darkSprite has its own
                // region.
                for (int i=0; i<4; i++) 
                  for (int j=0; j<4; j++)  {
                    this.darkTileTexture[i][j] = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                    this.darkTileTextureRegion[i][j] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.darkTileTexture[i][j], this, "T32.png", 0, 0);
                    this.mEngine.getTextureManager().loadTexture(this.darkTileTexture[i][j]);
                  }
	
                // Button textures for hit, pass, OK, continue (nextgame.png) and return
                // (return_small.png), each on its own 256 by 256 atlas.
                BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/Buttons/");
                this.mHitButtonTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mHitButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mHitButtonTexture, this, "hit.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mHitButtonTexture);
                
                this.mPassButtonTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mPassButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPassButtonTexture, this, "pass.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mPassButtonTexture); 
                
                this.mOkButtonTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mOkButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOkButtonTexture, this, "ok.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mOkButtonTexture);
                
                this.mContinueButtonTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mContinueButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mContinueButtonTexture, this, "nextgame.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mContinueButtonTexture);
                
                this.mQuitButtonTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                this.mQuitButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mQuitButtonTexture, this, "return_small.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mQuitButtonTexture);  
                
                BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/MainMenu/");            
                // Both popup images share one 512 by 512 atlas, with yes at y 0 and no at y 130,
                // so the yes image must be at most 130 px tall or the two regions overlap.
                this.mPopUpMenuTexture = new BitmapTextureAtlas(512,512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mPopUpYesTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPopUpMenuTexture, this, "return_yes.png", 0, 0);
                this.mPopUpNoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPopUpMenuTexture, this, "quit_no.png", 0, 130);
		this.mEngine.getTextureManager().loadTexture(this.mPopUpMenuTexture); 
                
                
	}

	/**
	 * Builds the table scene. Draw order follows attach order, so the background goes first, then
	 * the portraits, texts, hand, face-up and face-down tiles, and the buttons on top.
	 */
	@Override
	public Scene onLoadScene() {
                TileDisplay.resumeError = 4;
		// FPSLogger logs the frame rate from the engine's update loop.
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.scene = new Scene(1);
		this.scene.setBackground(new ColorBackground(0.0f, 0.0f, 0.0f));
                // The popup is built here because it needs the camera and the popup regions from
                // onLoadResources, and onKeyDown uses it at any time after load.
                this.createPopUpMenuScene();
                
                // Centres the background in the camera. getWidth returns an int, so the division
                // is integer: an 800 wide camera and a 720 wide region give x = (800-720)/2 = 40.
                final float centerX = (CAMERA_WIDTH - this.mFaceTextureRegion.getWidth()) / 2;	
		final float centerY = (CAMERA_HEIGHT - this.mFaceTextureRegion.getHeight()) / 2;
                final Sprite face = new Sprite(centerX, centerY, this.mFaceTextureRegion);
		this.scene.getLastChild().attachChild(face);
                
                // Portraits: seat 1 at the right edge (CenterW+270), seat 2 at the top (y
                // CenterH-150) and seat 3 at the left edge (CenterW-350). These match the play
                // rows used for darkSprite rows 1, 2 and 3.
                final Sprite face1 = new Sprite(CenterW+(EFFECTIVE_CAMERA_WIDTH/2)-90.0f, CenterH+10.0f, this.player1TextureRegion);
		this.scene.getLastChild().attachChild(face1);
                
                final Sprite face2 = new Sprite(CenterW+90.0f, CenterH-240+90.0f, this.player2TextureRegion);
		this.scene.getLastChild().attachChild(face2);
                
                final Sprite face3 = new Sprite(CenterW-(EFFECTIVE_CAMERA_WIDTH/2)+10.0f, CenterH+10.0f, this.player3TextureRegion);
                this.scene.getLastChild().attachChild(face3);
                // The scoreboard starts hidden; okSpriteActions or the game-over case of
                // onLoadComplete shows it.
                scoreboardSprite = new Sprite(CenterW-180.0f, CenterH-90.0f, this.mScoreboardRegion);
                scene.getLastChild().attachChild(scoreboardSprite);
                scoreboardSprite.setVisible(false);
		
                // Running scores, one per seat near its portrait. They start as a blank space and
                // are set only when a seat scores.
                this.scoreText[0] = new ChangeableText(CenterW+95.0f, CenterH+50.0f, this.mFont, " ");
                this.scoreText[1] = new ChangeableText(CenterW+(EFFECTIVE_CAMERA_WIDTH/2)-60.0f, CenterH+82.0f, this.mFont, " ");
                this.scoreText[2] = new ChangeableText(CenterW+120.0f, CenterH-240+162.0f, this.mFont, " ");
                this.scoreText[3] = new ChangeableText(CenterW-(EFFECTIVE_CAMERA_WIDTH/2)+40.0f, CenterH+82.0f, this.mFont, " ");
                this.scene.getLastChild().attachChild(this.scoreText[0]);
                this.scene.getLastChild().attachChild(this.scoreText[1]);
                this.scene.getLastChild().attachChild(this.scoreText[2]);
                this.scene.getLastChild().attachChild(this.scoreText[3]);
                
                // Final-score texts start at placeholder spots near the origin with blank text.
                // They are moved onto the scoreboard only at game end.
                this.scoreText[4] = new ChangeableText(1, 1, this.mSmallFont, "   ");
                this.scoreText[5] = new ChangeableText(1, 2, this.mSmallFont, "   ");
                this.scoreText[6] = new ChangeableText(1, 3, this.mSmallFont, "   ");
                this.scoreText[7] = new ChangeableText(1, 4, this.mSmallFont, "   ");
                this.scene.getLastChild().attachChild(this.scoreText[4]);
                this.scene.getLastChild().attachChild(this.scoreText[5]);
                this.scene.getLastChild().attachChild(this.scoreText[6]);
                this.scene.getLastChild().attachChild(this.scoreText[7]);

                // Builds the eight hand tiles. count captures i so each anonymous touch handler
                // knows its own slot.
                for (int i=0; i<8; i++) {
                    final int count=i;
                       // Resting position: slots 40 px apart from CenterW-160, 120 px above the
                       // bottom of the design area (CenterH+120). A raised tile sits 15 px higher.
                       this.p0Sprite[i] = new Sprite(CenterW-160+40.0f*i, CenterH+240-120.0f, this.mP0TextureRegion[i]){
                           @Override
                        public boolean onAreaTouched( final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
                                // Only the finger lift (ACTION_UP) acts. Every other action falls
                                // to default and is still reported as handled by returning true.
                                switch(pAreaTouchEvent.getAction()) {
                                case TouchEvent.ACTION_UP:
                                    // A tile can be raised only while TileGenerate.buttonOkOn is
                                    // false, that is, while no play of player 0 is waiting for OK.
                                    // Lowering is allowed at any time.
                                    if (!p0Selected[count]) {
                                         if (TileGenerate.buttonOkOn==false) {    
                                              // select process
                                              p0Sprite[count].setPosition(CenterW-160.0f+40.0f*count,CenterH+240-135.0f);
                                              mTileSoundLight.play();
                                              p0Selected[count] = true;
                                         }
                                    }
                                    else {
                                         // unselect process
                                         p0Sprite[count].setPosition(CenterW-160.0f+40.0f*count,CenterH+240-120.0f);
                                         mTileSoundLight.play();
                                         p0Selected[count] = false;
                                    }
                               // evaluate process
                               buttonHitOn = false;
                               // After any toggle both buttons are recomputed from scratch. They
                               // are switched off, then the checks below turn hit on or back off
                               // in order, so a later check overrides an earlier one.
                               hitSprite.setAlpha(0.30f);
                               buttonPassOn = false;
                               passSprite.setAlpha(0.30f); 
                               // Resets the three selection results before counting, so a
                               // deselection that empties the hand leaves count 0 and power -2.
                               selectCount = 0;
                               tilePower = -2;
                               warriorCount = 0;
                               // selectCount counts raised slots, tilePower ends as the value of
                               // the last raised slot, and warriorCount sums their type fields.
                               // Each is looked up in MainMenuActivity.Tiles through the tile id
                               // held in TileGenerate.player[0].
                               for (int j=0; j<8; j++) {
                                   if (p0Selected[j]) {
                                      selectCount++;
                                      tilePower=MainMenuActivity.Tiles[TileGenerate.player[0][j]].value;
                                      warriorCount+=MainMenuActivity.Tiles[TileGenerate.player[0][j]].type;
                                   }
                               }
                                // Hit needs at least one tile with a value above the current
                                // leader's. At the start of a trick leaderTilePower is -2, so any
                                // value passes.
                                if ((selectCount>0)&&(tilePower>TileGenerate.leaderTilePower)) {
                                    buttonHitOn = true;
                                    hitSprite.setAlpha(1.0f);
                                }
                                // When player 0 follows (starter is not 0), the play must match
                                // both the leader's tile count and the leader's type sum. Example:
                                // the leader laid two value-7 tiles with types 0 and 1 (sum 1);
                                // two value-9 tiles with types 1 and 0 keep hit on, while two
                                // type-1 tiles (sum 2) turn it off.
                                if (selectCount!=TileGenerate.leaderSelectCount)
                                    if (TileGenerate.starter!=0) { 
                                      buttonHitOn = false;
                                      hitSprite.setAlpha(0.30f);
                                    }
                                if (warriorCount!=TileGenerate.leaderWarriorCount)
                                    if (TileGenerate.starter!=0){ 
                                      buttonHitOn = false;
                                      hitSprite.setAlpha(0.30f);
                                    }
                                // Every raised tile must share tilePower, so mixed values can be
                                // played together only through the special case below.
                                for (int j=0; j<8; j++) 
                                   if (p0Selected[j])
                                       if (MainMenuActivity.Tiles[TileGenerate.player[0][j]].value!=tilePower) {
                                           buttonHitOn = false;
                                           hitSprite.setAlpha(0.30f);
                                       }  
                                
                                 // Special case: as starter, two raised tiles whose special fields
                                 // sum to 2 may be played as power 13 even though their values
                                 // differ. It runs after the equal-value check so that it
                                 // overrides it.
                                 if (selectCount==2){
                                     int isKing = 0;
                                     for (int j=0; j<8; j++) 
                                         if (p0Selected[j])
                                             isKing = isKing + MainMenuActivity.Tiles[TileGenerate.player[0][j]].special;
                                     if ((isKing==2)&&(TileGenerate.starter==0))//only when you are starter you can have this option
                                             {
                                         buttonHitOn = true;
                                         hitSprite.setAlpha(1.0f);
                                         tilePower=13;
                                     }    
                                 }
                                 // Hit stays off when player 0 has one tile left in the round and
                                 // no score yet. The thinkAI methods apply a related rule to
                                 // single leads once roundPublic is 0.
                                 if ((TileGenerate.round==1)&&(TileGenerate.score[0]==0)) {
                                            buttonHitOn = false;
                                            hitSprite.setAlpha(0.30f); 
                                 }
                                // Pass is possible only when following and when exactly as many
                                // tiles are raised as the leader played. Values and types do not
                                // matter, because passed tiles are laid face down.
                                if ((selectCount>=1)&(TileGenerate.starter!=0)&(selectCount==TileGenerate.leaderSelectCount)){
                                    buttonPassOn = true;
                                    passSprite.setAlpha(1.0f); 
                                }
                                    break;
                                default: break;
                            }
                            
                             return true;
                        }
                       };
                // Each hand tile is attached and made touchable. Slots already marked in
                // TileGenerate.p0Used are then unregistered and hidden, which restores the hand
                // when the activity is rebuilt mid-game.
                this.scene.getLastChild().attachChild(this.p0Sprite[i]);
                this.scene.registerTouchArea(this.p0Sprite[i]);
                if (TileGenerate.p0Used[i]) {
                    scene.unregisterTouchArea(this.p0Sprite[i]);
                    this.p0Sprite[i].setVisible(false);
                }
                } //for
                
                // All 32 face-up AI tiles start hidden, stacked 2 px apart at the left edge. hit1
                // to hit3 move each one into place when it is revealed.
                for (int i=0; i<32; i++) { // AI sprites
                    AISprite[i] = new Sprite(CenterW-(EFFECTIVE_CAMERA_WIDTH/2), CenterH-240+(i*2.0f), this.aiTileTextureRegion[i]);
                    this.scene.getLastChild().attachChild(AISprite[i]);
                    AISprite[i].setVisible(false);
                }
                
                 for (int i=0; i<4; i++) // dark tile sprites
                    for (int j=0; j<4; j++) {  
                        // Row i is the seat. Row 0 sits above player 0's hand at CenterH-15 and
                        // runs right; row 1 is on the right side and runs left; row 2 is at the
                        // top and runs left; row 3 is on the left side and runs right. The hit
                        // reveals use the same spots.
                        switch (i) {
                         case 0: this.darkSprite[i][j] = new Sprite(CenterW-80.0f+40.0f*j, CenterH+240-255.0f, this.darkTileTextureRegion[i][j]);
                                 this.scene.getLastChild().attachChild(darkSprite[i][j]);
                                 darkSprite[i][j].setVisible(false);
                                   break;
                         case 1: this.darkSprite[i][j] = new Sprite(CenterW+(EFFECTIVE_CAMERA_WIDTH/2)-60.0f-40.0f*j, CenterH-120.0f, this.darkTileTextureRegion[i][j]);
                                 this.scene.getLastChild().attachChild(darkSprite[i][j]);
                                 darkSprite[i][j].setVisible(false);
                                   break;
                         case 2: this.darkSprite[i][j] = new Sprite(CenterW+40.0f-(40.0f*j), CenterH-240+85.0f, this.darkTileTextureRegion[i][j]);
                                 this.scene.getLastChild().attachChild(darkSprite[i][j]);
                                 darkSprite[i][j].setVisible(false);
                                 	break;
                         case 3: this.darkSprite[i][j] = new Sprite(CenterW-(EFFECTIVE_CAMERA_WIDTH/2)+20.0f+(40.0f*j), CenterH-120.0f, this.darkTileTextureRegion[i][j]);
                                 this.scene.getLastChild().attachChild(darkSprite[i][j]);
                                 darkSprite[i][j].setVisible(false);
                                   break;
                        }
                       }
                
		// Hit button at the bottom right. It records player 0's raised tiles as a play that takes
		// the lead, lets the AI seats before the starter answer, then schedules the OK button.
		this.hitSprite = new Sprite(CenterW+(EFFECTIVE_CAMERA_WIDTH/2)-180.0f, CenterH+240-60.0f, this.mHitButtonTextureRegion){
                    @Override
                        public boolean onAreaTouched( final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX,
                        final float pTouchAreaLocalY){
                                switch(pAreaTouchEvent.getAction()) {
                                case TouchEvent.ACTION_UP:
                                    // Ignored while buttonHitOn is false; that flag, not the touch
                                    // registration, is what disables the dimmed button.
                                    if (buttonHitOn) {
                                        mTileSound.play();
                                        // zero-ed out hit button value
                                        buttonHitOn = false;
                                        hitSprite.setAlpha(0.30f);
                                        buttonPassOn = false;
                                        passSprite.setAlpha(0.30f);
                                        // retire PO selected tiles & zero-ed out p0Selected
                                        TileGenerate.buttonOkOn = true;
                                        // buttonOkOn, set just above, blocks new selections until
                                        // OK and tells onLoadComplete that a trick awaits
                                        // confirmation. Raised slots then go to the play row in
                                        // slot order: l counts placed tiles, and each slot index k
                                        // is appended to KS[0], with stack[0] as its length. Slots
                                        // 2 and 5 give KS[0] = {2, 5}, stack[0] = 2 and x
                                        // positions CenterW-80 and CenterW-40.
                                        int l = 0;
                                        TileGenerate.stack[0] = 0;
                                        for (int k=0; k<8; k++)
                                            if (p0Selected[k]) {
                                               TileGenerate.KS[0][TileGenerate.stack[0]] = k;
                                               TileGenerate.stack[0]++;
                                               p0Sprite[k].setPosition(CenterW-80.0f+40.0f*l,CenterH+240-255.0f);
                                               l++;
                                               p0Selected[k] = false;
                                               TileGenerate.p0Used[k] = true;
                                               // State 8 marks a tile that player 0 played in a
                                               // hit. thinkAI4 only considers tiles whose state is
                                               // below 8, so this tile drops out of its count.
                                               TileGenerate.tileState[TileGenerate.player[0][k]] = 8;
                                               scene.unregisterTouchArea(p0Sprite[k]);
                                          }
                                        // delaystack keeps a copy of the count because stack[0] is
                                        // zeroed later by okSpriteActions or onLoadComplete, and
                                        // onLoadComplete rebuilds the trick from delaystack.
                                        TileGenerate.delaystack[0] = TileGenerate.stack[0];
                                        // copy playstyle
                                        TileGenerate.playstyle[0] = true;// true means hit, false means pass
                                        // round counts player 0's tiles still in hand. roundPublic
                                        // is changed only by each trick's starter: here it is
                                        // copied from round, and in thinkAI the starter's count is
                                        // subtracted.
                                        TileGenerate.round = TileGenerate.round - selectCount;
                                        if (TileGenerate.starter==0) TileGenerate.roundPublic=TileGenerate.round;
                                        // Player 0 becomes leader with this count, power and type
                                        // sum, which each following AI seat must match or beat.
                                        TileGenerate.leaderSelectCount = selectCount;
                                        TileGenerate.leaderTilePower = tilePower;
                                        TileGenerate.leaderWarriorCount = warriorCount;
                                        TileGenerate.leader = 0;
                                        
                                        // Seats after player 0 up to, but not including, the
                                        // starter play now. Starter 0 runs seats 1, 2 and 3;
                                        // starter 2 runs only seat 1; starter 1 runs none, because
                                        // those seats already played in okSpriteActions.
                                        TileGenerate.currentPlayer = 1;
                                        while (TileGenerate.currentPlayer != TileGenerate.starter) {
                                               thinkAI(TileGenerate.currentPlayer,TileGenerate.currentPlayer);// AI makes its choices
                                               TileGenerate.currentPlayer++;
                                               TileGenerate.currentPlayer = TileGenerate.currentPlayer % 4;
                                               }//round
                                        
                                        //delay okButton pressed
                                        if (TileGenerate.starter!=0)
                                        TileDisplay.this.mHandler.postDelayed(okButtonShow, (TileGenerate.starter-1)*500+500);
                                        // OK appears after all AI reveals. As follower, the post
                                        // above waits (starter-1)*500+500 ms, which is 1500 ms
                                        // when seat 3 started, after seats 1 and 2 reveal at 500
                                        // and 1000 ms. As starter it waits 2000 ms, after seats 1
                                        // to 3 reveal at 500, 1000 and 1500 ms.
                                        if (TileGenerate.starter==0)
                                        TileDisplay.this.mHandler.postDelayed(okButtonShow, 2000);
                                        
                                        }// buttonHit
                                        break;
                                        default: break;
                                            }//switch
                             return true;
                             }
                    };// hit sprite
                 
                // Hit and pass start dimmed and off. Their touch areas stay registered for the
                // whole scene, and each handler checks its flag itself.
                this.hitSprite.setAlpha(0.30f);
		this.scene.getLastChild().attachChild(this.hitSprite);
                this.scene.registerTouchArea(this.hitSprite);
                
		// Pass button at the bottom left. It lays player 0's raised tiles face down, which never
		// takes the lead, so the leader fields and roundPublic keep their values.
		this.passSprite = new Sprite(CenterW-(EFFECTIVE_CAMERA_WIDTH/2)+100.0f, CenterH+240-60.0f, this.mPassButtonTextureRegion){
                 @Override
                        public boolean onAreaTouched( final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX,
                        final float pTouchAreaLocalY){
                                switch(pAreaTouchEvent.getAction()) {
                                case TouchEvent.ACTION_UP:
                                    // Works like hit up to the recorded state: buttonOkOn blocks
                                    // new selections, and the slot indexes go to KS[0] with
                                    // stack[0] as the count.
                                    if (buttonPassOn) {
                                        mTileSound.play();
                                        // zero-ed out hit button value
                                        buttonHitOn = false;
                                        hitSprite.setAlpha(0.30f);
                                        buttonPassOn = false;
                                        passSprite.setAlpha(0.30f);
                                        // retire PO selected tiles & zero-ed out p0Selected
                                        TileGenerate.buttonOkOn = true;
                                        TileGenerate.stack[0]=0;
                                        for (int k=0; k<8; k++)
                                            if (p0Selected[k]) {
                                               p0Sprite[k].setVisible(false);
                                               TileGenerate.KS[0][TileGenerate.stack[0]] = k;
                                               TileGenerate.stack[0]++;
                                               p0Selected[k] = false;
                                               TileGenerate.p0Used[k] = true;
                                               // State 4 marks a tile passed by player 0; AI passes
                                               // use 4 plus the seat number.
                                               TileGenerate.tileState[TileGenerate.player[0][k]] = 4;
                                               scene.unregisterTouchArea(p0Sprite[k]);
                                            }
                                        TileGenerate.delaystack[0] = TileGenerate.stack[0];
                                            // copy playstyle
                                        TileGenerate.playstyle[0] = false;// true means hit, false means pass
                                        // Shows as many face-down tiles in row 0 as were raised.
                                        // selectCount equals leaderSelectCount here, because pass
                                        // is only enabled then.
                                        for (int i=0; i<selectCount; i++) darkSprite[0][i].setVisible(true);
                                        TileGenerate.round = TileGenerate.round - selectCount;
                                        tilePower = -1;
                                        
                                        // Same AI sequence and OK delay as in the hit handler. The
                                        // pass changes no leader fields, so the AI seats still
                                        // answer the earlier leader.
                                        TileGenerate.currentPlayer = 1;
                                        while (TileGenerate.currentPlayer != TileGenerate.starter) {
                                               thinkAI(TileGenerate.currentPlayer,TileGenerate.currentPlayer);// AI makes its choices
                                               TileGenerate.currentPlayer++;
                                               TileGenerate.currentPlayer = TileGenerate.currentPlayer % 4;
                                               }//round
                                        
                                        //delay okButton pressed
                                        if (TileGenerate.starter!=0)
                                        TileDisplay.this.mHandler.postDelayed(okButtonShow, (TileGenerate.starter-1)*500+500);
                                        if (TileGenerate.starter==0)
                                        TileDisplay.this.mHandler.postDelayed(okButtonShow, 2000);
                                            
                                        }// buttonPass
                                        break;
                                        default: break;
                                            }
                             return true;
                             }
                    };// pass sprite    
                this.passSprite.setAlpha(0.30f);
		this.scene.getLastChild().attachChild(this.passSprite);
                this.scene.registerTouchArea(this.passSprite);
                
		// OK button, just above hit. Its visibility is set by onLoadComplete, okButtonShow and
		// okSpriteActions. All its work lives in okSpriteActions, so okButtonShow can call it
		// directly in speed mode 1.
		this.okSprite = new Sprite(CenterW+(EFFECTIVE_CAMERA_WIDTH/2)-175.0f, CenterH+240-110.0f, this.mOkButtonTextureRegion){
                 @Override
                        public boolean onAreaTouched( final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX,
                        final float pTouchAreaLocalY){
                                switch(pAreaTouchEvent.getAction()) {
                                case TouchEvent.ACTION_UP:
                                   okSpriteActions();
                                   break;
                                default: break;
                                }
                             return true;
                             }
                    };
		this.scene.getLastChild().attachChild(this.okSprite);
                this.scene.registerTouchArea(this.okSprite);
                
                // Continue starts a new game. It passes the last trick's leader to
                // MainMenuActivity.dice, sets gameStart so that onLoadComplete skips the mid-game
                // rebuild, finishes this activity and launches TileGenerate 10 ms later through
                // mHandler.
                this.continueSprite = new Sprite(CenterW+11.0f, CenterH+25.0f, this.mContinueButtonTextureRegion){
                    @Override
                        public boolean onAreaTouched( final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX,
                        final float pTouchAreaLocalY){
                                switch(pAreaTouchEvent.getAction()) {
                                case TouchEvent.ACTION_UP:
                                   mActionSound.play();
                                   MainMenuActivity.dice = TileGenerate.leader;
                                   TileDisplay.this.mHandler.postDelayed(mLaunchPlay, 10);
                                   MainMenuActivity.gameStart = true;
                                   finish();
                                    break;
                                default: break;
                            }
                             return true;
                             }
                    };
                this.scene.getLastChild().attachChild(this.continueSprite);
                // Continue and return stay hidden and are not registered as touch areas until game
                // end, so touching their spot does nothing before then.
                continueSprite.setVisible(false);
                
                // Return button: plays the button sound and finishes this activity.
                this.quitSprite = new Sprite(CenterW-165.0f, CenterH+25.0f, this.mQuitButtonTextureRegion){
                    @Override
                        public boolean onAreaTouched( final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX,
                        final float pTouchAreaLocalY){
                                switch(pAreaTouchEvent.getAction()) {
                                case TouchEvent.ACTION_UP:
                                    mActionSound.play();
                                    finish();
                                    break;
                                default: break;
                            }
                             return true;
                             }
                    };
                this.scene.getLastChild().attachChild(this.quitSprite);
                quitSprite.setVisible(false);
                
                
                // With binding on, a touch that starts on an area keeps being sent to it while the
                // finger moves, so ACTION_UP reaches the sprite where the finger went down.
                this.scene.setTouchAreaBindingEnabled(true);

		return this.scene;
                
	}

	/**
	 * Runs once the scene is ready. When MainMenuActivity.gameStart is false this is a rebuild
	 * during a game, and the block below redraws the table from the static TileGenerate state. It
	 * picks one of three cases from buttonOkOn and round, then restores the running scores.
	 */
	@Override
	public void onLoadComplete() {
                    TileDisplay.resumeError = 5;
                    
                    if (!MainMenuActivity.gameStart) {
                        //activate okButton set for TileGenerate.buttonOkOnScreen
                        if ((TileGenerate.buttonOkOn==true)&(TileGenerate.roundPublic!=8)){
                            okSprite.setVisible(true);
                            TileGenerate.buttonOkOnScreen = true;
                        // recover stacks from delay stack
                        TileGenerate.stack[0]=TileGenerate.delaystack[0];
                        TileGenerate.stack[1]=TileGenerate.delaystack[1];
                        TileGenerate.stack[2]=TileGenerate.delaystack[2];
                        TileGenerate.stack[3]=TileGenerate.delaystack[3];

                        // playstyle true means the seat took the lead, so its face-up hit Runnable
                        // is used; false uses the face-down pass Runnable.
                        if (TileGenerate.playstyle[1]) 
                            mHandler.postDelayed(hit1, 1);
                            else mHandler.postDelayed(pass1, 1);
                    if (TileGenerate.playstyle[2]) mHandler.postDelayed(hit2, 2);
                            else mHandler.postDelayed(pass2, 2);
                    if (TileGenerate.playstyle[3]) mHandler.postDelayed(hit3, 3);
                            else mHandler.postDelayed(pass3, 3);

                     // Player 0's own play is redrawn directly. A pass shows stack[0] face-down
                     // tiles in row 0; a hit moves the hand sprites whose slot indexes are in
                     // KS[0] into the play row. stack[0] is zeroed afterwards, as the reveal
                     // Runnables do for AI seats.
                     if (TileGenerate.playstyle[0]==false) {
                         // false for pass
                         for (int i=0; i<TileGenerate.stack[0]; i++) darkSprite[0][i].setVisible(true);
                         TileGenerate.stack[0]=0;
                        }

                      if (TileGenerate.playstyle[0]==true){
                        // true for hit
                          int k=0;
                          for (int i=0; i<TileGenerate.stack[0]; i++) {
                              p0Sprite[TileGenerate.KS[0][i]].setPosition(CenterW-80.0f+40.0f*k,CenterH+240-255.0f);
                              p0Sprite[TileGenerate.KS[0][i]].setVisible(true);
                              k++;
                          }
                        TileGenerate.stack[0]=0;
                        }// true for hit

                        }

                        // Case 2: player 0 is still to play, so OK is hidden. If an AI seat
                        // started, the seats from the starter to seat 3, which played before
                        // player 0, are reposted: starter 3 redraws seat 3, starter 2 redraws
                        // seats 2 and 3, and starter 1 redraws seats 1 to 3.
                        if ((TileGenerate.buttonOkOn==false)&(TileGenerate.round!=0)){
                            // deactivate okButton
                            okSprite.setVisible(false);
                            TileGenerate.buttonOkOnScreen = false;
                        if (TileGenerate.starter!=0) {
                        TileGenerate.stack[1]=TileGenerate.delaystack[1];
                        TileGenerate.stack[2]=TileGenerate.delaystack[2];
                        TileGenerate.stack[3]=TileGenerate.delaystack[3];
                        if (TileGenerate.playstyle[3]) mHandler.postDelayed(hit3, 3);
                            else mHandler.postDelayed(pass3, 3);
                        if ((TileGenerate.starter==2)||(TileGenerate.starter==1)) {
                            if (TileGenerate.playstyle[2]) mHandler.postDelayed(hit2, 2);
                            else mHandler.postDelayed(pass2, 2);
                        }
                        if (TileGenerate.starter==1)
                            {
                          if (TileGenerate.playstyle[1]) mHandler.postDelayed(hit1, 1);
                          else mHandler.postDelayed(pass1, 1);
                            }
                        } // if starter
                      }
                      // Case 3: no trick is pending and round is 0, so the game is over. The final
                      // board is shown as okSpriteActions shows it at the end of a game, with
                      // continue and return made touchable.
                      if ((TileGenerate.buttonOkOn==false)&(TileGenerate.round==0)){
                            // game over: show the scoreboard and end buttons
                            continueSprite.setVisible(true);
                            scene.registerTouchArea(continueSprite);
                            quitSprite.setVisible(true);
                            scene.registerTouchArea(quitSprite);
                            okSprite.setVisible(false);
                            TileGenerate.buttonOkOnScreen = false;
                            scoreText[0].setVisible(false);
                            scoreText[1].setVisible(false);
                            scoreText[2].setVisible(false);
                            scoreText[3].setVisible(false);
                            scoreboardSprite.setVisible(true);
                            // AI mode 1 shows only seats 0 and 2, side by side. Mode 2 shows four
                            // columns 67 px apart, at CenterW-90, -23, +44 and +111.
                            if (Settings.getAIMode()==1) {
                                scoreText[4].setPosition(CenterW-60.0f, CenterH-45);
                                scoreText[6].setPosition(CenterW+30.0f, CenterH-45);
                            }
                           if (Settings.getAIMode()==2) {
                                scoreText[4].setPosition(CenterW-90.0f, CenterH-45);
                                scoreText[5].setPosition(CenterW-23.0f, CenterH-45);
                                scoreText[6].setPosition(CenterW+44, CenterH-45);
                                scoreText[7].setPosition(CenterW+111.0f, CenterH-45);
                           }
                            scoreText[4].setText(Integer.toString(TileGenerate.score[0]));
                            scoreText[6].setText(Integer.toString(TileGenerate.score[2]));
                           if (Settings.getAIMode()==2) {
                            scoreText[5].setText(Integer.toString(TileGenerate.score[1]));
                            scoreText[7].setText(Integer.toString(TileGenerate.score[3]));
                           }

                      }
                      // Restores each seat's running score; a zero score keeps its blank text.
                      for (int i=0; i<4;i++)
                          if (TileGenerate.score[i]!=0)
                            scoreText[i].setText(Integer.toString(TileGenerate.score[i]));
                    }       

                    // Outside the rebuild: with speed mode 1 and gameStart set, okSpriteActions
                    // runs at once. It clears gameStart and acts only if a play awaits OK and the
                    // OK button is marked on screen.
                    if ((MainMenuActivity.gameStart)&(Settings.getSpeedMode()==1))
                        okSpriteActions();
                    
	}
        
        /**
         * Back opens or closes the popup instead of leaving: the first press shows the menu and
         * the next one closes it, and the event is consumed either way. Other keys, and the back
         * key's up event, get the default handling.
         */
        @Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            if(popupDisplayed) {
				this.mPopUpMenuScene.back();
				this.popupDisplayed = false;
                            }
                            else {
				// Modal draw is off and modal update and touch are on, so the table stays drawn
				// under the menu while its updates and touches stop.
				this.scene.setChildScene(this.mPopUpMenuScene, false, true, true);
				this.popupDisplayed = true;
                            }
                            return true;
                         }

	return super.onKeyDown(pKeyCode, pEvent);
	}

        
       /**
        * Yes plays the button sound and finishes the activity. No closes the popup and clears
        * popupDisplayed, so the next back press opens it again. Unknown ids return false, which
        * reports the click as not handled.
        */
       @Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		switch(pMenuItem.getID()) {
		case MENU_RETURNYES:
                        this.mActionSound.play();
                        finish();
			return true;
		case MENU_QUITNO:
                        this.mActionSound.play();
                        this.mPopUpMenuScene.back();
                        this.popupDisplayed = false;
			return true;
		default:
			return false;
		}
	}
        
        /**
         * Builds the two-item popup once per scene load. It needs the popup regions from
         * onLoadResources, so it runs from onLoadScene.
         */
        protected void createPopUpMenuScene() {
		this.mPopUpMenuScene = new MenuScene(this.mCamera);
                SpriteMenuItem quitYesItem = new SpriteMenuItem(MENU_RETURNYES, this.mPopUpYesTextureRegion);
		// Standard alpha blending, so the transparent parts of each item image let the table show
		// through.
		quitYesItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mPopUpMenuScene.addMenuItem(quitYesItem);
                final SpriteMenuItem quitNoItem = new SpriteMenuItem(MENU_QUITNO, this.mPopUpNoTextureRegion);
		quitNoItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mPopUpMenuScene.addMenuItem(quitNoItem);
		// buildAnimations lays the items out in the menu. With the background disabled, the table
		// stays visible behind them.
		this.mPopUpMenuScene.buildAnimations();
		this.mPopUpMenuScene.setBackgroundEnabled(false);
		this.mPopUpMenuScene.setOnMenuItemClickListener(this);
	}
        
        
        /**
         * Confirms a finished trick. It clears the table, credits the leader, makes the leader the
         * next starter, lets the AI seats from that starter round to seat 3 play, and reopens the
         * hand. At the end of the game it also settles and saves the scores and shows the board.
         */
        public void okSpriteActions() {
            // gameStart is cleared on every call, even when the guard below makes the call do
            // nothing else.
            MainMenuActivity.gameStart = false;
                   // make sure it is okButton and okButtonShow on screen
                   if ((TileGenerate.buttonOkOn==true)&(TileGenerate.buttonOkOnScreen)) {
                   //deactivate okButton
                   TileGenerate.buttonOkOnScreen = false;
                   // The click sound is skipped in speed mode 1, where okButtonShow calls this
                   // method on its own.
                   if (Settings.getSpeedMode() == 0)
                       mActionSound.play();
                       okSprite.setVisible(false);

                  // clean up screen
                   for (int j=0; j<4;j++)
                   for (int i=0; i<4; i++) darkSprite[j][i].setVisible(false);
                   // Together with hiding every face-down tile above, this hides hand tiles
                   // already played, so hit tiles leave the play row. It then clears stack[0] and
                   // hides every AI face.
                   for (int i=0;i<8; i++) if (TileGenerate.p0Used[i]) p0Sprite[i].setVisible(false);
                   TileGenerate.stack[0]=0;
                   for (int i=0;i<32; i++) AISprite[i].setVisible(false);
                   
                   // lead scoring process
                   TileGenerate.score[TileGenerate.leader] = TileGenerate.score[TileGenerate.leader]+TileGenerate.leaderSelectCount;
                   if (TileGenerate.leaderSelectCount != 0) scoreText[TileGenerate.leader].setText(Integer.toString(TileGenerate.score[TileGenerate.leader]));
                   // The leader fields are reset to count 0, type 0 and power -2, so the next
                   // starter's first play can take the lead with any tile.
                   TileGenerate.leaderSelectCount = 0;
                   TileGenerate.leaderWarriorCount = 0;
                   TileGenerate.leaderTilePower = -2; 
                   // The winner starts the next trick. Seats from the starter up to seat 3 play
                   // now, in order; if player 0 won, none do and player 0 leads. Example: leader 2
                   // runs seats 2 and then 3, and player 0 follows them.
                   TileGenerate.starter = TileGenerate.leader;
                   // AI players from the new starter play until it is player 0's turn
                   TileGenerate.currentPlayer = TileGenerate.starter;
                   // No AI seat plays once roundPublic is 0.
                   if (TileGenerate.roundPublic != 0) {
                       while (TileGenerate.currentPlayer != 0) {
                           thinkAI(TileGenerate.currentPlayer,TileGenerate.currentPlayer);// AI makes its choices
                           TileGenerate.currentPlayer++;
                           TileGenerate.currentPlayer %= 4; 
                       }//round
                   }//if
                   // Reopens player 0's hand for selection.
                   TileGenerate.buttonOkOn = false;
                
                   // End of game: player 0 has no tiles left.
                   if (TileGenerate.round==0) {
                       // Each seat loses 4, and a seat with no points loses one more. Scores {3,
                       // 0, 2, 3} become {-1, -5, -2, -1}.
                       for (int i=0; i<4;i++) {
                           if (TileGenerate.score[i]==0) TileGenerate.score[i]--;
                           TileGenerate.score[i] = TileGenerate.score[i] -4;

                       }
                       // The leader of the last trick then gets the negated sum of the other
                       // three, so the four totals sum to zero. With leader 0 in the example
                       // above, the others sum to -8 and score[0] becomes 8.
                       int netscore = TileGenerate.score[0]+TileGenerate.score[1]+TileGenerate.score[2]+TileGenerate.score[3];
                       netscore = netscore-TileGenerate.score[TileGenerate.leader];
                       TileGenerate.score[TileGenerate.leader] = -netscore;
                       // In AI mode 1 the leader then gives up 5 more, and the seat at index 2
                       // minus leader gets the negation. With leader 0 and score[0] at 8, score[0]
                       // becomes 3 and score[2] becomes -3.
                       if (Settings.getAIMode()==1) {
                           TileGenerate.score[TileGenerate.leader]=TileGenerate.score[TileGenerate.leader]-5;
                           TileGenerate.score[2-TileGenerate.leader]=-TileGenerate.score[TileGenerate.leader];
                       }
                       
                       // Per-mode statistics in shared preferences: games finished, player 0's
                       // running score total, and a win when player 0 led the last trick. The
                       // commit below writes all edits together.
                       if (Settings.getAIMode()==1) {
                           int gameNumberFinish1 = MainMenuActivity.myData.getInt("gameNumberFinish1", 0);
                           gameNumberFinish1++;
                           MainMenuActivity.savedDataEditor.putInt("gameNumberFinish1",gameNumberFinish1);
                           int gameScore1 = MainMenuActivity.myData.getInt("gameScore1", 0);
                           gameScore1 = gameScore1+TileGenerate.score[0];
                           MainMenuActivity.savedDataEditor.putInt("gameScore1", gameScore1);
                           if (TileGenerate.leader==0) {
                               int gameNumberWin1 = MainMenuActivity.myData.getInt("gameNumberWin1", 0);
                               gameNumberWin1++;
                               MainMenuActivity.savedDataEditor.putInt("gameNumberWin1",gameNumberWin1);
                           }
                       } //Settings.getAIMode1
                       
                       if (Settings.getAIMode()==2) {
                           int gameNumberFinish2 = MainMenuActivity.myData.getInt("gameNumberFinish2", 0);
                           gameNumberFinish2++;
                           MainMenuActivity.savedDataEditor.putInt("gameNumberFinish2",gameNumberFinish2);
                           int gameScore2 = MainMenuActivity.myData.getInt("gameScore2", 0);
                           gameScore2 = gameScore2+TileGenerate.score[0];
                           MainMenuActivity.savedDataEditor.putInt("gameScore2", gameScore2);
                           if (TileGenerate.leader==0) {
                               int gameNumberWin2 = MainMenuActivity.myData.getInt("gameNumberWin2", 0);
                               gameNumberWin2++;
                               MainMenuActivity.savedDataEditor.putInt("gameNumberWin2",gameNumberWin2);
                           }
                       }
                       MainMenuActivity.savedDataEditor.commit();
                       
                       
                       
                       // make score sprite
                       scoreText[0].setVisible(false);
                       scoreText[1].setVisible(false);
                       scoreText[2].setVisible(false);
                       scoreText[3].setVisible(false);
                       // Same board layout as the game-over case in onLoadComplete. Continue and
                       // return become touchable only from here on.
                       scoreboardSprite.setVisible(true);
                       if (Settings.getAIMode()==1) {
                        scoreText[4].setPosition(CenterW-60.0f, CenterH-45);
                        scoreText[6].setPosition(CenterW+30.0f, CenterH-45);
                     }
                    if (Settings.getAIMode()==2) {
                        scoreText[4].setPosition(CenterW-90.0f, CenterH-45);
                        scoreText[5].setPosition(CenterW-23.0f, CenterH-45);
                        scoreText[6].setPosition(CenterW+44, CenterH-45);
                        scoreText[7].setPosition(CenterW+111.0f, CenterH-45);
                    }
                        scoreText[4].setText(Integer.toString(TileGenerate.score[0]));
                        scoreText[6].setText(Integer.toString(TileGenerate.score[2]));
                    if (Settings.getAIMode()==2) {
                        scoreText[5].setText(Integer.toString(TileGenerate.score[1]));
                        scoreText[7].setText(Integer.toString(TileGenerate.score[3]));
                    }
                        continueSprite.setVisible(true);
                        scene.registerTouchArea(continueSprite);
                        quitSprite.setVisible(true);
                        scene.registerTouchArea(quitSprite);
                   }//end of game
                   

                   }//if ok button on screen
                
           }


        /**
         * Chooses a strategy by AI mode and AIID. Every caller passes the seat number as both
         * arguments, so in mode 2 seat 1 uses thinkAI3, seat 2 thinkAI5 and seat 3 thinkAI4. In
         * mode 1, seats 1 and 3 use thinkAI2 and seat 2 thinkAI5. Any other mode makes no play.
         */
        public void thinkAI(int AIID, int playerID) {
                    if (Settings.getAIMode()==2)
                   switch (AIID) {
                        case 3: thinkAI4(playerID);
                        break;
                        case 2: thinkAI5(playerID);
                        break;
                        case 1: thinkAI3(playerID);
                        break;
                        case 4: thinkAI1(playerID);
                        break;
                        }// Switch AIID
                    if (Settings.getAIMode()==1)
                    switch (AIID) {
                        case 3: thinkAI2(playerID);
                        break;
                        case 2: thinkAI5(playerID);
                        break;
                        case 1: thinkAI2(playerID);
                        break;
                        }// Switch AIID
          
                   }
                
        /**
         * Simple strategy. A hand is an array of eight tile ids with -1 for spent slots. play is
         * the slot where the chosen run ends, and AISelectCount tiles are taken from play
         * downwards. The choice is written to the shared stacks and the matching reveal is
         * scheduled.
         */
        public void thinkAI1(int playerID) {
                    // think all cases
                   boolean takeLead = false;
                   int takeLeadNumber = 0;
                   int AISelectCount = 0;
                   int AITilePower;
                   int AIWarriorCount;
                   int play = 0;
                   TileGenerate.stack[playerID] = 0;
                   // Starting a trick: lead a single tile, the one in the last filled slot.
                   if (TileGenerate.starter == playerID) {
                        takeLead = true;
                        AISelectCount = 1;
                        for (int i=0; i<8; i++)
                            if (TileGenerate.player[playerID][i] > -1)
                                play=i;
                   }
                   // Following a multi-tile lead: lay as many tiles as the leader, ending at the
                   // last filled slot from index leaderSelectCount-1 onwards. Starting the scan
                   // there keeps play-count+1 at slot 0 or above. takeLead stays false, so this is
                   // shown as a pass.
                   if ((TileGenerate.leaderSelectCount != 1)&&(TileGenerate.starter != playerID)) { 
                        for (int i=TileGenerate.leaderSelectCount-1; i<8; i++)
                            if (TileGenerate.player[playerID][i] > -1)
                               play=i;
                        AISelectCount = TileGenerate.leaderSelectCount;
                   }
                   // Following a single: take the last tile whose value beats the leader's and
                   // whose type equals the leader's type sum.
                   if ((TileGenerate.starter != playerID)&&(TileGenerate.leaderSelectCount == 1)) { 
                        AISelectCount = 1;
                        for (int i=0; i<8; i++)
                            if ((TileGenerate.player[playerID][i] != -1)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value > TileGenerate.leaderTilePower)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].type == TileGenerate.leaderWarriorCount))
                               {
                                play=i;
                                takeLead=true;
                                }
                        // Once roundPublic is 0, a seat with no score does not take a single lead.
                        if ((TileGenerate.roundPublic == 0)&&(TileGenerate.score[playerID] == 0)&&(TileGenerate.leaderSelectCount == 1))
                                 takeLead = false;//don't take lead if last round

                        // When no tile qualifies, or the lead was refused, the last filled slot is
                        // laid down instead.
                        if (takeLead==false) { // not lead because: no qualified
                                for (int i=0; i<8; i++)
                                    if (TileGenerate.player[playerID][i] > -1)
                                      play=i;
                                 }//if
                   }//if lead 1 tile
                   
                   // Power and type are read from the slot at play only, even when several tiles
                   // are taken.
                   AIWarriorCount = MainMenuActivity.Tiles[TileGenerate.player[playerID][play]].type;
                   AITilePower =  MainMenuActivity.Tiles[TileGenerate.player[playerID][play]].value;
                   
                   TileGenerate.stack[playerID] = AISelectCount;
                   int counter = 0;
                   // Copies AISelectCount tile ids from play downwards into KS and clears their
                   // slots. With play 5 and a count of 2, slots 5 and 4 go to KS[p][0] and
                   // KS[p][1].
                   for (int i=play; i>(play-AISelectCount); i--) {
                       TileGenerate.KS[playerID][counter] = TileGenerate.player[playerID][i];
                       TileGenerate.player[playerID][i] = -1;
                       counter++;
                        }
                   if (takeLead==true) {
                       TileGenerate.leaderSelectCount = 1;
                       TileGenerate.leaderWarriorCount = AIWarriorCount;
                       TileGenerate.leaderTilePower = AITilePower;
                       TileGenerate.leader = playerID;
                   }
                   
                   // Only the starter moves roundPublic on.
                   if (TileGenerate.starter==playerID) TileGenerate.roundPublic=TileGenerate.roundPublic-AISelectCount;

                   // Tile state is 4 plus the seat for a pass and 8 plus the seat for a lead, so
                   // seat 2 gives 6 or 10.
                   if (takeLead==true)  takeLeadNumber=1;
                       for (int j=0; j<TileGenerate.stack[playerID]; j++)
                           TileGenerate.tileState[TileGenerate.KS[playerID][j]] = ((takeLeadNumber+1)*4)+playerID;  
                  
                    // Re-sorts the remaining hand with bubbleSortPower, so the next turn sees it
                    // in that order.
                    TileGenerate.bubbleSortPower(TileGenerate.player[playerID]);

                    // Reveal delay in 500 ms steps, by the seat's place in this trick. With
                    // starter 0, seat p waits p steps, so seat 3 waits 1500 ms. Seats at or after
                    // a non-zero starter wait their distance from it plus one, so starter 2 gives
                    // seat 2 one step and seat 3 two. Seats before the starter wait their seat
                    // number, which replaces the negative remainder Java's % gives them.
                    int delay = ((playerID - TileGenerate.starter)%4) +1;
                    if (TileGenerate.starter==0) delay--;
                    if (playerID<TileGenerate.starter) delay = playerID;
                               
                    // playstyle and delaystack let onLoadComplete redraw this play after a
                    // rebuild. The reveal Runnable zeroes stack, but delaystack keeps the count.
                    TileGenerate.playstyle[playerID] = takeLead;
                    TileGenerate.delaystack[playerID] = TileGenerate.stack[playerID];
                    // There is no case for seat 0, so only seats 1 to 3 are revealed this way.
                    if (takeLead==false) {
                         switch (playerID) {
                             case 3: mHandler.postDelayed(pass3, delay*500);
                             break;
                             case 2: mHandler.postDelayed(pass2, delay*500);
                             break;
                             case 1: mHandler.postDelayed(pass1, delay*500);
                             break;
                       }//switch
                    }
                    if (takeLead==true) {
                         switch (playerID) {
                             case 3: mHandler.postDelayed(hit3, delay*500);
                             break;
                             case 2: mHandler.postDelayed(hit2, delay*500);
                             break;
                             case 1: mHandler.postDelayed(hit1, delay*500);
                             break;
                        }//switch
                    }//take lead
             }//end of begin AI
        
        /**
         * Plainest strategy: it never takes the lead when following. The starter leads its last
         * filled slot alone; a follower lays as many tiles as the leader played, ending at its
         * last filled slot, and is shown as a pass.
         */
        public void thinkAI2(int playerID) {
                    // think all cases
                   boolean takeLead = false;
                   int takeLeadNumber = 0;
                   int AISelectCount = 0;
                   int AITilePower;
                   int AIWarriorCount;
                   int play = 0;
                   TileGenerate.stack[playerID] = 0;
                   if (TileGenerate.starter == playerID) {
                        takeLead = true;
                        AISelectCount = 1;
                        for (int i=0; i<8; i++)
                            if (TileGenerate.player[playerID][i] > -1)
                                play=i;
                   }
                   // As in thinkAI1, the scan starts at leaderSelectCount-1 so that the run taken
                   // below, from play-count+1 to play, stays inside the array.
                   if (TileGenerate.starter != playerID) { 
                        for (int i=TileGenerate.leaderSelectCount-1; i<8; i++)
                            if (TileGenerate.player[playerID][i] > -1)
                               play=i;
                        AISelectCount = TileGenerate.leaderSelectCount;
                   }
                   
                   AIWarriorCount = MainMenuActivity.Tiles[TileGenerate.player[playerID][play]].type;
                   AITilePower =  MainMenuActivity.Tiles[TileGenerate.player[playerID][play]].value;
                   
                   TileGenerate.stack[playerID] = AISelectCount;
                   int counter = 0;
                   // Moves the chosen tile ids into KS from play downwards and marks their slots
                   // spent with -1.
                   for (int i=play; i>(play-AISelectCount); i--) {
                       TileGenerate.KS[playerID][counter] = TileGenerate.player[playerID][i];
                       TileGenerate.player[playerID][i] = -1;
                       counter++;
                        }
                   if (takeLead==true) {
                       TileGenerate.leaderSelectCount = 1;
                       TileGenerate.leaderWarriorCount = AIWarriorCount;
                       TileGenerate.leaderTilePower = AITilePower;
                       TileGenerate.leader = playerID;
                   }
                   
                   if (TileGenerate.starter==playerID) TileGenerate.roundPublic=TileGenerate.roundPublic-AISelectCount;

                   if (takeLead==true)  takeLeadNumber=1;
                       for (int j=0; j<TileGenerate.stack[playerID]; j++)
                           TileGenerate.tileState[TileGenerate.KS[playerID][j]] = ((takeLeadNumber+1)*4)+playerID;  

                    // Same delay rule and reveal scheduling as thinkAI1.
                    int delay = ((playerID - TileGenerate.starter)%4) +1;
                    if (TileGenerate.starter==0) delay--;
                    if (playerID<TileGenerate.starter) delay = playerID;
                               
                    TileGenerate.playstyle[playerID] = takeLead;
                    TileGenerate.delaystack[playerID] = TileGenerate.stack[playerID];
                    if (takeLead==false) {
                         switch (playerID) {
                             case 3: mHandler.postDelayed(pass3, delay*500);
                             break;
                             case 2: mHandler.postDelayed(pass2, delay*500);
                             break;
                             case 1: mHandler.postDelayed(pass1, delay*500);
                             break;
                       }//switch
                    }
                    if (takeLead==true) {
                         switch (playerID) {
                             case 3: mHandler.postDelayed(hit3, delay*500);
                             break;
                             case 2: mHandler.postDelayed(hit2, delay*500);
                             break;
                             case 1: mHandler.postDelayed(hit1, delay*500);
                             break;
                        }//switch
                    }//take lead
             }//end of begin AI2
        
        
    
        
        /**
         * Fuller strategy. It first measures the filled part of the hand. As starter it leads the
         * kings pair, a whole-hand set near the end of the round, the lowest pair-based set, or
         * the last single. As follower it looks for a set that beats the leader in count, power
         * and type sum, prefers tiles not needed for larger sets, and otherwise discards from the
         * end of the hand.
         */
        public void thinkAI3(int playerID) {
            int endPoint;
               boolean takeLead = false;
               boolean decide = false;
               int takeLeadNumber = 0;
               int AISelectCount = 0;
               int AITilePower = 0;
               int AIWarriorCount = 0;
               TileGenerate.stack[playerID] = 0;
               // endPoint becomes the number of filled slots: the scan looks from slot 1 for the
               // first -1, which requires filled slots to come first. {a, b, c, -1, ...} stops at
               // slot 3, giving endPoint 3. With slots 1 to 7 all filled it stops at 7, and the
               // check on slot 7 raises it to 8. Slot 0 is never checked.
               int counter1 = 1;
               boolean endPointHere = false;
               while ((endPointHere == false)&&(counter1<8)) {
                   if (TileGenerate.player[playerID][counter1] == -1) endPointHere=true;
                   counter1++;
                   }
               endPoint = counter1-1;
               if ( TileGenerate.player[playerID][7] != -1) endPoint = 8; 
                   // Starting a trick: holding both tile ids 0 and 3 always leads them as a pair
                   // with power 13 and type sum 2, mirroring the power-13 pair that player 0 can
                   // make from two special tiles.
                   if (TileGenerate.starter == playerID) {
                            takeLead = true;
                            int king=0;
                            for (int i=0; i<endPoint; i++)
                                if ((TileGenerate.player[playerID][i] == 0)||(TileGenerate.player[playerID][i] == 3))
                                   king++; // find king
                            if (king==2) { // if king exist
                                decide=true;
                                AISelectCount = 2;
                                TileGenerate.stack[playerID] = AISelectCount;
                                AITilePower = 13;
                                AIWarriorCount = 2;
                                int counter=0;
                                for (int i=0; i<endPoint; i++)
                                   if ((TileGenerate.player[playerID][i] == 0)||(TileGenerate.player[playerID][i] == 3))
                                      {
                                       TileGenerate.KS[playerID][counter] = TileGenerate.player[playerID][i]; // pair king
                                       TileGenerate.player[playerID][i] = -1;
                                       counter++;
                                       }
                                } // if king exist
                            // With roundPublic tiles left per seat, a starter whose remaining
                            // tiles form one set of equal values leads them all. One left leads
                            // slot 0; two to four left lead slots 0 onwards if they share a value.
                            // A four is always given type sum 2.
                            if ((TileGenerate.roundPublic == 1)&&(decide==false)){ // play Single Highest
                                TileGenerate.KS[playerID][0] = TileGenerate.player[playerID][0];
                                decide = true;
                                AISelectCount = 1;
                                TileGenerate.stack[playerID] = 1;
                                AITilePower = MainMenuActivity.Tiles[TileGenerate.player[playerID][0]].value;
                                AIWarriorCount = MainMenuActivity.Tiles[TileGenerate.KS[playerID][0]].type;
                                TileGenerate.player[playerID][0] = -1; // single highest
                                }
                            if ((TileGenerate.roundPublic == 2)&&(decide==false)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][0]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][1]].value)){ // pair of the two highest
                                TileGenerate.KS[playerID][0] = TileGenerate.player[playerID][0];
                                TileGenerate.KS[playerID][1] = TileGenerate.player[playerID][1];
                                decide = true;
                                AISelectCount = 2;
                                TileGenerate.stack[playerID] = 2;
                                AITilePower = MainMenuActivity.Tiles[TileGenerate.player[playerID][0]].value;
                                AIWarriorCount = MainMenuActivity.Tiles[TileGenerate.KS[playerID][0]].type;
                                AIWarriorCount = AIWarriorCount+MainMenuActivity.Tiles[TileGenerate.KS[playerID][1]].type;
                                TileGenerate.player[playerID][0] = -1;
                                TileGenerate.player[playerID][1] = -1; // pair highest
                                }
                            if ((TileGenerate.roundPublic == 3)&&(decide==false)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][0]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][1]].value)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][0]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][2]].value)){ // 3 of a kind
                                TileGenerate.KS[playerID][0] = TileGenerate.player[playerID][0];
                                TileGenerate.KS[playerID][1] = TileGenerate.player[playerID][1];
                                TileGenerate.KS[playerID][2] = TileGenerate.player[playerID][2];
                                decide = true;
                                AISelectCount = 3;
                                TileGenerate.stack[playerID] = 3;
                                AITilePower = MainMenuActivity.Tiles[TileGenerate.player[playerID][0]].value;
                                AIWarriorCount = MainMenuActivity.Tiles[TileGenerate.KS[playerID][0]].type;
                                AIWarriorCount = AIWarriorCount+MainMenuActivity.Tiles[TileGenerate.KS[playerID][1]].type;
                                AIWarriorCount = AIWarriorCount+MainMenuActivity.Tiles[TileGenerate.KS[playerID][2]].type;
                                TileGenerate.player[playerID][0] = -1;
                                TileGenerate.player[playerID][1] = -1;
                                TileGenerate.player[playerID][2] = -1; // 3 of a kind highest
                                }
                            if ((TileGenerate.roundPublic == 4)&&(decide==false)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][0]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][1]].value)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][0]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][2]].value)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][0]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][3]].value)){ // 4 of a kind
                                TileGenerate.KS[playerID][0] = TileGenerate.player[playerID][0];
                                TileGenerate.KS[playerID][1] = TileGenerate.player[playerID][1];
                                TileGenerate.KS[playerID][2] = TileGenerate.player[playerID][2];
                                TileGenerate.KS[playerID][3] = TileGenerate.player[playerID][3];
                                decide = true;
                                AISelectCount = 4;
                                TileGenerate.stack[playerID] = 4;
                                AITilePower = MainMenuActivity.Tiles[TileGenerate.player[playerID][0]].value;
                                AIWarriorCount = 2;
                                TileGenerate.player[playerID][0] = -1;
                                TileGenerate.player[playerID][1] = -1;
                                TileGenerate.player[playerID][2] = -1;
                                TileGenerate.player[playerID][3] = -1;// 4 of a kind highest
                                }                                                         
                            // Otherwise it leads a set of equal values below 11. The scan keeps
                            // the last adjacent equal pair, and a third or fourth equal tile just
                            // before it extends the set. Values {12, 9, 9, 9, 9, 5} give p1 3 and
                            // p2 4; slot 1 also holds 9, so slots 1 to 4 are led as a four.
                            if ((decide == false)&&(endPoint>1)) { // special pairs and combos
                                        int p1 = -1, p2 = -1, p3 = -1, p4 = -1;
                                        for (int i=0; i<endPoint-1; i++)
                                            if ((MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][i+1]].value)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value<11)) {
                                                decide = true;
                                                p1 = i; p2 = i+1;
                                            }//search for pairs
                                        if ((p1!= -1)&&(p1>1)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][p1]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][p1-2]].value)) {
                                            p3=p1-1; p4=p1-2; // four of a kind
                                        }
                                        // A three is taken when slot p1-1 matches and the four
                                        // check above did not.
                                        if ((p4==-1)&&(p1!= -1)&&(p1>0)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][p1]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][p1-1]].value)) 
                                            p3=p1-1; // three of a kind
                                        // The pair is always taken first, then p3 and p4 when
                                        // found. The type sum adds the type of every tile in the
                                        // set.
                                        if (decide) {
                                                TileGenerate.KS[playerID][0] = TileGenerate.player[playerID][p1]; 
                                                TileGenerate.KS[playerID][1] = TileGenerate.player[playerID][p2];
                                                AISelectCount = 2;
                                                AITilePower = MainMenuActivity.Tiles[TileGenerate.player[playerID][p1]].value;
                                                AIWarriorCount = MainMenuActivity.Tiles[TileGenerate.KS[playerID][0]].type;
                                                AIWarriorCount = AIWarriorCount+MainMenuActivity.Tiles[TileGenerate.KS[playerID][1]].type;
                                                TileGenerate.player[playerID][p1] = -1;
                                                TileGenerate.player[playerID][p2] = -1;
                                                if (p3 != -1) {
                                                    TileGenerate.KS[playerID][2] = TileGenerate.player[playerID][p3];
                                                    AISelectCount++;
                                                    AIWarriorCount = AIWarriorCount+MainMenuActivity.Tiles[TileGenerate.KS[playerID][2]].type;
                                                    TileGenerate.player[playerID][p3] = -1;
                                                    }
                                                if (p4 != -1) {
                                                    TileGenerate.KS[playerID][3] = TileGenerate.player[playerID][p4];
                                                    AISelectCount++;
                                                    AIWarriorCount = AIWarriorCount+MainMenuActivity.Tiles[TileGenerate.KS[playerID][3]].type;
                                                    TileGenerate.player[playerID][p4] = -1;
                                                    }
                                                TileGenerate.stack[playerID] = AISelectCount;
                                                } // if decide
                                   }//if no
                               
                               // No set found: lead the last filled slot alone.
                               if (decide == false) { // play one card
                                    decide = true;
                                    TileGenerate.KS[playerID][0] = TileGenerate.player[playerID][endPoint-1];
                                    TileGenerate.player[playerID][endPoint-1] = -1;
                                    TileGenerate.stack[playerID] = 1;
                                    AISelectCount = 1;
                                    AITilePower = MainMenuActivity.Tiles[TileGenerate.KS[playerID][0]].value;
                                    AIWarriorCount = MainMenuActivity.Tiles[TileGenerate.KS[playerID][0]].type;
                                    }
                   } // if starter
                   // Once roundPublic is 0, a seat with no score does not beat a single. Setting
                   // decide skips every search below, so a tile is discarded instead.
                   if ((TileGenerate.roundPublic == 0)&&(TileGenerate.score[playerID] == 0)&&(TileGenerate.leaderSelectCount == 1))
                                 {takeLead = false;
                                  decide = true;
                                 }//don't take lead if last round

                   // Beat a four: four equal values in a row (slots i and i+3 match) above the
                   // leader's value. The last such run is kept.
                   if ((TileGenerate.starter != playerID)&&(TileGenerate.leaderSelectCount == 4)&&(decide==false)) { // defensive 4 of a kind
                              int playPoint = 0; 
                              for (int i=0; i<endPoint-3; i++)
                                  if ((MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value > TileGenerate.leaderTilePower)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][i+3]].value))
                                       {playPoint=i; // find four of a kind
                                        decide=true;
                                       }
                              if (decide==true) { // if four of kind exist
                                  takeLead = true;
                                  TileGenerate.KS[playerID][0] = TileGenerate.player[playerID][playPoint];
                                  TileGenerate.KS[playerID][1] = TileGenerate.player[playerID][playPoint+1];
                                  TileGenerate.KS[playerID][2] = TileGenerate.player[playerID][playPoint+2];
                                  TileGenerate.KS[playerID][3] = TileGenerate.player[playerID][playPoint+3];
                                  AISelectCount = 4;
                                  TileGenerate.stack[playerID] = 4;
                                  AITilePower = MainMenuActivity.Tiles[TileGenerate.player[playerID][playPoint]].value;
                                  AIWarriorCount = 2;
                                  TileGenerate.player[playerID][playPoint] = -1;
                                  TileGenerate.player[playerID][playPoint+1] = -1;
                                  TileGenerate.player[playerID][playPoint+2] = -1;
                                  TileGenerate.player[playerID][playPoint+3] = -1;// play four of a kind
                              }// if
                              }// defensive four of kind
                   // Beat a three: three equal values in a row above the leader's value, where the
                   // middle tile's type plus 1 must equal the leader's type sum.
                   if ((TileGenerate.starter != playerID)&&(TileGenerate.leaderSelectCount == 3)&&(decide==false)) { // defensive three of a kind
                              int playPoint = 0; 
                              for (int i=0; i<endPoint-2; i++)
                                  if ((MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value > TileGenerate.leaderTilePower)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][i+2]].value)&&((MainMenuActivity.Tiles[TileGenerate.player[playerID][i+1]].type+1)==TileGenerate.leaderWarriorCount))
                                       {playPoint=i; // find three of a kind
                                        decide=true;
                                       }
                              if (decide==true) { // if three of a kind exist
                                  takeLead = true;
                                  TileGenerate.KS[playerID][0] = TileGenerate.player[playerID][playPoint];
                                  TileGenerate.KS[playerID][1] = TileGenerate.player[playerID][playPoint+1];
                                  TileGenerate.KS[playerID][2] = TileGenerate.player[playerID][playPoint+2];
                                  AISelectCount = 3;
                                  TileGenerate.stack[playerID] = 3;
                                  AITilePower = MainMenuActivity.Tiles[TileGenerate.player[playerID][playPoint]].value;
                                  AIWarriorCount = TileGenerate.leaderWarriorCount;
                                  TileGenerate.player[playerID][playPoint] = -1;
                                  TileGenerate.player[playerID][playPoint+1] = -1;
                                  TileGenerate.player[playerID][playPoint+2] = -1;// play three of a kind
                              }// if three of a kind exist
                              }// defensive 3 of a kind
                   // Beat a pair: adjacent equal values above the leader whose types add up to the
                   // leader's sum. A pair with no equal neighbour is preferred so larger sets stay
                   // whole; only if none exists does the second scan accept any matching pair.
                   if ((TileGenerate.starter != playerID)&&(TileGenerate.leaderSelectCount == 2)&&(decide==false)) { // defensive double play
                              int playPoint = 0; 
                              for (int i=0; i<endPoint-1; i++)
                                  if ((MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value > TileGenerate.leaderTilePower)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][i+1]].value)&&((MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].type+MainMenuActivity.Tiles[TileGenerate.player[playerID][i+1]].type)==TileGenerate.leaderWarriorCount))
                                       {boolean shortDecide=true;
                                       if (i>0)
                                          if (MainMenuActivity.Tiles[TileGenerate.player[playerID][i-1]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value)
                                             shortDecide=false;
                                       if (i<(endPoint-2))
                                          if (MainMenuActivity.Tiles[TileGenerate.player[playerID][i+2]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value)
                                             shortDecide=false;
                                       if (shortDecide){
                                            playPoint=i;
                                            decide=true;
                                            }        
                                       }
                              if (decide==false) 
                              for (int i=0; i<endPoint-1; i++)
                                  if ((MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value > TileGenerate.leaderTilePower)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][i+1]].value)&&((MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].type+MainMenuActivity.Tiles[TileGenerate.player[playerID][i+1]].type)==TileGenerate.leaderWarriorCount))
                                       {playPoint=i;
                                        decide=true;
                                       }
                              if (decide==true) { // if two exist
                                  takeLead = true;
                                  TileGenerate.KS[playerID][0] = TileGenerate.player[playerID][playPoint];
                                  TileGenerate.KS[playerID][1] = TileGenerate.player[playerID][playPoint+1];
                                  AISelectCount = 2;
                                  TileGenerate.stack[playerID] = 2;
                                  AITilePower = MainMenuActivity.Tiles[TileGenerate.player[playerID][playPoint]].value;
                                  AIWarriorCount = TileGenerate.leaderWarriorCount;
                                  TileGenerate.player[playerID][playPoint] = -1;
                                  TileGenerate.player[playerID][playPoint+1] = -1;// play combo
                              }// if
                              }// defensive
                   // Beat a single: a tile of the leader's type with a higher value, again
                   // preferring one with no equal neighbour. When the leader played type 1 at
                   // value 8 and this seat holds both tile ids 0 and 3, the first scan does not
                   // use tile 3, so the pair stays together.
                   if ((TileGenerate.starter != playerID)&&(TileGenerate.leaderSelectCount == 1)&&(decide==false)) { // defensive single solutions
                              int playPoint = 0;
                              int king = 0;
                              if ((TileGenerate.leaderWarriorCount==1)&&(TileGenerate.leaderTilePower==8))
                                for (int i=0; i<endPoint; i++)
                                if ((TileGenerate.player[playerID][i] == 0)||(TileGenerate.player[playerID][i] == 3))
                                   king++; // find king
                              for (int i=0; i<endPoint; i++)
                                  if ((MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value > TileGenerate.leaderTilePower)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].type==TileGenerate.leaderWarriorCount))
                                       {boolean shortDecide=true;
                                       if (i>0)
                                          if (MainMenuActivity.Tiles[TileGenerate.player[playerID][i-1]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value)
                                             shortDecide=false;
                                       if (i<(endPoint-1))
                                          if (MainMenuActivity.Tiles[TileGenerate.player[playerID][i+1]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value)
                                             shortDecide=false;
                                       if ((king==2)&&(TileGenerate.player[playerID][i] == 3))
                                          shortDecide=false;
                                       if (shortDecide){
                                            playPoint=i;
                                            decide=true;
                                            }        
                                       }
                              if (decide==false) 
                                for (int i=0; i<endPoint; i++)
                                    if ((MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value > TileGenerate.leaderTilePower)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].type==TileGenerate.leaderWarriorCount))
                                           {playPoint=i;
                                            decide=true;
                                           }//find single highest
                              if (decide==true) { // if single higher exist
                                                    takeLead = true;
                                                    TileGenerate.KS[playerID][0] = TileGenerate.player[playerID][playPoint];
                                                    AISelectCount = 1;
                                                    TileGenerate.stack[playerID] = 1;
                                                    AITilePower = MainMenuActivity.Tiles[TileGenerate.player[playerID][playPoint]].value;
                                                    AIWarriorCount = TileGenerate.leaderWarriorCount;
                                                    TileGenerate.player[playerID][playPoint] = -1; // play highest play card
                                                    }//if
                   }//if find single
                   // AI cannot make higher score 
                   if (takeLead==false) {
                                    // No lead: the seat must still lay down as many tiles as the
                                    // leader. With exactly that many left, all of them go.
                                    TileGenerate.stack[playerID] = TileGenerate.leaderSelectCount;
                                    decide = false;
                                    if (endPoint== TileGenerate.leaderSelectCount) { // play when only needed cards are left
                                        decide=true;
                                        for (int i=0; i<TileGenerate.leaderSelectCount; i++) {
                                            TileGenerate.KS[playerID][i] = TileGenerate.player[playerID][i]; 
                                            TileGenerate.player[playerID][i] = -1;// dump first few cards
                                        }//for dump for player
                                    }//if end point
                                    // Otherwise the hand is put in bubbleSortCombo order and its
                                    // last tiles are discarded in that order. It falls back to
                                    // bubbleSortPower order when the discard would leave fewer
                                    // than four tiles, or when a discarded tile has a value above
                                    // 9 or equals the tile before it.
                                    if (decide==false) { 
                                        TileGenerate.bubbleSortCombo(TileGenerate.player[playerID]);
                                        
                                        boolean keepCombo = true;
                                        int counter = 0;
                                        // endPoint minus the count is how many tiles stay after
                                        // the discard. Below 4 the combo order is given up at
                                        // once, and this also keeps the neighbour index in the
                                        // loop below at slot 0 or above.
                                        if ((endPoint-TileGenerate.leaderSelectCount)<4) keepCombo=false;
                                        while (keepCombo&(counter<TileGenerate.leaderSelectCount)) {
                                            if (MainMenuActivity.Tiles[TileGenerate.player[playerID][endPoint-1-counter]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][endPoint-2-counter]].value) {
                                               keepCombo = false;
                                            }// not good for combo if dumped card matches
                                            if (MainMenuActivity.Tiles[TileGenerate.player[playerID][endPoint-1-counter]].value>9) keepCombo = false;
                                                counter++;
                                        }// while
                                        
                                        if (keepCombo==false) {
                                             TileGenerate.bubbleSortPower(TileGenerate.player[playerID]);
                                        }
                                        // When one tile would remain and slot 0 holds tile id 0,
                                        // that tile is moved to slot 1 so it is discarded and the
                                        // other is kept. Example: endPoint 3 and a pair to follow
                                        // discard slots 2 and 1.
                                        if ((endPoint-TileGenerate.leaderSelectCount)==1)
                                        if (TileGenerate.player[playerID][0]==0) {
                                             TileGenerate.player[playerID][0] = TileGenerate.player[playerID][1];
                                             TileGenerate.player[playerID][1] = 0;
                                        }
                                        for (int i=0; i<TileGenerate.leaderSelectCount; i++) {
                                            TileGenerate.KS[playerID][i] = TileGenerate.player[playerID][endPoint-1-i]; 
                                            TileGenerate.player[playerID][endPoint-1-i] = -1;// dump last few cards
                                        }
                                    }
                           }

                   // A winning play replaces the leader fields with its own count, power and type
                   // sum.
                   if (takeLead==true) {
                       TileGenerate.leaderSelectCount = AISelectCount;
                       TileGenerate.leaderWarriorCount = AIWarriorCount;
                       TileGenerate.leaderTilePower = AITilePower;
                       TileGenerate.leader = playerID;
                   }
                   // The rest matches thinkAI1: roundPublic for starters, tile states of 4 or 8
                   // plus the seat, the re-sort, the delay and the reveal scheduling.
                   if (TileGenerate.starter==playerID) TileGenerate.roundPublic=TileGenerate.roundPublic-AISelectCount;

                   if (takeLead==true)  takeLeadNumber=1;
                       for (int j=0; j<TileGenerate.stack[playerID]; j++)
                           TileGenerate.tileState[TileGenerate.KS[playerID][j]] = ((takeLeadNumber+1)*4)+playerID;  

                    TileGenerate.bubbleSortPower(TileGenerate.player[playerID]);

                    int delay = ((playerID - TileGenerate.starter)%4) +1;
                    if (TileGenerate.starter==0) delay--;
                    if (playerID<TileGenerate.starter) delay = playerID;
                               
                    TileGenerate.playstyle[playerID] = takeLead;
                    TileGenerate.delaystack[playerID] = TileGenerate.stack[playerID];
                    if (takeLead==false) {
                         switch (playerID) {
                             case 3: mHandler.postDelayed(pass3, delay*500);
                             break;
                             case 2: mHandler.postDelayed(pass2, delay*500);
                             break;
                             case 1: mHandler.postDelayed(pass1, delay*500);
                             break;
                       }//switch
                    }
                    if (takeLead==true) {
                         switch (playerID) {
                             case 3: mHandler.postDelayed(hit3, delay*500);
                             break;
                             case 2: mHandler.postDelayed(hit2, delay*500);
                             break;
                             case 1: mHandler.postDelayed(hit1, delay*500);
                             break;
                        }//switch
                    }//take lead
             }//end of begin AI3
               
        /**
         * Variant of thinkAI3 that plays high tiles more cautiously. As starter, with two tiles
         * left per seat and the other scores summing to zero, it leads a single that no tile still
         * counted in play can beat. As follower it reorders the hand with bubbleSortCombo before
         * searching, and it holds back tiles above 11, or above 10 for late singles, while many
         * tiles remain.
         */
        public void thinkAI4(int playerID) {
                    int endPoint;
               boolean takeLead = false;
               boolean decide = false;
               int takeLeadNumber = 0;
               int AISelectCount = 0;
               int AITilePower = 0;
               int AIWarriorCount = 0;
               TileGenerate.stack[playerID] = 0;
               int counter1 = 1;
               boolean endPointHere = false;
               // Same endPoint measure as in thinkAI3: the number of filled slots, with slot 7
               // checked on its own.
               while ((endPointHere == false)&&(counter1<8)) {
                   if (TileGenerate.player[playerID][counter1] == -1) endPointHere=true;
                   counter1++;
                   }
               endPoint = counter1-1;
               if ( TileGenerate.player[playerID][7] != -1) endPoint = 8; 
                   if (TileGenerate.starter == playerID) {
                            takeLead = true;
                            int king=0;
                            for (int i=0; i<endPoint; i++)
                                if ((TileGenerate.player[playerID][i] == 0)||(TileGenerate.player[playerID][i] == 3))
                                   king++; // find king
                            if (king==2) { // if king exist
                                decide=true;
                                AISelectCount = 2;
                                TileGenerate.stack[playerID] = AISelectCount;
                                AITilePower = 13;
                                AIWarriorCount = 2;
                                int counter=0;
                                for (int i=0; i<endPoint; i++)
                                   if ((TileGenerate.player[playerID][i] == 0)||(TileGenerate.player[playerID][i] == 3))
                                      {
                                       TileGenerate.KS[playerID][counter] = TileGenerate.player[playerID][i]; // pair king
                                       TileGenerate.player[playerID][i] = -1;
                                       counter++;
                                       }
                                } // if king exist
                            if ((TileGenerate.roundPublic == 1)&&(decide==false)){ // play Single Highest
                                TileGenerate.KS[playerID][0] = TileGenerate.player[playerID][0];
                                decide = true;
                                AISelectCount = 1;
                                TileGenerate.stack[playerID] = 1;
                                AITilePower = MainMenuActivity.Tiles[TileGenerate.player[playerID][0]].value;
                                AIWarriorCount = MainMenuActivity.Tiles[TileGenerate.KS[playerID][0]].type;
                                TileGenerate.player[playerID][0] = -1; // single highest
                                }
                            if ((TileGenerate.roundPublic == 2)&&(decide==false)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][0]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][1]].value)){ // pair of the two highest
                                TileGenerate.KS[playerID][0] = TileGenerate.player[playerID][0];
                                TileGenerate.KS[playerID][1] = TileGenerate.player[playerID][1];
                                decide = true;
                                AISelectCount = 2;
                                TileGenerate.stack[playerID] = 2;
                                AITilePower = MainMenuActivity.Tiles[TileGenerate.player[playerID][0]].value;
                                AIWarriorCount = MainMenuActivity.Tiles[TileGenerate.KS[playerID][0]].type;
                                AIWarriorCount = AIWarriorCount+MainMenuActivity.Tiles[TileGenerate.KS[playerID][1]].type;
                                TileGenerate.player[playerID][0] = -1;
                                TileGenerate.player[playerID][1] = -1; // pair highest
                                }
                            if ((TileGenerate.roundPublic == 3)&&(decide==false)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][0]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][1]].value)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][0]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][2]].value)){ // 3 of a kind
                                TileGenerate.KS[playerID][0] = TileGenerate.player[playerID][0];
                                TileGenerate.KS[playerID][1] = TileGenerate.player[playerID][1];
                                TileGenerate.KS[playerID][2] = TileGenerate.player[playerID][2];
                                decide = true;
                                AISelectCount = 3;
                                TileGenerate.stack[playerID] = 3;
                                AITilePower = MainMenuActivity.Tiles[TileGenerate.player[playerID][0]].value;
                                AIWarriorCount = MainMenuActivity.Tiles[TileGenerate.KS[playerID][0]].type;
                                AIWarriorCount = AIWarriorCount+MainMenuActivity.Tiles[TileGenerate.KS[playerID][1]].type;
                                AIWarriorCount = AIWarriorCount+MainMenuActivity.Tiles[TileGenerate.KS[playerID][2]].type;
                                TileGenerate.player[playerID][0] = -1;
                                TileGenerate.player[playerID][1] = -1;
                                TileGenerate.player[playerID][2] = -1; // 3 of a kind highest
                                }
                            if ((TileGenerate.roundPublic == 4)&&(decide==false)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][0]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][1]].value)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][0]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][2]].value)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][0]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][3]].value)){ // 4 of a kind
                                TileGenerate.KS[playerID][0] = TileGenerate.player[playerID][0];
                                TileGenerate.KS[playerID][1] = TileGenerate.player[playerID][1];
                                TileGenerate.KS[playerID][2] = TileGenerate.player[playerID][2];
                                TileGenerate.KS[playerID][3] = TileGenerate.player[playerID][3];
                                decide = true;
                                AISelectCount = 4;
                                TileGenerate.stack[playerID] = 4;
                                AITilePower = MainMenuActivity.Tiles[TileGenerate.player[playerID][0]].value;
                                AIWarriorCount = 2;
                                TileGenerate.player[playerID][0] = -1;
                                TileGenerate.player[playerID][1] = -1;
                                TileGenerate.player[playerID][2] = -1;
                                TileGenerate.player[playerID][3] = -1;// 4 of a kind highest
                                }
                            // Stop-the-others check, run when each seat has two tiles left and the
                            // other seats' scores sum to zero. winning[i] stays true only if no
                            // tile whose state is below 8 and not equal to playerID has a higher
                            // value and the same type as slot i. Slot 0 is led if it cannot be
                            // beaten, else slot 1.
                            if ((TileGenerate.roundPublic == 2)&&(decide==false)&&(((TileGenerate.score[0]+TileGenerate.score[1]+TileGenerate.score[2]+TileGenerate.score[3])-TileGenerate.score[playerID])==0)) { // stop enemies
                                boolean[] winning = new boolean[2];
                                winning[0]=true;
                                winning[1]=true;
                                 for (int i=0; i<2; i++)
                                 for (int j=0; j<32; j++) {
                                     if ((winning[i])&&(TileGenerate.tileState[j]<8)&&(TileGenerate.tileState[j] != playerID)) {
                                         if ((MainMenuActivity.Tiles[j].value > MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value)&&(MainMenuActivity.Tiles[j].type ==MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].type)){
                                             winning[i] = false;
                                         }
                                     }
                                 }
                               if (winning[0]==true){ 
                                   decide = true;
                                   TileGenerate.KS[playerID][0] = TileGenerate.player[playerID][0];
                                   TileGenerate.player[playerID][0] = -1;
                                   TileGenerate.stack[playerID] = 1;
                                   AISelectCount = 1;
                                   AITilePower = MainMenuActivity.Tiles[TileGenerate.KS[playerID][0]].value;
                                   AIWarriorCount = MainMenuActivity.Tiles[TileGenerate.KS[playerID][0]].type;
                               }
                               if ((winning[0]==false)&&(winning[1]==true)){ 
                                   decide = true;
                                   TileGenerate.KS[playerID][0] = TileGenerate.player[playerID][1];
                                   TileGenerate.player[playerID][1] = -1;
                                   TileGenerate.stack[playerID] = 1;
                                   AISelectCount = 1;
                                   AITilePower = MainMenuActivity.Tiles[TileGenerate.KS[playerID][0]].value;
                                   AIWarriorCount = MainMenuActivity.Tiles[TileGenerate.KS[playerID][0]].type;
                               }
                            }
                            // Same set search and single fallback as thinkAI3.
                            if ((decide == false)&&(endPoint>1)) { // special pairs and combos
                                        int p1 = -1, p2 = -1, p3 = -1, p4 = -1;
                                        for (int i=0; i<endPoint-1; i++)
                                            if ((MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][i+1]].value)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value<11)) {
                                                decide = true;
                                                p1 = i; p2 = i+1;
                                            }//search for pairs
                                        if ((p1!= -1)&&(p1>1)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][p1]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][p1-2]].value)) {
                                            p3=p1-1; p4=p1-2; // four of a kind
                                        }
                                        if ((p4==-1)&&(p1!= -1)&&(p1>0)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][p1]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][p1-1]].value)) 
                                            p3=p1-1; // three of a kind
                                        if (decide) {
                                                TileGenerate.KS[playerID][0] = TileGenerate.player[playerID][p1]; 
                                                TileGenerate.KS[playerID][1] = TileGenerate.player[playerID][p2];
                                                AISelectCount = 2;
                                                AITilePower = MainMenuActivity.Tiles[TileGenerate.player[playerID][p1]].value;
                                                AIWarriorCount = MainMenuActivity.Tiles[TileGenerate.KS[playerID][0]].type;
                                                AIWarriorCount = AIWarriorCount+MainMenuActivity.Tiles[TileGenerate.KS[playerID][1]].type;
                                                TileGenerate.player[playerID][p1] = -1;
                                                TileGenerate.player[playerID][p2] = -1;
                                                if (p3 != -1) {
                                                    TileGenerate.KS[playerID][2] = TileGenerate.player[playerID][p3];
                                                    AISelectCount++;
                                                    AIWarriorCount = AIWarriorCount+MainMenuActivity.Tiles[TileGenerate.KS[playerID][2]].type;
                                                    TileGenerate.player[playerID][p3] = -1;
                                                    }
                                                if (p4 != -1) {
                                                    TileGenerate.KS[playerID][3] = TileGenerate.player[playerID][p4];
                                                    AISelectCount++;
                                                    AIWarriorCount = AIWarriorCount+MainMenuActivity.Tiles[TileGenerate.KS[playerID][3]].type;
                                                    TileGenerate.player[playerID][p4] = -1;
                                                    }
                                                TileGenerate.stack[playerID] = AISelectCount;
                                                } // if decide
                                   }//if no
                               
                               if (decide == false) { // play one card
                                    decide = true;
                                    TileGenerate.KS[playerID][0] = TileGenerate.player[playerID][endPoint-1];
                                    TileGenerate.player[playerID][endPoint-1] = -1;
                                    TileGenerate.stack[playerID] = 1;
                                    AISelectCount = 1;
                                    AITilePower = MainMenuActivity.Tiles[TileGenerate.KS[playerID][0]].value;
                                    AIWarriorCount = MainMenuActivity.Tiles[TileGenerate.KS[playerID][0]].type;
                                    }
                   } // if starter
                   // Same last-round rule as thinkAI3: no single lead once roundPublic is 0 while
                   // this seat has no score.
                   if ((TileGenerate.roundPublic == 0)&&(TileGenerate.score[playerID] == 0)&&(TileGenerate.leaderSelectCount == 1))
                                 {takeLead = false;
                                  decide = true;
                                 }//don't take lead if last round
                   
                   // Followers search for sets in bubbleSortCombo order; the hand goes back to
                   // bubbleSortPower order at the end of the turn.
                   if (TileGenerate.starter != playerID) TileGenerate.bubbleSortCombo(TileGenerate.player[playerID]);
                   // Beat a four as in thinkAI3, except that a four above value 11 is held back
                   // while more than two tiles per seat remain.
                   if ((TileGenerate.starter != playerID)&&(TileGenerate.leaderSelectCount == 4)&&(decide==false)) { // defensive 4 of a kind
                              int playPoint = 0; 
                              for (int i=0; i<endPoint-3; i++)
                                  if ((MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value > TileGenerate.leaderTilePower)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][i+3]].value))
                                       {
                                   boolean decideTemp=true;
                                   if (MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value>11)
                                   if (TileGenerate.roundPublic>2) decideTemp=false;
                                   if (decideTemp==true){playPoint=i;
                                                         decide=true;
                                                        }
                                       }// find four of a kind
                              if (decide==true) { // if four of kind exist
                                  takeLead = true;
                                  TileGenerate.KS[playerID][0] = TileGenerate.player[playerID][playPoint];
                                  TileGenerate.KS[playerID][1] = TileGenerate.player[playerID][playPoint+1];
                                  TileGenerate.KS[playerID][2] = TileGenerate.player[playerID][playPoint+2];
                                  TileGenerate.KS[playerID][3] = TileGenerate.player[playerID][playPoint+3];
                                  AISelectCount = 4;
                                  TileGenerate.stack[playerID] = 4;
                                  AITilePower = MainMenuActivity.Tiles[TileGenerate.player[playerID][playPoint]].value;
                                  AIWarriorCount = 2;
                                  TileGenerate.player[playerID][playPoint] = -1;
                                  TileGenerate.player[playerID][playPoint+1] = -1;
                                  TileGenerate.player[playerID][playPoint+2] = -1;
                                  TileGenerate.player[playerID][playPoint+3] = -1;// play four of a kind
                              }// if
                              }// defensive four of kind
                   // Beat a three as in thinkAI3, again holding back values above 11 while more
                   // than two tiles per seat remain.
                   if ((TileGenerate.starter != playerID)&&(TileGenerate.leaderSelectCount == 3)&&(decide==false)) { // defensive three of a kind
                              int playPoint = 0; 
                              for (int i=0; i<endPoint-2; i++)
                                  if ((MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value > TileGenerate.leaderTilePower)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][i+2]].value)&&((MainMenuActivity.Tiles[TileGenerate.player[playerID][i+1]].type+1)==TileGenerate.leaderWarriorCount))
                                       {
                                   boolean decideTemp=true;
                                   if (MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value>11)
                                   if (TileGenerate.roundPublic>2) decideTemp=false;
                                   if (decideTemp==true){playPoint=i; // find three of a kind
                                                         decide=true;
                                                        }
                                       }
                              if (decide==true) { // if three of a kind exist
                                  takeLead = true;
                                  TileGenerate.KS[playerID][0] = TileGenerate.player[playerID][playPoint];
                                  TileGenerate.KS[playerID][1] = TileGenerate.player[playerID][playPoint+1];
                                  TileGenerate.KS[playerID][2] = TileGenerate.player[playerID][playPoint+2];
                                  AISelectCount = 3;
                                  TileGenerate.stack[playerID] = 3;
                                  AITilePower = MainMenuActivity.Tiles[TileGenerate.player[playerID][playPoint]].value;
                                  AIWarriorCount = TileGenerate.leaderWarriorCount;
                                  TileGenerate.player[playerID][playPoint] = -1;
                                  TileGenerate.player[playerID][playPoint+1] = -1;
                                  TileGenerate.player[playerID][playPoint+2] = -1;// play three of a kind
                              }// if three of a kind exist
                              }// defensive 3 of a kind
                   // Beat a pair whose types add up to the leader's sum. Values above 11 are held
                   // back while more than three tiles per seat remain, and there is no preference
                   // for pairs without equal neighbours.
                   if ((TileGenerate.starter != playerID)&&(TileGenerate.leaderSelectCount == 2)&&(decide==false)) { // defensive double play
                              int playPoint = 0; 
                              for (int i=0; i<endPoint-1; i++)
                                  if ((MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value > TileGenerate.leaderTilePower)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][i+1]].value)&&((MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].type+MainMenuActivity.Tiles[TileGenerate.player[playerID][i+1]].type)==TileGenerate.leaderWarriorCount))
                                       {
                                   boolean decideTemp=true;
                                   if (MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value>11)
                                   if (TileGenerate.roundPublic>3) decideTemp=false;
                                   if (decideTemp==true){playPoint=i;
                                                         decide=true;
                                                        }
                                       }
                              if (decide==true) { // if two exist
                                  takeLead = true;
                                  TileGenerate.KS[playerID][0] = TileGenerate.player[playerID][playPoint];
                                  TileGenerate.KS[playerID][1] = TileGenerate.player[playerID][playPoint+1];
                                  AISelectCount = 2;
                                  TileGenerate.stack[playerID] = 2;
                                  AITilePower = MainMenuActivity.Tiles[TileGenerate.player[playerID][playPoint]].value;
                                  AIWarriorCount = TileGenerate.leaderWarriorCount;
                                  TileGenerate.player[playerID][playPoint] = -1;
                                  TileGenerate.player[playerID][playPoint+1] = -1;// play combo
                              }// if
                              }// defensive
                   // Beat a single of the leader's type. Values above 11 are skipped while more
                   // than four tiles per seat remain, and the last qualifying slot in combo order
                   // is chosen.
                   if ((TileGenerate.starter != playerID)&&(TileGenerate.leaderSelectCount == 1)&&(decide==false)) { // defensive single solutions
                              int playPoint = 0;
                              for (int i=0; i<endPoint; i++)
                                  if ((MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value > TileGenerate.leaderTilePower)&&(MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].type==TileGenerate.leaderWarriorCount))
                                           {
                                   boolean decideTemp=true;
                                   if (MainMenuActivity.Tiles[TileGenerate.player[playerID][i]].value>11)
                                   if (TileGenerate.roundPublic>4) decideTemp=false;
                                   if (decideTemp==true){playPoint=i;
                                                         decide=true;
                                                        }
                                           }//find single highest
                              // With more than four tiles left, a candidate in the first two combo
                              // slots is refused.
                              if ((decide==true)&&(TileGenerate.roundPublic>4)&&(playPoint<2)) decide=false;
                              // The candidate's tile id is found again after re-sorting by power,
                              // so playPoint points to the same tile in the new order.
                              if (decide==true) { // locate the chosen tile again after sorting by power
                                  int candidate = TileGenerate.player[playerID][playPoint];
                                  TileGenerate.bubbleSortPower(TileGenerate.player[playerID]);
                                  for (int i=0; i<endPoint; i++)
                                      if (TileGenerate.player[playerID][i] == candidate)
                                          playPoint=i;
                              }
                              // Still with more than four left, a tile above 10 in the first four
                              // power slots is refused too. With roundPublic 6, a value-12
                              // candidate is held back by the earlier check, while a value-11
                              // candidate that lands in power slot 2 is held back here.
                              if ((decide==true)&&(TileGenerate.roundPublic>4)&&(playPoint<4))
                                      if (MainMenuActivity.Tiles[TileGenerate.player[playerID][playPoint]].value>10)
                                             decide=false;
                              if (decide==true) { // if single higher exist
                                                    takeLead = true;
                                                    TileGenerate.KS[playerID][0] = TileGenerate.player[playerID][playPoint];
                                                    AISelectCount = 1;
                                                    TileGenerate.stack[playerID] = 1;
                                                    AITilePower = MainMenuActivity.Tiles[TileGenerate.player[playerID][playPoint]].value;
                                                    AIWarriorCount = TileGenerate.leaderWarriorCount;
                                                    TileGenerate.player[playerID][playPoint] = -1; // play highest play card
                                                    }//if
                   }//if find single
                   // AI cannot make higher score 
                   if (takeLead==false) {
                                    // Discard exactly as in thinkAI3 when no lead is taken.
                                    TileGenerate.stack[playerID] = TileGenerate.leaderSelectCount;
                                    decide = false;
                                    if (endPoint== TileGenerate.leaderSelectCount) { // play when only needed cards are left
                                        decide=true;
                                        for (int i=0; i<TileGenerate.leaderSelectCount; i++) {
                                            TileGenerate.KS[playerID][i] = TileGenerate.player[playerID][i]; 
                                            TileGenerate.player[playerID][i] = -1;// dump first few cards
                                        }//for dump for player
                                    }//if end point
                                    if (decide==false) { 
                                        TileGenerate.bubbleSortCombo(TileGenerate.player[playerID]);
                                        
                                        boolean keepCombo = true;
                                        int counter = 0;
                                        if ((endPoint-TileGenerate.leaderSelectCount)<4) keepCombo=false;
                                        while (keepCombo&(counter<TileGenerate.leaderSelectCount)) {
                                            if (MainMenuActivity.Tiles[TileGenerate.player[playerID][endPoint-1-counter]].value==MainMenuActivity.Tiles[TileGenerate.player[playerID][endPoint-2-counter]].value) {
                                               keepCombo = false;
                                            }// not good for combo if dumped card matches
                                            if (MainMenuActivity.Tiles[TileGenerate.player[playerID][endPoint-1-counter]].value>9) keepCombo = false;
                                                counter++;
                                        }// while
                                        
                                        if (keepCombo==false) {
                                             TileGenerate.bubbleSortPower(TileGenerate.player[playerID]);
                                        }
                                        if ((endPoint-TileGenerate.leaderSelectCount)==1)
                                        if (TileGenerate.player[playerID][0]==0) {
                                             TileGenerate.player[playerID][0] = TileGenerate.player[playerID][1];
                                             TileGenerate.player[playerID][1] = 0;
                                        }
                                        for (int i=0; i<TileGenerate.leaderSelectCount; i++) {
                                            TileGenerate.KS[playerID][i] = TileGenerate.player[playerID][endPoint-1-i]; 
                                            TileGenerate.player[playerID][endPoint-1-i] = -1;// dump last few cards
                                        }
                                    }
                           }

                   // Leader update, roundPublic, tile states, re-sort and reveal scheduling are
                   // the same as in thinkAI3.
                   if (takeLead==true) {
                       TileGenerate.leaderSelectCount = AISelectCount;
                       TileGenerate.leaderWarriorCount = AIWarriorCount;
                       TileGenerate.leaderTilePower = AITilePower;
                       TileGenerate.leader = playerID;
                   }
                   if (TileGenerate.starter==playerID) TileGenerate.roundPublic=TileGenerate.roundPublic-AISelectCount;

                   if (takeLead==true)  takeLeadNumber=1;
                       for (int j=0; j<TileGenerate.stack[playerID]; j++)
                           TileGenerate.tileState[TileGenerate.KS[playerID][j]] = ((takeLeadNumber+1)*4)+playerID;  

                    TileGenerate.bubbleSortPower(TileGenerate.player[playerID]);

                    int delay = ((playerID - TileGenerate.starter)%4) +1;
                    if (TileGenerate.starter==0) delay--;
                    if (playerID<TileGenerate.starter) delay = playerID;
                               
                    TileGenerate.playstyle[playerID] = takeLead;
                    TileGenerate.delaystack[playerID] = TileGenerate.stack[playerID];
                    if (takeLead==false) {
                         switch (playerID) {
                             case 3: mHandler.postDelayed(pass3, delay*500);
                             break;
                             case 2: mHandler.postDelayed(pass2, delay*500);
                             break;
                             case 1: mHandler.postDelayed(pass1, delay*500);
                             break;
                       }//switch
                    }
                    if (takeLead==true) {
                         switch (playerID) {
                             case 3: mHandler.postDelayed(hit3, delay*500);
                             break;
                             case 2: mHandler.postDelayed(hit2, delay*500);
                             break;
                             case 1: mHandler.postDelayed(hit1, delay*500);
                             break;
                        }//switch
                    }//take lead
             }//end of begin AI4
        
        /**
         * Picks thinkAI3 or thinkAI4 at random. x runs from 0 to 3, so thinkAI3 is used one time
         * in four. When the next seat is the starter, this seat plays last in the trick, x is 0 or
         * 1, and the odds become even.
         */
        public void thinkAI5(int playerID) {
                    int x= (int)(Math.random()*4);
                    if ((playerID+1)%4 == TileGenerate.starter) x= (int)(Math.random()*2);
                    if (x == 0) thinkAI3(playerID);
                    if (x != 0) thinkAI4(playerID);
        }

        /**
         * On resume, if TileGenerate.resumeError is 1, a short "Game Crash" toast is shown and the
         * activity finishes instead of showing the table.
         */
        @Override
        public void onResume() {
            super.onResume();
            if (TileGenerate.resumeError==1) {
              Toast gameCrash = Toast.makeText(this, "Game Crash", Toast.LENGTH_SHORT);
              gameCrash.show();
              finish();
            }
        }
            
         /**
          * Posted by the hit and pass handlers after the AI reveals. It shows OK and marks it on
          * screen for the okSpriteActions guard, and in speed mode 1 it presses OK at once.
          */
         private Runnable okButtonShow = new Runnable (){
             public void run (){
                okSprite.setVisible(true);
                TileGenerate.buttonOkOnScreen = true;
                if (Settings.getSpeedMode() == 1) okSpriteActions();}
         
         };
         
         /**
          * Reveal of seat 1's pass: plays the tile sound and shows stack[1] face-down tiles in row
          * 1. Zeroing stack[1] makes a repeat run draw nothing, while delaystack[1] still holds
          * the count for onLoadComplete.
          */
         private Runnable pass1 = new Runnable() { // pass button player 1
             public void run (){ 
                 mTileSound.play();
                 for (int j=0; j<TileGenerate.stack[1]; j++)
                           darkSprite[1][j].setVisible(true);
                TileGenerate.stack[1] = 0; //wrap up
             }}; 
         
         /**
          * Same as pass1 for seat 2, in the top row.
          */
         private Runnable pass2 = new Runnable() { // pass button player 2
             public void run (){
                 mTileSound.play();
                 for (int j=0; j<TileGenerate.stack[2]; j++)
                           darkSprite[2][j].setVisible(true);
                  TileGenerate.stack[2] = 0;
             
             }}; 
         
         /**
          * Same as pass1 for seat 3, on the left side.
          */
         private Runnable pass3 = new Runnable() { // pass button player 3
             public void run (){
                 mTileSound.play();
                 for (int j=0; j<TileGenerate.stack[3]; j++)
                           darkSprite[3][j].setVisible(true);
                 TileGenerate.stack[3] = 0;
             }}; 
             
         /**
          * Reveal of seat 1's lead: each tile id in KS[1] moves its face sprite into row 1, 40 px
          * apart and running left from CenterW+300, the same spots as the face-down row. stack[1]
          * is zeroed afterwards.
          */
         private Runnable hit1 = new Runnable() {// hit button player 1
             public void run (){ 
                 mTileSound.play();
                for (int j=0; j<TileGenerate.stack[1]; j++) {
                    AISprite[TileGenerate.KS[1][j]].setPosition(CenterW+(EFFECTIVE_CAMERA_WIDTH/2)-60.0f-(40.0f*j),CenterH-120.0f);
                    AISprite[TileGenerate.KS[1][j]].setVisible(true);
                }
                TileGenerate.stack[1] = 0; //wrap up
             }}; 
         
         /**
          * Same as hit1 for seat 2, running left from CenterW+40 in the top row.
          */
         private Runnable hit2 = new Runnable() {// hit button player 2
             public void run (){ 
                 mTileSound.play();
                for (int j=0; j<TileGenerate.stack[2]; j++) {
                    AISprite[TileGenerate.KS[2][j]].setPosition(CenterW+40.0f-(40.0f*j), CenterH-240+85.0f);
                    AISprite[TileGenerate.KS[2][j]].setVisible(true);
                }
                TileGenerate.stack[2] = 0; //wrap up
             }}; 
         
         /**
          * Same as hit1 for seat 3, running right from CenterW-340 on the left side.
          */
         private Runnable hit3 = new Runnable() {// hit button player 3
             public void run (){ 
                 mTileSound.play();
                for (int j=0; j<TileGenerate.stack[3]; j++) {
                    AISprite[TileGenerate.KS[3][j]].setPosition(CenterW-(EFFECTIVE_CAMERA_WIDTH/2)+20.0f+(40.0f*j), CenterH-120.0f);
                    AISprite[TileGenerate.KS[3][j]].setVisible(true);
                }
                TileGenerate.stack[3] = 0; //wrap up
             }}; 
         
         /**
          * Starts TileGenerate. The continue button posts it 10 ms after asking to finish, and it
          * runs from the main thread's Handler queue.
          */
         private Runnable mLaunchPlay = new Runnable() {
		@Override
		public void run() {
			Intent myIntent = new Intent(TileDisplay.this, TileGenerate.class);
			TileDisplay.this.startActivity(myIntent);
		}
	};
        

       
	/**
	 * Replaces the engine's default view with a FrameLayout so a banner can sit over the game. The
	 * render surface is added first and the banner second, so the banner draws on top, centred at
	 * the top edge.
	 */
	@Override
        protected void onSetContentView() {
            final FrameLayout frameLayout = new FrameLayout(this);
            final FrameLayout.LayoutParams frameLayoutLayoutParams = 
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
            FrameLayout.LayoutParams.FILL_PARENT);
        

            adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
            adView.setVisibility(AdView.VISIBLE);
            FrameLayout.LayoutParams adViewLayoutParams =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);

            // The ad request is sent right away with default parameters.
            AdRequest adRequest = new AdRequest();
            adView.loadAd(adRequest);

            // setRenderer needs mEngine, which BaseGameActivity creates through onLoadEngine
            // before it calls this. The surface keeps the layout parameters the base class
            // computes for the ratio policy.
            this.mRenderSurfaceView = new RenderSurfaceView(this);
            this.mRenderSurfaceView.setRenderer(this.mEngine);
            FrameLayout.LayoutParams surfaceViewLayoutParams =
            new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
            frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
            frameLayout.addView(adView, adViewLayoutParams);
            this.setContentView(frameLayout, frameLayoutLayoutParams);

        }
        
        /**
         * Destroys the banner, if it was built, before the activity's own teardown.
         */
        @Override
	public void onDestroy() {
            if (adView!=null)
            adView.destroy();
	  super.onDestroy();
        }
    
    



}
