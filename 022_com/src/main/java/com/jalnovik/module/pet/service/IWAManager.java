/*
 * Declares what a pet widget manager must offer. That covers attaching to and detaching from an
 * Activity, driving a render surface (start and stop, fps, camera and cover rectangles) and
 * relaying lifecycle hooks. It also covers many per-pet calls that name a pet by uin string or by
 * WAModel, several ending in Lua and taking part or bubble names. Two nested callback interfaces
 * hand back surface lifecycle events and snapshot pixel data. Only constants and abstract methods
 * are declared here, so the interface itself fixes no call order or threading.
 */
package com.jalnovik.module.pet.service;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.jalnovik.module.pet.chat.OnChatEventListener;
import com.jalnovik.module.pet.model.CellWAActionInfo;
import com.jalnovik.module.pet.model.CellWAActionSet;
import com.jalnovik.module.pet.model.QzoneWABaseInfoData;

import java.util.ArrayList;
import java.util.HashMap;

public interface IWAManager {
    /**
     * As an interface field this is implicitly public static final, so every implementation and
     * caller shares one log tag.
     */
    String TAG = "WidgetAImanager";

    /**
     * Chat channel ids are 0 for a chat started from a bubble and 1 for one started from a menu;
     * both are implicitly static final constants.
     */
    int CHAT_CHANNEL_ID_FROM_BUBBLE = 0;
    int CHAT_CHANNEL_ID_FROM_MENU = 1;

    void startLoading();

    void enableRender(boolean isEnable);

    /**
     * Rectangles are passed as int x, y, width and height; getCoverRect hands the cover area back
     * as an android Rect.
     */
    void setCameraRect(int x, int y, int w, int h);

    void setCoverRect(int x, int y, int w, int h);

    void addRecordAnimParts(ArrayList<String> list);

    public Activity getAttachActivity();
    public View getCocosView();
    /**
     * Takes the login uin as a long, whether rendering is enabled from the start, and an int
     * effect scene code.
     */
    public void attachActivity(Activity activity, long uin, boolean enableRender, int effectScene);
    public void detachActivity(Activity activity);
    public void startRender();
    public void stopRender();
    /**
     * setFps takes a frame rate directly while setFpsLevel takes a level; neither range is fixed
     * by the interface.
     */
    public void setFps(int fps);
    public void setFpsLevel(int fpsLevel);

    public void surfacePetDispose();
    /**
     * Model creation reports back per uin string: failure carries an error code and message as
     * strings, success carries a script path.
     */
    public void onCalbeVelModelCreateFailed(String uin, String errCode, String errMsg);
    public void onCalbeVelModelCreateSuc(String uin, String jsPath);
    public void onCalbeVelChangeFromH5();
    public String getActionInfoLua(String uin, String partName, int x, int y);

    /**
     * The GL and non-GL variants share one parameter list: uin, a name string, a position, inner
     * and outer bound values and a second point, all as floats.
     */
    public void updateGLPosAndBoundBoxLua(String uin, String can, float x, float y, float boundIn, float boundOut, float x1, float y1);
    public void updatePosAndBoundBoxLua(String uin, String can, float x, float y, float boundIn, float boundOut, float x1, float y1);
    public void setWeakNetWorkState();
    public void updatePetVisibleLua(String uin, String can, boolean visible);
    public void doOnResume();
    public void doOnStop();
    public void doOnDestroy();
    public void clickCalbeVelLua(String uin, String can);

    public void setPetCameraAction(CellWAActionSet set);
    public void notifyPetOnInputPanel(int height);
    public void notifyPetInputPanelBack();

    public void callNativeMethodFailed(String methodName);
    public void cleanCalbeVelModelQuickComment(String uin);
    public void gameEngineLoadedLua();
    public void setupBones(String uin);

    public void updateCalbeVelSwitchHide(boolean isUpdate);
    public void calbeVelStateChangedLua(String uin, String currentState, int action, int index);
    public void preload();
    public void onPetLoadAnimationFinish(String animName, String state, int index);

    public void showQuickComentEmotionList(String uin, ArrayList<String> list);
    public void notifyChatPanelInputHide(WAModel model);
    public boolean isInGuests();
    public void setForbidShow(boolean isTrue);
    public boolean canShowPetCoverRefine(String petId);
    public void notifyChatPanelClose();
    public void hideMenuLua(String uin, String bubbleId);
    /**
     * The result comes through ISnapShotCallback rather than a return value, so the image may
     * arrive after this call returns.
     */
    public void snapShotPet(long uin, long bizId, ISnapShotCallback callback);
    public void showCalbeVelMenu(String uin, String bubbleId);
    public void storePartAnimationLua(String uin);

    /**
     * One overload is keyed by bubble id and takes text plus emotion; the other sizes the bubble
     * by width, height and index and flags whether it is newly opened.
     */
    public void showBubbleLua(String uin, String bubbleId, String text, String emotion);
    public void showBubbleLua(String uin, String text, int width, int height, int index, boolean isNewOpen);
    public void setPetPos(String uin, int x, int y);

    public void setLauncherServiceShowed(boolean isT);

    public boolean isSurfaceViewShown();
    public void showFeedsQuickComment(String uin, String comment);
    public long getFeedsQuickCommentIdleInterval();
    public String getActionType();

    public boolean checkCanPullThisUin(String uin);

    public int getCurScene();

    /**
     * The focused pet can be read as a WAModel here or as a long uin through getFocusUin.
     */
    public WAModel getFocusUinModel();
    public void clearCache();
    /**
     * The cover and camera drag methods take a float coordinate with uin and model strings and
     * return an int, so callers get back a whole-number coordinate.
     */
    public int getValidCoverDragY(String uin, String model, float yIn);
    public void setCalbeVelOffsetY(String uin, int bias);

    public ArrayList<String> getTitleList();
    public HashMap<String, ArrayList<String>> getAnimList();
    public int getHalfEnterTime();
    /**
     * There is a no-argument form and a per-uin form; getPetBoundGL gives a third, per-uin GL
     * form.
     */
    public RectF getPetBound();
    public RectF getPetBound(long uin);
    /**
     * Returns an int rather than a boolean, so callers compare the value instead of testing it as
     * true or false.
     */
    public int isNeedLoadMiniJson();
    public void startFromPush();
    public int getValidCoverDragX(String uin, String model, float xIn);
    public Rect getCoverRect();

    public void playAction(CellWAActionInfo info, boolean isLoop, boolean isCanShowBubble);
    public void playWaitingAction(WAModel model, long count);
    public void playCalbeVelPraise(View view, String uin, long count);
    public void playPassivePraise(View view, String uin, long count);
    public boolean processAutoPlayPraise(int isNumHappy, View view, String uin, long constLevel);
    public int getValidCameraDragX(String uin, String model, float xIn);
    public int getValidCameraDragY(String uin, String model, float yIn);
    public long getFocusUin();
    public void setHasCoverWidget(boolean isShow);
    public void setMyDataChangeFromH5(boolean want);
    public void setMyCalbeVelSwitch(boolean isImageToH5);

    public String getCameraAction();

    /**
     * Nested interfaces here are implicitly public static; both callbacks take no arguments and
     * signal only that the surface became ready or was destroyed.
     */
    public interface SurfaceCallback {
        void onSurfaceReady();

        void onSurfaceDestroyed();
    }

    public void setChatStrTrace(String s);
    public boolean isOwnerModelChanged(QzoneWABaseInfoData data);

    public boolean isChatting();
    public void setCustomAction();
    public void hideBubbleLua(String uin, String partName);
    public void onChatStop();
    public void onChatRestart(boolean isShow);
    public boolean isSettingOpen();
    /**
     * Sets the chatting state together with an OnChatEventListener in one call.
     */
    public void setChatting(boolean b, OnChatEventListener listener);
    public void setRecordRoadInfo();
    public void setRecordingRoadState(boolean isTrue);
    public void unregisterReceiver();
    public void addRecodingRoadPoint(int x1, int y1);
    public void resetAction(String uin);
    public RectF getPetBoundGL(long uin);
    public boolean isInCalbeVelRect(float x, float y);
    public boolean isLauncherServiceShowed();
    /**
     * Takes an event type and id, a feed id, a string map named requestTime, a score passed as a
     * String and a cluster type.
     */
    public void sendCalbeVelUgcEventReq(int eventType, String eventId, long feedId, HashMap<String, String> requestTime, String fealtyScore, long clusterType);
    public void setFloatPetViewVisible(boolean visible, String enterTime, String beginFrame);
    public boolean isCommenting();
    public void setCalbeVelEnter(WAModel model, int enter);
    public void setCalbeVelVisible(WAModel model, boolean visible, String petName);
    public void setFocusCalbeVelEnter(int enter);
    /**
     * Takes the same model-plus-Runnable pair that HideBubbleCommand carries.
     */
    public void hideCalbeVelBubbleImmediately(WAModel model, Runnable runnable);
    /**
     * There are two hideCalbeVelBubble overloads.
     */
    public void hideCalbeVelBubble(WAModel model, boolean immediately, String petName);
    public boolean isHasMyCalbeVel();
    public boolean isRecordingRoad();
    public void startCalbeVelChat(Activity activity, int clusterType);
    public boolean checkBubbleVisibleLua(String uin, String type);
    public WAModel getCalbeVelModel(String uin);

    public boolean isHasCoverWidgetRefine(String uin, String type);
    /**
     * This single-argument overload picks the pet by uin string instead of by WAModel.
     */
    public void hideCalbeVelBubble(String uin);
    public void hideCalbeVelModelWhenDispose(WAModel model);
    public boolean isMyDataChangeFromH5();
    public boolean isCanShowUgcPetLua(String uin);

    /**
     * Receives snapshot pixels as an int array with width and height, plus radius, angle, a
     * command value and an antialiasing setting.
     */
    public interface ISnapShotCallback {
        void onSnapShot(int[] imageData, int width, int height, int radius, int angle, long command, int antialiasing);
    }
}
