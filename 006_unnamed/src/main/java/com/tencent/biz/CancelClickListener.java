package com.tencent.biz;

import android.content.DialogInterface;

import com.tencent.biz.widgets.SharePreviewDialog;

public class CancelClickListener implements android.content.DialogInterface.OnClickListener {

	final ShareActivity activity;
	final SharePreviewDialog previewDialog;
	
	public CancelClickListener(ShareActivity activity,SharePreviewDialog previewDialog) {
		this.activity = activity;
		this.previewDialog = previewDialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		 // Saves the typed comment in the activity so a later share or retry can reuse it.
		 activity.comment=previewDialog.getComment();
	}

}
