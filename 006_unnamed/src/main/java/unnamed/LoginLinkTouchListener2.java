/*
 * Recolors the refresh link in the picture-verification overlay while it is touched: one color on
 * down and another on up. Returning false lets the click listener still receive the tap.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqconnect.wtlogin.Login;

public class LoginLinkTouchListener2 implements View.OnTouchListener {

	final Login login;
	
	public LoginLinkTouchListener2(Login login)
	{
		this.login = login;
	}
	
	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		int i = paramView.getId();
		switch (paramMotionEvent.getAction()) {
		// 点击刷新，按钮变色
		case 0:
			if (i == 2131296560) {
				login.refreshText.setTextColor(login.getResources().getColor(2131361927));
			}
			break;

		// 点击/离开刷新，按钮变色
		case 1:
			if (i == 2131296560) {
				login.refreshText.setTextColor(login.getResources().getColor(2131361834));
			}
			break;
		}
		return false;
	}
}
