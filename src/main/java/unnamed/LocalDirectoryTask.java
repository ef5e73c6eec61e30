package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists a folder for the local file browser off the UI thread (folders first, then files, hidden
 * entries left out), then puts the entries in its list.
 */
public class LocalDirectoryTask extends AsyncTask<String, Void, List<FileInfo>> {
	private final LocalFileBrowserActivity activity;

	public LocalDirectoryTask(LocalFileBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (activity.emptyView != null) {
			activity.emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	protected List<FileInfo> doInBackground(String... paths) {
		List<FileInfo> out = new ArrayList<FileInfo>();
		for (File f : FileUtil.getFiles(paths[0], false, 0)) {
			try {
				out.add(new FileInfo(f.getPath()));
			} catch (FileNotFoundException e) {
				// removed while listing
			}
		}
		return out;
	}

	@Override
	protected void onPostExecute(List<FileInfo> result) {
		activity.files.clear();
		if (result != null) {
			activity.files.addAll(result);
		}
		activity.adapter.setSelectedData(null);
		activity.setupSendBar();
	}
}
