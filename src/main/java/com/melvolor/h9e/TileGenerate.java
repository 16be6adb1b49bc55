/*
 * Shows a "processing" screen while a new game is dealt, then hands off to TileDisplay after a
 * short delay. onLoadComplete shuffles the 32 tile numbers, deals eight to each of four players,
 * resets the shared round, score and leader state, and sorts each hand. That state lives in public
 * static fields, so it remains after this activity finishes. The static sort helpers reorder a
 * hand in place by tile number, by tile value, or by combo strength.
 */
package com.melvolor.h9e;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;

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

// Deals the shuffled tiles to the four players, then launches TileDisplay.
public class TileGenerate extends BaseGameActivity {
	// ===========================================================
	// Constants
	// ===========================================================

	// Note that these values in conjunction with RatioResolutionPolicy will
	// fill the screen.
	private static final int CAMERA_WIDTH = StartActivity.effectiveWidth;
	private static final int CAMERA_HEIGHT = StartActivity.effectiveHeight;

	// ===========================================================
	// Fields
	// ===========================================================

	int gen;
	/**
	 * Shuffled order of all 32 tile numbers; dealing reads it from front to back.
	 */
	int[] newTilePool = new int[32];
	/**
	 * Scratch pool for the shuffle; its first 32 - i slots hold the numbers not yet drawn.
	 */
	int[] array = new int[32];
	int counter = 0;
	/**
	 * Each player's eight tile numbers, indexed [player][slot].
	 */
	public static int[][] player = new int[4][8];
	// tileState[] = who owns what tile (0 = player[0]; 1=player[1];
	// 2=player[2]; 3=player[3]
	public static int[] tileState = new int[32];
	public static int currentPlayer, starter, leader;
	public static boolean[] p0Used = new boolean[8];
	public static int round = 8, roundPublic = 8;
	public static int[] score = new int[4];

	public static int leaderSelectCount = 0, leaderTilePower = -2,
			leaderWarriorCount = 0;

	public static int[][] KS = new int[4][4];
	
	public static int[] stack = new int[4];
	public static int[] delaystack = new int[4];
	public static boolean[] playstyle = new boolean[4];

	protected Camera mCamera;

	private BitmapTextureAtlas mBitmapTextureAtlas;
	private TextureRegion mFaceTextureRegion;
	private TextureRegion mFrontTextureRegion;
	private BitmapTextureAtlas mFrontTextureAtlas;

	public static boolean buttonOkOnScreen = true, buttonOkOn = true;
	
	/**
	 * Set to 2, 3, 4 and 5 as each loading stage of this activity is entered.
	 */
	public static int resumeError = 1;

	private Handler mHandler;

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		resumeError = 2;
		this.mHandler = new Handler();

		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);//keeps screen on

		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		resumeError = 3;
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/MainMenu/");

		this.mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlas, this, "PlayBk.png",
						0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

		this.mFrontTextureAtlas = new BitmapTextureAtlas(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFrontTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mFrontTextureAtlas, this, "processing.png",
						0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mFrontTextureAtlas);

		
	}

	@Override
	public Scene onLoadScene() {
		resumeError = 4;
		this.mEngine.registerUpdateHandler(new FPSLogger());

		final Scene scene = new Scene(1);
		scene.setBackground(new ColorBackground(0, 0, 0));
		// Both sprites use the background region's size, so the processing image shares the
		// background's top-left corner.
		final float centerX = (CAMERA_WIDTH - this.mFaceTextureRegion
				.getWidth()) / 2;
		final float centerY = (CAMERA_HEIGHT - this.mFaceTextureRegion
				.getHeight()) / 2;
		final Sprite face = new Sprite(centerX, centerY, this.mFaceTextureRegion);
		scene.getLastChild().attachChild(face);
		final Sprite front = new Sprite(centerX, centerY, this.mFrontTextureRegion);
		scene.getLastChild().attachChild(front);

		return scene;
	}

	@Override
	public void onLoadComplete() {
		resumeError = 5;
		for (int z = 0; z < 32; z++) {
			array[z] = z;
		}

		for (int i = 0; i < 32; i++) {
			// Partial Fisher-Yates: gen is in 0..31-i, and the drawn slot is refilled with the
			// last undrawn number. For example, i = 0 and gen = 5 gives newTilePool[0] = 5 and
			// array[5] = 31, so every number is drawn exactly once.
			gen = (int) (Math.random() * (32 - i));
			newTilePool[i] = array[gen];
			array[gen] = array[31 - i];
		}

		counter = 0;

		// Deals round-robin, so player p gets newTilePool[4 * i + p]. tileState maps each tile
		// number back to its owner.
		for (int i = 0; i < 8; i++) {
			player[0][i] = newTilePool[counter];
			tileState[player[0][i]] = 0;
			counter++;
			player[1][i] = newTilePool[counter];
			tileState[player[1][i]] = 1;
			counter++;
			player[2][i] = newTilePool[counter];
			tileState[player[2][i]] = 2;
			counter++;
			player[3][i] = newTilePool[counter];
			tileState[player[3][i]] = 3;
			counter++;

		}

		counter = 0;
		
		// Counts games started in AI modes 1 and 2 in separate saved keys; other modes are not
		// counted.
		if (Settings.getAIMode() == 1) { 
			int savedGameNumber1 = MainMenuActivity.myData.getInt("gameNumber1", 0);
			savedGameNumber1++;
			MainMenuActivity.savedDataEditor.putInt("gameNumber1", savedGameNumber1);
			MainMenuActivity.savedDataEditor.commit();
		}
		if (Settings.getAIMode() == 2) { 
			int savedGameNumber2 = MainMenuActivity.myData.getInt("gameNumber2", 0);
			savedGameNumber2++;
			MainMenuActivity.savedDataEditor.putInt("gameNumber2", savedGameNumber2);
			MainMenuActivity.savedDataEditor.commit();
		}

		for (int i = 0; i < 8; i++) {
			p0Used[i] = false;
		}

		for (int i = 0; i < 4; i++) {
			score[i] = 0;
		}

		round = 8;
		roundPublic = 8;

		// The value from MainMenuActivity.dice makes the same player starter, leader and first to
		// move.
		starter = MainMenuActivity.dice;
		leader = MainMenuActivity.dice;
		currentPlayer = MainMenuActivity.dice;
		leaderSelectCount = 0;
		leaderTilePower = -2;
		leaderWarriorCount = 0;

		buttonOkOnScreen = true;
		buttonOkOn = true;
		

		// Every hand is first put in descending tile-number order. Players 1 to 3 are then
		// re-sorted by value; the value sort swaps only on a strict less-than, so tiles of equal
		// value keep that number order. Player 0's hand stays in tile-number order.
		bubbleSort(player[0]);
		bubbleSort(player[1]);
		bubbleSort(player[2]);
		bubbleSort(player[3]);

		bubbleSortPower(player[1]);
		bubbleSortPower(player[2]);
		bubbleSortPower(player[3]);

		// Waits 500 ms so the processing screen is shown before TileDisplay starts.
		mHandler.postDelayed(mLaunchDisplay, 500);
	
	}

	// we're launching the next Activity here
	private Runnable mLaunchDisplay = new Runnable() {

		@Override
		public void run() {
			Intent myIntent = new Intent(TileGenerate.this, TileDisplay.class);
			TileGenerate.this.startActivity(myIntent);
			// Finishing here takes this activity off the back stack once TileDisplay is running.
			finish();
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed so the deal cannot be interrupted.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

			return true; // do nothing

		}

		return super.onKeyDown(keyCode, event);
	}

	public static int getPlayer0Tile(int index) {
		return player[0][index];
	}

	public static void bubbleSort(int[] nums) {
		// sorts tile numbers in descending order
		int m = nums.length;
		int temp;

		for (int j = 1; j < m; j++) {

			for (int i = 0; i < m - j; i++) {

				if (nums[i] < nums[i + 1]) {

					temp = nums[i];
					nums[i] = nums[i + 1];
					nums[i + 1] = temp;
				}

			}

		}
	}

	/**
	 * Any entry other than -1 must be a valid index into MainMenuActivity.Tiles. When either
	 * neighbour is -1, the raw numbers are compared instead, and -1 is the smallest, so blanks
	 * drift to the end.
	 */
	public static void bubbleSortPower(int[] nums) {
		// sorts tiles by descending value; -1 entries are compared by tile number
		int m = nums.length;
		int temp;

		for (int j = 1; j < m; j++) {

			for (int i = 0; i < m - j; i++) {

				
				if (nums[i] == -1 || nums[i+1] == -1){//tile used or blank spot
					
					if (nums[i] < nums[i + 1]) {

						temp = nums[i];
						nums[i] = nums[i + 1];
						nums[i + 1] = temp;

						}
					
				} else if (MainMenuActivity.Tiles[nums[i]].value < MainMenuActivity.Tiles[nums[i+1]].value) {

					temp = nums[i];
					nums[i] = nums[i + 1];
					nums[i + 1] = temp;
				}

			}

		}
	}

	public static void bubbleSortCombo(int[] nums) {
		// sorts tiles so that the strongest combos come first
		int m = nums.length;
		int temp;
		
		// Holds a score for each slot: 0 if unmatched, -1 if blank, value+200 for a pair,
		// value+300 for three, value+400 for four, and 500 and 503 for tiles 0 and 3 held
		// together.
		int[] combo = new int[m];
		
		for (int h = 0; h < m; h++){
			combo[h] = 0;
		}
		for (int j = 0; j < m; j++){
			if (nums[j] == -1)//blank spot
				combo[j] = -1;
		}
		
		int blankTotal = 0;
		for (int h = 0; h < m; h++){
			blankTotal = blankTotal + combo[h];
		}
		
		// number of entries that are not blank
		int newLength = m + blankTotal;
		
		// nums[i] and nums[i+3] match only across a run of equal values, so the input must already
		// be grouped by value, as bubbleSortPower leaves it. For example, with values 9, 9, 9, 5,
		// the check at i = 0 fails here, but the three-tile check gives the first three slots 309.
		for (int i = 0; i < newLength - 3; i++){
			
			if (MainMenuActivity.Tiles[nums[i]].value == MainMenuActivity.Tiles[nums[i + 3]].value){
				
				combo[i] = MainMenuActivity.Tiles[nums[i]].value + 400;
				combo[i+1] = MainMenuActivity.Tiles[nums[i]].value + 400;
				combo[i+2] = MainMenuActivity.Tiles[nums[i]].value + 400; 
				combo[i+3] = MainMenuActivity.Tiles[nums[i]].value + 400;
				// Together with the loop's i++, this moves the scan past all four slots just
				// scored.
				i = i+3; //don't double count matches
				
			} 

		}
		
		for (int i = 0; i < newLength - 2; i++){
			
			// combo[i] == 0 skips slots already scored by the larger set. Only the first slot is
			// checked, because each scored set covers a whole run.
			if ((combo[i] ==0 ) &&
					MainMenuActivity.Tiles[nums[i]].value == MainMenuActivity.Tiles[nums[i + 2]].value){

				combo[i] = MainMenuActivity.Tiles[nums[i]].value + 300;
				combo[i+1] = MainMenuActivity.Tiles[nums[i]].value + 300;
				combo[i+2] = MainMenuActivity.Tiles[nums[i]].value + 300;
				i = i+2;  //don't double count matches

			} 

		}
		
		for (int i = 0; i < newLength - 1; i++){
			
			if (combo[i] == 0 && 
					MainMenuActivity.Tiles[nums[i]].value == MainMenuActivity.Tiles[nums[i + 1]].value){
				
				combo[i] = MainMenuActivity.Tiles[nums[i]].value + 200; 
				combo[i+1] = MainMenuActivity.Tiles[nums[i]].value + 200;
				
				i++;  //don't double count matches
				
			}
			
		}
		
		// tiles 0 and 3 held together rank above every other combo
		int king = 0;
		int kingIndex0 = -1;
		int kingIndex3 = -1;
		for (int i = 0; i < newLength; i++){
			if (nums[i] == 0) {
				king++;
				kingIndex0 = i;
			}
			if (nums[i] == 3) {
				king++;
				kingIndex3 = i;
			}
		}
		// kingIndex0 and kingIndex3 are set only when both tiles are present, and these scores
		// then replace any set score those slots had.
		if (king == 2) {
			combo[kingIndex0] = 500;
			combo[kingIndex3] = 503;
		}
		
		// Sorts by descending combo score and swaps nums alongside, so the strongest sets come
		// first. Ties keep their incoming order.
		for (int j = 1; j < m; j++) {

			for (int i = 0; i < m - j; i++) {

				
				if (combo[i] < combo[i + 1]) {

					
						temp = nums[i];
						nums[i] = nums[i + 1];
						nums[i + 1] = temp;
						
						temp = combo[i];
						combo[i] = combo[i + 1];
						combo[i + 1] = temp;
				}

			}

		}
	
	}
}
