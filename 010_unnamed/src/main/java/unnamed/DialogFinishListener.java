/*
 * Closes the QlinkDialogWrapper activity when a dialog event carries the wrapper's own dialog id,
 * first dismissing any showing dialog and then finishing the activity with no transition
 * animation.
 */
package unnamed;

import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.widget.QlinkDialogWrapper;

public class DialogFinishListener extends QlinkLoyalObs.DlgListener {
	
	final QlinkDialogWrapper wrapper;
	
	public DialogFinishListener(QlinkDialogWrapper dialogWrapper) {
		wrapper = dialogWrapper;
	}
	
    @Override
    protected void onDialogEvent(int type) {
        if (type == QlinkDialogWrapper.getDialogId(wrapper)) {
            // The null check lets a repeated event for an already dismissed dialog still finish
            // the activity.
            if (QlinkDialogWrapper.getDialog(wrapper) != null) {
                QlinkDialogWrapper.getDialog(wrapper).dismiss();
                QlinkDialogWrapper.setDialog(wrapper, null);
            }

            this.wrapper.finish();
            this.wrapper.overridePendingTransition(0, 0);
        }
    }
	
}
