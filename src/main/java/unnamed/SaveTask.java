package unnamed;

import android.os.Environment;

import com.tencent.mobileqq.portal.MainThreadHandler;
import com.tencent.mobileqq.portal.StarPhotoShareActivity;
import com.tencent.mobileqq.utils.FileUtils;

import java.io.File;

/** Saves the star photo to the phone's pictures. */
public class SaveTask implements Runnable
{
  final StarPhotoShareActivity activity;

  public SaveTask(StarPhotoShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    String photoPath = this.activity.photoPath;
    boolean saved = false;
    if (photoPath != null && new File(photoPath).exists())
    {
      File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
      dir.mkdirs();
      saved = FileUtils.copyFile(new File(photoPath), new File(dir, new File(photoPath).getName()));
    }
    this.activity.uiHandler.sendEmptyMessage(saved ? MainThreadHandler.MSG_SAVED : MainThreadHandler.MSG_SAVE_FAILED);
  }
}
