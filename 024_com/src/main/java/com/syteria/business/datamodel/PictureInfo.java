/*
 * Carries one uploaded picture, with its list of PictureItem entries, through a Parcel.
 * writeFields and readFields walk the same fixed order, and each item's fields are written inline
 * in the order PictureItem.writeFields uses. A change to that order must therefore be made in all
 * three places. The item count goes before the items so the reader knows how many to rebuild, and
 * writeToParcel just delegates to writeFields.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PictureInfoCreator;

public class PictureInfo implements Parcelable {
	public String picId;

	public String picUrl;

	public int width;

	public int height;

	public long fileSize;

	public boolean isOriginal;

	public PictureItem[] items;

	public long uploadTime;

	public final void writeFields(Parcel out) {
		// A null parcel writes nothing.
		if (out == null) {
			return;
		}
		out.writeString(picId);
		out.writeString(picUrl);
		out.writeInt(width);
		out.writeInt(height);
		out.writeLong(fileSize);
		out.writeInt(isOriginal ? 1 : 0);

		// A null array and an empty one both write a count of 0.
		out.writeInt(items == null ? 0 : items.length);
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				PictureItem picItem = items[i];
				out.writeString(picItem.id);
				out.writeString(picItem.name);
				out.writeString(picItem.caption);
				picItem.thumbUrl.writeFields(out);
				picItem.middleUrl.writeFields(out);
				picItem.bigUrl.writeFields(out);
				picItem.hdUrl.writeFields(out);
				picItem.originUrl.writeFields(out);
				out.writeString(picItem.description);
				out.writeString(picItem.shareText);
				out.writeInt(picItem.isSelected ? 1 : 0);
				out.writeInt(picItem.index);
				out.writeInt(picItem.type);
				out.writeString(picItem.picId);
				out.writeInt(picItem.sourceType);
				out.writeString(picItem.picPath);
				out.writeString(picItem.picUrlKey);
				out.writeInt(picItem.uploadState);
				picItem.smallUrl.writeFields(out);
				out.writeMap(picItem.extraInfo);
				out.writeString(picItem.remark);
				out.writeInt(picItem.isOriginal ? 1 : 0);
				out.writeInt(picItem.picWidth);
				out.writeInt(picItem.picHeight);
				out.writeInt(picItem.picStatus);
				out.writeInt(picItem.picFlag);
			}
		}
		out.writeLong(uploadTime);
	}

	public final void readFields(Parcel in) {
		picId = in.readString();
		picUrl = in.readString();
		width = in.readInt();
		height = in.readInt();
		fileSize = in.readLong();
		isOriginal = in.readInt() == 1;
		int length = in.readInt();
		// A count of 0 leaves items untouched. A PictureInfo written with an empty array therefore
		// reads back with items still null on a fresh object.
		if (length > 0) {
			items = new PictureItem[length];
			for (int i = 0; i < items.length; i++) {
				// Each item is created fresh. Its PictureUrl fields are already built by
				// PictureItem's field initializers, so their readFields calls fill them in place.
				items[i] = new PictureItem();
				PictureItem picItem = items[i];
				picItem.id = in.readString();
				picItem.name = in.readString();
				picItem.caption = in.readString();
				picItem.thumbUrl.readFields(in);
				picItem.middleUrl.readFields(in);
				picItem.bigUrl.readFields(in);
				picItem.hdUrl.readFields(in);
				picItem.originUrl.readFields(in);
				picItem.description = in.readString();
				picItem.shareText = in.readString();
				picItem.isSelected = in.readInt() == 1;
				picItem.index = in.readInt();
				picItem.type = in.readInt();
				picItem.picId = in.readString();
				picItem.sourceType = in.readInt();
				picItem.picPath = in.readString();
				picItem.picUrlKey = in.readString();
				picItem.uploadState = in.readInt();
				picItem.smallUrl.readFields(in);
				// The map is read with PictureItem's class loader, which is used to resolve the
				// classes of its values.
				picItem.extraInfo = in.readHashMap(picItem.getClass().getClassLoader());
				picItem.remark = in.readString();
				picItem.isOriginal = in.readInt() != 0;
				picItem.picWidth = in.readInt();
				picItem.picHeight = in.readInt();
				picItem.picStatus = in.readInt();
				picItem.picFlag = in.readInt();
			}
		}
		// uploadTime comes last, after all items, matching writeFields.
		uploadTime = in.readLong();
	}

	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		writeFields(dest);
	}

	public static final Parcelable.Creator CREATOR = new PictureInfoCreator();
}
