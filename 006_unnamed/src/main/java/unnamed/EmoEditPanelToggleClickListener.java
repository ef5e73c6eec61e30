/*
 * Toggle-button listener. If the emoticon view is visible, it calls hideEmoView(). If the view is
 * invisible or gone, it calls hideEmoPanel().
 */
package unnamed;

import android.view.View;

import com.syteria.view.EmoEditPanel;

public class EmoEditPanelToggleClickListener
	implements View.OnClickListener
{
	final EmoEditPanel panel;
	
	public EmoEditPanelToggleClickListener(EmoEditPanel paramEmoEditPanel)
	{
		this.panel = paramEmoEditPanel;
	}
	
	@Override
	public void onClick(View paramView)
	{
		if (this.panel.emoView.getVisibility() == View.VISIBLE) {
			this.panel.hideEmoView();
		} else {
			this.panel.hideEmoPanel();
		}
	}
}
