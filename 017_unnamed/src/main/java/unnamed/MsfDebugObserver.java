/*
 * Receives the debug servlet's reply and shows its "info" string in a new dialog, unless the
 * activity is already finishing.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import mqq.observer.BusinessObserver;

class MsfDebugObserver
  implements BusinessObserver
{
  final DebugItemClickListener listener;

  MsfDebugObserver(DebugItemClickListener paramDebugItemClickListener)
  {
    this.listener = paramDebugItemClickListener;
  }

  public void onReceive(int paramInt, boolean paramBoolean, Bundle paramBundle)
  {
    if (!this.listener.activity.isFinishing())
    {
      String str = paramBundle.getString("info");
      Dialog localDialog = new AlertDialog.Builder(this.listener.activity).setTitle("MSF_DEBUG").setMessage(str).create();
      try
      {
        // Any exception from show is ignored, so a dialog that cannot be shown is dropped without
        // notice.
        localDialog.show();
      }
      catch (Exception localException)
      {
      }
    }
  }
}
