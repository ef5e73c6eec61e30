package com.tencent.huanji.component.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import unnamed.StickyGridHeadersAdapterObserver;

/**
 * Wraps a {@link StickyGridHeadersBaseAdapter} to provide sticky headers by
 * redirecting most calls to the given {@link StickyGridHeadersBaseAdapter}.
 * Given a {@link StickyGridHeadersBaseAdapter} it will automagically provide
 * section headers in your {@link StickyGridHeadersGridView}.
 * 
 */
public class StickyGridHeadersBaseAdapterWrapper extends BaseAdapter {

	private final Context context;
	private final StickyGridHeadersBaseAdapter wrappedAdapter;
	private int cachedCount;
	private boolean countValid;
	private int numColumns = 1;
	private View lastFillerView;
	private View lastHeaderView;
	StickyGridHeadersGridView gridView;
	
	private DataSetObserver dataObserver = new StickyGridHeadersAdapterObserver(this); 

	/**
	 * positionInAdapter is either an index into the wrapped adapter or a marker. -1 is a padding
	 * or past-the-end cell, -2 a section header, and -3 a filler cell beside a header in its row.
	 */
	protected class Position {
		public int section;
		public int positionInAdapter;
		public Position(int positioninadapter, int sectionposition) {
			this.positionInAdapter = positioninadapter;
			this.section = sectionposition;
		}
	}

	/**
	 * Returns the value it stored.
	 */
	public static boolean setCountValid(StickyGridHeadersBaseAdapterWrapper wrapper, boolean countValid) {
		wrapper.countValid = countValid;
		return countValid;
	}
	
	public StickyGridHeadersBaseAdapterWrapper (Context context, StickyGridHeadersGridView _gridView,StickyGridHeadersBaseAdapter adptr) {
		super();
		this.context = context;
		this.wrappedAdapter = adptr;
		this.gridView=_gridView;
		// From construction on, the wrapper's own observer watches the wrapped adapter.
		wrappedAdapter.registerDataSetObserver(dataObserver);

	}

	/**
	 * Header and padding cells report disabled, so not all items are enabled.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean hasStableIds() {
		return wrappedAdapter.hasStableIds();
	}

	@Override
	public boolean isEmpty() {
		return wrappedAdapter.isEmpty();
	}

	@Override
	public boolean isEnabled(int position) {
		Position pos = getPosition(position);
		return (pos.positionInAdapter != -1) && (pos.positionInAdapter != -2) && (pos.positionInAdapter != -3) ? wrappedAdapter.isEnabled(pos.positionInAdapter) : false;
	}

	/**
	 * Observers are also registered on the wrapped adapter, so they hear its changes directly.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
		wrappedAdapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
		wrappedAdapter.unregisterDataSetObserver(observer);
	}

	/**
	 * The count is cached until countValid is cleared. Example with 3 columns and one section of 4
	 * items: 4 items + 2 padding + 3 header cells = 9.
	 */
	@Override
	public int getCount() {
		if (countValid) {
			return cachedCount;
		}

		cachedCount = 0;
		int numHeaders = wrappedAdapter.getNumHeaders();
		if (numHeaders == 0) {
			cachedCount = wrappedAdapter.getCount();
			countValid = true;
			return cachedCount;
		}
		/*
		 * each header takes one row of numColumns cells, followed by its
		 * items padded up to a full row
		 */
		for (int j = 0; j < numHeaders; j++) {

			cachedCount += wrappedAdapter.getCountForHeader(j) + getColumnPadding(j)
					+ numColumns;

		}
		countValid = true;

		return cachedCount;

	}

	@Override
	public Object getItem(int position) {
		Position pos = getPosition(position);
		return (pos.positionInAdapter != -1) && (pos.positionInAdapter != -2) && (pos.positionInAdapter != -3) ? wrappedAdapter
				.getItem(pos.positionInAdapter) : null;
	}

	@Override
	public long getItemId(int position) {
		Position pos = getPosition(position);
		return (pos.positionInAdapter == -2) ? -1 : (pos.positionInAdapter == -1) ? -2
				: (pos.positionInAdapter == -3) ? -3 : wrappedAdapter.getItemId(pos.positionInAdapter);
	}

	@Override
	public int getItemViewType(int position) {
		Position pos = getPosition(position);
		 // Reserved view types are 0 for padding, 1 for a header and 2 for a header-row filler.
		 // Wrapped types shift up by 3 to match getViewTypeCount, while -1 (IGNORE_ITEM_VIEW_TYPE)
		 // passes through unshifted.
		 if (pos.positionInAdapter == -2) {
			return 1;
		} else if (pos.positionInAdapter == -1) {
			return 0;
		} /** return some new view type */
		else if (pos.positionInAdapter == -3) {
			return 2;
		} else {
			int viewtype = wrappedAdapter.getItemViewType(pos.positionInAdapter);
			return viewtype != -1 ? viewtype + 3 : viewtype;
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Position pos = getPosition(position);
		View result;
		if (pos.positionInAdapter == -2) {
			StickyGridHeadersBaseAdapterWrapper$HeaderFillerView tempView = getHeaderFillerView(pos.section, convertView, parent);
			// The holder's tag keeps the last inner header view, which goes back to the wrapped
			// adapter as its convertView. The grid's registration then moves from the old view to
			// the new one.
			View innerView = wrappedAdapter.getHeaderView(pos.section, (View) tempView.getTag(),parent);
			
			gridView.unregisterHeaderView((View) tempView.getTag());
			// set tag to inner for any later reuse purpose
			tempView.setTag(innerView);
			// register children view
			gridView.registerHeaderView(innerView);
			// Later filler cells in this header row size themselves to this view.
			lastHeaderView = tempView;
			tempView.forceLayout();
			result = tempView;
		} else if (pos.positionInAdapter == -3) {
			result = getFillerView(convertView, parent, lastHeaderView);
			result.forceLayout();
		} else if (pos.positionInAdapter == -1) {
			// Padding cells measure against the last real item view returned.
			result = getFillerView(convertView, parent, lastFillerView);
			result.setBackgroundColor(android.graphics.Color.WHITE);
		} else {
			result = wrappedAdapter.getView(pos.positionInAdapter, convertView, parent);
			lastFillerView = result;
		}

		return result;
	}

	@Override
	public int getViewTypeCount() {
		return wrappedAdapter.getViewTypeCount() + 3;
	}

	/**
	 * @return a view to fill the gap left by the header
	 */
	private StickyGridHeadersBaseAdapterWrapper$FillerView getFillerView(View convertView, ViewGroup parent,
			View target) {
		StickyGridHeadersBaseAdapterWrapper$FillerView tempView = (StickyGridHeadersBaseAdapterWrapper$FillerView)convertView;
		if (tempView == null) {
			tempView = new StickyGridHeadersBaseAdapterWrapper$FillerView(this, context);
		}
		tempView.setMeasureTarget(target);
		return tempView;
	}
	/**
	 * @return a view to hold the header of a section
	 */
	private StickyGridHeadersBaseAdapterWrapper$HeaderFillerView getHeaderFillerView(int section,View convertView,
			ViewGroup parent) {
		StickyGridHeadersBaseAdapterWrapper$HeaderFillerView view = (StickyGridHeadersBaseAdapterWrapper$HeaderFillerView) convertView;
		
		if (view == null) {
			view = new StickyGridHeadersBaseAdapterWrapper$HeaderFillerView(this, context);
			
		}
		return view;
	}


	/**
	 * Returns the blank cells that complete the section's last row, e.g. 4 items in 3 columns need
	 * 3 - 4 % 3 = 2. Zero columns returns 0 to avoid dividing by zero.
	 */
	private int getColumnPadding(int section) {
		if (numColumns == 0) {
			return 0;
		} else {
			int headerItemsCount = wrappedAdapter.getCountForHeader(section);
			if (headerItemsCount % numColumns == 0) {
				return 0;
			} else {
				return numColumns - headerItemsCount % numColumns;
			}
		}
	}

	protected View getHeaderView(int position, View convertView,
			ViewGroup parent) {

		// With no headers there is no header view.
		if (wrappedAdapter.getNumHeaders() == 0) {
			return null;
		}

		return wrappedAdapter.getHeaderView(getPosition(position).section,
				convertView, parent);

	}

	/**
	 * The section index doubles as the header id.
	 */
	protected long getHeaderId(int position) {
		return getPosition(position).section;
	}

	/**
	 * Maps a grid position to its section and its position in the wrapped
	 * adapter.
	 */
	protected Position getPosition(int position) {
		// realposition counts down through every grid cell, while position drops only header and
		// padding cells, so it ends as the index into the wrapped adapter. Example with 3 columns
		// and sections of 4 and 2 items: 0 is the header of section 0, 1-2 are fillers, 3-6 are
		// items 0-3, 7-8 are padding, 9 is the header of section 1, and 12 maps to item 4.
		int realposition = position;
		int numHeaders = wrappedAdapter.getNumHeaders();
		// Without headers, grid positions match the wrapped adapter one to one, and positions past
		// its end become padding.
		if (numHeaders == 0) {
			if (realposition >= wrappedAdapter.getCount()) {
				return new Position( -1,0);
			} else {
				return new Position(realposition,
						0);
			}
		}		
		for (int i = 0; i < numHeaders; i++) {

			// a section starts with one header space followed by at least one
			// row
			int sectionItems = wrappedAdapter.getCountForHeader(i);

			if (realposition == 0) {
				return new Position(-2, i);
			}
			realposition -= numColumns;

			if (realposition < 0) {
				// a filler cell in the header row
				return new Position( -3,i);
			}
			// always remove a header
			position -= numColumns;

			if (realposition < sectionItems) {

				// the position is inside this section
				return new Position(position,i);
			}

			// remove rest of section
			realposition -= sectionItems;
			// the padding per section depends on how many actual items would
			// fit into one row.
			// the rest is blank space which needs to be taken into account when
			// the position is physically asked from a list.
			int padding = getColumnPadding(i);
			position = position - padding;

			realposition -= padding;

			if (realposition < 0) {

				// a padding cell at the end of this section
				return new Position(-1, i);
			}

		}

		// Past the last section, the cell is reported as padding with section set to numHeaders.
		return new Position( -1, numHeaders);

	}

	/**
	 * Trigger a recompute of item and header counts. Should be called when
	 * *after* the headers have been invalidated.
	 */
	public void recomputeCount() {
		// Marks the count valid, so getCount returns this total until setNumColumns or
		// setCountValid clears it.
		cachedCount = 0;

		int numHeaders = wrappedAdapter.getNumHeaders();
		if (numHeaders == 0) {
			cachedCount = wrappedAdapter.getCount();

		}
		// one header row per section plus the section's items and padding
		for (int j = 0; j < numHeaders; j++) {

			cachedCount += wrappedAdapter.getCountForHeader(j) + getColumnPadding(j) + numColumns;

		}
		countValid = true;

	}

	/**
	 * Set the amount of columns to expect from the adapted GridView.
	 * 
	 * @param _numColumns
	 */
	public void setNumColumns(int _numColumns) {
		// Padding per section depends on the column count, so the cached count is dropped.
		this.numColumns = _numColumns;
		countValid = false;

	}
}
