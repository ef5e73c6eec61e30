/*
 * Settings for watching a recorded video, mode 4. Qavsdk is not needed, but its control is
 * cleared. The taped-video view and the bottom extra are shown, and overlays, online/offline
 * marking, swiping and likes are on, as for live viewing.
 */
package com.syteria.commoncode.module.livevideo.uicontrol;

/**
 * 观看别人录制的直播视频界面显示控制
 */
public class WatchTapedVideoControl extends LiveVideoBaseControl {
    @Override
    public int getCurrentMode() {
        return 4;
    }

    @Override
    public boolean isNeedQavsdk() {
        return false;
    }

    @Override
    public boolean isShowFloatContent() {
        return true;
    }

    @Override
    public boolean isShowLiveVideoHeader() {
        return true;
    }

    @Override
    public boolean isShowAnimationContainer() {
        return true;
    }

    ;

    @Override
    public boolean isShowHeaderHostLayout() {
        return true;
    }

    ;

    @Override
    public boolean isShowTapedVideoView() {
        return true;
    }

    @Override
    public String getQuitLiveVideoTitle() {
        return "你确定退出录像观看吗？";
    }

    @Override
    public boolean isNeedSetUserOnline() {
        return true;
    }

    @Override
    public boolean isNeedSetUserOffline() {
        return true;
    }

    @Override
    public boolean isNeedClearQavsdkControl() {
        return true;
    }

    @Override
    public boolean isSwipeEnable() {
        return true;
    }

    @Override
    public boolean isLikeEnable() {
        return true;
    }

    @Override
    public boolean isShowBottomExtra() {
        return true;
    }

    /**
     * Returns the shared field unchanged, matching the base behaviour, so setNeedGetCommentList
     * decides the result; the default is true.
     */
    @Override
    public boolean isNeedGetCommentList() {
        return isNeedGetCommentList;
    }
}
