/*
 * Links the picture viewer to the file manager's notify center: init registers one FMObserver, and
 * each thumbnail that arrives refreshes every gallery item whose entity is that thumbnail's
 * target, using the thumbnail's path. onFinish unregisters the observer.
 */
package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.ThumbnailInfo;
import com.tencent.mobileqq.filemanager.fileviewer.FileViewerGalleryAdapter;
import com.tencent.mobileqq.filemanager.fileviewer.IFileViewerAdapter;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.IControllProxyInterface;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.PhotoFileView;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.PhotoFileViewBase;

/**
 * The picture viewer's link to the file manager: while the viewer is open, a picture whose
 * thumbnail arrives is shown from it.
 */
public class PhotoControlProxy implements IControllProxyInterface {
	private final PhotoFileView view;
	private final QQAppInterface app;
	private FMObserver observer;

	public PhotoControlProxy(PhotoFileView view, QQAppInterface app) {
		this.view = view;
		this.app = app;
	}

	@Override
	public void init() {
		// Without an app, or with an observer already registered, init does nothing, so repeated
		// calls add no second observer.
		if (this.app == null || this.observer != null) {
			return;
		}
		this.observer = new FMObserver() {
			@Override
			protected void onThumbDownloaded(ThumbnailInfo info) {
				if (info == null) {
					return;
				}
				FileViewerGalleryAdapter gallery = PhotoFileViewBase.getGalleryAdapter(view);
				for (int i = 0; i < gallery.getCount(); i++) {
					IFileViewerAdapter item = (IFileViewerAdapter) gallery.getItem(i);
					// Matching is by identity, not equals, so only the very entity object the
					// gallery holds counts.
					if (item != null && item.getEntity() != null && item.getEntity() == info.target) {
						view.refreshAdapterItem(item, info.thumbPath);
					}
				}
			}
		};
		this.app.getFileManagerNotifyCenter().addObserver(this.observer);
	}

	@Override
	public void onFinish() {
		if (this.app != null && this.observer != null) {
			this.app.getFileManagerNotifyCenter().deleteObserver(this.observer);
		}
		// Cleared in every case so that a later init can register afresh.
		this.observer = null;
	}
}
