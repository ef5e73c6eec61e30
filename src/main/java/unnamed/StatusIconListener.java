package unnamed;

import android.graphics.Bitmap;

import com.tencent.mobileqq.activity.DetailProfileActivity;
import com.tencent.mobileqq.richstatus.IIconListener;

/** A status icon that has come in is shown by drawing the profile screen's status again. */
public class StatusIconListener implements IIconListener {
	final DetailProfileActivity activity;

	public StatusIconListener(DetailProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetIcon(int bizType, int iconId, Bitmap icon) {
		if (icon != null) {
			activity.refreshRichStatus();
		}
	}
}
