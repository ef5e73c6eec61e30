package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.mobileqq.activity.FriendProfileActivity;

/** Once the cover's fade-in has ended, the new cover replaces the two-layer transition. */
public class BackgroundFadeTask implements Runnable {
	final FriendProfileActivity activity;
	final BitmapDrawable drawable;

	public BackgroundFadeTask(FriendProfileActivity activity, BitmapDrawable drawable) {
		this.activity = activity;
		this.drawable = drawable;
	}

	@Override
	public void run() {
		if (activity.backgroundView != null)
			activity.backgroundView.setBackgroundDrawable(drawable);
	}
}
