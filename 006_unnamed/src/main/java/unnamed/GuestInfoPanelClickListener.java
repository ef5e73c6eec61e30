/*
 * Click listener that forwards every click to the guest panel's listener as action code 1, with
 * the clicked view's id and the view. It does nothing if no listener is set.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.portal.panel.GuestInfoPanel;
import com.syteria.ui.homepage.portal.panel.UserInfoPanel;

public class GuestInfoPanelClickListener
	implements View.OnClickListener
{
	final GuestInfoPanel panel;
	
	public GuestInfoPanelClickListener(GuestInfoPanel paramGuestInfoPanel)
	{
		this.panel = paramGuestInfoPanel;
	}
	
	@Override
	public void onClick(View paramView)
	{
		UserInfoPanel.UserInfoListener localUserInfoListener = this.panel.getListener();
		if (localUserInfoListener != null)
		{
			localUserInfoListener.onAction(paramView.getId(), 1, paramView);
		}
	}
}
