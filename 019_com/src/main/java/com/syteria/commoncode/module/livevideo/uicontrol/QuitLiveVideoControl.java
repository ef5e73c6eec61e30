/*
 * Settings for the screen shown after leaving a broadcast, mode 5. It turns off Qavsdk, the room
 * id, the launcher flag and every overlay flag, and instead asks to show the quit view, delete the
 * room and clear the Qavsdk control. The overrides that return false repeat the base defaults, so
 * they fix these answers for this screen.
 */
package com.syteria.commoncode.module.livevideo.uicontrol;

/**
 * 退出直播界面显示控制
 */
public class QuitLiveVideoControl extends LiveVideoBaseControl {

    public int getCurrentMode() {
        return 5;
    }

    public boolean isShowLiveVideoCreateView() {
        return false;
    }

    @Override
    public boolean isNeedQavsdk() {
        return false;
    }

    @Override
    public boolean isLaunchUser() {
        return false;
    }

    @Override
    public boolean isNeedGetRoomId() {
        return false;
    }

    @Override
    public boolean isNeedGetCommentList() {
        // As in the create control, this forces the shared field to false on each call.
        isNeedGetCommentList = false;
        return isNeedGetCommentList;
    }

    @Override
    public boolean isNeedDeleteRoom() {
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
    public boolean isShowLiveVideoFooterInHostMode() {
        return false;
    }

    @Override
    public boolean isShowHeaderHostLayout() {
        return false;
    }

    @Override
    public boolean isShowAnimationContainer() {
        return false;
    }

    @Override
    public boolean isShowQuitLiveView() {
        return true;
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
    public boolean isNeedClearQavsdkControl() {
        return true;
    }

}
