package unnamed;

import NS_MOBILE_OPERATION.MediaInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.LbsData;
import com.syteria.business.task.QZoneUploadShuoShuoTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a mood task back from the outbox, after its type marker (1): the fields in the order
 * QZoneUploadShuoShuoTask.writeToParcel writes them, then the queue task's own.
 */
public final class QZoneUploadShuoShuoTaskCreator implements Parcelable.Creator<QZoneUploadShuoShuoTask> {

    @Override
    public QZoneUploadShuoShuoTask createFromParcel(Parcel in) {
        String content = in.readString();
        List<String> picPaths = null;
        if (in.readInt() == 1) {
            picPaths = new ArrayList<String>();
            in.readList(picPaths, getClass().getClassLoader());
        }
        int step = in.readInt();
        int uploadedCount = in.readInt();
        MediaInfo mediaInfo = (MediaInfo) in.readSerializable();
        boolean stripQmPrefix = in.readInt() == 1;
        boolean publicFlag = in.readInt() == 1;
        long taskId = in.readLong();
        LbsData.QzonePoiInfo poiInfo = in.readParcelable(LbsData.QzonePoiInfo.class.getClassLoader());
        Map<String, String> uploadedUrls = null;
        if (in.readInt() == 1) {
            uploadedUrls = new HashMap<String, String>();
            in.readMap(uploadedUrls, getClass().getClassLoader());
        }
        QZoneUploadShuoShuoTask task = new QZoneUploadShuoShuoTask(null, null, content, picPaths, poiInfo, publicFlag, stripQmPrefix, taskId, 0);
        task.readFromParcel(in);
        task.step = step;
        task.setUploadedCount(uploadedCount);
        if (mediaInfo != null) {
            task.setMediaInfo(mediaInfo);
        }
        task.setUploadedUrls(uploadedUrls);
        return task;
    }

    @Override
    public QZoneUploadShuoShuoTask[] newArray(int size) {
        return new QZoneUploadShuoShuoTask[size];
    }
}
