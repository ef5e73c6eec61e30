package com.tencent.mobileqq.activity.contact.addcontact;

import com.tencent.biz.pubaccount.readinjoy.view.TipsClickListener;

/** ClassificationSearchActivity: a channel tapped fills the field with its name, which is searched. */
public class ChannelTipsClickListener implements TipsClickListener
{
	final ClassificationSearchActivity activity;

	public ChannelTipsClickListener(ClassificationSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onTipsClick(String word)
	{
		this.activity.searchInput.setText(word);
		this.activity.searchInput.setSelection(word.length());
	}
}
