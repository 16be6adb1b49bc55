/*
 * Shows a statistics board for two sets of stored game counters, with keys ending in 1 and 2. It
 * draws each value next to three medal sprites, reveals the medals whose thresholds are met, and
 * offers a clear button that wipes the counters. BaseGameActivity calls the stages in order:
 * onLoadEngine builds the camera and engine, onLoadResources loads fonts, images and the click
 * sound, onLoadScene lays out the texts and hidden medals and builds the confirm popup, and
 * onLoadComplete fills in the values. Each stage writes its number into the static resumeError,
 * and onResume closes the activity unless MainMenuActivity.resumeError reads 5. The popup's items
 * are handled in onMenuItemClicked, and the pause and resume hooks keep the shared menu music in
 * step.
 */
package com.melvolor.h9e;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener;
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
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Acts as its own menu click listener, so the popup built in createPopUpMenuScene reports its
 * clicks to onMenuItemClicked below.
 */
public class Statistics extends BaseGameActivity implements IOnMenuItemClickListener{
	/**
	 * Static, so the value outlives any one instance; each load stage overwrites it at the start
	 * of its method, with 2, 3, 4 and finally 5 in onLoadComplete.
	 */
	public static int resumeError = 1;
	// ===========================================================
	// Constants
	// ===========================================================
	private static final int EFFECTIVE_CAMERA_WIDTH = 720;
	private static final int EFFECTIVE_CAMERA_HEIGHT = 480;
	/**
	 * These sizes are not compile-time constants, so they are copied from StartActivity's static
	 * fields once, when this class is initialised.
	 */
	private static final int CAMERA_WIDTH = StartActivity.effectiveWidth;
	private static final int CAMERA_HEIGHT = StartActivity.effectiveHeight;
	/**
	 * The layout below writes positions as CenterW-360+dx and CenterH-240+dy, an offset from the
	 * point 360 left of and 240 above (CenterW, CenterH), which is half of 720 by 480.
	 */
	private static final int CenterW = StartActivity.CenterW;
	private static final int CenterH = StartActivity.CenterH;
	
	/**
	 * Menu item IDs that onMenuItemClicked switches on, so they must stay distinct.
	 */
	protected static final int MENU_RESET = 0;
	protected static final int MENU_QUITNO = MENU_RESET + 1;

	// ===========================================================
	// Fields
	// ===========================================================

	protected Scene scene;
	
	private Texture mFontTexture;
	private Texture mSmallFontTexture;
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private BitmapTextureAtlas mScoreboard;
	private Font mFont;
	private Font mSmallFont;
	/**
	 * Row 0 holds the total-score medals and rows 1 to 10 match scoreText slots 1 to 10; the
	 * second index is the tier, 0, 1 or 2.
	 */
	private BitmapTextureAtlas[][] medalTexture = new BitmapTextureAtlas[11][3];
	private TextureRegion[][] medalTextureRegion = new TextureRegion[11][3];
	private TextureRegion mFaceTextureRegion;
	private TextureRegion mScoreboardRegion;
	
	/**
	 * Slot 0 shows the combined score, slots 1 to 5 the first counter set and slots 6 to 10 the
	 * second.
	 */
	private ChangeableText[] scoreText = new ChangeableText[11];

	Sound mActionSound;
	Sprite background;
	Sprite scoreBackground;
	Sprite[][] medalSprite = new Sprite[11][3];
	Sprite clearButtonSprite;

	private BitmapTextureAtlas mClearButtonTexture;
	private TextureRegion mClearButtonTextureRegion;
	protected MenuScene mPopUpMenuScene;
	protected Camera mCamera;
	private BitmapTextureAtlas mPopUpMenuTexture;
	protected TextureRegion mPopUpYesTextureRegion;
	protected TextureRegion mPopUpNoTextureRegion;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public Statistics(){
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		// First stage of the load sequence; the camera built here is later handed to the popup
		// MenuScene, so it must exist before onLoadScene runs.
		resumeError = 2;
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The true argument asks for fullscreen, and the ratio policy keeps the CAMERA_WIDTH to
		// CAMERA_HEIGHT aspect when the display's shape differs.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		engineOptions.setNeedsMusic(true);
		// Sound must be enabled here for getSoundManager in onLoadResources to work.
		engineOptions.setNeedsSound(true);
		Engine engine = new Engine(engineOptions);
		return engine;
	}

	@Override
	public void onLoadResources() {
	    resumeError = 3;
		// Two 256x256 atlases back a 32px black bold font and a 24px white bold font; each atlas
		// and font is registered with its manager before it is used.
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 32, true, Color.BLACK);
		mEngine.getTextureManager().loadTexture(this.mFontTexture);
		mEngine.getFontManager().loadFont(this.mFont);
		this.mSmallFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSmallFont = new Font(this.mSmallFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 24, true, Color.WHITE);
		mEngine.getTextureManager().loadTexture(this.mSmallFontTexture);
		mEngine.getFontManager().loadFont(this.mSmallFont);		
		
		
        // Loading Images for mBitmapTextureAtlas
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/MainMenu/");
        // The asset base path set just above applies to every createFromAsset call that follows,
        // including the medal, button and popup images.
        mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "PlayBk.png", 0, 0);
        mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);
		
        mScoreboard = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mScoreboardRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mScoreboard, this, "StatisticsBk.png", 0, 0);
        mEngine.getTextureManager().loadTexture(mScoreboard);
        
        SoundFactory.setAssetBasePath("sfx/");
		MusicFactory.setAssetBasePath("sfx/");
		// If the wav fails to load, the exception is only printed and mActionSound stays null.
		try {
			mActionSound = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "button1.wav");
		} catch (final IOException e) {
			e.printStackTrace();
		}

		// Rows 1 to 10 all load m0.png, m1.png and m2.png by tier, each into its own 64x64 atlas,
		// so every medal sprite gets its own texture.
		for(int i=1; i<11; i++ ){
			for(int j=0; j<3; j++){		
				medalTexture[i][j] = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				medalTextureRegion[i][j] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(medalTexture[i][j], this, "m"+Integer.toString(j)+".png", 0, 0);
		    	mEngine.getTextureManager().loadTexture(medalTexture[i][j]);
			}
		}
		// Row 0, the total-score row, uses the ML0 to ML2 images instead.
		for(int j=0; j<3; j++){		
			medalTexture[0][j] = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			medalTextureRegion[0][j] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(medalTexture[0][j], this, "ML"+Integer.toString(j)+".png", 0, 0);
	    	mEngine.getTextureManager().loadTexture(medalTexture[0][j]);
		}		
		
        mClearButtonTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mClearButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mClearButtonTexture, this, "clear.png", 0, 0);
	       mEngine.getTextureManager().loadTexture(mClearButtonTexture);
		
	       // Both popup images share one 512x512 atlas; the no image is placed at y=130 so that it
	       // sits below the confirm image inside that atlas.
	       mPopUpMenuTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	       mPopUpYesTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mPopUpMenuTexture, this, "clear_confirm.png", 0, 0);
	       mPopUpNoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mPopUpMenuTexture, this, "quit_no.png", 0, 130);
	       mEngine.getTextureManager().loadTexture(mPopUpMenuTexture);
	      
	}

	@Override
	public Scene onLoadScene() {
        resumeError = 4;
		// FPSLogger logs the frame rate while the scene runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		// The scene has a single layer, and every getLastChild() call below returns it, so attach
		// order is draw order: the backgrounds first, then texts and medals, and the clear button
		// on top.
		scene = new Scene(1);
		scene.setBackground(new ColorBackground(0, 0, 0));
		// The popup is built before any sprite, from the camera and popup regions made in the
		// earlier stages.
		createPopUpMenuScene();

        // Centres PlayBk in the camera; e.g. a 720x480 image on an 800x480 camera gives backX = 40
        // and backY = 0.
        int backX = (CAMERA_WIDTH - mFaceTextureRegion.getWidth())/2;
        int backY = (CAMERA_HEIGHT - mFaceTextureRegion.getHeight())/2;
        
        background = new Sprite(backX, backY, mFaceTextureRegion);
        scene.getLastChild().attachChild(background);
        
        // Reuses backX and backY from PlayBk, so the scoreboard shares the background's top-left
        // corner.
        scoreBackground = new Sprite(backX, backY, mScoreboardRegion);
        scene.getLastChild().attachChild(scoreBackground);
        // Slot 0 sits near the bottom at dy 430, slots 1 to 5 form a row at dy 115, and slots 6 to
        // 10 form a row at dy 313, with the same dx columns 110, 220, 350, 480 and 590 in both
        // rows.
        for (int i =0; i<11; i++) {
            float x = 0;
            float y = 0;
            switch(i){
            case 0:
            	x = CenterW-360+170;
            	y = CenterH-240+430;
            	break;
            case 1:
            	x = CenterW-360+110;
            	y = CenterH-240+115;
            	break;
            case 2:
            	x = CenterW-360+220;
            	y = CenterH-240+115;
            	break;
            case 3:
            	x = CenterW-360+350;
            	y = CenterH-240+115;
            	break;
            case 4:
            	x = CenterW-360+480;
            	y = CenterH-240+115;
            	break;
            case 5:
            	x = CenterW-360+590;
            	y = CenterH-240+115;
            	break;
            case 6:
            	x = CenterW-360+110;
            	y = CenterH-240+313;
            	break;
            case 7:
            	x = CenterW-360+220;
            	y = CenterH-240+313;
            	break;
            case 8:
            	x = CenterW-360+350;
            	y = CenterH-240+313;
            	break;
            case 9:
            	x = CenterW-360+480;
            	y = CenterH-240+313;
            	break;
            case 10:
            	x = CenterW-360+590;
            	y = CenterH-240+313;
            	break;
            default:
            	break;
            }
        	// The four-character placeholder sets how many characters this ChangeableText can
        	// hold, so later values such as 100% or 1234 fit exactly and longer ones do not.
        	scoreText[i] = new ChangeableText(x, y, this.mSmallFont, "0000");
        	scene.getLastChild().attachChild(scoreText[i]);
        	// Only the total is recoloured black; the other slots keep the small font's white.
        	if (i == 0) {
        		scoreText[i].setColor(0, 0, 0);
        	}
        	for (int j=0; j<3; j++) {
                // All three tiers share one spot 30 below the text, so when several are visible, a
                // later tier, attached after the others, draws over an earlier one.
                medalSprite[i][j] = new Sprite(x, 30+y, medalTextureRegion[i][j]);
                scene.getLastChild().attachChild(medalSprite[i][j]);
                if(i==0) {
                	// The total's medals move to a fixed spot at x = CenterW and y = CenterH+170,
                	// which is 410 below the layout's top edge.
                	medalSprite[i][j].setPosition(CenterW-360+360, CenterH-240+410);
                }
                // Every medal starts hidden until onLoadComplete unlocks it.
                medalSprite[i][j].setVisible(false);
        	}
		}
        
        // Placed 180 right of and 175 below (CenterW, CenterH), from 360-40-140 and 240-20-45.
        clearButtonSprite = new Sprite(CenterW+360-40.0f-140, CenterH+240-20f-45, mClearButtonTextureRegion){ 
        @Override 
            public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) { 
                // Acts only when the finger lifts, but returns true for every action, so the
                // button consumes the whole gesture.
                switch (pAreaTouchEvent.getAction()) { 
                    case MotionEvent.ACTION_UP: 
                    	mActionSound.play();
                    	// Shows the popup as a child scene: the parent is still drawn (modalDraw
                    	// false) but stops updating and receiving touches while the popup is open.
                    	scene.setChildScene(mPopUpMenuScene, false, true, true); 
                    	break; 
                } 
                return true;
            } 
        };
        scene.getLastChild().attachChild(clearButtonSprite);
		scene.registerTouchArea(clearButtonSprite);
	    // With binding on, the moves and the lift that follow a press on the button are sent to it
	    // even if the finger leaves its bounds.
	    scene.setTouchAreaBindingEnabled(true);
		
		return scene;
	}

	@Override
	public void onLoadComplete() {
        resumeError = 5;
    	int period = 1;
    	// Each key is a base name plus the set number, 1 or 2, e.g. gameNumber1; a missing key
    	// reads as 0.
    	int gameNumber1 = MainMenuActivity.myData.getInt("gameNumber"+period, 0);
    	int gameNumberFinish1 = MainMenuActivity.myData.getInt("gameNumberFinish"+period, 0);
    	int gameNumberWin1 = MainMenuActivity.myData.getInt("gameNumberWin"+period, 0);
    	int gameScore1 = MainMenuActivity.myData.getInt("gameScore"+period, 0);
    	int gameNumber2 = MainMenuActivity.myData.getInt("gameNumber"+(period+1), 0);
    	int gameNumberFinish2 = MainMenuActivity.myData.getInt("gameNumberFinish"+(period+1), 0);
    	int gameNumberWin2 = MainMenuActivity.myData.getInt("gameNumberWin"+(period+1), 0);
    	int gameScore2 = MainMenuActivity.myData.getInt("gameScore"+(period+1), 0);
    	int gameScore = gameScore1+gameScore2;
    	int gameRate1 = 0;
    	int gameRate2 = 0;
    	int medalCount = 0;
    	// The rate is an integer percent of wins over games, and the zero check avoids division by
    	// zero; e.g. 7 wins in 12 games gives 700/12 = 58, shown as 58%.
    	if (gameNumber1 != 0) {
    		gameRate1 = (100*gameNumberWin1)/gameNumber1;
    	}
    	if (gameNumber2 != 0) {
    		gameRate2 = (100*gameNumberWin2)/gameNumber2;
    	}
    	scoreText[1].setText(Integer.toString(gameNumber1));
    	scoreText[2].setText(Integer.toString(gameNumberFinish1));    	
    	scoreText[3].setText(Integer.toString(gameNumberWin1));
    	scoreText[4].setText(Integer.toString(gameRate1)+"%");
    	scoreText[5].setText(Integer.toString(gameScore1));
    	scoreText[6].setText(Integer.toString(gameNumber2));
    	scoreText[7].setText(Integer.toString(gameNumberFinish2));    	
    	scoreText[8].setText(Integer.toString(gameNumberWin2));
    	scoreText[9].setText(Integer.toString(gameRate2)+"%");
    	scoreText[10].setText(Integer.toString(gameScore2));
    	scoreText[0].setText(Integer.toString(gameScore));
    	
    	// medalCount counts the top medals; all ten are needed for the top total medal
    	if (gameNumber1 > 11) {
    		// All tests are strict and the tiers are checked on their own, so games played needs
    		// 12, 22 and 32 for tiers 0, 1 and 2, and reaching a higher tier shows the lower ones
    		// as well.
    		medalSprite[1][0].setVisible(true);
    	}
    	if (gameNumber1 > 21) {
    		medalSprite[1][1].setVisible(true);
    	}
    	if (gameNumber1 > 31) {
    		medalSprite[1][2].setVisible(true);
    		medalCount++;
    	}    	
    	if (gameNumberFinish1 > 9) {
    		medalSprite[2][0].setVisible(true);
    	}
    	if (gameNumberFinish1 > 19) {
    		medalSprite[2][1].setVisible(true);
    	}
    	if (gameNumberFinish1 > 29) {
    		medalSprite[2][2].setVisible(true);
    		medalCount++;
    	}    	
    	if (gameNumberWin1 > 7) {
    		medalSprite[3][0].setVisible(true);
    	}
    	if (gameNumberWin1 > 14) {
    		medalSprite[3][1].setVisible(true);
    	}
    	if (gameNumberWin1 > 23) {
    		medalSprite[3][2].setVisible(true);
    		medalCount++;
    	}
    	// With the 58% example, tiers 0 and 1 (above 49 and above 54) show, but tier 2 needs 60 or
    	// more.
    	if (gameRate1 > 49) {
    		medalSprite[4][0].setVisible(true);
    	}
    	if (gameRate1 > 54) {
    		medalSprite[4][1].setVisible(true);
    	}
    	if (gameRate1 > 59) {
    		medalSprite[4][2].setVisible(true);
    		medalCount++;
    	}
    	if (gameScore1 > 9) {
    		medalSprite[5][0].setVisible(true);
    	}
    	if (gameScore1 > 19) {
    		medalSprite[5][1].setVisible(true);
    	}
    	if (gameScore1 > 39) {
    		medalSprite[5][2].setVisible(true);
    		medalCount++;
    	}    	
    	if (gameNumber2 > 11) {
    		medalSprite[6][0].setVisible(true);
    	}
    	if (gameNumber2 > 21) {
    		medalSprite[6][1].setVisible(true);
    	}
    	if (gameNumber2 > 31) {
    		medalSprite[6][2].setVisible(true);
    		medalCount++;
    	}    	
    	if (gameNumberFinish2 > 9) {
    		medalSprite[7][0].setVisible(true);
    	}
    	if (gameNumberFinish2 > 19) {
    		medalSprite[7][1].setVisible(true);
    	}
    	if (gameNumberFinish2 > 29) {
    		medalSprite[7][2].setVisible(true);
    		medalCount++;
    	}
    	// The second set uses its own thresholds; wins here need 5, 10 and 15, against 8, 15 and
    	// 24 for the first set.
    	if (gameNumberWin2 > 4) {
    		medalSprite[8][0].setVisible(true);
    	}
    	if (gameNumberWin2 > 9) {
    		medalSprite[8][1].setVisible(true);
    	}
    	if (gameNumberWin2 > 14) {
    		medalSprite[8][2].setVisible(true);
    		medalCount++;
    	}
    	if (gameRate2 > 24) {
    		medalSprite[9][0].setVisible(true);
    	}
    	if (gameRate2 > 26) {
    		medalSprite[9][1].setVisible(true);
    	}
    	if (gameRate2 > 29) {
    		medalSprite[9][2].setVisible(true);
    		medalCount++;
    	}
    	if (gameScore2 > 24) {
    		medalSprite[10][0].setVisible(true);
    	}
    	if (gameScore2 > 34) {
    		medalSprite[10][1].setVisible(true);
    	}
    	if (gameScore2 > 49) {
    		medalSprite[10][2].setVisible(true);
    		medalCount++;
    	}
    	// The total is gameScore1 plus gameScore2; e.g. 30 and 45 give 75, which passes 39 and 59
    	// but not 99.
    	if (gameScore > 39) {
    		medalSprite[0][0].setVisible(true);
    	}
    	if (gameScore > 59) {
    		medalSprite[0][1].setVisible(true);
    	}
    	// The top total medal needs both a score of 100 or more and all ten tier-2 medals counted
    	// above.
    	if (gameScore > 99) {
    		if(medalCount==10){
    			medalSprite[0][2].setVisible(true);
    		}
    	}
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene,
			IMenuItem pMenuItem, float pMenuItemLocalX,
			float pMenuItemLocalY) {
		// The IDs come from createPopUpMenuScene: MENU_RESET for the confirm image and MENU_QUITNO
		// for the no image.
		switch (pMenuItem.getID()) {
        case MENU_RESET:
        	mActionSound.play();
        	// Writes 0 to the same eight keys that onLoadComplete reads, and commit saves them
        	// together in one synchronous write.
        	MainMenuActivity.savedDataEditor.putInt("gameNumber1", 0);
			MainMenuActivity.savedDataEditor.putInt("gameNumberFinish1", 0);
			MainMenuActivity.savedDataEditor.putInt("gameNumberWin1", 0);
			MainMenuActivity.savedDataEditor.putInt("gameScore1", 0);
			MainMenuActivity.savedDataEditor.putInt("gameNumber2", 0);
			MainMenuActivity.savedDataEditor.putInt("gameNumberFinish2", 0);
			MainMenuActivity.savedDataEditor.putInt("gameNumberWin2", 0);
			MainMenuActivity.savedDataEditor.putInt("gameScore2", 0);
			MainMenuActivity.savedDataEditor.commit();			
            Toast.makeText(this, "Scores Cleared", Toast.LENGTH_SHORT).show();
            // The activity closes right after clearing instead of redrawing the board with the
            // zeroed values.
            this.finish();
            return true;
        case MENU_QUITNO:
        	mActionSound.play();
            // back() closes the popup and hands control back to the statistics scene.
            mPopUpMenuScene.back();
            return true;
        default:
            return false;
        }
	}
	
	protected void createPopUpMenuScene()
	{
		// The menu is tied to the shared camera, so its items are laid out in that view.
		mPopUpMenuScene = new MenuScene(this.mCamera);
		
		final SpriteMenuItem gotoClear = new SpriteMenuItem(MENU_RESET, this.mPopUpYesTextureRegion);
		gotoClear.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mPopUpMenuScene.addMenuItem(gotoClear);
		
		final SpriteMenuItem gotoQuitNo = new SpriteMenuItem(MENU_QUITNO, this.mPopUpNoTextureRegion);
		gotoQuitNo.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mPopUpMenuScene.addMenuItem(gotoQuitNo);
	
		// buildAnimations positions the items already added, so it must come after both
		// addMenuItem calls.
		this.mPopUpMenuScene.buildAnimations();
		
		// No menu background is drawn, so the statistics stay visible behind the two items.
		this.mPopUpMenuScene.setBackgroundEnabled(false);
		
		this.mPopUpMenuScene.setOnMenuItemClickListener(this);
	}
	
	
	@Override
	public synchronized void onResumeGame() {
		// The menu music is static and shared; it is restarted only when it exists, is not
		// playing, and music mode is 0.
		if(MainMenuActivity.mMusic != null) {
			if (!MainMenuActivity.mMusic.isPlaying() && Settings.getMusicMode() == 0) {
				MainMenuActivity.mMusic.play();
				// Looping is set again after each restart.
				MainMenuActivity.mMusic.setLooping(true);
			}
		}
		super.onResumeGame();
	}
	
	
	@Override
	public synchronized void onPauseGame() {
		if(MainMenuActivity.mMusic != null) {
			// Pauses under the same mode check, so any mode other than 0 leaves playback untouched
			// here.
			if (MainMenuActivity.mMusic.isPlaying() && Settings.getMusicMode() == 0) {
				MainMenuActivity.mMusic.pause();
			}
		}
		super.onPauseGame();
	}
    
	@Override
	public void onResume() {
		super.onResume();
		// Reads MainMenuActivity.resumeError; any value other than 5 shows a toast and closes this
		// activity.
		if (MainMenuActivity.resumeError != 5)	{
			Toast.makeText(this, "Game Crash from Statistics", Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}
}
