/*
 * Download task with extra id, type, resume and offset fields. It is written to a Parcel in its
 * own field order, which AppDownloadTaskCreator reads back.
 */
package com.tencent.wscl.wsdownloader.core.task;

import android.os.Parcel;
import android.os.Parcelable;

public class AppDownloadTask extends DownloadTaskInfo implements Parcelable {

    public static int instanceCount = 0;

    public int id;
    public int type;
    public boolean resumable = true;
    private long timeout = -1;
    String userAgent = "";
    public long startOffset = 0;
    private String token = "";
    String localPath = "";
    public boolean completed = false;
    public String referer = "";
    //retry有关
    public int retryCount=0;

    public AppDownloadTask() {
        super();
        // ids count up from 0 in construction order. A task rebuilt from a parcel first takes a
        // counter value, then has it replaced by the parcelled id.
        id = instanceCount++;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match AppDownloadTaskCreator.readFromParcel exactly, with booleans as
     * int 1 or 0. timeout, token, progress, errorCode and others aren't written, so they come back
     * as defaults.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeLong(allSize);
        parcel.writeInt(state);
        parcel.writeString(fileUrl);
        parcel.writeString(filePath);
        parcel.writeLong(currentSize);
        parcel.writeInt(paused ? 1 : 0);
        parcel.writeString(fileName);
        parcel.writeInt(type);
        parcel.writeInt(resumable ? 1 : 0);
        parcel.writeString(userAgent);
        parcel.writeString(localPath);
        parcel.writeString(referer);
        parcel.writeInt(completed ? 1 : 0);
        parcel.writeLong(startOffset);
        parcel.writeInt(retryCount);
    }

    public static final Creator CREATOR2 = new AppDownloadTaskCreator();




}
