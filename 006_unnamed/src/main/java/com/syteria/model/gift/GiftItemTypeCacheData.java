/*
 * GiftItemType.toCacheData fills id, name, total and category; pageNum is not set there and stays
 * 0.
 */
package com.syteria.model.gift;

import android.content.ContentValues;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;

import unnamed.GiftItemTypeCacheDataCreator;

/**
 * A row of the gift-type cache, in the columns GiftItemTypeCacheDataCreator declares.
 */
public class GiftItemTypeCacheData extends DbCacheData {

	public static final DbCacheData$DbCreator<GiftItemTypeCacheData> DB_CREATOR = new GiftItemTypeCacheDataCreator();

	/**
	 * The type id, "_" and the cache tag: type 5 under tag 2 is "5_2", and GiftItem.cachedId reads
	 * the 5 back.
	 */
	public String id;
	public String name;
	public int total;
	public int category;
	public int pageNum;

	@Override
	public void writeTo(ContentValues values) {
		values.put("id", id);
		values.put("name", name);
		values.put("total", total);
		values.put("category", category);
		values.put("pagenum", pageNum);
	}
}
