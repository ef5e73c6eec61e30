package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.utils.AlbumConstants;
import com.tencent.mobileqq.utils.AlbumUtil;

import java.util.ArrayList;

/**
 * The album grid's "取消" button: drops this screen's temp selection and returns to the screen the
 * photos were being picked for with the list it passed in, unchanged (as going back from it does).
 */
public class CancelClickListener2 implements View.OnClickListener {
	final PhotoSelectActivity activity;

	public CancelClickListener2(PhotoSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = activity.getIntent();
		ArrayList passed = intent.getParcelableArrayListExtra(AlbumConstants.PASS_FROM_DEST_ACTIVITY);
		intent.putParcelableArrayListExtra(AlbumConstants.PASS_TO_DEST_ACTIVITY, passed);
		activity.clearTempSelectPhotos();
		Class<?> dest = (Class<?>) intent.getSerializableExtra(AlbumConstants.DEST_ACTIVITY_CLASS);
		if (dest == null) {
			activity.finish();
			return;
		}
		AlbumUtil.finishSelfAndStartActivity(activity, dest, intent, true, false);
	}
}
