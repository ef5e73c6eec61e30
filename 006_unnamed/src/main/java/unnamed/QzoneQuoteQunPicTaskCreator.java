package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.task.QzoneQuoteQunPicTask;
import com.syteria.util.image.NetImageInfo;

import java.util.ArrayList;

/**
 * Reads a quote-to-qun task back from the outbox, after its type marker (8): the fields in the
 * order QzoneQuoteQunPicTask.writeToParcel writes them, then the queue task's own. The qun and
 * album go back into the task's params, where the write service reads them.
 */
public final class QzoneQuoteQunPicTaskCreator implements Parcelable.Creator<QzoneQuoteQunPicTask> {

    @Override
    public QzoneQuoteQunPicTask createFromParcel(Parcel in) {
        String qunId = in.readString();
        String albumId = in.readString();
        String albumName = in.readString();
        long qunUin = in.readLong();
        ArrayList<NetImageInfo> photos = in.createTypedArrayList(NetImageInfo.CREATOR);
        String desc = in.readString();
        long batchId = in.readLong();
        QzoneQuoteQunPicTask task = new QzoneQuoteQunPicTask(null, null, qunId, albumId, albumName, qunUin, photos, desc, 0, batchId);
        task.readFromParcel(in);
        task.putParam("qunid", qunId);
        task.putParam("albumid", albumId);
        return task;
    }

    @Override
    public QzoneQuoteQunPicTask[] newArray(int size) {
        return new QzoneQuoteQunPicTask[size];
    }
}
