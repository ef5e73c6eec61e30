package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.PictureInfo;

/** Reads a PictureInfo back in the order PictureInfo.writeFields wrote it. */
public final class PictureInfoCreator implements Parcelable.Creator<PictureInfo>
{
  @Override
  public PictureInfo createFromParcel(Parcel paramParcel)
  {
    PictureInfo localPictureInfo = new PictureInfo();
    localPictureInfo.readFields(paramParcel);
    return localPictureInfo;
  }

  @Override
  public PictureInfo[] newArray(int paramInt)
  {
    return new PictureInfo[paramInt];
  }
}
