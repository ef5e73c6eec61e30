/*
 * Runnable that makes the edit panel's emoticon view visible when it runs and changes no other
 * panel state.
 */
package unnamed;

import android.view.View;
import com.syteria.view.EmoEditPanel;

public class EmoEditPanelShowTask
	implements Runnable
{
	final EmoEditPanel panel;
	
	public EmoEditPanelShowTask(EmoEditPanel paramEmoEditPanel)
	{
		this.panel = paramEmoEditPanel;
	}
	
	@Override
	public void run()
	{
		this.panel.emoView.setVisibility(View.VISIBLE);
	}
}
