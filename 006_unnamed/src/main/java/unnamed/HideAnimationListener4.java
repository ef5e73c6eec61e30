package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.syteria.preview.QzonePictureViewer;

/**
 * The bottom bar goes invisible as the hide animation starts. At the end, the page indicator moves
 * down to spacing above the bottom and the hide is posted again.
 */
public class HideAnimationListener4 implements Animation.AnimationListener{
	final QzonePictureViewer viewer;
	public HideAnimationListener4(QzonePictureViewer viewer){
		this.viewer = viewer;
	}
	@Override
	public void onAnimationStart(Animation animation) {
		viewer.bottomBar.setVisibility(View.INVISIBLE);
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		viewer.setIndicatorBottomMargin(viewer.spacing);
		// Hides the bar again on a later UI-thread pass, after the animation has ended.
		viewer.getUiHandler().post(new HideViewRunnable(this));
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
}
