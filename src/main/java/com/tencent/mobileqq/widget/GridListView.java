package com.tencent.mobileqq.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.tencent.widget.XListView;

/**
 * A list that shows its adapter's items in rows of numColumns cells (grid mode, 1) or one item a
 * row (list mode, 0), keeping the over-scroll header of XListView.
 */
public class GridListView extends XListView
{
	public static final int MODE_LIST = 0;
	public static final int MODE_GRID = 1;

	/** Adapter of the cells; the list groups them into rows. */
	public abstract static class GridListAdapter extends BaseAdapter
	{
		/** The list's mode (MODE_LIST or MODE_GRID), set by the list that shows this adapter. */
		protected int displayMode = MODE_LIST;

		/** How many kinds of cell there are (the view types). */
		public int getTypeCount()
		{
			return getViewTypeCount();
		}

		/** The kind of the row that starts at a cell. */
		public int getRowType(int position)
		{
			return getItemViewType(position);
		}

		/** The kind of a cell (its view type). */
		public int getCellType(int position)
		{
			return getItemViewType(position);
		}
	}

	private int mode = MODE_LIST;
	private int numColumns = 1;
	private int gridSize;
	private int hSpacing;
	private int vSpacing;
	private ListAdapter cells;
	private final RowAdapter rows = new RowAdapter();

	public GridListView(Context context)
	{
		super(context);
	}

	public GridListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public GridListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged()
		{
			rows.notifyDataSetChanged();
		}

		@Override
		public void onInvalidated()
		{
			rows.notifyDataSetInvalidated();
		}
	};

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		if (cells != null) {
			cells.unregisterDataSetObserver(observer);
		}
		cells = adapter;
		if (cells instanceof GridListAdapter) {
			((GridListAdapter) cells).displayMode = mode;
		}
		if (cells != null) {
			cells.registerDataSetObserver(observer);
		}
		super.setAdapter(rows);
	}

	/** A status row (an empty or error hint that shows and hides itself) above the grid's rows. */
	public void addGridStatusView(View status)
	{
		addHeaderView(status);
	}

	public void addCustomHeader(View header)
	{
		addHeaderView(header);
	}

	public ListAdapter getGridAdapter()
	{
		return cells;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
		if (cells instanceof GridListAdapter) {
			((GridListAdapter) cells).displayMode = mode;
		}
		rows.notifyDataSetChanged();
	}

	public int getMode()
	{
		return mode;
	}

	public void setNumColumns(int n)
	{
		this.numColumns = Math.max(1, n);
		rows.notifyDataSetChanged();
	}

	/** Width (and height) of a cell, in pixels; 0 shares the row's width out. */
	public void setGridSize(int size)
	{
		this.gridSize = size;
		rows.notifyDataSetChanged();
	}

	public void setGridSpacing(int horizontal, int vertical)
	{
		this.hSpacing = horizontal;
		this.vSpacing = vertical;
		rows.notifyDataSetChanged();
	}

	private int columns()
	{
		return mode == MODE_GRID ? numColumns : 1;
	}

	/** The visible cells counted across the visible rows. */
	public int getGridChildCount()
	{
		int n = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			n += row instanceof GridRow ? ((GridRow) row).getChildCount() : 1;
		}
		return n;
	}

	public View getGridChildAt(int index)
	{
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			int n = row instanceof GridRow ? ((GridRow) row).getChildCount() : 1;
			if (index < n) {
				return row instanceof GridRow ? ((GridRow) row).getChildAt(index) : row;
			}
			index -= n;
		}
		return null;
	}

	static class GridRow extends LinearLayout
	{
		/** The view type of each cell, so that a cell is reused only for an item of its type. */
		final java.util.ArrayList<Integer> cellTypes = new java.util.ArrayList<Integer>();

		GridRow(Context context)
		{
			super(context);
			setOrientation(HORIZONTAL);
		}
	}

	class RowAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			if (cells == null) {
				return 0;
			}
			int c = columns();
			return (cells.getCount() + c - 1) / c;
		}

		@Override
		public Object getItem(int row)
		{
			return cells.getItem(row * columns());
		}

		@Override
		public long getItemId(int row)
		{
			return row;
		}

		/** A row of one cell is the cell's own view, of its type; a grid row is one more type. */
		@Override
		public int getViewTypeCount()
		{
			return cells == null ? 1 : cells.getViewTypeCount() + 1;
		}

		@Override
		public int getItemViewType(int row)
		{
			if (cells == null) {
				return 0;
			}
			return columns() == 1 ? cells.getItemViewType(row) : cells.getViewTypeCount();
		}

		@Override
		public View getView(int row, View convertView, ViewGroup parent)
		{
			int c = columns();
			if (c == 1) {
				return cells.getView(row, convertView instanceof GridRow ? null : convertView, parent);
			}
			GridRow holder = convertView instanceof GridRow ? (GridRow) convertView : new GridRow(getContext());
			holder.setPadding(0, row == 0 ? 0 : vSpacing, 0, 0);
			int start = row * c;
			for (int i = 0; i < c; i++) {
				int pos = start + i;
				View old = i < holder.getChildCount() ? holder.getChildAt(i) : null;
				if (pos >= cells.getCount()) {
					if (old != null) {
						old.setVisibility(View.INVISIBLE);
					}
					continue;
				}
				int type = cells.getItemViewType(pos);
				boolean sameType = old != null && i < holder.cellTypes.size() && holder.cellTypes.get(i) == type;
				View cell = cells.getView(pos, sameType ? old : null, holder);
				while (holder.cellTypes.size() <= i) {
					holder.cellTypes.add(Integer.valueOf(-1));
				}
				holder.cellTypes.set(i, Integer.valueOf(type));
				LinearLayout.LayoutParams lp = gridSize > 0 ? new LinearLayout.LayoutParams(gridSize, gridSize)
						: new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
				lp.leftMargin = i == 0 ? 0 : hSpacing;
				cell.setVisibility(View.VISIBLE);
				if (cell != old) {
					if (old != null) {
						holder.removeViewAt(i);
					}
					if (cell.getParent() instanceof ViewGroup) {
						((ViewGroup) cell.getParent()).removeView(cell);
					}
					holder.addView(cell, i, lp);
				} else {
					cell.setLayoutParams(lp);
				}
			}
			return holder;
		}
	}
}
