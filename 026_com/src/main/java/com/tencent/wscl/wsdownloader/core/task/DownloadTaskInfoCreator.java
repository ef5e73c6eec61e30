/*
 * Rebuilds a DownloadTaskInfo from a Parcel laid out by DownloadTaskInfo.writeToParcel. The
 * untyped createFromParcel and newArray simply call the typed methods.
 */
package com.tencent.wscl.wsdownloader.core.task;

import android.os.Parcel;
import android.os.Parcelable;

class DownloadTaskInfoCreator implements Parcelable.Creator {



    /**
     * Reads in the same order writeToParcel writes, so the two must change together. A boolean
     * byte is true only when it is 1. Fields that aren't parcelled keep their constructor
     * defaults, e.g. retryTime 0 and errorMsg empty.
     */
    public DownloadTaskInfo readFromParcel(Parcel parcel) {
        DownloadTaskInfo mStore = new DownloadTaskInfo();
        mStore.fileUrl = parcel.readString();
        mStore.paused = (parcel.readByte() == 1 ? true : false);
        mStore.state = parcel.readInt();
        mStore.fileName = parcel.readString();
        mStore.filePath = parcel.readString();
        mStore.allSize = parcel.readLong();
        mStore.currentSize = parcel.readLong();
        mStore.progress = parcel.readFloat();
        mStore.checksum = parcel.readString();
        mStore.finished = (parcel.readByte() == 1 ? true : false);
        mStore.priority = parcel.readInt();
        mStore.errorCode = parcel.readInt();
        mStore.tag = parcel.readString();
        mStore.speed = parcel.readInt();
        mStore.packageName = parcel.readString();
        mStore.retryUrl = parcel.readString();
        mStore.ignored = (parcel.readByte() == 1 ? true : false);
        mStore.extra = parcel.readString();
        return mStore;
    }

    public DownloadTaskInfo[] createArray(int size) {
        return new DownloadTaskInfo[size];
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
