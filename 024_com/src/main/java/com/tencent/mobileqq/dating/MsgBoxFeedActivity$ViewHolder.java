/*
 * Looks up a feed row's child views once by resource id, so a recycled row can be rebound without
 * repeated findViewById calls. It extends the swipe menu's base holder type so FeedListAdapter can
 * pass it to SwipRightMenuBuilder.createView and bindMenu.
 */
package com.tencent.mobileqq.dating;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.image.URLImageView;
import com.tencent.widget.SwipRightMenuBuilder$SwipItemBaseHolder;

public class MsgBoxFeedActivity$ViewHolder extends SwipRightMenuBuilder$SwipItemBaseHolder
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
		avatar = (ImageView) itemView.findViewById(2131366701);
		nickView = (TextView) itemView.findViewById(2131362449);
		timeView = (TextView) itemView.findViewById(2131365757);
		// The view at this id is cast to URLImageView, so the layout must use that type there; any
		// other type throws ClassCastException.
		iconView = (URLImageView)itemView.findViewById(2131362415);
		contentView = (TextView) itemView.findViewById(2131365599);
		subContentView = (TextView) itemView.findViewById(2131367765);
		
		actionView = (TextView) itemView.findViewById(2131364267);
		actionSubView = (TextView) itemView.findViewById(2131364268);
	}
}
