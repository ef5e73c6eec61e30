/*
 * Routes the result of a photo capture or edit step, passed in through the launching intent, for a
 * secret-file send. readIntentExtras has to run before handleResult on both onCreate and
 * onNewIntent, because handleResult works from the fields and the imageInfos list that it fills.
 * On success the edited image is checked. It then goes either to member selection with a validity
 * time and look-once flag (request type 10) or to a background ImageSendTask. Error result codes
 * show a toast and leave through exitToChat, which with true deletes the pending image files
 * before relaunching the chat or main screen.
 */
package com.tencent.mobileqq.activity.photopreview;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.ChatActivityUtils;
import com.tencent.mobileqq.activity.MainActivity;
import com.tencent.mobileqq.activity.SecretFileUtil;
import com.tencent.mobileqq.chat.SecretFileContents;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.utils.AlbumConstants;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

import unnamed.ImageSendTask;

public class SendSecretFileActivity extends BaseActivity
{
  /**
   * Same key that readIntentExtras reads the peer uin from.
   */
  public static final String UIN = "peer_uin";
  static final String TAG = SendSecretFileActivity.class.getSimpleName();
  String peerUin;
  public String phoneNumber;
  public ArrayList<ImageInfo> imageInfos = new ArrayList();
  int requestType;
  /**
   * Both default to -1. A resultCode of -1 takes the success branch in handleResult, so an intent
   * with no "result_code" extra is treated as success.
   */
  int requestCode = -1;
  int resultCode = -1;
  private ProgressDialog progressDialog;
  private TextView progressText;
  public String troopUin;
  public int uinType;
  /**
   * Index into PhotoPreviewConstant.TIME_LIMIT. It is passed through clampTimeIndex before every
   * lookup, so an out-of-range extra cannot overrun the table.
   */
  public int timeSelectorId = 4;
  /**
   * Passed to member selection as "look_once"; no method in this class changes it.
   */
  public boolean lookOnce = true;

  /**
   * Pins the index into 0..length-1. With a five-entry table, -3 gives 0, 9 gives 4 and 2 stays 2.
   */
  public int clampTimeIndex(int i)
  {
    int j = PhotoPreviewConstant.TIME_LIMIT.length;
    return Math.min(Math.max(i, 0), j - 1);
  }

  /**
   * The dialog is only cancelled, not cleared, so showProgress can reuse the same instance.
   */
  public void dismissProgress()
  {
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      this.progressDialog.cancel();
  }

  /**
   * With true the pending image is discarded: both paths of the first entry are deleted and the
   * "imageInfos" extra is removed, so the next screen does not receive it. With false
   * (leaveToChat) the files and extra stay.
   */
  public void exitToChat(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      if ((this.imageInfos != null) && (this.imageInfos.size() > 0))
      {
        ImageInfo localImageInfo = (ImageInfo)this.imageInfos.get(0);
        if (localImageInfo != null)
        {
          SecretFileUtil.deleteSecretFile(this, localImageInfo.sourcePath);
          SecretFileUtil.deleteSecretFile(this, localImageInfo.localPath);
        }
      }
      getIntent().removeExtra("imageInfos");
    }
    // Multi mode replaces the intent with an empty one, so no chat extras reach MainActivity.
    // Single mode reuses the current intent, whose "uin" and related extras identify the chat to
    // reopen.
    if (isMultiMode())
    {
      setIntent(new Intent());
      getIntent().setClass(this, MainActivity.class);
    }
    else
    {
      getIntent().setClass(this, ChatActivity.class);
    }
    // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
    getIntent().addFlags(603979776);
    startActivity(getIntent());
    // Finishing removes this routing screen from the back stack.
    finish();
  }

  /**
   * Request codes 6 and 8 mark a further capture. On RESULT_OK (-1) the session is rebuilt from
   * this activity's own intent extras and the preview is reopened as type 9 or 10 respectively.
   * Any other result discards the image and exits.
   */
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    SessionInfo localSessionInfo;
    // Never reassigned, so both failure branches below discard the image.
    boolean bool = true;
    switch (paramInt1)
    {
    case 6:
      if (paramInt2 == -1)
      {
        localSessionInfo = new SessionInfo();
        Intent localIntent3 = getIntent();
        localSessionInfo.uin = localIntent3.getStringExtra("uin");
        localSessionInfo.uinType = localIntent3.getIntExtra("uintype", -1);
        localSessionInfo.phoneNum = localIntent3.getStringExtra("phonenum");
        localSessionInfo.troopUin = localIntent3.getStringExtra("troop_uin");
        localSessionInfo.uinName = localIntent3.getStringExtra("uinname");
        ChatActivityUtils.enterSecretFilePreivew(this.app, this, localSessionInfo, 9, paramIntent, "SECRETFILE_SHOTPHOTO_REQUEST");
        break;
      }
      exitToChat(bool);
      break;
    case 8:
      if (paramInt2 == -1)
      {
        localSessionInfo = new SessionInfo();
        Intent localIntent3 = getIntent();
        localSessionInfo.uin = localIntent3.getStringExtra("uin");
        localSessionInfo.uinType = localIntent3.getIntExtra("uintype", -1);
        localSessionInfo.phoneNum = localIntent3.getStringExtra("phonenum");
        localSessionInfo.troopUin = localIntent3.getStringExtra("troop_uin");
        localSessionInfo.uinName = localIntent3.getStringExtra("uinname");
        ChatActivityUtils.enterSecretFilePreivew(this.app, this, localSessionInfo, 10, paramIntent, "REQUESTCODE_SECRETFILE_SHOTPHOTO_FOR_MULTI");
        break;
      }
      exitToChat(bool);
      break;
    default:
      break;
    }
  }

  /**
   * Back closes the progress dialog first, then discards the image and leaves. Returning true
   * reports the event as handled.
   */
  @Override
  protected boolean onBackEvent()
  {
    dismissProgress();
    exitToChat(true);
    return true;
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    readIntentExtras();
    handleResult();
  }

  /**
   * setIntent must come first; otherwise readIntentExtras would read the extras of the previous
   * intent.
   */
  @Override
  protected void onNewIntent(Intent paramIntent)
  {
    super.onNewIntent(paramIntent);
    setIntent(paramIntent);
    readIntentExtras();
    handleResult();
  }

  /**
   * paramInt is a string resource id shown in progress_text. On the first call the dialog is
   * built, shown, and its layout set. On later calls the existing dialog is cancelled, given the
   * new text and shown again.
   */
  public void showProgress(int paramInt)
  {
    if (this.progressDialog != null)
    {
      dismissProgress();
    }
    else
    {
      this.progressDialog = new ProgressDialog(this, R.style.addContact_progressDialog);
      this.progressDialog.setCancelable(true);
      this.progressDialog.show();
      this.progressDialog.getWindow().setContentView(R.layout.progress_dialoge);
      this.progressDialog.setContentView(R.layout.progress_dialoge);
      this.progressText = ((TextView)this.progressDialog.findViewById(R.id.progress_text));
    }
    this.progressText.setText(paramInt);
    if (!this.progressDialog.isShowing())
      this.progressDialog.show();
  }

  /**
   * Copies "peer_uin" into the "uin" extra, because the SessionInfo built in onActivityResult and
   * handleResult reads "uin". imageInfos is cleared first so repeated calls from onNewIntent do
   * not pile up entries. In secret-file mode the unedited photo at SINGLE_PHOTO_PATH is deleted.
   * Only the edited path is kept, as both localPath and sourcePath. Without an edited path the
   * list stays empty, and handleResult then exits.
   */
  private void readIntentExtras()
  {
    Bundle localBundle = getIntent().getExtras();
    this.requestType = localBundle.getInt("request_type", -1);
    this.uinType = localBundle.getInt("uintype");
    this.peerUin = localBundle.getString("peer_uin");
    if (this.peerUin != null)
      getIntent().putExtra("uin", this.peerUin);
    this.troopUin = localBundle.getString("troop_uin");
    this.phoneNumber = localBundle.getString("phonenum");
    this.timeSelectorId = localBundle.getInt("time_selector_id", 4);
    this.requestCode = getIntent().getIntExtra(AlbumConstants.REQUEST_CODE, -1);
    this.resultCode = getIntent().getIntExtra("result_code", -1);
    this.imageInfos.clear();
    Intent localIntent = getIntent();
    String str1 = getIntent().getStringExtra("PhotoConst.SINGLE_PHOTO_PATH");
    if (isSecretFileMode())
      SecretFileUtil.deleteSecretFile(this, str1);
    String str2 = getIntent().getStringExtra("PhotoConst.SINGLE_PHOTO_PATH_EDITED");
    if (str2 != null)
    {
      ImageInfo localImageInfo = new ImageInfo();
      localImageInfo.peerUin = this.peerUin;
      localImageInfo.localPath = str2;
      localImageInfo.sourcePath = str2;
      this.imageInfos.add(localImageInfo);
    }
    localIntent.putParcelableArrayListExtra("imageInfos", this.imageInfos);
  }

  /**
   * Request type 10 is the multi mode; isSecretFileMode accepts 9 or 10.
   */
  private boolean isMultiMode()
  {
    return this.requestType == 10;
  }

  public void leaveToChat()
  {
    exitToChat(false);
  }

  public final boolean isSecretFileMode()
  {
    return this.requestType == 9 | isMultiMode();
  }

  /**
   * Branches on resultCode. -1 with a usable image continues the send. If the image file is
   * missing or empty, only a toast is shown and the activity stays open. -1 with no image, 101,
   * 102 and 104 show a toast (except the no-image case) and discard. 103 restarts the flow by
   * request code, finishing here only for request code 7. Any other code finishes without deleting
   * anything.
   */
  private void handleResult()
  {
    if (this.resultCode == -1)
    {
      if ((this.imageInfos != null) && (this.imageInfos.size() > 0))
      {
        ImageInfo localImageInfo = (ImageInfo)this.imageInfos.get(0);
        if (localImageInfo != null)
        {
          if (!FileUtils.fileExistsAndNotEmpty(localImageInfo.localPath))
          {
            QQToast.makeText(this, getString(R.string.secretfile_photo_missing), 1).showWithOffset(getTitleBarHeight());
          }
          else
          {
            // The flag is true only for request types 9 and 10.
            localImageInfo.secretFile = isSecretFileMode();
            if (isMultiMode())
            {
              if (QLog.isColorLevel())
                QLog.d(SecretFileContents.TAG, 2, "3> next to select friend");
              if (QLog.isColorLevel())
                QLog.d(SecretFileContents.TAG, 2, "time:" + PhotoPreviewConstant.TIME_LIMIT[clampTimeIndex(this.timeSelectorId)] + ",file path:" + localImageInfo.localPath);
              // The image leaves the activity here with request code 8, its request type, entry
              // type 1, the clamped TIME_LIMIT entry as "valid_time" and the look-once flag. This
              // screen then finishes and does not wait for a result.
              Intent localIntent = new Intent(getActivity(), SelectMemberActivity.class);
              localIntent.putExtra(AlbumConstants.REQUEST_CODE, 8);
              localIntent.putExtra("request_type", this.requestType);
              localIntent.putExtra("entry_type", 1);
              localIntent.putExtra("imageInfo", localImageInfo);
              localIntent.putExtra("valid_time", PhotoPreviewConstant.TIME_LIMIT[clampTimeIndex(this.timeSelectorId)]);
              localIntent.putExtra("look_once", this.lookOnce);
              startActivity(localIntent);
              finish();
            }
            else
            {
              // Single mode sends directly, compressing off the UI thread.
              startCompressTask(localImageInfo);
            }
          }
        }
      }
      else
      {
        exitToChat(true);
      }
    }
    else if (this.resultCode == 101)
    {
      QQToast.makeText(this, getString(R.string.secretfile_photo_missing), 0).showWithOffset(getTitleBarHeight());
      exitToChat(true);
    }
    else if (this.resultCode == 102)
    {
      QQToast.makeText(this, "编辑后的图片路径错误", 0).showWithOffset(getTitleBarHeight());
      exitToChat(true);
    }
    else if (this.resultCode == 103)
    {
      SessionInfo localSessionInfo = new SessionInfo();
      Intent localIntent2 = getIntent();
      localSessionInfo.uin = localIntent2.getStringExtra("uin");
      localSessionInfo.uinType = localIntent2.getIntExtra("uintype", -1);
      localSessionInfo.phoneNum = localIntent2.getStringExtra("phonenum");
      localSessionInfo.troopUin = localIntent2.getStringExtra("troop_uin");
      localSessionInfo.uinName = localIntent2.getStringExtra("uinname");
      SecretFileUtil.startByType(this.requestCode, this, localSessionInfo, this.app);
      if (this.requestCode == 7)
        finish();
    }
    else if (this.resultCode == 104)
    {
      QQToast.makeText(this, "编辑图片保存失败", 0).showWithOffset(getTitleBarHeight());
      exitToChat(true);
    }
    else
    {
      finish();
    }
  }

  /**
   * The task gets the activity and image through its constructor and is started with no arguments.
   */
  private void startCompressTask(ImageInfo paramImageInfo)
  {
    ImageSendTask localImageSendTask = new ImageSendTask(this, paramImageInfo);
    localImageSendTask.execute(new Void[0]);
  }

  /**
   * Mutates and returns the same object: it stamps the peer uin, then compresses according to the
   * chat's uinType.
   */
  public ImageInfo prepareImage(ImageInfo paramImageInfo)
  {
    paramImageInfo.peerUin = this.peerUin;
    SecretFileUtil.compressPhoto(paramImageInfo, this, this.uinType);
    return paramImageInfo;
  }
}
