/*
 * Reads a CellLeftThumb from a Parcel: its type, title strings, index, extra text, a nested
 * picture, a jump URL, and two int flags for visibility and selection.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.CellLeftThumb;
import com.syteria.business.datamodel.PictureItem;

public final class CellLeftThumbCreator
  implements Parcelable.Creator<CellLeftThumb>
{
  @Override
  public CellLeftThumb createFromParcel(Parcel source)
  {
    CellLeftThumb thumb = new CellLeftThumb();
    thumb.thumbType = source.readInt();
    thumb.title = source.readString();
    thumb.subTitle = source.readString();
    thumb.desc = source.readString();
    thumb.thumbIndex = source.readInt();
    thumb.extra = source.readString();
    thumb.picture = ((PictureItem)source.readParcelable(getClass().getClassLoader()));
    thumb.jumpUrl = source.readString();
    // Booleans are stored as ints, and only 1 reads as true.
    boolean bool = source.readInt() == 1;
    // The loop bodies return on their first pass, so each flag keeps the value just read and the
    // update clauses never run.
    for (;; bool = false)
    {
      thumb.isVisible = bool;
      bool = source.readInt() == 1;
      for (;; bool = false)
      {
        thumb.isSelected = bool;
        return thumb;
      }
    }
  }
  
  @Override
  public CellLeftThumb[] newArray(int size)
  {
    return null;
  }
}
