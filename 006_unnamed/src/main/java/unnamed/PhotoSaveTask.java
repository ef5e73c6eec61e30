/*
 * Runnable that copies one photo into AppConstants.SDCARD_IMG_SAVE through
 * BasePictureViewer.copyPictrue, passing the viewer's copyHandler to receive the outcome.
 */
package unnamed;

import com.syteria.preview.BasePictureViewer;
import com.syteria.preview.model.PhotoInfo;
import com.tencent.mobileqq.app.AppConstants;

public class PhotoSaveTask implements Runnable {
    final PhotoInfo info;
    final BasePictureViewer viewer;

    public PhotoSaveTask(BasePictureViewer basePictureViewer, PhotoInfo photoInfo) {
        viewer = basePictureViewer;
        info = photoInfo;
    }

    @Override
    public void run() {
        BasePictureViewer.copyPictrue(viewer, info, AppConstants.SDCARD_IMG_SAVE, viewer.copyHandler);
    }
}
