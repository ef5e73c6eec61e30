package com.tencent.component.widget;

/**
 * Where the input panel stood when it was first measured, shared by the screens that scroll a feed
 * above it; -1 until measured.
 */
public class ScrollHelper {
	public static int sInputMethodTop = -1;
	public static int sPanelViewHeight = -1;
	public static int sRapidCommentImmediatelyTop = -1;
}
