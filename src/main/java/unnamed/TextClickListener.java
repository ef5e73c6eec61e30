package unnamed;

import android.view.View;

import com.tencent.mobileqq.favorites.activity.TextActivity;

/**
 * A tap on a text favorite's text: a link under the finger is opened by the text's movement
 * method; the tap itself leaves the screen as it is (the text's menu is its long press).
 */
public class TextClickListener implements View.OnClickListener {
	final TextActivity activity;

	public TextClickListener(TextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
