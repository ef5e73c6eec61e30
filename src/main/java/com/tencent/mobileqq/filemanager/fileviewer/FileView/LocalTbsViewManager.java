package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.smtt.sdk.TbsReaderView;

/**
 * Makes the document reader view that shows a file of the device inside the viewer, and lets go of
 * it when the viewer closes. One reader at a time.
 */
public class LocalTbsViewManager {
	private static LocalTbsViewManager instance;

	private TbsReaderView readerView;
	private Activity owner;

	public static synchronized LocalTbsViewManager getInstance() {
		if (instance == null) {
			instance = new LocalTbsViewManager();
		}
		return instance;
	}

	/** A reader showing the file, or null when the reader can't show files of its type. */
	public TbsReaderView createReaderView(Activity activity, String path, TbsReaderView.ReaderCallback callback) {
		if (activity == null || path == null) {
			return null;
		}
		release(this.owner);
		int dot = path.lastIndexOf('.');
		String ext = dot < 0 ? "" : path.substring(dot + 1).toLowerCase();
		TbsReaderView reader = new TbsReaderView(activity, callback);
		if (!reader.preOpen(ext, false)) {
			return null;
		}
		Bundle bundle = new Bundle();
		bundle.putString("filePath", path);
		bundle.putString("tempPath", activity.getCacheDir().getAbsolutePath());
		reader.openFile(bundle);
		this.readerView = reader;
		this.owner = activity;
		return reader;
	}

	/** Lets go of the reader the activity made. */
	public void release(Activity activity) {
		if (this.readerView != null && (activity == null || activity == this.owner)) {
			this.readerView.onStop();
			this.readerView = null;
			this.owner = null;
		}
	}
}
