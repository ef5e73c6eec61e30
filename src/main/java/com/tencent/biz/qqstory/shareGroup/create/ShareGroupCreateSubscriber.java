package com.tencent.biz.qqstory.shareGroup.create;

import android.app.Activity;
import android.content.Intent;

import com.tencent.biz.qqstory.shareGroup.model.ShareGroupItem;
import com.tencent.mobileqq.widget.QQToast;
import com.tribe.async.reactive.SimpleObserver;

/** Ends the create flow: the new group closes the screen with its id; a failure says so and stays. */
public class ShareGroupCreateSubscriber extends SimpleObserver<ShareGroupItem> {
	final QQStoryShareGroupCreateFragment fragment;

	public ShareGroupCreateSubscriber(QQStoryShareGroupCreateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onNext(ShareGroupItem group) {
		fragment.progressDialog.dismiss();
		Activity activity = fragment.getActivity();
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("share_group_id", group.shareGroupId));
		activity.finish();
	}

	@Override
	public void onError(Error error) {
		final Activity activity = fragment.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				fragment.progressDialog.dismiss();
				QQToast.makeText(activity, "创建圈子失败，请稍后重试", 0).show();
			}
		});
	}
}
