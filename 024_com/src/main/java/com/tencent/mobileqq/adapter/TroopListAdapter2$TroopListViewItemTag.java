/*
 * Caches the views of one troop-list row, found once by id from the inflated layout, so a recycled
 * row can be refilled without new lookups; the adapter's getView fills these fields and stores the
 * row's current item in item.
 */
package com.tencent.mobileqq.adapter;

import com.tencent.mobileqq.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class TroopListAdapter2$TroopListViewItemTag extends FacePreloadBaseAdapter$ViewHolder {
	public TextView memoView;
	public ImageView ownerIcon;
	public TextView nameView;
	public TroopListAdapter2$TroopListItem item;
	public ImageView authIcon;

	public TroopListAdapter2$TroopListViewItemTag(View view) {
		this.avatarView = (ImageView)view.findViewById(R.id.troop_item_face);
		this.ownerIcon = (ImageView)view.findViewById(R.id.troop_item_owner_icon);
		this.nameView = (TextView)view.findViewById(R.id.troop_item_name);
		this.memoView = (TextView)view.findViewById(R.id.troop_item_memo);
		// The memo starts hidden, and getView sets its text but never changes its visibility.
		this.memoView.setVisibility(View.GONE);
		this.authIcon = (ImageView)view.findViewById(R.id.troop_item_auth_icon);
		this.avatarView.setClickable(false);
	}
}
