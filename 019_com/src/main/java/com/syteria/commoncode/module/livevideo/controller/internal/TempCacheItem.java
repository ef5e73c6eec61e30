/*
 * Plain holder that groups an entrance display record, interactive info, a list of show notices
 * and theme info; all four fields are public, mutable and start null, and there is no logic.
 */
package com.syteria.commoncode.module.livevideo.controller.internal;

import com.syteria.commoncode.module.livevideo.model.EntranceShowInfo;
import com.syteria.commoncode.module.livevideo.model.InteractiveInfo;
import com.syteria.commoncode.module.livevideo.model.LiveShowNotice;
import com.syteria.commoncode.module.livevideo.model.LiveThemeInfo;

import java.util.ArrayList;

public class TempCacheItem {
	public EntranceShowInfo mEntranceShowInfo;

	public InteractiveInfo mInteractiveInfo;

	public ArrayList<LiveShowNotice> mLiveShowNoticeList;

	public LiveThemeInfo mLiveThemeInfo;
}
