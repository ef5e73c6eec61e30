/*
 * Rebuilds an ImageInfo from a Parcel by reading its fields in a fixed order, each boolean stored
 * as an int. The read order must match the order in which the fields were written, field for
 * field, or every later value is misread.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.activity.photo.ImageInfo;

public final class ImageInfoParcelCreator
  implements Parcelable.Creator<ImageInfo>
{
  @Override
  public ImageInfo createFromParcel(Parcel source)
  {
    ImageInfo info = new ImageInfo();
    boolean bool2 = true;
    boolean bool1;
    // Booleans decode as nonzero means true, so a stored 2 reads as true just like 1.
    if (source.readInt() != 0) {
      bool1 = true;
    } else {
      bool1 = false;
    }
    info.isSelected = bool1;
    if (source.readInt() != 0) {
      bool1 = true;
    } else {
      bool1 = false;
    }
    info.isChecked = bool1;
    info.localPath = source.readString();
    if (source.readInt() != 0) {
      bool1 = true;
    } else {
      bool1 = false;
    }
    info.isRaw = bool1;
    if (source.readInt() != 0) {
      bool1 = true;
    } else {
      bool1 = false;
    }
    info.isSent = bool1;
    info.thumbPath = source.readString();
    info.md5 = source.readString();
    info.type = source.readInt();
    if (source.readInt() != 0) {
      bool1 = true;
    } else {
      bool1 = false;
    }
    info.isGif = bool1;
    info.uuid = source.readString();
    info.fileSize = source.readLong();
    info.senderUin = source.readString();
    info.width = source.readInt();
    info.height = source.readInt();
    if (source.readInt() != 0) {
      bool1 = true;
    } else {
      bool1 = false;
    }
    info.isLocal = bool1;
    info.time = source.readLong();
    if (source.readInt() != 0) {
      bool1 = true;
    } else {
      bool1 = false;
    }
    info.isUploaded = bool1;
    // bool2 is always true here, so isDownloaded is true unless the stored int is 0.
    bool1 = bool2;
    if (source.readInt() == 0) {
      bool1 = false;
    }
    info.isDownloaded = bool1;
    info.url = source.readString();
    info.msgId = source.readLong();
    info.fileName = source.readString();
    info.msgSeq = source.readLong();
    info.description = source.readString();
    // Two consecutive ints are read into orientation, so the field keeps the second while the
    // first only advances the parcel.
    info.orientation = source.readInt();
    info.orientation = source.readInt();
    info.sourceType = source.readInt();
    // Unlike the other flags, isFlash is true only for a stored 1; any other nonzero value gives
    // false.
    info.isFlash = (source.readInt() == 1);
    info.extra = source.readString();
    return info;
  }
  
  @Override
  public ImageInfo[] newArray(int size)
  {
    return new ImageInfo[size];
  }
}
