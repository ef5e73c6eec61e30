/*
 * Callbacks for a view's scroll offsets, with the previous Y, and list scroll-state changes.
 */
package com.tencent.huanji.component.txscrollview;

import android.view.View;
import android.widget.AbsListView;

public interface IScrollListener {
    void onScroll(View view, int scrollX, int scrollY, int oldScrollY);

    void onScrollStateChanged(AbsListView view, int scrollState);
}
