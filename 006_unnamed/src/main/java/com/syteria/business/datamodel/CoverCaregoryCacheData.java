/*
 * Cached cover category, built from a server CoverCate response and stored as one database row.
 * createFromResponse copies the category fields and deep-copies each CoverItem, with its URL list
 * and package infos, into the Parcelable item cache types. writeTo then puts the scalar fields
 * into named columns and marshals the whole item list into a single BLOB column. Each column-name
 * constant pairs with a TYPE_ constant giving its SQL type, and DB_CREATOR is the factory handed
 * to the cache database layer.
 */
package com.syteria.business.datamodel;

import NS_MOBILE_COVER_DATE.CoverPackageInfo;

import NS_MOBILE_MAIN_PAGE.CoverCate;
import NS_MOBILE_MAIN_PAGE.CoverItem;

import android.content.ContentValues;
import android.os.Parcel;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;

import java.util.ArrayList;

import unnamed.CoverCaregoryCacheDataCreator;

public class CoverCaregoryCacheData extends DbCacheData {
	public String categoryName = "";
	public int showCount = 0;
	public String attachInfo;
	public ArrayList<CoverCaregoryCacheData$CoverItemCache> coverItems = null;
	public boolean hasMore;
	public int totalCount;
	public String categoryType;

	/**
	 * Returns null for a null response. coverItems stays null when the response has no item list,
	 * but an empty response list yields an empty, non-null coverItems.
	 */
	public static CoverCaregoryCacheData createFromResponse(CoverCate cover) {
		if (cover == null)
			return null;
		CoverCaregoryCacheData cacheData = new CoverCaregoryCacheData();
		cacheData.categoryName = cover.categrayName;
		cacheData.showCount = cover.showCount;
		cacheData.attachInfo = cover.attachInfo;
		// iHasMore is an int flag, and only the value 1 gives true; 0, 2 or -1 all give false.
		cacheData.hasMore = (cover.iHasMore == 1);
		cacheData.totalCount = cover.totalCount;
		cacheData.categoryType = cover.categoryType;
		if(cover.coverItems!=null)
		{
			cacheData.coverItems = new ArrayList<CoverCaregoryCacheData$CoverItemCache>();
			for(CoverItem item:cover.coverItems)
			{
				CoverCaregoryCacheData$CoverItemCache itemCache = new CoverCaregoryCacheData$CoverItemCache();
				itemCache.coverKey = item.coverkey;
				itemCache.initIndex= item.initIndex;
				itemCache.vip = item.isVip;
				itemCache.type = item.type;
				itemCache.url = item.url;
				itemCache.desc = item.desc;
				// Copies the URLs rather than sharing the response list; when item.urls is null
				// the item keeps its default empty list.
				if(item.urls!=null)
				{
					itemCache.urls =new  ArrayList<String>();
					itemCache.urls.addAll(item.urls);
				}
				if(item.Packages!=null)
				{
					// packages is only created when the response has packages, so it stays null
					// otherwise.
					itemCache.packages = new ArrayList<CoverCacheData$PackageInfo>();
					for(CoverPackageInfo info:item.Packages)
					{
						CoverCacheData$PackageInfo packageInfo = new CoverCacheData$PackageInfo();
						packageInfo.md5 = info.md5;
						packageInfo.packageUrl = info.PackageUrl;
						packageInfo.prePic = info.prePic;
						packageInfo.weather = info.weather;
						itemCache.packages.add(packageInfo);
					}
				}
				
				cacheData.coverItems.add(itemCache);
			}
		}
		return cacheData;
	}

	public static final int VERSION = 2;
	public static final String NAME = "name";
	public static final String TYPE_NAME = "TEXT";

	public static final String SHOW_COUNT = "show_count";
	public static final String TYPE_SHOW_COUNT = "INTEGER";

	public static final String ATTACHINFO = "attachInfo";
	public static final String TYPE_ATTACHINFO = "TEXT";

	public static final String ITEMS = "ITEMS";
	public static final String TYPE_ITEMS = "BLOB";
	
	public static final String IHASMORE = "ihasmore";
	public static final String TYPE_IHASMORE = "INTEGER";
	
	public static final String TOTALCOUNT = "totalCount";
	public static final String TYPE_TOTALCOUNT = "INTEGER";
	
	public static final String CATEGORYTYPE = "categoryType";
	public static final String TYPE_CATEGORYTYPE = "TEXT";

	public static final DbCacheData$DbCreator<CoverCaregoryCacheData> DB_CREATOR = new CoverCaregoryCacheDataCreator();

	@Override
	public void writeTo(ContentValues values) {
		values.put(NAME, categoryName);
		values.put(SHOW_COUNT, showCount);
		values.put(ATTACHINFO, attachInfo);
		// The boolean goes into the INTEGER column as 1 or 0.
		values.put(IHASMORE, hasMore?1:0);
		values.put(TOTALCOUNT, totalCount);
		values.put(CATEGORYTYPE, categoryType);
		// The item list is marshalled into a byte array. A null coverItems is still written by
		// writeList as a null marker, so the ITEMS column gets bytes either way.
		Parcel parcel = Parcel.obtain();
		parcel.setDataPosition(0);
		parcel.writeList(coverItems);
		byte[] bytes = parcel.marshall();
		// Recycled only after marshall has copied the contents out, returning the parcel to the
		// pool.
		parcel.recycle();
		values.put(ITEMS, bytes);
	}
}
