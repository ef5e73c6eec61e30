// Stands in for the maker's VIP "fun call" service (paid ring videos shown while a call rings),
// a billing service this build does not hold. It answers as for a user who set no fun call:
// no fun call id, no resource, nothing played.
package com.tencent.mobileqq.vipav;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.tencent.common.app.AppInterface;

/** The fun call (ring video) a VIP user chose for their calls. */
public class VipFunCallManager {
	/** The fun call id a uin's calls show, 0 for none. */
	public static int getFunCallId(AppInterface app, String uin, int type, boolean self, String extra) {
		return 0;
	}

	public static void prefetch(AppInterface app, int funCallId) {
	}

	public static VipFullScreenVideoView createVideoView(Activity activity, RelativeLayout parent, boolean mute) {
		VipFullScreenVideoView view = new VipFullScreenVideoView(activity);
		parent.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		return view;
	}

	/** The kind of resource (0 video) that this device plays. */
	public static int getResourceType() {
		return 0;
	}

	/** The local file of a fun call's resource, or null when there is none. */
	public static String getResourcePath(AppInterface app, int funCallId, int type, String extra) {
		return null;
	}

	/** Plays a fun call in its view; false when it cannot be played. */
	public static boolean play(Activity activity, VipFullScreenVideoView view, String path, int type, VipFunCallMediaListener listener, int funCallId, boolean loop) {
		return false;
	}
}
