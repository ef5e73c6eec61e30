/*
 * Shows the ToastMessage held in each message's obj through a single QQToast kept on a
 * QQToastNotifier. The toast is created on first use, and later messages update it in place.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.widget.QQToast;
import com.tencent.mobileqq.widget.QQToastNotifier;

public class ToastHandler
  extends Handler
{
  final QQToastNotifier notifier;
  
  public ToastHandler(QQToastNotifier paramQQToastNotifier)
  {
    this.notifier = paramQQToastNotifier;
  }
  
  public void handleMessage(Message paramMessage)
  {
    ToastMessage localToastMessage = (ToastMessage)paramMessage.obj;
    // Gravity is applied only here when the toast is created. Later messages change the text, icon
    // and duration but keep the first gravity.
    if (this.notifier.toast == null)
    {
      this.notifier.toast = QQToast.makeText(this.notifier.context, localToastMessage.iconType, localToastMessage.textResId, localToastMessage.duration).setGravity(localToastMessage.gravity);
    }
    else
    {
      View localView = this.notifier.toast.getView();
      ((TextView)localView.findViewById(2131297647)).setText(this.notifier.context.getString(localToastMessage.textResId));
      ((ImageView)localView.findViewById(2131297646)).setImageResource(QQToast.getIconRes(localToastMessage.iconType));
      this.notifier.toast.setDuration(localToastMessage.duration);
    }
    // Shows the toast in both branches, so repeated messages refresh the toast that is already on
    // screen rather than stacking new ones.
    this.notifier.toast.show();
  }
}
