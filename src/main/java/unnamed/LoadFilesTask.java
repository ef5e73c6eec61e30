package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.filemanager.activity.LocalFileCategoryBrowserActivity;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.util.FileCategoryUtil;

import java.util.List;

/**
 * Loads the local files of the browser's category off the main thread and shows them: pictures (10),
 * music (1) and videos (2) as the media store lists them; other categories have no list to load.
 */
public class LoadFilesTask extends AsyncTask<Void, Void, List<FileInfo>>
{
	final LocalFileCategoryBrowserActivity activity;

	public LoadFilesTask(LocalFileCategoryBrowserActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		activity.noFileLayout.setGone();
	}

	@Override
	protected List<FileInfo> doInBackground(Void... params)
	{
		switch (activity.category)
		{
		case 10:
			return FileCategoryUtil.queryImages(activity.getApplicationContext());
		case 1:
			return FileCategoryUtil.queryAudios(activity.getApplicationContext());
		case 2:
			return FileCategoryUtil.queryVideos(activity.getApplicationContext());
		default:
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<FileInfo> result)
	{
		// The files are appended to the list the adapters show; the activity cleared it before.
		if (result != null)
			activity.files.addAll(result);
		activity.setupSendBar();
	}
}
