/*
 * A nickname listener: on notifyNickName it logs at color level, obtains the app object from the
 * service, and runs a NickNameAction with the nickname on an AppTaskRunner built from the
 * application context.
 */
package unnamed;

import com.tencent.av.service.QQServiceForAV;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.QLog;

public class NickNameCallback implements NickNameListener {
   final QQServiceForAV service;

   public NickNameCallback(QQServiceForAV service) {
      this.service = service;
   }

   public void notifyNickName(String nickname) {
      if(QLog.isColorLevel()) {
         QLog.d("QQServiceForAV", 2, "onGetQCallNickName");
      }

      QQAppInterface app = (QQAppInterface)this.service.isReady();
      AppTaskRunner runner = new AppTaskRunner(app.getApp().getApplicationContext());
      runner.execute(new NickNameAction(this, nickname));
   }
}
