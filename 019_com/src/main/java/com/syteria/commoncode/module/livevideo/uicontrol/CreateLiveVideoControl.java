/*
 * Host-side settings for starting a broadcast: mode 1, needs Qavsdk and a room id, and marks the
 * user as launcher; the other display flags keep the base defaults.
 */
package com.syteria.commoncode.module.livevideo.uicontrol;

/**
 * 发起直播界面显示控制
 */
public class CreateLiveVideoControl extends LiveVideoBaseControl {

    public boolean isShowLiveVideoCreateView() {
        return true;
    }

    public int getCurrentMode() {
        return 1;
    }

    @Override
    public boolean isNeedQavsdk() {
        return true;
    }

    @Override
    public boolean isLaunchUser() {
        return true;
    }

    @Override
    public boolean isNeedGetRoomId() {
        return true;
    }

    @Override
    public boolean isNeedGetCommentList() {
        // Writes false into the shared field on every call, so a value set through
        // setNeedGetCommentList(true) never takes effect here.
        isNeedGetCommentList = false;
        return isNeedGetCommentList;
    }

    @Override
    public String getQuitLiveVideoTitle() {
        return "你确定退出直播吗？";
    }

    @Override
    public boolean isNeedSetUserOnline() {
        return false;
    }

    @Override
    public boolean isNeedSetUserOffline() {
        return false;
    }
}
