package com.tencent.biz.widgets;

/**
 * Gets the word of the tip tapped in an ActiveSearchTipsContainer. A listener either takes it in
 * onTipClick or, by default, puts it into its input field through setInputText.
 */
public interface ActiveSearchTipsContainer$OnTipClickListener
{
	void setInputText(String word);

	default void onTipClick(String word)
	{
		setInputText(word);
	}
}
