package com.tencent.biz.qqstory.troop.memories;

import com.tencent.biz.qqstory.troop.TroopStoryManager;
import com.tencent.mobileqq.widget.QQToast;

/** Takes a deleted story's row out of the list, or says the delete failed. */
public class StoryDeleteCallback implements TroopStoryManager.DeleteStoryCallback {
	private final TroopStoryMemoriesActivity activity;
	private final int position;

	public StoryDeleteCallback(TroopStoryMemoriesActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onDeleteResult(final boolean success, String storyId) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (success)
					activity.listAdapter.removeItem(position);
				else
					QQToast.makeText(activity, 1, "删除失败，请稍后重试", 0).show();
			}
		});
	}
}
