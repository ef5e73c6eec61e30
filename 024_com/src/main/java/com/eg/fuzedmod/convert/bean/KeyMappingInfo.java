/*
 * Holds one key mapping (a key code, two float coordinates, a modifier key code, a direction, a
 * distance and a skill value) and passes it across Parcels. Instances are reused through a static
 * pool of up to 20. Callers get instances from obtain() or the CREATOR, never from the private
 * constructor, and hand them back with recycle(). recycle() zeroes every field before pooling, so
 * a later obtain() starts from zeros. writeToParcel and initFromParcel must keep the same
 * seven-field order, because the Parcel holds the values with no names.
 */
package com.eg.fuzedmod.convert.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.Pools;

public class KeyMappingInfo implements Parcelable {
    private static final int MAX_POOL_SIZE = 20;
    /**
     * All threads share this pool; SynchronizedPool locks acquire and release. Once 20 idle
     * instances are held, release returns false and the extra instance is left to the garbage
     * collector.
     */
    private static final Pools.SynchronizedPool<KeyMappingInfo> sPool = new Pools.SynchronizedPool<>(MAX_POOL_SIZE);

    public static final Parcelable.Creator<KeyMappingInfo> CREATOR
            = new Parcelable.Creator() {
        @Override
        public KeyMappingInfo createFromParcel(Parcel in) {
            return newInfoFromParcel(in);
        }

        @Override
        public Object[] newArray(int size) {
            return newInfoArray(size);
        }

        public KeyMappingInfo newInfoFromParcel(Parcel in) {
            // Unparcelled instances come from the pool too, so receivers can recycle() them like
            // any other instance.
            KeyMappingInfo info = obtain();
            info.initFromParcel(in);
            return info;
        }

        public KeyMappingInfo[] newInfoArray(int size) {
            return new KeyMappingInfo[size];
        }
    };


    public int keyCode;
    public float x;
    public float y;
    public int keyCodeModifier;
    public int direction;
    public int distance;
    public float skillValue;

    public static KeyMappingInfo obtain() {
        KeyMappingInfo keyMappingInfo = sPool.acquire();
        // An empty pool yields null, so a fresh zeroed instance is made instead.
        return keyMappingInfo != null ? keyMappingInfo : new KeyMappingInfo();
    }

    /**
     * Copies all seven fields into a pooled instance; other must not be null, and the two
     * instances share no state afterwards.
     */
    public static KeyMappingInfo obtain(KeyMappingInfo other) {
        KeyMappingInfo keyMappingInfo = obtain();
        keyMappingInfo.keyCode = other.keyCode;
        keyMappingInfo.x = other.x;
        keyMappingInfo.y = other.y;
        keyMappingInfo.keyCodeModifier = other.keyCodeModifier;
        keyMappingInfo.direction = other.direction;
        keyMappingInfo.distance = other.distance;
        keyMappingInfo.skillValue = other.skillValue;
        return keyMappingInfo;
    }

    private KeyMappingInfo() {

    }

    /**
     * The caller must not use this instance after the call. Releasing an instance that is already
     * in the pool makes the support library's pool throw IllegalStateException.
     */
    public void recycle() {
        clear();
        sPool.release(this);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(keyCode);
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeInt(keyCodeModifier);
        dest.writeInt(direction);
        dest.writeInt(distance);
        dest.writeFloat(skillValue);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("KeyMappingInfo[");
        sb.append("key=");
        sb.append(keyCode);
        sb.append(", x=");
        sb.append(x);
        sb.append(", y=");
        sb.append(y);
        sb.append(", keyCodeModifier=");
        sb.append(keyCodeModifier);
        sb.append(", direction=");
        sb.append(direction);
        sb.append(", distance=");
        sb.append(distance);
        sb.append(", skillValue=");
        sb.append(skillValue);
        sb.append(']');
        return sb.toString();
    }

    /**
     * Reads in the exact order writeToParcel writes: int, float, float, int, int, int, float.
     */
    private void initFromParcel(Parcel in) {
        keyCode = in.readInt();
        x = in.readFloat();
        y = in.readFloat();
        keyCodeModifier = in.readInt();
        direction = in.readInt();
        distance = in.readInt();
        skillValue = in.readFloat();
    }

    private void clear() {
        keyCode = 0;
        x = 0;
        y = 0;
        keyCodeModifier = 0;
        direction = 0;
        distance = 0;
        skillValue = 0;
    }
}
