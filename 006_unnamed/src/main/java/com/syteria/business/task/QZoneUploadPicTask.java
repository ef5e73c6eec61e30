/*
 * Uploads one picture as part of a batch and, once the batch is done, sends a single finish
 * request for it. Each task runs in two steps. buildRequest sends the upload request, and
 * onTaskResponse updates the batch counters. The task whose response closes the batch then
 * switches to the finish step and reschedules itself, repeating that step while the server asks
 * for a retry. Batch counters live in the static uploadTaskFlag map keyed by task id, so all
 * picture tasks of a batch share one entry, saved per account after each change. That entry must
 * be created by addBatch first, or responses count nothing and no finish request is sent.
 */
package com.syteria.business.task;

import FileUpload.stPoi;

import NS_MOBILE_PHOTO.upload_finish_rsp;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LbsData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.UploadFileResponse;
import com.syteria.component.util.QZLog;
import com.syteria.protocol.request.QZoneRequest;
import com.syteria.protocol.request.QZoneUploadPicRequest;
import com.syteria.protocol.request.QzoneUploadPicFinishRequest;
import com.syteria.util.POIUtil;
import com.syteria.util.config.LocalConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.QZoneUploadPicTaskCreator;

public class QZoneUploadPicTask
  extends QZoneQueueTask
{
  public static final Parcelable.Creator<QZoneUploadPicTask> CREATOR;
  private static final String KEY_UPLOAD_TASK_FLAG = "key_upload_task_flag";
  private static final int STEP_FINISH = 2;
  private static final int STEP_UPLOAD = 1;
  /**
   * Batch counters by task id, loaded from the saved per-account string when the class loads and
   * shared by every task of the same batch.
   */
  public static HashMap<Long, QZoneUploadPicTask$UploadInfo> uploadTaskFlag = new HashMap();
  private String albumName = "";
  private String comment;
  private String content;
  private String description;
  /**
   * Counts finish requests built by this task; each build sends the current value and then
   * increments it, so the first finish request carries 0 and each retry one more.
   */
  private int finishIndex = 0;
  private int flags;
  private stPoi poi;
  private LbsData.QzonePoiInfo poiInfo;
  private String picPath;
  private int quality;
  private int sizeType;
  private int step = 1;
  /**
   * Batch success count, copied when the finish step starts and sent with the finish request.
   */
  private int successCount;
  /**
   * After a successful upload this points at the batch's shared URL map, so it also sees entries
   * added by later pictures of the same batch.
   */
  private Map<String, String> uploadedUrls;
  private long uploadId;
  private int uploadType;
  
  static
  {
    // Restore the per-batch upload counters saved for the current account.
    String savedFlags = LocalConfig.getString4Uin("key_upload_task_flag", "", LoginData.getInstance().getUin());
    if (!TextUtils.isEmpty(savedFlags))
    {
      // Entries are separated by '|' and each holds
      // taskId,leftCount,successCount,failedCount,maxCount; e.g. "42,2,1,0,3" restores batch 42
      // with 2 left, 1 success, 0 failed, out of 3.
      String[] entries = savedFlags.split("\\|");
      if (entries != null)
      {
        int count = entries.length;
        int index = 0;
        while (index < count)
        {
          String entry = entries[index];
          if (!TextUtils.isEmpty(entry))
          {
            String[] parts = entry.split(",");
            // Entries with fewer than five fields are skipped, and one with an unparsable number
            // is dropped by the empty catch without stopping the loop; URL maps are not part of
            // the saved string, so restored entries start without one.
            if ((parts != null) && (parts.length >= 5)) {
              try
              {
                uploadTaskFlag.put(Long.valueOf(Long.parseLong(parts[0])), new QZoneUploadPicTask$UploadInfo(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[4])));
              }
              catch (Exception e) {}
            }
          }
          index++;
        }
      }
    }
    // CREATOR is assigned after the counters load; the counters belong to the account logged in
    // when the class first loads, since the uin is read only then.
    CREATOR = new QZoneUploadPicTaskCreator();
  }
  
  public QZoneUploadPicTask(QZonePublishQueue queue, Handler handler, int uploadType, String picPath, String content, String comment, String albumName, String description, int quality, LbsData.QzonePoiInfo poiInfo, int sizeType, int flags, long taskId, int taskType, long uploadId, String tag)
  {
    super(queue, handler, taskType);
    this.uploadType = uploadType;
    this.picPath = picPath;
    this.content = content;
    this.description = description;
    this.comment = comment;
    this.albumName = albumName;
    this.quality = quality;
    this.sizeType = sizeType;
    this.flags = flags;
    this.taskId = taskId;
    this.poiInfo = poiInfo;
    this.uploadId = uploadId;
    this.tag = tag;
    loadPoi(poiInfo);
    this.step = 1;
  }
  
  /**
   * Registers a batch of count pictures with leftCount and maxCount both set to count; a call for
   * an id already present changes nothing and does not reset its counts.
   */
  public static synchronized void addBatch(long taskId, int count)
  {
    if (!uploadTaskFlag.containsKey(Long.valueOf(taskId)))
    {
      QZoneUploadPicTask$UploadInfo uploadInfo = new QZoneUploadPicTask$UploadInfo();
      uploadInfo.leftCount = count;
      uploadInfo.maxCount = count;
      uploadTaskFlag.put(Long.valueOf(taskId), uploadInfo);
      updateUploadTaskFlag();
    }
  }
  
  private static boolean isNeedWaterMark()
  {
    return LocalConfig.getBool("WaterMark", false);
  }
  
  private void loadPoi(LbsData.QzonePoiInfo info)
  {
    if (info != null) {
      this.poi = POIUtil.getStPoi4PoiInfo(info);
    }
  }
  
  /**
   * Writes every entry in the format the static block reads and drops the trailing '|', e.g. batch
   * 7 with left 1, success 2, failed 0, max 3 gives "7,1,2,0,3"; with no entries the saved key is
   * removed.
   */
  private static synchronized void updateUploadTaskFlag()
  {
    if (uploadTaskFlag.size() > 0)
    {
      StringBuilder builder = new StringBuilder();
      Iterator<Map.Entry<Long, QZoneUploadPicTask$UploadInfo>> iterator = uploadTaskFlag.entrySet().iterator();
      while (iterator.hasNext())
      {
        Map.Entry<Long, QZoneUploadPicTask$UploadInfo> entry = iterator.next();
        QZoneUploadPicTask$UploadInfo uploadInfo = entry.getValue();
        builder.append(entry.getKey()).append(",").append(uploadInfo.leftCount).append(",").append(uploadInfo.successCount).append(",").append(uploadInfo.failedCount).append(",").append(uploadInfo.maxCount).append("|");
      }
      LocalConfig.putString4Uin("key_upload_task_flag", builder.substring(0, builder.lastIndexOf("|")), LoginData.getInstance().getUin());
    }
    else
    {
      LocalConfig.remove4Uin("key_upload_task_flag", LoginData.getInstance().getUin());
    }
  }
  
  @Override
  public void buildRequest()
  {
    // Step 1 builds and immediately executes the upload request with this task as listener; step 2
    // only builds the finish request and does not execute it here.
    switch (this.step)
    {
    case 1: 
      this.request = new QZoneUploadPicRequest(this.uploadType, this.picPath, this.content, this.comment, this.description, this.quality, this.sizeType, this.flags, this.taskId, isNeedWaterMark(), this.poi, this.uploadId, this.tag);
      this.request.execute(this, QZoneBusinessService.getInstance().getWriteOperationService());
      return;
    case 2: 
      // A null comment is sent as an empty string.
      this.request = new QzoneUploadPicFinishRequest(this.taskId, this.comment == null ? "" : this.comment, this.sizeType, this.successCount, this.finishIndex, this.tag);
      this.finishIndex += 1;
      return;
    default: 
      return;
    }
  }
  
  @Override
  public boolean canCancel()
  {
    // Only an upload request can be cancelled, and only if it says so; before any request exists
    // or during the finish step this returns false.
    if ((this.request != null) && ((this.request instanceof QZoneUploadPicRequest))) {
      return ((QZoneUploadPicRequest)this.request).isCancelable();
    }
    return false;
  }
  
  @Override
  public String getContent()
  {
    return this.content;
  }
  
  @Override
  public QZoneQueueTaskInfo getTaskInfo()
  {
    QZoneQueueTaskInfo info = super.getTaskInfo();
    // A null or empty albumName falls back to a fixed phone-album title.
    if ((this.albumName != null) && (this.albumName.length() != 0)) {
      info.title = ("上传照片到《" + this.albumName + "》");
    } else {
      info.title = "上传照片到《手机相册》";
    }
    // Progress is set only in states 0 and 1 and needs both sizes positive; e.g. receivedSize 300
    // and totalSize 1200 give 300*100/1200 = 25 and detail "300k/1200k", with the product taken in
    // long before the cast.
    if ((getState() == 0) || (getState() == 1)) {
      if ((this.receivedSize > 0L) && (this.totalSize > 0L))
      {
        info.progress = ((int)(this.receivedSize * 100L / this.totalSize));
        info.detail = (this.receivedSize + "k/" + this.totalSize + "k");
      }
      else
      {
        info.progress = 0;
      }
    }
    return info;
  }
  
  /** The picture's path; with the task id it names the outbox marker of a finished upload. */
  public String getFileKey()
  {
    return this.picPath;
  }

  @Override
  public long getUploadId()
  {
    return this.uploadId;
  }
  
  public Map<String, String> getUploadedUrls()
  {
    return this.uploadedUrls;
  }
  
  @Override
  public void onTaskResponse(QZoneTask task)
  {
    int retrying = 1;
    if ((this.step == 1) && (task != null))
    {
      // The upload result reaches the queue first; responses with no extras or with error code
      // 1000006 then leave the counters untouched.
      this.queue.completeTask((QZoneQueueTask)task, task.isSuccess());
      if ((task.extras != null) && (task.errorCode != 1000006))
      {
        Object useNewValue = task.extras.get("isUseNew");
        boolean useNew;
        // isUseNew defaults to true when absent or not a Boolean; an explicit false removes this
        // batch's entry and saves, instead of counting.
        if ((useNewValue != null) && ((useNewValue instanceof Boolean))) {
          useNew = ((Boolean)useNewValue).booleanValue();
        } else {
          useNew = true;
        }
        if ((uploadTaskFlag.containsKey(Long.valueOf(this.taskId))) && (useNew))
        {
          QZoneUploadPicTask$UploadInfo uploadInfo = uploadTaskFlag.get(Long.valueOf(this.taskId));
          if (task.isSuccess())
          {
            uploadInfo.successCount += 1;
            if (uploadInfo.urlMap == null) {
              uploadInfo.urlMap = new HashMap();
            }
            // A successful response is expected to carry an UploadFileResponse under "response",
            // whose clientFakeKey is mapped to originUploadUrl in the batch's shared map.
            UploadFileResponse response = (UploadFileResponse)task.extras.get("response");
            uploadInfo.urlMap.put(response.clientFakeKey, response.originUploadUrl);
            this.uploadedUrls = uploadInfo.urlMap;
          }
          else
          {
            uploadInfo.failedCount += 1;
          }
          // The entry is removed once every picture succeeded, but the local uploadInfo is still
          // used below, so the finish check and log still see its counts while the save no longer
          // includes it.
          if (uploadInfo.successCount == uploadInfo.maxCount) {
            uploadTaskFlag.remove(Long.valueOf(this.taskId));
          }
          uploadInfo.leftCount -= 1;
          updateUploadTaskFlag();
          QZLog.i("PublicQueue", "QZoneUploadPicTask.onTaskResponse uploadInfo:" + uploadInfo.toString());
          // Finish when no responses are left and at least one succeeded, or when all succeeded;
          // e.g. maxCount 3 answered success, failure, success leaves leftCount 0 and successCount
          // 2, so the finish step runs with 2, while three failures send no finish request.
          if (((uploadInfo.leftCount == 0) && (uploadInfo.successCount > 0)) || (uploadInfo.successCount == uploadInfo.maxCount))
          {
            this.step = 2;
            try
            {
              // Waits one second on the calling thread before rescheduling; an interrupt skips
              // both the count copy and the reschedule, leaving step at 2.
              Thread.sleep(1000L);
              this.successCount = uploadInfo.successCount;
              super.schedule();
            }
            catch (InterruptedException e)
            {
              e.printStackTrace();
            }
          }
        }
        else if (!useNew)
        {
          uploadTaskFlag.remove(Long.valueOf(this.taskId));
          updateUploadTaskFlag();
        }
      }
    }
    else if ((this.step == 2) && (task != null))
    {
      // A null finish response counts as no retry.
      upload_finish_rsp finishResponse = (upload_finish_rsp)((QZoneRequest)task.request).response;
      if ((finishResponse != null) && (finishResponse.retry_timeout > 0))
      {
        try
        {
          // retry_timeout is in seconds, e.g. 5 sleeps 5000 ms, then the task reschedules and
          // buildRequest builds another finish request with the next finishIndex; the response is
          // forwarded to the write operation service only when no retry happens or the sleep is
          // interrupted.
          Thread.sleep(finishResponse.retry_timeout * 1000);
          super.schedule();
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
          retrying = 0;
        }
      }
      else
      {
        retrying = 0;
      }
      if (retrying == 0) {
        QZoneBusinessService.getInstance().getWriteOperationService().onTaskResponse(task);
      }
    }
  }
  
  /**
   * Returns the task to the upload step; finishIndex and successCount keep their values.
   */
  public void resetStep()
  {
    this.step = 1;
  }
  
  public void setUploadedUrls(Map<String, String> uploadedUrls)
  {
    this.uploadedUrls = uploadedUrls;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Writes the int 2 first, then the fields in a fixed order that any reader must consume the
    // same way; step, finishIndex, successCount and the derived poi are not written, and
    // uploadedUrls follows a 1/0 presence flag.
    parcel.writeInt(2);
    parcel.writeInt(this.uploadType);
    parcel.writeString(this.picPath);
    parcel.writeString(this.content);
    parcel.writeString(this.description);
    parcel.writeString(this.comment);
    parcel.writeInt(this.quality);
    parcel.writeInt(this.sizeType);
    parcel.writeInt(this.flags);
    parcel.writeLong(this.taskId);
    parcel.writeLong(this.uploadId);
    parcel.writeString(this.albumName);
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
