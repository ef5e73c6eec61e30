/*
 * Stores one key position as a ratio string, x and y coordinates, and separate realX and realY
 * values. It offers a copy constructor, value equality, and Parcel transfer in which the Parcel
 * constructor reads fields in the order writeToParcel writes them. KeyInfo keeps a list of these
 * and copies or compares them element by element.
 */
package com.eg.fuzedmod.czkeymap.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyPosInfo implements Parcelable {

    public String ratio;
    public float x;
    public float y;

    public float realX;
    public float realY;

    public KeyPosInfo() {
    }

    /**
     * All fields are a String and floats, so this field-by-field copy shares no mutable state with
     * the source.
     */
    public KeyPosInfo(KeyPosInfo info) {
        this.ratio = info.ratio;
        this.x = info.x;
        this.y = info.y;
        this.realX = info.realX;
        this.realY = info.realY;
    }

    @Override
    public String toString() {
        return "KeyPosInfo{" +
                "ratio='" + ratio + '\'' +
                ", x=" + x +
                ", y=" + y +
                ", realX=" + realX +
                ", realY=" + realY +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KeyPosInfo that = (KeyPosInfo) o;

        // Float.compare treats NaN as equal to NaN and -0.0f as different from +0.0f, unlike the
        // == operator.
        if (Float.compare(that.x, x) != 0) return false;
        if (Float.compare(that.y, y) != 0) return false;
        if (Float.compare(that.realX, realX) != 0) return false;
        if (Float.compare(that.realY, realY) != 0) return false;
        return ratio != null ? ratio.equals(that.ratio) : that.ratio == null;
    }

    @Override
    public int hashCode() {
        int result = ratio != null ? ratio.hashCode() : 0;
        // Both -0.0f and +0.0f add 0; such objects are unequal under equals but hashing them alike
        // is allowed.
        result = 31 * result + (x != +0.0f ? Float.floatToIntBits(x) : 0);
        result = 31 * result + (y != +0.0f ? Float.floatToIntBits(y) : 0);
        result = 31 * result + (realX != +0.0f ? Float.floatToIntBits(realX) : 0);
        result = 31 * result + (realY != +0.0f ? Float.floatToIntBits(realY) : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ratio);
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
        dest.writeFloat(this.realX);
        dest.writeFloat(this.realY);
    }

    public KeyPosInfo(Parcel in) {
        this.ratio = in.readString();
        this.x = in.readFloat();
        this.y = in.readFloat();
        this.realX = in.readFloat();
        this.realY = in.readFloat();
    }

    public static final Creator<KeyPosInfo> CREATOR = new Creator<KeyPosInfo>() {
        @Override
        public KeyPosInfo createFromParcel(Parcel source) {
            return new KeyPosInfo(source);
        }

        @Override
        public KeyPosInfo[] newArray(int size) {
            return new KeyPosInfo[size];
        }
    };

}
