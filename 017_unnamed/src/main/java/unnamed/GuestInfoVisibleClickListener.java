/*
 * Works like the guest info click handler but with a different fixed id; the click is ignored
 * unless the panel's _access$000 value is above 1.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.portal.panel.GuestInfoPanel;
import com.syteria.ui.homepage.portal.panel.UserInfoPanel;

public class GuestInfoVisibleClickListener implements View.OnClickListener {
	final GuestInfoPanel panel;
	
	public GuestInfoVisibleClickListener(GuestInfoPanel panel)
	{
		this.panel = panel;
	}
	public void onClick(View v) {
      // For example, a value of 0 or 1 returns here without notifying anyone.
      if (GuestInfoPanel._access$000(panel) <= 1)
      {
        return;
      }

      // 通知点击事件
      UserInfoPanel.UserInfoListener listener = panel.getUserInfoListener();
      panel.getUserInfoListener();
      if (listener != null)
      {
        listener.onUserInfoClick(2131297726, 0, v);
      }
    }
  
}
