/*
 * Parcelable creator that rebuilds a StrangeTroopWrapper from a parcel holding a length int
 * followed by a byte array of the encoded GroupInfo.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.activity.SearchTroopListActivity;

import tencent.im.kqq.searchgroup.SearchGroup;

public final class StrangeTroopWrapperCreator
  implements Parcelable.Creator
{
  public SearchTroopListActivity.StrangeTroopWrapper createFromParcel(Parcel paramParcel)
  {
    return readWrapper(paramParcel);
  }

  public SearchTroopListActivity.StrangeTroopWrapper readWrapper(Parcel paramParcel) {
    // readByteArray reads its own length prefix and throws if it differs from ar.length, so the
    // writer must put the size int before a byte array of that same size.
    byte[] ar = new byte[paramParcel.readInt()];
    paramParcel.readByteArray(ar);
    SearchGroup.GroupInfo localGroupInfo = null;
    try {
      localGroupInfo = new SearchGroup.GroupInfo();
      localGroupInfo.mergeFrom(ar);
    }
    catch (Exception localException) {
    }
    return new SearchTroopListActivity.StrangeTroopWrapper(localGroupInfo);
  }

  public SearchTroopListActivity.StrangeTroopWrapper[] newWrapperArray(int paramInt)
  {
    return new SearchTroopListActivity.StrangeTroopWrapper[paramInt];
  }

  /**
   * The untyped newArray delegates here, so the returned array's element type is the wrapper
   * class.
   */
  public Object[] newArray(int paramInt)
  {
    return newWrapperArray(paramInt);
  }
}
