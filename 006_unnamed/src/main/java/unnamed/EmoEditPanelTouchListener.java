/*
 * Touch listener that hides the panel's emoticon view on any touch event while that view is
 * visible.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.syteria.view.EmoEditPanel;

public class EmoEditPanelTouchListener
	implements View.OnTouchListener
{
	final EmoEditPanel panel;
	
	public EmoEditPanelTouchListener(EmoEditPanel paramEmoEditPanel)
	{
		this.panel = paramEmoEditPanel;
	}
	
	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		if (this.panel.emoView.getVisibility() == View.VISIBLE) {
			this.panel.hideEmoView();
		}
		// Returning false leaves the event unconsumed, so the touched view still handles it.
		return false;
	}
}
