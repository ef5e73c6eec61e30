package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.AudioInfo;

public final class AudioInfoCreator implements Parcelable.Creator<AudioInfo>
{
	@Override
	public AudioInfo[] newArray(int size)
	{
		// A negative size returns null instead of throwing.
		return size < 0 ? null : new AudioInfo[size]; 
	}
	
	@Override
	public AudioInfo createFromParcel(Parcel parcel)
	{
		// The fields are read as path, duration, title. The writer must use the same order and
		// types.
		AudioInfo audio = new AudioInfo();
		audio.path = parcel.readString();
		audio.duration = parcel.readInt();
		audio.title = parcel.readString();
		return audio;
	}
}
