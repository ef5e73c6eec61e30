/*
 * When a dialog is dismissed while the LiteActivity is waiting to receive, this listener stops the
 * wait. It clears recv on the handler returned by getHandler(9) and resets the activity's waiting
 * state. It also updates the receive-state display, detaches the session listener and redraws the
 * list.
 */
package unnamed;

import android.content.DialogInterface;

import com.welveno.activities.LiteActivity;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.qphone.base.util.QLog;

public class LiteDismissListener implements android.content.DialogInterface.OnDismissListener{
	public LiteDismissListener(LiteActivity activity){
		this.activity = activity ;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
        // Dismissal while not waiting does nothing.
        if(LiteActivity.isWaitingRecv(activity))
        {
            ((DataLineHandler)activity.app.getHandler(9)).recv = false;
            QLog.d(LiteActivity.TAG, 2, "set recv = false ,no wifi  click empty place");
            LiteActivity.setWaitingRecv(activity, false);
            LiteActivity.updateRecvState(activity);
            LiteActivity.getRecvHelper(activity).getSession().setListener(null);
            LiteActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
	final LiteActivity activity;
}
