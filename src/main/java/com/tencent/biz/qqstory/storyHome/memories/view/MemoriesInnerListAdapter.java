package com.tencent.biz.qqstory.storyHome.memories.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.biz.qqstory.storyHome.memories.model.VideoCollectionItem$FakeVideoUIItem;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The slots of one day row. A tap on the publish slot opens the camera (onHeaderClick); a tap on a
 * video plays the day from that video (onMemoryClick with the row's id and the video's index).
 */
public class MemoriesInnerListAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context context;
	private final List<VideoCollectionItem$FakeVideoUIItem> items = new ArrayList<VideoCollectionItem$FakeVideoUIItem>();
	private int collectionId;
	private MyMemoriesListView$OnUIClickListener uiClickListener;

	public MemoriesInnerListAdapter(Context context) {
		this.context = context;
	}

	public void setOnUIClickListener(MyMemoriesListView$OnUIClickListener listener) {
		this.uiClickListener = listener;
	}

	public void updateVideoList(List videoList, int collectionId) {
		this.collectionId = collectionId;
		items.clear();
		if (videoList != null)
			items.addAll(videoList);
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
		TextView tile = (TextView) convertView;
		if (tile == null) {
			tile = new TextView(context);
			tile.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtil.dip2px(context, 80.0F), DisplayUtil.dip2px(context, 120.0F)));
			tile.setGravity(Gravity.CENTER);
			tile.setTextColor(0xffffffff);
			tile.setOnClickListener(this);
		}
		VideoCollectionItem$FakeVideoUIItem item = items.get(position);
		tile.setTag(Integer.valueOf(position));
		if (item instanceof MemoriesInnerListAdapter$PublishVideoItem) {
			tile.setText("拍摄");
			tile.setBackgroundColor(0xff12b7f5);
		} else {
			tile.setText("");
			tile.setBackgroundColor(0xff333333);
			if (item.videoItem != null && !TextUtils.isEmpty(item.videoItem.mVideoThumbnailUrl))
				tile.setBackgroundDrawable(URLDrawable.getDrawable(item.videoItem.mVideoThumbnailUrl));
		}
		return tile;
	}

	@Override
	public void onClick(View v) {
		if (uiClickListener == null)
			return;
		int position = ((Integer) v.getTag()).intValue();
		if (items.get(position) instanceof MemoriesInnerListAdapter$PublishVideoItem)
			uiClickListener.onHeaderClick();
		else
			uiClickListener.onMemoryClick(String.valueOf(collectionId), position, v, "1");
	}
}
