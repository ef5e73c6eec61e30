/*
 * Rebuilds a LocalApkInfo from a Parcel by reading each field in a fixed order. The order is four
 * strings, four ints, two longs, four strings, four longs, a byte, an int, three flag bytes and a
 * final string.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.huanji.localres.model.LocalApkInfo;

public final class LocalApkInfoCreator implements Parcelable.Creator {

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public LocalApkInfo[] createArray(int size) {
        return null;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    /**
     * Parcel values carry no field names, so this read order must match the write order exactly.
     * An insertion or swap on one side shifts every later field.
     */
    public LocalApkInfo readFromParcel(Parcel in) {
        boolean enabled = true;
        LocalApkInfo info = new LocalApkInfo();
        info.mPackageName = in.readString();
        info.mVersionName = in.readString();
        info.mAppName = in.readString();
        info.mSortKey = in.readString();
        info.mAppIconRes = in.readInt();
        info.mVersionCode = in.readInt();
        info.launchCount = in.readInt();
        info.flags = in.readInt();
        info.occupySize = in.readLong();
        info.mInstallDate = in.readLong();
        info.signature = in.readString();
        info.manifestMd5 = in.readString();
        info.fileListMd5 = in.readString();
        info.mLocalFilePath = in.readString();
        info.mLastLaunchTime = in.readLong();
        info.mFakeLastLaunchTime = in.readLong();
        info.mDataUsage = in.readLong();
        info.mBatteryUsage = in.readLong();
        info.mInstalleLocation = in.readByte();
        info.mUid = in.readInt();
        boolean flag;
        // Each flag byte reads as true when it is non-zero and false only when it is 0.
        if (in.readByte() != 0) {
            flag = true;
        } else {
            flag = false;
        }
        info.mIsSelect = flag;
        if (in.readByte() != 0) {
            flag = true;
        } else {
            flag = false;
        }
        info.mIsSmartSlect = flag;
        // mIsEnabled starts true and is cleared only when its byte is 0, which gives the same rule
        // as the two flags above.
        if (in.readByte() == 0) {
            enabled = false;
        }
        info.mIsEnabled = enabled;
        info.cutEocdMd5 = in.readString();
        return info;
    }
}
