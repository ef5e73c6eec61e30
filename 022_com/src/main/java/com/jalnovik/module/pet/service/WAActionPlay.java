/*
 * Decides when and how a pet model plays an action, and sends every pet command to the Lua
 * scripting layer on the GL thread through the helper listener. playAction either plays an action
 * now or defers it into the model's waiting list. It defers while a bubble is showing, a
 * frame-animation bubble is running, or a frame-animation resource is still downloading.
 * Frame-animation bubbles (type 8) may first trigger a download, and the download's success
 * callback replays the queued action on the main thread. The waiting list is shared with the model
 * and guarded by synchronizing on it. attachView must run first, because it creates the two bubble
 * widgets and stores the helper listener that nearly all methods rely on.
 */
package com.jalnovik.module.pet.service;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syteria.component.util.QZLog;
import com.jalnovik.module.pet.business.WAFrameAniResManager;
import com.jalnovik.module.pet.chat.ChatBean;
import com.jalnovik.module.pet.chat.OnChatEventListener;
import com.jalnovik.module.pet.chat.widget.ChatBubble;
import com.jalnovik.module.pet.model.CellWAActionInfo;
import com.jalnovik.module.pet.model.CellWAActionSet;
import com.jalnovik.module.pet.model.CellWAEventActions;
import com.jalnovik.module.pet.org.cocos2dx.lib.Cocos2dxFrameLayout;
import com.jalnovik.module.pet.org.cocos2dx.lib.Cocos2dxHelper;
import com.jalnovik.module.pet.transaciton.LuaProtocol;
import com.jalnovik.module.pet.transaciton.LuaTransaciton;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;
import java.util.ArrayList;

/**
 * Implements WABubble.PlayCallback so the pet bubble can hand actions back to playAction and
 * report show and hide events, which are relayed to the chat listener while a chat is active.
 */
public class WAActionPlay
  implements WABubble.PlayCallback
{
  /**
   * These two flags name the forceTop argument of storeWatingActions: false appends an action to
   * the tail of the waiting list, true inserts it at index 0.
   */
  private static final boolean ADD_TO_TAIL = false;
  private static final boolean ADD_TO_TOP = true;
  private static final int MAX_TRY_PREDOWNLOAD_TIMES = 3;
  private static final String TAG = "WidgetAImanager_CalbeVelActionPlay";
  /**
   * Held weakly so this object does not keep the chat listener alive; every use checks both the
   * reference and its target for null and skips delivery if either is missing.
   */
  private WeakReference<OnChatEventListener> chatEventListenerWeakReference;
  private ChatBubble mChatBubble;
  /**
   * Set when the pet is clicked in the half-shown state and reset to null when a click is handled
   * in the fully shown state.
   */
  WAModel mClickModel;
  /**
   * Stays null until attachView runs; most methods return early while it is null, since every Lua
   * command is posted through its runOnGLThread.
   */
  private Cocos2dxHelper.Cocos2dxHelperListener mHelperListener;
  private WABubble mPetBubble;
  /**
   * Volatile because the download cancel and failure callbacks write it directly on the thread the
   * download manager uses, while playAction reads it on the caller's thread.
   */
  private volatile boolean isDownloadingFrameAniRes = false;
  /**
   * Counts consecutive download attempts for frame-animation resources; a successful download or a
   * playable drawable resets it to 0.
   */
  private int tryPreDownloadFrameAniTimes = 0;

  /**
   * Must be called before any method that touches mPetBubble or mChatBubble, since both are only
   * created here.
   */
  public void attachView(Cocos2dxFrameLayout parentView, Cocos2dxHelper.Cocos2dxHelperListener listener)
  {
    this.mHelperListener = listener;
    this.mPetBubble = new WABubble(parentView, this);
    this.mChatBubble = new ChatBubble(parentView);
  }

  /**
   * Forwards a chat message that has no bubble of its own, but only while WAManager reports an
   * active chat and the weakly held listener is still alive.
   */
  public void onChatWithoutBubble(ChatBean chatBean)
  {
    if ((WAManager.g().isChatting()) && (this.chatEventListenerWeakReference != null) && (this.chatEventListenerWeakReference.get() != null))
      this.chatEventListenerWeakReference.get().onChat(chatBean);
  }

  /**
   * Turns the record of a just-hidden pet bubble into a pet-side chat message, copying its text,
   * media file, type and URL, so the chat shows what the bubble said.
   */
  @Override
  public void onPetBubbleHided(WABubble.BubbleRecord record)
  {
    if ((WAManager.g().isChatting()) && (this.chatEventListenerWeakReference != null) && (this.chatEventListenerWeakReference.get() != null))
    {
      ChatBean chatBean = new ChatBean();
      chatBean.fromPet = true;
      chatBean.chatContent = record.mContent;
      chatBean.setMediaFile(record.mImageFile);
      chatBean.iContentType = record.mType;
      chatBean.strUrl = record.mUrl;
      this.chatEventListenerWeakReference.get().onChat(chatBean);
    }
  }

  /**
   * Relays the height of the newly shown bubble region to the chat listener, only during an active
   * chat.
   */
  @Override
  public void onPetBubbleShow(float bubbleRegionHeight)
  {
    if ((WAManager.g().isChatting()) && (this.chatEventListenerWeakReference != null) && (this.chatEventListenerWeakReference.get() != null))
      this.chatEventListenerWeakReference.get().onPetBubbleShow(bubbleRegionHeight);
  }

  /**
   * Entry used by the bubble callback: it plays without a bubble, immediately, and not from chat.
   */
  @Override
  public void playAction(WAModel model, CellWAActionInfo actionInfo)
  {
    playAction(model, actionInfo, false, true, false);
  }

  /**
   * Peeks at the head of the waiting list without removing it; playAction removes the action only
   * once it actually plays. Java monitors are reentrant, so the nested locks that playAction takes
   * on the same list do not block this thread.
   */
  void playWaitingAction(WAModel model, boolean immediately)
  {
    synchronized (model.mWaitingPlayActions)
    {
      if (model.mWaitingPlayActions.size() > 0)
      {
        CellWAActionInfo info = model.mWaitingPlayActions.get(0);
        if (info != null)
          playAction(model, info, true, immediately, false);
      }
    }
  }

  /**
   * Resolves an event category and event id to one randomly chosen action from the model's data,
   * and always plays it immediately. It does nothing if the model cannot act or if either lookup
   * returns null.
   */
  void playAction(WAModel model, int eventCate, int eventId, boolean showBubble, boolean fromChat, boolean fromComment)
  {
    if ((model == null) || (!model.canDoAction()))
      return;
    CellWAEventActions cateActions = model.mData.getCateActions(eventCate);
    CellWAActionSet eventActions = null;
    if (cateActions != null)
      eventActions = cateActions.getEventActions(eventId);
    if (eventActions != null)
    {
      CellWAActionInfo actionInfo = eventActions.getRandomActionInfo();
      playAction(model, actionInfo, showBubble, true, fromChat, fromComment);
    }
  }

  /**
   * Same as the six-argument form with fromComment false.
   */
  void playAction(WAModel model, CellWAActionInfo actionInfo, boolean showBubble, boolean immediately, boolean fromChat)
  {
    playAction(model, actionInfo, showBubble, immediately, fromChat, false);
  }

  /**
   * Central play path. It first checks whether to defer, then whether the model can show a bubble
   * now, and finally shows the bubble and/or runs the Lua action. The action is removed from the
   * waiting list and the model's saved continue-play state is cleared before playing, so nothing
   * is left to replay it twice.
   */
  void playAction(WAModel model, CellWAActionInfo actionInfo, boolean showBubble, boolean immediately, boolean fromChat, boolean fromComment)
  {
    if ((actionInfo == null) || (this.mHelperListener == null))
      return;
    // A deferred action must keep its bubble, so a call that neither shows a bubble nor plays
    // immediately is rejected.
    if ((!showBubble) && (!immediately))
      throw new InvalidParameterException("not support showBubble and immediately set false");
    printWaittingActionList(model);
    // Defers when a non-immediate action would overlap a visible bubble, or when a frame animation
    // is running or downloading; immediate calls still wait in the last two cases.
    if (((!immediately) && (isPetBubbleVisible(model))) || (this.mPetBubble.isRunningFrameAni()) || (isDownloadingFrameAniRes()))
    {
      handleWattingActionLogic(model, actionInfo, immediately);
      return;
    }
    boolean showAnywhere = false;
    if (!model.canShowBubble())
    {
      // A plain text bubble without any action node may still be shown while half visible
      boolean noAction = (actionInfo.vecActionNode.size() == 0) && (actionInfo.stContentInfo != null)
          && (actionInfo.stContentInfo.iContentType == 1) && (model.isHalfShowState());
      if (noAction)
      {
        showAnywhere = true;
        QZLog.d("WidgetAImanager_CalbeVelActionPlay", "playAction: play no action ");
      }
      else if (!fromComment)
      {
        // Outside the comment flow, an action that cannot be shown is parked on the model for
        // later continuation, and the model may be switched to enter state 2. A fromComment call
        // falls through instead: showPetBubble then declines a normal bubble because showAnyState
        // stays false, but the Lua action still plays.
        model.needContinuePlay = true;
        model.mLastActionInfo = actionInfo;
        model.mLastShowBubble = showBubble;
        QZLog.d("WidgetAImanager_CalbeVelActionPlay", "playAction: cann't show bubble, so save action info");
        if (model.canSetFullEntry())
          WAManager.g().setCalbeVelEnter(model, 2);
        return;
      }
    }
    // From here on the action is being played, so it leaves the waiting list and the model's
    // continue-play state is reset.
    removeWattingActions(model, actionInfo);
    model.needContinuePlay = false;
    model.mLastActionInfo = null;
    model.mLastShowBubble = false;
    if ((showBubble) && (actionInfo.stContentInfo != null))
    {
      WABubble.ContentInfo info = WABubble.ContentInfo.createFrom(actionInfo.stContentInfo);
      info.ownerModel = model;
      info.showAnyState = showAnywhere;
      info.fromChat = fromChat;
      info.showRight = model.checkBubbleShowRight();
      info.strTrace = actionInfo.strTrace;
      // Motion state 12 marks an interaction, which is tagged with scene 1; all other states use
      // scene 0.
      if (model.mMotionState == 12)
      {
        info.comFrom = "play interaction action";
        info.scene = 1;
      }
      else
      {
        info.comFrom = "play action";
        info.scene = 0;
      }
      QZLog.d("WidgetAImanager_CalbeVelActionPlay", "info type : " + info.mType + " duration : " + info.mDuration);
      // Frame-animation bubbles go through handlePlayFrameAniLogic, which may queue the action or
      // start a download instead of showing it now.
      if (isFrameAniTypeBubble(info))
      {
        handlePlayFrameAniLogic(model, actionInfo, info);
      }
      else
      {
        showPetBubble(info, fromChat);
        callLuaToPlayAction(model, actionInfo);
        // The push-action entry is removed only after the bubble and Lua action have been issued.
        model.removePushAction(actionInfo);
      }
    }
    else
    {
      QZLog.e("WidgetAImanager_CalbeVelActionPlay", "playAction: no bubble text");
      // With no bubble requested or no content info, only the Lua action runs.
      callLuaToPlayAction(model, actionInfo);
    }
  }

  /**
   * Decides what happens to a deferred action. Frame-animation actions (content type 8) go to the
   * head of the queue, or are dropped from it entirely. Every other action is appended to the
   * tail.
   */
  private void handleWattingActionLogic(WAModel model, CellWAActionInfo actionInfo, boolean immediately)
  {
    boolean inCoverValidArea = false;
    boolean waiting;
    // An action without content info is treated as a plain action and appended to the tail.
    if ((actionInfo.stContentInfo != null) && (actionInfo.stContentInfo.iContentType == 8))
    {
      // A frame-animation action is worth keeping only while the pet is inside the cover area and
      // no chat is active; otherwise it is removed rather than queued.
      inCoverValidArea = isInCoverValidArea(model);
      if ((inCoverValidArea) && (!WAManager.g().isChatting()))
      {
        storeWatingActions(model, actionInfo, true);
        waiting = true;
      }
      else
      {
        removeWattingActions(model, actionInfo);
        waiting = false;
      }
    }
    else
    {
      storeWatingActions(model, actionInfo, false);
      waiting = true;
    }
    if (waiting)
      QZLog.d("WidgetAImanager_CalbeVelActionPlay", "add to waitting list reasion :  immediately : " + immediately + " isPetBubbleVisible(model) : " + isPetBubbleVisible(model) + " mPetBubble.isRunningFrameAni() : " + this.mPetBubble.isRunningFrameAni() + " isDownloadingFrameAniRes : " + isDownloadingFrameAniRes());
    else
      QZLog.d("WidgetAImanager_CalbeVelActionPlay", "remove from waitting list reasion :  immediately : " + immediately + " isPetBubbleVisible(model) : " + isPetBubbleVisible(model) + " mPetBubble.isRunningFrameAni() : " + this.mPetBubble.isRunningFrameAni() + " isDownloadingFrameAniRes : " + isDownloadingFrameAniRes() + " isInCoverValidArea : " + inCoverValidArea + " PetManager.g().isChatting() : " + WAManager.g().isChatting());
  }

  /**
   * Plays a type-8 bubble once its animation is ready, or else schedules a download. It returns
   * without effect unless the content has a non-empty URL and non-zero width and height.
   */
  private void handlePlayFrameAniLogic(WAModel model, CellWAActionInfo actionInfo, WABubble.ContentInfo info)
  {
    if ((model == null) || (actionInfo == null) || (info == null) || (actionInfo.stContentInfo == null) || (actionInfo.stContentInfo.stFile == null) || (TextUtils.isEmpty(actionInfo.stContentInfo.stFile.strUrl)) || (actionInfo.stContentInfo.stFile.iHeight == 0) || (actionInfo.stContentInfo.stFile.iWidth == 0))
    {
      QZLog.d("WidgetAImanager_CalbeVelActionPlay", "handlePlayFrameAniLogic failed , params is invalidate");
      return;
    }
    // A drawable is present, so no download is needed and the retry counter restarts.
    if (info.animationDrawable != null)
    {
      this.tryPreDownloadFrameAniTimes = 0;
      boolean hasShowEnv = isHasShowFrameAniBubbleEnv(info);
      if (hasShowEnv)
      {
        this.mPetBubble.markFrameAniIsRunning();
        showPetBubble(info, false);
        callLuaToPlayAction(model, actionInfo);
        model.removePushAction(actionInfo);
      }
      else if (isShouldAttemptPlayAgain(model))
      {
        // Reached only when there is no chat, the pet is in the cover area and can show bubbles,
        // and a bubble is already visible. That visible bubble is the one condition
        // isHasShowFrameAniBubbleEnv lacks, so the action waits at the head of the queue.
        storeWatingActions(model, actionInfo, true);
      }
      else
      {
        // Any other blocker, such as chat or leaving the cover area, discards the action.
        QZLog.e("WidgetAImanager_CalbeVelActionPlay", "abandon frame ani actioninfo ");
      }
    }
    else if ((isInCoverValidArea(model)) && (!WAManager.g().isChatting()))
    {
      // The check uses <= 3, so the counter goes 0→1, 1→2, 2→3 and 3→4, giving four downloads; on
      // the fifth call it is 4, and the action is abandoned.
      if (this.tryPreDownloadFrameAniTimes <= 3)
      {
        this.tryPreDownloadFrameAniTimes = (1 + this.tryPreDownloadFrameAniTimes);
        // The action is queued at the head before the download starts, because the success
        // callback replays it only while it is still in the waiting list.
        storeWatingActions(model, actionInfo, true);
        preDownloadFrameAniRes(model, actionInfo);
      }
      else
      {
        // Reset so that the next frame-animation action gets a fresh set of attempts.
        this.tryPreDownloadFrameAniTimes = 0;
        QZLog.e("WidgetAImanager_CalbeVelActionPlay", "try to download frame ani " + actionInfo.stContentInfo + " for more than 3 times , abandon!");
      }
    }
    else
    {
      // No download is started while chatting or outside the cover area, and the action is not
      // queued.
      QZLog.e("WidgetAImanager_CalbeVelActionPlay", "cancel download frame ani res");
    }
  }

  /**
   * Adds an action to the waiting list at most once, because contains is checked first. With
   * forceTop the action becomes the next one to play.
   */
  private void storeWatingActions(WAModel model, CellWAActionInfo actionInfo, boolean forceTop)
  {
    synchronized (model.mWaitingPlayActions)
    {
      if (forceTop)
      {
        if (!model.mWaitingPlayActions.contains(actionInfo))
        {
          model.mWaitingPlayActions.add(0, actionInfo);
          QZLog.d("WidgetAImanager_CalbeVelActionPlay", "force store watting action to top " + actionInfo.stContentInfo);
        }
      }
      else if (!model.mWaitingPlayActions.contains(actionInfo))
      {
        model.mWaitingPlayActions.add(actionInfo);
        QZLog.d("WidgetAImanager_CalbeVelActionPlay", "store watting action " + actionInfo.stContentInfo);
      }
    }
  }

  /**
   * Logs the content type of each queued action, in queue order, for debugging.
   */
  private void printWaittingActionList(WAModel model)
  {
    synchronized (model.mWaitingPlayActions)
    {
      QZLog.d("WidgetAImanager_CalbeVelActionPlay", " watting list  type begin -------------------------");
      for (CellWAActionInfo actionInfo : model.mWaitingPlayActions)
      {
        // A queued action may carry no content info; it is logged with type -1.
        QZLog.d("WidgetAImanager_CalbeVelActionPlay", " watting list  type " + (actionInfo.stContentInfo == null ? -1 : actionInfo.stContentInfo.iContentType));
      }
      QZLog.d("WidgetAImanager_CalbeVelActionPlay", " watting list  type end -------------------------");
    }
  }

  /**
   * Removes by equality if present; null arguments and absent actions are ignored.
   */
  private void removeWattingActions(WAModel model, CellWAActionInfo actionInfo)
  {
    if ((model == null) || (actionInfo == null))
      return;
    synchronized (model.mWaitingPlayActions)
    {
      if (model.mWaitingPlayActions.contains(actionInfo))
      {
        model.mWaitingPlayActions.remove(actionInfo);
        QZLog.d("WidgetAImanager_CalbeVelActionPlay", "remove watting action  : " + actionInfo.stContentInfo);
      }
    }
  }

  /**
   * Posts a PlayAction command with model name, uin and the action's Lua table to the GL thread.
   */
  private void callLuaToPlayAction(final WAModel model, final CellWAActionInfo actionInfo)
  {
    QZLog.d("WidgetAImanager_CalbeVelActionPlay", "playAction : " + actionInfo.stContentInfo);
    this.mHelperListener.runOnGLThread(new Runnable()
    {
      @Override
      public void run()
      {
        LuaProtocol.Cmd_PlayAction cmd = new LuaProtocol.Cmd_PlayAction();
        cmd.addParam("ModelName", model.mModelName);
        cmd.addParam("Uin", model.mUin);
        cmd.addTableParam("ActionInfo", actionInfo.getLuaString());
        LuaTransaciton.transaciton(cmd);
      }
    });
    // The report is sent right away on the calling thread, not after the GL task has run.
    WAReport.g().report(actionInfo.lUin, actionInfo.strTrace, 0, null);
  }

  /**
   * Plays event 2 of category 2 with a bubble, immediately.
   */
  void playBackToTopAction(WAModel model)
  {
    playAction(model, 2, 2, true, false, false);
  }

  /**
   * Handles a tap on the pet. A running frame animation only opens the menu. A fully shown pet
   * toggles or continues bubbles and then opens the menu. A half-shown pet is remembered in
   * mClickModel.
   */
  void playClickAction(WAModel model)
  {
    if (model == null)
      return;
    if (this.mPetBubble.isRunningFrameAni())
    {
      WAManager.g().showCalbeVelMenu(model.mUin, model.mModelName);
    }
    else if (model.canShowBubble())
    {
      // Tapping while an option bubble is shown closes that bubble.
      if (this.mPetBubble.isShowOpetion(model))
      {
        QZLog.d("WidgetAImanager_CalbeVelActionPlay", "playClickAction: cancel option bubble");
        this.mPetBubble.hideCalbeVelBubble(model, true, "click CalbeVel");
      }
      else if ((!this.mPetBubble.canContineShowOptions(model)) && (model.mData.getStoryEventActions(2) == null))
      {
        // With no story to continue and no story event 2, a queued action plays first; otherwise
        // the base action, event 7 of category 2, is played.
        if (model.mWaitingPlayActions.size() > 0)
        {
          playWaitingAction(model, true);
        }
        else
        {
          QZLog.d("WidgetAImanager_CalbeVelActionPlay", "playClickAction: play base action");
          playAction(model, 2, 7, true, false, false);
        }
      }
      else
      {
        QZLog.d("WidgetAImanager_CalbeVelActionPlay", "playClickAction: continue show option bubble");
        // Shows a story option bubble of type 4. It continues the story the bubble is in, or else
        // starts story event 2.
        WABubble.ContentInfo info = new WABubble.ContentInfo();
        info.ownerModel = model;
        info.mType = 4;
        info.scene = 0;
        info.showRight = info.ownerModel.checkBubbleShowRight();
        info.comFrom = "playClickAction: play story";
        if (this.mPetBubble.canContineShowOptions(model))
          info.mStoryEventID = this.mPetBubble.getStoryEventId(model);
        else
          info.mStoryEventID = 2;
        this.mPetBubble.showPetBubble(info);
      }
      // Every fully shown click path ends by opening the menu and clearing any remembered
      // half-state click.
      WAManager.g().showCalbeVelMenu(model.mUin, model.mModelName);
      this.mClickModel = null;
    }
    else if (model.isHalfShowState())
    {
      // Stored so the click can be acted on later; no bubble or menu is shown in this state.
      this.mClickModel = model;
      QZLog.d("WidgetAImanager_CalbeVelActionPlay", "playClickAction: half show state, " + model);
    }
    else
    {
      QZLog.d("WidgetAImanager_CalbeVelActionPlay", "playClickAction: do nothing.");
    }
  }

  /**
   * Sends the chat-panel-open command with the target position, the welcome-bubble flag and the
   * channel id.
   */
  void notifyChatPanelShow(final WAModel model, final int x, final int y, final boolean showWelcomeBubble, final int channelId)
  {
    if ((model == null) || (this.mHelperListener == null))
      return;
    QZLog.d("WidgetAImanager_CalbeVelActionPlay", "run dst action, x = " + x + ", y = " + y);
    this.mHelperListener.runOnGLThread(new Runnable()
    {
      @Override
      public void run()
      {
        LuaProtocol.CMD_ChatPanelShow cmd = new LuaProtocol.CMD_ChatPanelShow();
        cmd.addParam("ModelName", model.mModelName);
        cmd.addParam("Uin", model.mUin);
        cmd.addParam("DestX", x);
        cmd.addParam("DestY", y);
        cmd.addParam("NeedShowWelcomeBubble", showWelcomeBubble);
        cmd.addParam("ChannelId", channelId);
        LuaTransaciton.transaciton(cmd);
      }
    });
  }

  /**
   * Asks the Lua side to reset the model's current action.
   */
  void resetAction(final WAModel model)
  {
    if ((model == null) || (this.mHelperListener == null))
      return;
    this.mHelperListener.runOnGLThread(new Runnable()
    {
      @Override
      public void run()
      {
        LuaProtocol.CMD_ResetAction cmd = new LuaProtocol.CMD_ResetAction();
        cmd.addParam("ModelName", model.mModelName);
        cmd.addParam("Uin", model.mUin);
        LuaTransaciton.transaciton(cmd);
      }
    });
  }

  /**
   * Tells the Lua side that the chat panel closed for this model.
   */
  void notifyChatPanelClose(final WAModel model)
  {
    if ((model == null) || (this.mHelperListener == null))
      return;
    this.mHelperListener.runOnGLThread(new Runnable()
    {
      @Override
      public void run()
      {
        LuaProtocol.CMD_ChatPanelClose cmd = new LuaProtocol.CMD_ChatPanelClose();
        cmd.addParam("ModelName", model.mModelName);
        cmd.addParam("Uin", model.mUin);
        LuaTransaciton.transaciton(cmd);
      }
    });
  }

  /**
   * Sends the model's enter state to the Lua side.
   */
  void setPetEnter(final WAModel model, final int state)
  {
    if ((model == null) || (this.mHelperListener == null))
      return;
    Runnable runnable = new Runnable()
    {
      @Override
      public void run()
      {
        LuaProtocol.CMD_SetPetEnter cmd = new LuaProtocol.CMD_SetPetEnter();
        cmd.addParam("ModelName", model.mModelName);
        cmd.addParam("Uin", model.mUin);
        cmd.addParam("EnterState", state);
        LuaTransaciton.transaciton(cmd);
      }
    };
    // Entering with state 1, or state 0 while the model is visible (mVisibleState not 0), is
    // posted through the overload that takes true; every other case uses the plain overload.
    if ((state == 1) || ((model.mVisibleState != 0) && (state == 0)))
      this.mHelperListener.runOnGLThread(runnable, true);
    else
      this.mHelperListener.runOnGLThread(runnable);
  }

  /**
   * Interrupts the model's current action; flag is passed through to Lua unchanged.
   */
  void interruptPetAction(final WAModel model, final int flag)
  {
    if ((model == null) || (this.mHelperListener == null))
      return;
    this.mHelperListener.runOnGLThread(new Runnable()
    {
      @Override
      public void run()
      {
        LuaProtocol.CMD_InterruptAction cmd = new LuaProtocol.CMD_InterruptAction();
        cmd.addParam("ModelName", model.mModelName);
        cmd.addParam("Uin", model.mUin);
        cmd.addParam("Flag", flag);
        LuaTransaciton.transaciton(cmd);
      }
    });
  }

  /**
   * Sends a recorded path as two Lua tables, ActionPartList and PointList, both indexed from 1.
   */
  void setPetRecordRoadFinsh(final WAModel model, final ArrayList<String> animParts, final ArrayList<Point> points)
  {
    if ((model == null) || (this.mHelperListener == null))
      return;
    // The point list is copied here on the calling thread, so the GL task reads a snapshot.
    final ArrayList<Point> pointsCopy = new ArrayList<>();
    pointsCopy.addAll(points);
    this.mHelperListener.runOnGLThread(new Runnable()
    {
      @Override
      public void run()
      {
        LuaProtocol.CMD_RecordRoadFinish cmd = new LuaProtocol.CMD_RecordRoadFinish();
        cmd.addParam("ModelName", model.mModelName);
        cmd.addParam("Uin", model.mUin);
        // ActionPartList is only added when there are parts, while PointList is always sent, even
        // when it is empty.
        if (animParts.size() > 0)
        {
          cmd.beginSubTable("ActionPartList");
          for (int i = 0; i < animParts.size(); i++)
            cmd.addIndexStringParam(i + 1, (String)animParts.get(i));
          cmd.endSubTable();
        }
        cmd.beginSubTable("PointList");
        for (int i = 0; i < pointsCopy.size(); i++)
        {
          Point point = (Point)pointsCopy.get(i);
          // Each point becomes a Lua expression value rather than a string: point (10,20) at index
          // 0 is sent as key 1 with value cc.p(10,20).
          cmd.addIndexValueParam(i + 1, "cc.p(" + point.x + "," + point.y + ")");
        }
        cmd.endSubTable();
        LuaTransaciton.transaciton(cmd);
      }
    });
  }

  /**
   * Switches the model to its custom action on the Lua side.
   */
  void setPetCustomAction(final WAModel model)
  {
    if ((model == null) || (this.mHelperListener == null))
      return;
    this.mHelperListener.runOnGLThread(new Runnable()
    {
      @Override
      public void run()
      {
        LuaProtocol.CMD_CustomAction cmd = new LuaProtocol.CMD_CustomAction();
        cmd.addParam("ModelName", model.mModelName);
        cmd.addParam("Uin", model.mUin);
        LuaTransaciton.transaciton(cmd);
      }
    });
  }

  /**
   * Plays welcome action (2, 6, 0) with a bubble, immediately.
   */
  void playWelcomeAction(WAModel model)
  {
    if ((model == null) || (this.mHelperListener == null))
      return;
    CellWAActionInfo info = model.mData.getActionInfo(2, 6, 0);
    // Content types 8 and 9 are excluded, so frame-animation welcome content never starts a
    // download from here.
    if ((info != null) && (info.stContentInfo != null) && (info.stContentInfo.iContentType != 8) && (info.stContentInfo.iContentType != 9))
    {
      QZLog.d("WidgetAImanager_CalbeVelActionPlay", "playWelcomeAction");
      playAction(model, info, true, true, false);
    }
  }

  /**
   * Sends a praise action with a position, feed key and passive flag.
   */
  void playPetPraiseAction(final WAModel model, final int posX, final int posY, final String feedKey, final boolean passive)
  {
    if ((model == null) || (this.mHelperListener == null))
      return;
    this.mHelperListener.runOnGLThread(new Runnable()
    {
      @Override
      public void run()
      {
        LuaProtocol.CMD_PetPraiseAction cmd = new LuaProtocol.CMD_PetPraiseAction();
        cmd.addParam("ModelName", model.mModelName);
        cmd.addParam("Uin", model.mUin);
        cmd.addParam("PosX", posX);
        cmd.addParam("PosY", posY);
        cmd.addParam("FeedKey", feedKey);
        cmd.addParam("Passive", passive);
        LuaTransaciton.transaciton(cmd);
        QZLog.e("WidgetAImanager_CalbeVelActionPlay", "playCalbeVelPraiseAction end");
      }
    });
  }

  /**
   * Sends a hide command that carries no model name or uin.
   */
  void setUgcPetHide()
  {
    this.mHelperListener.runOnGLThread(new Runnable()
    {
      @Override
      public void run()
      {
        LuaProtocol.CMD_UGCHidePet cmd = new LuaProtocol.CMD_UGCHidePet();
        LuaTransaciton.transaciton(cmd);
      }
    });
  }

  /**
   * Moves the model back to its default position on the Lua side.
   */
  void setDefaultPos(final WAModel model)
  {
    if ((model == null) || (this.mHelperListener == null))
      return;
    this.mHelperListener.runOnGLThread(new Runnable()
    {
      @Override
      public void run()
      {
        LuaProtocol.CMD_SetDefaultPos cmd = new LuaProtocol.CMD_SetDefaultPos();
        cmd.addParam("ModelName", model.mModelName);
        cmd.addParam("Uin", model.mUin);
        LuaTransaciton.transaciton(cmd);
        QZLog.e("WidgetAImanager_CalbeVelActionPlay", "playUgcInteractionAction end");
      }
    });
  }

  /**
   * Asks the Lua side to set up the model's bones.
   */
  void setupBones(final WAModel model)
  {
    if ((model == null) || (this.mHelperListener == null))
      return;
    this.mHelperListener.runOnGLThread(new Runnable()
    {
      @Override
      public void run()
      {
        LuaProtocol.CMD_SetupBones cmd = new LuaProtocol.CMD_SetupBones();
        cmd.addParam("ModelName", model.mModelName);
        cmd.addParam("Uin", model.mUin);
        LuaTransaciton.transaciton(cmd);
        QZLog.e("WidgetAImanager_CalbeVelActionPlay", "setupBones end");
      }
    });
  }

  /**
   * Asks the Lua side to show the quick-comment feature for this model.
   */
  void setCalbeVelModelQuickComment(final WAModel model)
  {
    if ((model == null) || (this.mHelperListener == null))
      return;
    this.mHelperListener.runOnGLThread(new Runnable()
    {
      @Override
      public void run()
      {
        LuaProtocol.CMD_ShowFeedsQuickComment cmd = new LuaProtocol.CMD_ShowFeedsQuickComment();
        cmd.addParam("ModelName", model.mModelName);
        cmd.addParam("Uin", model.mUin);
        LuaTransaciton.transaciton(cmd);
      }
    });
  }

  /**
   * Positions the model at (x, y) on the Lua side.
   */
  void setPetPos(final WAModel model, final int x, final int y)
  {
    if ((model == null) || (this.mHelperListener == null))
      return;
    this.mHelperListener.runOnGLThread(new Runnable()
    {
      @Override
      public void run()
      {
        LuaProtocol.CMD_SetPosition cmd = new LuaProtocol.CMD_SetPosition();
        cmd.addParam("ModelName", model.mModelName);
        cmd.addParam("Uin", model.mUin);
        cmd.addParam("PosX", x);
        cmd.addParam("PosY", y);
        LuaTransaciton.transaciton(cmd);
      }
    });
  }

  /**
   * Sets the frame rate level for the whole scene, not for one model.
   */
  void setFps(final int fpsLevel)
  {
    if (this.mHelperListener == null)
      return;
    this.mHelperListener.runOnGLThread(new Runnable()
    {
      @Override
      public void run()
      {
        LuaProtocol.CMD_FrameSet cmd = new LuaProtocol.CMD_FrameSet();
        cmd.addParam("FpsLevel", fpsLevel);
        LuaTransaciton.transaciton(cmd);
      }
    });
  }

  /**
   * Returns false for a null model or before attachView has created the bubble.
   */
  public boolean getModelBubbleVisiable(WAModel model)
  {
    if ((model != null) && (this.mPetBubble != null))
      return this.mPetBubble.getModelBubbleVisiable(model);
    return false;
  }

  /**
   * Shows the bubble unless the owner cannot show bubbles and the info does not allow any state.
   */
  void showPetBubble(final WABubble.ContentInfo info, boolean fromChat)
  {
    if ((info == null) || ((!info.ownerModel.canShowBubble()) && (!info.showAnyState)))
    {
      QZLog.d("WidgetAImanager_CalbeVelActionPlay", "can not show bubble for CalbeVel state");
      return;
    }
    boolean bubbleVisible = this.mPetBubble.getModelBubbleVisiable(info.ownerModel);
    // During chat, a chat-originated bubble replaces a visible one: the old bubble is hidden
    // immediately, and the new one is shown by the pending task that runs after the hide.
    if ((WAManager.g().isChatting()) && (fromChat) && (bubbleVisible))
    {
      Runnable showTask = new Runnable()
      {
        @Override
        public void run()
        {
          WAActionPlay.this.mPetBubble.showPetBubble(info);
        }
      };
      HideBubbleCommand hideBubbleCommand = new HideBubbleCommand(info.ownerModel, true, showTask);
      this.mPetBubble.hidePetBubbleImmediately(hideBubbleCommand);
    }
    else
    {
      this.mPetBubble.showPetBubble(info);
    }
  }

  /**
   * Content type 8 marks a frame-animation bubble.
   */
  private boolean isFrameAniTypeBubble(WABubble.ContentInfo info)
  {
    return (info != null) && (info.mType == 8);
  }

  /**
   * Downloads the frame-animation resource for a queued action. While the download runs,
   * playAction defers everything, because the flag is set. Every failing path removes the action
   * from the waiting list and clears the flag.
   */
  private void preDownloadFrameAniRes(final WAModel model, final CellWAActionInfo actionInfo)
  {
    if (actionInfo.stContentInfo.stFile == null)
    {
      removeWattingActions(model, actionInfo);
      this.isDownloadingFrameAniRes = false;
      QZLog.d("WidgetAImanager_CalbeVelActionPlay", "actionInfo.stContentInfo.stFile is null");
      return;
    }
    QZLog.d("WidgetAImanager_CalbeVelActionPlay", "preDownloadFrameAniRes start ! actioninfo id : " + actionInfo.stContentInfo);
    final String url = actionInfo.stContentInfo.stFile.strUrl;
    if (!TextUtils.isEmpty(url))
    {
      // The flag is set before the download starts, so that actions arriving meanwhile are
      // deferred.
      this.isDownloadingFrameAniRes = true;
      WAFrameAniResManager.getInstance().preDownLoad(url, new WAFrameAniResManager.OutSideDownLoadCallback()
      {
        @Override
        public void downloadCanceled(String canceledUrl)
        {
          QZLog.d("WidgetAImanager_CalbeVelActionPlay", "downloadFailed for url : " + canceledUrl);
          WAActionPlay.this.removeWattingActions(model, actionInfo);
          WAActionPlay.this.isDownloadingFrameAniRes = false;
        }

        @Override
        public void downloadFailed(String failedUrl)
        {
          QZLog.d("WidgetAImanager_CalbeVelActionPlay", "downloadFailed for url : " + failedUrl);
          WAActionPlay.this.removeWattingActions(model, actionInfo);
          WAActionPlay.this.isDownloadingFrameAniRes = false;
        }

        @Override
        public void downloadSucceed(String succeededUrl, final String path)
        {
          // The drawable is built on the callback's thread, and the replay is posted to the main
          // looper.
          WAActionPlay.this.tryPreDownloadFrameAniTimes = 0;
          final AnimationDrawable animationDrawable = WAFrameAniResManager.getInstance().createFrameAniInstance(succeededUrl);
          new Handler(Looper.getMainLooper()).post(new Runnable()
          {
            @Override
            public void run()
            {
              // The flag is cleared before replaying, because otherwise playAction would see a
              // download in progress and queue the action again.
              WAActionPlay.this.isDownloadingFrameAniRes = false;
              // The action replayed is the one whose download started, and only while it is still
              // in the waiting list.
              if ((model == null) || (!model.mWaitingPlayActions.contains(actionInfo)))
              {
                QZLog.d("WidgetAImanager_CalbeVelActionPlay", "mWaitingPlayActions is empty ");
                return;
              }
              CellWAActionInfo waitingActionInfo = actionInfo;
              if ((waitingActionInfo == null) || (waitingActionInfo.stContentInfo == null) || (waitingActionInfo.stContentInfo.iContentType != 8))
              {
                QZLog.d("WidgetAImanager_CalbeVelActionPlay", "frame ani actioninfo is empty ");
                return;
              }
              // The replay happens only if the focused model still has the same model name;
              // otherwise the action is discarded.
              WAModel focusUinModel = WAManager.g().getFocusUinModel();
              if ((focusUinModel != null) && (focusUinModel.mModelName.equals(model.mModelName)))
              {
                if (animationDrawable != null)
                {
                  // The local path and drawable are stored on the action's content info before the
                  // replay. The replay uses immediately false, so a bubble that became visible in
                  // the meantime sends the action back to the waiting list.
                  waitingActionInfo.stContentInfo.stFile.localPath = path;
                  waitingActionInfo.stContentInfo.animationDrawable = animationDrawable;
                  QZLog.d("WidgetAImanager_CalbeVelActionPlay", "preDownloadFrameAniRes called playaction " + waitingActionInfo.stContentInfo);
                  WAActionPlay.this.playAction(model, waitingActionInfo, true, false, false);
                }
                else
                {
                  QZLog.d("WidgetAImanager_CalbeVelActionPlay", "createAnimationDrawable failed ");
                  WAActionPlay.this.removeWattingActions(model, waitingActionInfo);
                }
              }
              else
              {
                QZLog.d("WidgetAImanager_CalbeVelActionPlay", " mode has changed  old model !");
                WAActionPlay.this.removeWattingActions(model, waitingActionInfo);
              }
            }
          });
        }
      });
    }
    else
    {
      // An empty URL is treated like a missing file: the action is dropped and the flag is
      // cleared.
      removeWattingActions(model, actionInfo);
      this.isDownloadingFrameAniRes = false;
    }
  }

  /**
   * True only when there is no chat, the model can show bubbles, it is in the cover area and no
   * bubble is visible.
   */
  private boolean isHasShowFrameAniBubbleEnv(WABubble.ContentInfo info)
  {
    boolean hasEnv = false;
    boolean isChatting = WAManager.g().isChatting();
    boolean canShowBubble = info.ownerModel.canShowBubble();
    boolean inCoverValidArea = isInCoverValidArea(info.ownerModel);
    boolean petBubbleVisible = isPetBubbleVisible(info.ownerModel);
    if ((!isChatting) && (canShowBubble) && (inCoverValidArea) && (!petBubbleVisible))
      hasEnv = true;
    if (!hasEnv)
      QZLog.d("WidgetAImanager_CalbeVelActionPlay", "PetManager.g().isChatting() : " + isChatting + " info.ownerModel.canShowBubble() : " + canShowBubble + " isInCoverValidArea : " + inCoverValidArea + " isPetBubbleVisisable : " + petBubbleVisible);
    QZLog.d("WidgetAImanager_CalbeVelActionPlay", "isHasPostFrameAniEnv: " + hasEnv);
    return hasEnv;
  }

  /**
   * True only when every condition of isHasShowFrameAniBubbleEnv holds except that a bubble is
   * visible, which makes a retry worthwhile.
   */
  private boolean isShouldAttemptPlayAgain(WAModel model)
  {
    boolean result = false;
    if (model == null)
    {
      QZLog.d("WidgetAImanager_CalbeVelActionPlay", "model is null");
    }
    else if ((WAManager.g().isChatting()) || (!isInCoverValidArea(model)) || (!model.canShowBubble()) || (!isPetBubbleVisible(model)))
    {
      QZLog.d("WidgetAImanager_CalbeVelActionPlay", "isChatting : " + WAManager.g().isChatting() + " isInCoverValidArea : " + isInCoverValidArea(model) + " canShowBubble : " + model.canShowBubble() + " isPetBubbleVisible : " + isPetBubbleVisible(model));
    }
    else
    {
      result = true;
    }
    return result;
  }

  private boolean isDownloadingFrameAniRes()
  {
    return this.isDownloadingFrameAniRes;
  }

  /**
   * A model counts as inside the cover area when its Y position is at or above the cover rect's
   * bottom edge. Example: with bottom 400, Y 350 is inside and Y 450 is outside.
   */
  private boolean isInCoverValidArea(WAModel model)
  {
    boolean inArea = false;
    Rect rect = WAManager.g().getCoverRect();
    if ((model == null) || (rect == null))
    {
      QZLog.d("WidgetAImanager_CalbeVelActionPlay", "model is null : " + (model == null) + " rect is null : " + (rect == null));
      return false;
    }
    // A rect with every side at Integer.MAX_VALUE marks an unset cover area
    if ((rect.left != 2147483647) || (rect.right != 2147483647) || (rect.top != 2147483647) || (rect.bottom != 2147483647))
    {
      float y = model.getPosY();
      // A bottom of 0 sets no lower limit, so any position counts as inside.
      if (rect.bottom != 0)
      {
        if (y <= rect.bottom)
          inArea = true;
      }
      else
      {
        inArea = true;
      }
    }
    return inArea;
  }

  /**
   * Hides the model's bubble at once and hands pendingTask to the hide command.
   */
  public void hidePetBubbleImmediately(WAModel model, Runnable pendingTask)
  {
    HideBubbleCommand hideBubbleCommand = new HideBubbleCommand(model, true, pendingTask);
    this.mPetBubble.hidePetBubbleImmediately(hideBubbleCommand);
  }

  void hideCalbeVelBubble(WAModel model, boolean abandon, String reason)
  {
    this.mPetBubble.hideCalbeVelBubble(model, abandon, reason);
  }

  boolean isPetBubbleVisible(WAModel model)
  {
    return this.mPetBubble.isPetBubbleVisible(model);
  }

  /**
   * During chat, hides the pet bubble and then delivers the given text to the chat listener as a
   * user-side message (fromPet false, type -1).
   */
  void showChatBubble(WAModel model, final String text)
  {
    if (!WAManager.g().isChatting())
      return;
    Runnable chatTask = new Runnable()
    {
      @Override
      public void run()
      {
        // Chat state and listener are checked again, because this task runs only after the hide
        // has finished.
        if ((WAManager.g().isChatting()) && (WAActionPlay.this.chatEventListenerWeakReference != null) && (WAActionPlay.this.chatEventListenerWeakReference.get() != null))
        {
          ChatBean chatBean = new ChatBean();
          chatBean.chatContent = text;
          chatBean.fromPet = false;
          chatBean.iContentType = -1;
          ((OnChatEventListener)WAActionPlay.this.chatEventListenerWeakReference.get()).onChat(chatBean);
        }
      }
    };
    HideBubbleCommand hideBubbleCommand = new HideBubbleCommand(model, true, chatTask);
    this.mPetBubble.hidePetBubbleImmediately(hideBubbleCommand);
  }

  void hideChatBubble()
  {
    this.mChatBubble.hideChatBubble();
  }

  /**
   * Passing null drops the listener, so all chat relays stop.
   */
  void setChatEventListener(OnChatEventListener chatEventListener)
  {
    if (chatEventListener != null)
      this.chatEventListenerWeakReference = new WeakReference<>(chatEventListener);
    else
      this.chatEventListenerWeakReference = null;
  }

  /**
   * Guarded because mPetBubble is null until attachView has run.
   */
  public void clearAll()
  {
    if (this.mPetBubble != null)
      this.mPetBubble.clear();
  }

  void clearCalbeVelModel(WAModel model)
  {
    this.mPetBubble.clearPetModel(model);
  }
}
