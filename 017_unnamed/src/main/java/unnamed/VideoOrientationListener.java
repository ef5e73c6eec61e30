/*
 * Maps device tilt to one of four rotations. Each rotation is pushed to the video controller, to
 * the GL rotation of the local and remote views, and to the activity through setRotationAll
 * together with its current orientation mode. For 0 and 180 both views get the bucket angle. For
 * 90 and 270 the view angles depend on whether the controller reports the front camera and, for
 * the front camera, on activity.swapped. Every callback re-sends all values; nothing skips an
 * unchanged rotation.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

import com.tencent.video.activity.VideoChatActivity;

public class VideoOrientationListener extends OrientationEventListener {
	/**
	 * The rate is handed to OrientationEventListener as its sensor delay; callbacks arrive only
	 * after enable() is called on this listener.
	 */
	public VideoOrientationListener(VideoChatActivity activity, Context context, int rate) {
		super(context, rate);
		this.activity = activity;
	}
	
	@Override
	public void onOrientationChanged(int orientation) {
		// Degrees are bucketed with 45-degree margins: 315–44 → 0, 45–134 → 90, 135–224 → 180,
		// otherwise 270. ORIENTATION_UNKNOWN (-1), sent when the device lies flat, keeps the
		// current rotation.
		if (orientation == ORIENTATION_UNKNOWN)
			return;
		if (orientation >= 315 || orientation <= 44) {
			VideoChatActivity.getVideoController(activity).setRotation(0);
			VideoChatActivity.getLocalView(activity).setGlRotation(0);
			VideoChatActivity.getRemoteView(activity).setGlRotation(0);
			VideoChatActivity.setRotationAll(activity, 0, VideoChatActivity.getOrientationMode(activity));
		} else if (orientation <= 224 && orientation >= 135) {
			VideoChatActivity.getVideoController(activity).setRotation(180);
			VideoChatActivity.getLocalView(activity).setGlRotation(180);
			VideoChatActivity.getRemoteView(activity).setGlRotation(180);
			VideoChatActivity.setRotationAll(activity, 180, VideoChatActivity.getOrientationMode(activity));
		} else if (orientation <= 134 && orientation >= 45) {
			VideoChatActivity.getVideoController(activity).setRotation(90);
			// With the front camera the two views get opposite angles, and swapped exchanges them.
			// Example: orientation 100 falls in the 90 bucket; unswapped, local gets 90 and remote
			// 270.
			if (VideoChatActivity.getVideoController(activity).isFrontCamera()) {
				if (activity.swapped == true) {
					VideoChatActivity.getLocalView(activity).setGlRotation(270);
					VideoChatActivity.getRemoteView(activity).setGlRotation(90);
				} else {
					VideoChatActivity.getLocalView(activity).setGlRotation(90);
					VideoChatActivity.getRemoteView(activity).setGlRotation(270);
				}
			} else {
				// With the back camera both views share one angle, 270 for the 90 bucket.
				VideoChatActivity.getLocalView(activity).setGlRotation(270);
				VideoChatActivity.getRemoteView(activity).setGlRotation(270);
			}
			
			VideoChatActivity.setRotationAll(activity, 90, VideoChatActivity.getOrientationMode(activity));
		} else {
			VideoChatActivity.getVideoController(activity).setRotation(270);
			if (VideoChatActivity.getVideoController(activity).isFrontCamera()) {
				if (activity.swapped == true) {
					VideoChatActivity.getLocalView(activity).setGlRotation(90);
					VideoChatActivity.getRemoteView(activity).setGlRotation(270);
				} else {
					VideoChatActivity.getLocalView(activity).setGlRotation(270);
					VideoChatActivity.getRemoteView(activity).setGlRotation(90);
				}
			} else {
				// Back camera in the 270 bucket gives both views 90, mirroring the 90-bucket case.
				VideoChatActivity.getLocalView(activity).setGlRotation(90);
				VideoChatActivity.getRemoteView(activity).setGlRotation(90);
			}
			
			// setRotationAll gets the bucket angle, not the per-view GL angles set above.
			VideoChatActivity.setRotationAll(activity, 270, VideoChatActivity.getOrientationMode(activity));
		}
	}
	
	final VideoChatActivity activity;
}
