package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.LbsData;
import com.syteria.business.task.QzonePostSealTask;

/**
 * Reads a check-in task back from the outbox, after its type marker (6): the fields in the order
 * QzonePostSealTask.writeToParcel writes them, then the queue task's own.
 */
public final class QzonePostSealTaskCreator implements Parcelable.Creator<QzonePostSealTask> {

    @Override
    public QzonePostSealTask createFromParcel(Parcel in) {
        String sealContent = in.readString();
        int sealType = in.readInt();
        LbsData.QzonePoiInfo poiInfo = in.readParcelable(LbsData.QzonePoiInfo.class.getClassLoader());
        String sealTitle = in.readString();
        String sealExtra = in.readString();
        String sealImage = in.readString();
        QzonePostSealTask task = new QzonePostSealTask(null, null, sealContent, sealType, poiInfo, sealTitle, 0, sealExtra, sealImage);
        task.readFromParcel(in);
        return task;
    }

    @Override
    public QzonePostSealTask[] newArray(int size) {
        return new QzonePostSealTask[size];
    }
}
