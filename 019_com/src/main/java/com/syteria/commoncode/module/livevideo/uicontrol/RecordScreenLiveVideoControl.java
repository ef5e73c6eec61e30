/*
 * Settings for screen-recording broadcasts, mode 6. Like the create screen it shows the create
 * view, needs Qavsdk and marks the user as launcher. It also shows the recording loading view,
 * with likes and the header, footer and overlay flags off.
 */
package com.syteria.commoncode.module.livevideo.uicontrol;

public class RecordScreenLiveVideoControl extends LiveVideoBaseControl {
    @Override
    public int getCurrentMode() {
        return 6;
    }

    @Override
    public boolean isShowLiveVideoCreateView() {
        return true;
    }

    @Override
    public boolean isNeedQavsdk() {
        return true;
    }

    @Override
    public boolean isShowFloatContent() {
        return false;
    }

    @Override
    public boolean isShowLiveVideoHeader() {
        return false;
    }

    @Override
    public boolean isShowRecordScreenLoading() {
        return true;
    }

    @Override
    public boolean isShowLiveVideoFooterInHostMode() {
        return false;
    }

    @Override
    public boolean isShowAnimationContainer() {
        return false;
    }

    @Override
    public boolean isShowHeaderHostLayout() {
        return false;
    }

    @Override
    public boolean isLaunchUser() {
        return true;
    }

    @Override
    public String getQuitLiveVideoTitle() {
        // Holds a %s placeholder, so it reads correctly only after formatting;
        // String.format(title, 12) puts 12 in its place.
        return "还有%s位观众在线，确定结束直播吗？";
    }

    @Override
    public boolean isNeedSetUserOnline() {
        return false;
    }

    @Override
    public boolean isNeedSetUserOffline() {
        return false;
    }

    @Override
    public boolean isLikeEnable() {
        return false;
    }
}
