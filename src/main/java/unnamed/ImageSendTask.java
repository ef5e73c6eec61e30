package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SecretFileUtil;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.activity.photopreview.PhotoPreviewConstant;
import com.tencent.mobileqq.activity.photopreview.SendSecretFileActivity;
import com.tencent.mobileqq.utils.AlbumConstants;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.widget.QQToast;

/**
 * SendSecretFileActivity's compress-and-send step for one edited photo: off the UI thread the
 * photo is prepared (compressed for its peer), its secret copy is encrypted and the secret-file
 * message is stored for the peer; then the screen goes back to the chat.
 */
public class ImageSendTask extends AsyncTask<Void, Void, byte[]>
{
  final SendSecretFileActivity activity;
  final ImageInfo imageInfo;

  public ImageSendTask(SendSecretFileActivity activity, ImageInfo imageInfo)
  {
    this.activity = activity;
    this.imageInfo = imageInfo;
  }

  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    activity.showProgress(R.string.photo_sending);
  }

  @Override
  protected byte[] doInBackground(Void... params)
  {
    // The edited file is the one compressed and sent.
    if (imageInfo.path == null)
      imageInfo.path = imageInfo.localPath;
    ImageInfo prepared = activity.prepareImage(imageInfo);
    byte[] encryptKey = ImageUtil.encryptSecrectFileByRandomInt(prepared);
    if (encryptKey != null)
    {
      int time = PhotoPreviewConstant.TIME_LIMIT[activity.clampTimeIndex(activity.timeSelectorId)];
      int fromType = activity.getIntent().getIntExtra(AlbumConstants.REQUEST_CODE, -1);
      SecretFileUtil.createSecretFileMsg(prepared.peerUin, activity.app, prepared, activity.troopUin, prepared.peerUin,
          time, encryptKey, activity.uinType, activity.lookOnce, fromType, activity.uinType);
    }
    return encryptKey;
  }

  @Override
  protected void onPostExecute(byte[] result)
  {
    super.onPostExecute(result);
    activity.dismissProgress();
    if (result != null)
    {
      activity.leaveToChat();
    }
    else
    {
      QQToast.makeText(activity, activity.getString(R.string.secretfile_photo_missing), 0).showWithOffset(activity.getTitleBarHeight());
      activity.exitToChat(true);
    }
  }
}
