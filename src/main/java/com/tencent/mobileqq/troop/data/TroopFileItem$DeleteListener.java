package com.tencent.mobileqq.troop.data;

import android.app.Activity;
import android.view.View;

import com.tencent.mobileqq.app.QQAppInterface;

/** The delete button that slides out on a file row: removes that file. */
public class TroopFileItem$DeleteListener extends TroopFileItemOperation implements View.OnClickListener {
	public TroopFileItem$DeleteListener(long troopUin, QQAppInterface app, Activity activity) {
		super(troopUin, app, activity);
	}

	@Override
	public void onClick(View view) {
		deleteFile(getFileInfo(view));
	}
}
