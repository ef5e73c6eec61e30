package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FMActivity;

/**
 * The "more" footer of the file assistant's home screen: every record is in the list already, so
 * the footer goes away and the list shows them all.
 */
public class FMMoreClickListener implements View.OnClickListener {
	private final FMActivity activity;

	public FMMoreClickListener(FMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setMoreVisible(true);
		activity.refreshList();
	}
}
