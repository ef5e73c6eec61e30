/*
 * Runs on the main looper so that what the worker thread loaded can reach the views; the worker
 * only posts messages.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.activity.ModifyFriendInfoActivity;

/** Shows on the main thread what FriendInfoLoadThread read: 1 the remark, 2 the group. */
public class FriendInfoHandler extends Handler
{
  final ModifyFriendInfoActivity activity;

  public FriendInfoHandler(ModifyFriendInfoActivity activity)
  {
    super(Looper.getMainLooper());
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      this.activity.remarkName = (String)msg.obj;
      // The remark is kept even before its view exists, so it is not lost.
      if (this.activity.remarkText != null) {
        this.activity.remarkText.setText(this.activity.remarkName);
      }
      break;
    case 2:
      // arg1 carries the group id and obj the group name.
      this.activity.groupIndex = msg.arg1;
      if (this.activity.groupNameText != null) {
        this.activity.groupNameText.setText((String)msg.obj);
      }
      break;
    default:
      break;
    }
  }
}
