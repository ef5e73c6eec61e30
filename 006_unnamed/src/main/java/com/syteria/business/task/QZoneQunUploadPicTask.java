package com.syteria.business.task;

import FileUpload.stPoi;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LbsData;
import com.syteria.business.result.UploadFileResponse;
import com.syteria.protocol.request.QZoneQunUploadPicRequest;
import com.syteria.util.POIUtil;
import com.syteria.util.image.ImageInfo;

import java.util.HashMap;

import unnamed.QZoneQunUploadPicTaskCreator;

/**
 * Queue task for one picture of a batch uploaded to a qun (group) album. The picture goes through
 * the qun uploader (QZoneQunUploadPicRequest); its answer goes to the queue and then to the write
 * service, which tells its listeners (event 34) with the picture and the upload's response.
 */
public class QZoneQunUploadPicTask extends QZoneQueueTask {
  public static final Parcelable.Creator<QZoneQunUploadPicTask> CREATOR = new QZoneQunUploadPicTaskCreator();
  /** Pictures of each batch not answered yet, by batch id. */
  private static final HashMap<Long, Integer> batchLeft = new HashMap<Long, Integer>();

  private final int source;
  private final String qunId;
  private final String albumId;
  private final String albumName;
  private final String imagePath;
  private final String description;
  private final String clientKey;
  private final LbsData.QzonePoiInfo poiInfo;
  private final int isPrivate;
  private final String imageTaskId;
  private final int batchTotal;
  private final int batchIndex;
  private UploadFileResponse uploadResult;

  public QZoneQunUploadPicTask(QZonePublishQueue queue, Handler handler, int taskType, int source, String qunId, String albumId,
      String albumName, String imagePath, String description, String clientKey, LbsData.QzonePoiInfo poiInfo, int isPrivate,
      String imageTaskId, long batchId, int batchTotal, int batchIndex)
  {
    super(queue, handler, taskType);
    this.source = source;
    this.qunId = qunId;
    this.albumId = albumId;
    this.albumName = albumName;
    this.imagePath = imagePath;
    this.description = description;
    this.clientKey = clientKey;
    this.poiInfo = poiInfo;
    this.isPrivate = isPrivate;
    this.imageTaskId = imageTaskId;
    this.taskId = batchId;
    this.batchTotal = batchTotal;
    this.batchIndex = batchIndex;
  }

  /** Registers a batch of count pictures once; a repeated call keeps the count left. */
  public static synchronized void addBatch(long batchId, int count)
  {
    if (!batchLeft.containsKey(Long.valueOf(batchId))) {
      batchLeft.put(Long.valueOf(batchId), Integer.valueOf(count));
    }
  }

  /** Counts one picture of the batch as answered; the batch is dropped after its last one. */
  private static synchronized void answerOne(long batchId)
  {
    Integer left = batchLeft.get(Long.valueOf(batchId));
    if (left != null) {
      if (left.intValue() <= 1) {
        batchLeft.remove(Long.valueOf(batchId));
      } else {
        batchLeft.put(Long.valueOf(batchId), Integer.valueOf(left.intValue() - 1));
      }
    }
  }

  @Override
  public void buildRequest()
  {
    stPoi poi = this.poiInfo == null ? null : POIUtil.getStPoi4PoiInfo(this.poiInfo);
    this.request = new QZoneQunUploadPicRequest(QZoneQunUploadPicRequest.TARGET_QUN_UPLOAD_PHOTO, this.qunId, "", this.clientKey,
        this.description, this.imagePath, poi, this.isPrivate, this.albumId, this.taskId, this.batchTotal, this.batchIndex);
    this.request.execute(this, QZoneBusinessService.getInstance().getWriteOperationService());
  }

  /** Starts the upload; its answer comes back through the request (reportResult). */
  @Override
  public void execute()
  {
    buildRequest();
    ((QZoneQunUploadPicRequest) this.request).uploadData(null);
  }

  @Override
  public void onTaskResponse(QZoneTask task)
  {
    if (task == null) {
      return;
    }
    if (task.isSuccess()) {
      this.uploadResult = (UploadFileResponse) task.extras.get("response");
    }
    answerOne(this.taskId);
    this.queue.completeTask(this, task.isSuccess());
    QZoneBusinessService.getInstance().getWriteOperationService().onTaskResponse(task);
  }

  @Override
  public String getContent()
  {
    return this.description;
  }

  @Override
  public QZoneQueueTaskInfo getTaskInfo()
  {
    QZoneQueueTaskInfo info = super.getTaskInfo();
    info.title = "上传照片到《" + (this.albumName == null ? "" : this.albumName) + "》";
    if ((getState() == 0 || getState() == 1) && this.receivedSize > 0L && this.totalSize > 0L) {
      info.progress = (int) (this.receivedSize * 100L / this.totalSize);
    }
    return info;
  }

  /** The picture's path; with the task id it names the outbox marker of a finished upload. */
  public String getFileKey()
  {
    return this.imagePath;
  }

  public String getQunId()
  {
    return this.qunId;
  }

  public String getImagePath()
  {
    return this.imagePath;
  }

  /** The picture as the write service was handed it. */
  public ImageInfo getUploadImage()
  {
    ImageInfo image = new ImageInfo(this.imagePath);
    image.description = this.description;
    image.clientKey = this.clientKey;
    image.taskId = this.imageTaskId;
    return image;
  }

  /** The upload's response; null until it has succeeded. */
  public UploadFileResponse getUploadResult()
  {
    return this.uploadResult;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Type marker 5, read by QZonePublishQueue before the creator reads the fields in this order.
    parcel.writeInt(5);
    parcel.writeInt(this.source);
    parcel.writeString(this.qunId);
    parcel.writeString(this.albumId);
    parcel.writeString(this.albumName);
    parcel.writeString(this.imagePath);
    parcel.writeString(this.description);
    parcel.writeString(this.clientKey);
    parcel.writeParcelable(this.poiInfo, flags);
    parcel.writeInt(this.isPrivate);
    parcel.writeString(this.imageTaskId);
    parcel.writeLong(this.taskId);
    parcel.writeInt(this.batchTotal);
    parcel.writeInt(this.batchIndex);
    super.writeToParcel(parcel, flags);
  }
}
