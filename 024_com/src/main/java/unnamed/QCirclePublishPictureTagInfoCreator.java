/*
 * Rebuilds a QCirclePublishPictureTagInfo from a Parcel by reading a picture id and then a list of
 * tags into a new instance. It also allocates typed arrays for the Parcelable framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cooperation.qzone.model.QCirclePublishPictureTagInfo;

public final class QCirclePublishPictureTagInfoCreator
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

  public QCirclePublishPictureTagInfo fromParcel(Parcel paramParcel)
  {
    // The two fields are read in a fixed order, id first and tags second, so the writer must put
    // them in the same order.
    QCirclePublishPictureTagInfo localQCirclePublishPictureTagInfo = new QCirclePublishPictureTagInfo();
    localQCirclePublishPictureTagInfo.picId = paramParcel.readString();
    // The tags come back as an untyped list, and an empty written list yields an empty list here.
    localQCirclePublishPictureTagInfo.picTags = paramParcel.readArrayList(String.class.getClassLoader());
    return localQCirclePublishPictureTagInfo;
  }

  public QCirclePublishPictureTagInfo[] newTypedArray(int paramInt)
  {
    return new QCirclePublishPictureTagInfo[paramInt];
  }
}
