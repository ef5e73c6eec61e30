package unnamed;

import android.os.Environment;

import com.tencent.mobileqq.portal.StarPhotoShareActivity2;
import com.tencent.mobileqq.utils.FileUtils;

import java.io.File;

/** Saves the AR star photo to the phone's pictures. */
public class SaveImageTask implements Runnable
{
  final StarPhotoShareActivity2 activity;

  public SaveImageTask(StarPhotoShareActivity2 activity)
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
    this.activity.mainHandler.sendEmptyMessage(saved ? MainLooperHandler.MSG_SAVED : MainLooperHandler.MSG_SAVE_FAILED);
  }
}
