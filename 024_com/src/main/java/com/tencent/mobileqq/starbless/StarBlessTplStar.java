/*
 * Holds one star's name and cell range, filled by StarBlessTpl.parse.
 */
package com.tencent.mobileqq.starbless;

public class StarBlessTplStar {
	
	public int startRow;
	public int startCol;
	public int endRow;
	public int endCol;
	public String name;
	
	@Override
	public String toString() {
		return "StarBlessTplStar [name=" + name + "]";
	}
	
}
