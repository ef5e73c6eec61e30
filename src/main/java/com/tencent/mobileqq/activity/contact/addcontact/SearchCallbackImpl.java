package com.tencent.mobileqq.activity.contact.addcontact;

import com.tencent.biz.lebasearch.SearchProtocol;

import java.util.List;

/** ClassificationSearchActivity: the hot words asked for came; they show as tips. */
public class SearchCallbackImpl implements SearchProtocol.SearchCallback
{
	final ClassificationSearchActivity activity;

	public SearchCallbackImpl(ClassificationSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onWordsLoaded(boolean success, List<SearchProtocol.WordItem> words)
	{
		if (!success || words == null || this.activity.isFinishing()) {
			return;
		}
		this.activity.wordItems = words;
		ClassificationSearchActivity.updateWordTips(this.activity, true);
	}
}
