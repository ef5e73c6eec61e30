package unnamed;

import android.view.View;

import com.tencent.mobileqq.app.IphoneTitleBarLocalAlbumsActivity;

/** The left (back) button of the local albums title bar: goes back as the back key does. */
public class TitleBarClickListener implements View.OnClickListener {
	private final IphoneTitleBarLocalAlbumsActivity activity;

	public TitleBarClickListener(IphoneTitleBarLocalAlbumsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackEvent();
	}
}
