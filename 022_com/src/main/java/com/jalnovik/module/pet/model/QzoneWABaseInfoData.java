/*
 * Holds one account's widget state built from an AiWidgetBasicRsp: a poll frequency, a CellWAInfo,
 * event actions grouped by category key, menu items, a sequence number, the uin and a checksum
 * map. createFrom builds a new instance unless the checksum under key 201 matches the data
 * WADataManager already holds for that uin. checkISUpdated compares a held instance with a fresh
 * one and records what changed on WADataManager's change state for the fresh one. The other
 * getters look up actions by category and event id. writeTo and DB_CREATOR store and restore the
 * whole object as marshalled Parcel bytes keyed by uin, so fields marked @NeedParcel are what
 * survives a database round trip.
 */
package com.jalnovik.module.pet.model;

import SYLATIX.AiWidgetBasicRsp;
import SYLATIX.AiWidgetMenuItemInfo;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import com.syteria.component.util.QZLog;
import com.syteria.component.cache.calbevel.DbCacheData;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.jalnovik.module.pet.service.WADataManager;
import com.jalnovik.module.pet.service.WARemoteServerManager;
import com.jalnovik.module.pet.utils.PetUtil;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class QzoneWABaseInfoData extends DbCacheData implements PetUtil.LuaInterFace, SmartParcelable {
    /**
     * Returned by DB_CREATOR.version() as the version of the stored rows.
     */
    static final int VERSION = 4;
    private static final String TAG = "QzoneWABaseInfoData";
    public static final String STORE_KEY = "QzoneWABaseInfoData";

    @NeedParcel
    private int iFreq = 0;
    @NeedParcel
    private CellWAInfo cellCalbeVelInfo = null;
    @NeedParcel
    private HashMap<Integer, CellWAEventActions> mapCateActions = null;// cate - action list
    @NeedParcel
    private HashMap<String, String> mapExtInfo = null;
    @NeedParcel
    private ArrayList<CellWAMenuItemInfo> vecMenuItem = null;
    @NeedParcel
    public int iSeq = 0;
    @NeedParcel
    public long lUin;
    @NeedParcel
    public Map<Integer, String> mapCheckSum = null;// check sum

	public QzoneWABaseInfoData() {
		// A fresh or empty instance therefore has an empty, non-null category map, which
		// getLuaString iterates without a null check.
		this.mapCateActions = new HashMap<Integer, CellWAEventActions>();
	}

	/**
	 * Returns null when nothing changed, so callers must treat null as "keep the held data".
	 * Example: response checksum "abc" and held checksum "abc" gives null. With no held data,
	 * oldinfo stays "" and a non-empty checksum never equals it, so a new instance is built. An
	 * empty response checksum skips the comparison and always builds.
	 */
	public static QzoneWABaseInfoData createFrom(AiWidgetBasicRsp petBasicRsp) {
		QZLog.d(TAG, "calbeVel iShowCalbeVel:" + petBasicRsp.stAiWidgetInfo.iShowAiWidget);
		
	    String checkinfo = "";
	    if (petBasicRsp.mapCheckSum != null) {
	        checkinfo = petBasicRsp.mapCheckSum.get(201);
	    }
	    
		if(!TextUtils.isEmpty(checkinfo)) {
			QzoneWABaseInfoData olddata = WADataManager.getInstance().getCalbeVelData(String.valueOf(petBasicRsp.lUin));
			String oldinfo = "";
			if (olddata == null) {
			} else {
				if (olddata.mapCheckSum != null) {
				    oldinfo = olddata.mapCheckSum.get(201);
				}
			}
			if(checkinfo.equals(oldinfo)) {
				QZLog.d(TAG, "PetBasicRsp is same, so use cache data");
				return null;
			}
		}
		
		QzoneWABaseInfoData infoData = new QzoneWABaseInfoData();
		// A negative frequency such as -1 becomes POLL_FREQUENCY_DEFAULT; zero and positive values
		// are kept as sent.
		if (petBasicRsp.iFreq < 0) {
			infoData.iFreq = WARemoteServerManager.POLL_FREQUENCY_DEFAULT;
		} else {
			infoData.iFreq = petBasicRsp.iFreq;
		}
		infoData.lUin = petBasicRsp.lUin;
		infoData.cellCalbeVelInfo = new CellWAInfo(petBasicRsp.stAiWidgetInfo, petBasicRsp.lUin);

		infoData.mapCateActions = new HashMap<Integer, CellWAEventActions>();
		// The response's category map is iterated without a null check, so the response must carry
		// it.
		Set<Integer> keySet = petBasicRsp.mapCateActions.keySet();
		Iterator<Integer> iterator = keySet.iterator();
		while (iterator.hasNext()) {
			int key = iterator.next();
			CellWAEventActions tmpCellPetEventActions = new CellWAEventActions(petBasicRsp.mapCateActions.get(key), petBasicRsp.lUin);
			infoData.mapCateActions.put(key, tmpCellPetEventActions);
		}
		
		// vecMenuItem is non-null after createFrom even when the response has no menu items, so
		// checkISUpdated compares it as an empty list rather than as null.
		infoData.vecMenuItem = new ArrayList<CellWAMenuItemInfo>();
		if (petBasicRsp.vecMenuItem != null && petBasicRsp.vecMenuItem.size() > 0) {
			for (AiWidgetMenuItemInfo petMenuItemInfo : petBasicRsp.vecMenuItem) {
				CellWAMenuItemInfo cellPetMenuItemInfo = new CellWAMenuItemInfo(petMenuItemInfo, String.valueOf(petBasicRsp.lUin));
				infoData.vecMenuItem.add(cellPetMenuItemInfo);
			}
		}
		
		infoData.mapCheckSum = new HashMap<Integer, String>();
		// putAll rejects a null map, so a response without mapCheckSum keeps the empty map.
		if (petBasicRsp.mapCheckSum != null) {
			infoData.mapCheckSum.putAll(petBasicRsp.mapCheckSum);
		}

		return infoData;
	}
	
	
	
	/**
	 * A null or empty argument leaves a fresh empty map; otherwise the given map is adopted as is,
	 * not copied, so later changes to it are shared with this object.
	 */
	public void loadCateMapAction(long uin,HashMap<Integer, CellWAEventActions> originCateActons){
		this.mapCateActions=new HashMap<Integer, CellWAEventActions>();
		
		if(originCateActons!=null&&originCateActons.size()>0){
			this.mapCateActions=originCateActons;
		}
		
	}

	public static QzoneWABaseInfoData createEmptyBaseInfoData() {
		QzoneWABaseInfoData baseData = new QzoneWABaseInfoData();
		return baseData;
	}


	public ArrayList<CellWAMenuItemInfo> getVecMenuItem() {
		return vecMenuItem;
	}


	public long getlUin() {
		return lUin;
	}

	public String getStrUin() {
		return String.valueOf(lUin);
	}

	public CellWAInfo getCellCalbeVelInfo() {
		return cellCalbeVelInfo;
	}

	public void setCellCalbeVelInfo(CellWAInfo cellW){
		cellCalbeVelInfo=cellW;
	}

	public int getiFreq() {
		return iFreq;
	}

	public HashMap<Integer, CellWAEventActions> getMapCateActions() {
		return mapCateActions;
	}
	
	public void setMapCateActions(HashMap<Integer, CellWAEventActions> map){
		this.mapCateActions=map;
	}

	/**
	 * force reaches only the info cell; each menu item decides for itself whether to refresh.
	 */
	public void updateLocalRes(boolean force) {
		if (cellCalbeVelInfo != null) {
			cellCalbeVelInfo.updateLocalResPath(force);
		}
		if (vecMenuItem != null && vecMenuItem.size() > 0) {
			for (CellWAMenuItemInfo cellPetMenuItemInfo : vecMenuItem) {
				cellPetMenuItemInfo.updateLocalResIfNeeded();
			}
		}
	}
	
	/**
	 * Returns false for null input; otherwise true when any section differs. The sections are
	 * checked one after another without returning early, so every applicable change flag gets set
	 * on the new data's change state. The info cell, the category map, priority and story actions,
	 * and the menu each set their own flag or result.
	 */
	public boolean checkISUpdated(QzoneWABaseInfoData newQzonePetBaseInfoData) {
		
		if (newQzonePetBaseInfoData == null) {
			return false;
		}
		boolean isUpdated = false;
		if (cellCalbeVelInfo == null) {
			if (newQzonePetBaseInfoData.getCellCalbeVelInfo() != null) {
				isUpdated = true;
			}
		}else{
			if (cellCalbeVelInfo.checkIsUpdated(newQzonePetBaseInfoData)) {
			    isUpdated = true;
			}
		}
		
		//check if the mapacation changed
		if(this.mapCateActions==null){
			if(newQzonePetBaseInfoData.getMapCateActions()!=null){			
				WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetActionMapChanged();
				isUpdated = true;
			}			
		}else{
			if(newQzonePetBaseInfoData.getMapCateActions()!=null){
				// A size difference alone counts as a change; with equal sizes each category in
				// the new map is looked up here, and the walk stops at the first missing or
				// changed category.
				int originSize=this.mapCateActions.size();
				int newSize=newQzonePetBaseInfoData.getMapCateActions().size();
				if(originSize!=newSize){
					WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetActionMapChanged();
					isUpdated = true;
				}else{ //for size is equal
					if(originSize>0&&newSize>0){
						Set<Integer> newKetset=newQzonePetBaseInfoData.getMapCateActions().keySet();
						   Iterator<Integer> iterator=newKetset.iterator();
						   while(iterator.hasNext()){ //find if there any cate different with origin
							    int key=iterator.next();
							    CellWAEventActions cellActions=this.mapCateActions.get(key);
							    if(cellActions==null){
							    	WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetActionMapChanged();
									isUpdated = true;
							    	break;
							    }else{
							    	if(cellActions.checkISUpdated(newQzonePetBaseInfoData.getMapCateActions().get(key))){
							    		WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetActionMapChanged();
										isUpdated = true;
							    		break;
							    	}
							    }
						     } 
					}
				}
			}
		}
		
		/**
		 * 通知监听者出现了优先动作
		 */
		if(newQzonePetBaseInfoData.getMapCateActions() != null){ 
				//对最新的数据进行遍历找到优先类（类别为1）动作
				HashMap<Integer, CellWAEventActions> mapActions = newQzonePetBaseInfoData.getMapCateActions();
				// Categories 1 and 3 count as an update whenever the new data has any event in
				// them, even if identical to the held data, so a priority or story event is
				// signalled on every fresh response that carries one.
				Set<Integer> newKetset=mapActions.keySet();
	   Iterator<Integer> iterator=newKetset.iterator();
	   while(iterator.hasNext()){ 
		    int key=iterator.next();
		    //通知所有数据监听者优先动作变化
		    if (key == 1) {
		    	CellWAEventActions cellActions=mapActions.get(key);
		    	if (cellActions != null && cellActions.mapEventActions != null && cellActions.mapEventActions.size() != 0) {
		    		WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetGotPriorityEvent();
		    		QZLog.d(TAG,"GotPriorityEvent: " + newQzonePetBaseInfoData.getMapCateActions().get(key).toString());
		    		isUpdated = true;
		    	}
		    }
		    else if(key == 3)
			{
		    	CellWAEventActions cellActions=mapActions.get(key);
		    	if(cellActions != null && cellActions.mapEventActions != null && cellActions.mapEventActions.size() != 0){
		    		// 需要随机故事动作跟优先动作采用相同的处理方法
		    		WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetGotStoryEvent();
		    		QZLog.d(TAG,"setPetGotStoryEvent: " + newQzonePetBaseInfoData.getMapCateActions().get(key).toString());
		    		isUpdated = true;
		    	}
			}
	    } 
		}
		
		
		
		// Null on exactly one side counts as a menu change; null on both sides does not.
		if (vecMenuItem == null) {
			if (newQzonePetBaseInfoData.getVecMenuItem() != null) {
				WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetMenuChanged();
				isUpdated = true;
			}
		} else {
			if (newQzonePetBaseInfoData.getVecMenuItem() == null) {
				WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetMenuChanged();
				isUpdated = true;
			} else {
				if (vecMenuItem.size() != newQzonePetBaseInfoData.getVecMenuItem().size()) {
					WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetMenuChanged();
					isUpdated = true;
				} else {
					// For each held item, findInNew becomes true only if some new item has the
					// same iItemID and checkIsUpdated reports no change. Example: held ids {5,7},
					// new ids {5,8}: item 7 finds no match, so the menu is flagged. The flag may
					// be set once per unmatched item.
					for (CellWAMenuItemInfo originPetMenuItemInfo : vecMenuItem) {
						boolean findInNew = false;
						for (CellWAMenuItemInfo newPetMenuItemInfo : newQzonePetBaseInfoData.getVecMenuItem()) {
							if (newPetMenuItemInfo.iItemID == originPetMenuItemInfo.iItemID) {
								if (!originPetMenuItemInfo.checkIsUpdated(newPetMenuItemInfo)) {
									findInNew = true;
								}
							}
						}
						if (!findInNew) {
							WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetMenuChanged();
							isUpdated = true;						
						}
					}
				}
			}
		}
		
		
		return isUpdated;
		
	}

	@Override
	public String getLuaString() {
		// Each category's action-list string is added as a table item keyed by category, and the
		// header is added after all items.
		Iterator<Map.Entry<Integer, CellWAEventActions>> iter = mapCateActions.entrySet().iterator();
		StringBuilder buffer = new StringBuilder();
		while (iter.hasNext()) {
		    Map.Entry<Integer, CellWAEventActions> entry = iter.next();
		    Integer key = entry.getKey();
		    CellWAEventActions entryValue = mapCateActions.get(key);
		    PetUtil.addTableItemToList(buffer, key, entryValue.getActionListLuaString());
		}
		PetUtil.addHeader(buffer);
		
		return buffer.toString();
	}
	
	/**
	 * Returns null when the map is null or the category is absent.
	 */
	public String getSpecifiedLuaString(int eventtype, int eventid){
		String result  = null;
		if(mapCateActions != null && mapCateActions.containsKey(eventtype)){
			CellWAEventActions eventactionlist = mapCateActions.get(eventtype);
			result = eventactionlist.getSpecifiedLuaString(eventid);
		}
		return result;
	}


	public CellWAActionInfo getActionInfo(int eventtype, int eventid, int index) {
		CellWAActionInfo result  = null;
		if(this.mapCateActions != null && this.mapCateActions.containsKey(eventtype)){
			CellWAEventActions eventactionlist = this.mapCateActions.get(eventtype);
			result = eventactionlist.getActionInfo(eventid, index);
		}
		return result;
	}

	/**
	 * Returns the action list of only the first action set the category-1 iterator yields; null if
	 * that category is absent or holds no events.
	 */
	public ArrayList<CellWAActionInfo> getPriorityEventAction() {
		if(this.mapCateActions != null && this.mapCateActions.containsKey(1)){
			CellWAEventActions actions = this.mapCateActions.get(1);
			Iterator<CellWAActionSet> iterator = actions.mapEventActions.values().iterator();
			if (iterator.hasNext()) {
				CellWAActionSet actionSet = iterator.next();
				return actionSet.vecActionInfo;
			}
		}
		return null;
	}
	
	public CellWAActionSet getBaseEventActions(int eventId) {
		CellWAActionSet eventActions = null;
		// Uses get rather than containsKey, so a key mapped to null is also treated as absent.
		if(this.mapCateActions != null && this.mapCateActions.get(2) != null){
			CellWAEventActions actions = this.mapCateActions.get(2);
			eventActions = actions.getEventActions(eventId);
		}
		return eventActions;
	}
	
	public CellWAActionSet getStoryEventActions(int eventId) {
		CellWAActionSet eventActions = null;
		if(this.mapCateActions != null && this.mapCateActions.containsKey(3))
		{
			CellWAEventActions actions = this.mapCateActions.get(3);
			eventActions = actions.getEventActions(eventId);
		}
		return eventActions;
	}
	
	public CellWAEventActions getCateActions(int eventCate) 
	{
		return this.mapCateActions != null && this.mapCateActions.containsKey(eventCate)
				? mapCateActions.get(eventCate)
				: null;
	}

	/**
	 * Removes the event from the held category object in place; an absent category is a silent
	 * no-op.
	 */
	public void clearEventActions(int eventCate,int eventId){
		
		if(this.mapCateActions != null && this.mapCateActions.containsKey(eventCate))
		{
			CellWAEventActions actions = this.mapCateActions.get(eventCate);
			actions.mapEventActions.remove(eventId);
			Log.d("QzoneWABaseInfoData","clear event action success, eventCate = " + eventCate + ", eventId = " + eventId);
		}
	}

	/**
	 * Rows have two columns, the uin as INTEGER and the marshalled object as BLOB, and no sort
	 * order is requested.
	 */
	public static final IDBCacheDataWrapper.DbCreator<QzoneWABaseInfoData> DB_CREATOR = new IDBCacheDataWrapper.DbCreator<QzoneWABaseInfoData>() {

        @Override
        public IDBCacheDataWrapper.Structure[] structure() {
            IDBCacheDataWrapper.Structure owner = new IDBCacheDataWrapper.Structure(Columns.PET_UIN, "INTEGER");
            IDBCacheDataWrapper.Structure data = new IDBCacheDataWrapper.Structure(Columns.PET_DATA, "BLOB");
            return new IDBCacheDataWrapper.Structure[]{owner, data};
        }

        @Override
        public String sortOrder() {
            return null;
        }

        @Override
        public QzoneWABaseInfoData createFromCursor(Cursor cursor) {
        	QzoneWABaseInfoData result;

            // A row with a null blob yields null instead of an object.
            byte[] encryptedData = cursor.getBlob(cursor.getColumnIndex(Columns.PET_DATA));
            if (encryptedData == null) {
                result = null;
            } else {
                long uin = cursor.getLong(cursor.getColumnIndex(Columns.PET_UIN));
                
                QZLog.i(TAG, "Friend.createFromCursor encryptedData size, uin : " + encryptedData.length + ", " + uin);
                
                Parcel parcel = Parcel.obtain();
                // unmarshall leaves the read position at the end of the data, so it is reset to 0
                // before reading the object back.
                parcel.unmarshall(encryptedData, 0, encryptedData.length);
                parcel.setDataPosition(0);
                result = (QzoneWABaseInfoData) ParcelableWrapper.createDataFromParcel(parcel);
                parcel.recycle();

                QZLog.i(TAG, "Friend.createFromCursor : " + result);
            }

            return result;
        }

        @Override
        public int version() {
            return VERSION;
        }
    };


    /**
     * Must stay in step with createFromCursor: the uin goes in its own column and the whole object
     * goes in the blob.
     */
    @Override
    public void writeTo(ContentValues contentValues) {

        QZLog.i(TAG, "Friend.writeTo : " + this);
        
        contentValues.put(Columns.PET_UIN, lUin);

        Parcel parcel = Parcel.obtain();
        parcel.setDataPosition(0);
        ParcelableWrapper.writeDataToParcel(parcel, 0, this);
        byte[] encryptedData = parcel.marshall();
        parcel.recycle();

        contentValues.put(Columns.PET_DATA, encryptedData);
    }
    
    @Override
    public String toString() {
    	return super.toString();
    }

    /**
     * Column names shared by the DB_CREATOR schema, the cursor reads and writeTo.
     */
    public static final class Columns {

        private final static String PET_UIN = "pet_uin";
        private final static String PET_DATA = "pet_data";

    }

	/**
	 * Keeps only category 2 (base actions) and drops every other category; a null or empty map is
	 * left untouched.
	 */
	public void clearUnnecessaryInfo()
	{
		if(this.mapCateActions != null && this.mapCateActions.size() > 0)
		{
			CellWAEventActions BaseEventActions = this.mapCateActions.get(2);
			this.mapCateActions.clear();
			if(BaseEventActions != null)
			{
				this.mapCateActions.put(2, BaseEventActions);
			}
			QZLog.d(TAG, "clear unnecessary info");
		}
	}







}
