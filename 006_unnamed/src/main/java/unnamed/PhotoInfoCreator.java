/*
 * Rebuilds a PhotoInfo from a Parcel by reading its fields one after another. The order and types
 * must match the writing side exactly, because a single mismatch shifts every later field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.preview.model.PhotoInfo;

public final class PhotoInfoCreator implements Parcelable.Creator<PhotoInfo>{

	@Override
	public PhotoInfo[] newArray(int size) {
		return new PhotoInfo[size];
	}

	@Override
	public PhotoInfo createFromParcel(Parcel in) {
		PhotoInfo pi = new PhotoInfo();
		pi.id = in.readString();
		pi.type = in.readInt();
		pi.fallbackUrl = in.readString();
		pi.thumbUrl = in.readString();
		pi.coverUrl = in.readString();
		pi.url = in.readString();
		pi.description = in.readString();
		pi.width = in.readInt();
		pi.height = in.readInt();
		// Booleans travel as ints, and only 1 reads as true.
		pi.original = in.readInt()==1?true:false;
		pi.title = in.readString();
		pi.author = in.readString();
		pi.album = in.readString();
		pi.extra = in.readString();
		// The extras map and the cut info are read with this creator's class loader so that the
		// classes they contain can be resolved.
		pi.extras= in.readHashMap(getClass().getClassLoader());
		pi.state = in.readInt();
		pi.progress = in.readInt();
		pi.sourceType = in.readInt();
		pi.cutInfo = in.readParcelable(getClass().getClassLoader());
		pi.enabled = in.readInt()==1?true:false;
		return pi;
	}
   
}
