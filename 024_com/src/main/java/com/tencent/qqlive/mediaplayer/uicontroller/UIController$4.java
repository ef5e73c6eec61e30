/*
 * Turns the overlay's user actions into media-player calls and host click-listener calls. These
 * cover play/pause, seek, reopening with a new vid or definition, fullscreen and navigation
 * clicks, screenshots, danmu and touch forwarding. It reads and writes the controller's shared
 * fields (mPlay_State, mPlaytime, isCGI, mIsTryPlay and the recommendation state), so its results
 * depend on the state the other listeners set. The Dlna methods do nothing and return false, 0 or
 * null.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.view.MotionEvent;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo$RecommadInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.config.UIconfig$RESPANSESTATE;
import com.tencent.qqlive.mediaplayer.config.UIconfig$SCHEME;
import com.tencent.qqlive.mediaplayer.episode.EpisodeInfo;
import com.tencent.qqlive.mediaplayer.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.utils.Logger;

class UIController$4 implements UIControllerListener {
    final UIController outer;

    UIController$4(UIController controller) {
        outer = controller;
    }
    
    /**
     * Acts on the player only in VIDEO_PREPARED, VIDEO_PLAYING or PREAD_PREPARED; with no player
     * it only logs and returns.
     */
    public void startPlayOnClick(boolean IsStart) {
        if (outer.mMediaPlayer == null) {
        Logger.log("UIController", 0, 10, "MediaPlayerMgr", "mMediaPlayer is null");
        return;
        }
        if (outer.mPlay_State == UIController$PLAY_STATE.VIDEO_PREPARED || outer.mPlay_State == UIController$PLAY_STATE.VIDEO_PLAYING || outer.mPlay_State == UIController$PLAY_STATE.PREAD_PREPARED) {
        if (IsStart) {
            // A start from VIDEO_PLAYING leaves the state unchanged and simply calls start again.
            if (outer.mPlay_State == UIController$PLAY_STATE.PREAD_PREPARED) {
            outer.mPlay_State = UIController$PLAY_STATE.PREAD_PLAYING;
            } else if (outer.mPlay_State == UIController$PLAY_STATE.VIDEO_PREPARED) {
            outer.mPlay_State = UIController$PLAY_STATE.VIDEO_PLAYING;
            }
            outer.mMediaPlayer.start();
            return;
        }
        // IsStart false pauses without changing mPlay_State.
        outer.mMediaPlayer.pause();
        return;
        }
        // In any other state nothing plays yet; VIDEO_START makes the prepared-video task start
        // playback on its own once the video is ready.
        outer.mPlay_State = UIController$PLAY_STATE.VIDEO_START;
    }
    
    public void seekPlayOnClick(int time) {
        outer.mMediaPlayer.seekTo(time);
    }
    
    /**
     * While isCGI is set (after a reopen or definition switch), the cached mPlaytime is returned
     * without asking the player; otherwise the player's position is cast to int, cached and
     * returned.
     */
    public long getPlayPostion() {
        if (outer.isCGI) {
        return (long) outer.mPlaytime;
        }
        outer.mPlaytime = (int) outer.mMediaPlayer.getCurrentPostion();
        return (long) outer.mPlaytime;
    }
    
    public void fullScreenOnClick() {
        if (outer.mOnControllerClickListener != null) {
        outer.mOnControllerClickListener.onFullScreenClick(null);
        }
    }
    
    public long getTotlePlayTime() {
        return outer.mMediaPlayer.getDuration();
    }
    
    public VideoInfoUi getVideoInfoUI() {
        return outer.mVideoInfoUI;
    }
    
    public int getTryTime() {
        return outer.mVideoInfoUI.getTryTime();
    }
    
    public boolean isHaveDlnaDecive() {
        return false;
    }
    
    public void startDanmuOnClick(boolean IsDanmu) {
    }
    
    /**
     * Does nothing when there is no player or no overlay manager.
     */
    public void reOpen(int formatID,String vid, String definition, TVK_NetVideoInfo$RecommadInfo recommadInfo) {
        if (outer.mMediaPlayer != null) {
        if (outer.mUiManager == null) {
            return;
        }
        // If a try-play is pending and the video type is 2, the current stream resumes and the
        // try-play flag clears instead of reopening.
        if (outer.mIsTryPlay) {
            if (outer.mVideoInfoUI.getType() == 2) {
            outer.mUiManager.onTryPlayResume();
            outer.mMediaPlayer.start();
            outer.mIsTryPlay = false;
            return;
            }
        }
        // A real reopen resets the recommendation state to NO_REQUEST and drops the cached
        // recommendation info.
        outer.mIsOpen = true;
        outer.mRecommendInfo = null;
        outer.mRecommadState = UIControllerListener$RECOMMANDSTATE.NO_REQUEST;
        // With definition null, openDefinition falls back to the current definition's name and the
        // stream is reopened with stop then openMediaPlayer. A non-null definition is switched in
        // place with switchDefinition.
        String openDefinition = definition;
        if (definition == null && outer.mVideoInfoUI.getDefinition() != null) {
            openDefinition = outer.mVideoInfoUI.getDefinition().getName();
        }
        if (vid != null) {
            outer.mVideoInfoUI.getVideoInfo().setVid(vid);
            // The cid is set to the same value as the vid.
            outer.mVideoInfoUI.getVideoInfo().setCid(vid);
        }
        if (definition != null) {
            // A failed switch is only logged and leaves isCGI as it was; the host's reopen
            // callback below still fires.
            try {
            outer.mMediaPlayer.switchDefinition(openDefinition);
            outer.isCGI = true;
            } catch (Exception e) {
            Logger.logException("MediaPlayerMgr", e);
            }
        } else {
        	outer.mMediaPlayer.stop();
        	outer.mMediaPlayer.openMediaPlayer(outer.mContext, outer.mVideoInfoUI.getUserInfo(), outer.mVideoInfoUI.getVideoInfo(), openDefinition, formatID, 0);
        	outer.isCGI = true;
        }
        if (outer.mOnControllerClickListener != null) {
            outer.mOnControllerClickListener.onReopenClick(recommadInfo);
        }
        // The overlay is told about the reopen only under the LIMIT_STYPE scheme.
        if (UIconfig.scheme== UIconfig$SCHEME.LIMIT_STYPE) {
            outer.mUiManager.onReopen();
        }
    }
    }
    
    public void preLoading() {
        // Recommendations are fetched unless the scheme is LIMIT_STYPE and the limit type is
        // nonzero.
        if (UIconfig.scheme != UIconfig$SCHEME.LIMIT_STYPE ||outer.mVideoInfoUI.getLimitType() == 0) {
        outer.getRecommand();
        }
    }
    
    public RecommendInfo getRecommendInfo() {
        return outer.getmRecommendInfo();
    }
    
    public EpisodeInfo getEpisodeInfo() {
        return outer.getmEpisodeInfo();
    }
    
    public void setNeedShow(UIControllerListener$RECOMMANDSTATE state) {
        outer.setmRecommadState(state);
    }
    
    public UIControllerListener$RECOMMANDSTATE getRecommandState() {
        return outer.getmRecommadState();
    }
    
    public void stopDlnaByCancel() {
    }
    
    public int getDlnaVolume() {
        return 0;
    }
    
    public void setDlnaVolume(int vol) {
    }
    
    public String getDlnaDeviceName() {
        return null;
    }
    
    public void prepareDlnaOnClick() {
    }
    
    public void changeDlnaDeviceOnClick() {
    }
    
    /**
     * Maps each click kind to one host-listener callback, passing the current video info, or null
     * when there is no VideoInfoUi. With no host listener, or for any other state, nothing
     * happens.
     */
    public void UIClickResponse(UIconfig$RESPANSESTATE state) {
        TVK_PlayerVideoInfo videoInfo = null;
        if (state == UIconfig$RESPANSESTATE.ATTATION_CLICK && outer.mOnControllerClickListener != null) {
        outer.mOnControllerClickListener.onAttationClick(outer.mVideoInfoUI != null ? outer.mVideoInfoUI.getVideoInfo() : videoInfo);
        } else if (state == UIconfig$RESPANSESTATE.BACK_CLICK && outer.mOnControllerClickListener != null) {
        outer.mOnControllerClickListener.onBackClick(outer.mVideoInfoUI != null ? outer.mVideoInfoUI.getVideoInfo() : videoInfo);
        } else if (state == UIconfig$RESPANSESTATE.CACHE_CLICK && outer.mOnControllerClickListener != null) {
        outer.mOnControllerClickListener.onCacheClick(outer.mVideoInfoUI != null ? outer.mVideoInfoUI.getVideoInfo() : videoInfo);
        } else if (state == UIconfig$RESPANSESTATE.BACK_CLICK_ON_FULLSCREEN && outer.mOnControllerClickListener != null) {
        outer.mOnControllerClickListener.onBackOnFullScreenClick(outer.mVideoInfoUI != null ? outer.mVideoInfoUI.getVideoInfo() : videoInfo);
        } else if (state == UIconfig$RESPANSESTATE.FEEDBACK_CLICK && outer.mOnControllerClickListener != null) {
        outer.mOnControllerClickListener.onFeedbackClick(outer.mVideoInfoUI != null ? outer.mVideoInfoUI.getVideoInfo() : videoInfo);
        }
    }
    
    /**
     * Handled exactly like a back click made while in fullscreen.
     */
    public void exitFullScreen() {
        UIClickResponse(UIconfig$RESPANSESTATE.BACK_CLICK_ON_FULLSCREEN);
    }

    public void setVideoScaleParam(int mode, int type, float param) {
        outer.mMediaPlayer.setVideoScaleParam(mode, type, param);
    }

	public void setXYaxis(int direct) {
		outer.mMediaPlayer.setXYaxis(direct);
	}

	/**
	 * Registers a new capture listener bound to this request's dir and fileName before asking for
	 * the capture, so the result is saved to this path; exceptions from the request are only
	 * logged.
	 */
	public void CaptureImage(String dir,final String fileName) {
		outer.mMediaPlayer.setOnCaptureImageListener(new UIController$4$1(this, dir, fileName));
		try {
			outer.mMediaPlayer.captureImageInTime(0,0);
		} catch (IllegalStateException e) {
			Logger.log("UIController", 0, 20, "MediaPlayerMgr", "captureImageInTime:播放器未初始化");
			e.printStackTrace();
		} catch (IllegalArgumentException e1) {
			Logger.log("UIController", 0, 20, "MediaPlayerMgr", "captureImageInTime:参数错误");
			e1.printStackTrace();
		} catch (IllegalAccessException e2) {
			Logger.log("UIController", 0, 20, "MediaPlayerMgr", "captureImageInTime:截图异常");
			e2.printStackTrace();
		}
		
	}

	@Override
	public void startDanmu() {
		if (outer.mMediaPlayer!=null)
		outer.mMediaPlayer.startPlayDanmu();
	}

	@Override
	public void stopDanmu() {
		if (outer.mMediaPlayer!=null)
		outer.mMediaPlayer.stopPlayDanmu();
	}

	/**
	 * Touch events go to the player with a null first argument; returns false when there is no
	 * player.
	 */
	@Override
	public boolean onTouch(MotionEvent event) {
		if (outer.mMediaPlayer!=null)
			return outer.mMediaPlayer.onTouchEvent(null, event);
		else
			return false;
	}

	
	
	public void hideLoading(){
	    if (outer.mUiManager!= null) {
	        outer.mUiManager.hideLoading();
	    }
	}
}
