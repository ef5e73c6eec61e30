/*
 * Forwards host calls for the pet (lifecycle, visibility, praise playback, quick comments, cover
 * rectangle) to the service or UI interface reached through PetProxy.g, keeping almost no logic of
 * its own. The exceptions are preload and setCoverRect, which share the static coverRect and
 * hasinit. Before preload runs, setCoverRect only caches the rectangle. preload then sets the flag
 * and replays the cached rectangle, so callers may set the cover before or after preload.
 * checkQuickCommentEmotion joins the emotion URL lookup with a show-or-hide decision.
 */
package com.syteria.proxy;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.syteria.commonbase.app.PetApp;
import com.syteria.commoncode.module.calbevel.IPetService;
import com.syteria.commoncode.module.calbevel.PetHelper;
import com.syteria.commoncode.module.calbevel.PetProxy;

import java.util.ArrayList;
import java.util.HashMap;

public class PetManagerQQProxy {

    /**
     * 预加载，标记已初始化，并补设初始化之前缓存的占位矩形
     */
    public static void preload() {
        // The flag is set before anything else so that the setCoverRect call below forwards to the
        // UI interface instead of caching the rectangle into coverRect again.
        hasinit = true;
        PetApp.g().preload();
        PetProxy.g.getServiceInterface().preload();
        
        // An empty Rect, with zero or negative width or height, means nothing usable was cached.
        // For example, setCoverRect(0,0,0,50) made before init stores an empty rect, and it is not
        // replayed here.
        if (!coverRect.isEmpty()) {
            // The cache holds corners, so width() and height() turn them back into sizes. A cached
            // (10,20,110,70) replays as x=10, y=20, width=100, height=50.
            setCoverRect(coverRect.left, coverRect.top, coverRect.width(), coverRect.height());
        }
    }

    /**
     *  开始加载
     */
    public static void startLoading() {
        PetProxy.g.getServiceInterface().startLoading();
    }

    /**
     *  widgetAI设置面板是否打开
     */
    public static boolean isSettingOpen() {
        return PetProxy.g.getServiceInterface().isSettingOpen();
    }

    /**
     *  按需拉取电子宠信息
     */
    public static void fetchCalbeVelInfoIfNeed(String strUin, boolean fetchCgi, String from) {
        PetProxy.g.getUiInterface().fetchPetInfoIfNeed(strUin, fetchCgi, from);
    }

    /**
     *  绑定页面
     */
    public static void attachActivity(Activity activity, long ownerUin, boolean show, int from) {
        PetProxy.g.getServiceInterface().attachActivity(activity, ownerUin, show, from);
    }

    /**
     *  前台onResume时调用
     */
    public static void doOnResume() {
        PetProxy.g.getServiceInterface().doOnResume();
    }

    /**
     *  页面onStop时调用
     */
    public static void doOnStop() {
        PetProxy.g.getServiceInterface().doOnStop();
    }

    /**
     *  销毁时调用
     */
    public static void doOnDestroy() {
        PetProxy.g.getServiceInterface().doOnDestroy();
    }

    /**
     *  硬件是否支持
     */
    public static Boolean isHardwareSupport() {
        // Unlike the other methods, this one is answered by PetHelper directly rather than through
        // PetProxy.g.
        return PetHelper.isHardwareSupport();
    }

    /**
     *  播放夸奖
     */
    public static void playCalbeVelPraise(View view, String container, long feedId) {
        PetProxy.g.getServiceInterface().playPetPraise(view, container, feedId);
    }

    /**
     * Passes the passive praise text and its numeric source to the service interface unchanged.
     */
    public static void playPassivePraise(View view, String passivePraiseText, long source) {
        PetProxy.g.getServiceInterface().playPassivePraise(view, passivePraiseText, source);
    }

    /**
     * Holds the rectangle from setCoverRect calls made before preload, stored as
     * left/top/right/bottom. Each call overwrites it, so only the last one before preload
     * survives.
     */
    private static Rect coverRect = new Rect();
    /**
     * Only preload sets this flag, and nothing in this class clears it again.
     */
    private static boolean hasinit = false;

    /**
     *  设置宠物占位的矩形范围，未初始化时先缓存，preload时再设置
     *  @param x,y 控件所在xy坐标
     *  @param width: width
     *  @param height: height
     */
    public static void setCoverRect(int x,int y,int width,int height) {
        // Before init, x/y/width/height are converted to corners. For example, (10,20,100,50) is
        // stored as right 110 and bottom 70.
        if (hasinit == false) {
            coverRect.set(x, y, x + width, y + height);
        } else {
            // After init, the four values go straight to the UI interface in their
            // x/y/width/height form.
            PetProxy.g.getUiInterface().setCoverRect(x, y, width, height);
        }
    }

    /**
     *  设置页面是否有遮挡控件
     */
    public static void setHasCoverWidget(boolean hascover) {
        PetProxy.g.getUiInterface().setHasCoverWidget(hascover);
    }

    /**
     *  外部开关隐藏切换时调用，用于更新当前可见状态
     *  @param hide
     */
    public static void updateCalbeVelSwitchHide(boolean hide) {
        PetProxy.g.getUiInterface().updatePetSwitchHide(hide);
    }

    /**
     *  外部开关隐藏切换时调用，用于更新当前可见状态for plus
     *  @param visible
     */
    public static void setFocusCalbeVelVisible(boolean visible) {
        // The fixed source tag "from plus operation" separates this path from setFocusPetVisible,
        // which passes on the caller's own tag.
        PetProxy.g.getServiceInterface().setFocusPetVisible(visible, "from plus operation");
    }

    /**
     *  设置是否禁止展示电子宠
     */
    public static void setForbidShow(boolean forbid) {
        PetProxy.g.getServiceInterface().setForbidShow(forbid);
    }

    /**
     * 设置面板更改了电子宠时，通知qzone切换
     */
    public static void notifyCalbeVelChangeFromH5() {
        PetProxy.g.getServiceInterface().onPetChangeFromH5();
    }

    /**
     * 设置悬浮电子宠是否可见
     */
    public static void setFloatPetViewVisible(boolean visible, String dynspaceid, String source) {
        PetProxy.g.getServiceInterface().setFloatPetViewVisible(visible, dynspaceid, source);
    }

    /**
     *  解绑页面
     */
    public static void detachActivity(Activity activity) {
        PetProxy.g.getUiInterface().detachActivity(activity);
    }

    /**
     *  是否可以展示电子宠占位
     */
    public static boolean canShowPetCoverRefine(String ownerUin) {
        return PetProxy.g.getUiInterface().canShowPetCoverRefine(ownerUin);
    }

    /**
     *  快评是否开启
     */
    public static boolean isPetQuickCommentEnable() {
        return PetProxy.g.getServiceInterface().isPetQuickCommentEnable();
    }

    /**
     *  设置电子宠是否可见
     */
    public static void setFocusPetVisible(boolean visible, String from) {
        PetProxy.g.getServiceInterface().setFocusPetVisible(visible, from);
    }

    /**
     *  在feed区域展示快评
     */
    public static void showQuickCommentInFeedArea(int height) {
        PetProxy.g.getUiInterface().showQuickCommentInFeedArea(height);
    }

    /**
     *  输入面板弹出时调用
     */
    public static void notifyPetOnInputPanel(int height) {
        PetProxy.g.getUiInterface().notifyPetOnInputPanel(height);
    }

    /**
     *  根据关键字获取快评表情图片列表
     */
    public static ArrayList<String> getQuickCommentUrlList(String typeId) {
        // The cast to IPetService throws ClassCastException if the service interface object does
        // not implement it. The typeId string is the lookup key.
        return ((IPetService) PetProxy.g.getServiceInterface()).getQuickCommentUrlList(typeId);
    }

    /**
     *  展示快评表情列表
     */
    public static void showQuickComentEmotionList(String params, ArrayList<String> imageUrlList) {
        ((IPetService) PetProxy.g.getServiceInterface()).showQuickComentEmotionList(params, imageUrlList);
    }

    /**
     *  有表情且有图片时展示表情列表，否则隐藏气泡
     *  @param params
     *  @param content
     *  @param hasPic
     */
    public static void checkQuickCommentEmotion(String params, String content, boolean hasPic) {
        // The comment content itself is used as the typeId key for the emotion image lookup.
        ArrayList<String> typeList = getQuickCommentUrlList(content);
        // The list is shown only when it is non-null, non-empty and hasPic is true. A null or
        // empty list, or a missing picture, hides the bubble for the same params instead.
        if (typeList != null && typeList.size() > 0) {
            if (hasPic) {
                showQuickComentEmotionList(params, typeList);
            } else {
                PetProxy.g.getUiInterface().hidePetBubble(params);
            }
        } else {
            PetProxy.g.getUiInterface().hidePetBubble(params);
        }
    }

    /**
     * 用户点击键盘回退键调用
     */
    public static void notifyPetInputPanelBack() {
        PetProxy.g.getUiInterface().notifyPetInputPanelBack();
    }
    /*
     * 快评开关变化时通知
     */
    public static void notifyCalbeVelQuickCommentSwitchChanged(boolean flag) {
        PetProxy.g.getServiceInterface().notifyPetQuickCommentSwitchChanged(flag);
    }

    /*
     * 设置电子宠显示状态
     */
    public static void setCalbeVelVisibleByTrans(String params, boolean visible, String from) {
        PetProxy.g.getServiceInterface().setPetVisibleByTrans(params, visible, from);
    }

    /**
     * 恢复电宠位置
     */
    public static void restorePetOriPos() {
        PetProxy.g.getServiceInterface().restorePetOriPos();
    }

    /**
     * 获取cocos渲染的view
     */
    public static View getCocosView() {
        return PetProxy.g.getServiceInterface().getCocosView();
    }


    /**
     * Goes through the same IPetService cast as the quick comment lookup and passes every argument
     * on unchanged.
     */
    public static void sendPetUgcEventReq(int operationType, String reqkey, long uin, HashMap<String, String> extraAttr,String feedsCommKey, long feedTime) {
        ((IPetService) PetProxy.g.getServiceInterface()).sendPetUgcEventReq(operationType,reqkey,uin,extraAttr,feedsCommKey,feedTime);
    }

    /**
     * Forwards the private quick comment flag to the service interface.
     */
    public static void setIsPrivateQuickComment(boolean isPrivate) {
        PetProxy.g.getServiceInterface().setIsPrivateQuickComment(isPrivate);
    }
}
