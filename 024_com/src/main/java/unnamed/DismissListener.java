/*
 * Dismiss listener tied to a BuddyListAdapter's bubble popup; onDismiss has an empty body, so
 * closing the popup triggers no further action.
 */
package unnamed;

import com.tencent.mobileqq.adapter.BuddyListAdapter;
import com.tencent.widget.BubblePopupWindow.OnDismissListener;

public class DismissListener implements OnDismissListener {
    final BuddyListAdapter adapter;

    public DismissListener(BuddyListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss() {
    }
}
