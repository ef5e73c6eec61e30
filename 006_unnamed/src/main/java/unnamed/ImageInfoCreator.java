/*
 * Parcelable creator for ImageInfo. Reading is left to an ImageInfo constructor that takes the
 * Parcel and a null second argument.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.util.image.ImageInfo;

public final class ImageInfoCreator
	implements Parcelable.Creator<ImageInfo>
{
	@Override
	public ImageInfo createFromParcel(Parcel paramParcel)
	{
		return new ImageInfo(paramParcel, null);
	}
	
	@Override
	public ImageInfo[] newArray(int paramInt)
	{
		return new ImageInfo[paramInt];
	}
}
