package com.tencent.biz.qqstory.storyHome.memories.view;

import android.view.View;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;

/**
 * The taps on a day row: its count line plays the day (onMemoryClick from the first video), its
 * share button shares the day (onVideoItemClick with the row's id, time and first video).
 */
public class DayCollectionClickListener implements View.OnClickListener {
	final MyMemoriesListAdapter$DayCollectionViewHolder holder;

	public DayCollectionClickListener(MyMemoriesListAdapter$DayCollectionViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		MyMemoriesListView$OnUIClickListener listener = MyMemoriesListAdapter.getUiClickListener(holder.adapter);
		if (listener == null || holder.item == null)
			return;
		if (v == holder.shareButton) {
			StoryVideoItem first = null;
			if (!holder.item.collectionVideoUIItemList.isEmpty())
				first = holder.item.collectionVideoUIItemList.get(0).videoItem;
			listener.onVideoItemClick(holder.item.collectionId, holder.item.collectionTime, first, 1);
		} else if (holder.item.collectionCount > 0) {
			listener.onMemoryClick(String.valueOf(holder.item.collectionId), 0, v, String.valueOf(holder.item.collectionType));
		} else {
			listener.onHeaderClick();
		}
	}
}
