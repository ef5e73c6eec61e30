/*
 * Checks that the apk path from the view's adapter points to an existing file, then asks the
 * system to open it as a package archive, showing an error toast when the file or a handling app
 * is missing.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalApkFileView;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;

import java.io.File;

/** The action button of an apk on the device: hands it to the system's installer. */
public class ApkActionClickListener implements View.OnClickListener {
	private final LocalApkFileView view;

	public ApkActionClickListener(LocalApkFileView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// With no adapter the path is null and goes through the existence check like any other
		// path.
		String path = this.view.getAdapter() == null ? null : this.view.getAdapter().getApkPath();
		if (!FileUtil.fileExists(path)) {
			FMToastUtil.showError(R.string.qfile_file_missing);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package archive MIME type is what sends this view intent to an installer.
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		try {
			this.view.getActivity().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			FMToastUtil.showError(R.string.qfile_no_app_to_open);
		}
	}
}
