/*
 * Drives a desktop-style pet's actions by turning Java-side requests into Lua commands that run on
 * the GL thread through the helper listener, and by deciding when each action's speech bubble may
 * appear. playAction checks the bubble, frame-animation and download state, then either plays the
 * action now, parks it on the model for later, or queues it in the model's mWaitingPlayActions
 * list. Actions of content type 8 take a separate path: their resources are downloaded first, and
 * the success callback replays the queued action. attachView must run before the other methods,
 * because it supplies the listener and the bubble widgets they use.
 */
package com.jalnovik.module.pet.service;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syteria.component.util.QZLog;
import com.jalnovik.module.pet.business.PetFrameAniResManager;
import com.jalnovik.module.pet.chat.ChatBean;
import com.jalnovik.module.pet.chat.OnChatEventListener;
import com.jalnovik.module.pet.chat.widget.ChatBubble;
import com.jalnovik.module.pet.model.CellPetActionInfo;
import com.jalnovik.module.pet.model.CellPetActionSet;
import com.jalnovik.module.pet.model.CellPetEventActions;
import com.jalnovik.module.pet.org.cocos2dx.lib.Cocos2dxFrameLayout;
import com.jalnovik.module.pet.org.cocos2dx.lib.Cocos2dxHelper;
import com.jalnovik.module.pet.transaciton.LuaProtocol;
import com.jalnovik.module.pet.transaciton.LuaTransaciton;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;
import java.util.ArrayList;

/**
 * Implements PetBubble.PlayCallback, and attachView passes this instance to the PetBubble it
 * creates, which gives that bubble a way back to the callbacks below.
 */
public class PetActionPlay implements PetBubble.PlayCallback {
    private static final boolean ADD_TO_TAIL = false;
    private static final boolean ADD_TO_TOP = true;
    private static final int MAX_TRY_PREDOWNLOAD_TIMES = 3;
    private static final String TAG = "petmanager_PetActionPlay";
    /**
     * Held weakly so the listener is not kept reachable by this object; every use checks both the
     * reference and get() for null.
     */
    private WeakReference<OnChatEventListener> chatEventListenerWeakReference;
    private Cocos2dxHelper.Cocos2dxHelperListener mHelperListener;
    private PetBubble mPetBubble;
    private ChatBubble mChatBubble;
    /**
     * Set only when a click arrives in half-show state, and cleared when a click is handled while
     * bubbles can be shown; other classes in the package read it.
     */
    PetModel mClickModel;
    /**
     * Volatile because it is written from download callbacks and posted main-looper runnables, and
     * read in playAction. While true, every new action is sent to the waiting list instead of
     * playing.
     */
    private volatile boolean isDownloadingFrameAniRes = false;
    /**
     * Counts download attempts for frame-animation actions. It is reset on a successful download,
     * when resources are already present, and when the attempt limit is exceeded.
     */
    private int tryPreDownloadFrameAniTimes = 0;

    /**
     * Creates both bubble widgets on the given layout and stores the listener. Until this runs,
     * mHelperListener is null, so playAction and most command senders return early.
     */
    public void attachView(Cocos2dxFrameLayout parenview, Cocos2dxHelper.Cocos2dxHelperListener listener) {
        this.mHelperListener = listener;
        this.mPetBubble = new PetBubble(parenview, this);
        this.mChatBubble = new ChatBubble(parenview);
    }

    /**
     * Forwards a chat item straight to the chat listener without drawing a bubble, and only while
     * PetManager reports an active chat.
     */
    public void onChatWithoutBubble(ChatBean chat) {
        if (PetManager.g().isChatting() && this.chatEventListenerWeakReference != null && this.chatEventListenerWeakReference.get() != null) {
            this.chatEventListenerWeakReference.get().onChat(chat);
        }
    }

    @Override
    public void onPetBubbleHided(PetBubble.BubbleRecord bubble) {
        if (PetManager.g().isChatting() && this.chatEventListenerWeakReference != null && this.chatEventListenerWeakReference.get() != null) {
            ChatBean chatBean = new ChatBean();
            chatBean.fromPet = true;
            chatBean.chatContent = bubble.mContent;
            chatBean.setMediaFile(bubble.mImageFile);
            chatBean.iContentType = bubble.mType;
            chatBean.strUrl = bubble.mUrl;
            this.chatEventListenerWeakReference.get().onChat(chatBean);
        }
    }

    @Override
    public void onPetBubbleShow(float bubbleRegionHeight) {
        if (PetManager.g().isChatting() && this.chatEventListenerWeakReference != null && this.chatEventListenerWeakReference.get() != null) {
            this.chatEventListenerWeakReference.get().onPetBubbleShow(bubbleRegionHeight);
        }
    }

    @Override
    public void playAction(PetModel model, CellPetActionInfo actionInfo) {
        playAction(model, actionInfo, false, true, false);
    }

    /**
     * Replays the head of the waiting list with its bubble shown. The list lock is held across
     * playAction, and Java monitors are re-entrant, so the nested synchronized blocks in the print
     * and remove helpers don't deadlock on the same thread. The head is only removed if playAction
     * actually starts it.
     */
    void playWaitingAction(PetModel model, boolean interruptPet) {
        synchronized (model.mWaitingPlayActions) {
            if (model.mWaitingPlayActions.size() > 0) {
                CellPetActionInfo subAction = model.mWaitingPlayActions.get(0);
                if (subAction != null) {
                    playAction(model, subAction, true, interruptPet, false);
                }
            }
        }
    }

    /**
     * Looks up the category's event set and plays a random action from it, always with immediately
     * true. It does nothing when the model is null, when canDoAction is false, or when either
     * lookup returns null.
     */
    void playAction(PetModel model, int cate, int event, boolean showBubble, boolean fromChat, boolean playAnyway) {
        CellPetActionInfo actionInfo;
        if (model != null && model.canDoAction()) {
            CellPetEventActions cateActions = model.mData.getCateActions(cate);
            CellPetActionSet eventActions = null;
            if (cateActions != null) {
                eventActions = cateActions.getEventActions(event);
            }
            if (eventActions != null) {
                actionInfo = eventActions.getRandomActionInfo();
                playAction(model, actionInfo, showBubble, true, fromChat, playAnyway);
            }
        }
    }

    /**
     * Same as the six-argument form with playAnyway false, so a model that can't show bubbles
     * parks the action instead of forcing it.
     */
    void playAction(PetModel model, CellPetActionInfo actionInfo, boolean showBubble, boolean interruptPet, boolean fromChat) {
        playAction(model, actionInfo, showBubble, interruptPet, fromChat, false);
    }

    /**
     * Central dispatcher. It either plays the action now (bubble plus Lua command), parks it on
     * the model for later, or hands it to handleWattingActionLogic. The last parameter pair
     * decides whether a visible bubble blocks the action and whether the bubble-state check may be
     * skipped.
     */
    void playAction(PetModel model, CellPetActionInfo actionInfo, boolean showBubble, boolean immediately, boolean fromChat, boolean playAnyway) {
        boolean shouldPlayInBottomRight;
        // Returns silently for a null action or before attachView has supplied the listener.
        if (actionInfo == null || this.mHelperListener == null) {
            return;
        }
        // With neither a bubble nor immediate play requested, there is nothing to schedule, so
        // this combination is rejected with an exception instead of being ignored.
        if (!showBubble && !immediately) {
            throw new InvalidParameterException("not support showBubble and immediately set false");
        }
        printWaittingActionList(model);
        // A non-immediate action waits while this model's bubble is visible. An immediate one
        // skips that test but still waits below if a frame animation is running or downloading.
        if (immediately || !isPetBubbleVisible(model)) {
            if (!this.mPetBubble.isRunningFrameAni() && !isDownloadingFrameAniRes()) {
                boolean showAnywhere = false;
                // When the model can't show a bubble, only one case still plays: an action with no
                // action nodes whose content type is 1 while the model is in half-show state. That
                // case sets showAnywhere. Any other action is parked on the model unless
                // playAnyway is set.
                if (!model.canShowBubble()) {
                    if (actionInfo.vecActionNode.size() == 0 && actionInfo.stContentInfo != null) {
                        if (actionInfo.stContentInfo.iContentType == 1 && model.isHalfShowState()) {
                            shouldPlayInBottomRight = true;
                        } else {
                            shouldPlayInBottomRight = false;
                        }
                    } else {
                        shouldPlayInBottomRight = false;
                    }
                    if (shouldPlayInBottomRight) {
                        showAnywhere = true;
                        QZLog.d(TAG, "playAction: play no action ");
                    } else if (!playAnyway) {
                        // Parking keeps just one action: a later park overwrites mLastActionInfo
                        // and mLastShowBubble. The model can then continue with it when bubbles
                        // become possible again.
                        model.needContinuePlay = true;
                        model.mLastActionInfo = actionInfo;
                        model.mLastShowBubble = showBubble;
                        QZLog.d(TAG, "playAction: cann't show bubble, so save action info");
                        // Asks PetManager for enter state 2 only when the model allows a full
                        // entry; the parked action is kept either way.
                        if (model.canSetFullEntry()) {
                            PetManager.g().setPetEnter(model, 2);
                        }
                        return;
                    }
                }
                // From here on the action is being played. It is dropped from the waiting list and
                // the parked state is cleared, so neither path can start it a second time.
                removeWattingActions(model, actionInfo);
                model.needContinuePlay = false;
                model.mLastActionInfo = null;
                model.mLastShowBubble = false;
                if (showBubble && actionInfo.stContentInfo != null) {
                    PetBubble.ContentInfo bubbleInfo = PetBubble.ContentInfo.createFrom(actionInfo.stContentInfo);
                    bubbleInfo.ownerModel = model;
                    bubbleInfo.showAnyState = showAnywhere;
                    bubbleInfo.fromChat = fromChat;
                    bubbleInfo.showRight = model.checkBubbleShowRight();
                    bubbleInfo.strTrace = actionInfo.strTrace;
                    // Motion state 12 tags the bubble as scene 1 with the interaction label; every
                    // other state uses scene 0.
                    if (model.mMotionState == 12) {
                        bubbleInfo.comFrom = "play interaction action";
                        bubbleInfo.scene = 1;
                    } else {
                        bubbleInfo.comFrom = "play action";
                        bubbleInfo.scene = 0;
                    }
                    QZLog.d(TAG, "info type : " + bubbleInfo.mType + " duration : " + bubbleInfo.mDuration);
                    // Type-8 bubbles are not shown directly. handlePlayFrameAniLogic shows them
                    // and sends the Lua command only once resources are ready, and otherwise
                    // queues or downloads.
                    if (isFrameAniTypeBubble(bubbleInfo)) {
                        handlePlayFrameAniLogic(model, actionInfo, bubbleInfo);
                    } else {
                        // The bubble is requested before the Lua command is queued on the GL
                        // thread. Only then is the action removed from the model's push actions.
                        showPetBubble(bubbleInfo, fromChat);
                        callLuaToPlayAction(model, actionInfo);
                        model.removePushAction(actionInfo);
                    }
                } else {
                    // No bubble is wanted or there is no content, so only the Lua-side action is
                    // sent.
                    QZLog.e(TAG, "playAction: no bubble text");
                    callLuaToPlayAction(model, actionInfo);
                }
            } else {
                handleWattingActionLogic(model, actionInfo, immediately);
            }
        } else {
            handleWattingActionLogic(model, actionInfo, immediately);
        }
    }

    /**
     * Queues an action that can't play right now. A type-8 action goes to the head of the list,
     * but only while the pet is inside the cover area and no chat is active; otherwise it is taken
     * out of the list. Every other action is appended to the tail. The logs record why.
     */
    private void handleWattingActionLogic(PetModel model, CellPetActionInfo actionInfo, boolean immediately) {
        boolean isValid = false;
        boolean isInValidArea = false;
        // An action without stContentInfo is not a frame animation, so it is appended to the tail.
        if (actionInfo.stContentInfo != null && actionInfo.stContentInfo.iContentType == 8) {
            isInValidArea = isInCoverValidArea(model);
            if (isInValidArea && !PetManager.g().isChatting()) {
                storeWatingActions(model, actionInfo, true);
                isValid = true;
            } else {
                removeWattingActions(model, actionInfo);
            }
        } else {
            storeWatingActions(model, actionInfo, false);
            isValid = true;
        }
        if (isValid) {
            QZLog.d(TAG, "add to waitting list reasion :  immediately : " + immediately + " isPetBubbleVisible(model) : " + isPetBubbleVisible(model) + " mPetBubble.isRunningFrameAni() : " + this.mPetBubble.isRunningFrameAni() + " isDownloadingFrameAniRes : " + isDownloadingFrameAniRes());
        } else {
            QZLog.d(TAG, "remove from waitting list reasion :  immediately : " + immediately + " isPetBubbleVisible(model) : " + isPetBubbleVisible(model) + " mPetBubble.isRunningFrameAni() : " + this.mPetBubble.isRunningFrameAni() + " isDownloadingFrameAniRes : " + isDownloadingFrameAniRes() + " isInCoverValidArea : " + isInValidArea + " PetManager.g().isChatting() : " + PetManager.g().isChatting());
        }
    }

    /**
     * Plays a type-8 action when its drawable is ready, and otherwise downloads it with a bounded
     * number of retries. A missing file, an empty URL, or a width or height of 0 rejects the
     * action before any state changes.
     */
    private void handlePlayFrameAniLogic(PetModel model, CellPetActionInfo actionInfo, PetBubble.ContentInfo bubbleInfo) {
        if (model == null || actionInfo == null || bubbleInfo == null || actionInfo.stContentInfo == null || actionInfo.stContentInfo.stFile == null || TextUtils.isEmpty(actionInfo.stContentInfo.stFile.strUrl) || actionInfo.stContentInfo.stFile.iHeight == 0 || actionInfo.stContentInfo.stFile.iWidth == 0) {
            QZLog.d(TAG, "handlePlayFrameAniLogic failed , params is invalidate");
            return;
        }
        // A non-null drawable means the frames are already loaded, so the retry counter starts
        // over and only the on-screen conditions decide what happens next.
        if (bubbleInfo.animationDrawable != null) {
            this.tryPreDownloadFrameAniTimes = 0;
            boolean isHasPostFrameAniEnv = isHasShowFrameAniBubbleEnv(bubbleInfo);
            if (isHasPostFrameAniEnv) {
                // The bubble is marked as running first. Any playAction arriving while the frames
                // animate is then queued by the isRunningFrameAni check, not played over them.
                this.mPetBubble.markFrameAniIsRunning();
                showPetBubble(bubbleInfo, false);
                callLuaToPlayAction(model, actionInfo);
                model.removePushAction(actionInfo);
            } else if (isShouldAttemptPlayAgain(model)) {
                storeWatingActions(model, actionInfo, true);
            } else {
                QZLog.e(TAG, "abandon frame ani actioninfo ");
            }
        } else if (!isInCoverValidArea(model) || PetManager.g().isChatting()) {
            QZLog.e(TAG, "cancel download frame ani res");
        } else if (this.tryPreDownloadFrameAniTimes <= 3) {
            this.tryPreDownloadFrameAniTimes++;
            // The action is queued at the head before the download starts. The success callback
            // replays it only while it is still in the waiting list.
            storeWatingActions(model, actionInfo, true);
            preDownloadFrameAniRes(model, actionInfo);
        } else {
            this.tryPreDownloadFrameAniTimes = 0;
            QZLog.e(TAG, "try to download frame ani " + actionInfo.stContentInfo + " for more than 3 times , abandon!");
        }
    }

    /**
     * Adds an action to the waiting list unless the list already contains an equal one. A
     * duplicate is neither moved nor re-added, even when addToTop asks for the head.
     */
    private void storeWatingActions(PetModel model, CellPetActionInfo actionInfo, boolean addToTop) {
        synchronized (model.mWaitingPlayActions) {
            if (addToTop) {
                if (!model.mWaitingPlayActions.contains(actionInfo)) {
                    model.mWaitingPlayActions.add(0, actionInfo);
                    QZLog.d(TAG, "force store watting action to top " + actionInfo.stContentInfo);
                }
            } else if (!model.mWaitingPlayActions.contains(actionInfo)) {
                model.mWaitingPlayActions.add(actionInfo);
                QZLog.d(TAG, "store watting action " + actionInfo.stContentInfo);
            }
        }
    }

    /**
     * Logs the content type of every queued action. The lock is held so the list can't change
     * during the iteration.
     */
    private void printWaittingActionList(PetModel model) {
        synchronized (model.mWaitingPlayActions) {
            QZLog.d(TAG, " watting list  type begin -------------------------");
            for (CellPetActionInfo subAction : model.mWaitingPlayActions) {
                // A queued action may have no stContentInfo, in which case null is logged.
                QZLog.d(TAG, " watting list  type " + (subAction.stContentInfo == null ? "null" : String.valueOf(subAction.stContentInfo.iContentType)));
            }
            QZLog.d(TAG, " watting list  type end -------------------------");
        }
    }

    /**
     * Removal is a no-op when the model or action is null, or when the action isn't queued.
     */
    private void removeWattingActions(PetModel model, CellPetActionInfo actionInfo) {
        if (model == null || actionInfo == null) {
            return;
        }
        synchronized (model.mWaitingPlayActions) {
            if (model.mWaitingPlayActions.contains(actionInfo)) {
                model.mWaitingPlayActions.remove(actionInfo);
                QZLog.d(TAG, "remove watting action  : " + actionInfo.stContentInfo);
            }
        }
    }

    /**
     * Queues a PlayAction command carrying model name, Uin and the action's Lua table on the GL
     * thread. The report call runs right away on the calling thread, so it happens before the Lua
     * command executes.
     */
    private void callLuaToPlayAction(final PetModel model, final CellPetActionInfo actionInfo) {
        QZLog.d(TAG, "playAction : " + actionInfo.stContentInfo);
        this.mHelperListener.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LuaProtocol.Cmd_PlayAction cmdPlayAction = new LuaProtocol.Cmd_PlayAction();
                cmdPlayAction.addParam("ModelName", model.mModelName);
                cmdPlayAction.addParam("Uin", model.mUin);
                cmdPlayAction.addTableParam("ActionInfo", actionInfo.getLuaString());
                LuaTransaciton.transaciton(cmdPlayAction);
            }
        });
        PetReport.g().report(actionInfo.lUin, actionInfo.strTrace, 0, null);
    }

    /**
     * Plays a random action from category 2, event 2, with a bubble and without forcing, through
     * the category/event overload.
     */
    void playBackToTopAction(PetModel model) {
        playAction(model, 2, 2, true, false, false);
    }

    /**
     * Sends the action with its side and target Y to Lua. Unlike playAction, it neither checks
     * bubble state nor touches the waiting list.
     */
    void playActionInInvisibleRect(final PetModel model, final boolean fromRight, final float posy, final CellPetActionInfo actionInfo) {
        if (actionInfo != null) {
            this.mHelperListener.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    LuaProtocol.Cmd_PlayActionInInvisibleRect cmdPlayAction = new LuaProtocol.Cmd_PlayActionInInvisibleRect();
                    cmdPlayAction.addParam("ModelName", model.mModelName);
                    cmdPlayAction.addParam("Uin", model.mUin);
                    cmdPlayAction.addParam("FromRight", fromRight);
                    cmdPlayAction.addParam("DestY", posy);
                    cmdPlayAction.addTableParam("ActionInfo", actionInfo.getLuaString());
                    LuaTransaciton.transaciton(cmdPlayAction);
                }
            });
        }
    }

    /**
     * Handles a tap on the pet. A running frame animation only opens the menu. When bubbles can be
     * shown, an open option bubble is closed first; otherwise pending story options or event 2,
     * then the waiting list, then action (2, 7) are tried in that order. The menu follows in each
     * of these cases. In half-show state the model is only remembered.
     */
    void playClickAction(PetModel model) {
        if (model == null) {
            return;
        }
        if (this.mPetBubble.isRunningFrameAni()) {
            PetManager.g().showPetMenu(model.mUin, model.mModelName);
        } else if (model.canShowBubble()) {
            if (this.mPetBubble.isShowOpetion(model)) {
                QZLog.d(TAG, "playClickAction: cancel option bubble");
                this.mPetBubble.hidePetBubble(model, true, "click Pet");
            } else if (this.mPetBubble.canContineShowOptions(model) || model.mData.getStoryEventActions(2) != null) {
                QZLog.d(TAG, "playClickAction: continue show option bubble");
                PetBubble.ContentInfo contentInfo = new PetBubble.ContentInfo();
                contentInfo.ownerModel = model;
                contentInfo.mType = 4;
                contentInfo.scene = 0;
                contentInfo.showRight = contentInfo.ownerModel.checkBubbleShowRight();
                contentInfo.comFrom = "playClickAction: play story";
                if (this.mPetBubble.canContineShowOptions(model)) {
                    contentInfo.mStoryEventID = this.mPetBubble.getStoryEventId(model);
                } else {
                    contentInfo.mStoryEventID = 2;
                }
                this.mPetBubble.showPetBubble(contentInfo);
            } else if (model.mWaitingPlayActions.size() > 0) {
                playWaitingAction(model, true);
            } else {
                QZLog.d(TAG, "playClickAction: play base action");
                playAction(model, 2, 7, true, false, false);
            }
            PetManager.g().showPetMenu(model.mUin, model.mModelName);
            this.mClickModel = null;
        } else if (model.isHalfShowState()) {
            this.mClickModel = model;
            QZLog.d(TAG, "playClickAction: half show state, " + this.mClickModel);
        } else {
            QZLog.d(TAG, "playClickAction: do nothing.");
        }
    }

    /**
     * Sends the chat panel's target position, the welcome-bubble flag and the channel to Lua on
     * the GL thread.
     */
    void notifyChatPanelShow(final PetModel model, final int x, final int y, final boolean showWelcomeBubble, final int channelID) {
        if (model == null || this.mHelperListener == null) {
            return;
        }
        QZLog.d(TAG, "run dst action, x = " + x + ", y = " + y);
        this.mHelperListener.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LuaProtocol.CMD_ChatPanelShow cmdChatPanelShow = new LuaProtocol.CMD_ChatPanelShow();
                cmdChatPanelShow.addParam("ModelName", model.mModelName);
                cmdChatPanelShow.addParam("Uin", model.mUin);
                cmdChatPanelShow.addParam("DestX", x);
                cmdChatPanelShow.addParam("DestY", y);
                cmdChatPanelShow.addParam("NeedShowWelcomeBubble", showWelcomeBubble);
                cmdChatPanelShow.addParam("ChannelId", channelID);
                LuaTransaciton.transaciton(cmdChatPanelShow);
            }
        });
    }

    /**
     * Asks Lua to reset the named model's current action.
     */
    void resetAction(final PetModel model) {
        if (model == null || this.mHelperListener == null) {
            return;
        }
        this.mHelperListener.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LuaProtocol.CMD_ResetAction cmdResetAction = new LuaProtocol.CMD_ResetAction();
                cmdResetAction.addParam("ModelName", model.mModelName);
                cmdResetAction.addParam("Uin", model.mUin);
                LuaTransaciton.transaciton(cmdResetAction);
            }
        });
    }

    /**
     * Tells Lua the chat panel for this model has closed.
     */
    void notifyChatPanelClose(final PetModel model) {
        if (model == null || this.mHelperListener == null) {
            return;
        }
        this.mHelperListener.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LuaProtocol.CMD_ChatPanelClose cmdChatPanelClose = new LuaProtocol.CMD_ChatPanelClose();
                cmdChatPanelClose.addParam("ModelName", model.mModelName);
                cmdChatPanelClose.addParam("Uin", model.mUin);
                LuaTransaciton.transaciton(cmdChatPanelClose);
            }
        });
    }

    /**
     * Sends the enter state to Lua. State 1, and state 0 while mVisibleState is non-zero, use the
     * two-argument runOnGLThread with true. All other cases use the plain form.
     */
    void setPetEnter(final PetModel model, final int state) {
        if (model == null || this.mHelperListener == null) {
            return;
        }
        Runnable runner = new Runnable() {
            @Override
            public void run() {
                LuaProtocol.CMD_SetPetEnter cmdSetPetEnter = new LuaProtocol.CMD_SetPetEnter();
                cmdSetPetEnter.addParam("ModelName", model.mModelName);
                cmdSetPetEnter.addParam("Uin", model.mUin);
                cmdSetPetEnter.addParam("EnterState", state);
                LuaTransaciton.transaciton(cmdSetPetEnter);
            }
        };
        // Only these state combinations take the flagged form; for example, state 0 with
        // mVisibleState 0 takes the plain one.
        if (state == 1 || (model.mVisibleState != 0 && state == 0)) {
            this.mHelperListener.runOnGLThread(runner, true);
        } else {
            this.mHelperListener.runOnGLThread(runner);
        }
    }

    void interruptPetAction(final PetModel model, final int flag) {
        if (model == null || this.mHelperListener == null) {
            return;
        }
        this.mHelperListener.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LuaProtocol.CMD_InterruptAction cmdInterruptAction = new LuaProtocol.CMD_InterruptAction();
                cmdInterruptAction.addParam("ModelName", model.mModelName);
                cmdInterruptAction.addParam("Uin", model.mUin);
                cmdInterruptAction.addParam("Flag", flag);
                LuaTransaciton.transaciton(cmdInterruptAction);
            }
        });
    }

    /**
     * Sends recorded path data as two Lua sub-tables with 1-based indices. The action part list is
     * omitted when empty, but PointList is always written. For example, a Point(3, 4) at j = 0
     * becomes index 1 with the value "cc.p(3,4)".
     */
    void setPetRecordRoadFinsh(final PetModel model, final ArrayList<String> lstAnimParts, ArrayList<Point> lstPoints) {
        if (model == null || this.mHelperListener == null) {
            return;
        }
        // The points are copied on the calling thread before the runnable is queued, so the GL
        // thread iterates a list the caller no longer holds.
        final ArrayList<Point> lstPointsCpy = new ArrayList<>();
        lstPointsCpy.addAll(lstPoints);
        this.mHelperListener.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LuaProtocol.CMD_RecordRoadFinish cmdRecordFinish = new LuaProtocol.CMD_RecordRoadFinish();
                cmdRecordFinish.addParam("ModelName", model.mModelName);
                cmdRecordFinish.addParam("Uin", model.mUin);
                if (lstAnimParts.size() > 0) {
                    cmdRecordFinish.beginSubTable("ActionPartList");
                    for (int i = 0; i < lstAnimParts.size(); i++) {
                        cmdRecordFinish.addIndexStringParam(i + 1, (String) lstAnimParts.get(i));
                    }
                    cmdRecordFinish.endSubTable();
                }
                cmdRecordFinish.beginSubTable("PointList");
                for (int j = 0; j < lstPointsCpy.size(); j++) {
                    Point p = (Point) lstPointsCpy.get(j);
                    cmdRecordFinish.addIndexValueParam(j + 1, "cc.p(" + p.x + "," + p.y + ")");
                }
                cmdRecordFinish.endSubTable();
                LuaTransaciton.transaciton(cmdRecordFinish);
            }
        });
    }

    void setPetCustomAction(final PetModel model) {
        if (model == null || this.mHelperListener == null) {
            return;
        }
        this.mHelperListener.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LuaProtocol.CMD_CustomAction cmdCustomAction = new LuaProtocol.CMD_CustomAction();
                cmdCustomAction.addParam("ModelName", model.mModelName);
                cmdCustomAction.addParam("Uin", model.mUin);
                LuaTransaciton.transaciton(cmdCustomAction);
            }
        });
    }

    /**
     * Plays the model's action (2, 6, 0) immediately with a bubble. It is skipped when absent or
     * content-less, and also when its content type is 8 or 9, so this path never starts a
     * frame-animation download.
     */
    void playWelcomeAction(PetModel model) {
        boolean isValid;
        CellPetActionInfo mouseEnterActionInfo;
        if (model == null || this.mHelperListener == null || (mouseEnterActionInfo = model.mData.getActionInfo(2, 6, 0)) == null || mouseEnterActionInfo.stContentInfo == null) {
            return;
        }
        if (mouseEnterActionInfo.stContentInfo.iContentType != 8 && mouseEnterActionInfo.stContentInfo.iContentType != 9) {
            isValid = true;
        } else {
            isValid = false;
        }
        if (isValid) {
            QZLog.d(TAG, "playWelcomeAction");
            playAction(model, mouseEnterActionInfo, true, true, false);
        }
    }

    /**
     * Sends the praise position, feed key and passive flag to Lua, then logs completion on the GL
     * thread.
     */
    void playPetPraiseAction(final PetModel model, final int posX, final int posY, final String feedKey, final boolean prassive) {
        if (model == null || this.mHelperListener == null) {
            return;
        }
        this.mHelperListener.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LuaProtocol.CMD_PetPraiseAction cmdPraise = new LuaProtocol.CMD_PetPraiseAction();
                cmdPraise.addParam("ModelName", model.mModelName);
                cmdPraise.addParam("Uin", model.mUin);
                cmdPraise.addParam("PosX", posX);
                cmdPraise.addParam("PosY", posY);
                cmdPraise.addParam("FeedKey", feedKey);
                cmdPraise.addParam("Passive", prassive);
                LuaTransaciton.transaciton(cmdPraise);
                QZLog.e(PetActionPlay.TAG, "playPetPraiseAction end");
            }
        });
    }

    /**
     * Sends a parameterless hide command. Unlike its neighbours, it takes no model.
     */
    void setUgcPetHide() {
        this.mHelperListener.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LuaProtocol.CMD_UGCHidePet cmdUGCHidePet = new LuaProtocol.CMD_UGCHidePet();
                LuaTransaciton.transaciton(cmdUGCHidePet);
            }
        });
    }

    /**
     * Asks Lua to move the named model to its default position.
     */
    void setDefaultPos(final PetModel model) {
        if (model == null || this.mHelperListener == null) {
            return;
        }
        this.mHelperListener.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LuaProtocol.CMD_SetDefaultPos cmdSetDefaultPos = new LuaProtocol.CMD_SetDefaultPos();
                cmdSetDefaultPos.addParam("ModelName", model.mModelName);
                cmdSetDefaultPos.addParam("Uin", model.mUin);
                LuaTransaciton.transaciton(cmdSetDefaultPos);
                QZLog.e(PetActionPlay.TAG, "playUgcInteractionAction end");
            }
        });
    }

    /**
     * Sends the bone setup command for the named model.
     */
    void setupBones(final PetModel model) {
        if (model == null || this.mHelperListener == null) {
            return;
        }
        this.mHelperListener.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LuaProtocol.CMD_SetupBones cmdSetupBones = new LuaProtocol.CMD_SetupBones();
                cmdSetupBones.addParam("ModelName", model.mModelName);
                cmdSetupBones.addParam("Uin", model.mUin);
                LuaTransaciton.transaciton(cmdSetupBones);
                QZLog.e(PetActionPlay.TAG, "setupBones end");
            }
        });
    }

    /**
     * Asks Lua to show the feed quick-comment UI for the named model.
     */
    void setPetModelQuickComment(final PetModel model) {
        if (model == null || this.mHelperListener == null) {
            return;
        }
        this.mHelperListener.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LuaProtocol.CMD_ShowFeedsQuickComment cmdShowQuickComment = new LuaProtocol.CMD_ShowFeedsQuickComment();
                cmdShowQuickComment.addParam("ModelName", model.mModelName);
                cmdShowQuickComment.addParam("Uin", model.mUin);
                LuaTransaciton.transaciton(cmdShowQuickComment);
            }
        });
    }

    /**
     * Sends an absolute position for the named model.
     */
    void setPetPos(final PetModel model, final int x, final int y) {
        if (model == null || this.mHelperListener == null) {
            return;
        }
        this.mHelperListener.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LuaProtocol.CMD_SetPosition cmdSetPos = new LuaProtocol.CMD_SetPosition();
                cmdSetPos.addParam("ModelName", model.mModelName);
                cmdSetPos.addParam("Uin", model.mUin);
                cmdSetPos.addParam("PosX", x);
                cmdSetPos.addParam("PosY", y);
                LuaTransaciton.transaciton(cmdSetPos);
            }
        });
    }

    /**
     * Only loaded models are restored. isRestoring is set on the calling thread before the command
     * is queued, so callers see the flag at once.
     */
    void restorePosAndState(final PetModel model) {
        if (model == null || this.mHelperListener == null || !model.isLoaded) {
            return;
        }
        model.isRestoring = true;
        this.mHelperListener.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LuaProtocol.CMD_RestorePosAndState cmdRestorePosAndState = new LuaProtocol.CMD_RestorePosAndState();
                cmdRestorePosAndState.addParam("ModelName", model.mModelName);
                cmdRestorePosAndState.addParam("Uin", model.mUin);
                LuaTransaciton.transaciton(cmdRestorePosAndState);
            }
        });
    }

    /**
     * Sends a global frame-rate level; no model is involved.
     */
    void setFps(final int fpsLevel) {
        if (this.mHelperListener == null) {
            return;
        }
        this.mHelperListener.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LuaProtocol.CMD_FrameSet cmdFrameSet = new LuaProtocol.CMD_FrameSet();
                cmdFrameSet.addParam("FpsLevel", fpsLevel);
                LuaTransaciton.transaciton(cmdFrameSet);
            }
        });
    }

    /**
     * Returns false when no model is given or attachView hasn't created the bubble yet.
     */
    public boolean getModelBubbleVisiable(PetModel model) {
        if (model != null && this.mPetBubble != null) {
            return this.mPetBubble.getModelBubbleVisiable(model);
        }
        return false;
    }

    /**
     * Logs the reason and the canShowPet result for every loaded model, then sends the feed-area
     * target only when the listener exists and the pet may be shown.
     */
    public void showQuickCommentInFeedArea(final PetModel model, final int desX, final int desY, String reason) {
        if (model == null || !model.isLoaded) {
            return;
        }
        QZLog.d(TAG, "canShowPet=" + model.canShowPet() + ", reason=" + reason);
        if (this.mHelperListener == null || !model.canShowPet()) {
            return;
        }
        this.mHelperListener.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LuaProtocol.CMD_ShowPetInFeedArea cmdShowPetInFeedArea = new LuaProtocol.CMD_ShowPetInFeedArea();
                cmdShowPetInFeedArea.addParam("ModelName", model.mModelName);
                cmdShowPetInFeedArea.addParam("Uin", model.mUin);
                cmdShowPetInFeedArea.addParam("DestX", desX);
                cmdShowPetInFeedArea.addParam("DestY", desY);
                LuaTransaciton.transaciton(cmdShowPetInFeedArea);
            }
        });
    }

    /**
     * Shows a bubble when the owner can show bubbles or showAnyState is set. During a chat, a
     * chat-originated bubble first hides any visible bubble of this model, and the new bubble is
     * shown in the hide completion runnable so the two don't overlap.
     */
    void showPetBubble(final PetBubble.ContentInfo info, boolean fromChat) {
        if (info != null && (info.ownerModel.canShowBubble() || info.showAnyState)) {
            if (PetManager.g().isChatting() && fromChat && this.mPetBubble.getModelBubbleVisiable(info.ownerModel)) {
                this.mPetBubble.hidePetBubbleImmediately(new HideBubbleCommand(info.ownerModel, true, new Runnable() {
                    @Override
                    public void run() {
                        PetActionPlay.this.mPetBubble.showPetBubble(info);
                    }
                }));
            } else {
                this.mPetBubble.showPetBubble(info);
            }
        } else {
            QZLog.d(TAG, "can not show bubble for Pet state");
        }
    }

    /**
     * Type 8 is the content type this class sends down the frame-animation and download path.
     */
    private boolean isFrameAniTypeBubble(PetBubble.ContentInfo contentInfo) {
        return contentInfo != null && contentInfo.mType == 8;
    }

    /**
     * Downloads a frame animation's resources and replays its action once they arrive.
     * isDownloadingFrameAniRes blocks other bubbles until a callback clears it.
     */
    private void preDownloadFrameAniRes(final PetModel model, final CellPetActionInfo actionInfo) {
        // Without a file there is nothing to fetch, so the action is dropped and the download flag
        // cleared, letting other actions play.
        if (actionInfo.stContentInfo.stFile == null) {
            removeWattingActions(model, actionInfo);
            this.isDownloadingFrameAniRes = false;
            QZLog.d(TAG, "actionInfo.stContentInfo.stFile is null");
            return;
        }
        QZLog.d(TAG, "preDownloadFrameAniRes start ! actioninfo id : " + actionInfo.stContentInfo);
        final String url = actionInfo.stContentInfo.stFile.strUrl;
        if (TextUtils.isEmpty(url)) {
            removeWattingActions(model, actionInfo);
            this.isDownloadingFrameAniRes = false;
            return;
        }
        // The flag is set before the request is posted. Actions arriving in the meantime are then
        // queued by playAction instead of playing.
        this.isDownloadingFrameAniRes = true;
        // The download request is started from the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PetFrameAniResManager.getInstance().preDownLoad(url, new PetFrameAniResManager.OutSideDownLoadCallback() {
                    @Override
                    public void downloadSucceed(final String url, final String localPath) {
                        PetActionPlay.this.tryPreDownloadFrameAniTimes = 0;
                        // The drawable is built on the thread that delivers the callback. The
                        // handling below runs on the main looper.
                        final AnimationDrawable ad = PetFrameAniResManager.getInstance().createFrameAniInstance(url);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The flag is cleared before the replay at the end. Otherwise that
                                // playAction call would see a download in progress and queue the
                                // action again.
                                PetActionPlay.this.isDownloadingFrameAniRes = false;
                                // The action replayed is the one whose download started, and only
                                // while it is still in the waiting list.
                                if (model == null || !model.mWaitingPlayActions.contains(actionInfo)) {
                                    QZLog.d(PetActionPlay.TAG, "mWaitingPlayActions is empty ");
                                    return;
                                }
                                CellPetActionInfo subAction = actionInfo;
                                if (subAction == null || subAction.stContentInfo == null || subAction.stContentInfo.iContentType != 8) {
                                    QZLog.d(PetActionPlay.TAG, "frame ani actioninfo is empty ");
                                    return;
                                }
                                // If the focused model changed while downloading, the old model's
                                // action is discarded rather than played on a pet that is no
                                // longer in focus.
                                PetModel focusUinModel = PetManager.g().getFocusUinModel();
                                if (focusUinModel == null || !focusUinModel.mModelName.equals(model.mModelName)) {
                                    QZLog.d(PetActionPlay.TAG, " mode has changed  old model !");
                                    PetActionPlay.this.removeWattingActions(model, subAction);
                                } else if (ad != null) {
                                    // The path and drawable are stored on the shared content info
                                    // before replaying. The replayed playAction passes showBubble
                                    // true and immediately false, so it still waits if a bubble is
                                    // visible.
                                    subAction.stContentInfo.stFile.localPath = localPath;
                                    subAction.stContentInfo.animationDrawable = ad;
                                    QZLog.d(PetActionPlay.TAG, "preDownloadFrameAniRes called playaction " + subAction.stContentInfo);
                                    PetActionPlay.this.playAction(model, subAction, true, false, false);
                                } else {
                                    QZLog.d(PetActionPlay.TAG, "createAnimationDrawable failed ");
                                    PetActionPlay.this.removeWattingActions(model, subAction);
                                }
                            }
                        });
                    }

                    @Override
                    public void downloadFailed(String failedUrl) {
                        // A failed download drops the action and clears the flag. The retry
                        // counter keeps its value and is not reset here.
                        QZLog.d(PetActionPlay.TAG, "downloadFailed for url : " + failedUrl);
                        PetActionPlay.this.removeWattingActions(model, actionInfo);
                        PetActionPlay.this.isDownloadingFrameAniRes = false;
                    }

                    @Override
                    public void downloadCanceled(String canceledUrl) {
                        // A cancelled download is handled the same way as a failure.
                        QZLog.d(PetActionPlay.TAG, "downloadFailed for url : " + canceledUrl);
                        PetActionPlay.this.removeWattingActions(model, actionInfo);
                        PetActionPlay.this.isDownloadingFrameAniRes = false;
                    }
                });
            }
        });
    }

    /**
     * Frame-animation bubbles need all four conditions: no chat, bubbles allowed, pet inside the
     * cover area, and no visible bubble for this model. The values are logged when any of them
     * fails.
     */
    private boolean isHasShowFrameAniBubbleEnv(PetBubble.ContentInfo info) {
        boolean isChatting = PetManager.g().isChatting();
        boolean canShowBubble = info.ownerModel.canShowBubble();
        boolean isInCoverValidArea = isInCoverValidArea(info.ownerModel);
        boolean isPetBubbleVisisable = isPetBubbleVisible(info.ownerModel);
        boolean hasEnv = !isChatting && canShowBubble && isInCoverValidArea && !isPetBubbleVisisable;
        if (!hasEnv) {
            QZLog.d(TAG, "PetManager.g().isChatting() : " + isChatting + " info.ownerModel.canShowBubble() : " + canShowBubble + " isInCoverValidArea : " + isInCoverValidArea + " isPetBubbleVisisable : " + isPetBubbleVisisable);
        }
        QZLog.d(TAG, "isHasPostFrameAniEnv: " + hasEnv);
        return hasEnv;
    }

    /**
     * True only when there is no chat, the pet is inside the cover area, bubbles are allowed, and
     * this model's bubble is currently visible. A null model gives false.
     */
    private boolean isShouldAttemptPlayAgain(PetModel model) {
        boolean isValid;
        if (model == null) {
            isValid = false;
            QZLog.d(TAG, "model is null");
        } else {
            isValid = !PetManager.g().isChatting() && isInCoverValidArea(model) && model.canShowBubble() && isPetBubbleVisible(model);
            if (!isValid) {
                QZLog.d(TAG, "isChatting : " + PetManager.g().isChatting() + " isInCoverValidArea : " + isInCoverValidArea(model) + " canShowBubble : " + model.canShowBubble() + " isPetBubbleVisible : " + isPetBubbleVisible(model));
            }
        }
        return isValid;
    }

    private boolean isDownloadingFrameAniRes() {
        return this.isDownloadingFrameAniRes;
    }

    /**
     * The cover rect from PetManager bounds the pet's Y from below. With rect.bottom 800, a posY
     * of 900 gives false while 800 gives true. A bottom of 0 accepts any Y, and a null rect or
     * model gives false.
     */
    private boolean isInCoverValidArea(PetModel model) {
        Rect rect = PetManager.g().getCoverRect();
        if (rect == null || model == null) {
            QZLog.d(TAG, "model is null : " + (model == null) + " rect is null : " + (rect == null));
            return false;
        } else if (rect.left == Integer.MAX_VALUE && rect.right == Integer.MAX_VALUE && rect.top == Integer.MAX_VALUE && rect.bottom == Integer.MAX_VALUE) {
            // a rect filled with MAX_VALUE marks an unset cover area
            return false;
        } else {
            float localY = model.getPosY();
            if (rect.bottom != 0) {
                return !(localY > ((float) rect.bottom));
            }
            return true;
        }
    }

    /**
     * Wraps the pending task in a HideBubbleCommand with the flag true, so the bubble widget runs
     * it after hiding this model's bubble.
     */
    public void hidePetBubbleImmediately(PetModel model, Runnable pendingTask) {
        HideBubbleCommand pendingRunnable = new HideBubbleCommand(model, true, pendingTask);
        this.mPetBubble.hidePetBubbleImmediately(pendingRunnable);
    }

    /**
     * Delegates to the bubble widget; manual and reason are passed through unchanged.
     */
    void hidePetBubble(PetModel model, boolean manual, String reason) {
        this.mPetBubble.hidePetBubble(model, manual, reason);
    }

    /**
     * Visibility is per model as reported by the bubble widget. playAction uses it to decide
     * between playing and queuing.
     */
    boolean isPetBubbleVisible(PetModel model) {
        return this.mPetBubble.isPetBubbleVisible(model);
    }

    /**
     * Only during a chat: the pet bubble is hidden first, and the text then goes to the chat
     * listener as a user-side bean with content type -1. The chat state and listener are checked
     * again at that point, since the chat may have ended in between.
     */
    void showChatBubble(final PetModel model, final String text) {
        if (PetManager.g().isChatting()) {
            this.mPetBubble.hidePetBubbleImmediately(new HideBubbleCommand(model, true, new Runnable() {
                @Override
                public void run() {
                    if (PetManager.g().isChatting() && PetActionPlay.this.chatEventListenerWeakReference != null && PetActionPlay.this.chatEventListenerWeakReference.get() != null) {
                        ChatBean chatBean = new ChatBean();
                        chatBean.chatContent = text;
                        chatBean.fromPet = false;
                        chatBean.iContentType = -1;
                        ((OnChatEventListener) PetActionPlay.this.chatEventListenerWeakReference.get()).onChat(chatBean);
                    }
                }
            }));
        }
    }

    /**
     * Hides the chat bubble created in attachView.
     */
    void hideChatBubble() {
        this.mChatBubble.hideChatBubble();
    }

    /**
     * Passing null clears the listener, and every forwarding method then does nothing.
     */
    void setChatEventListener(OnChatEventListener chatEventListener) {
        if (chatEventListener != null) {
            this.chatEventListenerWeakReference = new WeakReference<>(chatEventListener);
        } else {
            this.chatEventListenerWeakReference = null;
        }
    }

    /**
     * Clears the pet bubble's state when the bubble has been created; before attachView nothing
     * happens.
     */
    public void clearAll() {
        if (this.mPetBubble != null) {
            this.mPetBubble.clear();
        }
    }

    /**
     * Removes one model's state from the pet bubble widget.
     */
    void clearPetModel(PetModel model) {
        this.mPetBubble.clearPetModel(model);
    }
}
