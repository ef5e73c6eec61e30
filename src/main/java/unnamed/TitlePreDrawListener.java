package unnamed;

import android.view.ViewTreeObserver;

import com.tencent.qqreadinjoy.ReadInJoyStartActivity;

/**
 * Once the start screen's title bar is first drawn, the host's new-channel and guide notices are
 * cleared; it then stops listening.
 */
public class TitlePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final ReadInJoyStartActivity activity;

	public TitlePreDrawListener(ReadInJoyStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		ReadInJoyStartActivity.getRightViewText(this.activity).getViewTreeObserver().removeOnPreDrawListener(this);
		ReadInJoyStartActivity.clearNotifications(this.activity);
		return true;
	}
}
