/*
 * Gives the refresh-picture link a pressed look when the touched view has the link's id.
 * Touch-down (action 0) sets one color resource and touch-up (action 1) sets another. Other
 * actions leave the color alone, and returning false lets the click still fire.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.open.agent.Login;

public class LoginLinkTouchListener
  implements View.OnTouchListener
{
  final Login login;
  
  public LoginLinkTouchListener(Login paramLogin)
  {
    login = paramLogin;
  }
  
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    int i = paramView.getId();
    switch (paramMotionEvent.getAction())
    {
    case 0: 
      if (i == 2131296560) {
        login.refreshPictureLink.setTextColor(login.getResources().getColor(2131361927));
      }
      break;
    case 1: 
      if (i == 2131296560) {
        login.refreshPictureLink.setTextColor(login.getResources().getColor(2131361834));
      }
      break;
    default: 
      break;
    }
    return false;
  }
}
