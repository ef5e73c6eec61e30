package com.syteria.business.task;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;

import java.util.List;

/**
 * A publish task of QZonePublishQueue (this part's queue). The task is its own listener: each run
 * builds the step's request (buildRequest) and answers onTaskResponse, which schedules the next
 * step or completes the task on its queue. state is the queue's: 0 waiting, 1 running, 2 failed
 * or cancelled, 3 done. writeToParcel of a subclass writes its type and fields, then these.
 */
public abstract class QZoneQueueTask extends QZoneTask implements Parcelable, IQZoneServiceListener
{
  public QZonePublishQueue<?> queue;
  public int state;
  /** Set when the queue takes the task; its 30-minute running limit counts from here. */
  public long startTime;
  public long taskId;
  public String tag;
  /** Upload progress in k, shown by getTaskInfo of the picture tasks. */
  public long receivedSize;
  public long totalSize;
  private boolean sent;

  public QZoneQueueTask(QZonePublishQueue<?> queue, Handler handler, int taskType)
  {
    super(null, handler, null, taskType);
    this.queue = queue;
    this.listener = this;
    this.taskType = taskType;
  }

  /** Makes this.request for the task's current step. */
  public abstract void buildRequest();

  @Override
  public void execute()
  {
    buildRequest();
    this.sent = true;
    super.execute();
  }

  /** Runs the task (its next step) again on the business thread. */
  public void schedule()
  {
    QZoneBusinessService.getInstance().getBusinessLooper().runTask(this);
  }

  /** True once a request of this task has gone out. */
  public boolean isSent()
  {
    return this.sent;
  }

  public int getState()
  {
    return this.state;
  }

  public boolean canCancel()
  {
    return this.state == 0 || this.state == 2;
  }

  public String getContent()
  {
    return null;
  }

  public List<String> getPicPaths()
  {
    return null;
  }

  /** The picture a publish-queue row shows: the task's first picture, or null. */
  public String getThumbnailUrl()
  {
    List<String> paths = getPicPaths();
    return paths == null || paths.isEmpty() ? null : paths.get(0);
  }

  public long getUploadId()
  {
    return 0L;
  }

  public final long getTaskId()
  {
    return this.taskId;
  }

  /** Names the task's work: its id and tag. */
  public String getKey()
  {
    return this.taskId + "_" + (this.tag == null ? "" : this.tag);
  }

  /** The key plus the state: it changes whenever the queue's stored copy would change. */
  public String getCompareKey()
  {
    return getKey() + "_" + this.state;
  }

  public QZoneQueueTaskInfo getTaskInfo()
  {
    QZoneQueueTaskInfo info = new QZoneQueueTaskInfo();
    info.title = getContent();
    info.state = this.state;
    switch (this.state)
    {
    case 0:
    case 1:
      info.detail = "等待中...";
      break;
    case 2:
      info.detail = this.errorCode == -9 || this.errorCode == 301013 ? "网络错误" : "上传失败";
      break;
    case 3:
      info.detail = "上传成功";
      break;
    default:
      break;
    }
    return info;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.taskType);
    parcel.writeString(this.localId);
    parcel.writeString(this.tag);
    parcel.writeInt(this.state);
    parcel.writeInt(this.errorCode);
    parcel.writeLong(this.startTime);
  }

  /** Reads what writeToParcel of this class wrote, after a creator has read the subclass's fields. */
  public final void readFromParcel(Parcel parcel)
  {
    this.taskType = parcel.readInt();
    this.localId = parcel.readString();
    this.tag = parcel.readString();
    this.state = parcel.readInt();
    this.errorCode = parcel.readInt();
    this.startTime = parcel.readLong();
  }
}
