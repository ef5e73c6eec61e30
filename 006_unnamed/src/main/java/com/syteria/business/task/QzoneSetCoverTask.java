package com.syteria.business.task;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.UploadFileResponse;
import com.syteria.component.util.QZLog;
import com.syteria.protocol.request.QZoneUploadPicRequest;
import com.syteria.protocol.request.QzoneSetCustomCoverRequest;

/**
 * Queue task that sets a picture as the space's cover. Step 1 uploads the picture, step 2 sets the
 * uploaded picture's URL as the custom cover. The helper tells the queue's listener the outcome.
 */
public class QzoneSetCoverTask
  extends QZoneQueueTask
{
  public static final Parcelable.Creator<QzoneSetCoverTask> CREATOR = new Parcelable.Creator<QzoneSetCoverTask>()
  {
    @Override
    public QzoneSetCoverTask createFromParcel(Parcel in)
    {
      // Read after the type marker (7), in the order writeToParcel writes.
      QzoneSetCoverTask task = new QzoneSetCoverTask(null, null, in.readInt(), in.readString(), 0);
      task.taskId = in.readLong();
      task.coverUrl = in.readString();
      task.step = in.readInt();
      task.readFromParcel(in);
      return task;
    }

    @Override
    public QzoneSetCoverTask[] newArray(int size)
    {
      return new QzoneSetCoverTask[size];
    }
  };
  private static final int STEP_SET_COVER = 2;
  private static final int STEP_UPLOAD = 1;
  private static final String TAG = "QzoneSetCoverTask";
  public final QzoneSetCoverTask$ListenerHelper helper = new QzoneSetCoverTask$ListenerHelper();
  private String coverUrl;
  private String picPath;
  private int step = STEP_UPLOAD;
  private int uploadType;

  public QzoneSetCoverTask(QZonePublishQueue<?> queue, Handler handler, int uploadType, String picPath, int taskType)
  {
    super(queue, handler, taskType);
    this.uploadType = uploadType;
    this.picPath = picPath;
    this.taskId = System.currentTimeMillis();
  }

  @Override
  public void buildRequest()
  {
    if (this.step == STEP_UPLOAD)
    {
      this.request = new QZoneUploadPicRequest(this.uploadType, this.picPath, null, null, "", 0, 1, 0, this.taskId, false, null, this.taskId, this.tag);
      this.request.execute(this, QZoneBusinessService.getInstance().getWriteOperationService());
    }
    else
    {
      this.request = new QzoneSetCustomCoverRequest(LoginData.getInstance().getUin(), this.coverUrl);
    }
  }

  @Override
  public QZoneQueueTaskInfo getTaskInfo()
  {
    QZoneQueueTaskInfo info = super.getTaskInfo();
    info.title = "设置封面";
    return info;
  }

  /** The picture's path; with the task id it names the outbox marker of a finished task. */
  public String getFileKey()
  {
    return this.picPath;
  }

  @Override
  public void onTaskResponse(QZoneTask task)
  {
    if (this.step == STEP_UPLOAD && task.isSuccess() && task.extras != null && task.extras.get("response") != null)
    {
      QZLog.d(TAG, "cover picture uploaded");
      this.coverUrl = ((UploadFileResponse)task.extras.get("response")).originUploadUrl;
      this.step = STEP_SET_COVER;
      super.schedule();
      return;
    }
    boolean success = this.step == STEP_SET_COVER && task.isSuccess();
    QZLog.d(TAG, "set cover " + success);
    this.queue.completeTask(this, success);
    if (success)
      QZoneBusinessService.getInstance().getWriteOperationService().onTaskResponse(task);
    this.helper.notifyResult(success);
    this.queue.notifyTaskListChanged();
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(7);
    parcel.writeInt(this.uploadType);
    parcel.writeString(this.picPath);
    parcel.writeLong(this.taskId);
    parcel.writeString(this.coverUrl);
    parcel.writeInt(this.step);
    super.writeToParcel(parcel, flags);
  }
}
