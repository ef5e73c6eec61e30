/*
 * Rebuilds a GiftItem from a Parcel by reading its fields in a fixed order, and allocates GiftItem
 * arrays of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.model.gift.GiftItem;

public final class GiftItemCreator
  implements Parcelable.Creator<GiftItem>
{
  @Override
  public GiftItem createFromParcel(Parcel paramParcel)
  {
    GiftItem localGiftItem = new GiftItem();
    // The order is long itemId, three strings, then int itemType; the writing side must match it
    // exactly, because Parcel values are positional.
    localGiftItem.itemId = paramParcel.readLong();
    localGiftItem.name = paramParcel.readString();
    localGiftItem.remark = paramParcel.readString();
    localGiftItem.picUrl = paramParcel.readString();
    localGiftItem.itemType = paramParcel.readInt();
    return localGiftItem;
  }

  @Override
  public GiftItem[] newArray(int paramInt)
  {
    return new GiftItem[paramInt];
  }
}
