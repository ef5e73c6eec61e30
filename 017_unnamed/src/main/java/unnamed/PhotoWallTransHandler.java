package unnamed;

import com.tencent.mobileqq.R;
import android.os.Message;

import com.tencent.mobileqq.activity.PhotoWallActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransProcessorHandler;
import com.tencent.mobileqq.util.ProfileCardUtil;

/**
 * Handles transfer messages for the viewed uin. Every message that passes both checks is also
 * passed to statistics.
 */
public class PhotoWallTransHandler
  extends TransProcessorHandler
{
  final PhotoWallActivity activity;
  
  public PhotoWallTransHandler(PhotoWallActivity paramPhotoWallActivity)
  {
    this.activity = paramPhotoWallActivity;
  }
  
  public void handleMessage(Message paramMessage)
  {
    // Messages without a FileMsg, or for another uin, return early and skip statistics.
    if ((paramMessage == null) || (paramMessage.obj == null)) {
      return;
    }
    FileMsg localFileMsg = (FileMsg)paramMessage.obj;
    if (!this.activity.uin.equals(localFileMsg.uin)) {
      return;
    }
    switch (paramMessage.what)
    {
    // A transfer of the temp avatar file is ignored here. Any other file clears the uploading slot
    // and shows the failure toast.
    case 1004: 
    case 1005: 
      {
        String str = ProfileCardUtil.getTempAvatarFilePath();
        if (!localFileMsg.filePath.equals(str))
        {
          this.activity.photoAdapter.onPortraitDownloaded(false, null);
          this.activity.showToast(R.string.photo_wall_upload_failed);
        }
        break;
      }
    case 2003: 
      this.activity.photoAdapter.notifyDataSetChanged();
      break;
    default: 
      break;
    }
    ProfileActivity.doStatistic(this.activity.app.getCurrentAccountUin(), paramMessage.what, localFileMsg);
  }
}
