/*
 * Rebuilds a VideoInfo from a Parcel by reading its fields in a fixed sequence; a mismatch with
 * the writer's order would shift every later value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.VideoInfo;

// Reads: videoId, title, then five PictureUrl parcelables, then duration (int).
public final class VideoInfoCreator implements Parcelable.Creator<VideoInfo> {

	@Override
	public VideoInfo createFromParcel(Parcel source) {
		VideoInfo info = new VideoInfo();
		
		info.videoId = source.readString();
		info.title = source.readString();
		// Each URL is read with this creator's class loader so the parcelled type's own creator
		// can be found; a slot written as null reads back as null.
		info.coverUrl = source.readParcelable(getClass().getClassLoader());
		info.thumbUrl = source.readParcelable(getClass().getClassLoader());
		info.previewUrl = source.readParcelable(getClass().getClassLoader());
		info.posterUrl = source.readParcelable(getClass().getClassLoader());
		info.stillUrl = source.readParcelable(getClass().getClassLoader());
		info.duration = source.readInt();

		return info; 
	}

	@Override
	public VideoInfo[] newArray(int size) {
		return new VideoInfo[size];
	}

}
