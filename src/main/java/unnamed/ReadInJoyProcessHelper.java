package unnamed;

import com.tencent.mobileqq.app.ThreadManager;

/**
 * Readies the channel's video playing ahead of the first tap: preload loads the player's classes,
 * warmUp does so off the main thread. The player is a stand-in in this build, so only its classes load.
 */
public class ReadInJoyProcessHelper {
	private static volatile boolean loaded;

	public static void preload() {
		if (loaded)
			return;
		try {
			Class.forName("com.tencent.biz.pubaccount.readinjoy.video.VideoPlayManager");
		} catch (ClassNotFoundException e) {
			// not built: nothing to ready
		}
		loaded = true;
	}

	public static void warmUp() {
		ThreadManager.executeOnSubThread(new Runnable() {
			@Override
			public void run() {
				preload();
			}
		});
	}
}
