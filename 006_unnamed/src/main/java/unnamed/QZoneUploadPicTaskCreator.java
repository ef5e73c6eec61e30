package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.LbsData;
import com.syteria.business.task.QZoneUploadPicTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a picture task back from the outbox, after its type marker (2): the fields in the order
 * QZoneUploadPicTask.writeToParcel writes them, then the queue task's own (its tag among them).
 */
public final class QZoneUploadPicTaskCreator implements Parcelable.Creator<QZoneUploadPicTask> {

    @Override
    public QZoneUploadPicTask createFromParcel(Parcel in) {
        int uploadType = in.readInt();
        String picPath = in.readString();
        String content = in.readString();
        String description = in.readString();
        String comment = in.readString();
        int quality = in.readInt();
        int sizeType = in.readInt();
        int flags = in.readInt();
        long taskId = in.readLong();
        long uploadId = in.readLong();
        String albumName = in.readString();
        LbsData.QzonePoiInfo poiInfo = in.readParcelable(LbsData.QzonePoiInfo.class.getClassLoader());
        Map<String, String> uploadedUrls = null;
        if (in.readInt() == 1) {
            uploadedUrls = new HashMap<String, String>();
            in.readMap(uploadedUrls, getClass().getClassLoader());
        }
        QZoneUploadPicTask task = new QZoneUploadPicTask(null, null, uploadType, picPath, content, comment, albumName, description,
                quality, poiInfo, sizeType, flags, taskId, 0, uploadId, null);
        task.readFromParcel(in);
        task.setUploadedUrls(uploadedUrls);
        return task;
    }

    @Override
    public QZoneUploadPicTask[] newArray(int size) {
        return new QZoneUploadPicTask[size];
    }
}
