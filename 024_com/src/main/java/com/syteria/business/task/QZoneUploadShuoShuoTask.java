/*
 * Sends a status post through a publish queue in up to two stages: it first uploads any attached
 * images, then publishes the text with location and media data. The int field step picks which
 * request onPrepare builds, and onTaskResponse moves step forward or ends the task through the
 * queue's completeTask. On a successful publish it writes marker files in a per-user outbox
 * folder. Progress fields feed getTaskInfo, and writeToParcel saves the task's state.
 */
package com.syteria.business.task;

import NS_MOBILE_OPERATION.LbsInfo;
import NS_MOBILE_OPERATION.MediaInfo;
import NS_MOBILE_OPERATION.Source;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.data.LbsData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.protocol.request.QZonePublishMoodRequest;
import com.syteria.protocol.request.QZoneUploadShuoShuoRequest;
import com.syteria.util.NickUtil;
import com.syteria.util.config.LocalConfig;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.network.uploader.UploadBaseTaskAdapter;
import com.tencent.component.network.uploader.UploadService;
import com.syteria.component.util.QZLog;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import unnamed.QZoneShuoShuoTaskCreator;

public class QZoneUploadShuoShuoTask extends QZoneQueueTask
{
  private static final String TAG = "com.syteria";
  private static final int STEP_UPLOAD_TASK = 0;
  private static final int STEP_WRITE_CONTENT = 1;
  private static final int STEP_UPLOAD_VIDEO = 2;
  private static final int STEP_CHECK_VIDEO_SEND_PERMISSION = 3;
  private static final int STEP_VIDEO_UPLOAD_SUCCESS = 4;
  public static final Parcelable.Creator<QZoneUploadShuoShuoTask> CREATOR = new QZoneShuoShuoTaskCreator();
  /**
   * Raw text entered by the user; NickUtil.replaceName2Uin converts it only when the publish
   * request is built.
   */
  private String content;
  private String tag;
  private List<String> imagePaths;
  private LbsInfo lbsInfo;
  private boolean sync;
  public MediaInfo mediaInfo;
  /**
   * Count of images already uploaded, set from outside with setUploadedCount and passed to the
   * upload request as its start position.
   */
  private int uploadedCount = 0;
  /**
   * 0 means images still need uploading and 1 means the mood is ready to publish; onPrepare only
   * builds a request for these two values.
   */
  public int step = 0;
  private int mediaType;
  private Map extras;
  private LbsData.PoiInfo poiInfo;
  public String extraText;

  public QZoneUploadShuoShuoTask(QZonePublishQueue paramQZonePublishQueue, Handler paramHandler, String paramString, List<String> paramList, LbsData.PoiInfo paramPoiInfo, boolean paramBoolean, long paramLong, int paramInt)
  {
    super(paramQZonePublishQueue, paramHandler, paramInt);
    this.mediaInfo = new MediaInfo();
    this.content = paramString;
    this.imagePaths = paramList;
    this.sync = paramBoolean;
    this.taskId = paramLong;
    if (paramPoiInfo != null)
    {
      this.lbsInfo = new LbsInfo();
      if (paramPoiInfo.getGpsInfo() != null)
      {
        // Coordinates are divided by one million, so a longitude of 116397128 is stored as the
        // string "116.397128".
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
        this.lbsInfo.lbs_idnm = paramPoiInfo.getPoiDefaultName();
        this.lbsInfo.lbs_nm = paramPoiInfo.getPoiDefaultName();
      }
      // If the POI id is not an integer, the parse error is swallowed and lbs_id keeps the value
      // it already had.
      try
      {
        this.lbsInfo.lbs_id = Integer.parseInt(paramPoiInfo.getPoiId());
      }
      catch (Exception localException)
      {
      }
    }
    // Posts with at least one image start at the upload step with mediaType 1. Posts with no
    // images go straight to publishing with mediaType 0.
    if ((paramList != null) && (paramList.size() > 0))
    {
      this.step = 0;
      this.mediaType = 1;
    }
    else
    {
      this.step = 1;
      this.mediaType = 0;
    }
    this.poiInfo = paramPoiInfo;
  }

  /**
   * Moves the task through its steps based on the result of the finished request; any failure ends
   * the task as unsuccessful.
   */
  @Override
  public final void onTaskResponse(QZoneTask paramQZoneTask)
  {
    QZLog.i("QZLog", "QZoneUploadShuoShuoTask.onTaskResponse step:" + this.step);
    switch (this.step)
    {
    default:
      break;
    case 0:
      if (paramQZoneTask.succeeded())
      {
        // step is set before execute runs again, so onPrepare builds the publish request rather
        // than another upload.
        this.step = 1;
        super.execute();
      }
      else
      {
        this.publishQueue.completeTask(this, false);
      }
      break;
    case 1:
      if (paramQZoneTask.succeeded())
      {
        // A failure to write the marker file is only logged, so it never stops the task from being
        // reported as a success.
        try
        {
          makeFlagFile(LoginData.getInstance().getUin(), this.taskId);
        }
        catch (Exception localException)
        {
          QZLog.e("com.syteria", "makeSSFlagFile Fail", localException);
        }
        this.publishQueue.completeTask(this, true);
        QZoneBusinessService.getInstance().getWriteOperationService().onTaskResponse(paramQZoneTask);
      }
      else
      {
        this.publishQueue.completeTask(this, false);
      }
      break;
    }
  }

  private static void onFailed()
  {
  }

  @Override
  public final void onPrepare()
  {
    switch (this.step)
    {
    case 2:
    case 3:
    default:
      break;
    case 0:
      boolean bool = LocalConfig.getBool("WaterMark", false);
      // The upload starts at uploadedCount, so a restored task can resume after images already
      // sent; the total is 0 when imagePaths is null.
      this.request = new QZoneUploadShuoShuoRequest("", this.imagePaths, this.uploadedCount, this.imagePaths != null ? this.imagePaths.size() : 0, this.taskId, bool, this.requestFlags);
      this.request.bindListeners(this, QZoneBusinessService.getInstance().getWriteOperationService());
      break;
    case 1:
      // Source(2, 4) is passed as given. mediaInfo is whatever setMediaInfo last stored, or an
      // empty MediaInfo from the constructor.
      this.request = new QZonePublishMoodRequest(NickUtil.replaceName2Uin(this.content), this.sync, this.extraText, this.mediaType, this.mediaInfo, this.lbsInfo, new Source(2, 4), this.requestFlags);
      break;
    case 4:
    }
  }

  private void createOutboxFlag()
  {
    try
    {
      makeFlagFile(LoginData.getInstance().getUin(), this.taskId);
    }
    catch (Exception localException)
    {
      QZLog.e("com.syteria", "makeSSFlagFile Fail", localException);
    }
  }

  private static void setCurrentAudioIndex()
  {
  }

  // Creates the task's marker file and a .nomedia file in the user's outbox directory
  private static void makeFlagFile(long paramLong1, long paramLong2)
    throws IOException
  {
    // The directory is built by plain string joining, so user 12345 gets root +
    // "Outbox12345a1v23", and task 7 gets the file "7shuoshuo" there.
    String str1 = QZonePublishQueue.getRootDir(BaseApplicationImpl.getContext()) + "Outbox" + paramLong1 + "a1v23";
    String str2 = paramLong2 + "shuoshuo";
    File localFile = new File(str1, str2);
    if (!localFile.exists())
    {
      if (!localFile.getParentFile().exists())
      {
        // If mkdirs fails, the task file is skipped, but the .nomedia step below still runs.
        if (localFile.getParentFile().mkdirs())
          localFile.createNewFile();
      }
      else
        localFile.createNewFile();
    }
    localFile = new File(str1, ".nomedia");
    if (!localFile.exists())
      localFile.createNewFile();
  }

  /**
   * Builds the queue display info: a title truncated to 320 characters and, when state is 1, a
   * progress figure and detail text.
   */
  @Override
  public final QZoneQueueTaskInfo getTaskInfo()
  {
    QZoneQueueTaskInfo localQZoneQueueTaskInfo = super.getTaskInfo();
    localQZoneQueueTaskInfo.title = ("发表说说：" + (this.content.length() > 320 ? this.content.substring(0, 320) : this.content));
    if (this.state == 1)
    {
      if ((this.sentBytes > 0L) && (this.totalBytes > 0L))
      {
        if ((this.uploadedCount >= 0) && ((this.imagePaths == null ? 0 : this.imagePaths.size()) > 0))
          localQZoneQueueTaskInfo.detail = (this.sentBytes + "k/" + this.totalBytes + "k");
        // Integer percent, so sending 512 of 2048 gives 25. Both values are checked to be positive
        // first, which avoids division by zero.
        localQZoneQueueTaskInfo.progress = (int)(this.sentBytes * 100L / this.totalBytes);
      }
      // With no images, or all of them uploaded, the detail text is replaced by the publishing
      // label, overwriting any byte count set above.
      if (((this.imagePaths == null ? 0 : this.imagePaths.size()) == 0) || (this.uploadedCount == (this.imagePaths == null ? 0 : this.imagePaths.size())))
        localQZoneQueueTaskInfo.detail = "发表中...";
    }
    return localQZoneQueueTaskInfo;
  }

  /**
   * The reading side must consume the values in this exact order. The int flags before the image
   * list and the extras map mark whether each one follows.
   */
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeInt(1);
    paramParcel.writeString(this.content);
    if ((this.imagePaths != null) && (!this.imagePaths.isEmpty()))
    {
      paramParcel.writeInt(1);
      paramParcel.writeList(this.imagePaths);
    }
    else
    {
      paramParcel.writeInt(0);
    }
    paramParcel.writeInt(this.step);
    paramParcel.writeInt(this.uploadedCount);
    paramParcel.writeSerializable(this.mediaInfo);
    paramParcel.writeInt(this.sync ? 1 : 0);
    paramParcel.writeLong(this.taskId);
    paramParcel.writeParcelable(this.poiInfo, paramInt);
    if (this.extras != null)
    {
      paramParcel.writeInt(1);
      paramParcel.writeMap(this.extras);
    }
    else
    {
      paramParcel.writeInt(0);
    }
    // Fields of the superclass are written after this class's own fields.
    super.writeToParcel(paramParcel, paramInt);
  }

  private String getContent()
  {
    return this.content;
  }

  public final int getUploadedCount()
  {
    return this.uploadedCount;
  }

  public final int getImageCount()
  {
    return this.imagePaths == null ? 0 : this.imagePaths.size();
  }

  @Override
  public final String getStateDescription()
  {
    return super.getStateDescription() + this.uploadedCount;
  }

  private void fillLbsInfo(LbsData.PoiInfo paramPoiInfo)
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
        this.lbsInfo.lbs_idnm = paramPoiInfo.getPoiDefaultName();
        this.lbsInfo.lbs_nm = paramPoiInfo.getPoiDefaultName();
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

  public final void setUploadedCount(int paramInt)
  {
    this.uploadedCount = paramInt;
  }

  public final void setMediaInfo(MediaInfo paramMediaInfo)
  {
    this.mediaInfo = paramMediaInfo;
  }

  private void setExtraText(String paramString)
  {
    this.extraText = paramString;
  }

  public final void setExtras(Map paramMap)
  {
    this.extras = paramMap;
  }

  public final Map getExtras()
  {
    return this.extras;
  }

  @Override
  public final List getChildTasks()
  {
    return this.imagePaths;
  }

  /**
   * True only when the texts match and the image lists are both null, or match in length and in
   * every path position by position. A null list and an empty list count as different.
   */
  public final boolean isSameContent(QZoneUploadShuoShuoTask paramQZoneUploadShuoShuoTask)
  {
    boolean bool = false;
    if (this.content.equals(paramQZoneUploadShuoShuoTask.content))
    {
      List localList = paramQZoneUploadShuoShuoTask.imagePaths;
      if ((localList == null) && (this.imagePaths == null))
      {
        bool = true;
      }
      else if ((localList != null) && (this.imagePaths != null) && (localList.size() == this.imagePaths.size()))
      {
        for (int i = 0; i < this.imagePaths.size(); i++)
          if (!((String)localList.get(i)).equals(this.imagePaths.get(i)))
            return false;
        bool = true;
      }
    }
    return bool;
  }

  /**
   * Outside the upload step, returns true at once. During upload, it cancels the adapter at
   * currentIndex, but only while adapters remain and currentIndex is below totalCount, and returns
   * the cancel result.
   */
  @Override
  public final boolean isSkipped()
  {
    if ((this.request != null) && ((this.request instanceof QZoneUploadShuoShuoRequest)))
    {
      QZoneUploadShuoShuoRequest localQZoneUploadShuoShuoRequest = (QZoneUploadShuoShuoRequest)this.request;
      if ((localQZoneUploadShuoShuoRequest.uploadAdapters != null) && (!localQZoneUploadShuoShuoRequest.uploadAdapters.isEmpty()) && (localQZoneUploadShuoShuoRequest.currentIndex < localQZoneUploadShuoShuoRequest.totalCount))
        return UploadService.getInstance().cancel((UploadBaseTaskAdapter)localQZoneUploadShuoShuoRequest.uploadAdapters.get(localQZoneUploadShuoShuoRequest.currentIndex));
      return false;
    }
    return true;
  }

  /**
   * Only affects an image upload request; a publish request or a null request is left alone.
   */
  public final void clearPendingImages()
  {
    if (this.request != null)
    {
      if ((this.request instanceof QZoneUploadShuoShuoRequest))
      {
        QZoneUploadShuoShuoRequest localQZoneUploadShuoShuoRequest = (QZoneUploadShuoShuoRequest)this.request;
        localQZoneUploadShuoShuoRequest.uploadAdapters.clear();
      }
    }
  }
}
