package com.tencent.biz.pubaccount.util;

import android.app.Activity;
import android.widget.Toast;

/** Tells the user how a list's refresh went (a short note on the screen), until released. */
public class RefreshHelper {
	private Activity activity;
	private Toast toast;

	public RefreshHelper(Activity activity) {
		this.activity = activity;
	}

	/** A failed refresh, or how many new items it brought. */
	public void showRefreshResult(boolean success, int newCount) {
		if (this.activity == null || this.activity.isFinishing())
			return;
		String text = !success ? "刷新失败，请稍后再试" : newCount > 0 ? "为你推荐了" + newCount + "条新内容" : "暂无新内容";
		if (this.toast != null)
			this.toast.cancel();
		this.toast = Toast.makeText(this.activity, text, Toast.LENGTH_SHORT);
		this.toast.show();
	}

	public void release() {
		if (this.toast != null)
			this.toast.cancel();
		this.toast = null;
	}
}
