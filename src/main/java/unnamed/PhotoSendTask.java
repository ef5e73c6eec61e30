package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.activity.photo.SendPhotoActivity;

/**
 * SendPhotoActivity's send step: off the UI thread each chosen photo is compressed for sending and
 * stored as a picture message of the chat; then the screen hands the list back and closes.
 */
public class PhotoSendTask extends AsyncTask<Void, Void, Void>
{
  final SendPhotoActivity activity;

  public PhotoSendTask(SendPhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    activity.showProgress(R.string.photo_sending);
  }

  @Override
  protected Void doInBackground(Void... params)
  {
    for (ImageInfo imageInfo : activity.imageInfoList)
    {
      SendPhotoActivity.runCompressSendPic(activity, imageInfo);
      SendPhotoActivity.runCreatePicMessage(activity, imageInfo);
    }
    return null;
  }

  @Override
  protected void onPostExecute(Void result)
  {
    super.onPostExecute(result);
    activity.dismissProgress();
    activity.getIntent().putParcelableArrayListExtra("imageInfos", activity.imageInfoList);
    activity.setResult(-1, activity.getIntent());
    activity.finish();
  }
}
