/*
 * Rebuilds an ImageInfo from a Parcel by reading its fields in one fixed order. The writer must
 * write exactly the same sequence of int, String and long values, because parcel values carry no
 * names and one shifted read misreads every later field. Booleans travel as ints. newArray
 * supplies the typed arrays that parcelable arrays need.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.activity.photo.ImageInfo;

public final class ImageInfoParcelCreator
  implements Parcelable.Creator<ImageInfo>
{
  @Override
  public ImageInfo createFromParcel(Parcel paramParcel)
  {
    ImageInfo localImageInfo = new ImageInfo();
    // bool2 holds true as the starting value for isDownloaded further down.
    boolean bool2 = true;
    boolean bool1;
    // Any nonzero int reads as true, whether 1 or 2; only 0 reads as false. The same rule holds
    // for the other int-coded flags except isFlash.
    if (paramParcel.readInt() != 0) {
      bool1 = true;
    } else {
      bool1 = false;
    }
    localImageInfo.isSelected = bool1;
    if (paramParcel.readInt() != 0) {
      bool1 = true;
    } else {
      bool1 = false;
    }
    localImageInfo.isChecked = bool1;
    localImageInfo.localPath = paramParcel.readString();
    if (paramParcel.readInt() != 0) {
      bool1 = true;
    } else {
      bool1 = false;
    }
    localImageInfo.isRaw = bool1;
    if (paramParcel.readInt() != 0) {
      bool1 = true;
    } else {
      bool1 = false;
    }
    localImageInfo.isSent = bool1;
    localImageInfo.thumbPath = paramParcel.readString();
    localImageInfo.md5 = paramParcel.readString();
    localImageInfo.type = paramParcel.readInt();
    if (paramParcel.readInt() != 0) {
      bool1 = true;
    } else {
      bool1 = false;
    }
    localImageInfo.isGif = bool1;
    localImageInfo.uuid = paramParcel.readString();
    localImageInfo.fileSize = paramParcel.readLong();
    localImageInfo.senderUin = paramParcel.readString();
    localImageInfo.width = paramParcel.readInt();
    localImageInfo.height = paramParcel.readInt();
    if (paramParcel.readInt() != 0) {
      bool1 = true;
    } else {
      bool1 = false;
    }
    localImageInfo.isLocal = bool1;
    localImageInfo.time = paramParcel.readLong();
    if (paramParcel.readInt() != 0) {
      bool1 = true;
    } else {
      bool1 = false;
    }
    localImageInfo.isUploaded = bool1;
    // isDownloaded starts from bool2 (true) and is cleared only when the int is 0, which gives the
    // same nonzero-is-true rule.
    bool1 = bool2;
    if (paramParcel.readInt() == 0) {
      bool1 = false;
    }
    localImageInfo.isDownloaded = bool1;
    localImageInfo.url = paramParcel.readString();
    localImageInfo.msgId = paramParcel.readLong();
    localImageInfo.fileName = paramParcel.readString();
    localImageInfo.msgSeq = paramParcel.readLong();
    localImageInfo.description = paramParcel.readString();
    localImageInfo.orientation = paramParcel.readInt();
    // orientation is read twice, so the parcel holds two ints at this point and the second one is
    // kept. Dropping either read would shift sourceType, isFlash and extra.
    localImageInfo.orientation = paramParcel.readInt();
    localImageInfo.sourceType = paramParcel.readInt();
    // Unlike the other flags, isFlash is true only for exactly 1, so a stored 2 reads as false.
    localImageInfo.isFlash = (paramParcel.readInt() == 1);
    localImageInfo.extra = paramParcel.readString();
    return localImageInfo;
  }
  
  @Override
  public ImageInfo[] newArray(int paramInt)
  {
    // The elements of the new array start as null.
    return new ImageInfo[paramInt];
  }
}
