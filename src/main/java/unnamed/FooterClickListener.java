package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;

/** The "more" footer of the cloud file browser: loads the next page unless one is loading. */
public class FooterClickListener implements View.OnClickListener {
	private final CloudFileBrowserActivity activity;

	public FooterClickListener(CloudFileBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isLoading() || !activity.canLoadMore) {
			return;
		}
		activity.loadMore();
	}
}
