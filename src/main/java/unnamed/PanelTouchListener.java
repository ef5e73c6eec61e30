package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.syteria.activities.FeedActionPanelActivity;

/**
 * A touch on the screen around the panel closes it as a cancel: the panel saves its draft and the
 * screen's onCancel returns with nothing sent.
 */
public class PanelTouchListener implements View.OnTouchListener {
	final FeedActionPanelActivity activity;

	public PanelTouchListener(FeedActionPanelActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && this.activity.emoEditPanel != null) {
			this.activity.emoEditPanel.dismiss(false);
			return true;
		}
		return false;
	}
}
