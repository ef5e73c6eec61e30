package unnamed;

import com.tencent.mobileqq.filemanager.activity.FileViewerActivity;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil;

/**
 * Confirmation for saving a large local file over 2G or 3G: confirming saves it, declining does
 * nothing.
 */
public class FileViewerSaveDialogListener implements FMDialogUtil.FMDialogInterface {
	final FileViewerActivity activity;

	public FileViewerSaveDialogListener(FileViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositive() {
		this.activity.saveLocalFile();
	}
}
