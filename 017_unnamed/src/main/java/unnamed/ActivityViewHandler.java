/*
 * Message handler that shows or dismisses an activity view's progress dialog and closes the view.
 * It holds the view only weakly, so pending messages do not keep the view reachable.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.phone.BaseActivityView;

import java.lang.ref.WeakReference;

public class ActivityViewHandler extends Handler {
	private WeakReference<BaseActivityView> viewRef;

    public ActivityViewHandler(BaseActivityView localView) {
      this.viewRef = new WeakReference<>(localView);
    }

    public void handleMessage(Message msg) {
      BaseActivityView localView = (BaseActivityView)this.viewRef.get();
      // Once the view has been collected, every message is dropped without error, even one with an
      // unknown code.
      if (localView != null) {
        switch (msg.what)
        {
        default:
          throw new RuntimeException("Unknown message: " + msg.what);
        case 1:
          // arg1 is passed to showProgressDialog unchanged.
          localView.showProgressDialog(msg.arg1);
          break;
        case 2:

        	localView.close();
          break;
        case 3:
          localView.dismissProgressDialog();
        }
      }
    }
}
