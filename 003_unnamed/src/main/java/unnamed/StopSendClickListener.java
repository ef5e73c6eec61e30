/*
 * Handles taps on the transfer screen's button, whose current label picks the action. The
 * file-select label sends the selected files, the stop-send label opens a stop-send confirmation
 * dialog, and any other label is just logged. The dialog is stored on the activity through
 * setLoadingDialog and wired to three companion listeners, each of which takes this listener as
 * owner to reach the activity.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.util.QlinkAppUtil;

public class StopSendClickListener implements View.OnClickListener {
    final QlinkTransferActivity activity;
    public StopSendClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhKHX1EWNyB7aU5+PFSrJZ7NfmXD/8fLsyogkp1rm3ojPAKkSOceFDoGnivA/P4xVL0=");
        String launchFileSelect =activity.getString(R.string.launch_file_select);
        String titleStopSend = activity.getString(R.string.title_dialog_stop_send);
        // The button is read through a static accessor, and its label is the only state that picks
        // the branch.
        String btnTxt = QlinkTransferActivity.getCancelButton(activity).getText().toString();
        // The match ignores case and uses the localized strings, so the button must be labelled
        // from these same resources for either branch to fire.
        if(launchFileSelect.equalsIgnoreCase(btnTxt)){
            QlinkTransferActivity.invokeSendSelectedFiles(activity);
        }else if(titleStopSend.equalsIgnoreCase(btnTxt)){ // 是在发送过程
            // An existing stored dialog blocks a new one, so taps while it is set do nothing.
            if (QlinkTransferActivity.getLoadingDialog(activity) == null){
                QlinkTransferActivity.setLoadingDialog(activity, DialogUtil.createDialog(
                        activity, 230,
                        activity.getString(R.string.dialog_message_stop_send),
                        activity.getString(2131431936),
                        R.string.confirm_button_stop_send,
                        2131431938,
                        new StopSendConfirmClickListener(this),
                        new StopSendCancelClickListener(this)));
                // Attached after creation, this listener also routes any close of the dialog
                // through invokeDismissLoadingDialog.
                QlinkTransferActivity.getLoadingDialog(activity).setOnDismissListener(new StopSendDismissListener(this));
                QlinkTransferActivity.getLoadingDialog(activity).show();
            }
        }else{
            // An unknown label is logged with its text, and the tap otherwise does nothing.
            QlinkAppUtil.Log.print(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL,"UI_LOG: mStopSendBtn errshowtxt: "+btnTxt);
        }
    }
}
