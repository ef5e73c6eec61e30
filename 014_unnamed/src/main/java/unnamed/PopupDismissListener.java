/*
 * When the popup closes, this hides the activity's tip text and clears its popup reference, so the
 * activity no longer holds a window that has already been dismissed.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.tencent.qlink.activity.QlinkDefaultActivity;

public class PopupDismissListener implements PopupWindow.OnDismissListener {

    final QlinkDefaultActivity activity;
    public PopupDismissListener(QlinkDefaultActivity _this) {
        this.activity = _this;
    }

    @Override
    public void onDismiss() {
        QlinkDefaultActivity.getTipText(activity).setVisibility(View.INVISIBLE);
        QlinkDefaultActivity.setPopupWindow(activity, null);
    }
}
