/*
 * When the popup closes, this hides the status view and clears the activity's popup reference.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.tencent.qlink.activity.QlinkDefaultActivity;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    final QlinkDefaultActivity activity;

    public PopupDismissListener(QlinkDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void  onDismiss() {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        QlinkDefaultActivity.getStatusView(activity).setVisibility(View.INVISIBLE);
        QlinkDefaultActivity.setPopupWindow(activity, (PopupWindow)null);
    }
}
