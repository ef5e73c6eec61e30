/*
 * Handles a tap on a thumbnail. It makes the tapped position current, moves the gallery to it, and
 * redraws the thumbnails so their highlight follows the tap.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;

public class ThumbnailClickListener implements AdapterView.OnItemClickListener {
    final NewPhotoPreview preview;

    public ThumbnailClickListener(NewPhotoPreview preview) {
        this.preview = preview;
    }

    /** 点击缩略图后选中对应的图片。 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // currentIndex is set before notifyDataSetChanged, so the redrawn views see the tapped
        // position.
        preview.currentIndex = position;
        // The same position drives both views, so the gallery page and the highlighted thumbnail
        // stay aligned.
        preview.photoGallery.setSelection(position, true);
        preview.thumbAdapter.notifyDataSetChanged();
    }
}
