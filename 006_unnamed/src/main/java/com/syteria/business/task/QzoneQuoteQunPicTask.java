package com.syteria.business.task;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.QZoneBusinessService;
import com.syteria.protocol.request.QZoneQuoteQunPhotoRequest;
import com.syteria.util.image.NetImageInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.QzoneQuoteQunPicTaskCreator;

/**
 * Copies zone photos into a qun album in a single request (queue type 8). Either outcome
 * completes the task; a success goes on to the write service, which tells the qun album.
 */
public class QzoneQuoteQunPicTask extends QZoneQueueTask {
    public static final Parcelable.Creator<QzoneQuoteQunPicTask> CREATOR = new QzoneQuoteQunPicTaskCreator();
    private final String qunId;
    private final String albumId;
    private final String albumName;
    private final long qunUin;
    private final ArrayList<NetImageInfo> photos;
    private final String desc;

    /** The batch id is the task id. */
    public QzoneQuoteQunPicTask(QZonePublishQueue<?> queue, Handler handler, String qunId, String albumId, String albumName,
            long qunUin, List<NetImageInfo> photos, String desc, int taskType, long batchId) {
        super(queue, handler, taskType);
        this.qunId = qunId;
        this.albumId = albumId;
        this.albumName = albumName;
        this.qunUin = qunUin;
        this.photos = photos == null ? new ArrayList<NetImageInfo>() : new ArrayList<NetImageInfo>(photos);
        this.desc = desc;
        this.taskId = batchId;
    }

    @Override
    public void buildRequest() {
        ArrayList<String> urls = new ArrayList<String>();
        for (NetImageInfo photo : this.photos) {
            if (photo != null && photo.path != null) {
                urls.add(photo.path);
            }
        }
        this.request = new QZoneQuoteQunPhotoRequest(this.qunId, this.qunUin, this.albumId, this.albumName, urls, this.desc);
    }

    @Override
    public String getContent() {
        return this.desc;
    }

    @Override
    public List<String> getPicPaths() {
        ArrayList<String> paths = new ArrayList<String>();
        for (NetImageInfo photo : this.photos) {
            paths.add(photo.thumbUrl);
        }
        return paths;
    }

    @Override
    public QZoneQueueTaskInfo getTaskInfo() {
        QZoneQueueTaskInfo info = super.getTaskInfo();
        info.title = "转载照片到《" + (this.albumName == null ? "" : this.albumName) + "》";
        return info;
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        if (task.isSuccess()) {
            this.queue.completeTask(this, true);
            QZoneBusinessService.getInstance().getWriteOperationService().onTaskResponse(task);
        } else {
            this.queue.completeTask(this, false);
        }
        this.queue.notifyTaskListChanged();
    }

    /** Type marker 8, then the fields in the order QzoneQuoteQunPicTaskCreator reads them, then the queue task's own. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(8);
        parcel.writeString(this.qunId);
        parcel.writeString(this.albumId);
        parcel.writeString(this.albumName);
        parcel.writeLong(this.qunUin);
        parcel.writeTypedList(this.photos);
        parcel.writeString(this.desc);
        parcel.writeLong(this.taskId);
        super.writeToParcel(parcel, flags);
    }
}
