package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.preview.PictureViewerData;

/** Reads a PictureViewerData back in the order PictureViewerData.writeToParcel wrote it. */
public final class PictureViewerDataCreator implements Parcelable.Creator<PictureViewerData>
{
  @Override
  public PictureViewerData createFromParcel(Parcel paramParcel)
  {
    PictureViewerData localData = new PictureViewerData();
    localData.title = paramParcel.readString();
    localData.url = paramParcel.readString();
    localData.thumbUrl = paramParcel.readString();
    localData.width = paramParcel.readInt();
    localData.height = paramParcel.readInt();
    localData.sourceType = paramParcel.readInt();
    localData.index = paramParcel.readInt();
    localData.flags = paramParcel.readInt();
    localData.extra = paramParcel.readString();
    localData.description = paramParcel.readString();
    return localData;
  }

  @Override
  public PictureViewerData[] newArray(int paramInt)
  {
    return new PictureViewerData[paramInt];
  }
}
