package com.syteria.model.gift;

import NS_MOBILE_TEMPLATE_GIFT.template_gift_item;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.GiftItemCreator;

/**
 * One gift as the gift lists show it. It is parcelled in GiftItemCreator's order and is stored in
 * the gift cache as a GiftItemCacheData whose id ends in "_" and the cache tag.
 */
public class GiftItem implements Parcelable {

	public static final Parcelable.Creator<GiftItem> CREATOR = new GiftItemCreator();

	public long itemId;
	public String name;
	public String remark;
	public String picUrl;
	public int itemType;
	public int category;

	public GiftItem() {
	}

	public GiftItem(template_gift_item item) {
		itemId = item.gift_id;
		name = item.name;
		remark = item.remark;
		picUrl = item.pic_url;
		itemType = item.type;
	}

	/** Reads back a cached row; the id is the gift id followed by "_" and the tag. */
	public GiftItem(GiftItemCacheData data) {
		itemId = cachedId(data.id);
		name = data.name;
		remark = data.remark;
		picUrl = data.picUrl;
		itemType = data.type;
		category = data.category;
	}

	/** The number before the last "_" of a cached row's id (the tag follows it); 0 when there is none. */
	static long cachedId(String id) {
		int cut = id == null ? -1 : id.lastIndexOf('_');
		try {
			return Long.parseLong(cut < 0 ? id : id.substring(0, cut));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public GiftItemCacheData toCacheData(int tag) {
		GiftItemCacheData data = new GiftItemCacheData();
		data.id = itemId + "_" + tag;
		data.name = name;
		data.remark = remark;
		data.picUrl = picUrl;
		data.type = itemType;
		data.category = category;
		return data;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(itemId);
		dest.writeString(name);
		dest.writeString(remark);
		dest.writeString(picUrl);
		dest.writeInt(itemType);
	}
}
