package com.tencent.mobileqq.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.GroupManagerActivity;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.emosm.view.DragSortListView;

import java.util.List;

/**
 * The rows of GroupManagerActivity's DragSortListView: one row a friend group, showing its name,
 * a left control that offers the row for deleting, the delete button (shown on the offered row
 * only) and the drag handle. The adapter works on the activity's own list, so the activity's
 * refreshes and moves show here once it is notified.
 */
public class GroupEditeDragSortAdapter extends BaseAdapter
{
	private final LayoutInflater inflater;
	private final List groupList;
	/** The data row whose delete button shows, -1 for none. */
	private int deletePosition = -1;

	public GroupEditeDragSortAdapter(GroupManagerActivity activity, List groupList)
	{
		this.inflater = activity.getLayoutInflater();
		this.groupList = groupList;
	}

	@Override
	public int getCount()
	{
		return groupList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return groupList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return ((Groups) groupList.get(position)).group_id;
	}

	/** Shows the delete button of data row position only (-1: of none). */
	public void setDeletePosition(int position)
	{
		deletePosition = position;
		notifyDataSetChanged();
	}

	public int getDeletePosition()
	{
		return deletePosition;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent)
	{
		View row = convertView;
		if (row == null) {
			row = inflater.inflate(R.layout.group_manager_item, parent, false);
		}
		Groups group = (Groups) groupList.get(position);
		((TextView) row.findViewById(R.id.group_manager_name)).setText(group.group_name);
		row.findViewById(R.id.group_manager_delete).setVisibility(position == deletePosition ? View.VISIBLE : View.GONE);
		row.findViewById(R.id.group_manager_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (parent instanceof DragSortListView) {
					((DragSortListView) parent).leftEvent(position);
				}
			}
		});
		return row;
	}
}
