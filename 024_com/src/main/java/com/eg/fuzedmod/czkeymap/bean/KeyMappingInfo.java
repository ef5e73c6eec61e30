/*
 * Carries one key-mapping event: key code, position, modifier, direction, speed and skill value.
 * Instances come from a shared thread-safe pool through obtain, including those created from a
 * Parcel, and go back through recycle, which zeroes every field before releasing. A recycled
 * instance can be handed to another caller by the next obtain, so it must not be used after
 * recycle.
 */
package com.eg.fuzedmod.czkeymap.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.Pools;

public class KeyMappingInfo implements Parcelable {

    /**
     * The pool keeps at most this many idle instances; a release while it is full is dropped and
     * the object is left to garbage collection.
     */
    private static final int MAX_POOL_SIZE = 20;

    private static final Pools.SynchronizedPool<KeyMappingInfo> sPool =
            new Pools.SynchronizedPool<>(MAX_POOL_SIZE);

    public int keyCode;                     // 当前按键值
    public float x;                         // X 轴位置
    public float y;                         // Y 轴位置
    public int keyCodeModifier;				// 当前按键修饰符
    public int direction;				    // 当前按键方向
    public int distance;			        // 当前速度
    public float skillValue;			    // 当前技能大小

    private KeyMappingInfo() {
    }

    /**
     * Return an instance of KeyMappingInfo from the global pool.
     *
     * @return KeyMappingInfo
     */
    public static KeyMappingInfo obtain() {
        // acquire returns null when the pool is empty, and a new zeroed instance is made instead.
        KeyMappingInfo msg = sPool.acquire();
        return (msg != null) ? msg : new KeyMappingInfo();
    }

    /**
     * obtain KeyMappingInfo, with the field values of the KeyMappingInfo
     * specified.
     */
    public static KeyMappingInfo obtain(KeyMappingInfo orig) {
        // Copies all seven fields, so a reused pooled instance keeps none of its former values.
        KeyMappingInfo m = obtain();
        m.keyCode = orig.keyCode;
        m.x = orig.x;
        m.y = orig.y;
        m.keyCodeModifier = orig.keyCodeModifier;
        m.direction = orig.direction;
        m.distance = orig.distance;
        m.skillValue = orig.skillValue;

        return m;
    }

    /**
     * Return KeyMappingInfo instance to the global pool.
     */
    public void recycle() {
        // Clearing first means any instance that obtain hands back starts with all fields at zero.
        clear();
        sPool.release(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.keyCode);
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
        dest.writeInt(this.keyCodeModifier);
        dest.writeInt(this.direction);
        dest.writeInt(this.distance);
        dest.writeFloat(this.skillValue);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("KeyMappingInfo[");
        b.append("key=").append(keyCode);
        b.append(", x=").append(x);
        b.append(", y=").append(y);
        b.append(", keyCodeModifier=").append(keyCodeModifier);
        b.append(", direction=").append(direction);
        b.append(", distance=").append(distance);
        b.append(", skillValue=").append(skillValue);

        b.append(']');
        return b.toString();
    }

    public static final Creator<KeyMappingInfo> CREATOR = new Creator<KeyMappingInfo>() {
        @Override
        public KeyMappingInfo createFromParcel(Parcel source) {
            // Uses the pool rather than a constructor, so instances read from a Parcel can also be
            // recycled.
            KeyMappingInfo msg = KeyMappingInfo.obtain();
            msg.initFromParcel(source);
            return msg;
        }

        @Override
        public KeyMappingInfo[] newArray(int size) {
            return new KeyMappingInfo[size];
        }
    };

    /**
     * Initialize the state of the KeyMappingInfo from a parcel.
     * */
    private void initFromParcel(Parcel in) {
        // Reads the fields in the same order writeToParcel writes them; changing one order without
        // the other shifts every later value.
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
