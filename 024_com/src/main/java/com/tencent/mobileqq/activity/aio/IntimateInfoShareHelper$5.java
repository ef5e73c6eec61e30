/*
 * Writes the bitmap as a JPEG into the share directory derived from SearchConstants.BASE_DIR_PATH.
 * It then hands the result flag and path to IntimateInfoShareHelper$5$1 on the activity's UI
 * thread. The file name carries the current time in milliseconds, so separate saves get separate
 * names. An exception while writing is logged at color level and leaves the result false. A file
 * left after a failed write is deleted.
 */
package com.tencent.mobileqq.activity.aio;

import android.graphics.Bitmap;

import com.tencent.qphone.base.util.QLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.IntimateInfoShareHelper;
import unnamed.IntimateShareFileUtils;
import unnamed.SearchConstants;

public class IntimateInfoShareHelper$5
  implements Runnable
{
  final IntimateInfoShareHelper this$0;
  final Bitmap bitmap;
  
  public IntimateInfoShareHelper$5(IntimateInfoShareHelper paramIntimateInfoShareHelper, Bitmap paramBitmap)
  {
    this.this$0 = paramIntimateInfoShareHelper;
    this.bitmap = paramBitmap;
  }
  
  public void run()
  {
    File localFile = new File(SearchConstants.BASE_DIR_PATH);
    File localObject = new File(IntimateShareFileUtils.toShareDir(localFile.getAbsolutePath()));
    // The result of mkdirs is ignored; the canWrite check below decides whether to go on, whether
    // the directory already existed or was just created.
    localObject.mkdirs();
    String str1;
    boolean bool;
    if ((localObject != null) && (localObject.canWrite()))
    {
      String str3 = Long.toString(System.currentTimeMillis());
      // For example, a time of 1000 ms gives the file intimate_share_1000.jpg in the share
      // directory.
      File localImageFile = new File(localObject.getAbsolutePath(), "intimate_share_" + str3 + ".jpg");
      str1 = localImageFile.getAbsolutePath();
      bool = false;
      BufferedOutputStream localStream = null;
      try
      {
        localStream = new BufferedOutputStream(new FileOutputStream(localImageFile), 8192);
        // Quality 100 is the highest JPEG quality; compress returns false when the bitmap can't be
        // written, and that false decides deletion and the toast.
        bool = this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, localStream);
        localStream.flush();
      }
      catch (Exception localException)
      {
        if (QLog.isColorLevel()) {
          QLog.d("IntimateInfoShareHelper", 2, localException.getMessage());
        }
      }
      finally
      {
        // Closing in finally releases the file even when compress or flush throws.
        if (localStream != null) {
          try
          {
            localStream.close();
          }
          catch (IOException localIOException)
          {
            if (QLog.isColorLevel()) {
              QLog.d("IntimateInfoShareHelper", 2, localIOException.getMessage());
            }
          }
        }
      }
      // This removes a partial or empty file so a failed save leaves nothing behind.
      if ((!bool) && (localImageFile.exists())) {
        localImageFile.delete();
      }
    }
    else
    {
      // A null path with false makes $5$1 show the failure toast without broadcasting.
      str1 = null;
      bool = false;
    }
    IntimateInfoShareHelper.getActivity(this.this$0).runOnUiThread(new IntimateInfoShareHelper$5$1(this, bool, str1));
  }
}
