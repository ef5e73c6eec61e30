/*
 * Declares callbacks for a new current page, given its view holder, and for the pager going idle.
 */
package com.tencent.widget.pull2refresh;

import android.support.v7.widget.RecyclerView;

public interface PagerSnapHelper$PagerEventListener {
    void onPagerChanged(RecyclerView.ViewHolder holder);

    void onPagerIdle();
}
