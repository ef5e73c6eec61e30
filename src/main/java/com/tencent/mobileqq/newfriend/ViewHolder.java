package com.tencent.mobileqq.newfriend;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of the new-friend list: the icon, the title and second line, the action
 * button and the status shown in its place once the request is handled.
 */
public class ViewHolder
{
	public ImageView icon;
	public TextView title;
	public TextView subtitle;
	public TextView actionButton;
	public TextView statusView;
}
