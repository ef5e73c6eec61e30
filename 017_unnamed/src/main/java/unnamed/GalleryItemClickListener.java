package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.mobileqq.activity.NewPhotoPreview;

public class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final NewPhotoPreview preview;

    public GalleryItemClickListener(NewPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        preview.currentIndex = position;
        preview.thumbGallery.setSelection(preview.currentIndex, true);
        // Notifying makes the adapter's views redraw against the new currentIndex.
        preview.galleryAdapter.notifyDataSetChanged();
    }
}
