package com.tencent.mobileqq.troop.activity;

/** The tag of the troop file list's pull-to-refresh header: whether a refresh is running. */
public class TroopFileBroswerActivity$OverScrollViewTag {
	public boolean loading;
}
