/*
 * Makes the preview's wheelContainer visible when the animation it is attached to starts. The end
 * and repeat callbacks leave the container's visibility unchanged.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;

public class WheelAnimationListener implements Animation.AnimationListener {

	final NewPhotoPreview preview;

	public WheelAnimationListener(NewPhotoPreview preview) {
		super();
		this.preview = preview;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		this.preview.wheelContainer.setVisibility(View.VISIBLE);
	}

}
