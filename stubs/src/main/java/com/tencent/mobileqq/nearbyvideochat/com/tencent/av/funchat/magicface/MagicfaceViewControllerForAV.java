// Stands in for the magic face renderer of the video chat (it draws the animation frames over the
// video), which this build does not hold: a play is accepted and ends at once, drawing nothing.
package com.tencent.mobileqq.nearbyvideochat.com.tencent.av.funchat.magicface;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/** Plays one magic face at a time into a view group. */
public class MagicfaceViewControllerForAV {
	/** Why the last play stopped: 0 stopped, 2 paused, -1 still playing. */
	protected int stopReason = 0;
	private ViewGroup container;
	private MagicFaceDataEntity playing;
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** Starts a magic face; a null container plays it without showing it. */
	protected boolean startPlay(ViewGroup root, String id, Object extra, boolean show, MagicFaceDataEntity entity) {
		container = show ? root : null;
		playing = entity;
		stopReason = -1;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (playing != null) {
					playing = null;
					stopReason = 0;
					onPlayEnd();
				}
			}
		});
		return entity != null;
	}

	/** Stops the magic face that plays, giving the reason. */
	public void stopWithReason(int reason) {
		if (playing != null) {
			playing = null;
			stopReason = reason;
			onPlayEnd();
		}
	}

	/** Called when a play ended; true when another one follows. */
	protected boolean onPlayEnd() {
		return false;
	}

	/** Shows the playing magic face in a view group, or hides it with null. */
	public void attachTo(ViewGroup root) {
		container = root;
	}

	/** The local file of a magic face's config URL. */
	protected String resolveConfigPath(String url) {
		return url;
	}
}
