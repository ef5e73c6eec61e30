package com.tencent.biz.qqstory.storyHome.memories.view;

import android.view.View;

/** A tap on the memories list's footer after a failed load (state 5) loads the next rows again. */
public class LoadMoreClickListener2 implements View.OnClickListener {
	final MyMemoriesListView listView;

	public LoadMoreClickListener2(MyMemoriesListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		if (listView.loadMoreView.getState() == 5) {
			listView.loadMoreView.setState(1);
			if (listView.refreshListener != null)
				listView.refreshListener.onLoadMore();
		}
	}
}
