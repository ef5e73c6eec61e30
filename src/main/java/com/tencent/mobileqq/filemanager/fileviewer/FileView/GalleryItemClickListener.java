package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.view.View;

import com.tencent.mobileqq.filemanager.fileviewer.IFileViewListener;
import com.tencent.widget.AdapterView;

/**
 * A tap on a picture of the gallery: the screen's bars hide, or show again.
 * (unnamed.GalleryItemClickListener of part 017 is another screen's.)
 */
public class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	private final PhotoFileViewBase view;
	private boolean fullScreen;

	public GalleryItemClickListener(PhotoFileViewBase view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		IFileViewListener listener = PhotoFileViewBase.getBaseListener(this.view);
		if (listener != null) {
			this.fullScreen = !this.fullScreen;
			listener.setFullScreen(this.fullScreen);
		}
	}
}
