package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.LbsData;
import com.syteria.business.task.QZoneQunUploadPicTask;

/**
 * Reads a qun picture task back from the outbox, after its type marker (5): the fields in the
 * order QZoneQunUploadPicTask.writeToParcel writes them, then the queue task's own.
 */
public final class QZoneQunUploadPicTaskCreator implements Parcelable.Creator<QZoneQunUploadPicTask> {

    @Override
    public QZoneQunUploadPicTask createFromParcel(Parcel in) {
        int source = in.readInt();
        String qunId = in.readString();
        String albumId = in.readString();
        String albumName = in.readString();
        String imagePath = in.readString();
        String description = in.readString();
        String clientKey = in.readString();
        LbsData.QzonePoiInfo poiInfo = in.readParcelable(LbsData.QzonePoiInfo.class.getClassLoader());
        int isPrivate = in.readInt();
        String imageTaskId = in.readString();
        long batchId = in.readLong();
        int batchTotal = in.readInt();
        int batchIndex = in.readInt();
        QZoneQunUploadPicTask task = new QZoneQunUploadPicTask(null, null, 0, source, qunId, albumId, albumName, imagePath,
                description, clientKey, poiInfo, isPrivate, imageTaskId, batchId, batchTotal, batchIndex);
        task.readFromParcel(in);
        return task;
    }

    @Override
    public QZoneQunUploadPicTask[] newArray(int size) {
        return new QZoneQunUploadPicTask[size];
    }
}
