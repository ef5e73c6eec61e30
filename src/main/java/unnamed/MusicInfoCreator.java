package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.MusicInfo;
import com.syteria.business.datamodel.PictureUrl;

/** Reads a MusicInfo in the order MusicInfo.writeToParcel writes it. */
public final class MusicInfoCreator
  implements Parcelable.Creator<MusicInfo>
{
  @Override
  public MusicInfo createFromParcel(Parcel paramParcel)
  {
    MusicInfo localMusicInfo = new MusicInfo();
    localMusicInfo.title = paramParcel.readString();
    localMusicInfo.singer = paramParcel.readString();
    localMusicInfo.coverUrl = (PictureUrl)paramParcel.readParcelable(getClass().getClassLoader());
    localMusicInfo.duration = paramParcel.readInt();
    localMusicInfo.bitrate = paramParcel.readInt();
    localMusicInfo.playUrl = paramParcel.readString();
    localMusicInfo.format = paramParcel.readInt();
    return localMusicInfo;
  }

  @Override
  public MusicInfo[] newArray(int paramInt)
  {
    return new MusicInfo[paramInt];
  }
}
