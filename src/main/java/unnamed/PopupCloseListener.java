package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ChatOptionActivity;

/** The cancel button of the chat options' troop message popup: closes the popup. */
public class PopupCloseListener implements View.OnClickListener {
	private final ChatOptionActivity activity;

	public PopupCloseListener(ChatOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popupDialog != null && activity.popupDialog.isShowing()) {
			activity.popupDialog.dismiss();
		}
	}
}
