/*
 * Reads a BusinessContentCacheData back from a Parcel: the cache time as a long, the type as an
 * int, then the key and content strings, in exactly the order they were written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.BusinessContentCacheData;

public final class BusinessContentCacheDataCreator
  implements Parcelable.Creator<BusinessContentCacheData>
{
  @Override
  public BusinessContentCacheData createFromParcel(Parcel source)
  {
    BusinessContentCacheData data = new BusinessContentCacheData();
    data.cacheTime = source.readLong();
    data.cacheType = source.readInt();
    data.key = source.readString();
    data.content = source.readString();
    return data;
  }
  
  @Override
  public BusinessContentCacheData[] newArray(int size)
  {
    // Returns an array of the requested size with every slot null.
    return new BusinessContentCacheData[size];
  }
}
