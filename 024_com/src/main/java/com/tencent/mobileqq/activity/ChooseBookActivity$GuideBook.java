/*
 * Holds four package-visible strings for one entry, plus a fixed link to its ChooseBookActivity.
 */
package com.tencent.mobileqq.activity;

/**
 * 导购书对象
 */
public class ChooseBookActivity$GuideBook {
	String id;
	String name;
	String arrayName;
	String summary;

	/**
	 * The activity reference is final, so it is set only here.
	 */
	public ChooseBookActivity$GuideBook(ChooseBookActivity that) {
		this.activity = that;
	}
	
	final ChooseBookActivity activity;
}
