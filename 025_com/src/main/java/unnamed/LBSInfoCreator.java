/*
 * Builds LBSInfo objects from a Parcel and typed LBSInfo arrays, and the untyped
 * Parcelable.Creator methods simply delegate to the typed ones.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.av.service.LBSInfo;

public final class LBSInfoCreator implements Parcelable.Creator
{



	@Override
	public Object createFromParcel(Parcel parcel) {
		return this.readFromParcel(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return this.newLBSInfoArray(size);
	}
	
	public LBSInfo readFromParcel(Parcel parcel)
	{
		return new LBSInfo(parcel);
	}
	
	public LBSInfo[] newLBSInfoArray(int size)
	{
		return new LBSInfo[size];
	}
}
