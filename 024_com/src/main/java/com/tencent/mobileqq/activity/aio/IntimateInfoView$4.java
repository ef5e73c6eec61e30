/*
 * Reads the intimate info for the view's friend from the manager with id 323, stores it on the
 * view and sends it to the view's handler as message 0. It then preloads the manager's cache with
 * the configured first and second ids. Nothing runs when app is null or friendUin is empty. A null
 * info skips the store and the message, but the cache is still preloaded.
 */
package com.tencent.mobileqq.activity.aio;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.mobileqq.data.IntimateInfo;
import com.tencent.qphone.base.util.QLog;

import unnamed.IntimateConfigHelper;
import unnamed.IntimateInfoManager;
import unnamed.IntimateInfoView;

public class IntimateInfoView$4
  implements Runnable
{
  final IntimateInfoView this$0;
  
  public IntimateInfoView$4(IntimateInfoView paramIntimateInfoView)
  {
    this.this$0 = paramIntimateInfoView;
  }
  
  public void run()
  {
    if ((this.this$0.app != null) && (!TextUtils.isEmpty(this.this$0.friendUin)))
    {
      IntimateInfoManager localIntimateInfoManager = (IntimateInfoManager)this.this$0.app.getManager(323);
      IntimateInfo localIntimateInfo = localIntimateInfoManager.getIntimateInfo(this.this$0.friendUin);
      if (localIntimateInfo != null)
      {
        IntimateInfoView.setIntimateInfo(this.this$0, localIntimateInfo);
        Message localMessage = IntimateInfoView.getHandler(this.this$0).obtainMessage();
        // what 0 tells the handler that obj holds the loaded IntimateInfo.
        localMessage.what = 0;
        localMessage.obj = localIntimateInfo;
        IntimateInfoView.getHandler(this.this$0).sendMessage(localMessage);
      }
      localIntimateInfoManager.preloadCache(IntimateConfigHelper.getConfig().firstId, IntimateConfigHelper.getConfig().secondId);
      if (QLog.isColorLevel()) {
        // The logged info may be null when nothing was stored for this friend.
        QLog.d("intimate_relationship", 2, String.format("init cache friendUin: %s, intimateInfo: %s", new Object[] { this.this$0.friendUin, localIntimateInfo }));
      }
    }
  }
}
