/*
 * Stops any animation on the viewer's toggle icon and sets the down-arrow image, for an
 * ArrowExpandListener.
 */
package unnamed;

import com.tencent.mobileqq.R;

class SetLoadingIconRunnable implements Runnable{
	final ArrowExpandListener owner;
	SetLoadingIconRunnable(ArrowExpandListener l){
		owner = l;
	}
	@Override
	public void run() {
		owner.viewer.toggleIcon.clearAnimation();
		owner.viewer.toggleIcon.setImageResource(R.drawable.qz_picture_viewer_arrow_down);
	}
}
