/*
 * Declares the callbacks a player UI controller uses to drive its host. They cover playback
 * control (start, seek, reopen, full-screen), DLNA device volume, choice and preparation, danmu
 * toggling, the loading indicator, image capture, and video scaling. They also expose play
 * position, total time, and recommendation and episode data.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.view.MotionEvent;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo.RecommadInfo;
import com.tencent.qqlive.mediaplayer.config.UIconfig.RESPANSESTATE;
import com.tencent.qqlive.mediaplayer.episode.EpisodeInfo;
import com.tencent.qqlive.mediaplayer.recommend.RecommendInfo;

public interface UIControllerListener {
	/**
	 * States of the recommendation request, read through getRecommandState and written through
	 * setNeedShow.
	 */
	public enum RECOMMANDSTATE{
		NO_REQUEST,
		REQUESTING,
		REQUEST_END,
		NEED_REQUEST,
		JUST_NEED_SHOW
	}

	public int getDlnaVolume();
	public void setDlnaVolume(int pos);
	public boolean isHaveDlnaDecive();
	public void preLoading();
	public void hideLoading();
	public void seekPlayOnClick(int pos);
	/**
	 * Reopens playback for the given stream, vid and lid, with optional recommendation data.
	 */
	public void reOpen(int streamId, String vid, String lid, RecommadInfo recommadInfo);
	public void fullScreenOnClick();
	public void exitFullScreen();
	public String getDlnaDeviceName();
	public void changeDlnaDeviceOnClick();
	public void startPlayOnClick(boolean isOnResumePlayer);
	public void stopDlnaByCancel();
	public int getTryTime();
	public void prepareDlnaOnClick();
	public void setXYaxis(int modeType);
	public void startDanmu();
	public void stopDanmu();
	public long getTotlePlayTime();
	public long getPlayPostion();
	public void startDanmuOnClick(boolean isOnerror);
	public void UIClickResponse(RESPANSESTATE state);
	public VideoInfoUi getVideoInfoUI();
	public void CaptureImage(String fileName, String subTime);
	/**
	 * Applies a scale mode, an x-axis value and a scale factor to the video view.
	 */
	public void setVideoScaleParam(int mode, int xAxis, float scaleValue);
	public RECOMMANDSTATE getRecommandState();
	public void setNeedShow(RECOMMANDSTATE need);
    public boolean onTouch(MotionEvent event);
	public RecommendInfo getRecommendInfo();
	public EpisodeInfo getEpisodeInfo();
}
