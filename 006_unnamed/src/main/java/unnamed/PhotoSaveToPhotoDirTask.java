/*
 * Runnable that copies one photo into the "photo/" folder under AppConstants.SDCARD_PATH through
 * BasePictureViewer.copyPictrue, passing the viewer's saveHandler rather than its copyHandler.
 */
package unnamed;

import com.syteria.preview.BasePictureViewer;
import com.syteria.preview.model.PhotoInfo;
import com.tencent.mobileqq.app.AppConstants;

public class PhotoSaveToPhotoDirTask implements Runnable {
    final PhotoInfo info;
    final BasePictureViewer viewer;

    public PhotoSaveToPhotoDirTask(BasePictureViewer basePictureViewer, PhotoInfo photoInfo) {
        viewer = basePictureViewer;
        info = photoInfo;
    }

    @Override
    public void run() {
        BasePictureViewer.copyPictrue(viewer, info, AppConstants.SDCARD_PATH + "photo/", viewer.saveHandler);
    }
}
