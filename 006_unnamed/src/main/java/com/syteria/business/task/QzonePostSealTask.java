/*
 * Posts a check-in with optional location as a single queue step. The constructor stamps the task
 * id with the current time and converts the point-of-interest info into the location structure the
 * request carries. buildRequest builds one post request, and onTaskResponse completes the task
 * with its result. Only successes are forwarded to the write operation service, and queue
 * listeners are notified either way.
 */
package com.syteria.business.task;

import NS_MOBILE_OPERATION.LbsInfo;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LbsData;
import com.syteria.component.util.QZLog;
import com.syteria.protocol.request.QzonePostSealRequest;

import unnamed.QzonePostSealTaskCreator;

public class QzonePostSealTask
  extends QZoneQueueTask
{
  public static final Parcelable.Creator<QzonePostSealTask> CREATOR = new QzonePostSealTaskCreator();
  private static final String TAG = "QzonePostSealTask";
  private LbsInfo lbsInfo;
  private LbsData.QzonePoiInfo poiInfo;
  private String sealContent;
  private String sealExtra;
  private String sealImage;
  private String sealTitle;
  private int sealType;
  
  public QzonePostSealTask(QZonePublishQueue<?> queue, Handler handler, String sealContent, int sealType, LbsData.QzonePoiInfo poiInfo, String sealTitle, int taskType, String sealExtra, String sealImage)
  {
    super(queue, handler, taskType);
    this.sealContent = sealContent;
    this.sealType = sealType;
    this.poiInfo = poiInfo;
    this.sealTitle = sealTitle;
    this.sealImage = sealImage;
    this.sealExtra = sealExtra;
    // The id is the creation time in milliseconds, so two tasks created in the same millisecond
    // share an id.
    this.taskId = System.currentTimeMillis();
    fillLbsInfo(poiInfo);
  }
  
  private void fillLbsInfo(LbsData.QzonePoiInfo info)
  {
    // Same conversion as for mood posts: coordinates divided by one million, the name falling back
    // from poiName to displayName to defaultName, and an unparsable poiId leaving lbs_id at its
    // default.
    if (info != null)
    {
      this.lbsInfo = new LbsInfo();
      if (info.gpsInfo != null)
      {
        this.lbsInfo.lbs_x = String.valueOf(info.gpsInfo.longitude / 1000000.0D);
        this.lbsInfo.lbs_y = String.valueOf(info.gpsInfo.latitude / 1000000.0D);
      }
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
        this.lbsInfo.lbs_id = Integer.parseInt(info.poiId);
      }
      catch (Exception e) {}
    }
  }
  
  @Override
  public void buildRequest()
  {
    // Only builds the request; sealExtra is not sent, and lbsInfo is null when no location was
    // given.
    this.request = new QzonePostSealRequest(this.sealType, this.sealContent, this.lbsInfo, this.sealTitle, this.sealImage);
  }
  
  @Override
  public String getContent()
  {
    // Returns sealExtra, not sealContent, as this task's content.
    return this.sealExtra;
  }
  
  @Override
  public QZoneQueueTaskInfo getTaskInfo()
  {
    QZoneQueueTaskInfo info = super.getTaskInfo();
    info.title = "发表了一条签到";
    return info;
  }
  
  @Override
  public void onTaskResponse(QZoneTask task)
  {
    if (task.isSuccess())
    {
      QZLog.d("QzonePostSealTask", "PostSeal success");
      this.queue.completeTask(this, true);
      QZoneBusinessService.getInstance().getWriteOperationService().onTaskResponse(task);
    }
    else
    {
      QZLog.d("QzonePostSealTask", "PostSeal fail");
      this.queue.completeTask(this, false);
    }
    // Listeners are notified after completion whether the post succeeded or failed.
    this.queue.notifyTaskListChanged();
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Writes the int 6 first, then the fields in a fixed order that any reader must consume the
    // same way; taskId and lbsInfo are not written here.
    parcel.writeInt(6);
    parcel.writeString(this.sealContent);
    parcel.writeInt(this.sealType);
    parcel.writeParcelable(this.poiInfo, flags);
    parcel.writeString(this.sealTitle);
    parcel.writeString(this.sealExtra);
    parcel.writeString(this.sealImage);
    super.writeToParcel(parcel, flags);
  }
}
