/*
 * Looks up, once per inflated row, the views that the feed adapter fills, so recycled rows skip
 * repeated findViewById calls. The icon view is cast to URLImageView, so the row layout must
 * declare that widget type under R.id.msgbox_feed_icon, or construction throws ClassCastException.
 */
package com.tencent.mobileqq.dating;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.image.URLImageView;
import com.tencent.mobileqq.R;
import com.tencent.widget.SwipRightMenuBuilder;

public class MsgBoxFeedActivity$ViewHolder extends SwipRightMenuBuilder.SwipItemBaseHolder
{
	public ImageView avatar;
	public TextView nickView;
	public TextView timeView;
	public TextView contentView;
	public TextView subContentView;
	public TextView actionView;
	public TextView actionSubView;
	public ImageView iconView;
	
	public MsgBoxFeedActivity$ViewHolder(View itemView)
	{
		avatar = (ImageView) itemView.findViewById(R.id.msgbox_feed_avatar);
		nickView = (TextView) itemView.findViewById(R.id.msgbox_feed_nick);
		timeView = (TextView) itemView.findViewById(R.id.msgbox_feed_time);
		iconView = (URLImageView)itemView.findViewById(R.id.msgbox_feed_icon);
		contentView = (TextView) itemView.findViewById(R.id.msgbox_feed_content);
		subContentView = (TextView) itemView.findViewById(R.id.msgbox_feed_sub_content);
		
		actionView = (TextView) itemView.findViewById(R.id.msgbox_feed_action);
		actionSubView = (TextView) itemView.findViewById(R.id.msgbox_feed_action_sub);
	}
}
