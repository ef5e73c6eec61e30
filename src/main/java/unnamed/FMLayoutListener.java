package unnamed;

import android.view.ViewTreeObserver;

import com.tencent.mobileqq.filemanager.activity.FMActivity;

/** Once the list of the file assistant's home screen is laid out, its empty hint is sized to fit. */
public class FMLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final FMActivity activity;

	public FMLayoutListener(FMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.updateLayoutParams();
	}
}
