/*
 * Filters file-transfer messages down to those for the activity's uin and reacts to three codes.
 * Codes 1004 and 1005 cancel the pending upload and show a failure toast, unless the file is the
 * temporary avatar. Code 2003 redraws the grid. Every message that passes the filters is then
 * reported to ProfileActivity statistics.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.os.Message;

import com.tencent.mobileqq.activity.PhotoWallActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransProcessorHandler;
import com.tencent.mobileqq.util.ProfileCardUtil;

public class PhotoWallTransHandler
  extends TransProcessorHandler
{
  final PhotoWallActivity activity;
  
  public PhotoWallTransHandler(PhotoWallActivity photoWallActivity)
  {
    this.activity = photoWallActivity;
  }
  
  public void handleMessage(Message msg)
  {
    // Messages without a FileMsg payload are ignored before the cast.
    if ((msg == null) || (msg.obj == null)) {
      return;
    }
    FileMsg fileMsg = (FileMsg)msg.obj;
    if (!this.activity.uin.equals(fileMsg.uin)) {
      return;
    }
    switch (msg.what)
    {
    case 1004: 
    case 1005: 
      {
        String tempAvatarPath = ProfileCardUtil.getTempAvatarFilePath();
        // Transfers of the temporary avatar file are left alone; any other file counts as a failed
        // photo-wall upload.
        if (!fileMsg.filePath.equals(tempAvatarPath))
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
    // Reached for every message code, including unhandled ones, once the null and uin checks have
    // passed.
    ProfileActivity.doStatistic(this.activity.app.getCurrentAccountUin(), msg.what, fileMsg);
  }
}
