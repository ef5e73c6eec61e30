package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.mobileqq.filemanager.activity.FileViewerActivity;

/**
 * A tap on the file viewer's picture hides the viewer's file info and bottom bar, or shows them
 * again (the same as a click on the gallery itself).
 */
public class FileViewerGalleryClickListener implements AdapterView.OnItemClickListener {
	final FileViewerActivity activity;

	public FileViewerGalleryClickListener(FileViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.toggleViewHidden();
	}
}
