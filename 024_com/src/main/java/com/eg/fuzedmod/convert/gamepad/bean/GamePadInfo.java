/*
 * Describes how one gamepad's inputs map to codes: a device name and id plus eighteen int fields.
 * The ints cover the two rockers' axes, the LT and RT axes with a key code to ignore for each, and
 * the LB, RB, Select, Start, A, B, X, Y, ThumbL and ThumbR buttons. -1 is the value both the field
 * initializers and clear() give these ints, so it stands for no code assigned. Instances travel as
 * Parcels, with writeToParcel and the Parcel constructor keeping one shared field order. copy()
 * overwrites one instance from another in place.
 */
package com.eg.fuzedmod.convert.gamepad.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GamePadInfo implements Parcelable {

    public static final Parcelable.Creator<GamePadInfo> CREATOR
            = new Parcelable.Creator() {
        @Override
        public GamePadInfo createFromParcel(Parcel source) {
            return newInfoFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newInfoArray(size);
        }

        // Unlike KeyMappingInfo, no pool is used here: each unparcel allocates a new instance.
        public GamePadInfo newInfoFromParcel(Parcel in) {
            return new GamePadInfo(in);
        }
        
        public GamePadInfo[] newInfoArray(int size) {
            return new GamePadInfo[size];
        }
    };

    public String deviceName;
    public String deviceId;

    /**
     * Every int mapping defaults to -1, so a freshly built instance has none set, matching what
     * clear() restores.
     */
    public int axisRockerLX = -1;
    public int axisRockerLY = -1;

    public int axisRockerRX = -1;
    public int axisRockerRY = -1;

    public int axisLT = -1;
    public int keyCodeIgnoreLT = -1;

    public int axisRT = -1;
    public int keyCodeIgnoreRT = -1;


    public int keyCodeLB = -1;
    public int keyCodeRB = -1;

    public int keyCodeSelect = -1;
    public int keyCodeStart = -1;

    public int keyCodeA = -1;
    public int keyCodeB = -1;
    public int keyCodeX = -1;
    public int keyCodeY = -1;

    public int keyCodeThumbL = -1;
    public int keyCodeThumbR = -1;


    /**
     * Leaves both strings null and every int mapping at -1.
     */
    public GamePadInfo() {

    }

    /**
     * Reads in writeToParcel's order, where axisLT and axisRT come before the two ignore codes,
     * unlike the declaration order. Changing one side without the other shifts every later value.
     */
    protected GamePadInfo(Parcel in) {
        deviceName = in.readString();
        deviceId = in.readString();
        axisRockerLX = in.readInt();
        axisRockerLY = in.readInt();
        axisRockerRX = in.readInt();
        axisRockerRY = in.readInt();
        axisLT = in.readInt();
        axisRT = in.readInt();
        keyCodeIgnoreLT = in.readInt();
        keyCodeIgnoreRT = in.readInt();
        keyCodeLB = in.readInt();
        keyCodeRB = in.readInt();
        keyCodeSelect = in.readInt();
        keyCodeStart = in.readInt();
        keyCodeA = in.readInt();
        keyCodeB = in.readInt();
        keyCodeX = in.readInt();
        keyCodeY = in.readInt();
        keyCodeThumbL = in.readInt();
        keyCodeThumbR = in.readInt();
    }

    /**
     * A null other leaves this instance unchanged. Otherwise every field, strings included, is
     * overwritten, and the String references are shared rather than duplicated.
     */
    public void copy(GamePadInfo other) {
        if (other == null) {
            return;
        }

        deviceName = other.deviceName;
        deviceId = other.deviceId;
        axisRockerLX = other.axisRockerLX;
        axisRockerLY = other.axisRockerLY;
        axisRockerRX = other.axisRockerRX;
        axisRockerRY = other.axisRockerRY;
        axisLT = other.axisLT;
        axisRT = other.axisRT;
        keyCodeIgnoreLT = other.keyCodeIgnoreLT;
        keyCodeIgnoreRT = other.keyCodeIgnoreRT;
        keyCodeLB = other.keyCodeLB;
        keyCodeRB = other.keyCodeRB;
        keyCodeSelect = other.keyCodeSelect;
        keyCodeStart = other.keyCodeStart;
        keyCodeA = other.keyCodeA;
        keyCodeB = other.keyCodeB;
        keyCodeX = other.keyCodeX;
        keyCodeY = other.keyCodeY;
        keyCodeThumbL = other.keyCodeThumbL;
        keyCodeThumbR = other.keyCodeThumbR;
    }

    /**
     * Resets only the eighteen int mappings to -1; deviceName and deviceId keep their current
     * values.
     */
    public void clear() {
        axisRockerLX = -1;
        axisRockerLY = -1;
        axisRockerRX = -1;
        axisRockerRY = -1;
        axisLT = -1;
        axisRT = -1;
        keyCodeIgnoreLT = -1;
        keyCodeIgnoreRT = -1;
        keyCodeLB = -1;
        keyCodeRB = -1;
        keyCodeSelect = -1;
        keyCodeStart = -1;
        keyCodeA = -1;
        keyCodeB = -1;
        keyCodeX = -1;
        keyCodeY = -1;
        keyCodeThumbL = -1;
        keyCodeThumbR = -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an instance with no device name or id still round-trips,
        // reading back as null.
        dest.writeString(deviceName);
        dest.writeString(deviceId);
        dest.writeInt(axisRockerLX);
        dest.writeInt(axisRockerLY);
        dest.writeInt(axisRockerRX);
        dest.writeInt(axisRockerRY);
        dest.writeInt(axisLT);
        dest.writeInt(axisRT);
        dest.writeInt(keyCodeIgnoreLT);
        dest.writeInt(keyCodeIgnoreRT);
        dest.writeInt(keyCodeLB);
        dest.writeInt(keyCodeRB);
        dest.writeInt(keyCodeSelect);
        dest.writeInt(keyCodeStart);
        dest.writeInt(keyCodeA);
        dest.writeInt(keyCodeB);
        dest.writeInt(keyCodeX);
        dest.writeInt(keyCodeY);
        dest.writeInt(keyCodeThumbL);
        dest.writeInt(keyCodeThumbR);
    }
}
