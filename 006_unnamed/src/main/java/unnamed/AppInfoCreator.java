/*
 * Rebuilds an AppInfo from a Parcel for Android's Parcelable mechanism by reading its fields back
 * one at a time in a fixed sequence.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.model.plusunion.AppInfo;

public final class AppInfoCreator
  implements Parcelable.Creator<AppInfo>
{
  @Override
  public AppInfo createFromParcel(Parcel paramParcel)
  {
    AppInfo localAppInfo = new AppInfo();
    // A Parcel stores no field names, so values come back by position only. The writing side must
    // use this exact order and these types: int id, int versionCode, four strings, int status,
    // string desc, long size, int category, two strings, int priority. A change on either side
    // shifts every later field.
    localAppInfo.id = paramParcel.readInt();
    localAppInfo.versionCode = paramParcel.readInt();
    localAppInfo.name = paramParcel.readString();
    localAppInfo.iconUrl = paramParcel.readString();
    localAppInfo.packageName = paramParcel.readString();
    localAppInfo.downloadUrl = paramParcel.readString();
    localAppInfo.status = paramParcel.readInt();
    localAppInfo.desc = paramParcel.readString();
    localAppInfo.size = paramParcel.readLong();
    localAppInfo.category = paramParcel.readInt();
    localAppInfo.md5 = paramParcel.readString();
    localAppInfo.versionName = paramParcel.readString();
    localAppInfo.priority = paramParcel.readInt();
    return localAppInfo;
  }

  @Override
  public AppInfo[] newArray(int paramInt)
  {
    return null;
  }
}
