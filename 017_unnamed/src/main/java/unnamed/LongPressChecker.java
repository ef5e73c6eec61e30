/*
 * Runnable that acts only while the list's w is 0. It sets w to 1, shows the child at position r
 * as pressed, and then either posts a CheckForTap after the long-press timeout or sets w to 2. The
 * CheckForTap is created on first use and reused through _access$700 and _access$702.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.widget.AbsListView;

public final class LongPressChecker implements Runnable {
    final AbsListView listView;

    public LongPressChecker(AbsListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        // Any other w value turns the run into a no-op.
        if (listView.w == 0) {
            listView.w = 1;
            int index = listView.r - listView.G;
            View v = listView.getChildAt(index);
            // w is already 1 at this point, so a missing or focusable child makes the run return
            // with w left at 1.
            if (v == null || v.hasFocusable()) {
                return;
            }
            listView.k = 0;
            // When m is set, no pressed state is shown and w goes straight to 2.
            if (!listView.m) {
                v.setPressed(true);
                listView.setPressed(true);
                listView.h();
                listView.a(listView.r, v);
                listView.refreshDrawableState();
                final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
                final boolean longClickable = listView.isLongClickable();
                if (listView.a != null) {
                    final Drawable d = listView.a.getCurrent();
                    // A TransitionDrawable selector runs its transition over the same timeout when
                    // the list is long-clickable, and is reset otherwise; other drawables are left
                    // as they are.
                    if (d != null && d instanceof TransitionDrawable) {
                        if (longClickable) {
                            ((TransitionDrawable) d).startTransition(longPressTimeout);
                        } else {
                            ((TransitionDrawable) d).resetTransition();
                        }
                    }

                }
                // Lists that are not long-clickable never schedule CheckForTap and end with w at
                // 2.
                if (longClickable) {
                    if (AbsListView._access$700(listView) == null) {
                        AbsListView._access$702(listView, new CheckForTap(listView));
                    }
                    // markPosted is called on the shared instance right before each post, and one
                    // timeout drives both this post and the drawable transition. With a 500 ms
                    // timeout, both start together.
                    AbsListView._access$700(listView).markPosted();
                    listView.postDelayed(AbsListView._access$700(listView), longPressTimeout);
                } else {
                    listView.w = 2;
                }
            } else {
                listView.w = 2;
            }
        }
    }
}
