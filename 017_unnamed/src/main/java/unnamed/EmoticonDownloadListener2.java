/*
 * Download listener that ignores every event except the end of a download. It then posts the
 * Runnable returned by EmosmActivity._access$700 to the activity's UI thread.
 */
package unnamed;

import com.tencent.mobileqq.activity.EmosmActivity;
import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.emoticon.EmoticonPackageDownloadListener;

public class EmoticonDownloadListener2 implements EmoticonPackageDownloadListener
{
   final EmosmActivity activity;

   public EmoticonDownloadListener2(EmosmActivity paramEmosmActivity)
   {
      activity = paramEmosmActivity;
   }
   
   public void onDownloadStart(EmoticonPackage emoticonPackage)
   {
   }
   
   public void onDownloadStateChanged(EmoticonPackage emoticonPackage, int paramInt)
   {
   }
   
   public void onDownloadProgress(EmoticonPackage emoticonPackage, int paramInt1, int paramInt2)
   {
   }
   
   public void onDownloadStopped(EmoticonPackage emoticonPackage, int paramInt)
   {
   }
   
   public void onDownloadEnd(EmoticonPackage emoticonPackage, int paramInt1, int paramInt2)
   {
       // Acts only for a non-null package with end codes 2 and 0, and only while
       // EmosmActivity._access$000 returns non-null; codes 2 and 1, for example, are ignored.
       if (emoticonPackage != null && paramInt1 == 2 && paramInt2 == 0 && EmosmActivity._access$000(activity) != null)
       {
           activity.runOnUiThread(EmosmActivity._access$700(activity));
       }
   }
}
