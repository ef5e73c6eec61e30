package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.NewPhotoPreview;
import com.tencent.widget.AdapterView;

public class GallerySelectListener implements AdapterView.OnItemSelectedListener {
    final NewPhotoPreview preview;

    public GallerySelectListener(NewPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        preview.currentIndex = position;
        preview.gallerySpinner.setSelection(preview.currentIndex);
        if (preview.galleryAdapter != null) {
            preview.galleryAdapter.notifyDataSetChanged();
        }
        // With more than one image, _access$000 gets a one-based position, so position 2 passes 3.
        // A single image calls _access$100 instead.
        if (preview.imageInfos.size() > 1) {
            NewPhotoPreview._access$000(preview, position + 1);
        } else {
            NewPhotoPreview._access$100(preview);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
