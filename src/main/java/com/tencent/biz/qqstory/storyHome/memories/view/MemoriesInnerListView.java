package com.tencent.biz.qqstory.storyHome.memories.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.widget.HorizontalListView;

import java.util.List;

/** A day row's strip of videos, side by side, with its own MemoriesInnerListAdapter. */
public class MemoriesInnerListView extends HorizontalListView {
	public MemoriesInnerListView$OnInnerListRefreshListener refreshListener;
	private final MemoriesInnerListAdapter innerAdapter;

	public MemoriesInnerListView(Context context) {
		this(context, null);
	}

	public MemoriesInnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		innerAdapter = new MemoriesInnerListAdapter(context);
		setAdapter(innerAdapter);
	}

	public MemoriesInnerListAdapter getInnerAdapter() {
		return innerAdapter;
	}

	/** Shows videoList, the slots of the day row collectionId. */
	public void setDate(List videoList, int collectionId) {
		innerAdapter.updateVideoList(videoList, collectionId);
	}
}
