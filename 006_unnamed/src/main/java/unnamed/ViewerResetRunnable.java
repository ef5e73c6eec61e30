/*
 * Same sequence as the refresh runnable: capture the matrix, reselect currentIndex, rebuild the
 * pages and refresh the indicator.
 */
package unnamed;

import com.syteria.preview.QzonePictureViewer;

public class ViewerResetRunnable implements Runnable {
	final QzonePictureViewer viewer;

	public ViewerResetRunnable(QzonePictureViewer viewer) {
		this.viewer = viewer;
	}

	@Override
	public void run() {
		viewer.matrix = viewer.getCurrentMatrix();
		viewer.viewPager.setCurItem(viewer.currentIndex);
		viewer.pagerAdapter.notifyDataSetChanged();
		viewer.refreshIndicator();
	}
}
