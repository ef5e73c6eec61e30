/*
 * GiftItem.toCacheData fills id, name, remark, type, picUrl and category; typeId, pageNum and
 * giftType keep their defaults there.
 */
package com.syteria.model.gift;

import android.content.ContentValues;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;

import unnamed.GiftItemCacheDataCreator;

/**
 * A row of the gift-list cache, in the columns GiftItemCacheDataCreator declares.
 */
public class GiftItemCacheData extends DbCacheData {

	public static final DbCacheData$DbCreator<GiftItemCacheData> DB_CREATOR = new GiftItemCacheDataCreator();

	/**
	 * The gift id, "_" and the cache tag: gift 42 under tag 3 is "42_3".
	 */
	public String id;
	public String name;
	public String remark;
	public int type;
	public String picUrl;
	public String typeId;
	public int category;
	public int pageNum;
	public int giftType;

	/**
	 * Keys are column names, not field names: picUrl goes to pic_url and pageNum to pagenum.
	 */
	@Override
	public void writeTo(ContentValues values) {
		values.put("id", id);
		values.put("name", name);
		values.put("remark", remark);
		values.put("type", type);
		values.put("pic_url", picUrl);
		values.put("type_id", typeId);
		values.put("category", category);
		values.put("pagenum", pageNum);
		values.put("gift_type", giftType);
	}
}
