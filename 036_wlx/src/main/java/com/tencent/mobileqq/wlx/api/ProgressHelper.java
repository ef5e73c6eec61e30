/*
 * Asks the account process for the device location through AccountBridge and caches the answer.
 * requestLocation records the isSend flag and sends a "location" command with this object as the
 * callback. onResult saves a non-empty province and city in SettingsManager, then posts onLocation
 * with the recorded flag.
 */
package com.tencent.mobileqq.wlx.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mobileqq.wlx.WlxAppInterface;
import com.tencent.mobileqq.wlx.ipc.AccountBridge;
import com.tencent.mobileqq.wlx.io.SettingsManager;
import com.tencent.mobileqq.wlx.util.HandlerUtil;

public class ProgressHelper implements AccountBridge.PublicAccountCallback {

  public interface ProgressListener {
    void onLocation(String province, String city, boolean hasResult);
  }

  private Context context;
  /**
   * Holds the flag from the latest requestLocation, so a reply to an earlier request reports the
   * newest flag.
   */
  private boolean sendResult = false;
  private ProgressListener listener;

  public ProgressHelper(ProgressListener listener) {
    this.context = WlxAppInterface.getInstance().getApplication();
    this.listener = listener;
  }

  /**
   * A null result bundle produces no listener call. Empty values are not saved but are still
   * passed to onLocation.
   */
  @Override
  public void onResult(Bundle request, Bundle result) {
    if (result != null) {
      final String province = result.getString("province");
      final String city = result.getString("city");

      SettingsManager manager = SettingsManager.getInstance();
      if (!TextUtils.isEmpty(province)) {
        manager.putString("province", province, 0);
      }
      if (!TextUtils.isEmpty(city)) {
        manager.putString("city", city, 0);
      }

      HandlerUtil.getDefaultHandler().post(new Runnable() {
        @Override
        public void run() {
          if (listener != null) {
            listener.onLocation(province, city, sendResult);
          }
        }
      });
    }
  }

  public void requestLocation(boolean isSend) {
    this.sendResult = isSend;

    Bundle bundle = new Bundle();
    bundle.putString("cmd", "location");
    // AccountBridge keeps this callback only through a WeakReference, so the helper must stay
    // strongly referenced until the reply arrives.
    AccountBridge.getInstance(context).send(bundle, this);
  }
  
}
