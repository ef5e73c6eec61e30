package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.syteria.preview.QzonePictureViewer;

/**
 * Shows the bottom bar as the animation starts so it is drawn while animating in. At the end, the
 * page indicator moves up to thumbSize above the bottom, over the bar.
 */
public class ShowAnimationListener2 implements Animation.AnimationListener {
	final	QzonePictureViewer viewer;
	public ShowAnimationListener2(QzonePictureViewer viewer) {
		this.viewer = viewer;
	}
	@Override
	public void onAnimationStart(Animation animation) {
		viewer.bottomBar.setVisibility(View.VISIBLE);
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		viewer.setIndicatorBottomMargin(viewer.thumbSize);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
}
