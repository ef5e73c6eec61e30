package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;
import com.tencent.qphone.base.util.QLog;

/**
 * Broadcast receiver that listens for partner avatar image updates.
 */
public class HeaderBroadcastReceiver extends BroadcastReceiver
{
	// Reference to parent Activity so we can access mVideoController and partner avatar view
	final AVActivity activity;
	
	/**
	 * Constructor that stores reference to parent Activity.
	 * 
	 * @param activity The parent AVActivity
	 */
	public HeaderBroadcastReceiver(AVActivity activity) {
		this.activity = activity;
	}
	
	
	/**
	 * Called when broadcast message is received.
	 * 
	 * When the matched user's avatar arrives in mode 3, update the avatar view with the image.
	 * 
	 * @param context The context in which the receiver is running
	 * @param intent The intent being received containing the action and data
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHfldkzUEnrHq5Hr0eUCog2CzxJPeY63eHDWC9Krtnc7Y6QcOYTpqfgZsLUM5r1EBXsTPEFuc4MgA==");
		// Without an intent or a matched user there is nothing to compare the uin to, so the
		// broadcast is only logged.
		if (intent == null || activity.videoController == null || activity.videoController.matchedUser == null) {
			if (QLog.isColorLevel()) {
				QLog.d("AVActivityQ.nearby.video_chat", 2, "mHeaderBroadCastReceiver intent or mVideoController matchedUser is null");
			}
		} else {
			String uin = intent.getStringExtra("uin");
			// Accepts only the head-response action, for the current matched user's uin, and only
			// while in mode 3. Late replies for an earlier partner or another mode are ignored.
			if ("com.tencent.qqhead.getheadresp2".equals(intent.getAction()) && TextUtils.equals(uin, activity.videoController.matchedUser.uin)
					&& activity.videoController.uiMode == 3) {
				// The bitmap is fetched again by uin; the intent's extras are read only for the
				// uin.
				Bitmap image = activity.appInterface.getFaceBitmap(0, uin, null, true, true);
				activity.headImage.setImageBitmap(image);
			}
		}
	}
}
