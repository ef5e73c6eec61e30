/*
 * Rebuilds an AppInfo from a Parcel by reading its fields one at a time in a fixed order: int,
 * int, four strings, int, string, long, int, two strings and int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.model.plusunion.AppInfo;

public final class AppInfoCreator
  implements Parcelable.Creator<AppInfo>
{
  @Override
  public AppInfo createFromParcel(Parcel source)
  {
    // The reads must match, in order and type, whatever wrote the parcel. One shifted read
    // misaligns every field after it.
    AppInfo info = new AppInfo();
    info.id = source.readInt();
    info.versionCode = source.readInt();
    info.name = source.readString();
    info.iconUrl = source.readString();
    info.packageName = source.readString();
    info.downloadUrl = source.readString();
    info.status = source.readInt();
    info.desc = source.readString();
    info.size = source.readLong();
    info.category = source.readInt();
    info.md5 = source.readString();
    info.versionName = source.readString();
    info.priority = source.readInt();
    return info;
  }

  @Override
  public AppInfo[] newArray(int count)
  {
    return null;
  }
}
