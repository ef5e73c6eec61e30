/*
 * Rebuilds a GiftItem from a Parcel by reading a long id, three strings and an int type, in that
 * order. It also allocates typed GiftItem arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.model.gift.GiftItem;

public final class GiftItemCreator
  implements Parcelable.Creator<GiftItem>
{
  @Override
  public GiftItem createFromParcel(Parcel source)
  {
    GiftItem item = new GiftItem();
    // The read order must match whatever wrote the parcel.
    item.itemId = source.readLong();
    item.name = source.readString();
    item.remark = source.readString();
    item.picUrl = source.readString();
    item.itemType = source.readInt();
    return item;
  }

  @Override
  public GiftItem[] newArray(int size)
  {
    return new GiftItem[size];
  }
}
