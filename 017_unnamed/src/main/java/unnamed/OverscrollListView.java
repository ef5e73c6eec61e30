/*
 * Wraps the pull-to-refresh list's inner ListView so each overscroll is also reported to
 * OverscrollHelper. That lets the owning PullToRefreshListView react to scrolling past the content
 * edge.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.zebra.foundation.widget.OverscrollHelper;
import com.tencent.zebra.foundation.widget.PullToRefreshBase;
import com.tencent.zebra.foundation.widget.PullToRefreshListView;

/**
 * overScrollBy exists on views from API level 9, hence the target level.
 */
@TargetApi(9)
public final class OverscrollListView extends PullToRefreshListView.InternalListView {

    final PullToRefreshListView listView;

    public OverscrollListView(PullToRefreshListView pulltorefreshlistview, Context context,
            AttributeSet attributeset) {
        super(pulltorefreshlistview, context, attributeset);
        listView = pulltorefreshlistview;
    }

    @Override
    protected boolean overScrollBy(int i, int j, int k, int l, int i1,
            int j1, int k1, int l1, boolean flag) {
        // The platform overscroll runs first, and its result is returned unchanged, so the helper
        // call does not alter normal scrolling.
        boolean flag1 = super.overScrollBy(i, j, k, l, i1, j1, k1, l1, flag);
        // Arguments are reordered to deltaX, scrollX, deltaY, scrollY and the touch flag,
        // following View.overScrollBy's parameter order.
        OverscrollHelper.overScrollBy((PullToRefreshBase) listView, i, k, j, l, flag);
        return flag1;
    }
}
