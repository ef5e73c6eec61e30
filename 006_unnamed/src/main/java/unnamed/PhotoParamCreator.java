/*
 * Rebuilds a PhotoParam from a Parcel by reading its fields in a fixed order. That order must
 * match the writing side field for field, since a Parcel carries no field names.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.preview.model.PhotoParam;

public final class PhotoParamCreator implements Parcelable.Creator<PhotoParam>{

	@Override
	public PhotoParam[] newArray(int size) {
		return null;
	}

	@Override
	public PhotoParam createFromParcel(Parcel in) {
		PhotoParam pi = new PhotoParam();
		  pi.id = in.readLong();
		  pi.name = in.readString();
		  pi.startTime = in.readLong();
		  pi.endTime = in.readLong();
		  pi.url = in.readString();
		  pi.thumbUrl = in.readString();
		  pi.coverUrl = in.readString();
		  pi.localPath = in.readString();
		  pi.width = in.readInt();
		  pi.height = in.readInt();
		  pi.rotation = in.readInt();
		  pi.caption = in.readString();
		  // enabled is sent as an int and is true only for 1.
		  pi.enabled = in.readInt()==1?true:false;
		  pi.quality = in.readInt();
		  pi.orientation = in.readInt();
		  pi.tag1 = in.readString();
		  pi.tag2 = in.readString();
		  pi.tag3 = in.readString();
		  pi.tag4 = in.readString();
		  pi.tag5 = in.readString();
		  pi.count = in.readInt();
		  // The extras map is read last, with this creator's class loader, so that the classes of
		  // its values can be resolved.
		  pi.extras= in.readHashMap(getClass().getClassLoader());
		
		return pi;
	}
   
}
