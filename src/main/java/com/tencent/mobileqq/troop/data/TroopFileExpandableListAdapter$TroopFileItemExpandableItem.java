package com.tencent.mobileqq.troop.data;

import android.view.View;

/** A file row of the troop file list, with the group and place in it that it shows now. */
public class TroopFileExpandableListAdapter$TroopFileItemExpandableItem extends TroopFileItem {
	public final TroopFileExpandableListAdapter adapter;
	public int groupPosition;
	public int childPosition;

	public TroopFileExpandableListAdapter$TroopFileItemExpandableItem(TroopFileExpandableListAdapter adapter, View view,
			TroopFileItem$DeleteListener deleteListener, TroopFileItem$ActionListener actionListener,
			TroopFileItem$ClickListener clickListener, TroopFileItem$UploaderNameClickListener uploaderClickListener,
			int groupPosition, int childPosition) {
		super(view, deleteListener, actionListener, clickListener, uploaderClickListener);
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}
}
