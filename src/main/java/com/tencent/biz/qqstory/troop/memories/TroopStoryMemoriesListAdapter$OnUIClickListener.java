package com.tencent.biz.qqstory.troop.memories;

import android.view.View;

/** What the troop memories list tells its screen: a row tapped, held or acted on. */
public interface TroopStoryMemoriesListAdapter$OnUIClickListener {
	void onPlayVideoClick(int position, View view);

	void onPublishClick();

	boolean onItemLongClick(View view, int position);

	void onDeleteClick(View view, int position, TroopStoryItemInfo info, int storyType);

	void onReportClick(View view, TroopStoryItemInfo info, int storyType);
}
