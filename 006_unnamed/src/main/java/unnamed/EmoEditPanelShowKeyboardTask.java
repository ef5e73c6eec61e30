/*
 * Asks ToolUtils to show the soft keyboard for the EmoEditPanel's input field, using the panel's
 * context.
 */
package unnamed;

import com.syteria.util.ToolUtils;
import com.syteria.view.EmoEditPanel;

public class EmoEditPanelShowKeyboardTask
	implements Runnable
{
	final EmoEditPanel panel;
	
	public EmoEditPanelShowKeyboardTask(EmoEditPanel paramEmoEditPanel)
	{
		this.panel = paramEmoEditPanel;
	}
	
	@Override
	public void run()
	{
		ToolUtils.showSoftKeyBroad(this.panel.getContext(), this.panel.inputEditText);
	}
}
