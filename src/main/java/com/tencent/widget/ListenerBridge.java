/*
 * Static helpers that wrap the app's item-click, long-click, selection and scroll listeners in
 * Android's listener types, passing the given widget in place of the framework's parent or list
 * argument. Each returns null for a null listener, so handing the result to Android's setter
 * clears any listener set before.
 */
package com.tencent.widget;

import android.view.View;

/** Turns the app's list listeners into Android's, reporting the given widget as the list. */
final class ListenerBridge
{
	private ListenerBridge()
	{
	}

	static android.widget.AdapterView.OnItemClickListener click(final AdapterView<?> list, final AdapterView.OnItemClickListener l)
	{
		if (l == null) {
			return null;
		}
		return new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id)
			{
				// The framework's parent is dropped; list, captured when the wrapper was made, is
				// reported instead.
				l.onItemClick(list, view, position, id);
			}
		};
	}

	static android.widget.AdapterView.OnItemLongClickListener longClick(final AdapterView<?> list, final AdapterView.OnItemLongClickListener l)
	{
		if (l == null) {
			return null;
		}
		return new android.widget.AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, int position, long id)
			{
				// The app listener's result is passed back, so returning true still consumes the
				// long press.
				return l.onItemLongClick(list, view, position, id);
			}
		};
	}

	static android.widget.AdapterView.OnItemSelectedListener selected(final AdapterView<?> list, final AdapterView.OnItemSelectedListener l)
	{
		if (l == null) {
			return null;
		}
		return new android.widget.AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id)
			{
				l.onItemSelected(list, view, position, id);
			}

			@Override
			public void onNothingSelected(android.widget.AdapterView<?> parent)
			{
				l.onNothingSelected(list);
			}
		};
	}

	/**
	 * Takes the app's AbsListView type, since scroll callbacks report a scrolling list rather than
	 * any adapter view.
	 */
	static android.widget.AbsListView.OnScrollListener scroll(final AbsListView list, final AbsListView.OnScrollListener l)
	{
		if (l == null) {
			return null;
		}
		return new android.widget.AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(android.widget.AbsListView view, int scrollState)
			{
				l.onScrollStateChanged(list, scrollState);
			}

			@Override
			public void onScroll(android.widget.AbsListView view, int first, int visibleCount, int totalCount)
			{
				l.onScroll(list, first, visibleCount, totalCount);
			}
		};
	}
}
