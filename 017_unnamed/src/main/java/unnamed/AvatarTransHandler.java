/*
 * Reacts to file-transfer messages whose FileMsg uin matches the activity's avatarInfo uin. For
 * codes 1004 and 1005 on the temporary avatar file, it calls setLoading(true), redisplays the
 * current face id and shows a toast. Every matching message, whatever its code, is then passed to
 * ProfileActivity.doStatistic.
 */
package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.DetailProfileActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransProcessorHandler;
import com.tencent.mobileqq.util.ProfileCardUtil;

public class AvatarTransHandler extends TransProcessorHandler
{
  final DetailProfileActivity activity;

  public AvatarTransHandler(DetailProfileActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    // Null messages, and messages without a payload, are dropped before the cast to FileMsg.
    if ((paramMessage != null) && (paramMessage.obj != null))
    {
      FileMsg localFileMsg = (FileMsg)paramMessage.obj;
      if (this.activity.avatarInfo.getUin().equals(localFileMsg.uin))
      {
        switch (paramMessage.what)
        {
        default:
          break;
        case 1004:
        case 1005:
          String str = ProfileCardUtil.getTempAvatarFilePath();
          // Only the temporary avatar path triggers the UI update. Other files for the same uin go
          // straight to the statistic call.
          if (localFileMsg.filePath.equals(str))
          {
            this.activity.setLoading(true);
            this.activity.setFaceId(this.activity.faceId);
            this.activity.showToast(2131495267);
          }
          break;
        }
        ProfileActivity.doStatistic(this.activity.statInfo.getUin(), paramMessage.what, localFileMsg);
      }
    }
  }
}
