/*
 * Finishes an asynchronous bind: when run, it binds the loaded item into the view only if the view
 * still shows the row it was started for, then clears the pending task in the row's
 * AsyncBindState.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.adapter.BaseWhatASmoothAdapter;

public class ViewTagUpdateTask implements Runnable {
    final BaseWhatASmoothAdapter adapter;
    final View view;
    final Object item;
    final Object expectedTag;
    final int position;
    final AsyncBindState holder;

    public ViewTagUpdateTask(BaseWhatASmoothAdapter adapter, View view, Object item, Object expectedTag, int position, AsyncBindState holder) {
        this.adapter = adapter;
        this.view = view;
        this.item = item;
        this.expectedTag = expectedTag;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void run() {
        Object currentTag = view.getTag();
        if (item != null && expectedTag != null) {
            // A recycled view carries another row's tag, so binding is skipped rather than showing
            // this item in the wrong row; a null tag counts as unclaimed.
            if (expectedTag.equals(currentTag) || currentTag == null) {
                adapter.bindItemView(view, item);
                view.setTag(adapter.currentToken + position);
            }
        }
        // Cleared whether or not binding happened, so a later task can be scheduled for this row.
        AsyncBindState.setPendingTask(holder, null);
    }
}
