/*
 * Lays out adapter-supplied views in a centered grid of columnCount columns. setAdapter moves the
 * DataSetObserver to the new adapter and calls rebuildChildren. rebuildChildren hands the current
 * children back to the adapter as convert views, adds one view per item and requests layout;
 * onMeasure then measures every child and onLayout places them. Each child gets an
 * InviteItemClickListener carrying its position. setOnItemClickListener only stores the listener,
 * which is read back through the static getItemClickListener.
 */
package com.tencent.mobileqq.nearby.gameroom;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

import unnamed.InviteItemClickListener;
import unnamed.PlayerInviteDataObserver;

public class PlayerInvitePanel extends AdapterView {
	private BaseAdapter adapter;
	private List<View> recycledViews = new LinkedList<View>();
	/**
	 * Must be positive, since onLayout takes i % columnCount and i / columnCount; changing it
	 * through setColumnCount does not relayout by itself.
	 */
	private int columnCount = 5;

	public static OnItemClickListener getItemClickListener(PlayerInvitePanel panel){
		return panel.itemClickListener;
	}

	@Override
	public Adapter getAdapter() {
		return this.getBaseAdapter();
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Casts, so any Adapter that is not a BaseAdapter throws ClassCastException here.
		this.setAdapter((BaseAdapter) adapter);
	}

	private OnItemClickListener itemClickListener;
	private DataSetObserver dataObserver;

	public PlayerInvitePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		dataObserver = new PlayerInviteDataObserver(this);
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public BaseAdapter getBaseAdapter() {
		return adapter;
	}

	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (this.adapter != null) {
			// The old adapter is unregistered above, so only the current one stays observed.
			this.adapter.registerDataSetObserver(dataObserver);
		}
        // Children are rebuilt even when the adapter is null, which leaves the panel empty.
        rebuildChildren();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int childCount = super.getChildCount();
		// Only the first row's count sets the horizontal start, so shorter rows begin at the same
		// x as full ones. Example: width 500, columnCount 5 and children 80 wide give maxMargin
		// (500-400)/6 = 16. With 3 children x starts at (500-240-32)/2 = 114. With 7 children x
		// starts at (500-400-64)/2 = 18, and child 6 sits at 18 + 96*1 = 114 on row 1.
		final int displayCount = (childCount > columnCount ? columnCount : childCount);
		final int width = r - l; // 实际区域宽度
        for (int i = 0; i < childCount; ++i) {
            View child = super.getChildAt(i);
            int widgetWidth = child.getMeasuredWidth();  //实际控件宽度
            int widgetHeight = child.getMeasuredHeight();//实际控件高度
            // The gap is recomputed from each child's measured width, so the grid lines up only
            // when all children share one size; if columnCount children are wider than the panel,
            // the gap turns negative.
            int maxMargin = (width- columnCount* widgetWidth) / (columnCount + 1); //最大间隔宽度
            int x = 0;
            int y = 0;
            //X方向 居中后的起点
            x = (width - displayCount * widgetWidth - (displayCount - 1) * maxMargin)/2;
            //                   控件大小 +    间隔宽度
            x += (widgetWidth + maxMargin) * (i % columnCount);
            //Y方向 行号乘以 控件大小+间隔大小
            y = (widgetHeight + maxMargin) * (i / columnCount);
            child.layout(x, y, x + widgetWidth, y + widgetHeight);
        }
        invalidate(l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int childCount = this.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			View child = this.getChildAt(i);
			// Each child is measured with the panel's own specs before the panel sets its own
			// size.
			this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void rebuildChildren() {
		// Children must be collected before detaching, because detachAllViewsFromParent empties
		// the child list that recycleChildren reads.
		this.recycleChildren();
		this.detachAllViewsFromParent();

		for (int i = 0; adapter != null && i < adapter.getCount(); ++i) {
			// Recycled views are handed out in their old order, so position i gets the view that
			// was at i; once the list runs out, null asks the adapter for a new view.
			View child = adapter.getView(i, this.obtainRecycledView(), this);
			child.setOnClickListener(new InviteItemClickListener(this,i));
			LayoutParams p = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // addViewInLayout adds without a layout pass per child; the single requestLayout below
            // covers them all.
            this.addViewInLayout(child, i, p);
		}

		this.requestLayout();
	}

	protected void recycleChildren() {
		// Clearing first drops any views left unused by the previous rebuild.
		recycledViews.clear();
		for (int i = 0; i < this.getChildCount(); ++i) {
			recycledViews.add(this.getChildAt(i));
		}
	}

	protected View obtainRecycledView() {
		return (!recycledViews.isEmpty() ? recycledViews.remove(0) : null);
	}

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
