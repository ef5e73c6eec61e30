/*
 * Exposes the pet feature through two anonymous implementations, one of IWAUI and one of
 * IWAService, each held in a field and returned by getUiInterface and getServiceInterface. Almost
 * every method is a one-line pass-through to the WAManager singleton. The rest go to
 * WADataManager, WARemoteServerManager, PetCommentEmotionResManager, WAReport, ScreenShot or
 * GifEncoder, or build an Intent for a pet activity. The module keeps no state beyond those two
 * fields, so shared state lives in the singletons it calls. Several methods forward to a
 * differently named WAManager method, for example setPetOffsetY to setCalbeVelOffsetY.
 */
package com.jalnovik.module.pet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.syteria.component.util.QZLog;
import com.syteria.commoncode.module.calbevel.IWAService;
import com.syteria.commoncode.module.calbevel.IWAUI;
import com.jalnovik.module.Module;
import com.jalnovik.module.pet.browser.QZonePetChatInputPanel;
import com.jalnovik.module.pet.business.PetCommentEmotionResManager;
import com.jalnovik.module.pet.camera.ui.QzonePetCameraActivity;
import com.jalnovik.module.pet.camera.ui.QzonePetEditInputActivity;
import com.jalnovik.module.pet.service.PetLaunchSplashActivity;
import com.jalnovik.module.pet.service.WADataManager;
import com.jalnovik.module.pet.service.WAManager;
import com.jalnovik.module.pet.service.WAModel;
import com.jalnovik.module.pet.service.WARemoteServerManager;
import com.jalnovik.module.pet.service.WAReport;
import com.jalnovik.module.pet.utils.GifEncoder;
import com.jalnovik.module.pet.utils.ScreenShot;
import com.tencent.component.utils.image.LocalImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Pet module.
 */
public class WAModule extends Module<IWAUI, IWAService> {
    /**
     * 模块名.
     */
    @Override
    public String getName() {
        return "WAModule";
    }

    /**
     * 模块版本号.
     */
    @Override
    public int getVersion() {
        // The version is a fixed 0; nothing in this class changes it.
        return 0;
    }

    /**
     * 返回Pet模块UI接口.
     *
     * @return Pet UI Interface.
     */
    @Override
    public IWAUI getUiInterface() {
        // Returns the same iWidgetAIUI object on every call; the field is set when the module
        // instance is constructed, before any method can run.
        return iWidgetAIUI;
    }

    /**
     * 返回Pet模块Service接口.
     *
     * @return IWAService
     */
    @Override
    public IWAService getServiceInterface() {
        // Like getUiInterface, this returns one shared iCalbeVelService object per module instance
        // rather than a new one per call.
        return iCalbeVelService;
    }

    /**
     * IWAUI接口实现类.
     */
    IWAUI iWidgetAIUI = new IWAUI() {
        /**
         * 重新加载宠物资源.
         */
        public void petResCheckFailed(String uin) {
            // The uin string is passed to WADataManager unchanged; this class does no parsing or
            // validation of it.
            WADataManager.getInstance().reloadCalbeVelRes(uin);
        }

        /**
         * 建立远程service连接.
         */
        public void getRemoteService() {
            // The returned instance is discarded; the call is made only for whatever obtaining the
            // WARemoteServerManager singleton does.
            WARemoteServerManager.getSingleInstance();
        }

        /**
         * 获取宠物入口intent.
         *
         * @return Jump Intent
         */
        public Intent getPetLaunchIntent(Context context) {
            // The Intent only names PetLaunchSplashActivity; no extras or flags are set, so the
            // caller adds any it needs and starts it.
            Intent intent = new Intent(context, PetLaunchSplashActivity.class);
            return intent;
        }

        /**
         * 如果有必要，执行拉取宠物信息的逻辑.
         */
        @Override
        public void fetchPetInfoIfNeed(String strUin, boolean force, String reason) {
            // The || short-circuits, so with force true checkCanPullThisUin is never asked; with
            // force false and a false check, no request is sent. reason is passed through
            // unchanged.
            if (force || WAManager.getInstance().checkCanPullThisUin(strUin)) {
                WARemoteServerManager.getSingleInstance().getUinCalbeVelInfo(strUin, reason);
            }
        }

        /**
         * 获取宠物相机intent.
         *
         * @return Jump intent
         */
        public Intent getPetCameraIntent(Context context) {
            // As with the launch Intent, only the target class is set here.
            Intent intent = new Intent(context, QzonePetCameraActivity.class);
            return intent;
        }

        /**
         * 获取宠物输入面板intent.
         *
         * @return intent
         */
        public Intent getPetInputPanelIntent(Context context, WebView curWebView) {
            // The Intent targets QZonePetChatInputPanel and carries no extras.
            Intent intent = new Intent(context, QZonePetChatInputPanel.class);
            return intent;
        }

        /**
         * 获取宠物编辑面板intent.
         *
         * @return intent
         */
        public Intent getPetEditInputIntent(Context context) {
            // The Intent targets QzonePetEditInputActivity and carries no extras.
            Intent intent = new Intent(context, QzonePetEditInputActivity.class);
            return intent;
        }

        /**
         * GIF生成.
         */
        public void encodeGifAndPublish(String outPath, ArrayList<Bitmap> bitmapArrayList, int frameDelay, String content) {
            // An empty list returns at once: no encoder is created, nothing is written to outPath
            // and nothing is logged.
            if (bitmapArrayList.size() > 0) {
                GifEncoder gifEncoder = new GifEncoder();
                // Dithering is turned on before encodeGif so it applies to the frames being
                // encoded.
                gifEncoder.setDither(true);
                // Frames go to outPath with frameDelay passed unchanged; the outcome is reported
                // only through the listener's onSuccess or onFailed.
                gifEncoder.encodeGif(outPath, bitmapArrayList, frameDelay, new GifEncoder.OnEncodeGifFinishedListener() {
                    @Override
                    public void onSuccess() {
                        QZLog.d("IWAUI", "QzonePet.handleSharePetGifAnimation EncodeGif, onSuccess!");
                        // If the written file fails LocalImageInfo's check, the exception's stack
                        // trace is printed and the list stays empty; the finish line is logged
                        // either way.
                        List<LocalImageInfo> imageFiles = new ArrayList<LocalImageInfo>();
                        try {
                            LocalImageInfo localImageInfo = new LocalImageInfo(outPath);
                            imageFiles.add(localImageInfo);
                        } catch (LocalImageInfo.InvalidImageException e) {
                            e.printStackTrace();
                        }
                        QZLog.i("IWAUI", "publish gif mood finish");
                    }

                    @Override
                    public void onFailed(String msg) {
                        // Failure is only logged with the encoder's message; no exception reaches
                        // the caller.
                        QZLog.d("IWAUI", "QzonePet.handleSharePetGifAnimation EncodeGif, onFailed :" + msg);
                    }
                });
            }
        }

        /**
         * 获取宠物Camera类.
         *
         * @return QzonePetCameraActivity
         */
        public Class<?> getPetCameraActitivityClass() {
            // Gives the activity class itself, for callers that need the class rather than a
            // prepared Intent.
            return QzonePetCameraActivity.class;
        }

        /**
         * 通知宠物输入面板位置.
         */
        public void notifyPetOnInputPanel(int panelY) {
            // The panel's y position is passed to WAManager unchanged.
            WAManager.getInstance().notifyPetOnInputPanel(panelY);
        }

        /**
         * 通知宠物返回事件.
         */
        public void notifyPetInputPanelBack() {
            WAManager.getInstance().notifyPetInputPanelBack();
        }

        /**
         * 隐藏宠物气泡.
         */
        public void hideCalbeVelBubble(String uin) {
            // Hides the bubble for the given uin string.
            WAManager.getInstance().hideCalbeVelBubble(uin);
        }

        /**
         * 获取cocosview引用.
         *
         * @return cocos view
         */
        public View getCocosView() {
            // Returns whatever view WAManager currently holds; this method adds no check of its
            // own.
            return WAManager.getInstance().getCocosView();
        }

        public void setPetPos(String uin, int ratioX, int ratioY) {
            // ratioX and ratioY are passed unchanged as ints; their scale is set by
            // WAManager.setPetPos.
            WAManager.getInstance().setPetPos(uin, ratioX, ratioY);
        }

        public void setPetOffsetY(String uin, int yOffset) {
            // Pet offset maps onto WAManager.setCalbeVelOffsetY.
            WAManager.getInstance().setCalbeVelOffsetY(uin, yOffset);
        }

        @Override
        public void setCoverRect(int left, int top, int width, int height) {
            // The rectangle is given as left and top plus width and height, not as right and
            // bottom edges.
            WAManager.getInstance().setCoverRect(left, top, width, height);
        }

        @Override
        public void setHasCoverWidget(boolean isHasCoverWidget) {
            WAManager.getInstance().setHasCoverWidget(isHasCoverWidget);
        }

        @Override
        public void updatePetSwitchHide(boolean isHide) {
            // Maps onto WAManager.updateCalbeVelSwitchHide with the same flag.
            WAManager.getInstance().updateCalbeVelSwitchHide(isHide);
        }

        public boolean canShowPetCoverRefine(String uin) {
            // The answer comes directly from WAManager for the given uin.
            return WAManager.getInstance().canShowPetCoverRefine(uin);
        }

        @Override
        public void detachActivity(Activity activity) {
            WAManager.getInstance().detachActivity(activity);
        }
    };


    /**
     * IWAService接口实现类.
     */
    IWAService iCalbeVelService = new IWAService() {
        /**
         * Pet module preload.
         */
        @Override
        public void preload() {
            // Preloading is entirely WAManager's; this class adds nothing.
            WAManager.getInstance().preload();
        }

        /**
         * 初始化Pet系统.
         */
        public void init() {
            // Only obtains the WAManager singleton and drops the result, so any setup is whatever
            // getInstance does.
            WAManager.getInstance();
        }

        /**
         * H5切换宠物.
         */
        @Override
        public void onCalbeVelChangeFromH5() {
            WAManager.getInstance().onCalbeVelChangeFromH5();
        }

        /**
         * 发送UGC事件请求.
         */
        public void sendPetUgcEventReq(int eventid, String strUgc, long hostuin, HashMap<String, String> extInfo, String feedUniKey, long delaytime) {
            // All six arguments go to sendCalbeVelUgcEventReq in the same order; delaytime is not
            // changed here.
            WAManager.getInstance().sendCalbeVelUgcEventReq(eventid, strUgc, hostuin, extInfo, feedUniKey, delaytime);
        }

        /**
         * 响应push能力.
         */
        public void startFromPush() {
            WAManager.getInstance().startFromPush();
        }

        /**
         * 设置是否开启.
         */
        @Override
        public boolean isSettingOpen() {
            return WAManager.getInstance().isSettingOpen();
        }

        /**
         * 宠物 OnDestroy.
         */
        @Override
        public void doOnDestroy() {
            WAManager.getInstance().doOnDestroy();
        }

        /**
         * 宠物启动.
         */
        @Override
        public void startLoading() {
            // Loading is started by WAManager.startLoading.
            WAManager.getInstance().startLoading();
        }

        /**
         * 设置当前宠物进出.
         */
        public void setFocusPetEnter(int state) {
            // The int state goes to setFocusCalbeVelEnter unchanged.
            WAManager.getInstance().setFocusCalbeVelEnter(state);
        }

        /**
         * 设置当前可见状态.
         */
        @Override
        public void setFocusPetVisible(boolean isShow, String from) {
            // The target is whichever model getFocusUinModel returns at call time, so this affects
            // the uin that has focus then; that model is passed on as returned, without a null
            // check here.
            WAManager.getInstance().setCalbeVelVisible(WAManager.getInstance().getFocusUinModel(), isShow, from);
        }

        /**
         * attachActivity.
         */
        @Override
        public void attachActivity(Activity activity, long host_uin, boolean isVisible, int useCase) {
            // The activity, host_uin, isVisible and useCase go to WAManager in the same order.
            WAManager.getInstance().attachActivity(activity, host_uin, isVisible, useCase);
        }

        /**
         * OnResume.
         */
        @Override
        public void doOnResume() {
            WAManager.getInstance().doOnResume();
        }

        /**
         * OnStop.
         */
        @Override
        public void doOnStop() {
            WAManager.getInstance().doOnStop();
        }

        /**
         * 设置宠物显示.
         */
        @Override
        public void setFloatPetViewVisible(final boolean isShow, final String actionType, final String reason) {
            // The final modifiers only fix the parameters; the three values go to WAManager
            // unchanged.
            WAManager.getInstance().setFloatPetViewVisible(isShow, actionType, reason);
        }

        /**
         * isMyPet.
         */
        public boolean isHasMyPet() {
            // Maps onto WAManager.isHasMyCalbeVel.
            return WAManager.getInstance().isHasMyCalbeVel();
        }

        /**
         * setMyPetSwitch.
         */
        public void setMyPetSwitch(boolean isHide) {
            // isHide goes to setMyCalbeVelSwitch unchanged.
            WAManager.getInstance().setMyCalbeVelSwitch(isHide);
        }

        /**
         * getActionType.
         */
        public String getActionType() {
            return WAManager.getInstance().getActionType();
        }

        /**
         * 清除资源.
         */
        public void clearCache() {
            WAManager.getInstance().clearCache();
        }

        /**
         * PlayPraise.
         */
        @Override
        public void playPetPraise(View view, String uniKey, long hostuin) {
            // The view, uniKey and hostuin go to playCalbeVelPraise unchanged.
            WAManager.getInstance().playCalbeVelPraise(view, uniKey, hostuin);
        }

        /**
         * 被动点赞动画.
         */
        @Override
        public void playPassivePraise(View view, String uniKey, long hostuin) {
            WAManager.getInstance().playPassivePraise(view, uniKey, hostuin);
        }

        /**
         * 获取宠物话音间隔.
         */
        public long getFeedsQuickCommentIdleInterval() {
            return WAManager.getInstance().getFeedsQuickCommentIdleInterval();
        }


        /**
         * 获取宠物话音
         */
        public ArrayList<String> getQuickCommentUrlList(String keyword) {
            // Unlike most methods here, the lookup is done by PetCommentEmotionResManager, keyed
            // by the given keyword.
            return PetCommentEmotionResManager.getInstance().getKeywordUrls(keyword);
        }

        /**
         * processAutoPlayPraise.
         */
        public boolean processAutoPlayPraise(int position, View view, String uniKey, long hostuin) {
            // The boolean result is WAManager's own, returned as is.
            return WAManager.getInstance().processAutoPlayPraise(position, view, uniKey, hostuin);
        }

        /**
         * 获取当前宠物状态.
         */
        public int getFocusPetVisibleState() {
            WAModel focusModel = WAManager.getInstance().getFocusUinModel();
            // With no focus model this returns -1; otherwise it returns the model's mVisibleState
            // value as stored, for example 2 if that field holds 2.
            if (focusModel != null) {
                return focusModel.mVisibleState;
            } else {
                return -1;
            }
        }

        public void setFps(int fps) {
            WAManager.getInstance().setFps(fps);
        }

        /**
         * 数据上报.
         */
        public void report(long uin, long hostUin, String actionType, String subactionType,
                       String reserves, String reserves2, String type_id) {
            // Reporting goes to the WAReport singleton; note that uin comes before hostUin,
            // matching this method's own parameter order.
            WAReport.getInstance().report(uin, hostUin, actionType, subactionType, reserves, reserves2, type_id);
        }

        @Override
        public void setForbidShow(boolean isForbid) {
            WAManager.getInstance().setForbidShow(isForbid);
        }

        public String takeShot(Activity activity) {
            // ScreenShot.takeShot is static, so no singleton is involved; its String result is
            // returned unchanged.
            return ScreenShot.takeShot(activity);
        }

        public void showQuickComentEmotionList(String uin, ArrayList<String> urlList) {
            // The uin and urlList go to showQuickComentEmotionList unchanged.
            WAManager.getInstance().showQuickComentEmotionList(uin, urlList);
        }

        public boolean isPetQuickCommentEnable() {
        	// Whether quick comment is on comes from PetCommentEmotionResManager, not WAManager.
        	return PetCommentEmotionResManager.getInstance().isEnable();
        }

        public void cleanPetModelQuickComment(String uin){
            // Maps onto cleanCalbeVelModelQuickComment for the given uin.
            WAManager.getInstance().cleanCalbeVelModelQuickComment(uin);
        }

        public boolean checkCanPullThisUin(String uin) {
            // The same check that fetchPetInfoIfNeed uses when force is false.
            return WAManager.getInstance().checkCanPullThisUin(uin);
        }

        @Override
        public void unregisterReceiver() {
        	// The static WAManager.isRegisterReceiver flag is read first, so when it is false
        	// unregisterReceiver is never called and getInstance is not reached.
        	if (WAManager.isRegisterReceiver) {
        		WAManager.getInstance().unregisterReceiver();
        	}
        }
    };
}
