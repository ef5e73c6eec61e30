/*
 * Runnable that hides the soft keyboard for the guest panel's answer input, using the panel's
 * context.
 */
package unnamed;

import com.syteria.ui.homepage.portal.panel.GuestInfoPanel;
import com.syteria.util.ToolUtils;

public class GuestInfoHideKeyboardTask
	implements Runnable
{
	final GuestInfoPanel panel;
	
	public GuestInfoHideKeyboardTask(GuestInfoPanel paramGuestInfoPanel)
	{
		this.panel = paramGuestInfoPanel;
	}
	
	@Override
	public void run()
	{
		ToolUtils.hideSoftKeyBroad(this.panel.context, this.panel.answerInput);
	}
}
