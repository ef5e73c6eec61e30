/*
 * Carries an interactive sticker's type, position, scale, offsets, rotation, texts and rects
 * across a Parcel. One constructor takes these fields from an InteractPasterData. writeToParcel
 * flattens them in a fixed order, and the Parcel constructor reads them back in that same order,
 * so the two must change together. Each array is written after its count, and a null or empty
 * array is written as count 0.
 */
package dov.com.qq.im.capture.paster;

import android.annotation.TargetApi;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.InteractPasterData;
import unnamed.InteractPasterParcelDataCreator;

/**
 * 包裹可互动贴纸数据的类
 */
public class InteractPasterParcelData implements Parcelable
{
  /**
   * Android looks up this static CREATOR field to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator<InteractPasterParcelData> CREATOR = new InteractPasterParcelDataCreator();
  public float offsetX;
  public float offsetY;
  public float rotation;
  /**
   * Both constructors overwrite this 1.0 default.
   */
  public float scale = 1.0F;
  public int type;
  public PointF position;
  public Rect[] rects;
  public String[] texts;

  public InteractPasterParcelData(InteractPasterData paramInteractPasterData)
  {
    this.type = paramInteractPasterData.type;
    // Plain assignment shares the same PointF and arrays with the source object instead of copying
    // them.
    this.position = paramInteractPasterData.position;
    this.scale = paramInteractPasterData.scale;
    this.offsetX = paramInteractPasterData.offsetX;
    this.offsetY = paramInteractPasterData.offsetY;
    this.rotation = paramInteractPasterData.rotation;
    this.texts = paramInteractPasterData.texts;
    this.rects = paramInteractPasterData.rects;
  }

  public InteractPasterParcelData(Parcel paramParcel)
  {
    this.type = paramParcel.readInt();
    this.position = ((PointF)paramParcel.readParcelable(PointF.class.getClassLoader()));
    this.scale = paramParcel.readFloat();
    this.offsetX = paramParcel.readFloat();
    this.offsetY = paramParcel.readFloat();
    this.rotation = paramParcel.readFloat();
    // A count of 0 leaves texts null, so an array that was empty when written comes back as null.
    // For example, two texts are read as count 2, and readStringArray then fills a new String[2].
    int i = paramParcel.readInt();
    if (i > 0)
    {
      this.texts = new String[i];
      paramParcel.readStringArray(this.texts);
    }
    i = paramParcel.readInt();
    if (i > 0)
    {
      this.rects = new Rect[i];
      paramParcel.readTypedArray(this.rects, Rect.CREATOR);
    }
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  @TargetApi(13)
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeInt(this.type);
    paramParcel.writeParcelable(this.position, 0);
    paramParcel.writeFloat(this.scale);
    paramParcel.writeFloat(this.offsetX);
    paramParcel.writeFloat(this.offsetY);
    paramParcel.writeFloat(this.rotation);
    // The count written here sizes the array that the Parcel constructor allocates before it
    // reads, so it must come before the array itself.
    if ((this.texts != null) && (this.texts.length != 0))
    {
      paramParcel.writeInt(this.texts.length);
      paramParcel.writeStringArray(this.texts);
    }
    else
    {
      paramParcel.writeInt(0);
    }
    if ((this.rects != null) && (this.rects.length != 0))
    {
      paramParcel.writeInt(this.rects.length);
      paramParcel.writeTypedArray(this.rects, 0);
    }
    else
    {
      paramParcel.writeInt(0);
    }
  }

}
