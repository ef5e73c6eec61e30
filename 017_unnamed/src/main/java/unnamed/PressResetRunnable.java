/*
 * Runnable that ends a press on one child: it sets the list's w to -1, clears the pressed state on
 * the child and on the list, and then runs the given PerformClickRunnable unless m is set.
 */
package unnamed;

import android.view.View;

import com.tencent.widget.AbsListView;

public class PressResetRunnable implements Runnable {
    final AbsListView listView;
    final View child;
    final PerformClickRunnable performClick;

    public PressResetRunnable(AbsListView listView, View child, PerformClickRunnable performClick) {
        this.listView = listView;
        this.child = child;
        this.performClick = performClick;
    }

    @Override
    public void run() {
        listView.w = -1;
        child.setPressed(false);
        listView.setPressed(false);
        // The pressed state is already cleared before the click runs, and m being set skips the
        // click entirely.
        if (!listView.m) {
            performClick.run();
        }
    }
}
