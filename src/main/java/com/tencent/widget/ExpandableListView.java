package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Android's ExpandableListView reporting to the app's listener types with itself as the list. */
public class ExpandableListView extends android.widget.ExpandableListView implements AbsListView
{
	/** Row layout parameters (named here so subclasses see one LayoutParams). */
	public static class LayoutParams extends AbsListView.LayoutParams
	{
		public LayoutParams(int width, int height)
		{
			super(width, height);
		}

		public LayoutParams(int width, int height, int viewType)
		{
			super(width, height, viewType);
		}

		public LayoutParams(android.view.ViewGroup.LayoutParams source)
		{
			super(source);
		}
	}

	/** The app's scroll listener (named here so subclasses see one OnScrollListener). */
	public interface OnScrollListener extends AbsListView.OnScrollListener
	{
	}

	/** The app's item click listener (named here so subclasses see one OnItemClickListener). */
	public interface OnItemClickListener extends AdapterView.OnItemClickListener
	{
	}

	/** The app's item long-click listener (named here so subclasses see one). */
	public interface OnItemLongClickListener extends AdapterView.OnItemLongClickListener
	{
	}

	public interface OnChildClickListener
	{
		boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id);
	}

	public interface OnGroupClickListener
	{
		boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id);
	}

	public interface OnGroupCollapseListener
	{
		void onGroupCollapse(int groupPosition);
	}

	public interface OnGroupExpandListener
	{
		void onGroupExpand(int groupPosition);
	}

	public ExpandableListView(Context context)
	{
		super(context);
	}

	public ExpandableListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ExpandableListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/** Opens group and shows it at the top. */
	public void scrollToGroup(int groupPosition)
	{
		expandGroup(groupPosition);
		setSelectedGroup(groupPosition);
	}

	public void setOnChildClickListener(final OnChildClickListener listener)
	{
		super.setOnChildClickListener(listener == null ? null : new android.widget.ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(android.widget.ExpandableListView parent, View v, int group, int child, long id)
			{
				return listener.onChildClick(ExpandableListView.this, v, group, child, id);
			}
		});
	}

	public void setOnGroupClickListener(final OnGroupClickListener listener)
	{
		super.setOnGroupClickListener(listener == null ? null : new android.widget.ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(android.widget.ExpandableListView parent, View v, int group, long id)
			{
				return listener.onGroupClick(ExpandableListView.this, v, group, id);
			}
		});
	}

	public void setOnGroupCollapseListener(final OnGroupCollapseListener listener)
	{
		super.setOnGroupCollapseListener(listener == null ? null : new android.widget.ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int group)
			{
				listener.onGroupCollapse(group);
			}
		});
	}

	public void setOnGroupExpandListener(final OnGroupExpandListener listener)
	{
		super.setOnGroupExpandListener(listener == null ? null : new android.widget.ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int group)
			{
				listener.onGroupExpand(group);
			}
		});
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
	{
		super.setOnItemClickListener(ListenerBridge.click(this, listener));
	}

	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener)
	{
		super.setOnItemLongClickListener(ListenerBridge.longClick(this, listener));
	}

	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener)
	{
		super.setOnItemSelectedListener(ListenerBridge.selected(this, listener));
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener)
	{
		super.setOnScrollListener(ListenerBridge.scroll(this, listener));
	}

	/** Background of the list area from a drawable or colour resource. */
	public void setContentBackground(int resId)
	{
		setBackgroundResource(resId);
	}

	/** Lists with header or footer views wrap the adapter in the app's HeaderViewListAdapter. */
	@Override
	protected android.widget.HeaderViewListAdapter wrapHeaderListAdapterInternal(
			java.util.ArrayList<android.widget.ListView.FixedViewInfo> headers,
			java.util.ArrayList<android.widget.ListView.FixedViewInfo> footers, android.widget.ListAdapter adapter)
	{
		return new HeaderViewListAdapter(headers, footers, adapter);
	}
}
