/*
 * Queues praise animation requests and plays them one at a time on a single PraiseAnimationView
 * that is lazily added to a host RelativeLayout, playing a matching sound as each animation
 * starts. playAnimation enqueues an item and calls currentPraiseFinish, which starts the head of
 * the queue unless an untimed-out animation is still running. The shared listener's onAnimationEnd
 * calls currentPraiseFinish again, so finished animations chain to the next queued one.
 * setContainerView must come before playAnimation, because without a container the view is never
 * created and items are dropped. Sound depends on void mode, the foreground flag and a minimum gap
 * between sounds, and release tears everything down and drops the singleton.
 */
package com.syteria.commoncode.module.livevideo.animation.praise;

import android.view.View;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.FenvoTecVideoConst;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftService;
import com.syteria.commoncode.module.livevideo.ui.FenvoTecVideoHelper;
import com.syteria.commoncode.module.livevideo.ui.QzonePersonalCardDialog;
import com.syteria.commoncode.module.livevideo.widget.PraiseAnimationView;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.mobileqq.utils.ViewUtils;

import java.io.IOException;
import java.util.LinkedList;

/**
 * State is held in a process-wide instance reached through getInstance, so every caller shares one
 * queue, one view and one MediaPlayer.
 */
public class PraiseManager
{
  public static final boolean DEBUG = false;
  static PraiseManager INSTANCE;
  static Object mLock = new Object();
  private RelativeLayout mContainer;
  /**
   * Set once when the view is built. release does not reset it, but release also clears INSTANCE,
   * so the next getInstance starts from false.
   */
  private boolean mContainerInited = false;
  PraiseAnimation mCurrentPraiseAnimation;
  String mLastPlayedSoundPath;
  private long mLastPlaySoundTime = 0L;
  /**
   * Queue length limit read from config; see the trimming in playAnimation.
   */
  private int mMaxAnimationQueueSize = 0;
  /**
   * Minimum milliseconds between sounds for items without cancelBefore, measured from the moment
   * the last sound actually started.
   */
  private int mMaxTimeGapForPlaySound = 5000;
  MediaPlayer mMediaPlayer;
  PraiseAnimation.OnPraiseAnimationListener mOnPraiseAnimationListener;
  LinkedList<PraiseAnimationEntityItem> mPraiseAnimationList;
  private FenvoTecVideoHelper mHelper;

  /**
   * While true, playAnimation ignores new items; setRejectedMode(true) also empties the queue but
   * leaves a running animation alone.
   */
  private volatile boolean mRejectedMode = false;
  /**
   * Target coordinates are passed to every PraiseAnimation.start; they are read when an animation
   * starts, not when the item is queued.
   */
  private int mTargetLeftBottomX;
  private int mTargetLeftBottomY;
  PraiseAnimationView mTargetView;
  private boolean mVoidMode = false;
  private boolean mIsForeground = true;
  private int profileLevel = 0;

  /**
   * Both limits come from config, and any value of zero or below falls back, e.g. a configured
   * queue size of 0 becomes 50.
   */
  private PraiseManager()
  {
    this.mPraiseAnimationList = new LinkedList<PraiseAnimationEntityItem>();
    this.mMaxTimeGapForPlaySound = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "PraiseSoundGap", 5000);
    this.mMaxAnimationQueueSize = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "PraiseAnimationQueueMaxSize", 50);
    if (this.mMaxTimeGapForPlaySound <= 0)
      this.mMaxTimeGapForPlaySound = 5000;
    if (this.mMaxAnimationQueueSize <= 0)
      this.mMaxAnimationQueueSize = 50;
  }

  public static void log(String msg)
  {
    FLog.i("PraiseManager", msg);
  }

  public static void logE(String msg)
  {
    FLog.e("PraiseManager", msg);
  }

  /**
   * Double-checked creation under mLock builds the instance on first use and again after release
   * has cleared it.
   */
  public static PraiseManager getInstance()
  {
    if (INSTANCE == null)
      synchronized (mLock)
      {
        if (INSTANCE == null)
          INSTANCE = new PraiseManager();
      }
    return INSTANCE;
  }

  public void setContainerView(RelativeLayout container)
  {
    this.mContainer = container;
  }

  /**
   * Builds the view at most once and only after a container is set. It starts invisible, and its
   * click callback forwards the tapped uid to clickPraiseCard.
   */
  public void initPraiseAnimationView()
  {
    if ((this.mContainerInited) || (this.mContainer == null))
      return;
    this.mContainerInited = true;
    this.mTargetView = new PraiseAnimationView(this.mContainer.getContext());
    this.mTargetView.registerClickListener(new PraiseAnimationView.onClickListener()
    {
      public void onClick(String uid)
      {
        PraiseManager.this.clickPraiseCard(uid);
      }
    });
    this.mTargetView.setVisibility(View.INVISIBLE);
    this.mContainer.addView(this.mTargetView);
  }

  public void setRejectedMode(boolean reject)
  {
    this.mRejectedMode = reject;
    if ((this.mRejectedMode) && (this.mPraiseAnimationList != null) && (this.mPraiseAnimationList.size() > 0))
      this.mPraiseAnimationList.clear();
    log(String.format("setRejectedMode, reject=%s", Boolean.valueOf(this.mRejectedMode)));
  }

  public void playAnimation(PraiseAnimationEntityItem item)
  {
    if ((item == null) || (this.mRejectedMode))
      return;
    String sourceId = item.sourceId;
    boolean cancelBefore = item.cancelBefore;
    // If no container has been set, the view stays unbuilt, mContainerInited stays false and the
    // item is dropped by the check below.
    initPraiseAnimationView();
    if ((!this.mContainerInited) || (TextUtils.isEmpty(sourceId)))
      return;
    // Cancelling marks the running animation canceled, so its onAnimationEnd does not advance the
    // queue, and the call at the end of this method starts the new item instead.
    if ((cancelBefore) && (this.mCurrentPraiseAnimation != null) && (this.mCurrentPraiseAnimation.isRunning()))
      this.mCurrentPraiseAnimation.cancel();
    // Trimming drops the oldest entries until the size equals the limit, and the add below then
    // leaves it one over, e.g. with limit 50 a queue of 51 goes to 50 and then back to 51.
    if (this.mPraiseAnimationList.size() > this.mMaxAnimationQueueSize)
    {
      log(String.format("playAnimation: too much item in queue size, size=%s, maxQueueSize=%s", Integer.valueOf(this.mPraiseAnimationList.size()), Integer.valueOf(this.mMaxAnimationQueueSize)));
      while (this.mPraiseAnimationList.size() > this.mMaxAnimationQueueSize)
        this.mPraiseAnimationList.pollFirst();
    }
    // items that cancel the running animation jump to the front of the queue
    if (cancelBefore)
      this.mPraiseAnimationList.addFirst(item);
    else
      this.mPraiseAnimationList.addLast(item);
    // The argument is not read by currentPraiseFinish, so null is enough to trigger a start
    // attempt.
    currentPraiseFinish(null);
  }

  /**
   * Returns false when the queue is empty or a running animation has not timed out. Otherwise it
   * dequeues the head item, starts it if it has a source id and returns true.
   */
  public boolean currentPraiseFinish(PraiseAnimation praiseAnimation)
  {
    boolean started = false;
    if ((this.mPraiseAnimationList == null) || (this.mPraiseAnimationList.size() <= 0))
      return started;
    // a running animation blocks the queue unless it has timed out
    if ((this.mCurrentPraiseAnimation != null) && (this.mCurrentPraiseAnimation.isRunning()))
    {
      if (!this.mCurrentPraiseAnimation.isTimeOut())
        return started;
      this.mCurrentPraiseAnimation.cancel();
      log(String.format("currentPraiseFinish: timeout, cancel current animation is playing, sourceId=%s", this.mCurrentPraiseAnimation.getSourceId()));
    }
    PraiseAnimationEntityItem item = this.mPraiseAnimationList.pollFirst();
    if (item == null)
    {
      currentPraiseFinish(null);
      return started;
    }
    String sourceId = item.sourceId;
    if (!TextUtils.isEmpty(sourceId))
    {
      // One listener is created lazily and reused by every later animation.
      if (this.mOnPraiseAnimationListener == null)
        this.mOnPraiseAnimationListener = new PraiseAnimation.OnPraiseAnimationListener()
        {
          public void onAnimationCancel(PraiseAnimation animation, String sourceId)
          {
          }

          public void onAnimationEnd(PraiseAnimation animation, String sourceId)
          {
            // Only animations that ended normally pull the next item, because whoever cancelled an
            // animation is already starting the next one.
            if (!animation.isCanceled())
              PraiseManager.this.currentPraiseFinish(animation);
          }

          public void onAnimationStart(PraiseAnimation animation, String sourceId)
          {
            // The item's cancelBefore flag is forwarded so that such items may skip the sound gap
            // and interrupt a playing sound.
            PraiseManager.this.playSound(sourceId, animation.isCancelBefore());
          }
        };
      // Each item gets a new PraiseAnimation on the same shared view, sized from the container's
      // current height and width.
      this.mCurrentPraiseAnimation = new PraiseAnimation(this.mTargetView, this.mContainer.getHeight(), this.mContainer.getWidth());
      this.mCurrentPraiseAnimation.setOnPraiseAnimationListener(this.mOnPraiseAnimationListener);
      this.mCurrentPraiseAnimation.start(item, this.mTargetLeftBottomX, this.mTargetLeftBottomY);
      log(String.format("currentPraiseFinish: play next animation, sourceId=%s,list size=%s", item, Integer.valueOf(this.mPraiseAnimationList.size())));
      LiveReporter.getInstance().reportToDC00321(2, "8", "64", "", null, false, false);
    }
    else
    {
      logE("currentPraiseFinish, how can this happens, source id is empty");
    }
    started = true;
    return started;
  }

  /**
   * Checks run in this order: mute or background state, then the time gap, then whether a sound
   * path exists. Playback itself begins asynchronously in onPrepared.
   */
  public void playSound(String sourceId, boolean cancelBefore)
  {
    if (!canPlaySound())
    {
      log(String.format("playSound: can not play, in void mode or in background,list size=%s,mVoidMode=%s,mIsForeground=%s", Integer.valueOf(this.mPraiseAnimationList.size()), Boolean.valueOf(this.mVoidMode), Boolean.valueOf(this.mIsForeground)));
      return;
    }
    // For example, with a 5000 ms gap and the last sound started at 10000, a request at 13000
    // gives 3000, which is under 5000, so the request is skipped unless cancelBefore is set.
    if ((!cancelBefore) && (System.currentTimeMillis() - this.mLastPlaySoundTime < this.mMaxTimeGapForPlaySound))
      return;
    String soundPath = RewardGiftService.getInstance().getPraiseSoundPath(sourceId);
    if (TextUtils.isEmpty(soundPath))
      return;
    LiveReporter.getInstance().reportToDC00321(2, "8", "65", "", null, false, false);
    // The player and its listeners are created once and reused across calls until release.
    if (this.mMediaPlayer == null)
    {
      this.mMediaPlayer = new MediaPlayer();
      this.mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
      {
        public void onPrepared(MediaPlayer mp)
        {
          // The state is checked again because preparation is asynchronous, and void mode or
          // background state may have changed in the meantime.
          if ((mp != null) && (PraiseManager.this.canPlaySound()))
          {
            // The gap timer starts only when playback actually begins, so a sound that never
            // prepares does not hold back later ones.
            PraiseManager.this.mLastPlaySoundTime = System.currentTimeMillis();
            mp.start();
          }
        }
      });
      this.mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
      {
        public boolean onError(MediaPlayer mp, int what, int extra)
        {
          return true;
        }
      });
    }
    // An ordinary item never interrupts a sound that is still playing, while a cancelBefore item
    // stops it and replaces it.
    if ((!cancelBefore) && (this.mMediaPlayer.isPlaying()))
      return;
    if (this.mMediaPlayer.isPlaying())
      this.mMediaPlayer.stop();
    // Resetting returns the player to its idle state, which setDataSource requires whatever the
    // previous state was.
    this.mMediaPlayer.reset();
    try
    {
      this.mLastPlayedSoundPath = soundPath;
      this.mMediaPlayer.setDataSource(soundPath);
      this.mMediaPlayer.prepareAsync();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  public void setPraiseTargetLeftBottomX(int targetX)
  {
    this.mTargetLeftBottomX = targetX;
  }

  public void setPraiseTargetLeftBottomY(int targetY)
  {
    // The stored Y is raised by one dp, converted to pixels for the current display.
    this.mTargetLeftBottomY = (targetY - ViewUtils.dpToPx(1.0F));
  }

  public void setFenvoTecHelper(FenvoTecVideoHelper helper)
  {
    this.mHelper = helper;
  }

  /**
   * A card opens only when the helper is a LiveVideoViewController with room info, a non-empty
   * user id and a non-empty room id. The card mode depends on whether the current user is the
   * launch user.
   */
  public void clickPraiseCard(String userId)
  {
    if (!(this.mHelper instanceof LiveVideoViewController))
      return;
    boolean isLauncher = this.mHelper.isLaunchUser();
    LiveShowRoomInfo roomInfo = this.mHelper.getLiveShowRoomInfo();
    if (roomInfo == null)
      return;
    String roomId = roomInfo.roomID;
    if ((TextUtils.isEmpty(userId)) || (TextUtils.isEmpty(roomId)))
      return;
    int mode = isLauncher ? FenvoTecVideoConst.PERSONAL_CARD_MODE_ANCHOR_2_VIEWER : FenvoTecVideoConst.PERSONAL_CARD_MODE_VIEWER_2_VIEWER;
    QzonePersonalCardDialog dialog = new QzonePersonalCardDialog((LiveVideoViewController)this.mHelper, mode);
    dialog.getProfileData(userId, roomId);
    dialog.show();
  }

  public boolean canPlaySound()
  {
    return (!this.mVoidMode) && (this.mIsForeground);
  }

  public boolean canPlayInteractVideo()
  {
    return this.mIsForeground;
  }

  public boolean isForeground()
  {
    return this.mIsForeground;
  }

  public void setVoidMode(boolean isVoid)
  {
    this.mVoidMode = isVoid;
  }

  public void setIsForeground(boolean foreground)
  {
    this.mIsForeground = foreground;
  }

  /**
   * Stops the current animation and empties the queue, but keeps the view, the container and the
   * configuration so that playback can resume.
   */
  public void clearAllAnimationAndSound()
  {
    if (this.mCurrentPraiseAnimation != null)
    {
      if (this.mCurrentPraiseAnimation.isRunning())
        this.mCurrentPraiseAnimation.cancel();
      this.mCurrentPraiseAnimation = null;
    }
    if ((this.mPraiseAnimationList != null) && (this.mPraiseAnimationList.size() > 0))
      this.mPraiseAnimationList.clear();
    // The player is reset but kept so it can be reused. Only release() frees it.
    if (this.mMediaPlayer != null)
      this.mMediaPlayer.reset();
  }

  /**
   * Clears playback first, then frees the player and detaches the view, and finally clears
   * INSTANCE so that the next getInstance builds a fresh manager that reads its config again.
   */
  public void release()
  {
    clearAllAnimationAndSound();
    if (this.mMediaPlayer != null)
    {
      this.mMediaPlayer.release();
      this.mMediaPlayer = null;
    }
    if ((this.mContainer != null) && (this.mTargetView != null))
    {
      this.mTargetView.cleanAnimationDrawable();
      this.mContainer.removeView(this.mTargetView);
      this.mTargetView = null;
      this.mContainer = null;
    }
    if (this.mHelper != null)
      this.mHelper = null;
    INSTANCE = null;
  }

  /**
   * One queued request: sourceId selects the animation and sound, and cancelBefore makes it
   * preempt the running animation and jump the queue.
   */
  public static class PraiseAnimationEntityItem
  {
    public boolean cancelBefore = false;
    public String nickName;
    public int profileLevel;
    public String sourceId;
    public String uid;

    public PraiseAnimationEntityItem()
    {
    }

    /**
     * Items built with this constructor never preempt, because cancelBefore is false.
     */
    public PraiseAnimationEntityItem(String sourceId, String nickName, String uid, int profileLevel)
    {
      this(sourceId, nickName, uid, false, profileLevel);
    }

    public PraiseAnimationEntityItem(String sourceId, String nickName, String uid, boolean cancelBefore, int profileLevel)
    {
      this.sourceId = sourceId;
      this.nickName = nickName;
      this.uid = uid;
      this.cancelBefore = cancelBefore;
      this.profileLevel = profileLevel;
    }

    /**
     * profileLevel is not part of this text.
     */
    public String toString()
    {
      return new StringBuilder().append("PraiseAnimationEntityItem{sourceId='").append(this.sourceId).append('\'').append(", nickName='").append(this.nickName).append('\'').append(", uid='").append(this.uid).append('\'').append(", cancelBefore=").append(this.cancelBefore).append('}').toString();
    }
  }
}
