package com.tencent.mobileqq.filemanager.data;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.OfflineFileInfoCreator;

/**
 * 离线文件的信息的抽像实体
 */
public class OfflineFileInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new OfflineFileInfoCreator();

    public OfflineFileInfo() {
    }

    /**
     * Field read order must match writeToParcel exactly: state, name, size, type, path, the
     * three times, then uuid, fileId, peerUin, isSent, upload and expire times and thumbnails.
     * remotePath is never written, so it comes back null.
     */
    public OfflineFileInfo(Parcel in) {
        state = in.readInt();

        fileName = in.readString();
        fileSize = in.readLong();
        fileType = in.readInt();

        filePath = in.readString();
        timestamp = in.readLong();
        createTime = in.readLong();
        modifyTime = in.readLong();

        uuid = in.readString();
        fileId = in.readString();
        peerUin = in.readString();
        isSent = in.readInt() != 0;
        uploadTime = in.readLong();
        expireTime = in.readLong();
        thumbUrl = in.readString();
        thumbPath = in.readString();

        // Any state value other than nTrue, including an unknown int, restores as not selected.
        if (state == nTrue) {
            selected = true;
        } else {
            selected = false;
        }

    }

    private final static int nFalse = 0x00000001;

    private final static int nTrue = 0x00000002;

    /** 文件状态 */
    private int state = nFalse;

    /** 文件名称 */
    public String fileName;

    /** 文件尺寸 */
    public long fileSize;

    /** 文件类型 */
    public int fileType;

    /** 文件存储位置 */
    public String filePath;

    /** 远程路径 */
    public String remotePath;

    /** The offline file service's id of the file (its key in lists and records). */
    public String uuid;

    /** The id of the file in cloud operations such as delete. */
    public String fileId;

    /** The friend who sent the file or to whom it was sent. */
    public String peerUin;

    /** Whether this account sent the file (else it received it). */
    public boolean isSent;

    /** When the file was uploaded and when it expires (milliseconds). */
    public long uploadTime;
    public long expireTime;

    /** Where a picture's thumbnail can be fetched; thumbPath once it is on the phone. */
    public String thumbUrl;
    public String thumbPath;

    /** 文件接收时间 */
    public long timestamp;

    /** 文件创建时间 */
    public long createTime;

    /** 文件修改时间 */
    public long modifyTime;

    /** 是否选中 */
    public boolean selected;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // state is recomputed from selected on every write, so the selected field is the only
        // source of truth and state just carries it across the parcel.
        if (selected) {
            state = nTrue;
        } else {
            state = nFalse;
        }
        dest.writeInt(state);

        dest.writeString(fileName);
        dest.writeLong(fileSize);
        dest.writeInt(fileType);
        dest.writeString(filePath);
        dest.writeLong(timestamp);
        dest.writeLong(createTime);
        dest.writeLong(modifyTime);

        dest.writeString(uuid);
        dest.writeString(fileId);
        dest.writeString(peerUin);
        dest.writeInt(isSent ? 1 : 0);
        dest.writeLong(uploadTime);
        dest.writeLong(expireTime);
        dest.writeString(thumbUrl);
        dest.writeString(thumbPath);
    }

}
