/*
 * Rebuilds a MapParcelable by reading one HashMap from the Parcel and wrapping it. It also
 * supplies typed arrays for the Parcelable framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.MapParcelable;

public final class MapParcelableCreator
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

  public MapParcelable fromParcel(Parcel paramParcel)
  {
    // Map values are resolved with this creator's class loader, so any custom value class must be
    // visible to that loader.
    return new MapParcelable(paramParcel.readHashMap(getClass().getClassLoader()));
  }

  public MapParcelable[] newTypedArray(int paramInt)
  {
    return new MapParcelable[paramInt];
  }
}
