/*
 * Gallery item of type 4 for a file video, with playback and download state plus a status label
 * derived from that state. setState stores the code, and getStatusText turns codes 0 to 7 into
 * display strings. Only fileKey, title, thumbKey, fileLength, width and height follow the base
 * block in the parcel. State and every other field here therefore keep whatever they held on an
 * instance filled by readFromParcel.
 */
package com.tencent.mobileqq.gallery.model.video;

import android.os.Parcel;

import com.tencent.mobileqq.gallery.model.GalleryBaseData;

public class AIOFileVideoData extends GalleryBaseData {
    public String fileKey;
    public String title;
    public String thumbKey;
    public String filePath;
    public String url;
    public String md5;
    public long fileLength;
    public long progress;
    public long totalBytes;
    public int state; // 0 normal, 1 downloading, 2 saving, 3 buffering, 4 get url, 5 playing, 6 pause, 7 error
    public String errorMsg;
    public String cover;
    public int width;
    public int height;
    public boolean isEncrypted;
    public boolean isHd;
    public boolean isDownloaded2;
    public boolean isLocal;
    public boolean isPlayable;
    public boolean isPaused;
    public boolean isMuted;
    public boolean isLooping;
    public boolean isSent;
    public boolean isFullscreen;
    public boolean isFavorite;

    @Override
    public int getType() {
        return 4;
    }

    /**
     * Switches on state. For example, state 3 gives "Buffering", while a code outside 0 to 7, such
     * as 8 or -1, falls to the default label. A newly created instance has state 0 and gets the
     * first label.
     */
    public String getStatusText() {
        String text;
        switch (state) {
            case 0:
                text = "Nomal";
                break;
            case 1:
                text = "Downloading";
                break;
            case 2:
                text = "Saving";
                break;
            case 3:
                text = "Buffering";
                break;
            case 4:
                text = "Get URL";
                break;
            case 5:
                text = "Playing";
                break;
            case 6:
                text = "Pause";
                break;
            case 7:
                text = "Error";
                break;
            default:
                text = "undefine";
                break;
        }
        return text;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void readFromParcel(Parcel in) {
        // Reads the six fields in the same order writeToParcel writes them, right after the base
        // block.
        super.readFromParcel(in);
        fileKey = in.readString();
        title = in.readString();
        thumbKey = in.readString();
        fileLength = in.readLong();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(fileKey);
        dest.writeString(title);
        dest.writeString(thumbKey);
        dest.writeLong(fileLength);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
