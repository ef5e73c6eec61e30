/*
 * Message what 1 calls the page's loadMoreIfNeeded, and other values are ignored. Each message is
 * still passed on to Handler.handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.syteria.ui.homepage.portal.QZoneSubPageBase;

public class SubPageHandler extends Handler
{
  final QZoneSubPageBase page;

  /**
   * The no-argument Handler constructor binds to the Looper of the thread that creates this
   * handler.
   */
  public SubPageHandler(QZoneSubPageBase paramQZoneSubPageBase)
  {
    this.page = paramQZoneSubPageBase;
  }

  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      this.page.loadMoreIfNeeded();
      break;
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}
