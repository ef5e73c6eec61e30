package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.fileviewer.FileView.PhotoFileViewBase;
import com.tencent.widget.AdapterView;

/** Another picture of the gallery came to the front: it is the current one, and the title ("3/7") follows. */
public class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
	private final PhotoFileViewBase view;

	public GalleryItemSelectedListener(PhotoFileViewBase view) {
		this.view = view;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
		PhotoFileViewBase.setPosition(this.view, position);
		PhotoFileViewBase.setLoaded(this.view, true);
		if (this.view.getActivity() != null) {
			this.view.getActivity().setTitle(this.view.getTitle());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
