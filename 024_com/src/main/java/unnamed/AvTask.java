/*
 * A task whose execute step fetches the app object from the service and, when that object is
 * non-null, runs an AvTaskAction through an AppSessionHelper built on it.
 */
package unnamed;

import com.tencent.av.service.QQServiceForAV;
import com.tencent.mobileqq.app.QQAppInterface;

public class AvTask extends BaseTask {
   final QQServiceForAV service;

   public AvTask(QQServiceForAV service) {
      this.service = service;
   }

   protected void execute() {
      QQAppInterface app = (QQAppInterface)this.service.isReady();
      if(app != null) {
         AppSessionHelper helper = new AppSessionHelper(app);
         helper.execute(new AvTaskAction(this));
      }

   }
}
