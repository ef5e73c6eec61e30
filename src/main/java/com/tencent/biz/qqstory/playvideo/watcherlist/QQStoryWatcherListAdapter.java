package com.tencent.biz.qqstory.playvideo.watcherlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.qqstory.model.item.QQUserUIItem;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/** The watchers of a video, one row each (avatar and name); the rows pass touches to the page. */
public class QQStoryWatcherListAdapter extends BaseAdapter {
	private final Context context;
	private final View.OnTouchListener touchListener;
	private final List<QQUserUIItem> items = new ArrayList<QQUserUIItem>();
	private boolean vipMode;

	public QQStoryWatcherListAdapter(Context context, View.OnTouchListener touchListener) {
		this.context = context;
		this.touchListener = touchListener;
	}

	/** In VIP mode rows show the watcher's name only. */
	public void setVipMode(boolean vipMode) {
		this.vipMode = vipMode;
	}

	public void setItems(List list) {
		items.clear();
		appendItems(list);
	}

	public void appendItems(List list) {
		for (Object o : list)
			items.add((QQUserUIItem) o);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.story_item_watcherlist_item, parent, false);
			convertView.setOnTouchListener(touchListener);
		}
		QQUserUIItem item = items.get(position);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.qqstory_watcher_avatar);
		avatar.setVisibility(vipMode ? 8 : 0);
		if (!vipMode && item.qq != null)
			avatar.setImageDrawable(FaceDrawable.getFaceDrawable(PlayModeUtils.getApp(), 1, item.qq, 3,
					ImageUtil.getDefaultFaceDrawable(), ImageUtil.getDefaultFaceDrawable()));
		String name = item.nickName;
		if (name == null || name.length() == 0)
			name = item.qq != null ? PlayModeUtils.getDisplayName(Long.parseLong(item.qq)) : item.uid;
		((TextView) convertView.findViewById(R.id.qqstory_watcher_nick)).setText(name);
		return convertView;
	}
}
