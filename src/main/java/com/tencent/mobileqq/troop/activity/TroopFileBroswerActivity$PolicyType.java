package com.tencent.mobileqq.troop.activity;

/** How the troop file list is grouped: not yet chosen, by day, by file type or by uploader. */
public enum TroopFileBroswerActivity$PolicyType {
	FILTER_NONE, FILTER_TIME, FILTER_TYPE, FILTER_UPLOADUIN
}
