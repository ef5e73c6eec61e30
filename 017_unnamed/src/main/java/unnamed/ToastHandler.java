/*
 * Handler that shows a toast described by the ToastMessage in msg.obj. The first message builds
 * the notifier's toast from the icon type, text resource, duration and position. Later messages
 * reuse that toast, so rapid messages update one toast instead of stacking new ones.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.widget.QQToast;
import com.tencent.mobileqq.widget.QQToastNotifier;

public class ToastHandler extends Handler
{
	final QQToastNotifier notifier;

	public ToastHandler(QQToastNotifier notifier){
		this.notifier = notifier;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		  ToastMessage toastMsg = (ToastMessage)msg.obj;
		  if (notifier.toast == null)
		  {
		      // Position is applied only here, so a reused toast keeps the position it was built
		      // with.
		      notifier.toast = QQToast.makeText(notifier.context, toastMsg.iconType, toastMsg.textResId, toastMsg.duration).setPosition(toastMsg.position);
		  }else{
			  // reuse the shown toast and only swap its text, icon and duration
			  View toastView = notifier.toast.getView();
			  ((TextView)toastView.findViewById(2131297540)).setText(notifier.context.getString(toastMsg.textResId));
			  ((ImageView)toastView.findViewById(2131297539)).setImageResource(QQToast.getIconRes(toastMsg.iconType));
			  notifier.toast.setDuration(toastMsg.duration);
		  }
		  notifier.toast.show();
	}
}
