/*
 * Holds a QZoneResult so it can be passed to the viewer's onPhotoListResult later, on whichever
 * thread runs this runnable.
 */
package unnamed;

import com.syteria.business.result.QZoneResult;
import com.syteria.preview.QzonePictureViewer;

public class ShowResultRunnable implements Runnable {
	final QzonePictureViewer viewer;
	final QZoneResult result;

	public ShowResultRunnable(QzonePictureViewer viewer, QZoneResult result) {
		this.viewer = viewer;
		this.result = result;
	}

	@Override
	public void run() {
		viewer.onPhotoListResult(result);
	}
}
