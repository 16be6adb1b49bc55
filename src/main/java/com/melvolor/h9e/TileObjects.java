/*
 * Holds one tile's number, type, value, special flag and Chinese name, set through the constructor
 * or the setters.
 */
package com.melvolor.h9e;

public class TileObjects {

	int masterNum;
	
	int type;
	/**
	 * Read directly by the sort helpers in TileGenerate, where it ranks tiles and marks matching
	 * sets.
	 */
	int value;
	int special;
	
	String chineseName;


	public TileObjects(int masterNum,
			int type,
			int value,
			int special,
			String chineseName){
		this.masterNum = masterNum;
		this.type = type;
		this.value = value;
		this.special = special;
		this.chineseName = chineseName;
	}
	
	public int getMasterNum() {
		return masterNum;
	}
	public int getType() {
		return type;
	}

	public int getValue() {
		return value;
	}
	public int getSpecial() {
		return special;
	}
	public String getChineseName() {
		return chineseName;
	}
	public void setMasterNum(int m) {
		masterNum = m;
	}
	public void setType(int t) {
		type = t;
	}
	public void setValue(int v) {
		value = v;
	}
	public void setSpecial(int s) {
		special = s;
	}
	public void setChineseName(String c) {
		chineseName = c;
	}

}
