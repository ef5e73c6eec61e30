/*
 * Lists search matches taken from the list handed in at construction. The chooser passes its own
 * searchResults, which filterFriends clears and refills in place, so this adapter sees new results
 * without being rebuilt. Each row shows a name (remark first, nickname when the remark is null or
 * empty), an avatar resolved the same way as in the selected grid, and a status label that is set
 * only while the data manager reports the friend's openId as selected.
 */
package com.tencent.open.agent;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.open.agent.datamodel.Friend;
import com.tencent.open.agent.datamodel.ImageLoader;
import com.tencent.open.agent.datamodel.QZonePortraitData;

import java.util.List;

import unnamed.ItemViewHolder;
import unnamed.SearchAvatarLoadCallback;

public class FriendChooser$SearchResultAdapter extends BaseAdapter {
	FriendChooser chooser;
	/**
	 * Held by reference, not copied; getCount and getView see every change the owner makes to this
	 * list.
	 */
	protected List results;

	public FriendChooser$SearchResultAdapter(FriendChooser chooser, List paramList) {
		this.chooser = chooser;
		this.results = paramList;
	}

	public int getCount() {
		return this.results.size();
	}

	public Object getItem(int paramInt) {
		if ((paramInt >= 0) && (paramInt < this.results.size()))
			return this.results.get(paramInt);
		return null;
	}

	public long getItemId(int paramInt) {
		// The row position doubles as the item id.
		return paramInt;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		ItemViewHolder localItemViewHolder;
		if (paramView == null) {
			// Inflating against the parent with attach set to false applies the list's layout
			// params without adding the row twice.
			paramView = this.chooser.getLayoutInflater().inflate(2130904221,
					paramViewGroup, false);
			localItemViewHolder = new ItemViewHolder();
			localItemViewHolder.avatar = ((ImageView) paramView
					.findViewById(2131297388));
			localItemViewHolder.nameText = ((TextView) paramView
					.findViewById(2131297215));
			localItemViewHolder.statusText = ((TextView) paramView
					.findViewById(2131300783));
			paramView.setTag(localItemViewHolder);
		} else {
			localItemViewHolder = (ItemViewHolder) paramView.getTag();
		}
		// Rows are filled only when results exist; otherwise the recycled or fresh view is
		// returned as it is.
		if ((this.results != null) && (this.results.size() != 0)) {
			Friend localFriend = (Friend) this.results.get(paramInt);
			// An empty remark counts as missing: remark "" with nickName "Tom" shows "Tom".
			if ((localFriend.remark == null) || ("".equals(localFriend.remark)))
				localItemViewHolder.nameText.setText(localFriend.nickName);
			else
				localItemViewHolder.nameText.setText(localFriend.remark);
			// The composed URL is stored on the Friend, so it stays the same cache key across
			// redraws.
			if ((localFriend.avatarUrl == null) || ("".equals(localFriend.avatarUrl)))
				localFriend.avatarUrl = QZonePortraitData.getPortraitUrl(this.chooser.getAppId(),
						localFriend.openId);
			Bitmap localBitmap = ImageLoader.getInstance().getCachedBitmap(
					localFriend.avatarUrl);
			if (localBitmap == null) {
				// A placeholder goes in first so a reused row does not briefly show another
				// friend's avatar.
				localItemViewHolder.avatar.setImageResource(2130838350);
				ImageView avatar = localItemViewHolder.avatar;
				ImageLoader.getInstance().loadImage(localFriend.avatarUrl,
						new SearchAvatarLoadCallback(this, avatar));
			} else {
				localItemViewHolder.avatar.setImageBitmap(localBitmap);
			}
			// Both branches set the label because rows are recycled; without the else a reused row
			// would keep the selected label of an earlier friend.
			if (this.chooser.dataManager.isSelected(localFriend.openId)) {
				localItemViewHolder.statusText.setText(2131496616);
			} else {
				localItemViewHolder.statusText.setText("");
			}
		}
		return paramView;
	}
}
