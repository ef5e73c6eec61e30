package unnamed;

import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalSimpleFileView;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

/**
 * The "open with the browser" link in the tip of a local file: the file goes to the app that views
 * its type (the maker's browser is not part of this app).
 */
public class LocalSimpleBrowserSpanClick implements FileManagerUtil.TipsClickedInterface {
	private final LocalSimpleFileView view;

	public LocalSimpleBrowserSpanClick(LocalSimpleFileView view) {
		this.view = view;
	}

	@Override
	public void onTipsClicked(View v) {
		String path = LocalSimpleFileView.accessFileAdapter(this.view).getFilePath();
		if (!FileManagerUtil.openFileWithOtherApp(LocalSimpleFileView.accessHostActivity(this.view), path)) {
			FMToastUtil.showError(R.string.qfile_no_app_to_open);
		}
	}
}
