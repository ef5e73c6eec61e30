package com.tencent.mobileqq.activity.contact.addcontact;

import android.text.TextUtils;
import android.view.View;

/**
 * ClassificationSearchActivity's search button (and the keyboard's search key): the keyword typed
 * is searched. From the read-in-joy main entry it goes into the history and opens the web search;
 * elsewhere the results show at once.
 */
public class MoreClickListener implements View.OnClickListener
{
	final ClassificationSearchActivity activity;

	public MoreClickListener(ClassificationSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		String keyword = this.activity.getKeyword();
		if (TextUtils.isEmpty(keyword)) {
			return;
		}
		if (this.activity.fromType == ClassificationSearchActivity.FROM_MAIN) {
			this.activity.saveHistory(keyword);
			ClassificationSearchActivity.openSearchUrl(this.activity, keyword);
		} else {
			this.activity.fragment.searchWithDelay(keyword, true);
		}
	}
}
