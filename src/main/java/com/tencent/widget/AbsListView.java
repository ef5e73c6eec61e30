/*
 * Declares the scrolling-list methods that the package's list widgets, such as GridView and
 * ExpandableListView, already inherit from Android's own list classes, so code holding this type
 * can drive any of them. Its OnScrollListener receives this type rather than Android's, and the
 * widgets route Android's scroll callbacks to it through their overridden setter.
 */
package com.tencent.widget;

import android.graphics.drawable.Drawable;
import android.view.ActionMode;
import android.widget.ListAdapter;

/**
 * A scrolling list of adapter items (see AdapterView for how the widgets carry this type).
 */
public interface AbsListView extends AdapterView<ListAdapter>
{
	interface OnScrollListener
	{
		/**
		 * Same values as Android's scroll states: idle, finger dragging, and flinging after
		 * release.
		 */
		int SCROLL_STATE_IDLE = 0;
		int SCROLL_STATE_TOUCH_SCROLL = 1;
		int SCROLL_STATE_FLING = 2;

		void onScrollStateChanged(AbsListView view, int scrollState);

		void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	/**
	 * Callback for multiple-choice action mode, told each time a row's checked state changes.
	 */
	interface MultiChoiceModeListener extends ActionMode.Callback
	{
		void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked);
	}

	/** Layout parameters of a list row. */
	class LayoutParams extends android.widget.AbsListView.LayoutParams
	{
		public LayoutParams(int width, int height)
		{
			super(width, height);
		}

		/**
		 * viewType is the adapter's item view type, kept with the row so recycled views are
		 * matched by type.
		 */
		public LayoutParams(int width, int height, int viewType)
		{
			super(width, height, viewType);
		}

		public LayoutParams(android.view.ViewGroup.LayoutParams source)
		{
			super(source);
		}
	}

	void setOnScrollListener(OnScrollListener listener);

	void smoothScrollBy(int distance, int duration);

	void smoothScrollToPosition(int position);

	void setSelectionFromTop(int position, int y);

	int pointToPosition(int x, int y);

	void invalidateViews();

	int getCheckedItemCount();

	int getCheckedItemPosition();

	boolean isItemChecked(int position);

	void setItemChecked(int position, boolean value);

	void clearChoices();

	void setChoiceMode(int choiceMode);

	void setTranscriptMode(int mode);

	void setStackFromBottom(boolean stackFromBottom);

	void setFastScrollEnabled(boolean enabled);

	void setCacheColorHint(int color);

	void setSelector(Drawable selector);

	void setSelector(int resID);

	void setDrawSelectorOnTop(boolean onTop);

	void setScrollingCacheEnabled(boolean enabled);

	int getListPaddingTop();

	int getListPaddingBottom();
}
