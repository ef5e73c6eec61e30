package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.troop.activity.OpenTroopInfoActivity;

/**
 * The UI handler of the open troop's profile: MSG_RESIZE_COVER (arg1 the cover picture's width,
 * arg2 its height) fits the cover to the picture.
 */
public class OpenTroopInfoHandler extends Handler {
	final OpenTroopInfoActivity activity;

	public OpenTroopInfoHandler(OpenTroopInfoActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == OpenTroopInfoActivity.MSG_RESIZE_COVER && msg.arg1 > 0 && msg.arg2 > 0 && !activity.isFinishing()) {
			activity.adjustCoverHeight(msg.arg1, msg.arg2);
		}
	}
}
