/*
 * Adapter over the uins of one business type; each row shows an avatar and nickname looked up by
 * uin through the activity's app interface. Rows are reused through a view holder kept in the
 * view's tag. Tapping a row's delete view removes that uin from the list, tells the engine to
 * clear it for the adapter's business type, and refreshes the list.
 */
package com.tencent.qqreadinjoy.authorize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;

import java.util.ArrayList;
import java.util.List;



public class SelectedFriendListAdapter extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * Public and also returned as is by getUins, so callers share this list; the position tags on
	 * row views are indexes into it.
	 */
	public ArrayList<String> selectedUins = new ArrayList<String>();
	private ReadInJoyTitleBarActivity activity;
	private LayoutInflater inflater;
	// 一个adapter对应一种业务
	private int businessType = -1;

	public SelectedFriendListAdapter(ReadInJoyTitleBarActivity activity,
			ArrayList<String> selectedUins, int businessType) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.businessType = businessType;
		// Copies the given uins into the adapter's own list; null or empty input leaves it empty.
		addUins(selectedUins);
	}

	public void addUins(List<String> selectedUins) {
		if (selectedUins == null || selectedUins.size() <= 0) {
			return;
		}
		this.selectedUins.addAll(selectedUins);
	}

	public void removeUin(String uin) {
		if (selectedUins == null || selectedUins.size() <= 0) {
			return;
		}
		selectedUins.remove(uin);
	}

	public ArrayList getUins() {
		return selectedUins;
	}

	@Override
	public int getCount() {
		return selectedUins.size();
	}

	@Override
	public Object getItem(int position) {
		return selectedUins.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FriendViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.qqreadinjoy_authorize_selectedfriendlist_item,
					null);
			viewHolder = new FriendViewHolder();
			viewHolder.avatar = (ImageView) convertView
					.findViewById(R.id.icon);
			viewHolder.nickname = (TextView) convertView
					.findViewById(R.id.name);
			viewHolder.remark = (TextView) convertView
					.findViewById(R.id.delete);
			viewHolder.root = convertView.findViewById(R.id.top_seperator);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FriendViewHolder) convertView
					.getTag();
		}
		
		// Position tags are set again on every bind, so a reused row always points at its current
		// index.
		final String uin = (String) selectedUins.get(position);
		viewHolder.nickname.setTag(position);
		viewHolder.remark.setTag(position);
		viewHolder.nickname.setText(activity.getAppInterface()
				.getRemoteNick(uin));
		viewHolder.avatar
				.setImageBitmap(activity.getAppInterface()
						.getRemoteFace(uin));
		// Only the first row shows the top separator; the visibility is set both ways because
		// reused rows may carry the other state.
		if (position == 0) {
			viewHolder.root.setVisibility(View.VISIBLE);
		} else {
			viewHolder.root.setVisibility(View.GONE);
		}
		viewHolder.nickname.setOnClickListener(this);
		viewHolder.remark.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Only the delete view acts on a tap; the nickname has the same listener and a tag but
		// falls through to default.
		Integer index = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.delete:
			removeItem(index);
			break;
		default:
			break;
		}
	}

	private void removeItem(int index) {
		// Skips an index that no longer fits the list, for example after the list has shrunk.
		if (index < 0 || index >= selectedUins.size()) {
			return;
		}
		String uin = selectedUins.get(index);
		selectedUins.remove(uin);
		// The uin is removed locally first, then cleared in the engine with false, then the list
		// is redrawn.
		updateEngineState(uin);
		notifyDataSetChanged();
	}

	private void updateEngineState(String uin) {
		switch (businessType) {
		case SelectedFriendListActivity.TYPE_HIDE_MY_FEED:
			// Long.parseLong throws on a non-numeric uin; only types 0 and 1 change engine state.
			ReadInJoyLogicEngine.getInstance().setHideMyFeedUin(Long.parseLong(uin), false);
			break;
		case SelectedFriendListActivity.TYPE_HIDE_OTHER_FEED:
			ReadInJoyLogicEngine.getInstance().setHideOtherFeedUin(Long.parseLong(uin), false);
			break;
		default:
			break;
		}
	}
}
