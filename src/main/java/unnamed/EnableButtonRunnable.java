package unnamed;

import android.widget.ImageButton;

import com.tencent.av.activity.VideoChatActivity;

/** Lets the button be pressed again once the controller has done the work it started. */
public class EnableButtonRunnable implements Runnable {
	final VideoChatActivity activity;
	final ImageButton button;

	public EnableButtonRunnable(VideoChatActivity activity, ImageButton button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void run() {
		button.setClickable(true);
	}
}
