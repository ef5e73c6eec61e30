/*
 * Shows the forward adapter's menu for a recent item on long press, but only when the tag's uin is
 * above 10000 and its type is 0.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.adapter.ForwardRecentListAdapter;
import com.tencent.mobileqq.app.QQServiceEntry.Tag;

public class RecentItemLongClickListener implements View.OnLongClickListener {
    final ForwardRecentListAdapter adapter;

    public RecentItemLongClickListener(ForwardRecentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        Tag tag = (Tag) v.getTag();
        // The uin must parse as a long, or NumberFormatException is thrown; the event is consumed
        // by returning true in every case that reaches the return.
        if (Long.valueOf(tag.uin).longValue() > 10000L) {
            if (tag.type == 0) {
                adapter.buildMenu(tag.title, tag.uin).show();
            }
        }
        return true;
    }
}
