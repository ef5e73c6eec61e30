/*
 * Sends app-wide broadcasts through one lazily created instance that keeps the application context
 * from BaseApplication. Every public send method funnels into sendBroadcast, which builds an
 * Intent from an action and an optional Bundle of extras and sends it with an optional receiver
 * permission.
 */
package com.syteria.util.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.qphone.base.util.BaseApplication;

public class BroadcastManager {

  private Context context;

  private static BroadcastManager mInstance;
  private static final String PERMISSION_CALL_MENU = "com.tencent.permission.callmenu";
  /**
   * Lock object for the one-time creation in get().
   */
  private static Object mLock = new Object();

  /**
   * The second null check inside the lock stops two threads that both saw null from each creating
   * an instance.
   */
  public static BroadcastManager get() {
    if (mInstance == null) {
      synchronized (mLock) {
        if (mInstance == null) {
          mInstance = new BroadcastManager();
        }
      }
    }
    return mInstance;
  }

  private BroadcastManager() {
    context = BaseApplication.getContext();
  }

  public void sendExitAppBroadcast() {
    sendAction("com.tencent.qzone.intent.action.EXIT_APP");
  }

  // 抽出来的发送广播的方法，给后继的方法使用
  public void sendBroadcast(String action, String permission, Bundle bundle) {
    if ((!TextUtils.isEmpty(action)) || context == null) {
      Intent intent = new Intent();
      intent.setAction(action);
      if (bundle != null) {
        intent.putExtras(bundle);
      }
      // A null permission means receivers need no permission to get the broadcast.
      context.sendBroadcast(intent, permission);
    }
  }

  /**
   * Receivers read the feed type from the int extra "clean_unread_feed_type".
   */
  public void sendCleanUnreadCount(int feed_type) {
    Bundle bundle = new Bundle();
    bundle.putInt("clean_unread_feed_type", feed_type);
    sendBroadcast("com.tencent.qzone.cleanunreadcount", null, bundle);
  }

  /**
   * Sends the bare action with no extras and no receiver permission.
   */
  public void sendAction(String action) {
    sendBroadcast(action, null, null);
  }
}
