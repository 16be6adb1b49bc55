/*
 * Holds four menu settings as static ints, read and written through plain getters and setters.
 */
package com.melvolor.h9e;

public class Settings {

	/**
	 * Start values match the defaults onLoadComplete reads.
	 */
	static int mode = 0;
	static int AIMode = 2;
	static int musicMode = 0;
	static int speedMode = 0;
	
	public static void setMode(int m){
		mode = m;
		
	}
	
	public static int getMode(){
		return mode;
	}
	
	public static void setAIMode(int m){
		AIMode = m;
		
	}
	
	public static int getAIMode(){
		return AIMode;
	}
	
	public static void setMusicMode(int m){
		musicMode = m;
		
	}
	
	public static int getMusicMode(){
		return musicMode;
	}
	
	public static void setSpeedMode(int m){
		speedMode = m;
		
	}
	
	public static int getSpeedMode(){
		return speedMode;
	}
}
