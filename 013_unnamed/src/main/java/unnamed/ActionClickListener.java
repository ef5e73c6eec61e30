/*
 * Handles the three buttons of the activity's mode popup. Cancel either exits the activity or
 * restores the option layouts and closes the popup. The two mode buttons pick a manager mode from
 * the pending state that ModeZeroClickListener or ModeOneClickListener stored, then enable or
 * disable the manager. They then open the search activity, passing the mode, a device index, the
 * source and the file paths as extras. All the state these branches use lives in the activity and
 * is reached through its static accessors.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.mobileqq.R;
import com.tencent.qlink.activity.QlinkDefaultActivity;
import com.tencent.qlink.activity.QlinkSearchActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class ActionClickListener implements View.OnClickListener {
    /**
     * The activity whose state every branch reads and changes; it is package-visible so
     * ActionDismissListener can finish it.
     */
    final QlinkDefaultActivity activity;

    private ActionClickListener(QlinkDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:
                // Sources 6 and 10 leave the whole activity instead of just closing the popup. If
                // showExitDialog returns false the activity finishes at once; otherwise
                // ActionDismissListener finishes it when the dialog closes.
                if ((6 == QlinkDefaultActivity.getFromSource(activity) ||
                        10 == QlinkDefaultActivity.getFromSource(activity))){
                    if (!activity.showExitDialog(new ActionDismissListener(this))) {
                        activity.finish();
                    }
                } else {
                    QlinkDefaultActivity.getFirstOptionLayout(activity).setVisibility(View.VISIBLE);
                    QlinkDefaultActivity.getSecondOptionLayout(activity).setVisibility(View.VISIBLE);
                    QlinkDefaultActivity.callEmptyHook(activity);
                    // The popup must still be open here; its reference is cleared afterwards so
                    // later code does not reuse a dismissed window.
                    QlinkDefaultActivity.getPopupWindow(activity).dismiss();
                    QlinkDefaultActivity.setPopupWindow(activity, (PopupWindow)null);
                }
                break;

            case R.id.btn_mode_0:
                // Pending state 1 selects manager mode 1, and any other value, such as the 0 set
                // by ModeZeroClickListener, selects mode 2; each pairing reports its own event
                // code.
                if (QlinkDefaultActivity.getPendingState(activity) == 1) {
                    QlinkDefaultActivity.getAppInterface1(activity).getManager().setMode(1);
                    QlinkProxyForQQ.getInstance().report("0X8004753", 1);
                }else{
                    QlinkDefaultActivity.getAppInterface2(activity).getManager().setMode(2);
                    QlinkProxyForQQ.getInstance().report("0X8004755", 1);
                }

                QlinkDefaultActivity.setSessionFinished(activity, true);
                // Device 0 disables the manager; the btn_mode_1 branch enables it instead and is
                // otherwise the same.
                QlinkDefaultActivity.getAppInterface3(activity).getManager().setEnabled(false);
                
                Intent intent0 = new Intent(activity, QlinkSearchActivity.class);
                intent0.putExtra("_MODE_", QlinkDefaultActivity.getPendingState(activity));
                intent0.putExtra("_DEVICE_", 0);
                intent0.putExtra("string_from", QlinkDefaultActivity.getFromSource(activity));
                intent0.putExtra("string_filepaths", QlinkDefaultActivity.getFilePaths(activity));

                // overridePendingTransition follows startActivity and finish so the fade applies
                // to this switch.
                activity.startActivity(intent0);
                activity.finish();
                activity.overridePendingTransition(R.anim.qlink_fadein, R.anim.qlink_fadeout);
                break;

            case R.id.btn_mode_1:
                if (QlinkDefaultActivity.getPendingState(activity) == 1) {
                    QlinkDefaultActivity.getAppInterface4(activity).getManager().setMode(1);
                    QlinkProxyForQQ.getInstance().report("0X8004754", 1);
                }else{
                    QlinkDefaultActivity.getAppInterface5(activity).getManager().setMode(2);
                    QlinkProxyForQQ.getInstance().report("0X8004756", 1);
                }

                QlinkDefaultActivity.setSessionFinished(activity, true);
                QlinkDefaultActivity.getAppInterface6(activity).getManager().setEnabled(true);

                Intent intent1 = new Intent(activity, QlinkSearchActivity.class);
                intent1.putExtra("_MODE_", QlinkDefaultActivity.getPendingState(activity));
                intent1.putExtra("_DEVICE_", 1);
                intent1.putExtra("string_from", QlinkDefaultActivity.getFromSource(activity));
                intent1.putExtra("string_filepaths", QlinkDefaultActivity.getFilePaths(activity));

                activity.startActivity(intent1);
                activity.finish();
                activity.overridePendingTransition(R.anim.qlink_fadein, R.anim.qlink_fadeout);
                break;
        }
    }

    /**
     * Public constructor; only the activity is kept, and the handler argument is not stored.
     */
    public ActionClickListener(QlinkDefaultActivity activity, StatusUpdateHandler statusupdatehandler){
        this(activity);
    }
}
