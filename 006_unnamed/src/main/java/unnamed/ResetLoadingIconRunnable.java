/*
 * Stops any animation on the viewer's toggle icon and sets the up-arrow image, for an
 * ArrowCollapseListener.
 */
package unnamed;

import com.tencent.mobileqq.R;

class ResetLoadingIconRunnable implements Runnable{
	final ArrowCollapseListener owner;
	ResetLoadingIconRunnable(ArrowCollapseListener l){
		owner = l;
	}
	@Override
	public void run() {
		owner.viewer.toggleIcon.clearAnimation();
		owner.viewer.toggleIcon.setImageResource(R.drawable.qz_picture_viewer_arrow_up);
	}
}
