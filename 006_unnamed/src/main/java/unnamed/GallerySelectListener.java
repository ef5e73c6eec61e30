/*
 * Keeps the preview in step with the gallery's selection. It records the selected position as
 * currentIndex, moves the thumbnail grid to it and redraws the thumbnails so their highlight
 * follows. It then updates the title area: a page indicator when there are several images,
 * otherwise one of two single-image actions chosen by shouldSendRaw.
 */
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
        // currentIndex must be set before the thumbnails redraw, because ThumbnailAdapter
        // highlights the row equal to it.
        preview.currentIndex = position;
        preview.thumbnailGrid.setSelection(position);
        
        // thumbAdapter may still be null when selection events arrive.
        if(preview.thumbAdapter != null){
            preview.thumbAdapter.notifyDataSetChanged();
        }

        // The else branches read the first image, so they expect the list to hold at least one.
        if (preview.imageInfos.size() > 1) {
            // Positions start at 0 but the indicator starts at 1; for example, position 2 shows
            // page 3.
            preview.updatePageIndicator(position + 1);
        } else if (preview.shouldSendRaw(preview.imageInfos.get(0))) {
            preview.setupRightAction();
        } else {
            preview.setupLeftTitle();
        }

    }

    public void onNothingSelected(AdapterView<?> parent) {

    }

}
