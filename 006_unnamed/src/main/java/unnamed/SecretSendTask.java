/*
 * Sends one image as a secret message. onPreExecute shows a wait message. doInBackground encrypts
 * the image and receives a key. With a key, it creates the secret-file message and stores the
 * image list, key and time limit as extras on the preview's intent. onPostExecute dismisses the
 * progress and picks the next screen by whether a key came back.
 */
package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SecretFileUtil;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;
import com.tencent.mobileqq.activity.photopreview.PhotoPreviewConstant;
import com.tencent.mobileqq.utils.ImageUtil;

/**
 * 发送秘密图片的AsyncTask
 */
public class SecretSendTask extends AsyncTask<Void, Void, byte[]>
{
  public SecretSendTask(NewPhotoPreview preview, ImageInfo imageInfo)
  {
    this.preview = preview;
    this.imageInfo = imageInfo;
  }
  
  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    preview.showProgress(R.string.please_wait);
  }

  @Override
  protected byte[] doInBackground(Void... params)
  {
    // A null key means no message is created and no extras are written; onPostExecute then takes
    // the other branch.
    byte[] encryptKey = ImageUtil.encryptSecrectFileByRandomInt(imageInfo);
    if (encryptKey != null)
    {
      // The time limit is read from TIME_LIMIT at the valid time index passed through
      // clampTimeIndex, the same lookup used for the timeLimit extra.
      SecretFileUtil.createSecretFileMsg("0", preview.app, imageInfo, null, NewPhotoPreview.getSendTarget(preview),
          PhotoPreviewConstant.TIME_LIMIT[preview.clampTimeIndex(preview.validTimeIndex)], encryptKey, preview.curType, false, 5, preview.curType);

      // These extras are written on the background thread, but AsyncTask runs onPostExecute after
      // doInBackground returns, so they are set before returnToSource is called.
      preview.getIntent().putParcelableArrayListExtra("imageInfos", preview.imageInfos);
      preview.getIntent().putExtra("encryptKey", encryptKey);
      preview.getIntent().putExtra("timeLimit", PhotoPreviewConstant.TIME_LIMIT[preview.clampTimeIndex(preview.validTimeIndex)]);
    }
    
    return encryptKey;
  }

  @Override
  protected void onPostExecute(byte[] result)
  {
    super.onPostExecute(result);
    preview.dismissProgress();
    // A key leads to returnToSource. A null key leads to startTargetActivity(true).
    if (result != null)
    {
      preview.returnToSource();
    }
    else
    {
      preview.startTargetActivity(true);
    }
  }

  final NewPhotoPreview preview;
  final ImageInfo imageInfo;

}
