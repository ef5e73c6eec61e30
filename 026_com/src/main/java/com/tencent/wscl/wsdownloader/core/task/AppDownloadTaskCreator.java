/*
 * Rebuilds an AppDownloadTask from a Parcel written by AppDownloadTask.writeToParcel.
 * createFromParcel and newArray only delegate to the typed methods.
 */
package com.tencent.wscl.wsdownloader.core.task;

import android.os.Parcel;
import android.os.Parcelable;

class AppDownloadTaskCreator implements Parcelable.Creator {



    /**
     * Reads fields in exactly the order they were written, because Parcel values carry no names,
     * so adding a field means changing both sides. A boolean is true only when the stored int is
     * 1.
     */
    public AppDownloadTask readFromParcel(Parcel parcel) {
        AppDownloadTask mStore = new AppDownloadTask();
        mStore.id = parcel.readInt();
        mStore.allSize = parcel.readLong();
        mStore.state = parcel.readInt();
        mStore.fileUrl = parcel.readString();
        mStore.filePath = parcel.readString();
        mStore.currentSize = parcel.readLong();
        mStore.paused = (parcel.readInt() == 1 ? true : false);
        mStore.fileName = parcel.readString();
        mStore.type = parcel.readInt();
        mStore.resumable = (parcel.readInt()==1?true:false);
        mStore.userAgent = parcel.readString();
        mStore.localPath = parcel.readString();
        mStore.referer = parcel.readString();
        mStore.completed = (parcel.readInt() == 1 ? true : false);
        mStore.startOffset = parcel.readLong();
        mStore.retryCount = parcel.readInt();
        return mStore;
    }

    public AppDownloadTask[] createArray(int size) {
        return new AppDownloadTask[size];
    }


    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }
}
