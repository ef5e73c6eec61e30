/*
 * Passes a click on the guest info panel to the panel's user info listener with a fixed id and 0,
 * and does nothing when no listener is set.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.portal.panel.GuestInfoPanel;
import com.syteria.ui.homepage.portal.panel.UserInfoPanel;

public class GuestInfoClickListener implements View.OnClickListener
{
	final GuestInfoPanel panel;
	public GuestInfoClickListener(GuestInfoPanel panel)
	{
		this.panel = panel;
	}
	public void onClick(View v) {
      // 通知点击事件
      UserInfoPanel.UserInfoListener listener = panel.getUserInfoListener();
      if (listener != null)
      {
        listener.onUserInfoClick(2131297760, 0, v);
      }
    }
  
}
