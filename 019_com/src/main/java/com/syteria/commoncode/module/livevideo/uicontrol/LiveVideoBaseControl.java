/*
 * Abstract set of yes/no answers and a title string that describe how a live-video screen behaves.
 * Each subclass overrides only the answers that differ for its case and supplies a fixed mode
 * number. Every boolean default here is false except the comment-list flag, which starts true and
 * can be changed through its setter. A subclass that leaves a method alone therefore gets that
 * feature switched off.
 */
package com.syteria.commoncode.module.livevideo.uicontrol;

public abstract class LiveVideoBaseControl {
    public boolean isShowLiveVideoCreateView() {
        return false;
    }

    public abstract int getCurrentMode();

    public boolean isNeedQavsdk(){
        return false;
    }

    public boolean isLaunchUser() {
        return false;
    }

    public boolean isShowFloatContent() {
        return false;
    }

    public boolean isShowLiveVideoHeader() {
        return false;
    }

    public boolean isShowLiveVideoFooterInHostMode() {
        return false;
    }

    public boolean isShowHeaderHostLayout() {
        return false;
    }

    public boolean isShowAnimationContainer() {
        return false;
    }

    public boolean isNeedGetRoomId() {
        return false;
    }

    public boolean isNeedDeleteRoom() {
        return false;
    }

    /**
     * Shared mutable flag, default true; subclasses that override the getter may ignore or
     * overwrite it.
     */
    protected boolean isNeedGetCommentList = true;//是否请求评论
    public boolean isNeedGetCommentList(){
        return isNeedGetCommentList;
    }

    public void setNeedGetCommentList(boolean isNeedGetCommentList){
        this.isNeedGetCommentList = isNeedGetCommentList;
    }

    public boolean isShowQuitLiveView() {
        return false;
    }

    public boolean isShowTapedVideoView() {
        return false;
    }

    /**
     * Default title; most subclasses return their own text for their screen.
     */
    public String getQuitLiveVideoTitle() {
        return "你确定退出直播吗？";//界面不一样,文案不一样
    }

    public boolean isNeedSetUserOnline() {
        return false;
    }

    public boolean isNeedSetUserOffline() {
        return false;
    }

    protected int mCurMode = 0;

    public boolean isNeedClearQavsdkControl() {
        return false;
    }

    public boolean isSwipeEnable() {
        return false;
    }

    public boolean isLikeEnable() {
        return false;
    }

    public boolean isShowBottomExtra() {
        return false;
    };

    public boolean isShowRecordScreenLoading() {
        return false;
    };
}
