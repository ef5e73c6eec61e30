/*
 * Dialog click handler that, for any button, first dismisses the dialog and then finishes the
 * video activity's outer activity through UITools.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.av.utils.UITools;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;
import com.tencent.mobileqq.nearbyvideochat.ui.DoubleVideoCtrlUI;

public class ExitConfirmListener implements DialogInterface.OnClickListener {
    final DoubleVideoCtrlUI ui;

    public ExitConfirmListener(DoubleVideoCtrlUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UITools.finishActivity(((AVActivity) ui.activityRef.get()).getOutActivity());
    }
}
