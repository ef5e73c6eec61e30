package com.tencent.mobileqq.filemanager.activity.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base of the file manager's expandable lists. The data is a map (a LinkedHashMap in practice) from
 * a group's name to the list of its items, in the order the groups show; a group's row shows its
 * name. Subclasses draw the item rows, and may count or look up items differently.
 */
public abstract class QfileBaseExpandableListAdapter extends BaseExpandableListAdapter {
	protected Context context;
	protected Map<Object, List<Object>> groupMap;

	@SuppressWarnings("unchecked")
	public QfileBaseExpandableListAdapter(Context context, Object data) {
		this.context = context;
		this.groupMap = (Map<Object, List<Object>>) data;
	}

	/** The item list of a group, or null when there is no such group. */
	public List<Object> getChildList(int groupPosition) {
		if (this.groupMap == null || groupPosition < 0) {
			return null;
		}
		Iterator<Map.Entry<Object, List<Object>>> it = this.groupMap.entrySet().iterator();
		int i = 0;
		while (it.hasNext()) {
			Map.Entry<Object, List<Object>> entry = it.next();
			if (i == groupPosition) {
				return entry.getValue();
			}
			i++;
		}
		return null;
	}

	@Override
	public int getGroupCount() {
		return this.groupMap == null ? 0 : this.groupMap.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (this.groupMap == null || groupPosition < 0) {
			return null;
		}
		int i = 0;
		for (Object key : this.groupMap.keySet()) {
			if (i == groupPosition) {
				return key;
			}
			i++;
		}
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<Object> list = getChildList(groupPosition);
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		List<Object> list = getChildList(groupPosition);
		if (list == null || childPosition < 0 || childPosition >= list.size()) {
			return null;
		}
		return list.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/** The group's row: its name on a light grey band. */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView title;
		if (convertView instanceof TextView) {
			title = (TextView) convertView;
		} else {
			Context ctx = parent != null ? parent.getContext() : this.context;
			title = new TextView(ctx);
			float density = ctx.getResources().getDisplayMetrics().density;
			int padH = (int) (12 * density);
			int padV = (int) (4 * density);
			title.setPadding(padH, padV, padH, padV);
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			title.setTextColor(0xFF777777);
			title.setBackgroundColor(0xFFF0F0F0);
			title.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		Object group = getGroup(groupPosition);
		title.setText(group == null ? "" : String.valueOf(group));
		return title;
	}
}
