/*
 * Parcelable record of an audio clip's path, title and duration; equality and hashing use only the
 * path.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AudioInfoCreator;

public class AudioInfo implements Parcelable {

    public String path;
    public String title;
    public int duration;


    public AudioInfo() {
    }

    public AudioInfo(String path, int duration, String title) {
        this.path = path;
        this.duration = duration;
        this.title = title;
    }

    public int describeContents() {

        return 0;
    }

    /**
     * Writes path, then duration, then title; the creator has to read them back in this same
     * order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(duration);
        dest.writeString(title);

    }

    public static final android.os.Parcelable.Creator<AudioInfo> CREATOR = new AudioInfoCreator();

    /**
     * Only path is compared, so two clips with the same path but different titles or durations are
     * equal, and two null paths are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AudioInfo audioInfo = (AudioInfo) o;
        if (path == null) {
            if (audioInfo.path != null) return false;
        } else if (!path.equals(audioInfo.path)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses only path, which keeps it consistent with equals; a null path hashes to 0.
        return path != null ? path.hashCode() : 0;
    }

}
