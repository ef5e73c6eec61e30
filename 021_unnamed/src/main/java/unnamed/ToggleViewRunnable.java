/*
 * When run, sets the enclosing interface's close-activity flag from a string, but only if its
 * activity is an AppViewBaseActivity.
 */
package unnamed;

import com.tencent.open.appcommon.js.ExtraInterface;
import com.tencent.plugin.qappcenter.AppViewBaseActivity;

public class ToggleViewRunnable implements Runnable {
    final String value;
    final ExtraInterface extraInterface;
    public ToggleViewRunnable(ExtraInterface enclosing, String param) {
        this.value = param;
        this.extraInterface = enclosing;
    }
    @Override
    public void run() {
        // Only the exact string "1" gives true; "0", "true" or "" give false, and a null value
        // throws.
        boolean isCloseActivity = value.equals("1");
        if (ExtraInterface.getActivity(extraInterface) instanceof AppViewBaseActivity) {
            ((AppViewBaseActivity) ExtraInterface.getActivity(extraInterface)).setCloseActivity(isCloseActivity);
        }
    }
}
