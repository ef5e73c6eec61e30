/*
 * Reacts to a press of the back key on a view: sources 6 and 10 finish the activity, and any other
 * source only dismisses its popup.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.qlink.activity.QlinkDefaultActivity;

public class BackKeyListener implements View.OnKeyListener {
    final QlinkDefaultActivity activity;

    public BackKeyListener(QlinkDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean  onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction()==KeyEvent.ACTION_DOWN&&keyCode==KeyEvent.KEYCODE_BACK) {
            if ((6 == QlinkDefaultActivity.getFromSource(activity) ||
                    10 == QlinkDefaultActivity.getFromSource(activity))){
                activity.finish();
            } else {
                QlinkDefaultActivity.getPopupWindow(activity).dismiss();
            }
        }
        // Returns false even after acting, so the key event still reaches other handlers.
        return false;
    }
}
