/*
 * Holds one picture of an album or upload, with its URLs at several sizes, and carries it through
 * a Parcel. writeFields and readFields share one fixed field order, which PictureInfo also repeats
 * inline for its items. CREATOR builds a blank item and calls readFields to fill it.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class PictureItem implements Parcelable {
	public String id;

	public String name;

	public String caption;

	/**
	 * Every PictureUrl field starts non-null because readFields fills them in place rather than
	 * creating new ones.
	 */
	public PictureUrl thumbUrl = new PictureUrl();

	public PictureUrl middleUrl = new PictureUrl();

	public PictureUrl bigUrl = new PictureUrl();

	public PictureUrl hdUrl = new PictureUrl();

	public PictureUrl originUrl = new PictureUrl();

	public String description = "";

	public String shareText = "";

	public boolean isSelected;

	public int index;

	public int type;

	/**
	 * Never written to the parcel, so it comes back null after parcelling.
	 */
	public HashMap extras;

	/** The key an upload's result is matched by, and the local file a picture was made from; not parceled. */
	public String clientKey;

	public String localPath;

	/** The album and upload fields that the picture viewer and the album service carry. */
	public String picId = "";

	public int sourceType;

	public String picPath = "";

	public String picUrlKey = "";

	public int uploadState;

	public PictureUrl smallUrl = new PictureUrl();

	public Map<Integer, String> extraInfo = new HashMap<Integer, String>();

	public String remark = "";

	public boolean isOriginal;

	public int picWidth;

	public int picHeight;

	public int picStatus;

	public int picFlag;

	public final void writeFields(Parcel out) {
		out.writeString(id);
		out.writeString(name);
		out.writeString(caption);
		thumbUrl.writeFields(out);
		middleUrl.writeFields(out);
		bigUrl.writeFields(out);
		hdUrl.writeFields(out);
		originUrl.writeFields(out);
		out.writeString(description);
		out.writeString(shareText);
		out.writeInt(isSelected ? 1 : 0);
		out.writeInt(index);
		out.writeInt(type);
		out.writeString(picId);
		out.writeInt(sourceType);
		out.writeString(picPath);
		out.writeString(picUrlKey);
		out.writeInt(uploadState);
		smallUrl.writeFields(out);
		// writeMap pairs with readHashMap in readFields. The map comes back as a new HashMap, so
		// extraInfo is replaced, not merged.
		out.writeMap(extraInfo);
		out.writeString(remark);
		out.writeInt(isOriginal ? 1 : 0);
		out.writeInt(picWidth);
		out.writeInt(picHeight);
		out.writeInt(picStatus);
		out.writeInt(picFlag);
	}

	public final void readFields(Parcel in) {
		id = in.readString();
		name = in.readString();
		caption = in.readString();
		thumbUrl.readFields(in);
		middleUrl.readFields(in);
		bigUrl.readFields(in);
		hdUrl.readFields(in);
		originUrl.readFields(in);
		description = in.readString();
		shareText = in.readString();
		// isSelected needs exactly 1, while isOriginal below accepts any nonzero value.
		// writeFields only ever writes 1 or 0 for both.
		isSelected = in.readInt() == 1;
		index = in.readInt();
		type = in.readInt();
		picId = in.readString();
		sourceType = in.readInt();
		picPath = in.readString();
		picUrlKey = in.readString();
		uploadState = in.readInt();
		smallUrl.readFields(in);
		extraInfo = in.readHashMap(getClass().getClassLoader());
		remark = in.readString();
		isOriginal = in.readInt() != 0;
		picWidth = in.readInt();
		picHeight = in.readInt();
		picStatus = in.readInt();
		picFlag = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		writeFields(dest);
	}

	public static final Parcelable.Creator<PictureItem> CREATOR = new Parcelable.Creator<PictureItem>() {
		@Override
		public PictureItem createFromParcel(Parcel in) {
			// The blank item's parcelled fields are all overwritten by readFields.
			PictureItem item = new PictureItem();
			item.readFields(in);
			return item;
		}

		@Override
		public PictureItem[] newArray(int size) {
			return new PictureItem[size];
		}
	};
}
