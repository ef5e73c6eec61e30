/*
 * Runs after LoadImagesTask to bring the activity's selection state up to date. If currentInfo
 * differs from photoList's current entry, it only records the new entry. Otherwise it reads the
 * gallery's selected view, stores that view and its image view, reselects the current index and
 * calls updateSelection.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.widget.AdapterView;

class UpdateSelectionRunnable implements Runnable {
    final LoadImagesTask task;

    UpdateSelectionRunnable(LoadImagesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.activity.currentInfo != this.task.activity.photoList.getCurrent()) {
            this.task.activity.currentInfo = this.task.activity.photoList.getCurrent();
        } else {
            View view = this.task.activity.gallery.getSelectedView();

            // With no selected view yet, nothing is updated.
            if (view != null) {
                this.task.activity.currentView = view;
                this.task.activity.currentImageView = (ImageView) view.findViewById(R.id.image);

                this.task.activity.photoList.select(this.task.activity.photoList.getCurrentIndex(),
                        this.task.activity._access$500(this.task.activity));

                this.task.activity.updateSelection((AdapterView<?>) this.task.activity.gallery,
                        this.task.activity.photoList.getCurrentIndex());
            }
        }
    }

}
