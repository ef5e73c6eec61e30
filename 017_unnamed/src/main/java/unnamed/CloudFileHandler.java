/*
 * Runs on the handler's looper: message code 1 calls updateView on whatever
 * CloudFileBrowserActivity._access$000 returns for the activity, and every other code goes to the
 * base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;

public class CloudFileHandler extends Handler
{
 final CloudFileBrowserActivity activity;

 public CloudFileHandler(CloudFileBrowserActivity cloudfilebrowseractivity)
 {
  activity = cloudfilebrowseractivity;
 }

 @Override
 public void handleMessage(Message message)
 {
  switch (message.what)
  {
   case 1:
    CloudFileBrowserActivity._access$000(activity).updateView();
    break;
   default:
    super.handleMessage(message);
  }
 }
}
