/*
 * Resets the GuestInfoPanel's answer input and then refreshes the panel, in that order.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.portal.panel.GuestInfoPanel;

public class GuestInfoPanelResetListener
	implements View.OnClickListener
{
	final GuestInfoPanel panel;
	
	public GuestInfoPanelResetListener(GuestInfoPanel paramGuestInfoPanel)
	{
		this.panel = paramGuestInfoPanel;
	}
	
	@Override
	public void onClick(View paramView)
	{
		this.panel.resetAnswerInput();
		this.panel.refreshPanel();
	}
}
