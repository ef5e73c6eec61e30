/*
 * Declares the contract for a service that manages pet models shown over an Android Activity:
 * attaching to and detaching from an Activity, lifecycle hooks, rendering and surface control,
 * bubbles and menus, chat, quick comments, praise playback, road recording and snapshots. Many
 * methods identify a pet by a String uin plus a String petId, while others take a long uin or a
 * PetModel. Results that arrive later are delivered through the nested ISnapShotCallback, and
 * surface state changes through SurfaceCallback.
 */
package com.jalnovik.module.pet.service;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.jalnovik.module.pet.chat.OnChatEventListener;
import com.jalnovik.module.pet.model.CellPetActionInfo;
import com.jalnovik.module.pet.model.CellPetActionSet;
import com.jalnovik.module.pet.model.QzonePetBaseInfoData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Interface methods are implicitly public and abstract, so the explicit modifiers change nothing.
 * An implementing class must supply every method, including both overloads of getPetBound,
 * hidePetBubble and showBubbleLua.
 */
public abstract interface IPetManager
{
  /**
   * Interface fields are implicitly public, static and final, so these ids are compile-time
   * constants inlined into callers, and changing a value needs every reading class recompiled.
   * Nothing in the types ties them to startPetChat's int channelId, so any int compiles there.
   */
  public static final int CHAT_CHANNEL_ID_FROM_BUBBLE = 0;
  public static final int CHAT_CHANNEL_ID_FROM_MENU = 1;
  /**
   * A constant String shared by all implementers and callers that reference it; the same inlining
   * rule applies.
   */
  public static final String TAG = "petmanager";

  public abstract void addRecodingRoadPoint(int x, int y);

  public abstract void addRecordAnimParts(ArrayList<String> animParts);

  /**
   * The owner arrives here as a long uin, while methods such as getPetModel and
   * canShowPetCoverRefine take a String uin; the interface itself defines no mapping between the
   * two forms.
   */
  public abstract void attachActivity(Activity activity, long uin, boolean isOwner, int scene);

  public abstract void callNativeMethodFailed(String methodName);

  public abstract boolean canShowPetCoverRefine(String uin);

  public abstract boolean checkBubbleVisibleLua(String uin, String petId);

  public abstract boolean checkCanPullThisUin(String uin);

  public abstract void cleanPetModelQuickComment(String uin);

  public abstract void clearCache();

  public abstract void clickPetLua(String uin, String petId);

  public abstract void detachActivity(Activity activity);

  public abstract void doOnDestroy();

  public abstract void doOnResume();

  public abstract void doOnStop();

  public abstract void enableRender(boolean enable, String reason);

  public abstract void gameEngineLoadedLua();

  public abstract String getActionInfoLua(String uin, String petId, int actionType, int actionId);

  public abstract String getActionType();

  public abstract HashMap<String, ArrayList<String>> getAnimList();

  public abstract Activity getAttachActivity();

  public abstract String getCameraAction();

  public abstract View getCocosView();

  public abstract Rect getCoverRect();

  public abstract int getCurScene();

  public abstract long getFeedsQuickCommentIdleInterval();

  public abstract long getFocusUin();

  public abstract PetModel getFocusUinModel();

  public abstract int getHalfEnterTime();

  public abstract boolean getIsPrivateQuickComment();

  public abstract RectF getPetBound();

  /**
   * Overloads getPetBound(): this form takes a long uin, the other takes no argument.
   * getPetBoundGL below has the same parameter but is a separate method, so implementers must keep
   * the two apart.
   */
  public abstract RectF getPetBound(long uin);

  public abstract RectF getPetBoundGL(long uin);

  public abstract PetModel getPetModel(String uin);

  public abstract ArrayList<String> getTitleList();

  /**
   * Takes a float drag offset and returns an int, so any rounding or limiting is left to the
   * implementation; the interface fixes only the types. The same holds for the three sibling
   * methods.
   */
  public abstract int getValidCameraDragX(String uin, String petId, float dragX);

  public abstract int getValidCameraDragY(String uin, String petId, float dragY);

  public abstract int getValidCoverDragX(String uin, String petId, float dragX);

  public abstract int getValidCoverDragY(String uin, String petId, float dragY);

  public abstract void hideBubbleLua(String uin, String petId);

  public abstract void hideMenuLua(String uin, String petId);

  /**
   * One overload acts on a PetModel and carries a withoutAnim flag and a reason; the other takes
   * only a String uin, so the caller picks the form by what it holds.
   */
  public abstract void hidePetBubble(PetModel model, boolean withoutAnim, String reason);

  public abstract void hidePetBubble(String uin);

  /**
   * The Runnable is passed in by the caller; when or whether it runs is not fixed by this
   * declaration.
   */
  public abstract void hidePetBubbleImmediately(PetModel model, Runnable pendingTask);

  public abstract void hidePetModelWhenDispose(PetModel model);

  public abstract boolean isCanShowUgcPetLua(String uin);

  public abstract boolean isChatting();

  public abstract boolean isCommenting();

  public abstract boolean isHasCoverWidgetRefine(String uin, String petId);

  public abstract boolean isHasMyPet();

  public abstract boolean isInGuests();

  public abstract boolean isInPetRect(float x, float y);

  public abstract boolean isLauncherServiceShowed();

  public abstract boolean isMyDataChangeFromH5();

  /**
   * Returns an int rather than a boolean despite the is- prefix, so callers must compare it
   * against values the implementation defines.
   */
  public abstract int isNeedLoadMiniJson();

  public abstract boolean isOwnerModelChanged(QzonePetBaseInfoData baseInfoData);

  public abstract boolean isRecordingRoad();

  public abstract boolean isSettingOpen();

  public abstract boolean isSurfaceViewShown();

  public abstract void notifyChatPanelClose();

  public abstract void notifyChatPanelInputHide(PetModel model);

  public abstract void notifyPetInputPanelBack();

  public abstract void notifyPetOnInputPanel(int panelHeight);

  public abstract void notifyPetQuickCommentSwitchChanged(boolean enabled);

  public abstract void onChatRestart(boolean restart);

  public abstract void onChatStop();

  public abstract void onPetChangeFromH5();

  public abstract void onPetLoadAnimationFinish(String uin, String petId, int result);

  public abstract void onPetModelCreateFailed(String uin, String petId, String errorMsg);

  public abstract void onPetModelCreateSuc(String uin, String petId);

  public abstract void petStateChangedLua(String uin, String petId, int state, int subState, int extra);

  public abstract void playAction(CellPetActionInfo actionInfo, boolean loop, boolean force);

  public abstract void playPassivePraise(View view, String feedId, long uin);

  public abstract void playPetPraise(View view, String feedId, long uin);

  public abstract void playWaitingAction(PetModel model, long delay);

  public abstract void preload();

  /**
   * Unlike playPetPraise and playPassivePraise, which share the View, feedId and uin parameters,
   * this method also takes a list position and returns a boolean the caller can test.
   */
  public abstract boolean processAutoPlayPraise(int position, View view, String feedId, long uin);

  public abstract void resetAction(String uin);

  public abstract void restorePetOriPos();

  public abstract void sendPetUgcEventReq(int eventType, String petId, long hostUin, HashMap<String, String> extInfo, String content, long time);

  public abstract void setCameraRect(int left, int top, int right, int bottom);

  public abstract void setChatStrTrace(String trace);

  public abstract void setChatting(boolean chatting, OnChatEventListener listener);

  public abstract void setCoverRect(int left, int top, int right, int bottom);

  public abstract void setCustomAction();

  public abstract void setFloatPetViewVisible(boolean visible, String uin, String reason);

  public abstract void setFocusPetEnter(int enterType);

  public abstract void setForbidShow(boolean forbid);

  public abstract void setFps(int fps);

  public abstract void setFpsLevel(int level);

  public abstract void setHasCoverWidget(boolean hasCoverWidget);

  public abstract void setIsPrivateQuickComment(boolean isPrivate);

  public abstract void setLauncherServiceShowed(boolean showed);

  public abstract void setMyDataChangeFromH5(boolean changed);

  public abstract void setMyPetSwitch(boolean open);

  public abstract void setPetCameraAction(CellPetActionSet actionSet);

  public abstract void setPetEnter(PetModel model, int enterType);

  public abstract void setPetOffsetY(String uin, int offsetY);

  public abstract void setPetPos(String uin, int x, int y);

  public abstract void setPetVisible(PetModel model, boolean visible, String reason);

  public abstract void setPetVisibleByTrans(String uin, boolean visible, String reason);

  public abstract void setQuickCommentEnabled(boolean enabled);

  public abstract void setRecordRoadInfo();

  public abstract void setRecordingRoadState(boolean recording);

  public abstract void setWeakNetWorkState();

  public abstract void setupBones(String uin);

  /**
   * The two showBubbleLua overloads differ in parameter types: this one takes numeric bubbleType,
   * duration and priority plus a withAnim flag, the other takes text, icon and action strings.
   */
  public abstract void showBubbleLua(String uin, String petId, int bubbleType, int duration, int priority, boolean withAnim);

  public abstract void showBubbleLua(String uin, String petId, String text, String icon, String action);

  public abstract void showFeedsQuickComment(String uin, String feedId);

  public abstract void showPetMenu(String uin, String petId);

  public abstract void showQuickComentEmotionList(String uin, ArrayList<String> emotions);

  public abstract void showQuickCommentInFeedArea(int position);

  /**
   * Returns nothing directly; the captured image reaches the caller only through the supplied
   * ISnapShotCallback.
   */
  public abstract void snapShotPet(long uin, long timestamp, ISnapShotCallback callback);

  public abstract void startFromPush();

  public abstract void startLoading();

  public abstract void startPetChat(Activity activity, int channelId);

  public abstract void storePartAnimationLua(String animation);

  public abstract void surfacePetDispose();

  public abstract void unregisterReceiver();

  /**
   * Takes a position and a left/top/right/bottom box, while updatePosAndBoundBoxLua below adds
   * width and height; both identify the pet by uin and petId.
   */
  public abstract void updateGLPosAndBoundBoxLua(String uin, String petId, float x, float y, float left, float top, float right, float bottom);

  public abstract void updatePetSwitchHide(boolean hide);

  public abstract void updatePetVisibleLua(String uin, String petId, boolean visible);

  public abstract void updatePosAndBoundBoxLua(String uin, String petId, float x, float y, float width, float height, float left, float top, float right, float bottom);

  /**
   * Nested interfaces are implicitly static, so implementers need no IPetManager instance. The
   * callback gets the pixels as an int array with width, height, x, y, the long uin and an int
   * result.
   */
  public abstract interface ISnapShotCallback
  {
    public abstract void onSnapShot(int[] pixels, int width, int height, int x, int y, long uin, int result);
  }

  /**
   * Two no-argument notifications with no data attached; the interface does not fix their order.
   */
  public abstract interface SurfaceCallback
  {
    public abstract void onSurfaceDestroyed();

    public abstract void onSurfaceReady();
  }
}
