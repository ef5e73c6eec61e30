/*
 * A button tied to one BubblePopupWindow: each click first dismisses that popup, then runs the
 * normal click path, whose return value tells whether a listener handled it.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;

import com.tencent.widget.BubblePopupWindow;

/**
 * 点击时先调用BubblePopupWindow的dismiss的button
 * @see BubblePopupWindow
 * 
 *
 */
public final class BubbleButton extends Button
{
	//关联BubblePopupWindow实例
	final BubblePopupWindow popupWindow;

	public BubbleButton(Context paramContext, BubblePopupWindow paramBubblePopupWindow)
	{
		super(paramContext);
		this.popupWindow = paramBubblePopupWindow;
	}

	@Override
	public boolean performClick()
	{
		this.popupWindow.dismiss();
		return super.performClick();
	}
}
