package com.tencent.widget;

/**
 * Posted after the tips have shown for a while: closes them.
 */
public class TipsPopupWindow$1 implements Runnable
{
	final TipsPopupWindow popup;

	public TipsPopupWindow$1(TipsPopupWindow popup)
	{
		this.popup = popup;
	}

	@Override
	public void run()
	{
		popup.dismiss();
	}
}
