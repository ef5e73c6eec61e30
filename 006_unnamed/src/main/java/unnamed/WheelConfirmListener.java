/*
 * Handles the wheel's confirm click. It saves the selected index as the preview's validTimeIndex,
 * stores it in preferences and shows the matching TIME_SHOW label. It then slides the wheel panel
 * down.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;
import com.tencent.mobileqq.activity.photopreview.PhotoPreviewConstant;

import java.text.MessageFormat;

public class WheelConfirmListener implements View.OnClickListener {
	final NewPhotoPreview preview;

	public WheelConfirmListener(NewPhotoPreview preview) {
		super();
		this.preview = preview;
	}

	@Override
	public void onClick(View view) {
		preview.processing = false;
		// An index outside TIME_SHOW leaves validTimeIndex, the stored value and the label
		// unchanged, but the panel still slides away.
		if ((NewPhotoPreview._access$800(preview).getCurrentItem() >= 0)
				&& (NewPhotoPreview._access$800(preview).getCurrentItem() < PhotoPreviewConstant.TIME_SHOW.length)) {
			preview.validTimeIndex = NewPhotoPreview._access$800(preview).getCurrentItem();
			if (NewPhotoPreview._access$1000(preview) != null) {
				NewPhotoPreview._access$1000(preview).edit()
						.putInt("secretfile_valid_time_index", preview.validTimeIndex)
						.commit();
			}
			((TextView) NewPhotoPreview._access$1200(preview)).setText(
					MessageFormat.format(
							preview.getString(R.string.userguide_send_to),
							new Object[] {
									PhotoPreviewConstant.TIME_SHOW[NewPhotoPreview._access$1100(
											preview, preview.validTimeIndex)] }));
		}
		// The panel moves down by its own height over 300 ms. fillAfter keeps it at the end
		// position, and the animation callbacks go to WheelHideAnimationListener.
		TranslateAnimation anim = new TranslateAnimation(0.0F, 0.0F, 0.0F, NewPhotoPreview
				._access$900(preview).getHeight());
		anim.setDuration(300L);
		anim.setFillAfter(true);
		anim.setAnimationListener(new WheelHideAnimationListener(this));
		NewPhotoPreview._access$900(preview).startAnimation(anim);
	}
}
