/*
 * Handler bound to the new-phone connect activity that logs each incoming message and passes it to
 * the base Handler; no message code changes what it does.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.huanji.activity.NewPhoneConnectActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class NewPhoneHandler extends Handler {
   final NewPhoneConnectActivity activity;

   /**
    * Uses the no-argument Handler constructor, so it binds to the Looper of the thread that
    * creates it.
    */
   public NewPhoneHandler(NewPhoneConnectActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgZkSb0kn9q4+cfnp1wRVaWnQ9x/VAsHAIzAC+DG0xARXZ4rwPz+MVS9");
      int what = message.what;
      super.handleMessage(message);
   }
}
