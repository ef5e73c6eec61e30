/*
 * Uploads one picture as part of a batch and then closes the batch. Per-batch counters live in the
 * static uploadTaskFlag map, keyed by batch task id. They are saved per user in LocalConfig as a
 * '|'-separated string and reloaded when the class loads. The task runs in two steps: step 1 sends
 * the upload request, and onTaskResponse updates the batch counters. Once the batch is done, it
 * switches to step 2 and executes again to build the finish request, which is repeated after any
 * server-given retry delay. Counting only happens for batches registered through addBatch or
 * restored from storage.
 */
package com.syteria.business.task;

import FileUpload.stPoi;

import NS_MOBILE_PHOTO.upload_finish_rsp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.data.LbsData$PoiInfo;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.UploadFileResponse;
import com.syteria.protocol.request.QZoneUploadPicRequest;
import com.syteria.protocol.request.QzoneUploadPicFinishRequest;
import com.syteria.util.config.LocalConfig;
import com.tencent.component.network.uploader.UploadService;
import com.syteria.component.util.QZLog;

import java.util.HashMap;
import java.util.Map;

import unnamed.QZoneUploadPicTaskCreator;

public class QZoneUploadPicTask extends QZoneQueueTask
{
  /**
   * Rebuilds tasks from a Parcel, so the write order in writeToParcel has to stay in step with
   * what this creator reads.
   */
  public static final Parcelable.Creator CREATOR = new QZoneUploadPicTaskCreator();
  private static final String KEY_UPLOAD_TASK_FLAG = "key_upload_task_flag";
  private static final int STEP_FINISH = 2;
  private static final int STEP_UPLOAD = 1;
  /**
   * Shared by every task of a batch; addBatch and updateUploadTaskFlag lock on the class while
   * they touch it.
   */
  public static HashMap<Long, QZoneUploadPicTask$UploadInfo> uploadTaskFlag = new HashMap();
  private String albumId;
  private String albumName = "";
  private String desc;
  private int finishCount = 0;
  private long createTime;
  private int picFlag;
  private String picPath;
  private stPoi poi;
  private LbsData$PoiInfo poiInfo;
  private String uin;
  private Map uploadedUrlMap;
  private int uploadFlag;
  private int uploadType;
  private int sourceType;
  /**
   * 1 means the picture upload is pending and 2 means the batch finish request, matching
   * STEP_UPLOAD and STEP_FINISH.
   */
  private int step = 1;
  private int successCount;

  static
  {
    // Loads the counters saved for the user who is logged in when the class loads. Entries with
    // fewer than five fields, or with numbers that fail to parse, are skipped silently; for
    // "42,3,1,0,4", id 42 gets the four counters in the order updateUploadTaskFlag writes them.
    String savedFlags = LocalConfig.getString4Uin("key_upload_task_flag", "", LoginData.getInstance().getUin());
    if (!TextUtils.isEmpty(savedFlags))
    {
      String[] entries = savedFlags.split("\\|");
      if (entries != null)
      {
        int i = entries.length;
        for (int j = 0; j < i; j++)
        {
          String entry = entries[j];
          if (!TextUtils.isEmpty(entry))
          {
            String[] fields = entry.split(",");
            if ((fields != null) && (fields.length >= 5))
              try
              {
                uploadTaskFlag.put(Long.valueOf(Long.parseLong(fields[0])), new QZoneUploadPicTask$UploadInfo(Integer.parseInt(fields[1]), Integer.parseInt(fields[2]), Integer.parseInt(fields[3]), Integer.parseInt(fields[4])));
              }
              catch (Exception e)
              {
              }
          }
        }
      }
    }
  }

  public QZoneUploadPicTask(QZonePublishQueue queue, int uploadType, String albumId, String uin, String desc, String albumName, String picPath, int picFlag, LbsData$PoiInfo poiInfo, int sourceType, int uploadFlag, long taskId, int taskFlag, long createTime, String key)
  {
    // The task starts at the upload step, and its poi is built from poiInfo.
    super(queue, null, taskFlag);
    this.uploadType = uploadType;
    this.albumId = albumId;
    this.uin = uin;
    this.picPath = picPath;
    this.desc = desc;
    this.albumName = albumName;
    this.picFlag = picFlag;
    this.sourceType = sourceType;
    this.uploadFlag = uploadFlag;
    this.taskId = taskId;
    this.poiInfo = poiInfo;
    this.createTime = createTime;
    this.key = key;
    setPoi(poiInfo);
    this.step = 1;
  }

  public static synchronized void addBatch(long taskId, int picCount)
  {
    // A repeated task id is ignored, so a batch already in progress keeps its counters; a new
    // batch starts with picCount left and picCount as maximum and is saved at once.
    if (!uploadTaskFlag.containsKey(Long.valueOf(taskId)))
    {
      QZoneUploadPicTask$UploadInfo uploadInfo = new QZoneUploadPicTask$UploadInfo();
      uploadInfo.leftCount = picCount;
      uploadInfo.maxCount = picCount;
      uploadTaskFlag.put(Long.valueOf(taskId), uploadInfo);
      updateUploadTaskFlag();
    }
  }

  private static boolean isNeedWaterMark()
  {
    return LocalConfig.getBool("WaterMark", false);
  }

  // Stored as "taskId,leftCount,successCount,failedCount,maxCount" entries separated by '|'
  private static synchronized void updateUploadTaskFlag()
  {
    if (uploadTaskFlag.size() > 0)
    {
      StringBuilder builder = new StringBuilder();
      for (Map.Entry<Long, QZoneUploadPicTask$UploadInfo> entry : uploadTaskFlag.entrySet())
      {
        QZoneUploadPicTask$UploadInfo uploadInfo = entry.getValue();
        builder.append(entry.getKey()).append(',').append(uploadInfo.leftCount).append(',').append(uploadInfo.successCount).append(',').append(uploadInfo.failedCount).append(',').append(uploadInfo.maxCount).append('|');
      }
      // Cutting at the last '|' drops the trailing separator, so "42,3,1,0,4|7,2,0,0,2|" is stored
      // as "42,3,1,0,4|7,2,0,0,2".
      LocalConfig.putString4Uin("key_upload_task_flag", builder.substring(0, builder.lastIndexOf("|")), LoginData.getInstance().getUin());
    }
    else
    {
      // An empty map removes the stored key rather than saving an empty string.
      LocalConfig.remove4Uin("key_upload_task_flag", LoginData.getInstance().getUin());
    }
  }

  private void setPoi(LbsData$PoiInfo poiInfo)
  {
    if (poiInfo != null)
    {
      this.poi = new stPoi();
      if (poiInfo.getLocation() != null)
      {
        // Coordinates are divided by one million before being turned into text, so 116397000
        // becomes "116.397".
        this.poi.poi_x = String.valueOf(poiInfo.getLocation().getLongitude() / 1000000.0D);
        this.poi.poi_y = String.valueOf(poiInfo.getLocation().getLatitude() / 1000000.0D);
      }
      this.poi.poi_name = poiInfo.getName();
      this.poi.poi_address = poiInfo.getAddress();
      this.poi.poi_id = poiInfo.getId();
      // Missing name, address or id become empty strings, so the poi passed to the upload request
      // carries none of these as null.
      if (this.poi.poi_name == null)
        this.poi.poi_name = "";
      if (this.poi.poi_address == null)
        this.poi.poi_address = "";
      if (this.poi.poi_id == null)
        this.poi.poi_id = "";
    }
  }

  @Override
  public final String getFilePath()
  {
    return this.picPath;
  }

  public final Map getUploadedUrlMap()
  {
    return this.uploadedUrlMap;
  }

  @Override
  public final QZoneQueueTaskInfo getTaskInfo()
  {
    QZoneQueueTaskInfo taskInfo = super.getTaskInfo();
    // A null or empty album name falls back to a fixed default title.
    if ((this.albumName == null) || (this.albumName.length() == 0))
      taskInfo.title = "上传照片到《手机相册》";
    else
      taskInfo.title = ("上传照片到《" + this.albumName + "》");
    // Progress is only filled in for states 0 and 1; other states keep what the superclass set.
    if ((this.state == 0) || (this.state == 1))
    {
      if ((this.sentBytes > 0L) && (this.totalBytes > 0L))
      {
        // Multiplying before dividing keeps integer precision: 512 sent of 2048 gives 25.
        taskInfo.progress = ((int)(100L * this.sentBytes / this.totalBytes));
        taskInfo.detail = (this.sentBytes + "k/" + this.totalBytes + "k");
      }
      else
      {
        taskInfo.progress = 0;
      }
    }
    return taskInfo;
  }

  @Override
  public final long getUploadedBytes()
  {
    return this.sentBytes;
  }

  @Override
  public final boolean isSkipped()
  {
    boolean skipped = false;
    // Reports false while there is no upload request or its uploadTask is not yet set.
    if ((this.request != null) && ((this.request instanceof QZoneUploadPicRequest)))
    {
      QZoneUploadPicRequest uploadPicRequest = (QZoneUploadPicRequest)this.request;
      if (uploadPicRequest.uploadTask != null)
        skipped = UploadService.getInstance().isSkipped(uploadPicRequest.uploadTask);
    }
    return skipped;
  }

  @Override
  public final void onPrepare()
  {
    switch (this.step)
    {
    default:
      return;
    case 1:
      // The task passes itself as the callback, so the response comes back to onTaskResponse.
      this.request = new QZoneUploadPicRequest(this.uploadType, this.albumId, this.uin, this.desc, this.picPath, this.picFlag, this.sourceType, this.uploadFlag, this.taskId, isNeedWaterMark(), this.poi, this.createTime, this.key);
      this.request.send(this, QZoneBusinessService.getInstance().getWriteOperationService());
      return;
    case 2:
    }
    // finishCount counts earlier finish attempts and is raised after each one; a null description
    // is sent as an empty string.
    this.request = new QzoneUploadPicFinishRequest(this.taskId, this.desc == null ? "" : this.desc, this.sourceType, this.successCount, this.finishCount, this.key);
    this.finishCount = (1 + this.finishCount);
  }

  @Override
  public final void onTaskResponse(QZoneTask task)
  {
    if ((this.step == 1) && (task != null))
    {
      // The queue learns the outcome of this picture before any batch bookkeeping runs.
      this.publishQueue.completeTask((QZoneQueueTask)task, task.isSuccess());
      // Responses without extras, or with error code 1000006, leave the batch counters untouched.
      if ((task.extras != null) && (task.errorCode != 1000006))
      {
        Object isUseNewValue = task.extras.get("isUseNew");
        // isUseNew stays true when the extra is absent or is not a Boolean.
        boolean isUseNew = true;
        if ((isUseNewValue != null) && (isUseNewValue instanceof Boolean))
          isUseNew = ((Boolean)isUseNewValue).booleanValue();
        if ((uploadTaskFlag.containsKey(Long.valueOf(this.taskId))) && (isUseNew))
        {
          QZoneUploadPicTask$UploadInfo uploadInfo = uploadTaskFlag.get(Long.valueOf(this.taskId));
          if (task.isSuccess())
          {
            uploadInfo.successCount = (1 + uploadInfo.successCount);
            if (uploadInfo.urlMap == null)
              uploadInfo.urlMap = new HashMap();
            UploadFileResponse response = (UploadFileResponse)task.extras.get("response");
            // The batch map links each clientFakeKey to its uploaded URL; uploadedUrlMap shares
            // this same map object, so later successes in the batch show up here too.
            uploadInfo.urlMap.put(response.clientFakeKey, response.originUploadUrl);
            this.uploadedUrlMap = uploadInfo.urlMap;
          }
          else
          {
            uploadInfo.failedCount = (1 + uploadInfo.failedCount);
          }
          // When every picture has succeeded the entry is dropped before the decrement, so it is
          // missing from the string saved just below.
          if (uploadInfo.successCount == uploadInfo.maxCount)
            uploadTaskFlag.remove(Long.valueOf(this.taskId));
          // Decremented for both success and failure, so it reaches 0 once every picture has
          // answered.
          uploadInfo.leftCount = (-1 + uploadInfo.leftCount);
          updateUploadTaskFlag();
          QZLog.i("QZLog", "QZoneUploadPicTask.onTaskResponse uploadInfo:" + uploadInfo.toString());
          // All pictures of the batch are done: switch to the finish step
          if (((uploadInfo.leftCount == 0) && (uploadInfo.successCount > 0)) || (uploadInfo.successCount == uploadInfo.maxCount))
          {
            // With a maximum of 3, two successes and one failure give leftCount 0 and successCount
            // 2, which leads to the finish step; three failures never reach it.
            this.step = 2;
            try
            {
              // Waits one second on the calling thread, then copies the success total that the
              // finish request sends and runs the task again in its new step.
              Thread.sleep(1000L);
              this.successCount = uploadInfo.successCount;
              super.execute();
            }
            catch (InterruptedException e)
            {
              e.printStackTrace();
            }
          }
        }
        if (!isUseNew)
        {
          // A response marked not to use the new path discards the batch and saves the change.
          uploadTaskFlag.remove(Long.valueOf(this.taskId));
          updateUploadTaskFlag();
        }
      }
    }
    else if ((this.step == 2) && (task != null))
    {
      upload_finish_rsp finishRsp = (upload_finish_rsp)task.result.data;
      boolean retried = true;
      if ((finishRsp != null) && (finishRsp.retry_timeout > 0))
      {
        try
        {
          // retry_timeout is in seconds, so a value of 3 waits 3000 ms before running the finish
          // step again.
          Thread.sleep(1000 * finishRsp.retry_timeout);
          super.execute();
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
          retried = false;
        }
      }
      else
      {
        retried = false;
      }
      if (!retried)
        QZoneBusinessService.getInstance().getWriteOperationService().postTask(task);
    }
  }

  public final void reset()
  {
    // Only the step is reset, so the next prepare sends the upload again; batch counters are left
    // as they are.
    this.step = 1;
  }

  public final void setUploadedUrlMap(Map uploadedUrlMap)
  {
    this.uploadedUrlMap = uploadedUrlMap;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // A leading 2 is written before this class's fields.
    parcel.writeInt(2);
    parcel.writeInt(this.uploadType);
    parcel.writeString(this.albumId);
    parcel.writeString(this.uin);
    parcel.writeString(this.picPath);
    parcel.writeString(this.desc);
    parcel.writeInt(this.picFlag);
    parcel.writeInt(this.sourceType);
    parcel.writeInt(this.uploadFlag);
    parcel.writeLong(this.taskId);
    parcel.writeLong(this.createTime);
    parcel.writeString(this.albumName);
    parcel.writeParcelable(this.poiInfo, flags);
    if (this.uploadedUrlMap != null)
    {
      // The 1 or 0 marker records whether a map follows, so a null map can be restored as null.
      parcel.writeInt(1);
      parcel.writeMap(this.uploadedUrlMap);
    }
    else
    {
      parcel.writeInt(0);
    }
    // Superclass state is written last, after this class's fields.
    super.writeToParcel(parcel, flags);
  }
}
