package com.tencent.biz;

import android.app.Activity;
import android.view.View;

import com.tencent.mobileqq.activity.ForwardOperations;

/** The title's cancel button: the share is given up and the asking app gets RESULT_CANCELED. */
public class TitleClickListener implements View.OnClickListener {
	final ShareActivity activity;

	public TitleClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reportAction("sha_cancel");
		ForwardOperations.isOpeningShare = false;
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
