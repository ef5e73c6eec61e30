/*
 * Describes one mapped key (code, names, modifier, radius settings) together with the screen
 * positions it maps to. It can be deep-copied, compared by value and sent through a Parcel. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, so both must
 * change together.
 */
package com.eg.fuzedmod.czkeymap.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class KeyInfo implements Parcelable {

    public int keyCode;
    public String keyName;
    public String keyDesc;
    public int modifier;
    public String specialClass;
    public String effective;
    public boolean forceTransparent;
    public int type;
    public int radius;
    public float radiusRatio;
    /**
     * Never null after construction: every constructor keeps this initial list and only adds to
     * it.
     */
    public List<KeyPosInfo> keyPosList = new ArrayList<>();

    public KeyInfo() {
    }

    /**
     * Copies the scalar fields and builds a new KeyPosInfo for each position, so editing the
     * copy's positions leaves the source unchanged. A null or empty source list leaves the copy
     * with an empty list.
     */
    public KeyInfo(KeyInfo keyInfo) {
        this.keyCode = keyInfo.keyCode;
        this.keyName = keyInfo.keyName;
        this.keyDesc = keyInfo.keyDesc;
        this.modifier = keyInfo.modifier;
        this.specialClass = keyInfo.specialClass;
        this.effective = keyInfo.effective;
        this.forceTransparent = keyInfo.forceTransparent;
        this.type = keyInfo.type;
        this.radius = keyInfo.radius;
        this.radiusRatio = keyInfo.radiusRatio;
        if (keyInfo.keyPosList != null && keyInfo.keyPosList.size() > 0) {
            for (KeyPosInfo keyPos : keyInfo.keyPosList) {
                this.keyPosList.add(new KeyPosInfo(keyPos));
            }
        }
    }

    @Override
    public String toString() {
        return "KeyInfo{" +
                "keyCode=" + keyCode +
                ", keyName='" + keyName + '\'' +
                ", keyDesc='" + keyDesc + '\'' +
                ", modifier=" + modifier +
                ", specialClass='" + specialClass + '\'' +
                ", effective='" + effective + '\'' +
                ", forceTransparent=" + forceTransparent +
                ", type=" + type +
                ", radius=" + radius +
                ", radiusRatio=" + radiusRatio +
                ", keyPosList=" + keyPosList +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KeyInfo keyInfo = (KeyInfo) o;

        if (keyCode != keyInfo.keyCode) return false;
        if (modifier != keyInfo.modifier) return false;
        if (forceTransparent != keyInfo.forceTransparent) return false;
        if (type != keyInfo.type) return false;
        if (radius != keyInfo.radius) return false;
        // The float is compared with !=, so -0.0f and +0.0f count as equal; hashCode below maps
        // both zeros to 0 to keep equal objects hashing alike.
        if (radiusRatio != keyInfo.radiusRatio) return false;
        if (keyName != null ? !keyName.equals(keyInfo.keyName) : keyInfo.keyName != null)
            return false;
        if (keyDesc != null ? !keyDesc.equals(keyInfo.keyDesc) : keyInfo.keyDesc != null)
            return false;
        if (specialClass != null ? !specialClass.equals(keyInfo.specialClass) : keyInfo.specialClass != null)
            return false;
        if (effective != null ? !effective.equals(keyInfo.effective) : keyInfo.effective != null)
            return false;
        return keyPosList != null ? keyPosList.equals(keyInfo.keyPosList) : keyInfo.keyPosList == null;

    }

    @Override
    public int hashCode() {
        int result = keyCode;
        result = 31 * result + (keyName != null ? keyName.hashCode() : 0);
        result = 31 * result + (keyDesc != null ? keyDesc.hashCode() : 0);
        result = 31 * result + modifier;
        result = 31 * result + (specialClass != null ? specialClass.hashCode() : 0);
        result = 31 * result + (effective != null ? effective.hashCode() : 0);
        result = 31 * result + (forceTransparent ? 1 : 0);
        result = 31 * result + type;
        result = 31 * result + radius;
        // Float.floatToIntBits differs for -0.0f and +0.0f, but both fail the != +0.0f test and
        // add 0, matching equals.
        result = 31 * result + (radiusRatio != +0.0f ? Float.floatToIntBits(radiusRatio) : 0);
        result = 31 * result + (keyPosList != null ? keyPosList.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.keyCode);
        dest.writeString(this.keyName);
        dest.writeString(this.keyDesc);
        dest.writeInt(this.modifier);
        dest.writeString(this.specialClass);
        dest.writeString(this.effective);
        // The boolean travels as an int, 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(this.forceTransparent ? 1 : 0);
        dest.writeInt(this.type);
        dest.writeInt(this.radius);
        dest.writeFloat(this.radiusRatio);
        // A null list is written as a marker that makes readArrayList return null on the reading
        // side, which then leaves an empty list.
        dest.writeList(this.keyPosList);
    }

    public KeyInfo(Parcel in) {
        this.keyCode = in.readInt();
        this.keyName = in.readString();
        this.keyDesc = in.readString();
        this.modifier = in.readInt();
        this.specialClass = in.readString();
        this.effective = in.readString();
        this.forceTransparent = in.readInt() != 0;
        this.type = in.readInt();
        this.radius = in.readInt();
        this.radiusRatio = in.readFloat();
        keyPosList.clear();
        // KeyPosInfo's class loader is passed so the list elements can be rebuilt as KeyPosInfo
        // objects.
        List<KeyPosInfo> tempList = in.readArrayList(KeyPosInfo.class.getClassLoader());
        if (tempList != null && tempList.size() > 0) {
            keyPosList.addAll(tempList);
        }
    }

    public static final Creator<KeyInfo> CREATOR = new Creator<KeyInfo>() {
        @Override
        public KeyInfo createFromParcel(Parcel source) {
            return new KeyInfo(source);
        }

        @Override
        public KeyInfo[] newArray(int size) {
            return new KeyInfo[size];
        }
    };

}
