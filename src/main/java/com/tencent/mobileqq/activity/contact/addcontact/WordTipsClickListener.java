package com.tencent.mobileqq.activity.contact.addcontact;

import com.tencent.biz.pubaccount.readinjoy.view.TipsClickListener;

/** ClassificationSearchActivity: a hot word tapped is searched on the web and goes into the history. */
public class WordTipsClickListener implements TipsClickListener
{
	final ClassificationSearchActivity activity;

	public WordTipsClickListener(ClassificationSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onTipsClick(String word)
	{
		this.activity.searchInput.setText(word);
		this.activity.saveHistory(word);
		ClassificationSearchActivity.openSearchUrl(this.activity, word);
	}
}
