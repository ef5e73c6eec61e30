/*
 * Runnable that focuses the guest panel's answer input and then shows the soft keyboard for it.
 * Focus is requested first so the keyboard opens for that field.
 */
package unnamed;

import com.syteria.ui.homepage.portal.panel.GuestInfoPanel;
import com.syteria.util.ToolUtils;

public class GuestInfoShowKeyboardTask
	implements Runnable
{
	final GuestInfoPanel panel;
	
	public GuestInfoShowKeyboardTask(GuestInfoPanel paramGuestInfoPanel)
	{
		this.panel = paramGuestInfoPanel;
	}
	
	@Override
	public void run()
	{
		this.panel.answerInput.requestFocus();
		ToolUtils.showSoftKeyBroad(this.panel.context, this.panel.answerInput);
	}
}
