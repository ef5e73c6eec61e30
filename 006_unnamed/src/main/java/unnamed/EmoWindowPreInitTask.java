/*
 * Runnable that calls EmoWindow.preInit with the edit panel's context, so this step can be posted
 * as a task.
 */
package unnamed;

import com.syteria.view.EmoEditPanel;
import com.tencent.mobileqq.service.message.EmoWindow;

public class EmoWindowPreInitTask
	implements Runnable
{
	final EmoEditPanel panel;
	
	public EmoWindowPreInitTask(EmoEditPanel paramEmoEditPanel)
	{
		this.panel = paramEmoEditPanel;
	}
	
	@Override
	public void run()
	{
		EmoWindow.preInit(this.panel.getContext());
	}
}
