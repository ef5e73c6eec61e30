/*
 * Adds spacing between RecyclerView items by passing both offset calculation and drawing to a
 * SpacingStrategy. The strategy is created lazily from the RecyclerView's layout manager by
 * whichever callback runs first and is then cached, so a layout manager set later does not change
 * it. GridLayoutManager gets the grid strategy, StaggeredGridLayoutManager the staggered one, and
 * anything else, a null manager included, the linear one.
 */
package com.melsavio.sharesdklib.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private SpacingStrategy spacingStrategy;
    private int horizontalSpace;

    private int verticalSpace;

    /**
     * Stays 0 when the two-argument constructor is used and is passed to every strategy as is.
     */
    private int spanCount;

    public SpacesItemDecoration(int horizontalSpace, int verticalSpace){
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    public SpacesItemDecoration(int horizontalSpace, int verticalSpace, int spanCount){
        this(horizontalSpace, verticalSpace);
        this.spanCount = spanCount;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (this.spacingStrategy == null) {
            this.spacingStrategy = this.createStrategy(parent.getLayoutManager());
        }
        this.spacingStrategy.drawSpacing(c, parent, state);
        // The base onDraw runs after the strategy has drawn its spacing.
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (this.spacingStrategy == null) {
            this.spacingStrategy = this.createStrategy(parent.getLayoutManager());
        }
        this.spacingStrategy.computeItemOffsets(outRect, view, parent, state);
    }

    private SpacingStrategy createStrategy(RecyclerView.LayoutManager layoutManager) {
        // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested before the
        // linear fallback.
        return (SpacingStrategy)(layoutManager instanceof GridLayoutManager ?
                new GridSpacingStrategy(this.horizontalSpace, this.verticalSpace, this.spanCount)
                : (layoutManager instanceof StaggeredGridLayoutManager ?
                new StaggeredSpacingStrategy(this.horizontalSpace, this.verticalSpace, this.spanCount)
                : new LinearSpacingStrategy(this.horizontalSpace, this.verticalSpace, this.spanCount)));
    }
}
