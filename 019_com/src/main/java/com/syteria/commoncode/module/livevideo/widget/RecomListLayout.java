/*
 * A horizontally scrolling row, 125 dp tall, filled from a RecomListAdapter. init builds one
 * horizontal LinearLayout inside the scroll view. setAdapter then gives it one child per adapter
 * item, reusing the existing children only when their count already matches the adapter's.
 */
package com.syteria.commoncode.module.livevideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.syteria.commoncode.module.livevideo.adapter.RecomListAdapter;
import com.tencent.mobileqq.utils.ViewUtils;

public class RecomListLayout extends HorizontalScrollView {
    RecomListAdapter recomListAdapter;
    LinearLayout linearLayout;

    public RecomListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Fill viewport stretches the row to at least the scroll view's width when its items are
        // narrower than that.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // LayoutParams resolves here to FrameLayout.LayoutParams, which HorizontalScrollView
        // inherits.
        LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPx(125.0f));
        linearLayout.setLayoutParams(linearLayoutParams);
        addView(linearLayout, linearLayoutParams);
    }

    public void setAdapter(RecomListAdapter adapter) {
        recomListAdapter = adapter;
        // Reuse is all or nothing: 5 children and 5 items rebind all 5 in place, while 5 children
        // and 6 items remove every child and request 6 new views.
        int childCount = linearLayout.getChildCount();
        if (childCount != adapter.getCount()) {
            linearLayout.removeAllViews();
            childCount = 0;
        }

        for (int i = 0; i < adapter.getCount(); i++) {
            if (i < childCount) {
                View convertView = linearLayout.getChildAt(i);
                // The returned view is ignored here, so the adapter must bind its data into
                // convertView itself for the change to show.
                adapter.getView(i, convertView, null);

            } else {
                // New views get a null parent; addView then gives a child that has no layout
                // params the row's default ones.
                View v = adapter.getView(i, null, null);
                linearLayout.addView(v);
            }
        }
    }
}
