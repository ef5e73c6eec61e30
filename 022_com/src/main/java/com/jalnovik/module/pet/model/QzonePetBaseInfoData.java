/*
 * Holds one pet's basic data (poll frequency, owner uin, pet info, per-category event actions,
 * menu items and checksums), built from a server PetBasicRsp and cached as one database row that
 * stores the uin plus the whole object marshalled into a Parcel blob. createFrom turns a response
 * into an instance, or returns null when checksum 201 matches the cached copy held by
 * MyPetsDataManager. checkISUpdated compares the current instance with a freshly built one and
 * records each kind of change on the change state that MyPetsDataManager keeps for the new data.
 * writeTo and DB_CREATOR.createFromCursor are the two halves of the same Parcel round trip.
 */
package com.jalnovik.module.pet.model;

import MELRINOR.PetBasicRsp;
import MELRINOR.PetMenuItemInfo;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import com.syteria.component.util.QZLog;
import com.syteria.component.cache.calbevel.DbCacheData;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.jalnovik.module.pet.service.MyPetsDataManager;
import com.jalnovik.module.pet.service.PetRemoteServerManager;
import com.jalnovik.module.pet.utils.PetUtil;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class QzonePetBaseInfoData extends DbCacheData implements PetUtil.LuaInterFace, SmartParcelable {

	private static final String TAG = "QzonePetBaseInfoData";

	public static final String STORE_KEY = "QzonePetBaseInfoData";

	/**
	 * Schema version of the cache row; DB_CREATOR.version() returns the literal 5 rather than this
	 * constant, so both need to change together.
	 */
	static final int VERSION = 5;

	/**
	 * Describes the cache table as two columns, the owner uin as INTEGER and the parcelled object
	 * as BLOB, with no sort order.
	 */
	public static final IDBCacheDataWrapper.DbCreator<QzonePetBaseInfoData> DB_CREATOR = new IDBCacheDataWrapper.DbCreator<QzonePetBaseInfoData>() {

		public IDBCacheDataWrapper.Structure[] structure() {
			return new IDBCacheDataWrapper.Structure[] { new IDBCacheDataWrapper.Structure(Columns.PET_UIN, "INTEGER"), new IDBCacheDataWrapper.Structure(Columns.PET_DATA, "BLOB"), };
		}

		public String sortOrder() {
			return null;
		}

		// Rebuilds an instance from a row; a null blob yields null instead of an object, so
		// callers must handle a missing entry.
		public QzonePetBaseInfoData createFromCursor(Cursor cursor) {
			QzonePetBaseInfoData basedata = null;
			byte[] data = cursor.getBlob(cursor.getColumnIndex(Columns.PET_DATA));
			if (data != null) {
				long ownerUin = cursor.getLong(cursor.getColumnIndex(Columns.PET_UIN));
				QZLog.i(TAG, "Friend.createFromCursor encryptedData size, uin : " + data.length + ", " + ownerUin);
				Parcel parcel = Parcel.obtain();
				parcel.unmarshall(data, 0, data.length);
				// unmarshall leaves the read position at the end of the data, so it is reset to 0
				// before reading the object back.
				parcel.setDataPosition(0);
				basedata = (QzonePetBaseInfoData) ParcelableWrapper.createDataFromParcel(parcel);
				parcel.recycle();
				QZLog.i(TAG, "Friend.createFromCursor : " + basedata);
			}
			return basedata;
		}

		public int version() {
			return 5;
		}
	};

	/**
	 * Returns null when the response carries a non-empty checksum 201 that equals the cached one,
	 * telling the caller to keep its cached data; for example new "abc" against cached "abc" gives
	 * null, while no cached entry leaves oldinfo as "" and a new object is built.
	 * response.stPetInfo and response.mapCateActions are dereferenced without null checks.
	 */
	public static QzonePetBaseInfoData createFrom(PetBasicRsp response) {
		QZLog.d(TAG, "Pet iShowPet:" + response.stPetInfo.iShowPet);

		String checkinfo = "";
		if (null != response.mapCheckSum) {
			checkinfo = response.mapCheckSum.get(201);
		}
		
		if( !TextUtils.isEmpty(checkinfo) ){
			QzonePetBaseInfoData olddata = MyPetsDataManager.getInstance().getPetData(String.valueOf(response.lUin));
			String oldinfo = "";
			if( null != olddata ){
				if( null != olddata.mapCheckSum ){
					oldinfo = olddata.mapCheckSum.get(201);
				}
			}
			if( checkinfo.equals(oldinfo) ){
				QZLog.d(TAG,"PetBasicRsp is same, so use cache data");
				return null;
			}
		}
		QzonePetBaseInfoData data = new QzonePetBaseInfoData();
		// A negative frequency falls back to the default: -1 becomes POLL_FREQUENCY_DEFAULT, while
		// 0 is kept as 0.
		if (response.iFreq < 0)
			data.iFreq = PetRemoteServerManager.POLL_FREQUENCY_DEFAULT;
		else
			data.iFreq = response.iFreq;
		data.lUin = response.lUin;

		data.cellPetInfo = new CellPetInfo(response.stPetInfo, response.lUin);

		// Each category entry is wrapped in a CellPetEventActions tied to this uin, keeping the
		// response's category keys.
		data.mapCateActions = new HashMap<Integer, CellPetEventActions>();
		Set<Integer> keySet = response.mapCateActions.keySet();
		for (int key : keySet) {
			CellPetEventActions tmpCellPetEventActions = new CellPetEventActions(response.mapCateActions.get(key), response.lUin);
			data.mapCateActions.put(key, tmpCellPetEventActions);
		}

		data.vecMenuItem = new ArrayList<CellPetMenuItemInfo>();
		if (null != response.vecMenuItem && response.vecMenuItem.size() > 0) {
			for (PetMenuItemInfo petMenuItemInfo : response.vecMenuItem) {
				CellPetMenuItemInfo cellPetMenuItemInfo = new CellPetMenuItemInfo(petMenuItemInfo, String.valueOf(response.lUin));
				data.vecMenuItem.add(cellPetMenuItemInfo);
			}
		}
		// The checksum map is always non-null after createFrom, even when the response has none,
		// so the comparison at the top of the next call can read key 201 from it.
		data.mapCheckSum = new HashMap<Integer, String>();
		if (null != response.mapCheckSum) {
			data.mapCheckSum.putAll(response.mapCheckSum);
		}
		return data;
	}

	/**
	 * A non-empty argument is installed as the map itself, not copied; null or an empty map leaves
	 * a new empty map, so mapCateActions is never null afterwards.
	 */
	public void loadCateMapAction(long iPetId, HashMap<Integer, CellPetEventActions> mapOriginCateActons) {
		mapCateActions = new HashMap<Integer, CellPetEventActions>();
		if (null != mapOriginCateActons && mapOriginCateActons.size() > 0) {
			mapCateActions = mapOriginCateActons;
		}

	}

	public static QzonePetBaseInfoData createEmptyBaseInfoData() {
		QzonePetBaseInfoData data = new QzonePetBaseInfoData();
		return data;
	}

	public ArrayList<CellPetMenuItemInfo> getVecMenuItem() {
		return vecMenuItem;
	}

	public long getlUin() {
		return lUin;
	}

	public String getStrUin() {
		return String.valueOf(lUin);
	}

	public CellPetInfo getCellPetInfo() {
		return cellPetInfo;
	}

	public void setCellPetInfo(CellPetInfo r) {
		cellPetInfo = r;
	}

	public int getiFreq() {
		return iFreq;
	}

	public HashMap<Integer, CellPetEventActions> getMapCateActions() {
		return mapCateActions;
	}

	public void setMapCateActions(HashMap<Integer, CellPetEventActions> map) {
		mapCateActions = map;
	}

	/**
	 * Asks the pet info and every menu item to refresh their local resources; the flag is passed
	 * on to the pet info only.
	 */
	public void updateLocalRes(boolean isInitRequest) {
		if (null != cellPetInfo) {
			cellPetInfo.updateLocalResPath(isInitRequest);
		}

		if (null != vecMenuItem && vecMenuItem.size() > 0) {
			for (CellPetMenuItemInfo cellPetMenuItemInfo : vecMenuItem) {
				cellPetMenuItemInfo.updateLocalResIfNeeded();
			}
		}
	}

	// 将当前的基础数据与新拉到的基础数据比较
	// 如果基础信息有了更新，返回true，否则返回false。
	public boolean checkISUpdated(QzonePetBaseInfoData newQzonePetBaseInfoData) {
		// Besides the return value, every detected difference also sets a flag on
		// MyPetsDataManager's change state for the new data, so callers read both.
		boolean isUpdated = false;
		if( null == newQzonePetBaseInfoData ) return isUpdated;
		if (cellPetInfo == null) {
			if (newQzonePetBaseInfoData.getCellPetInfo() != null) {
				isUpdated = true;
			}
		} else {
			if (cellPetInfo.checkIsUpdated(newQzonePetBaseInfoData)) {
				isUpdated = true;
			}
		}

		if (mapCateActions == null) {
			if (newQzonePetBaseInfoData.getMapCateActions() != null) {
				MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetActionMapChanged();
				isUpdated = true;
			}
		} else {
			if (newQzonePetBaseInfoData.getMapCateActions() != null) {
				int originSize = mapCateActions.size();
				int newSize = newQzonePetBaseInfoData.getMapCateActions().size();

				// Different category counts mark the action map changed without comparing entries.
				if( originSize != newSize ){
					MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetActionMapChanged();
					isUpdated = true;
				}else{
					// With equal sizes, each new key is looked up in the old map; a missing key or
					// an entry whose own check reports a change flags the map and stops the loop.
					if (originSize > 0 && newSize > 0) {
						Set<Integer> newKetset = newQzonePetBaseInfoData.getMapCateActions().keySet();
						for (int key : newKetset) {
							CellPetEventActions originEventActions = mapCateActions.get(Integer.valueOf(key));
							if (originEventActions == null) {
								MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetActionMapChanged();
								isUpdated = true;
								break;
							} else {
								if (originEventActions.checkISUpdated(newQzonePetBaseInfoData.getMapCateActions().get(Integer.valueOf(key)))) {
									MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetActionMapChanged();
									isUpdated = true;
									break;
								}
							}
						}
					}
				}
			}
		}
		
		// Runs whatever the old state was: any non-empty category 1 sets the priority-event flag
		// and any non-empty category 3 the story-event flag, so such data always counts as
		// updated.
		if( newQzonePetBaseInfoData.getMapCateActions() != null ) {
			HashMap<Integer,CellPetEventActions> mapActions = newQzonePetBaseInfoData.getMapCateActions();
			Set<Integer> newKetset = mapActions.keySet();
			for (int key : newKetset) {
				if( key == 1 ) {
					CellPetEventActions actions = mapActions.get(Integer.valueOf(key));
					if( actions != null && actions.mapEventActions != null && actions.mapEventActions.size() != 0 ){
						MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetGotPriorityEvent();
						QZLog.d(TAG,"GotPriorityEvent: "+newQzonePetBaseInfoData.getMapCateActions().get(Integer.valueOf(key)).toString() );
						isUpdated = true;
					}
				}else if( key == 3 ){
					CellPetEventActions actions = mapActions.get(Integer.valueOf(key));
					if( actions != null && actions.mapEventActions != null && actions.mapEventActions.size() != 0 ){
						MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetGotStoryEvent();
						QZLog.d(TAG,"setPetGotStoryEvent: "+newQzonePetBaseInfoData.getMapCateActions().get(Integer.valueOf(key)).toString() );
						isUpdated = true;
					}
				}
			}
		}
		
		if (vecMenuItem == null) {
			if (newQzonePetBaseInfoData.getVecMenuItem() != null) {
				MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetMenuChanged();
				isUpdated = true;
			}
		} else {
			if (newQzonePetBaseInfoData.getVecMenuItem() == null) {
				MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetMenuChanged();
				isUpdated = true;
			} else {
				// With equal lengths, every old item needs some new item with the same iItemID
				// that reports no change; for old ids {1,2} and new ids {1,3}, item 2 finds no
				// match and the menu is flagged, once per unmatched old item.
				if (vecMenuItem.size() != newQzonePetBaseInfoData.getVecMenuItem().size()) {
					MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetMenuChanged();
					isUpdated = true;
				} else {
					for (CellPetMenuItemInfo originPetMenuItemInfo : this.vecMenuItem) {
						boolean found = false;
						for (CellPetMenuItemInfo newPetMenuItemInfo : newQzonePetBaseInfoData.getVecMenuItem()) {
							if (newPetMenuItemInfo.iItemID == originPetMenuItemInfo.iItemID) {
								if (!originPetMenuItemInfo.checkIsUpdated(newPetMenuItemInfo))
									found = true;
							}
						}
						if (!found) {
							MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetMenuChanged();
							isUpdated = true;
						}
					}
				}
			}
		}		
		return isUpdated;
	}

	/**
	 * Builds one Lua table from all categories, adding each category's action list under its key
	 * and calling addHeader only after every entry is added; mapCateActions must be non-null here.
	 */
	public String getLuaString() {
		Iterator<Map.Entry<Integer, CellPetEventActions>> iter = mapCateActions.entrySet().iterator();
		StringBuilder buffer = new StringBuilder();
		while (iter.hasNext()) {
			Map.Entry<Integer, CellPetEventActions> entry = iter.next();
			Integer key = entry.getKey();
			CellPetEventActions entryValue = mapCateActions.get(key);
			PetUtil.addTableItemToList(buffer, key, entryValue.getActionListLuaString());
		}
		PetUtil.addHeader(buffer);
		return buffer.toString();
	}

	/**
	 * Returns null when there is no action map or the category is absent; otherwise the category
	 * decides for the event id.
	 */
	public String getSpecifiedLuaString(int cate, int eventId) {
		String test = null;
		if (mapCateActions != null && mapCateActions.containsKey(cate)) {
			CellPetEventActions actions = mapCateActions.get(cate);
			test = actions.getSpecifiedLuaString(eventId);
		}
		return test;
	}

	/**
	 * Same lookup as above, but hands event id and mode to the category for a single action.
	 */
	public CellPetActionInfo getActionInfo(int cate, int eventId, int mode) {

		CellPetActionInfo cellPetActionInfo = null;
		if (mapCateActions != null && mapCateActions.containsKey(cate)) {
			CellPetEventActions actions = mapCateActions.get(cate);
			cellPetActionInfo = actions.getActionInfo(eventId, mode);
		}

		return cellPetActionInfo;
	}

	/**
	 * Returns the action list of whichever event set the category 1 HashMap yields first; that
	 * order is unspecified, so with several events the chosen one is not fixed, and an empty
	 * category gives null.
	 */
	public ArrayList<CellPetActionInfo> getPriorityEventAction() {
		if (mapCateActions != null && mapCateActions.containsKey(1)) {
			CellPetEventActions actions = mapCateActions.get(1);
			for (CellPetActionSet actionSet : actions.mapEventActions.values()) {
				return actionSet.vecActionInfo;
			}
		}
		return null;
	}
	
	/**
	 * Reads category 2; a key mapped to null is treated like an absent key because the check uses
	 * get rather than containsKey.
	 */
	public CellPetActionSet getBaseEventActions(int eventId){
		CellPetActionSet actions = null;
		if (mapCateActions != null && mapCateActions.get(2) != null) {
			CellPetEventActions cellActions = mapCateActions.get(2); 
			actions = cellActions.getEventActions(eventId);
		}
		return actions;
	}

	public CellPetActionSet getStoryEventActions(int eventId){
		CellPetActionSet actions = null;
		if (mapCateActions != null && mapCateActions.containsKey(3) ) {
			CellPetEventActions cellActions = mapCateActions.get(3); 
			actions = cellActions.getEventActions(eventId);
		}
		return actions;
	}
	
	public CellPetEventActions getCateActions(int cate){
		CellPetEventActions cateActions = null; 
		if( mapCateActions != null && mapCateActions.containsKey(cate) ){
			cateActions = mapCateActions.get(cate);
		}
		return cateActions;
	}
	
	/**
	 * Removes one event from the category's event map; an absent category does nothing and logs
	 * nothing.
	 */
	public void clearEventActions(int cate ,int eventid){
		if( mapCateActions != null && mapCateActions.containsKey(cate) ){
			CellPetEventActions cateActions = mapCateActions.get(cate);
			cateActions.mapEventActions.remove(eventid);
			Log.d(TAG,"clear event action success, eventCate = "+cate+", eventId = "+eventid);
		}
	}
	
	@Override
	public void writeTo(ContentValues contentValues) {
		QZLog.i(TAG, "Friend.writeTo : " + this);
		contentValues.put(Columns.PET_UIN, lUin);
		Parcel parcel = Parcel.obtain();
		parcel.setDataPosition(0);
		ParcelableWrapper.writeDataToParcel(parcel, 0, this);
		byte[] data = parcel.marshall();
		parcel.recycle();
		contentValues.put(Columns.PET_DATA, data);
	}

	public String toString() {
		return super.toString();
	}

	/**
	 * Column names shared by DB_CREATOR's schema and writeTo.
	 */
	public static final class Columns {
		private static final String PET_UIN = "pet_uin";
		private static final String PET_DATA = "pet_data";
	}

	/**
	 * Poll frequency; createFrom never stores a negative value.
	 */
	@NeedParcel
	private int iFreq = 0;

	@NeedParcel
	public long lUin;

	@NeedParcel
	private CellPetInfo cellPetInfo = null;

	/**
	 * Category key to that category's event actions; keys 1, 2 and 3 are read by the priority,
	 * base and story accessors.
	 */
	@NeedParcel
	private HashMap<Integer, CellPetEventActions> mapCateActions = null;

	@NeedParcel
	private HashMap<String, String> mapExtInfo = null;

	@NeedParcel
	private ArrayList<CellPetMenuItemInfo> vecMenuItem = null;
	
	@NeedParcel
	public int iSeq = 0;
	
	/**
	 * Server checksums by key; entry 201 decides in createFrom whether a response is rebuilt or
	 * the cache is kept.
	 */
	@NeedParcel
	public Map<Integer, String> mapCheckSum = null;

	/**
	 * Starts with an empty action map so lookups on a fresh instance, including
	 * createEmptyBaseInfoData, see an empty map instead of null.
	 */
	public QzonePetBaseInfoData() {
		mapCateActions = new HashMap<Integer, CellPetEventActions>();
	}
	
	/**
	 * Drops every category except 2, keeping its actions if present; a null or empty map is left
	 * unchanged.
	 */
	public void clearUnnecessaryInfo(){
		if( mapCateActions != null && mapCateActions.size() > 0 ){
			CellPetEventActions baseActions = mapCateActions.get(2);
			mapCateActions.clear();
			if( baseActions != null ){
				mapCateActions.put(2, baseActions);
			}
			QZLog.d(TAG,"clear unnecessary info");
		}
	}

}
