package unnamed;

import android.os.Handler;
import android.os.Message;

import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;

/**
 * Only what == 1 (the comment scroll manager's SCROLL_BOTTOM) loads more feeds. All messages are still passed on to the base Handler.
 */
public class UserHomeHandler extends Handler
{
  final QZoneUserHomeActivity activity;

  public UserHomeHandler(QZoneUserHomeActivity paramQZoneUserHomeActivity)
  {
    this.activity = paramQZoneUserHomeActivity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      this.activity.doLoadMore();
      break;
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}
