package com.tencent.mobileqq.activity.aio;

import android.view.View;

import com.tencent.mobileqq.transfile.FileMsg;

/**
 * Told of each update of a file transfer, with the message view it was registered for. The two
 * names are the same call; an implementer overrides one of them.
 */
public interface FileTransferManager$Callback {
	default void onFileStatusChanged(View view, FileMsg fileMsg, int status, int retCode) {
		onFileTransferStatus(view, fileMsg, status, retCode);
	}

	default void onFileTransferStatus(View view, FileMsg fileMsg, int status, int retCode) {
		onFileStatusChanged(view, fileMsg, status, retCode);
	}
}
