package com.eg.fuzedmod.homepage.adapter.decorations;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eg.fuzedmod.XApp;
import com.tencent.mobileqq.util.DisplayUtil;

/**
 * Spreads spare row width across grid columns as left offsets, with 12 dp below every item.
 */
public class HomeVerticalDecoration extends RecyclerView.ItemDecoration {

    private static final int ITEM_SIZE_DP = 90;

    private int spacing = DisplayUtil.dp2px(XApp.getContext(), 12);   // 高
    private int minItemWidth = DisplayUtil.dp2px(XApp.getContext(), ITEM_SIZE_DP);
    private int headerCount = 0;
    private int containerWidth;

    public HomeVerticalDecoration() {
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    /**
     * Retrieve any offsets for the given item. Each field of <code>outRect</code> specifies
     * the number of pixels that the item view should be inset by, similar to padding or margin.
     * The default implementation sets the bounds of outRect to 0 and returns.
     *
     * <p>
     * If this ItemDecoration does not affect the positioning of item views, it should set
     * all four fields of <code>outRect</code> (left, top, right, bottom) to zero
     * before returning.
     *
     * <p>
     * If you need to access Adapter for additional data, you can call
     * {@link RecyclerView#getChildAdapterPosition(View)} to get the adapter position of the
     * View.
     *
     * @param outRect Rect to receive the output.
     * @param view    The child view to decorate
     * @param parent  RecyclerView this ItemDecoration is decorating
     * @param state   The current state of RecyclerView.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing;
        // Works only with a GridLayoutManager.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();
        // Header positions become negative here, and negative positions get no left offset.
        int position = parent.getChildAdapterPosition(view) - headerCount;
        position = position % spanCount;
        // Example: width 1080 px, 3 spans, 270 px minimum item gives 1080/3 - 270 = 90. Columns 0,
        // 1 and 2 get left offsets 0, 45 and 90.
        int allPadding = containerWidth / spanCount - minItemWidth;
        outRect.left = position < 0 ? 0 : allPadding * position / (spanCount - 1);
    }
}
