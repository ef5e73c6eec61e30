/*
 * Handles the three buttons of the home popup on the default activity, reading and changing that
 * activity's state only through its static accessors. Confirm and dismiss both pick a work mode
 * from the activity's mode, report an event, turn direct connect off or on, then open the search
 * activity with mode, a device flag of 0 or 1, source and file path, and finish the current
 * activity. Cancel finishes the activity when the source is 6 and otherwise makes the left and
 * right layouts visible and keeps it open. Each of the three handled buttons dismisses the popup
 * and clears the activity's reference to it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.qlink.activity.QlinkDefaultActivity;
import com.tencent.qlink.activity.QlinkSearchActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class PopupClickListener implements View.OnClickListener {

    final QlinkDefaultActivity activity;
    /**
     * Keeps the activity whose state and popup every click changes.
     */
    private PopupClickListener(QlinkDefaultActivity a) {
        this.activity = a;
    }

    public PopupClickListener(QlinkDefaultActivity _this, UiHandler t) {
        this(_this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view id other than these three fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.qlink_home_popup_confirm_id:
                // Mode 1 selects work mode 1; any other mode value, not only 2, selects work mode
                // 2.
                if (QlinkDefaultActivity.getMode(activity) == 1) {
                    QlinkDefaultActivity.getAppInterfaceForPopup(activity).getQlinkManager().setWorkMode(1);
                    QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X8004753", 1);
                } else {
                    QlinkDefaultActivity.getAppInterfaceForSenderPopup(activity).getQlinkManager().setWorkMode(2);
                    QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X8004755", 1);
                }
                // Confirm turns direct connect off, which matches the _DEVICE_ value of 0 passed
                // below.
                QlinkDefaultActivity.getAppInterfaceForDismiss(activity).getQlinkManager().setDirectConnect(false);
                //startAcitivity
                Intent intentSearch = new Intent(activity, QlinkSearchActivity.class);
                // The search activity gets the same mode, source and file path this activity was
                // using.
                intentSearch.putExtra("_MODE_", QlinkDefaultActivity.getMode(activity));
                intentSearch.putExtra("_DEVICE_", 0);
                intentSearch.putExtra("string_from", QlinkDefaultActivity.getFrom(activity));
                intentSearch.putExtra("string_filepath", QlinkDefaultActivity.getFilePath(activity));
                activity.startActivity(intentSearch);
                activity.finish();
                // The transition override comes right after startActivity and finish, the point
                // where Android applies it to this switch.
                activity.overridePendingTransition(2130968591, 2130968592);
                // The popup is dismissed first and its field is then set to null, so the activity
                // no longer holds the closed window.
                QlinkDefaultActivity.getPopupWindow(activity).dismiss();
                QlinkDefaultActivity.setPopupWindow(activity, null);
                break;
            case R.id.qlink_home_popup_dismiss_id:
                if (QlinkDefaultActivity.getMode(activity) == 1) {
                    QlinkDefaultActivity.getAppInterfaceForDirectReceiver(activity).getQlinkManager().setWorkMode(1);
                    QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X8004754", 1);
                } else {
                    QlinkDefaultActivity.getAppInterfaceForDirectSender(activity).getQlinkManager().setWorkMode(2);
                    QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X8004756", 1);
                }
                // Dismiss mirrors confirm but turns direct connect on and passes _DEVICE_ as 1.
                QlinkDefaultActivity.getAppInterfaceForSend(activity).getQlinkManager().setDirectConnect(true);
                intentSearch = new Intent(activity, QlinkSearchActivity.class);
                intentSearch.putExtra("_MODE_", QlinkDefaultActivity.getMode(activity));
                intentSearch.putExtra("_DEVICE_", 1);
                intentSearch.putExtra("string_from", QlinkDefaultActivity.getFrom(activity));
                intentSearch.putExtra("string_filepath", QlinkDefaultActivity.getFilePath(activity));
                activity.startActivity(intentSearch);
                activity.finish();
                activity.overridePendingTransition(2130968591, 2130968592);
                QlinkDefaultActivity.getPopupWindow(activity).dismiss();
                QlinkDefaultActivity.setPopupWindow(activity, null);
                break;
            case R.id.qlink_home_popup_cancel_id:
                // Source 6 closes the whole activity; any other source keeps it open and shows the
                // side layouts again.
                if (6 == QlinkDefaultActivity.getFrom(activity)) {
                    activity.finish();
                    QlinkDefaultActivity.getPopupWindow(activity).dismiss();
                    QlinkDefaultActivity.setPopupWindow(activity, null);
                } else {
                    QlinkDefaultActivity.getLeftLayout(activity).setVisibility(View.VISIBLE);
                    QlinkDefaultActivity.getRightLayout(activity).setVisibility(View.VISIBLE);
                    QlinkDefaultActivity.invokePlaceholder(activity);
                    QlinkDefaultActivity.getPopupWindow(activity).dismiss();
                    QlinkDefaultActivity.setPopupWindow(activity, null);
                }
                break;
        }
    }//onclick
}
