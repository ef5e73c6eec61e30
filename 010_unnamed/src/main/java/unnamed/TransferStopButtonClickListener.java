/*
 * Decides what the transfer screen's primary button does by comparing its current label, ignoring
 * case, with two string resources. The done label triggers sending or the default action. The stop
 * label opens a stop-confirmation dialog, which is built once and kept on the activity in the same
 * way as the cancel dialog. Any other label is only logged as an error.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.util.QlinkAppUtil;

public class TransferStopButtonClickListener implements View.OnClickListener {

	final QlinkTransferActivity activity;
	public TransferStopButtonClickListener(QlinkTransferActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
    	String btnTextIdle = activity.getString(R.string.qlink_transfer_btn_done);
    	String btnTextWorking = activity.getString(R.string.qlink_transfer_btn_stop);
    	// The label stands in for the button's state, so a text that matches neither resource,
    	// such as one with a trailing space, reaches the logging branch.
    	String btnText = QlinkTransferActivity.getPrimaryButton(activity).getText().toString();
    	if (btnTextIdle.equalsIgnoreCase(btnText)) {
    		// 点击发送
			QlinkTransferActivity.invokeSendOrDefault(activity);
    	} else if (btnTextWorking.equalsIgnoreCase(btnText)) {
    		// 点击停止
    		if(null == QlinkTransferActivity.getCancelDialog(activity)) {
    			// The dialog is built only when no stop dialog is stored, so taps while one exists
    			// do nothing. The confirm, cancel and dismiss listeners all receive this listener.
    			QlinkTransferActivity.setCancelDialog(activity,DialogUtil.createConfirmDialog(
                         activity, 
                         230, 
                         activity.getString(R.string.qlink_send_exit_title),
                         activity.getString(R.string.qlink_transfer_stop_confirm), 
                         R.string.qlink_send_exit_cancel, 
                         R.string.qlink_send_exit_ok,
                         new StopSendConfirmClickListener(this),
                         new StopSendCancelClickListener(this)
                    ));
                    // The dismiss listener is attached before the dialog is shown, so a dismissal
                    // by any path reaches it.
                    QlinkTransferActivity.getCancelDialog(activity).setOnDismissListener(new StopSendDismissListener(this));
                    QlinkTransferActivity.getCancelDialog(activity).show();
    		}
    	} else {
    		// An unknown label changes nothing on screen; the text is logged to help diagnose it.
    		QlinkAppUtil.Log.e(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.MODULE, "UI_LOG: mStopSendBtn errshowtxt: " + btnText);    		
    	}
	}
}
