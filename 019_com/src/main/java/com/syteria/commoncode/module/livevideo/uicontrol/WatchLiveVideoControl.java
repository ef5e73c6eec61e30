/*
 * Viewer-side settings for a live broadcast, mode 3: needs Qavsdk, shows overlays, header, host
 * header and animations, marks the user online and offline, and enables swiping and likes. The
 * comment-list getter is inherited, so the setter controls it.
 */
package com.syteria.commoncode.module.livevideo.uicontrol;

/**
 * 观看直播界面显示控制
 */
public class WatchLiveVideoControl extends LiveVideoBaseControl {

    /**
     * Hides the base field rather than setting it; code that reads mCurMode through a
     * LiveVideoBaseControl reference gets the base value 0.
     */
    protected int mCurMode = 3;

    public int getCurrentMode() {
        return 3;
    }

    @Override
    public boolean isNeedQavsdk() {
        return true;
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
    public boolean isShowLiveVideoFooterInHostMode() {
        return false;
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
    public String getQuitLiveVideoTitle() {
        return "你确定退出直播观看吗？";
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
    public boolean isSwipeEnable() {
        return true;
    }

    @Override
    public boolean isLikeEnable() {
        return true;
    }

}
