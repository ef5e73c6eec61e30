package unnamed;

import android.view.View;

import com.syteria.ui.homepage.portal.panel.GuestInfoPanel;

/**
 * On any click, toggles the guest panel between its shown question and the others.
 */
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
		// The panel's expand row: it switches between the shown question and the other questions.
		this.panel.toggleEditMode();
	}
}
