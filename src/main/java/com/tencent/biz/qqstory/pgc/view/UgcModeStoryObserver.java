package com.tencent.biz.qqstory.pgc.view;

import com.tencent.biz.qqstory.base.QQStoryObserver;
import com.tencent.open.base.ToastUtil;

/** Keeps a user's info card in step with the block state that the story service tells. */
public class UgcModeStoryObserver extends QQStoryObserver {
	private final StoryInfoCardUgcMode mode;

	public UgcModeStoryObserver(StoryInfoCardUgcMode mode) {
		this.mode = mode;
	}

	@Override
	protected void onBlockState(boolean isSuccess, boolean[] state) {
		if (isSuccess && state != null) {
			mode.allowViewing = !state[0];
			mode.blockingEnabled = !state[1];
			showHostText();
		}
	}

	@Override
	protected void onSetBlockState(boolean isSuccess, boolean[] asked) {
		if (!isSuccess) {
			ToastUtil.getInstance().showToast("操作失败，请稍后重试");
			return;
		}
		if (asked[0])
			mode.blockingEnabled = !asked[1];
		else
			mode.allowViewing = !asked[1];
		showHostText();
	}

	private void showHostText() {
		if (mode.hostText == null)
			return;
		if (mode.sceneType == 1001)
			mode.hostText.setText(mode.blockingEnabled ? "不让他看" : "允许他看");
		else
			mode.hostText.setText(mode.allowViewing ? "屏蔽" : "取消屏蔽");
	}
}
