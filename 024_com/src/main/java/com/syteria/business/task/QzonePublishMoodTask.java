/*
 * Posts a mood entry with optional pictures as a queued task in two steps: pictures are uploaded
 * one at a time, and then a single publish request carries the text, privacy flag, first picture
 * URL, media list and location. The constructor picks the starting step from whether any picture
 * paths were given. runCurrentStep sends the request for the current step with this task as its
 * callback, and onTaskResponse moves uploadedCount or currentStep on before calling continueTask
 * or reporting completion to the queue. Both outcomes clear the user's saved draft, selected
 * images and status and show a toast; success also writes a flag file named after flagId.
 */
package com.syteria.business.task;

import NS_MOBILE_OPERATION.LbsInfo;
import NS_MOBILE_OPERATION.MediaInfo;
import NS_MOBILE_OPERATION.PicInfo;
import NS_MOBILE_OPERATION.Source;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.data.LbsData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.UploadFileResponse;
import com.syteria.protocol.request.QZonePublishMoodRequest;
import com.syteria.protocol.request.QZoneUploadPicRequest;
import com.syteria.component.util.QZLog;
import com.tencent.component.util.ImageUtil;
import com.tencent.qzone.config.LocalConfig;
import com.tencent.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.QzonePublishMoodTaskCreator;

public class QzonePublishMoodTask extends QZoneQueueTask
{
  private static final int STEP_UPLOAD_PIC = 0;
  private static final int STEP_WRITE_CONTENT = 1;
  private static final String TAG = "com.syteria";
  public static final int UPLOAD_PHOTO_FOR_MOOD_NEW = 4;
  /**
   * Holds 0 while uploading pictures and 1 while publishing; the switch statements test these
   * literal values, which match STEP_UPLOAD_PIC and STEP_WRITE_CONTENT.
   */
  private int currentStep = 0;
  public String picUrl;
  public int picMode;
  public MediaInfo mediaInfo;
  public LbsInfo lbsInfo;
  public boolean isPrivate;
  public String content;
  private List picPaths;
  private String uin;
  private long flagId;
  /**
   * Counts successful picture responses and is also the index of the next path to upload, so
   * picture i is sent only after picture i-1 succeeded.
   */
  private int uploadedCount = 0;
  private LbsData.PoiInfo poiInfo;
  /**
   * Nothing here changes this value, so writeToParcel always writes 1 as its first field.
   */
  private int publishType = 1;
  /**
   * Restores tasks from a Parcel, so it must read fields in the same order writeToParcel writes
   * them.
   */
  public static final Parcelable.Creator CREATOR = new QzonePublishMoodTaskCreator();

  public QzonePublishMoodTask(QZonePublishQueue queue, Handler paramHandler, String paramString1, String paramString2, List paramList, LbsData.PoiInfo paramPoiInfo, boolean paramBoolean, long paramLong)
  {
    super(queue, paramHandler);
    this.uin = paramString1;
    this.content = paramString2;
    this.picPaths = paramList;
    this.isPrivate = paramBoolean;
    this.flagId = paramLong;
    if (paramPoiInfo != null)
    {
      this.lbsInfo = new LbsInfo();
      if (paramPoiInfo.getGpsInfo() != null)
      {
        // The GPS values are divided by one million, so a longitude of 116397128 becomes
        // "116.397128".
        this.lbsInfo.lbs_x = String.valueOf(paramPoiInfo.getGpsInfo().getLongitude() / 1000000.0D);
        this.lbsInfo.lbs_y = String.valueOf(paramPoiInfo.getGpsInfo().getLatitude() / 1000000.0D);
      }
      // An empty or null point name falls back to the address for both name fields.
      if (!TextUtils.isEmpty(paramPoiInfo.getPoiName()))
      {
        this.lbsInfo.lbs_idnm = paramPoiInfo.getPoiName();
        this.lbsInfo.lbs_nm = paramPoiInfo.getPoiName();
      }
      else
      {
        this.lbsInfo.lbs_idnm = paramPoiInfo.getAddress();
        this.lbsInfo.lbs_nm = paramPoiInfo.getAddress();
      }
      // A null or non-numeric id is swallowed and leaves lbs_id at its default, so the rest of the
      // location is still sent.
      try
      {
        this.lbsInfo.lbs_id = Integer.parseInt(paramPoiInfo.getPoiId());
      }
      catch (Exception localException)
      {
      }
    }
    // 有图片时先上传图片，否则直接发表内容
    if ((this.picPaths != null) && (this.picPaths.size() > 0))
    {
      this.currentStep = 0;
      // picMode 1 marks a post with pictures, and 0 one without; it is passed unchanged to the
      // publish request.
      this.picMode = 1;
    }
    else
    {
      this.currentStep = 1;
      this.picMode = 0;
    }
    // Kept for writeToParcel, because lbsInfo itself is not written to the Parcel.
    this.poiInfo = paramPoiInfo;
  }

  /**
   * Clears the same saved state as the success path but shows a different toast and writes no flag
   * file.
   */
  private static void onFailed()
  {
    long l = LoginData.getInstance().getUin();
    LocalConfig.clearShuoShuoDraft(l);
    LocalConfig.clearShuoShuoSelectedImages(l);
    LocalConfig.clearShuoShuoStatus(l);
    LbsData.LBSFile.clear();
    ToastUtil.showToast(2131361838);
  }

  private void onPublishSuccess()
  {
    long l = LoginData.getInstance().getUin();
    LocalConfig.clearShuoShuoDraft(l);
    LocalConfig.clearShuoShuoSelectedImages(l);
    LocalConfig.clearShuoShuoStatus(l);
    LbsData.LBSFile.clear();
    // A failure to write the flag file is only logged, so the success toast still appears.
    try
    {
      makeFlagFile(l, getFlagId());
    }
    catch (Exception localException)
    {
      QZLog.e("com.syteria", "makeSSFlagFile Fail", localException);
    }
    ToastUtil.showToast(2131361839);
  }

  /**
   * Builds a new LbsInfo with the same mapping as the constructor; a null argument leaves lbsInfo
   * as it was.
   */
  private void setLbsInfo(LbsData.PoiInfo paramPoiInfo)
  {
    if (paramPoiInfo != null)
    {
      this.lbsInfo = new LbsInfo();
      if (paramPoiInfo.getGpsInfo() != null)
      {
        this.lbsInfo.lbs_x = String.valueOf(paramPoiInfo.getGpsInfo().getLongitude() / 1000000.0D);
        this.lbsInfo.lbs_y = String.valueOf(paramPoiInfo.getGpsInfo().getLatitude() / 1000000.0D);
      }
      if (!TextUtils.isEmpty(paramPoiInfo.getPoiName()))
      {
        this.lbsInfo.lbs_idnm = paramPoiInfo.getPoiName();
        this.lbsInfo.lbs_nm = paramPoiInfo.getPoiName();
      }
      else
      {
        this.lbsInfo.lbs_idnm = paramPoiInfo.getAddress();
        this.lbsInfo.lbs_nm = paramPoiInfo.getAddress();
      }
      try
      {
        this.lbsInfo.lbs_id = Integer.parseInt(paramPoiInfo.getPoiId());
      }
      catch (Exception localException)
      {
      }
    }
  }

  private void addPicInfo(UploadFileResponse paramUploadFileResponse, String picPath)
  {
    if (this.mediaInfo == null)
    {
      this.mediaInfo = new MediaInfo();
      this.mediaInfo.picinfolist = new ArrayList();
    }
    // Only the first uploaded picture's URL is kept, and it becomes picUrl in the publish request.
    if ((this.picUrl == null) || (this.picUrl.equals("")))
      this.picUrl = paramUploadFileResponse.url;
    PicInfo localPicInfo = new PicInfo();
    localPicInfo.picheight = paramUploadFileResponse.height;
    localPicInfo.picwidth = paramUploadFileResponse.width;
    // picPath is null when the finished request was not a QZoneUploadPicRequest, and the type then
    // defaults to 1.
    localPicInfo.pictype = getImageType(picPath);
    localPicInfo.albumid = paramUploadFileResponse.albumId;
    localPicInfo.pictureid = paramUploadFileResponse.photoId;
    localPicInfo.sloc = paramUploadFileResponse.slocId;
    this.mediaInfo.picinfolist.add(localPicInfo);
  }

  // 1: jpeg 或未知, 2: gif, 3: png
  private static int getImageType(String paramString)
  {
    int i = 1;
    try
    {
      if (paramString != null)
      {
        String str = ImageUtil.getMimeType(paramString);
        // For example, "image/png" gives 3 and "image/gif" gives 2, while a null or unlisted MIME
        // type or any exception leaves 1.
        if ((str != null) && (!str.equalsIgnoreCase("image/jpeg")) && (!str.equalsIgnoreCase("image/jpg")))
        {
          if (str.equalsIgnoreCase("image/png"))
            i = 3;
          else if (str.equalsIgnoreCase("image/gif"))
            i = 2;
        }
      }
    }
    catch (Exception localException)
    {
    }
    return i;
  }

  // 在发件箱目录下创建说说的标记文件
  private static void makeFlagFile(long uin, long flagId) throws IOException
  {
    // The directory is the root dir followed by "Outbox", the uin and a fixed suffix; the file
    // name is flagId followed by "shuoshuo", so flagId 42 gives "42shuoshuo".
    String str1 = QZonePublishQueue.getRootDir(LoginData.getInstance().getContext()) + "Outbox" + uin + "a1v23";
    File localFile1 = new File(str1, flagId + "shuoshuo");
    if (!localFile1.exists())
    {
      // If mkdirs returns false, no flag file is made, but the .nomedia step below still runs.
      if (!localFile1.getParentFile().exists())
      {
        if (localFile1.getParentFile().mkdirs())
          localFile1.createNewFile();
      }
      else
        localFile1.createNewFile();
    }
    // An Android .nomedia file tells the media scanner to skip this directory.
    File localFile3 = new File(str1, ".nomedia");
    if (!localFile3.exists())
      localFile3.createNewFile();
  }

  @Override
  public final QZoneQueueTaskInfo getTaskInfo()
  {
    QZoneQueueTaskInfo localQZoneQueueTaskInfo = new QZoneQueueTaskInfo();
    localQZoneQueueTaskInfo.title = "发表了一条说说";
    localQZoneQueueTaskInfo.state = state;
    localQZoneQueueTaskInfo.task = this;
    // The status texts map state 0 to waiting, 1 to uploading, 2 to stopped and 3 to finished.
    switch (state)
    {
    case 0:
      localQZoneQueueTaskInfo.statusText = "等待上传中...";
      break;
    case 1:
      localQZoneQueueTaskInfo.statusText = "正在上传...";
      break;
    case 2:
      // 有具体错误信息时显示该信息，否则显示已停止
      if (errorCode < 0)
        localQZoneQueueTaskInfo.statusText = errorMessage;
      // With errorCode -1 and message "timeout", the message is shown; with "fail" or a
      // non-negative code, the text is replaced by the generic stopped text.
      if ((errorCode < 0) && (!errorMessage.equals("fail")))
        break;
      localQZoneQueueTaskInfo.statusText = "上传已停止！！";
      break;
    case 3:
      localQZoneQueueTaskInfo.statusText = "上传已经完成。";
      break;
    default:
      break;
    }
    localQZoneQueueTaskInfo.detail = detail;
    localQZoneQueueTaskInfo.userData = userData;
    return localQZoneQueueTaskInfo;
  }

  /**
   * Two tasks match only when their content is equal and their picture paths are equal in the same
   * order; a null list never matches an empty list.
   */
  public final boolean isSameTask(QzonePublishMoodTask paramQzonePublishMoodTask)
  {
    boolean bool1 = false;
    if (this.content.equals(paramQzonePublishMoodTask.content))
    {
      List localList = paramQzonePublishMoodTask.picPaths;
      if ((localList == null) && (this.picPaths == null))
      {
        bool1 = true;
      }
      else if ((localList != null) && (this.picPaths != null) && (localList.size() == this.picPaths.size()))
      {
        for (int i = 0; i < this.picPaths.size(); i++)
        {
          if (!((String)localList.get(i)).equals(this.picPaths.get(i)))
            return bool1;
        }
        bool1 = true;
      }
    }
    return bool1;
  }

  @Override
  public final void onTaskResponse(QZoneTask paramQZoneTask)
  {
    switch (this.currentStep)
    {
    case 0:
      if (paramQZoneTask.isSuccess())
      {
        // The counter is raised before the response is checked, so a missing response still counts
        // toward uploadedCount.
        this.uploadedCount += 1;
        UploadFileResponse localUploadFileResponse = (UploadFileResponse)paramQZoneTask.extras.get("response");
        if (localUploadFileResponse != null)
        {
          String str = null;
          if ((paramQZoneTask.request instanceof QZoneUploadPicRequest))
            str = ((QZoneUploadPicRequest)paramQZoneTask.request).filePath;
          addPicInfo(localUploadFileResponse, str);
          // With three paths, the third success brings uploadedCount to 3 and switches to
          // publishing; continueTask is called in either case.
          if (this.uploadedCount >= this.picPaths.size())
            this.currentStep = 1;
          super.continueTask();
          break;
        }
        // A successful upload without a response object is treated as a failure of the whole task.
        queue.onTaskComplete(this, false);
        onFailed();
        break;
      }
      QZLog.e("com.syteria", "upload " + this.uploadedCount + "pic rsp failed!");
      queue.onTaskComplete(this, false);
      onFailed();
      break;
    case 1:
      if (paramQZoneTask.isSuccess())
      {
        // The local cleanup and the toast run before the queue learns of the success.
        onPublishSuccess();
        queue.onTaskComplete(this, true);
        break;
      }
      queue.onTaskComplete(this, false);
      onFailed();
      break;
    default:
      break;
    }
  }

  @Override
  public final void runCurrentStep()
  {
    switch (this.currentStep)
    {
    case 0:
      // The bounds check makes a call after the last picture do nothing instead of indexing past
      // the list.
      if ((this.uploadedCount >= 0) && (this.uploadedCount < this.picPaths.size()))
      {
        // The type argument 4 equals UPLOAD_PHOTO_FOR_MOOD_NEW, the same path is given twice, and
        // the index, total count and flagId identify this picture within the post.
        this.request = new QZoneUploadPicRequest(4, (String)this.picPaths.get(this.uploadedCount), (String)this.picPaths.get(this.uploadedCount), null, null, 0, this.uploadedCount, this.picPaths.size(), this.flagId, false);
        this.request.execute(this, QZoneBusinessService.getInstance().getUploadService());
      }
      break;
    case 1:
      // This step builds the publish request and executes it like the upload step.
      this.request = new QZonePublishMoodRequest(this.content, this.isPrivate, this.picUrl, this.picMode, this.mediaInfo, this.lbsInfo, new Source(2, 4));
      this.request.execute(this, QZoneBusinessService.getInstance().getUploadService());
      break;
    default:
      break;
    }
  }

  public final List getPicPaths()
  {
    return this.picPaths;
  }

  public final String getUin()
  {
    return this.uin;
  }

  private String getContent()
  {
    return this.content;
  }

  public final int getUploadedCount()
  {
    return this.uploadedCount;
  }

  public final int getPicCount()
  {
    // A null list counts as zero pictures.
    return this.picPaths == null ? 0 : this.picPaths.size();
  }

  private long getFlagId()
  {
    return this.flagId;
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeInt(this.publishType);
    paramParcel.writeString(this.content);
    paramParcel.writeList(this.picPaths);
    paramParcel.writeInt(this.isPrivate ? 1 : 0);
    paramParcel.writeLong(this.flagId);
    // A 0 or 1 marker comes before poiInfo so the reader knows whether a Parcelable follows.
    if (this.poiInfo == null)
    {
      paramParcel.writeInt(0);
    }
    else
    {
      paramParcel.writeInt(1);
      paramParcel.writeParcelable(this.poiInfo, paramInt);
    }
    paramParcel.writeString(this.uin);
    QZLog.isLogEnabled();
    // Base-class state is written last, after every field of this class.
    super.writeToParcel(paramParcel, paramInt);
  }
}
