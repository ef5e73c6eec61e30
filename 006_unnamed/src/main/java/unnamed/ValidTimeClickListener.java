/*
 * View click handler that starts a camera capture for NewPhotoPreview through SecretFileUtil. A
 * click on any view it is attached to does the same, and the flag it sets stays true afterwards.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.SecretFileUtil;
import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;

public class ValidTimeClickListener implements View.OnClickListener {
	final NewPhotoPreview preview;

	public ValidTimeClickListener(NewPhotoPreview preview) {
		super();
		this.preview = preview;
	}

	@Override
	public void onClick(View view) {
		// fromCamera is set before the camera is opened with request 12.
		preview.fromCamera = true;
		SecretFileUtil.openCamera(preview, 12);
	}
}
