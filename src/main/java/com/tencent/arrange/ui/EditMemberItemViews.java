package com.tencent.arrange.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.TroopMemberListActivity$TmViewHolder;
import com.tencent.mobileqq.widget.MyCheckBox;

/** Looks up the views of one edit_member_item row, for both of EditMemberActivity's lists. */
final class EditMemberItemViews
{
	private EditMemberItemViews()
	{
	}

	static TroopMemberListActivity$TmViewHolder newHolder(View row)
	{
		TroopMemberListActivity$TmViewHolder holder = new TroopMemberListActivity$TmViewHolder();
		holder.itemContainer = row.findViewById(R.id.edit_member_item_container);
		holder.sortLetterView = (TextView) row.findViewById(R.id.edit_member_item_letter);
		holder.sectionView = row.findViewById(R.id.edit_member_item_section);
		holder.avatarView = (ImageView) row.findViewById(R.id.edit_member_item_face);
		holder.nameView = (TextView) row.findViewById(R.id.edit_member_item_name);
		holder.summaryView = (TextView) row.findViewById(R.id.edit_member_item_summary);
		holder.checkBox = (MyCheckBox) row.findViewById(R.id.edit_member_item_check);
		holder.selectIcon = holder.checkBox;
		holder.selectView = row.findViewById(R.id.edit_member_item_select);
		holder.addButton = row.findViewById(R.id.edit_member_item_add);
		holder.removeButton = row.findViewById(R.id.edit_member_item_remove);
		return holder;
	}
}
