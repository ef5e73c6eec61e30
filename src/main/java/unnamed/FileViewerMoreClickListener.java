package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FileViewerActivity;

/** The image button on the right of the file viewer's title bar opens its sheet of file actions. */
public class FileViewerMoreClickListener implements View.OnClickListener {
	final FileViewerActivity activity;

	public FileViewerMoreClickListener(FileViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.onMoreClicked();
	}
}
