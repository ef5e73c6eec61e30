/*
 * Holds the child views of one permission list row, so a recycled row can be rebound without
 * searching its views again; the adapter fills it in once and keeps it as the row's tag.
 */
package com.syteria.activities.setting;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.view.AvatarImageView;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

import unnamed.PermissionListAdapter;

public class ItemViewHolder
{
	public RelativeLayout itemLayout;
	public ImageView checkIcon;
	public ImageView indicatorIcon;
	public TextView nameText;
	public Button actionButton;
	public AvatarImageView avatarView;
	public ShaderAnimLayout shaderLayout;
	/**
	 * Set beside the row's own background, picked from the row's place in the list (only row,
	 * first, last or middle).
	 */
	public int backgroundResId;

	final PermissionListAdapter owner;
	public ItemViewHolder(PermissionListAdapter owner)
	{
		this.owner = owner;
	}
}
