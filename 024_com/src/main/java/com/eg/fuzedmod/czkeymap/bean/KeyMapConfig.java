/*
 * Holds the key-mapping setup for one package: display options, aim and turn switches, and a list
 * of modes, one of which is selected by currentMode. It supports copying, value comparison and
 * Parcel transfer, where the Parcel constructor must read fields in the same order writeToParcel
 * writes them. getCurModeConfig and getModeConfig locate a mode by its number.
 */
package com.eg.fuzedmod.czkeymap.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class KeyMapConfig implements Parcelable {

    public KeyMapConfig() {
    }

    /**
     * Copies every scalar field and adds a new ModeConfig built from each source mode; a null or
     * empty source list leaves this list empty.
     */
    public KeyMapConfig(KeyMapConfig config) {
        this.pkgName = config.pkgName;
        this.version = config.version;
        this.currentMode = config.currentMode;
        this.transparent = config.transparent;
        this.handlePreciseAim = config.handlePreciseAim;
        this.handleQuickTurn = config.handleQuickTurn;
        this.handleInvertYLeft = config.handleInvertYLeft;
        this.handleInvertYRight = config.handleInvertYRight;
        this.isSupportDownUp = config.isSupportDownUp;
        if (config.modeList != null && config.modeList.size() > 0) {
            for (ModeConfig mode : config.modeList) {
                modeList.add(new ModeConfig(mode));
            }
        }
    }

    public String pkgName;
    public int version;
    public int currentMode;
    public float transparent = 0.5f;
    public boolean handlePreciseAim;
    public boolean handleQuickTurn;
    public boolean handleInvertYLeft;
    public boolean handleInvertYRight;
    public boolean isSupportDownUp;

    /**
     * The 5 is only an initial capacity; the list can hold more modes.
     */
    public List<ModeConfig> modeList = new ArrayList<>(5);

    @Override
    public String toString() {
        return "KeyMapConfig{" +
                "pkgName='" + pkgName + '\'' +
                ", version=" + version +
                ", currentMode=" + currentMode +
                ", transparent=" + transparent +
                ",handlePreciseAim=" + handlePreciseAim +
                ",handleQuickTurn=" + handleQuickTurn +
                ",handleInvertYLeft=" + handleInvertYLeft +
                ",handleInvertYRight=" + handleInvertYRight +
                ",isSupportDownUp=" + isSupportDownUp +
                ", modeList=" + modeList +
                '}';
    }

    @Override
    public int hashCode() {
        int result = pkgName != null ? pkgName.hashCode() : 0;
        result = 31 * result + version;
        result = 31 * result + currentMode;
        // The float is scaled by 100 and the whole sum cast back to int, so transparent 0.5 adds
        // 50 to 31 * result. Values closer than 0.01 can hash alike, while equals still compares
        // them exactly.
        result = (int) (31 * result + transparent * 100);
        result = 31 * result + (handlePreciseAim ? 1 : 0);
        result = 31 * result + (handleQuickTurn ? 1 : 0);
        result = 31 * result + (handleInvertYLeft ? 1 : 0);
        result = 31 * result + (handleInvertYRight ? 1 : 0);
        result = 31 * result + (isSupportDownUp ? 1 : 0);
        result = 31 * result + (modeList != null ? modeList.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KeyMapConfig config = (KeyMapConfig) o;

        if (version != config.version) return false;
        if (currentMode != config.currentMode) return false;
        if (transparent != config.transparent) return false;
        if (handlePreciseAim != config.handlePreciseAim) return false;
        if (handleQuickTurn != config.handleQuickTurn) return false;
        if (handleInvertYLeft != config.handleInvertYLeft) return false;
        if (handleInvertYRight != config.handleInvertYRight) return false;
        if (isSupportDownUp != config.isSupportDownUp) return false;
        if (pkgName != null ? !pkgName.equals(config.pkgName) : config.pkgName != null) return false;
        return modeList != null ? modeList.equals(config.modeList) : config.modeList == null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pkgName);
        dest.writeInt(this.version);
        dest.writeInt(this.currentMode);
        dest.writeFloat(this.transparent);
        dest.writeInt(this.handlePreciseAim ? 1 : 0);
        dest.writeInt(this.handleQuickTurn ? 1 : 0);
        dest.writeInt(this.handleInvertYLeft ? 1 : 0);
        dest.writeInt(this.handleInvertYRight ? 1 : 0);
        dest.writeInt(this.isSupportDownUp ? 1 : 0);
        dest.writeList(this.modeList);
    }

    public KeyMapConfig(Parcel in) {
        this.pkgName = in.readString();
        this.version = in.readInt();
        this.currentMode = in.readInt();
        this.transparent = in.readFloat();
        // Each boolean was written as 1 or 0, so only 1 reads back as true.
        this.handlePreciseAim = in.readInt() == 1;
        this.handleQuickTurn = in.readInt() == 1;
        this.handleInvertYLeft = in.readInt() == 1;
        this.handleInvertYRight = in.readInt() == 1;
        this.isSupportDownUp = in.readInt() == 1;
        // Read before clearing, using ModeConfig's class loader to rebuild the elements; a null
        // result, as from a null list written on the other side, leaves modeList empty.
        List<ModeConfig> tempModeList = in.readArrayList(ModeConfig.class.getClassLoader());
        modeList.clear();
        if (tempModeList != null && tempModeList.size() > 0) {
            modeList.addAll(tempModeList);
        }
    }

    public static final Creator<KeyMapConfig> CREATOR = new Creator<KeyMapConfig>() {
        @Override
        public KeyMapConfig createFromParcel(Parcel source) {
            return new KeyMapConfig(source);
        }

        @Override
        public KeyMapConfig[] newArray(int size) {
            return new KeyMapConfig[size];
        }
    };

    /**
     * Returns null when no mode in the list has the number stored in currentMode.
     */
    public ModeConfig getCurModeConfig() {
        return getModeConfig(currentMode);
    }

    /**
     * Linear search returning the first entry whose mode matches, so with duplicate numbers the
     * earlier one wins. Returns null for a null or empty list or when nothing matches.
     */
    public ModeConfig getModeConfig(int mode) {
        if (modeList == null || modeList.size() <= 0) {
            return null;
        }
        for (ModeConfig modeConfig : modeList) {
            if (modeConfig.mode == mode) {
                return modeConfig;
            }
        }
        return null;
    }

}
