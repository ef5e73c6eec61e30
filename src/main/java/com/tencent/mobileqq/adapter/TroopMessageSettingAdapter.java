package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.TroopInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The troops of the troop assistant's settings, grouped by their message setting (1 notify,
 * 2 into the assistant, 3 blocked, as in the setting map by troop uin). A group without troops
 * shows one row of child type 1 that says so; the troops' rows are of type 0.
 */
public class TroopMessageSettingAdapter extends BaseExpandableListAdapter
{
	/** The settings the groups show, in order. */
	private static final int[] GROUP_SETTINGS = { 1, 2, 3 };
	private static final int[] GROUP_TITLES = { R.string.troop_assis_option_notify, R.string.troop_assis_option_assistant,
			R.string.troop_assis_option_block };

	private final Context context;
	private final List<TroopInfo> troops;
	private Map<String, Integer> settingMap = new HashMap<String, Integer>();
	private final List<List<TroopInfo>> groups = new ArrayList<List<TroopInfo>>();

	public TroopMessageSettingAdapter(Context context, List<TroopInfo> troops, Map<String, Integer> settingMap)
	{
		this.context = context;
		this.troops = troops;
		setSettingMap(settingMap);
	}

	/** The setting of each troop, by troop uin; the groups follow it. */
	public void setSettingMap(Map<String, Integer> settingMap)
	{
		this.settingMap = settingMap == null ? new HashMap<String, Integer>() : settingMap;
		this.groups.clear();
		for (int setting : GROUP_SETTINGS) {
			List<TroopInfo> group = new ArrayList<TroopInfo>();
			for (TroopInfo t : this.troops) {
				if (settingOf(t) == setting) {
					group.add(t);
				}
			}
			this.groups.add(group);
		}
	}

	/** The setting of a troop (1 when the map has none). */
	public int settingOf(TroopInfo troop)
	{
		Integer v = this.settingMap.get(troop.troopuin);
		return v == null ? 1 : v.intValue();
	}

	@Override
	public int getGroupCount()
	{
		return this.groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return Math.max(1, this.groups.get(groupPosition).size());
	}

	@Override
	public Integer getGroup(int groupPosition)
	{
		return Integer.valueOf(GROUP_SETTINGS[groupPosition]);
	}

	/** The troop of a row; null for the row of an empty group. */
	@Override
	public TroopInfo getChild(int groupPosition, int childPosition)
	{
		List<TroopInfo> group = this.groups.get(groupPosition);
		return childPosition < group.size() ? group.get(childPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public int getChildTypeCount()
	{
		return 2;
	}

	/** 1 for the row of an empty group, 0 for a troop's row. */
	@Override
	public int getChildType(int groupPosition, int childPosition)
	{
		return this.groups.get(groupPosition).isEmpty() ? 1 : 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.troop_assis_msg_setting_group_item, parent, false);
		}
		((TextView) convertView).setText(GROUP_TITLES[groupPosition]);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		TroopInfo troop = getChild(groupPosition, childPosition);
		if (troop == null) {
			return convertView != null ? convertView
					: LayoutInflater.from(this.context).inflate(R.layout.troop_assis_msg_setting_group_item2, parent, false);
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.troop_assis_msg_setting_group_item1, parent, false);
		}
		((TextView) convertView.findViewById(R.id.troop_assis_item_name)).setText(troop.getTroopName());
		((TextView) convertView.findViewById(R.id.troop_assis_item_setting)).setText(GROUP_TITLES[groupPosition]);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
}
