/*
 * Handles taps on the mood screen's image grid: the add cell opens the photo menu only while fewer
 * images than the maximum are chosen, and any other cell opens a preview of the chosen images at
 * the tapped position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syteria.activities.QZonePublishMoodActivity;

public class ItemClickListener2
        implements AdapterView.OnItemClickListener {
    final QZonePublishMoodActivity activity;

    public ItemClickListener2(QZonePublishMoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.activity.imagePreviewAdapter.isAddButtonPosition(position)) {
            if (this.activity.getSelectedImagePaths().size() < this.activity.getMaxImageCount()) {
                this.activity.showPhotoMenu();
            }
        } else {
            this.activity.showPreviewGrid(this.activity.imageGrid, position, this.activity.getSelectedImagePaths());
        }
    }
}
