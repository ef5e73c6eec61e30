/*
 * Builds the screen's adapter before it asks for the first page, so the answer to that request
 * always has an adapter to append to and notify.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.MayKnowManActivity;

/** Sets up MayKnowManActivity's list and asks for its first page, under the progress dialog. */
public class MayKnowManInitTask implements Runnable
{
	private final MayKnowManActivity activity;

	public MayKnowManInitTask(MayKnowManActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.adapter = new VisitorAdapter(activity);
		activity.listView.setAdapter(activity.adapter);
		// A false return means no request went out and no answer will close a dialog, so the
		// load-failed hint shows at once.
		if (activity.requestVisitors(MayKnowManActivity.PAGE_SIZE, activity.pageIndex)) {
			activity.showProgressDialog();
		} else {
			activity.hintText.setText(R.string.may_know_load_failed);
			activity.loadingContainer.setVisibility(View.VISIBLE);
		}
	}
}
