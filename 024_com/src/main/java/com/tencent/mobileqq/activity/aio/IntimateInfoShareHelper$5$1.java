/*
 * Reports the outcome of saving the share image on the UI thread. On success it broadcasts a
 * media-scanner request for the saved file and shows a success toast. On failure it shows an error
 * toast.
 */
package com.tencent.mobileqq.activity.aio;

import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.widget.QQToast;

import unnamed.IntimateInfoShareHelper;

class IntimateInfoShareHelper$5$1
  implements Runnable
{
  final IntimateInfoShareHelper$5 outer;
  final boolean success;
  final String path;
  
  IntimateInfoShareHelper$5$1(IntimateInfoShareHelper$5 paramOuter, boolean paramBoolean, String paramString)
  {
    this.outer = paramOuter;
    this.success = paramBoolean;
    this.path = paramString;
  }
  
  public void run()
  {
    int i;
    if (this.success)
    {
      Object localObject = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
      ((Intent)localObject).setData(Uri.parse("file://" + this.path));
      // The scan broadcast lets media apps pick up the new file without waiting for a full rescan.
      IntimateInfoShareHelper.getActivity(this.outer.this$0).sendBroadcast((Intent)localObject);
      localObject = QQToast.makeText(IntimateInfoShareHelper.getActivity(this.outer.this$0), 2, IntimateInfoShareHelper.getActivity(this.outer.this$0).getString(2131695349), 1);
      i = IntimateInfoShareHelper.getActivity(this.outer.this$0).getTitleBarHeight();
      ((QQToast)localObject).show(i);
      return;
    }
    // Failure covers both an unwritable share directory (path null) and a compress or write that
    // did not succeed.
    QQToast localQQToast = QQToast.makeText(IntimateInfoShareHelper.getActivity(this.outer.this$0), 1, IntimateInfoShareHelper.getActivity(this.outer.this$0).getString(2131695348), 1);
    i = IntimateInfoShareHelper.getActivity(this.outer.this$0).getTitleBarHeight();
    localQQToast.show(i);
  }
}
