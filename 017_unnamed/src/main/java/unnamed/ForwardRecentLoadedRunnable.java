/*
 * Posted by ForwardRecentLoadCallback with the loaded text. It stores the text as the activity's
 * search text, marks it loaded, then calls ForwardRecentActivity._access$000.
 */
package unnamed;

import com.tencent.mobileqq.activity.ForwardRecentActivity;

class ForwardRecentLoadedRunnable implements Runnable
{
   final ForwardRecentLoadCallback callback;
   final String text;
   
   ForwardRecentLoadedRunnable(ForwardRecentLoadCallback callback, String text)
   {
     this.callback = callback;
     this.text = text;
   }
   
   @Override
   public void run()
   {
     // Both fields are set before _access$000 runs, so that call sees the new text.
     callback.activity.searchText = text;
     callback.activity.textLoaded = true;
     ForwardRecentActivity._access$000(callback.activity);
   }
}
