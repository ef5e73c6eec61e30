/*
 * A decode-completion callback that logs at color level, obtains the app object from the service,
 * and hands the decoded bitmap and its tag to an AppTaskRunner on the application context through
 * a DecodeCompletedAction.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.av.service.QQServiceForAV;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.QLog;

public class BitmapDecodeCallback implements DecodeCallback {
   final QQServiceForAV service;

   public BitmapDecodeCallback(QQServiceForAV service) {
      this.service = service;
   }

   public void onDecodeTaskCompleted(int remaining, int type, String tag, Bitmap bitmap) {
      if(QLog.isColorLevel()) {
         QLog.d("QQServiceForAV", 2, "onDecodeTaskCompleted");
      }

      QQAppInterface app = (QQAppInterface)this.service.isReady();
      AppTaskRunner runner = new AppTaskRunner(app.getApp().getApplicationContext());
      runner.execute(new DecodeCompletedAction(this, tag, bitmap));
   }
}
