/*
 * Declares per-activity callbacks for three activities: gift praise select, live video and reward
 * gift. Each method mirrors a platform Activity callback and takes the hosting Activity as its
 * first argument, so one implementation can tell which instance called. Across the groups, create
 * receives the saved-state Bundle and result receives requestCode, resultCode and the result
 * Intent. Key and touch callbacks return a boolean, as Activity.onKeyDown and onTouchEvent do.
 */
package com.syteria.proxy.livevideocomponent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.component.utils.event.Event;

public abstract interface ILiveVideoEntryPageUI
{
  public abstract void onGiftPraiseSelectActivityCreate(Activity activity, Bundle savedInstanceState);

  public abstract void onGiftPraiseSelectActivityDestroy(Activity activity);

  public abstract void onGiftPraiseSelectActivityFinish(Activity activity);

  /**
   * Key and touch hooks return boolean like their platform counterparts; the other callbacks
   * return nothing.
   */
  public abstract boolean onGiftPraiseSelectActivityKeyDown(Activity activity, int keyCode, KeyEvent event);

  public abstract void onGiftPraiseSelectActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

  public abstract void onGiftPraiseSelectActivityResume(Activity activity);

  public abstract boolean onGiftPraiseSelectActivityTouchEvent(Activity activity, MotionEvent event);

  public abstract void onGiftPraiseSelectActivityWindowFocusChanged(Activity activity, boolean hasFocus);

  public abstract void onLiveVideoActivityCreate(Activity activity, Bundle savedInstanceState);

  public abstract void onLiveVideoActivityDestroy(Activity activity);

  /**
   * Only the live-video group has a dispatch-touch hook in addition to its touch-event hook.
   */
  public abstract boolean onLiveVideoActivityDispatchTouchEvent(Activity activity, MotionEvent event);

  /**
   * The live-video and reward-gift groups receive Event objects through their EventUIThread
   * methods; the gift praise select group has no such method.
   */
  public abstract void onLiveVideoActivityEventUIThread(Activity activity, Event event);

  public abstract void onLiveVideoActivityFinish(Activity activity);

  public abstract boolean onLiveVideoActivityKeyDown(Activity activity, int keyCode, KeyEvent event);

  /**
   * New-intent, pause, start and stop callbacks exist only for the live-video group; the other two
   * groups cover create, resume, result, input, focus, finish and destroy.
   */
  public abstract void onLiveVideoActivityNewIntent(Activity activity, Intent intent);

  public abstract void onLiveVideoActivityPause(Activity activity);

  public abstract void onLiveVideoActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

  public abstract void onLiveVideoActivityResume(Activity activity);

  public abstract void onLiveVideoActivityStart(Activity activity);

  public abstract void onLiveVideoActivityStop(Activity activity);

  public abstract boolean onLiveVideoActivityTouchEvent(Activity activity, MotionEvent event);

  public abstract void onLiveVideoActivityWindowFocusChanged(Activity activity, boolean hasFocus);

  public abstract void onRewardGiftActivityCreate(Activity activity, Bundle savedInstanceState);

  public abstract void onRewardGiftActivityDestroy(Activity activity);

  public abstract void onRewardGiftActivityEventUIThread(Activity activity, Event event);

  public abstract void onRewardGiftActivityFinish(Activity activity);

  public abstract boolean onRewardGiftActivityKeyDown(Activity activity, int keyCode, KeyEvent event);

  public abstract void onRewardGiftActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

  public abstract void onRewardGiftActivityResume(Activity activity);

  public abstract boolean onRewardGiftActivityTouchEvent(Activity activity, MotionEvent event);

  public abstract void onRewardGiftActivityWindowFocusChanged(Activity activity, boolean hasFocus);
}
