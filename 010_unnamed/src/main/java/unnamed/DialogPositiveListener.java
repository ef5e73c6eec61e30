/*
 * Handles the positive button of the wrapper's dialog. It dismisses the dialog, clears the stored
 * reference, finishes the activity without animation and then tells dialog listeners.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.widget.QlinkDialogWrapper;

public class DialogPositiveListener implements DialogInterface.OnClickListener {
	final QlinkDialogWrapper wrapper;
	
	public DialogPositiveListener(QlinkDialogWrapper dialogWrapper) {
		wrapper = dialogWrapper;
	}
	
    @Override
    public void onClick(DialogInterface dialogInterface, int type) {
        dialogInterface.dismiss();
        QlinkDialogWrapper.setDialog(wrapper, null);
        wrapper.finish();
        wrapper.overridePendingTransition(0, 0);
        // Reaches the observer through getAppInterface and sends event 1 with [dialog id, 1]; the
        // negative listener sends 2 in that slot.
        QlinkDialogWrapper.getAppInterface(wrapper).getQlinkLoyalObs()
        		.notifyDlgListeners(1, new Object[]{Integer.valueOf(QlinkDialogWrapper.getDialogId(wrapper)), Integer.valueOf(1)});
    }
}
