/*
 * Keeps one account's gift types and gift items in two database-backed caches, one per table,
 * opened through the shared DB cache service for the current uin. getInstance and setUin both
 * reopen any cache handle that is null or closed, under a private lock, and setUin drops both
 * handles first so they reopen for the new account. Saving is done per tag: saveTypes writes each
 * kept type's gifts through saveGifts and then replaces the type rows for that tag. Loading sets a
 * selection on a cache and then walks getCount and getData, and loadTypes calls loadGifts once per
 * type.
 */
package com.syteria.business.gift;

import android.util.Log;

import com.syteria.component.cache.CacheManager;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.model.gift.GiftItem;
import com.syteria.model.gift.GiftItemCacheData;
import com.syteria.model.gift.GiftItemType;
import com.syteria.model.gift.GiftItemTypeCacheData;

import java.util.ArrayList;
import java.util.List;

import unnamed.GiftTypeAsyncTask;

public class QzoneGiftCacheManager {
	
	private static final String TABLE_GIFT_COMMON_TYPE = "common_type";
	private static final String TABLE_GIFT_COMMON_LIST = "common_list";
	
	/**
	 * Holds GiftItemTypeCacheData rows from the common_type table, while listCache holds
	 * GiftItemCacheData rows from common_list.
	 */
	private DbCacheManager typeCache;
	private DbCacheManager listCache;
	
	private static final String TAG = QzoneGiftCacheManager.class.getSimpleName();
	
	/**
	 * Account id given to the cache service; both caches are opened for this value.
	 */
	private long uin;
	
	/**
	 * Held only by reloadCaches, so the public load methods called on their own take no lock.
	 */
	private Object lock = new Object(); 
	
	private static QzoneGiftCacheManager cacheManager;
	
	private QzoneGiftCacheManager() {
	}
	
	/**
	 * Creates the instance once with double-checked locking, then reopens closed caches on every
	 * call, so a handle closed elsewhere is usable again.
	 */
	public static QzoneGiftCacheManager getInstance() {
		if(cacheManager == null){
			synchronized (QzoneGiftCacheManager.class) {
				if(cacheManager == null){
					cacheManager = new QzoneGiftCacheManager();
				}
			}
		}
		cacheManager.reloadCaches();
		return cacheManager;	
	}
	
	public void setUin(long uin) {
		this.uin = uin;
		// Nulling both handles makes the load methods open new ones for the new uin, because they
		// only reopen a handle that is null or closed.
		this.listCache = null;	
		this.typeCache = null;
		reloadCaches();
	}
	
	private void reloadCaches() {
		synchronized (lock) {
			loadTypeCache();
			loadListCache();
		}
	}
	
	public void loadTypeCache(){
		if(null == typeCache || typeCache.isClosed()){
			typeCache = CacheManager.getDbCacheService().getCacheManager(GiftItemTypeCacheData.class, uin, TABLE_GIFT_COMMON_TYPE
					);
		}
	}
	
	public void loadListCache(){
		if(null == listCache || listCache.isClosed()){
			listCache = CacheManager.getDbCacheService().getCacheManager(GiftItemCacheData.class, uin, TABLE_GIFT_COMMON_LIST);
		}
	}

	/**
	 * Keeps only types whose typeId is 570 and saves each one's gifts before its row. It then
	 * deletes every type row matching the tag and writes the new list. LIKE treats the underscore
	 * as any one character, so with tag 7 the pattern '%_7' matches any id of two or more
	 * characters ending in 7.
	 */
	public void saveTypes(int pageNum, ArrayList<GiftItemType> types, int tag){
		if(types == null)
			return;
		
		ArrayList<GiftItemTypeCacheData> typeCacheDataList = new ArrayList<GiftItemTypeCacheData>();
		for(int i = 0; i < types.size(); i++){
			GiftItemType type = types.get(i);
			if(type.typeId == 570){
				saveGifts(type.giftList, pageNum, type.typeId, tag);
				GiftItemTypeCacheData typeCacheData = type.toCacheData(tag);
				typeCacheData.pageNum = pageNum;
				typeCacheDataList.add(typeCacheData);
			}
		}
		typeCache.delete("id like '%_" + tag + "'");
		typeCache.saveData(typeCacheDataList, 1);
	}
	
	/**
	 * Tags each item, stamps it with the type id as a string and with the page, then deletes that
	 * tag's rows for this type_id before saving, so repeated saves replace rows instead of adding
	 * to them.
	 */
	public void saveGifts(List<GiftItem> items, int pageNum, long type, int tag){
		if(items == null)
			return;
		
		ArrayList<GiftItemCacheData> cacheList = new ArrayList<GiftItemCacheData>();
		for (GiftItem giftItem : items) {
			GiftItemCacheData cacheData = giftItem.toCacheData(tag);
			cacheData.typeId = String.valueOf(type);
			if(cacheData.typeId.equalsIgnoreCase("570")){
				Log.d("GiftCacheManager", "name=" + giftItem.name + ",id=" + giftItem.itemId);
			}
			cacheData.pageNum = pageNum;
			cacheList.add(cacheData);
		}
		listCache.delete("id like '%_" + tag + "' AND type_id == " + type);
		listCache.saveData(cacheList, 1);
	}
	
	/**
	 * A pageNum of -1 drops the page filter. Page 2 with tag 7 gives "pagenum == 2 AND id LIKE
	 * '%_7'".
	 */
	public ArrayList<GiftItemType> loadTypes(int pageNum, int tag){
		ArrayList<GiftItemType> types = new ArrayList<GiftItemType>();
		StringBuffer where = new StringBuffer();
		if(pageNum != -1){
			where.append("pagenum").append(" == ").append(pageNum);
			where.append(" AND ");
		}
		where.append("id").append(" LIKE '%_").append(tag).append("'");
		typeCache.setSelection(where.toString());
		
		// loadGifts changes only listCache's selection, so typeCache keeps this selection for the
		// whole loop.
		for(int i = 0; i < typeCache.getCount(); i++){
			GiftItemTypeCacheData cacheData = (GiftItemTypeCacheData) typeCache.getData(i);
			GiftItemType type = new GiftItemType(cacheData);
			type.giftList = loadGifts(pageNum, type.typeId, type.category, tag);
			types.add(type);
		}
		return types;
	}
	
	public ArrayList<GiftItem> loadGifts(int pageNum, int typeIdToLoadGift, int category, int tag){
		ArrayList<GiftItem> params = new ArrayList<GiftItem>();
		StringBuffer where = new StringBuffer();
		if(pageNum != -1){
			where.append("pagenum").append(" == ").append(pageNum);
			where.append(" AND ");
		}
		// Category 0 selects by type id; any other value selects by category. For example, page
		// -1, category 3 and tag 7 give "category == 3 AND id LIKE '%_7'".
		if(category == 0){
			where.append("type_id").append(" == ").append(typeIdToLoadGift);
		}else{
			where.append("category").append(" == ").append(category);
		}
		where.append(" AND ");
		where.append("id").append(" LIKE '%_").append(tag).append("'");
		listCache.setSelection(where.toString());
		for(int i = 0; i < listCache.getCount(); i++){
			GiftItemCacheData cacheData = (GiftItemCacheData) listCache.getData(i);
			params.add(new GiftItem(cacheData));
		}
		return params;
	}
	
	public int countTypes(int tag){
		StringBuffer where = new StringBuffer();
		where.append("id").append(" LIKE '%_").append(tag).append("'");
		// The selection stays on typeCache afterwards and applies to later getCount and getData
		// calls until another setSelection.
		typeCache.setSelection(where.toString());
		return typeCache.getCount();
	}
	
	public void fetchTypesAsync(int typeIdToLoadGift, int tag, Callback callback){
		new GiftTypeAsyncTask(this, typeIdToLoadGift, callback).execute();
	}
	
	/**
	 * The result is passed as a plain Object, so receivers cast it to the type they expect.
	 */
	public interface Callback {
		public void onResult(Object result);
	}
}
