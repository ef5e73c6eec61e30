package com.tencent.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.IBinder;
import android.view.View;
import android.widget.Adapter;

/**
 * The app's view of a list of adapter items. The list widgets of this package extend Android's own
 * (ListView, GridView, ExpandableListView, Gallery) and implement this type, so a listener written
 * against it receives the widget itself. The methods below are the Android ones the widgets already have.
 */
public interface AdapterView<T extends Adapter>
{
	interface OnItemClickListener
	{
		void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	interface OnItemLongClickListener
	{
		boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
	}

	interface OnItemSelectedListener
	{
		void onItemSelected(AdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(AdapterView<?> parent);
	}

	/**
	 * Observer of a list's adapter: a change lays the list out again; subclasses add their own
	 * handling after calling super.
	 */
	class AdapterDataSetObserver extends DataSetObserver
	{
		protected final AdapterView<?> list;

		public AdapterDataSetObserver()
		{
			this(null);
		}

		public AdapterDataSetObserver(AdapterView<?> list)
		{
			this.list = list;
		}

		@Override
		public void onChanged()
		{
			if (list != null) {
				list.requestLayout();
			}
		}

		@Override
		public void onInvalidated()
		{
			if (list != null) {
				list.requestLayout();
			}
		}
	}

	T getAdapter();

	void setAdapter(T adapter);

	int getCount();

	Object getItemAtPosition(int position);

	long getItemIdAtPosition(int position);

	int getFirstVisiblePosition();

	int getLastVisiblePosition();

	int getPositionForView(View view);

	int getSelectedItemPosition();

	Object getSelectedItem();

	View getSelectedView();

	void setSelection(int position);

	void setEmptyView(View emptyView);

	View getEmptyView();

	boolean performItemClick(View view, int position, long id);

	void setOnItemClickListener(OnItemClickListener listener);

	void setOnItemLongClickListener(OnItemLongClickListener listener);

	void setOnItemSelectedListener(OnItemSelectedListener listener);

	// View and ViewGroup members that callers reach through this type
	View getChildAt(int index);

	int getChildCount();

	Context getContext();

	int getId();

	Object getTag();

	void setTag(Object tag);

	int getWidth();

	int getHeight();

	int getPaddingTop();

	int getPaddingBottom();

	int getVisibility();

	void setVisibility(int visibility);

	void invalidate();

	void requestLayout();

	void setPressed(boolean pressed);

	boolean isPressed();

	void setLongClickable(boolean longClickable);

	boolean isLongClickable();

	void refreshDrawableState();

	IBinder getWindowToken();

	boolean post(Runnable action);

	boolean postDelayed(Runnable action, long delayMillis);

	boolean removeCallbacks(Runnable action);

	boolean isAlwaysDrawnWithCacheEnabled();

	static void traceBegin(String name)
	{
		android.os.Trace.beginSection(name);
	}

	static void traceEnd()
	{
		android.os.Trace.endSection();
	}
}
