/*
 * Runs only while d_2 is set. It clears d_2 and e, calls _access$3200 with false, may call
 * _access$3400 with false depending on a flag bit, and redraws when needed.
 */
package unnamed;

import com.tencent.widget.AbsListView;

public class ScrollEndRunnable implements Runnable {
    final AbsListView listView;

    public ScrollEndRunnable(AbsListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        if (this.listView.d_2) {
            AbsListView scrollCompat = this.listView;
            this.listView.e = false;
            scrollCompat.d_2 = false;
            AbsListView._access$3200(this.listView, false);
            // _access$3400 is skipped when bit 2 of _access$3300 is set, so a value of 3 skips it
            // and 5 calls it.
            if ((AbsListView._access$3300(this.listView) & 2) == 0) {
                AbsListView._access$3400(this.listView, false);
            }
            // The list is invalidated only when always-drawn-with-cache is off.
            if (!this.listView.isAlwaysDrawnWithCacheEnabled()) {
                this.listView.invalidate();
            }
        }
    }
}
