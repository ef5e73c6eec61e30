/*
 * Keeps the preview activity in step with the gallery selection. It records the selected view and
 * its image view, moves photoList to the new position, and decides whether the raw image can be
 * loaded.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.adapter.ImageAdapter;
import com.tencent.widget.AdapterView;

public class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ImagePreviewActivity activity;

    public ItemSelectedListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int position, long id) {
        // A null view changes nothing, not even the photoList position.
        if (view != null) {
            this.activity.currentView = view;
            this.activity.currentImageView = (ImageView) view.findViewById(R.id.image);

            this.activity.photoList.select(position, this.activity._access$200(this.activity));

            ImageInfo current = this.activity.photoList.getCurrent();
            URLDrawable curDrawable = ImageAdapter.generateURLDrawable(current, this.activity.app);

            // When the drawable for the current ImageInfo has status 1, the raw path is loaded.
            // Otherwise the raw button is disabled.
            if (curDrawable.getStatus() == 1) {
                this.activity.loadImage(current, current.rawPath);
            } else {
                this.activity.setRawButtonEnabled(false);
            }

            this.activity.updateSelection(adapterview, position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
    }

}
