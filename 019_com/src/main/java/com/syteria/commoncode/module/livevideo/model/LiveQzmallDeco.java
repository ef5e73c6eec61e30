/*
 * Converts a live-room decoration, a theme-tab value plus theme info, between the NS_QMALL_COVER
 * message and this model, and hands the nested theme to LiveThemeInfo's converters in both
 * directions.
 */
package com.syteria.commoncode.module.livevideo.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class LiveQzmallDeco implements SmartParcelable{

	@NeedParcel
	public int iShowThemeTab = 0 ;
	@NeedParcel
	public LiveThemeInfo stTheme = null ;
	
	public static LiveQzmallDeco liveQzmallDecoFromJce( NS_QMALL_COVER.LiveQzmallDeco jceData ){
		LiveQzmallDeco instance = null;
		// A null message returns null, not an empty decoration, so callers must check the result.
		if (jceData != null)
		{
			instance = new LiveQzmallDeco();
			instance.iShowThemeTab = jceData.iShowThemeTab;
			instance.stTheme = LiveThemeInfo.liveThemeInfoFromJce(jceData.stTheme);
		}
		return instance;
	}	
	
	/**
	 * This direction has no null check, so the argument must be non-null.
	 */
	public static NS_QMALL_COVER.LiveQzmallDeco liveQzmallDecoToJce( LiveQzmallDeco liveQzmallDeco ){
		NS_QMALL_COVER.LiveQzmallDeco instance = new NS_QMALL_COVER.LiveQzmallDeco();
		instance.iShowThemeTab = liveQzmallDeco.iShowThemeTab;
		instance.stTheme = LiveThemeInfo.liveThemeInfoToJce(liveQzmallDeco.stTheme);
		return instance;
	}

}
