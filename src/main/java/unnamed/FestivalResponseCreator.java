package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.FestivalResponse;


/** Reads a FestivalResponse back in the order its writeToParcel writes. */
public final class FestivalResponseCreator implements Parcelable.Creator<FestivalResponse> {
    @Override
    public FestivalResponse createFromParcel(Parcel in) {
        FestivalResponse response = new FestivalResponse();
        response.playFlag = in.readInt();
        response.playUrls = in.readArrayList(FestivalResponseCreator.class.getClassLoader());
        response.playTime = in.readLong();
        response.interval = in.readLong();
        response.startTime = in.readLong();
        response.endTime = in.readLong();
        response.attachInfo = in.readString();
        return response;
    }

    @Override
    public FestivalResponse[] newArray(int size) {
        return new FestivalResponse[size];
    }
}
