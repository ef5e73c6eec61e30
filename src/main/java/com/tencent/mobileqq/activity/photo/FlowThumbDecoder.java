package com.tencent.mobileqq.activity.photo;

/**
 * The sizes the thumbnails of the photo strip (PhotoListFlowActivity) are made in: the base cell
 * size, the large one, the spacing between cells, and the large size and the spacing as ratios of
 * the base size. The strip sets them from its dimensions when it opens.
 */
public class FlowThumbDecoder
{
	public static float baseSize;
	public static float largeSize;
	public static float spacing;
	public static float largeRatio;
	public static float spacingRatio;
}
