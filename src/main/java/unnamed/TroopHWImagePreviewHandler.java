package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cooperation.troop_homework.outer.TroopHWImagePreviewActivity;

/** The homework image preview's handler: message 1, sent once the image view is found, loads the image. */
public class TroopHWImagePreviewHandler extends Handler {
	private final TroopHWImagePreviewActivity activity;

	public TroopHWImagePreviewHandler(TroopHWImagePreviewActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			TroopHWImagePreviewActivity.loadImage(activity);
		}
	}
}
