package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CellLeftThumb;
import com.syteria.business.datamodel.PictureItem;

public final class CellLeftThumbCreator
  implements Parcelable.Creator<CellLeftThumb>
{
  /**
   * Reads the thumb fields in a fixed order that ends with two ints for isVisible and isSelected.
   * Both ints are always consumed, which keeps the parcel position aligned.
   */
  @Override
  public CellLeftThumb createFromParcel(Parcel paramParcel)
  {
    CellLeftThumb localCellLeftThumb = new CellLeftThumb();
    localCellLeftThumb.thumbType = paramParcel.readInt();
    localCellLeftThumb.title = paramParcel.readString();
    localCellLeftThumb.subTitle = paramParcel.readString();
    localCellLeftThumb.desc = paramParcel.readString();
    localCellLeftThumb.thumbIndex = paramParcel.readInt();
    localCellLeftThumb.extra = paramParcel.readString();
    // picture is a nested parcelable read between extra and jumpUrl. It may be null.
    localCellLeftThumb.picture = ((PictureItem)paramParcel.readParcelable(getClass().getClassLoader()));
    localCellLeftThumb.jumpUrl = paramParcel.readString();
    boolean bool = paramParcel.readInt() == 1;
    for (;; bool = false)
    {
      localCellLeftThumb.isVisible = bool;
      bool = paramParcel.readInt() == 1;
      for (;; bool = false)
      {
        localCellLeftThumb.isSelected = bool;
        return localCellLeftThumb;
      }
    }
  }
  
  @Override
  public CellLeftThumb[] newArray(int paramInt)
  {
    return null;
  }
}
