/*
 * Runnable that shows the camera activity's stored thumbnail bitmap and makes the thumbnail button
 * visible.
 */
package unnamed;

import android.view.View;

import com.android.camera.CameraActivity;
import com.android.camera.ui.RotateImageView;

// Thumbnail button on camera
public class ThumbnailUpdateTask implements Runnable {
  final CameraActivity activity;
  public ThumbnailUpdateTask(CameraActivity activity) {
    this.activity = activity;
  }
  public void run() {
    activity.thumbnailView.setImageBitmap(activity.thumbnailBitmap);
    // The button is looked up again on each run and stored back on the activity before it is
    // shown.
    activity.thumbnailButton = (RotateImageView)activity.findViewById(2131298554);
    activity.thumbnailButton.setVisibility(View.VISIBLE);
  }
}
