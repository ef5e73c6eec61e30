package com.tencent.widget.pull2refresh;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Spaces the items of an XRecyclerView's list: a thin gap below and beside each. */
public class AdapterItemDecoration extends RecyclerView.ItemDecoration {
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int gap = Math.round(view.getResources().getDisplayMetrics().density);
		outRect.set(0, 0, gap, gap);
	}
}
