/*
 * Rebuilds a WeishiUserInfo from a Parcel by reading a long and then two strings into a new
 * instance. It also allocates typed arrays on request.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cooperation.qzone.model.WeishiUserInfo;

public final class WeishiUserInfoCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    return fromParcel(paramParcel);
  }

  @Override
  public Object[] newArray(int paramInt)
  {
    return newTypedArray(paramInt);
  }

  public WeishiUserInfo fromParcel(Parcel paramParcel)
  {
    WeishiUserInfo localWeishiUserInfo = new WeishiUserInfo();
    // The long has to be consumed first, because the two strings follow it in the parcel, and a
    // null written string reads back as null.
    localWeishiUserInfo.uin = paramParcel.readLong();
    localWeishiUserInfo.nickName = paramParcel.readString();
    localWeishiUserInfo.logo = paramParcel.readString();
    return localWeishiUserInfo;
  }

  public WeishiUserInfo[] newTypedArray(int paramInt)
  {
    return new WeishiUserInfo[paramInt];
  }
}
