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
		// The flag is set through _access$002 before the camera is opened with request 12.
		NewPhotoPreview._access$002(preview, true);
		SecretFileUtil.openCamera(preview, 12);
	}
}
