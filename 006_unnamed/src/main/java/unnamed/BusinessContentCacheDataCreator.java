/*
 * Rebuilds a cached content record from a Parcel by reading four values in a fixed order: a long
 * time, an int type, then the key and content strings. The writer must emit them in exactly this
 * order and with these types.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.BusinessContentCacheData;

public final class BusinessContentCacheDataCreator
  implements Parcelable.Creator<BusinessContentCacheData>
{
  @Override
  public BusinessContentCacheData createFromParcel(Parcel paramParcel)
  {
    BusinessContentCacheData localBusinessContentCacheData = new BusinessContentCacheData();
    localBusinessContentCacheData.cacheTime = paramParcel.readLong();
    localBusinessContentCacheData.cacheType = paramParcel.readInt();
    localBusinessContentCacheData.key = paramParcel.readString();
    localBusinessContentCacheData.content = paramParcel.readString();
    return localBusinessContentCacheData;
  }
  
  @Override
  public BusinessContentCacheData[] newArray(int paramInt)
  {
    // Every slot of the returned array starts as null.
    return new BusinessContentCacheData[paramInt];
  }
}
