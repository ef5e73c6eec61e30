/*
 * Rebuilds OfflineFileInfo objects by passing the Parcel to OfflineFileInfo's Parcel constructor,
 * and makes typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.filemanager.data.OfflineFileInfo;

/** Makes OfflineFileInfo objects back from a Parcel (OfflineFileInfo.CREATOR). */
public class OfflineFileInfoCreator implements Parcelable.Creator<OfflineFileInfo> {
	@Override
	public OfflineFileInfo createFromParcel(Parcel in) {
		return new OfflineFileInfo(in);
	}

	@Override
	public OfflineFileInfo[] newArray(int size) {
		// Every slot of the new array starts as null.
		return new OfflineFileInfo[size];
	}
}
