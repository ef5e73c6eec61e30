/*
 * Runnable that LongPressChecker creates and posts after the long-press timeout. If a child is
 * still shown for position r, it may try listView.b on that child and then either clears the
 * pressed state or sets w to 2.
 */
package unnamed;

import android.view.View;

import com.tencent.widget.AbsListView;

public class CheckForTap extends PostedListRunnable implements Runnable {
    final AbsListView listView;

    CheckForTap(AbsListView listView) {
        super(listView);
        this.listView = listView;
    }

    @Override
    public void run() {
        int touchMode = listView.r;
        // Subtracting G from r gives the child index, so r 12 with G 10 reads child 2; a null
        // child makes the whole run do nothing.
        final int index = touchMode - listView.G;
        final View v = listView.getChildAt(index);
        if (v != null) {
            final int position = listView.r;
            final long longPressId = listView.a_4.getItemId(listView.r);
            boolean handled = false;
            // b is tried only while isStillValid holds and m is false; otherwise handled stays
            // false and w ends at 2.
            if (isStillValid() && !listView.m) {
                handled = listView.b(v, position, longPressId);
            }
            if (handled) {
                listView.w = -1;
                listView.setPressed(false);
                v.setPressed(false);
            } else {
                listView.w = 2;
            }
        }
    }
}
