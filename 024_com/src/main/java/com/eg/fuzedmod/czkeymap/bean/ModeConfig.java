/*
 * Holds one mode's settings as a mutable bean that can be copied, compared and sent through an
 * Android Parcel: numeric ids, display names, visibility, sensitivity, and three lists holding
 * device names, available key strings and KeyInfo entries. The copy constructor builds a fresh
 * KeyInfo for each key entry, so a copy's lists are separate from the source's. writeToParcel and
 * the Parcel constructor must keep the same field order, and CREATOR sends unparcelling to that
 * constructor. equals and hashCode cover the same ten fields, so configs that compare equal also
 * hash alike.
 */
package com.eg.fuzedmod.czkeymap.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ModeConfig implements Parcelable {
    public int mode;
    public String modeName;
    public String modeHidden;
    public String modeNameZh;
    /**
     * Starts at -1 rather than 0 when a config is built with the no-argument constructor.
     */
    public int modeType=-1;
    public String visibility;
    public int sensitivity;
    /**
     * The three lists start empty, and the copy and Parcel constructors fill these existing lists
     * instead of replacing them.
     */
    public List<String> deviceName = new ArrayList<>();
    public List<String> availableKeyList = new ArrayList<>();
    public List<KeyInfo> keyList = new ArrayList<>();

    public ModeConfig(){
    }
    /**
     * Scalars and strings are copied directly, while list contents go into this object's own
     * lists, so adding to or removing from one object's lists later leaves the other's unchanged.
     */
    public ModeConfig(ModeConfig source){
        this.mode=source.mode;
        this.modeName=source.modeName;
        this.modeHidden=source.modeHidden;
        this.modeNameZh=source.modeNameZh;
        this.modeType=source.modeType;
        this.visibility=source.visibility;
        this.sensitivity=source.sensitivity;
        // A null or empty source list leaves the target list empty, not null.
        if(source.deviceName!=null&&source.deviceName.size()>0){
            this.deviceName.addAll(source.deviceName);
        }
        if(source.availableKeyList!=null&&source.availableKeyList.size()>0){
            this.availableKeyList.addAll(source.availableKeyList);
        }
        if(source.keyList!=null&&source.keyList.size()>0){
            for(KeyInfo keyInfo:source.keyList){
                // Each key entry is rebuilt through KeyInfo's copy constructor instead of sharing
                // the source's instances.
                this.keyList.add(new KeyInfo(keyInfo));
            }
        }
    }

    @Override
    public String toString() {
        return "ModeConfig{" +
                "mode=" + mode +
                ", modeName='" + modeName + '\'' +
                ", modeHidden='" + modeHidden + '\'' +
                ", modeNameZh='" + modeNameZh + '\'' +
                ", modeType=" + modeType +
                ", visibility='" + visibility + '\'' +
                ", sensitivity='" + sensitivity + '\'' +
                ", deviceName=" + deviceName +
                ", availableKeyList=" + availableKeyList +
                ", keyList=" + keyList +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModeConfig that = (ModeConfig) o;

        if (mode != that.mode) return false;
        if (modeType != that.modeType) return false;
        // Each reference field is compared null-safely: two nulls count as equal, but a null
        // against a value does not.
        if (modeName != null ? !modeName.equals(that.modeName) : that.modeName != null) return false;
        if (modeHidden != null ? !modeHidden.equals(that.modeHidden) : that.modeHidden != null)
            return false;
        if (modeNameZh != null ? !modeNameZh.equals(that.modeNameZh) : that.modeNameZh != null)
            return false;
        if (visibility != null ? !visibility.equals(that.visibility) : that.visibility != null)
            return false;
        if (sensitivity != that.sensitivity) return false;
        if (deviceName != null ? !deviceName.equals(that.deviceName) : that.deviceName != null)
            return false;
        if (availableKeyList != null ? !availableKeyList.equals(that.availableKeyList) : that.availableKeyList != null)
            return false;
        // List equality depends on element order and, for the key entries, on KeyInfo.equals.
        return keyList != null ? keyList.equals(that.keyList) : that.keyList == null;
    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals checks with a multiplier of 31, using 0 for null; for
        // example mode=2 followed by a null modeName gives 31*2+0=62.
        int result = mode;
        result = 31 * result + (modeName != null ? modeName.hashCode() : 0);
        result = 31 * result + (modeHidden != null ? modeHidden.hashCode() : 0);
        result = 31 * result + (modeNameZh != null ? modeNameZh.hashCode() : 0);
        result = 31 * result + modeType;
        result = 31 * result + (visibility != null ? visibility.hashCode() : 0);
        result = 31 * result + sensitivity;
        result = 31 * result + (deviceName != null ? deviceName.hashCode() : 0);
        result = 31 * result + (availableKeyList != null ? availableKeyList.hashCode() : 0);
        result = 31 * result + (keyList != null ? keyList.hashCode() : 0);
        return result;
    }

    //Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in ModeConfig(Parcel); adding or reordering a
        // field on one side only misaligns every later read.
        dest.writeInt(this.mode);
        dest.writeString(this.modeName);
        dest.writeString(this.modeHidden);
        dest.writeString(this.modeNameZh);
        dest.writeInt(this.modeType);
        dest.writeString(this.visibility);
        dest.writeInt(this.sensitivity);
        dest.writeList(this.deviceName);
        dest.writeList(this.availableKeyList);
        // writeList writes each element according to its runtime type, so every KeyInfo in keyList
        // has to be a value Parcel can write.
        dest.writeList(this.keyList);
    }

    public ModeConfig(Parcel in) {
        this.mode = in.readInt();
        this.modeName = in.readString();
        this.modeHidden = in.readString();
        this.modeNameZh = in.readString();
        this.modeType = in.readInt();
        this.visibility = in.readString();
        this.sensitivity = in.readInt();

        // readArrayList returns null when a null list was written; clearing and then adding keeps
        // the field a non-null, possibly empty list either way.
        List<String> readDeviceName = in.readArrayList(String.class.getClassLoader());
        deviceName.clear();
        if(readDeviceName!=null&&readDeviceName.size()>0){
            deviceName.addAll(readDeviceName);
        }

        List<String> readAvailableKeyList = in.readArrayList(String.class.getClassLoader());
        availableKeyList.clear();
        if(readAvailableKeyList!=null&&readAvailableKeyList.size()>0){
            availableKeyList.addAll(readAvailableKeyList);
        }

        // KeyInfo's class loader is passed so the Parcel can rebuild the key entries' type.
        List<KeyInfo> readKeyList = in.readArrayList(KeyInfo.class.getClassLoader());
        keyList.clear();
        if(readKeyList!=null&&readKeyList.size()>0){
            keyList.addAll(readKeyList);
        }
    }

    /**
     * Android uses CREATOR to rebuild ModeConfig instances, and arrays of them, from a Parcel.
     */
    public static final Creator<ModeConfig> CREATOR = new Creator<ModeConfig>() {
        @Override
        public ModeConfig createFromParcel(Parcel source) {
            return new ModeConfig(source);
        }

        @Override
        public ModeConfig[] newArray(int size) {
            return new ModeConfig[size];
        }
    };


}
