package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.biz.pubaccount.readinjoy.weishi.PageState;

/** Rebuilds a WeiShi page's saved state from its parcel. */
public class PageStateCreator implements Parcelable.Creator<PageState> {
	@Override
	public PageState createFromParcel(Parcel source) {
		return new PageState(source);
	}

	@Override
	public PageState[] newArray(int size) {
		return new PageState[size];
	}
}
