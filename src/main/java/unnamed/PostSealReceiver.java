package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syteria.activities.QZonePublishSealActivity$PostSealBroadcastControl;

/**
 * Closes the seal posting screen once the seal post succeeded
 * (QZonePublishSealActivity$PostSealBroadcastControl.FINISH_ACTIVITY).
 */
public class PostSealReceiver extends BroadcastReceiver {
	final QZonePublishSealActivity$PostSealBroadcastControl control;

	public PostSealReceiver(QZonePublishSealActivity$PostSealBroadcastControl control) {
		this.control = control;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (QZonePublishSealActivity$PostSealBroadcastControl.FINISH_ACTIVITY.equals(intent.getAction())) {
			control.activity.finish();
		}
	}
}
