/*
 * Contract for a view that redraws its lyrics for a playback time.
 */
package com.tencent.biz.videostory.widget.easylyric;

/**
 * 当歌词View需要显示歌词时，接口声明
 *
 */
public interface ILyricView
{
	void updateProgress(long time);
}
