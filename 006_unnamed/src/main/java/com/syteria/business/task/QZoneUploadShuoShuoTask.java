/*
 * Publishes a mood post, optionally with pictures, in two steps driven by the step field. With
 * pictures, step 0 uploads them, and a success moves the task to step 1 and reschedules it.
 * Without pictures the task starts at step 1, which builds the post request carrying text,
 * location, media info and extra text. A successful post writes marker files under the queue's
 * root directory, completes the task and forwards the response to the write operation service. A
 * failure at either step completes the task as failed. Location data is converted once, in the
 * constructor, from the point-of-interest info.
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
import com.syteria.business.datamodel.LbsData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.component.util.QZLog;
import com.syteria.protocol.request.QZonePublishMoodRequest;
import com.syteria.protocol.request.QZoneUploadShuoShuoRequest;
import com.syteria.util.NickUtil;
import com.syteria.util.config.LocalConfig;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import unnamed.QZoneUploadShuoShuoTaskCreator;

public class QZoneUploadShuoShuoTask
  extends QZoneQueueTask
{
  public static final Parcelable.Creator<QZoneUploadShuoShuoTask> CREATOR = new QZoneUploadShuoShuoTaskCreator();
  private static final int STEP_CHECK_VIDEO_SEND_PERMISSION = 3;
  private static final int STEP_UPLOAD_TASK = 0;
  private static final int STEP_UPLOAD_VIDEO = 2;
  private static final int STEP_VIDEO_UPLOAD_SUCCESS = 4;
  private static final int STEP_WRITE_CONTENT = 1;
  private String content;
  private int hasPics;
  private LbsInfo lbsInfo;
  private List<String> picPaths;
  private String pendingText;
  private boolean publicFlag;
  private LbsData.QzonePoiInfo poiInfo;
  private boolean stripQmPrefix;
  /**
   * Pictures already uploaded; passed to the upload request, saved in the parcel and appended to
   * the task key.
   */
  private int uploadedCount;
  public Map<String, String> uploadedUrls;
  public MediaInfo mediaInfo;
  public String extraText;
  public int step;
  
  public QZoneUploadShuoShuoTask(QZonePublishQueue<?> queue, Handler handler, String content, List<String> picPaths, LbsData.QzonePoiInfo poiInfo, boolean publicFlag, boolean stripQmPrefix, long taskId, int taskType)
  {
    super(queue, handler, taskType);
    this.uploadedCount = 0;
    this.mediaInfo = new MediaInfo();
    this.step = 0;
    this.content = content;
    this.picPaths = picPaths;
    this.stripQmPrefix = stripQmPrefix;
    this.publicFlag = publicFlag;
    this.taskId = taskId;
    fillLbsInfo(poiInfo);
    // An empty list is treated like null: the upload step is skipped and hasPics 0 goes to the
    // post request.
    if ((picPaths != null) && (picPaths.size() > 0))
    {
      this.step = 0;
      this.hasPics = 1;
    }
    else
    {
      this.step = 1;
      this.hasPics = 0;
    }
    this.poiInfo = poiInfo;
  }
  
  private void createFlagFiles(long uin, long taskId) throws IOException
  {
    // The directory joins the queue root, "Outbox", the uin and fixed characters; the marker is
    // named by taskId plus "shuoshuo", and both files are created empty.
    String str = QZonePublishQueue.getRootDir(BaseApplication.getContext()) + "Outbox" + uin + "a" + "1" + "v" + "2" + "3";
    File flagFile = new File(str, taskId + "shuoshuo");
    if (!flagFile.exists())
    {
      if (!flagFile.getParentFile().exists())
      {
        // If mkdirs fails the marker is not created, and the .nomedia creation below then throws
        // IOException because the directory is missing.
        if (flagFile.getParentFile().mkdirs()) {
          flagFile.createNewFile();
        }
      }
      else
      {
        flagFile.createNewFile();
      }
    }
    // A .nomedia file keeps Android's media scanner from indexing the directory.
    File noMediaFile = new File(str, ".nomedia");
    if (!noMediaFile.exists()) {
      noMediaFile.createNewFile();
    }
  }
  
  private void doNothing() {}
  
  private void fillLbsInfo(LbsData.QzonePoiInfo info)
  {
    if (info != null)
    {
      this.lbsInfo = new LbsInfo();
      if (info.gpsInfo != null)
      {
        // Divides by one million, e.g. a longitude of 116397000 gives "116.397".
        this.lbsInfo.lbs_x = String.valueOf(info.gpsInfo.longitude / 1000000.0D);
        this.lbsInfo.lbs_y = String.valueOf(info.gpsInfo.latitude / 1000000.0D);
      }
      // The name falls back from poiName to displayName to defaultName, which may itself be null
      // or empty.
      if (!TextUtils.isEmpty(info.poiName))
      {
        this.lbsInfo.lbs_idnm = info.poiName;
        this.lbsInfo.lbs_nm = info.poiName;
      }
      else if (!TextUtils.isEmpty(info.displayName))
      {
        this.lbsInfo.lbs_idnm = info.displayName;
        this.lbsInfo.lbs_nm = info.displayName;
      }
      else
      {
        this.lbsInfo.lbs_idnm = info.defaultName;
        this.lbsInfo.lbs_nm = info.defaultName;
      }
      this.lbsInfo.i_poi_order_type = info.poiOrderType;
      this.lbsInfo.i_poi_num = info.poiNum;
      this.lbsInfo.i_poi_type = info.poiType;
      try
      {
        // A non-numeric or null poiId leaves lbs_id at its default, since the empty catch swallows
        // the parse error.
        this.lbsInfo.lbs_id = Integer.parseInt(info.poiId);
      }
      catch (Exception e) {}
    }
  }
  
  private void writeSendFlag()
  {
    // Marker-file failures are only logged and never stop the task from completing.
    try
    {
      createFlagFiles(LoginData.getInstance().getUin(), this.taskId);
    }
    catch (Exception e)
    {
      QZLog.e("PublicQueue", "makeSSFlagFile Fail", e);
    }
  }
  
  @Override
  public void buildRequest()
  {
    switch (this.step)
    {
    case 0: 
      boolean waterMark = LocalConfig.getBool("WaterMark", false);
      int picCount = this.picPaths != null ? this.picPaths.size() : 0;
      // The picture upload request is executed at once with this task as listener, and gets
      // uploadedCount alongside the total picture count.
      this.request = new QZoneUploadShuoShuoRequest(4, "", this.picPaths, null, null, 2, this.uploadedCount, picCount, this.taskId, waterMark, this.tag);
      this.request.execute(this, QZoneBusinessService.getInstance().getWriteOperationService());
      return;
    case 1: 
      // Step 1 only builds the post request and does not execute it here; the content passes
      // through NickUtil.replaceName2Uin first.
      QZonePublishMoodRequest moodRequest = new QZonePublishMoodRequest(NickUtil.replaceName2Uin(this.content), true, this.publicFlag, this.extraText, this.hasPics, this.mediaInfo, this.lbsInfo, new Source(2, 4), this.tag);
      this.request = moodRequest;
      return;
    default: 
      return;
    }
  }
  
  @Override
  public boolean canCancel()
  {
    // Defaults to true: only a running picture upload request can refuse cancelling.
    if ((this.request != null) && ((this.request instanceof QZoneUploadShuoShuoRequest))) {
      return ((QZoneUploadShuoShuoRequest)this.request).isCancelable();
    }
    return true;
  }
  
  public void cancel()
  {
    // Clears the upload request's adapters and does nothing during the post step; task state is
    // not changed here.
    if ((this.request != null) && ((this.request instanceof QZoneUploadShuoShuoRequest))) {
      ((QZoneUploadShuoShuoRequest)this.request).clearAdapters();
    }
  }
  
  public String getMoodContent()
  {
    return this.content;
  }
  
  @Override
  public String getKey()
  {
    // The key follows progress, e.g. base key "K" with 2 pictures uploaded gives "K2", so the key
    // changes after setUploadedCount.
    return super.getKey() + String.valueOf(this.uploadedCount);
  }
  
  public int getPicCount()
  {
    if (this.picPaths == null) {
      return 0;
    }
    return this.picPaths.size();
  }
  
  @Override
  public List<String> getPicPaths()
  {
    return this.picPaths;
  }
  
  public LbsData.QzonePoiInfo getPoiInfo()
  {
    return this.poiInfo;
  }
  
  @Override
  public QZoneQueueTaskInfo getTaskInfo()
  {
    QZoneQueueTaskInfo info = super.getTaskInfo();
    String text;
    // content must be non-null; the title text is capped at 320 characters and loses a leading
    // "qm" when stripQmPrefix is set.
    if (this.content.length() > 320) {
      text = this.content.substring(0, 320);
    } else {
      text = this.content;
    }
    info.title = ("发表说说：" + ((this.stripQmPrefix) && (!TextUtils.isEmpty(text)) && (text.startsWith("qm")) ? text.substring(2) : text));
    // Only in state 1: byte detail needs pictures, and is replaced by a publishing notice when
    // there are no pictures or all are uploaded, e.g. 3 of 3.
    if (getState() == 1)
    {
      if ((this.receivedSize > 0L) && (this.totalSize > 0L))
      {
        if ((this.uploadedCount >= 0) && (getPicCount() > 0)) {
          info.detail = (this.receivedSize + "k/" + this.totalSize + "k");
        }
        info.progress = ((int)(this.receivedSize * 100L / this.totalSize));
      }
      if ((getPicCount() == 0) || (this.uploadedCount == getPicCount())) {
        info.detail = "发表中...";
      }
    }
    return info;
  }
  
  public int getUploadedCount()
  {
    return this.uploadedCount;
  }
  
  public Map<String, String> getUploadedUrls()
  {
    return this.uploadedUrls;
  }
  
  public boolean isSameTask(QZoneUploadShuoShuoTask task)
  {
    boolean same = false;
    // Same task means equal content and equal paths in the same order; two null lists match, but a
    // null list never matches a non-null one, even an empty one; task and content must be
    // non-null.
    if (this.content.equals(task.getMoodContent()))
    {
      List<String> otherPaths = task.getPicPaths();
      if ((otherPaths == null) && (this.picPaths == null))
      {
        same = true;
      }
      else if ((otherPaths != null) && (this.picPaths != null) && (otherPaths.size() == this.picPaths.size()))
      {
        for (int i = 0; i < this.picPaths.size(); i++) {
          if (!otherPaths.get(i).equals(this.picPaths.get(i))) {
            return same;
          }
        }
        same = true;
      }
    }
    return same;
  }
  
  @Override
  public void onTaskResponse(QZoneTask task)
  {
    QZLog.i("PublicQueue", "QZoneUploadShuoShuoTask.onTaskResponse step:" + this.step);
    // Branches on this task's own step but reads success from the response task, which must not be
    // null.
    switch (this.step)
    {
    case 0: 
      if (task.isSuccess())
      {
        // A successful upload moves to the post step and reschedules, so buildRequest next builds
        // the post request.
        this.step = 1;
        super.schedule();
        return;
      }
      this.queue.completeTask(this, false);
      doNothing();
      return;
    case 1: 
      if (task.isSuccess())
      {
        // Marker files are written before the queue is told the task succeeded.
        writeSendFlag();
        this.queue.completeTask(this, true);
        QZoneBusinessService.getInstance().getWriteOperationService().onTaskResponse(task);
        return;
      }
      this.queue.completeTask(this, false);
      doNothing();
      return;
    default: 
      return;
    }
  }
  
  public void setCheckState(int state) {}
  
  public void setExtraText(String extraText)
  {
    this.extraText = extraText;
  }
  
  public void setMediaInfo(MediaInfo mediaInfo)
  {
    this.mediaInfo = mediaInfo;
  }
  
  public void setUploadedCount(int uploadedCount)
  {
    this.uploadedCount = uploadedCount;
  }
  
  public void setUploadedUrls(Map<String, String> uploadedUrls)
  {
    this.uploadedUrls = uploadedUrls;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Writes the int 1 first, and the picture list follows a 1/0 flag, so an empty list is written
    // like null; step and uploadedCount are saved, while extraText, hasPics and lbsInfo are not
    // written.
    parcel.writeInt(1);
    parcel.writeString(this.content);
    if ((this.picPaths != null) && (!this.picPaths.isEmpty()))
    {
      parcel.writeInt(1);
      parcel.writeList(this.picPaths);
    }
    else
    {
      parcel.writeInt(0);
    }
    parcel.writeInt(this.step);
    parcel.writeInt(this.uploadedCount);
    parcel.writeSerializable(this.mediaInfo);
    parcel.writeInt(this.stripQmPrefix ? 1 : 0);
    parcel.writeInt(this.publicFlag ? 1 : 0);
    parcel.writeLong(this.taskId);
    parcel.writeParcelable(this.poiInfo, flags);
    if (this.uploadedUrls != null)
    {
      parcel.writeInt(1);
      parcel.writeMap(this.uploadedUrls);
    }
    else
    {
      parcel.writeInt(0);
    }
    super.writeToParcel(parcel, flags);
  }
}
