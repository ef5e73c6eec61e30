/*
 * Tells the browser application that another process has exited whenever this receiver gets a
 * broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.app.BrowserAppInterface;

public class OtherProcessExitReceiver
  extends BroadcastReceiver
{
  final BrowserAppInterface browserInterface;
  
  public OtherProcessExitReceiver(BrowserAppInterface paramBrowserAppInterface)
  {
    this.browserInterface = paramBrowserAppInterface;
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    // The intent's contents are not inspected; every broadcast received has this effect.
    this.browserInterface.getApplication().otherProcessExit(true);
  }
}
