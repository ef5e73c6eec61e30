/*
 * Runnable that acts only while the list is pressed and N is non-negative. It finds the child at
 * N; when m is false, it may try b on that child with d as the id, and when m is set, it just
 * clears the pressed states.
 */
package unnamed;

import android.view.View;

import com.tencent.widget.AbsListView;

public class UnpressRunnable extends PostedListRunnable implements Runnable {
    final AbsListView listView;

    private UnpressRunnable(AbsListView listView) {
        super(listView);
        this.listView = listView;
    }

    public UnpressRunnable(AbsListView listView, PressResetRunnable temp) {
        this(listView);
    }

    @Override
    public void run() {
        if (listView.isPressed() && listView.N >= 0) {
            // Subtracting G from N gives the child index, so N 7 with G 5 reads child 2.
            int index = listView.N - listView.G;
            View v = listView.getChildAt(index);
            if (!listView.m) {
                boolean handled = false;
                // b is tried only while isStillValid holds; otherwise handled stays false and
                // nothing changes.
                if (isStillValid()) {
                    final long longpressid = listView.d;
                    handled = listView.b(v, listView.N, longpressid);
                }
                // The pressed states are cleared only when b reports handled; otherwise the list
                // and child stay pressed.
                if (handled) {
                    listView.setPressed(false);
                    v.setPressed(false);
                }
            } else {
                listView.setPressed(false);
                // On the m path the child may be absent, so it is null-checked before being
                // unpressed.
                if (v != null) {
                    v.setPressed(false);
                }
            }
        }
    }
}
