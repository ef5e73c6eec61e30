package com.tencent.mobileqq.troop.activity;

/**
 * What the troop file browser shows above (or instead of) its list: the loading hint, a hint to
 * pull again, the no-file picture, the list with its filter tabs, or the load-failed hint.
 */
public enum TroopFileBroswerActivity$HeadViewEnum {
	DEFAULT_VIEW, LOADING_DATA_VIEW, TRY_TO_REFRESH_VIEW, NOFILE_VIEW, TAB_VIEW, LOADING_FAILED
}
