/*
 * Listens for emoticon package changes and acts only on deletion, posting the Runnable from
 * EmosmActivity._access$700; additions and moves are ignored.
 */
package unnamed;

import com.tencent.mobileqq.activity.EmosmActivity;
import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.emoticon.EmoticonPackageChangedListener;

public class EmoticonPackageChangeListener implements EmoticonPackageChangedListener
{
   final EmosmActivity activity;

   public EmoticonPackageChangeListener(EmosmActivity paramEmosmActivity)
   {
      activity = paramEmosmActivity;
   }
   
   public void onPackageAdded(EmoticonPackage emoticonPackage)
   {
   }
   
   public void onPackageMoved(EmoticonPackage emoticonPackage, int paramInt1, int paramInt2)
   {
   }
   
   public void onPackageDeleted(EmoticonPackage emoticonPackage)
   {
       // runOnUiThread runs the Runnable on the activity's UI thread whichever thread delivers the
       // deletion.
       activity.runOnUiThread(EmosmActivity._access$700(activity));
   }
}
