package com.tencent.mobileqq.filemanager.util;

/**
 * Told which button of a file screen's bottom bar was pressed. The screens name the same buttons
 * differently (onDeleteClick and onDelete, ...): the ...Click names forward to the short ones, so a
 * screen overrides whichever it uses.
 */
public abstract class IClickListener_Ver51 {
	public void onForwardClick() {
		onShare();
	}

	public void onSaveToVelneliaClick() {
		onSaveToVelneLia();
	}

	public void onSendToPcClick() {
	}

	public void onDeleteClick() {
		onDelete();
	}

	public void onOpenWithClick() {
	}

	public void onDownloadClick() {
		onDownload();
	}

	public void onMoreClick() {
	}

	public void onUpload() {
	}

	public void onDownload() {
	}

	public void onShare() {
	}

	public void onSaveToVelneLia() {
	}

	public void onRename() {
	}

	public void onDelete() {
	}

	public void onMove() {
	}
}
