package unnamed;

import android.view.View;

import cannon.Visitor;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.MayKnowManActivity;
import com.tencent.mobileqq.app.LBSObserver;

import java.util.List;

/**
 * MayKnowManActivity's answer to each page it asked for: closes the progress dialog, puts the
 * footer back, appends the page's people (the footer goes once the server has no more) and shows
 * the hint while the list is empty.
 */
public class MayKnowManLbsObserver extends LBSObserver
{
	private final MayKnowManActivity activity;

	public MayKnowManLbsObserver(MayKnowManActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onGetMayKnowList(boolean isSuccess, List<Visitor> visitors, boolean hasMore)
	{
		activity.dismissProgressDialog();
		activity.footerText.setText(R.string.may_know_more);
		activity.footerText.setEnabled(true);
		activity.footerView.findViewById(R.id.qfile_more_progress).setVisibility(View.GONE);
		activity.footerView.findViewById(R.id.qfile_more_arrow).setVisibility(View.VISIBLE);
		if (isSuccess && visitors != null) {
			activity.visitors.addAll(visitors);
			activity.hasMore = hasMore;
			if (!hasMore) {
				activity.listView.removeFooterView(activity.footerView);
			}
			activity.adapter.notifyDataSetChanged();
		}
		activity.hintText.setText(isSuccess ? R.string.may_know_empty : R.string.may_know_load_failed);
		activity.loadingContainer.setVisibility(activity.visitors.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
