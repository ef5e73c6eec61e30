package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.video.activity.VideoRequestNotifyActivity;

/** Back on the request dialog refuses the request, as it does on the screen. */
public class KeyDismissListener implements DialogInterface.OnKeyListener {
	final VideoRequestNotifyActivity activity;

	public KeyDismissListener(VideoRequestNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		VideoRequestNotifyActivity.access$100(this.activity);
		return true;
	}
}
