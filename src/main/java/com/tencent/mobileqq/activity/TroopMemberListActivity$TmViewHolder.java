package com.tencent.mobileqq.activity;

import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter$ViewHolder;
import com.tencent.mobileqq.widget.MyCheckBox;

/**
 * One member row of EditMemberActivity's lists (the member list and the search results): the
 * views its bindMemberItem fills, and whether the row belongs to the search list.
 */
public class TroopMemberListActivity$TmViewHolder extends FacePreloadBaseAdapter$ViewHolder
{
	public boolean isSearch;
	public View itemContainer;
	public TextView sortLetterView;
	public View sectionView;
	public TextView nameView;
	public TextView summaryView;
	public MyCheckBox checkBox;
	public View selectIcon;
	public View selectView;
	public View addButton;
	public View removeButton;
}
