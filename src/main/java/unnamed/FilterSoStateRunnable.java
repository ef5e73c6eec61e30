package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.qwallet.QWalletCameraPreActivity;

/** On the UI thread: the filter library does not run on this device (state -2); the tip says so. */
public class FilterSoStateRunnable implements Runnable {
	final QWalletCameraPreActivity activity;

	public FilterSoStateRunnable(QWalletCameraPreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		TextView tip = QWalletCameraPreActivity.getTipTextView(activity);
		tip.setText(R.string.qwallet_camera_unsupported);
		tip.setVisibility(View.VISIBLE);
	}
}
