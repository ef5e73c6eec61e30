package com.tencent.biz.qqstory.troop.memories;

/** Redraws the memories list on the UI thread. */
public class RefreshListRunnable implements Runnable {
	private final TroopStoryMemoriesActivity activity;

	public RefreshListRunnable(TroopStoryMemoriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listAdapter.notifyDataSetChanged();
	}
}
