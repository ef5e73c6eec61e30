/*
 * Close-button listener for the emoticon edit panel. It hides the emoticon view, then asks the
 * at-click callback, if one is set, to kill its picture process.
 */
package unnamed;

import android.view.View;

import com.syteria.view.EmoEditPanel;

public class EmoEditPanelCloseClickListener
	implements View.OnClickListener
{
	final EmoEditPanel panel;
	
	public EmoEditPanelCloseClickListener(EmoEditPanel paramEmoEditPanel)
	{
		this.panel = paramEmoEditPanel;
	}
	
	@Override
	public void onClick(View paramView)
	{
		this.panel.hideEmoView();
		if (this.panel.atClickCallback != null) {
			this.panel.atClickCallback.killPictureProcess();
		}
	}
}
