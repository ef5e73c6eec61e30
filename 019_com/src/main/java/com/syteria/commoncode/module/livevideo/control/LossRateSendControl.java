/*
 * Watches packet-loss samples during a live broadcast and decides, in timed stages, whether to
 * publish the feed, warn the user or end the broadcast. Callers report each sample through
 * onLossRateUpdate, which only bumps two counters. startLossRateTrace then starts a chain of
 * messages on a background handler thread; each stage turns the counters into a high-sample ratio,
 * resets them and schedules the next stage. A good ratio posts the push-feed runnable, and
 * onFeedSended moves the chain to the observation stage, which uses a separate, by default higher,
 * ratio. stopLossRateTrace, or an Activity that is gone or finishing, clears all state, and
 * finishLaunch ends the Activity on the main thread.
 */
package com.syteria.commoncode.module.livevideo.control;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.jalnovik.widget.QzoneAlertDialog;
import com.tencent.component.utils.handler.HandlerThreadFactory;

import java.lang.ref.WeakReference;

public class LossRateSendControl
  implements Handler.Callback
{
  /**
   * Volatile so the double-checked locking in getInstance never hands out a partly built instance.
   */
  private static volatile LossRateSendControl sInstance = null;
  /**
   * These initial values are always replaced in the constructor by config values. A stage counts
   * the share of samples above LossRateThreshold and compares that share against one of the two
   * ratios.
   */
  private float LossRateHighRatio = 0.7F;
  private float LossRateObserveRatio = 0.9F;
  private float LossRateThreshold = 0.5F;
  private int ObserveTimeInterval = 180000;
  private Handler mHandler;
  private boolean mIsFeedSended;
  private boolean mIsLossRateHigh;
  private boolean mIsPgc;
  /**
   * Kept as floats so the stage handlers divide in floating point. Every stage that evaluates
   * resets both counters to zero.
   */
  private float mLossRateHighCount = 0.0F;
  private float mLossRateUpdateCount = 0.0F;
  private Handler mMainHandler;
  /**
   * Only two values are used: 4214 at construction and after stop, and 4215 once tracing has
   * started.
   */
  private int mState;
  /**
   * Held weakly, so the getters return null once the runnable or Activity has been collected.
   */
  private WeakReference<Runnable> rPushFeedRunnable;
  private WeakReference<Activity> rActivity;
  /**
   * In seconds; it is multiplied by 1000 where the delayed auto-finish is posted.
   */
  private int mDissmissDialogDelayTime;

  private LossRateSendControl()
  {
    this.mIsPgc = false;
    // Starts true, and stop sets it back to true, so isLossRateHigh reports high until a stage has
    // evaluated samples.
    this.mIsLossRateHigh = true;
    this.mIsFeedSended = false;
    this.mState = 4214;
    this.rPushFeedRunnable = null;
    this.rActivity = null;
    this.mDissmissDialogDelayTime = 20;
    // Stage messages and runnables posted to this handler run on the named background thread, not
    // the UI thread.
    this.mHandler = new Handler(HandlerThreadFactory.getHandlerThread("Qzone_RealTime_HandlerThread").getLooper(), this);
    this.mMainHandler = new Handler(Looper.getMainLooper());
    // Config values are percentages, so the default 30 becomes 0.3.
    this.LossRateThreshold = ((float)LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "ilive_send_loss_rate_threshold", 30) / 100.0F);
    this.LossRateHighRatio = ((float)LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "ilive_send_high_loss_ratio_threshold", 70) / 100.0F);
    this.LossRateObserveRatio = ((float)LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "ilive_observe_high_loss_ratio_threshold", 90) / 100.0F);
    // Config is in seconds, so the default 180 becomes 180000 ms.
    this.ObserveTimeInterval = (LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "ilive_observe_time_interval", 180) * 1000);
    this.mDissmissDialogDelayTime = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "dismissWeeknetworkDialogDelayTime", 20);
    FLog.d("LossRateSendControl", "LiveStreamLine:LossRateSendControl:mDissmissDialogDelayTime=" + this.mDissmissDialogDelayTime + ",LossRateThreshold=" + this.LossRateThreshold + ",LossRateHighRatio=" + this.LossRateHighRatio + ",LossRateObserveRatio=" + this.LossRateObserveRatio + ",ObserveTimeInterval=" + this.ObserveTimeInterval);
  }

  public static LossRateSendControl getInstance()
  {
    if (sInstance == null)
    {
      synchronized (LossRateSendControl.class)
      {
        if (sInstance == null)
          sInstance = new LossRateSendControl();
      }
    }
    return sInstance;
  }

  private void setShareButtonEnable(boolean enable)
  {
  }

  /**
   * A sample counts as high only when it is strictly above the threshold; with the default 0.3, a
   * sample of exactly 0.3 adds only to the update count.
   */
  public void onLossRateUpdate(float lossRate)
  {
    if (lossRate > this.LossRateThreshold)
    {
      this.mLossRateHighCount += 1.0F;
    }
    this.mLossRateUpdateCount += 1.0F;
  }

  public void pauseLossRateTrace()
  {
    // Acts only while tracing and when sLiveType is 1. The state stays 4215, so a later
    // resumeLossRateTrace passes its state check.
    if ((this.mState == 4215) && (LiveVideoViewController.sLiveType == 1))
    {
      FLog.d("LossRateSendControl", "pauseLossRateTrace");
      this.mState = 4215;
      // Drops every pending stage and posted runnable, including a pending delayed auto-finish.
      this.mHandler.removeCallbacksAndMessages(null);
      this.mLossRateUpdateCount = 0.0F;
      this.mLossRateHighCount = 0.0F;
    }
  }

  public void resumeLossRateTrace()
  {
    if (this.mState != 4215)
    {
      FLog.d("LossRateSendControl", "state not on pause do nothing");
      return;
    }
    // If any stage is still queued, a second chain would run alongside it and evaluate the same
    // counters twice, so nothing is scheduled.
    if (this.mHandler.hasMessages(4114) || this.mHandler.hasMessages(4115) || this.mHandler.hasMessages(4116) || this.mHandler.hasMessages(4117))
    {
      FLog.d("LossRateSendControl", "stage still pending do nothing");
      return;
    }
    this.mState = 4215;
    this.mLossRateUpdateCount = 0.0F;
    this.mLossRateHighCount = 0.0F;
    FLog.d("LossRateSendControl", "resumeLossRateTrace " + this.mIsFeedSended);
    // Once the feed is sent, the trace resumes straight at the observation stage; otherwise it
    // rejoins at the 120-second stage and skips the first two.
    if (this.mIsFeedSended)
    {
      this.mHandler.sendEmptyMessageDelayed(4117, this.ObserveTimeInterval);
    }
    else
    {
      this.mHandler.sendEmptyMessageDelayed(4116, 120000L);
    }
  }

  /**
   * Runs the runnable synchronously on the caller's thread, unlike the stage handlers, which post
   * it to mHandler.
   */
  public void sendFeedIfNecessary()
  {
    if ((!this.mIsFeedSended) && (!this.mIsPgc))
    {
      Runnable runnable = getPushFeedRunnable();
      if (runnable != null)
      {
        FLog.d("LossRateSendControl", "sendFeed when necessary");
        runnable.run();
      }
    }
  }

  public void startLossRateTrace(boolean isPgc, Activity activity, int initDelayTime)
  {
    FLog.d("LossRateSendControl", "start loss rate trace");
    this.mState = 4215;
    this.mLossRateUpdateCount = 0.0F;
    this.mLossRateHighCount = 0.0F;
    this.mIsPgc = isPgc;
    this.rActivity = new WeakReference<Activity>(activity);
    // The first stage fires after initDelayTime milliseconds.
    this.mHandler.sendEmptyMessageDelayed(4114, initDelayTime);
  }

  public void stopLossRateTrace()
  {
    FLog.d("LossRateSendControl", "stopLossRate");
    this.mState = 4214;
    // Clearing all messages ends the stage chain and cancels any posted auto-finish.
    this.mHandler.removeCallbacksAndMessages(null);
    this.mIsLossRateHigh = true;
    this.mIsFeedSended = false;
    this.rPushFeedRunnable = null;
    this.rActivity = null;
    this.mLossRateUpdateCount = 0.0F;
    this.mLossRateHighCount = 0.0F;
  }

  public boolean isLossRateHigh()
  {
    return this.mIsLossRateHigh;
  }

  public void onFeedSended()
  {
    FLog.d("LossRateSendControl", "onFeedSended " + this.mIsLossRateHigh + ", state " + this.mState);
    // Records the send unless tracing is stopped.
    if (this.mState != 4214)
      this.mIsFeedSended = true;
    if (this.mState == 4215)
    {
      // Restarts the chain at the observation stage with fresh counters. Clearing the runnable
      // reference means no stage can post the feed a second time.
      this.mHandler.removeCallbacksAndMessages(null);
      this.rPushFeedRunnable = null;
      this.mLossRateUpdateCount = 0.0F;
      this.mLossRateHighCount = 0.0F;
      this.mHandler.sendEmptyMessageDelayed(4117, this.ObserveTimeInterval);
    }
  }

  public void setPushFeedRunnable(Runnable runnable)
  {
    this.rPushFeedRunnable = new WeakReference<Runnable>(runnable);
  }

  public Runnable getPushFeedRunnable()
  {
    WeakReference<Runnable> runnableRef = this.rPushFeedRunnable;
    return runnableRef != null ? runnableRef.get() : null;
  }

  public Activity getActivity()
  {
    WeakReference<Activity> activityRef = this.rActivity;
    return activityRef != null ? activityRef.get() : null;
  }

  /**
   * Runnables posted with mHandler.post are dispatched directly by Handler and never reach this
   * method; only the four stage codes do.
   */
  public boolean handleMessage(Message msg)
  {
    Activity activity = getActivity();
    // With no usable Activity, the trace stops and no further stage is scheduled.
    if ((activity == null) || (activity.isFinishing()))
    {
      FLog.w("LossRateSendControl", "Activity is Finishing");
      stopLossRateTrace();
      return false;
    }
    // Staged loss rate checks: initial, 10s, 120s, then periodic observation
    switch (msg.what)
    {
    case 4114:
      handleMsgSended5S();
      break;
    case 4115:
      handleMsgSended10S();
      break;
    case 4116:
      handleMsgSended120S();
      break;
    case 4117:
      handleMsgSendedObserve();
      break;
    default:
      break;
    }
    return false;
  }

  private void handleMsgSended10S()
  {
    float lossRateCount = this.mLossRateUpdateCount;
    float lossRateHighCount = this.mLossRateHighCount;
    // With no samples, this returns without scheduling the next stage, so the chain ends until a
    // resume or restart.
    if (lossRateCount <= 0.0F)
    {
      FLog.w("LossRateSendControl", "handleMsgSended10S loss rate update count " + lossRateCount);
      return;
    }
    if (this.mIsFeedSended)
    {
      FLog.w("LossRateSendControl", "handleMsgSended10S feed sended ");
      return;
    }
    // Example: 10 updates with 8 above the threshold give 0.8, which is above the default 0.7, so
    // loss is high.
    if (lossRateHighCount / lossRateCount > this.LossRateHighRatio)
      this.mIsLossRateHigh = true;
    else
      this.mIsLossRateHigh = false;
    FLog.d("LossRateSendControl", "handleMsgSended10S loss rate " + lossRateCount + ", high count " + lossRateHighCount + ", isLossHigh " + this.mIsLossRateHigh);
    setShareButtonEnable(!this.mIsLossRateHigh);
    Runnable runnable = getPushFeedRunnable();
    // The feed is posted only when loss is low; high loss waits for the 120-second stage.
    if ((runnable != null) && (!this.mIsLossRateHigh))
      this.mHandler.post(runnable);
    this.mLossRateHighCount = 0.0F;
    this.mLossRateUpdateCount = 0.0F;
    this.mHandler.sendEmptyMessageDelayed(4116, 120000L);
  }

  private void handleMsgSended120S()
  {
    float lossRateCount = this.mLossRateUpdateCount;
    float lossRateHighCount = this.mLossRateHighCount;
    if (lossRateCount <= 0.0F)
    {
      FLog.w("LossRateSendControl", "handleMsgSended120S loss rate update count " + lossRateCount);
      return;
    }
    if (this.mIsFeedSended)
    {
      FLog.w("LossRateSendControl", "handleMsgSended120S feed sended ");
      return;
    }
    if (lossRateHighCount / lossRateCount > this.LossRateHighRatio)
    {
      this.mIsLossRateHigh = true;
    }
    else
    {
      this.mIsLossRateHigh = false;
    }
    // At this stage, high loss shows the finish dialog for a PGC broadcast and the alert with a
    // continue choice otherwise. Low loss posts the feed.
    if (this.mIsLossRateHigh)
    {
      if (this.mIsPgc)
        showWeakNetworkFinishDialog();
      else
        showWeakNetworkAlert();
    }
    else
    {
      Runnable runnable = getPushFeedRunnable();
      if (runnable != null)
        this.mHandler.post(runnable);
    }
    FLog.d("LossRateSendControl", "handleMsgSended 120s loss rate " + lossRateCount + ", high count " + lossRateHighCount + ", isLossHigh " + this.mIsLossRateHigh);
    this.mLossRateHighCount = 0.0F;
    this.mLossRateUpdateCount = 0.0F;
    this.mHandler.sendEmptyMessageDelayed(4117, this.ObserveTimeInterval);
  }

  private void handleMsgSended5S()
  {
    float lossRateCount = this.mLossRateUpdateCount;
    float lossRateHighCount = this.mLossRateHighCount;
    if (lossRateCount <= 0.0F)
    {
      FLog.w("LossRateSendControl", "handleMsgSended5S loss rate update count " + lossRateCount);
      return;
    }
    if (this.mIsFeedSended)
    {
      FLog.w("LossRateSendControl", "handleMsgSended5S feed sended ");
      return;
    }
    // The first stage only classifies the loss and never posts the feed or shows a dialog.
    if (lossRateHighCount / lossRateCount > this.LossRateHighRatio)
      this.mIsLossRateHigh = true;
    else
      this.mIsLossRateHigh = false;
    setShareButtonEnable(!this.mIsLossRateHigh);
    FLog.d("LossRateSendControl", "handleMsgSended5S loss rate " + lossRateCount + ", high count " + lossRateHighCount + ", isLossHigh " + this.mIsLossRateHigh);
    this.mLossRateHighCount = 0.0F;
    this.mLossRateUpdateCount = 0.0F;
    this.mHandler.sendEmptyMessageDelayed(4115, 10000L);
  }

  private void handleMsgSendedObserve()
  {
    float lossRateCount = this.mLossRateUpdateCount;
    float lossRateHighCount = this.mLossRateHighCount;
    if (lossRateCount <= 0.0F)
    {
      FLog.w("LossRateSendControl", "handleMsgSended observe loss rate update count " + lossRateCount);
      return;
    }
    // After the feed is sent, the observation ratio (default 0.9) applies. Before that, the 0.7
    // ratio applies, e.g. 85 high out of 100 counts as high before the send but not after.
    float ratio;
    if (this.mIsFeedSended)
      ratio = this.LossRateObserveRatio;
    else
      ratio = this.LossRateHighRatio;
    if (lossRateHighCount / lossRateCount > ratio)
      this.mIsLossRateHigh = true;
    else
      this.mIsLossRateHigh = false;
    FLog.d("LossRateSendControl", "handleMsgSend observe feed is sended " + this.mIsFeedSended + ", is high " + this.mIsLossRateHigh);
    // After the send, only high loss acts, by showing the finish dialog. Before the send, only low
    // loss acts, by posting the feed.
    if (this.mIsFeedSended)
    {
      if (this.mIsLossRateHigh)
        showWeakNetworkFinishDialog();
    }
    else if (!this.mIsLossRateHigh)
    {
      setShareButtonEnable(!this.mIsLossRateHigh);
      Runnable runnable = getPushFeedRunnable();
      if (runnable != null)
        this.mHandler.post(runnable);
    }
    this.mLossRateHighCount = 0.0F;
    this.mLossRateUpdateCount = 0.0F;
    // Observation repeats every ObserveTimeInterval for as long as the Activity stays alive.
    this.mHandler.sendEmptyMessageDelayed(4117, this.ObserveTimeInterval);
  }

  private void showWeakNetworkAlert()
  {
    Activity activity = getActivity();
    if (activity == null)
    {
      FLog.w("LossRateSendControl", "showWeakNetwork activity is null");
      return;
    }
    FLog.d("LossRateSendControl", "LiveStreamLine:showWeakNetworkAlert");
    QzoneAlertDialog.Builder builder = new QzoneAlertDialog.Builder(activity);
    // The title and message advise that the network is too poor for normal live streaming and
    // suggest restarting on a better network.
    builder.setTitle("直播建议");
    builder.setMessage("当前网络较差，无法正常直播，建议切换到良好网络环境后重新发起直播");
    builder.setNegativeButton("结束", new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int which)
      {
        FLog.d("LossRateSendControl", "LiveStreamLine:showWeakNetworkAlert:finish reportDc00321:[1,7,39,1]");
        LiveReporter.getInstance().reportToDC00321(1, "7", "39", "1", null, false, false);
        dialog.dismiss();
        // Ending reports a different value than continuing, then closes the Activity through
        // finishLaunch.
        LossRateSendControl.this.finishLaunch();
      }
    });
    builder.setPositiveButton("继续", new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int which)
      {
        FLog.d("LossRateSendControl", "LiveStreamLine:showWeakNetworkAlert:continue reportDc00321:[1,7,39,2]");
        LiveReporter.getInstance().reportToDC00321(1, "7", "39", "2", null, false, false);
        // Continuing only dismisses the dialog; the observation stage scheduled by the 120-second
        // handler keeps running.
        dialog.dismiss();
      }
    });
    builder.setStyle(11);
    // The dialog cannot be dismissed by back or an outside touch, so the user must pick one of the
    // two buttons.
    builder.setCancelable(false);
    builder.setCancelableOnTouchOutside(false);
    builder.create().show();
  }

  private void showWeakNetworkFinishDialog()
  {
    Activity activity = getActivity();
    if (activity == null)
    {
      FLog.w("LossRateSendControl", "showWeakNetwork activity is null");
      return;
    }
    FLog.d("LossRateSendControl", "showWeakNetworkFinishDialog");
    QzoneAlertDialog.Builder builder = new QzoneAlertDialog.Builder(activity);
    builder.setTitle("直播建议");
    builder.setMessage("当前网络较差，无法正常直播，建议切换到良好网络环境后重新发起直播");
    builder.setNegativeButton("结束", new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int which)
      {
        FLog.d("LossRateSendControl", "LiveStreamLine:showWeakNetworkFinishDialog:finish reportDc00321:[1,7,39,3]");
        LiveReporter.getInstance().reportToDC00321(1, "7", "39", "3", null, false, false);
        LossRateSendControl.this.finishLaunch();
        dialog.dismiss();
      }
    });
    // Ends the live session automatically after the configured delay
    this.mHandler.postDelayed(new Runnable()
    {
      // Posted on mHandler, so stopLossRateTrace or onFeedSended clears it before it fires; with
      // the default 20 it runs after 20000 ms.
      public void run()
      {
        LossRateSendControl.this.finishLaunch();
      }
    }
    , this.mDissmissDialogDelayTime * 1000);
    builder.setStyle(11);
    builder.setCancelable(false);
    builder.setCancelableOnTouchOutside(false);
    builder.create().show();
  }

  private void finishLaunch()
  {
    // Posted to the main looper because finishLaunch can be called from a dialog click or from the
    // background handler thread.
    this.mMainHandler.post(new Runnable()
    {
      public void run()
      {
        Activity activity = LossRateSendControl.this.getActivity();
        // stopLossRateTrace clears the Activity reference, so a second finishLaunch, e.g. a button
        // click followed by the delayed auto-finish, finds null and does nothing.
        if (activity != null)
        {
          FLog.d("LossRateSendControl", "finishLaunch");
          // The trace stops before the camera is turned off and the Activity finishes, so no stage
          // can fire during shutdown.
          LossRateSendControl.this.stopLossRateTrace();
          QavsdkControl qavsdkControl = QavsdkControl.getInstance(LossRateSendControl.this.getActivity());
          qavsdkControl.toggleEnableCamera(false, false);
          activity.finish();
        }
      }
    });
  }
}
