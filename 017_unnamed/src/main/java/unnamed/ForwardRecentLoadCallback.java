/*
 * Receives loaded text and hands it to ForwardRecentLoadedRunnable through runOnUiThread, so the
 * activity's fields are set on its UI thread.
 */
package unnamed;

import com.tencent.extension.util.LoadedCallBack;
import com.tencent.mobileqq.activity.ForwardRecentActivity;

public class ForwardRecentLoadCallback implements LoadedCallBack
{
   final ForwardRecentActivity activity;

   public ForwardRecentLoadCallback(ForwardRecentActivity arg1)
   {
      activity = arg1;
   }
   
   @Override
   public void loaded(String text)
   {
      activity.runOnUiThread(new ForwardRecentLoadedRunnable(this, text));
   }
}
