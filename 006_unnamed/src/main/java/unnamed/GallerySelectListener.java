package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;
import com.tencent.widget.AdapterView;

public class GallerySelectListener implements
        AdapterView.OnItemSelectedListener {
    final NewPhotoPreview preview;

    public GallerySelectListener(NewPhotoPreview preview) {
        this.preview = preview;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        preview.density = position;
        preview.gallery.setSelection(position);
        
        // confirmButton may still be null when selection events arrive.
        if(preview.confirmButton != null){
            preview.confirmButton.notifyDataSetChanged();
        }

        // With more than one image, position + 1 is passed, so the first item is passed as 1.
        if (preview.imageInfos.size() > 1) {
            NewPhotoPreview.refreshAlbumThumbRes(preview, position + 1);
        } else if (NewPhotoPreview.isFileNotExist(preview, preview.imageInfos.get(0))) {
            NewPhotoPreview.refreshGalleryWithoutWaiting(preview);
        } else {
            NewPhotoPreview.refreshGalleryWithWaiting(preview);
        }

    }

    public void onNothingSelected(AdapterView<?> parent) {

    }

}
