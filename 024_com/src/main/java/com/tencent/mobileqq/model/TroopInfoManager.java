/*
 * Keeps three per-troop caches: app flag entries seeded from stored update times, message navigate
 * entries whose status (add, modify, delete or normal) records the database change still pending,
 * and merged MessageInfo objects. Navigate entries are read from the database lazily, the first
 * time a getter or the flush needs them. Updates and removals only change the cache and its
 * statuses, and flushNavigateInfos, run from onDestroy, queues the matching writes. App flag
 * updates instead save straight away through a newly created EntityManager.
 */
package com.tencent.mobileqq.model;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.data.TroopAppFlagInfoEntity;
import com.tencent.mobileqq.data.TroopAppUpdateTimeEntity;
import com.tencent.mobileqq.data.TroopMessageNavigateInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.troop.data.MessageInfo;

import java.util.ArrayList;
import java.util.Observable;
import java.util.concurrent.ConcurrentHashMap;

import mqq.manager.Manager;

import unnamed.TroopInfoHandler;

public class TroopInfoManager extends Observable implements Manager {

	/**
	 * Navigate types returned by getNavigateType; TYPE_NULL_MSG means no live entry, and
	 * updateNavigateInfo ignores any type of zero or less.
	 */
	public static final int TYPE_ALL_MSG = 0;
	public static final int TYPE_UNREAD_MSG = 1;
	public static final int TYPE_SPECIAL_ATTENTION = 2;
	public static final int TYPE_AT_MSG = 3;
	public static final int TYPE_NULL_MSG = -1;

	private ConcurrentHashMap troopAppFlagCache;
	/**
	 * Keyed by troop code and created in the constructor, so the navigate methods use it without
	 * creating it first.
	 */
	private ConcurrentHashMap troopNavigateCache = null;
	private QQAppInterface app;
	private EntityManager entityManager;

	private Handler navigateHandler = null;
	private Handler appFlagHandler = null;

	/**
	 * Set before the query runs, so loading happens at most once even when the query returns null.
	 */
	private boolean navigateLoaded = false;

	/**
	 * MessageInfo per group code, built up by mergeMessageInfo or set directly with
	 * putMessageInfo.
	 */
	private ConcurrentHashMap messageInfoCache = new ConcurrentHashMap();

	public TroopInfoManager(QQAppInterface app) {
		this.app = app;
		this.entityManager = app.getEntityManagerFactory().createEntityManager();
		if (troopNavigateCache == null) {
			synchronized (this) {
				if (troopNavigateCache == null) {
					troopNavigateCache = new ConcurrentHashMap();
				}
			}
		}
	}

	/**
	 * Creates the handler on the sub-thread looper on first use and posts MSG_INIT_TROOPAPPFLAG_DB
	 * to it after a 500 ms delay.
	 */
	private void scheduleAppFlagInit() {
		if (appFlagHandler == null) {
			appFlagHandler = new TroopInfoHandler(this, ThreadManager.getSubThreadLooper());
		}
		Message msg = appFlagHandler.obtainMessage(MSG_INIT_TROOPAPPFLAG_DB,
				0, 0);
		appFlagHandler.sendMessageDelayed(msg, 500);
	}

	private static final int MSG_INIT_TROOPAPPFLAG_DB = 1;

	/**
	 * The map is created even when the query returns null, leaving an empty cache; each stored
	 * update time becomes a flag entry keyed by String.valueOf(troopCode), with isUpdated false.
	 */
	public final void loadTroopAppFlags() {
		if (this.troopAppFlagCache == null) {
			synchronized (this) {
				if (this.troopAppFlagCache == null) {
					this.troopAppFlagCache = new ConcurrentHashMap();
				}
			}
		}

		ArrayList lst = (ArrayList) entityManager.query(TroopAppUpdateTimeEntity.class, false, null, null, null, null, null, null); 
		if (lst == null){
			return ;
		}
			
		int count = 0;
		for (int i = 0; i < lst.size(); i++) {
			TroopAppUpdateTimeEntity localTroopAppUpdateTimeEntity = (TroopAppUpdateTimeEntity) lst.get(i);
			TroopAppFlagInfoEntity localTroopAppFlagInfoEntity = new TroopAppFlagInfoEntity();
			localTroopAppFlagInfoEntity.timestamp = localTroopAppUpdateTimeEntity.timestamp;
			localTroopAppFlagInfoEntity.troopCode = localTroopAppUpdateTimeEntity.troopCode;
			localTroopAppFlagInfoEntity.isUpdated = false;
			this.troopAppFlagCache.put(String
					.valueOf(localTroopAppUpdateTimeEntity.troopCode),
					localTroopAppFlagInfoEntity);
			count += 1;
		}
	}

	public void onDestroy() {
		flushNavigateInfos();
	}

	/**
	 * The cache gets its own copy, so later changes to the caller's entity do not reach it; the
	 * caller's entity itself is then given status 1000 and saved.
	 */
	public void updateAppFlag(String paramString,
			TroopAppFlagInfoEntity paramTroopAppFlagInfoEntity) {
		if (this.troopAppFlagCache == null) {
			loadTroopAppFlags();
		}
		TroopAppFlagInfoEntity localTroopAppFlagInfoEntity = new TroopAppFlagInfoEntity();
		localTroopAppFlagInfoEntity.copyFrom(paramTroopAppFlagInfoEntity);
		this.troopAppFlagCache.put(paramString, localTroopAppFlagInfoEntity);
		EntityManager localEntityManager = this.app.getEntityManagerFactory()
				.createEntityManager();
		paramTroopAppFlagInfoEntity.setStatus(1000);
		localEntityManager.save(paramTroopAppFlagInfoEntity);
	}

	/**
	 * Always returns a new entity: a copy of the cached one, or a blank one when the key is null
	 * or not cached, so callers can change it without touching the cache.
	 */
	public TroopAppFlagInfoEntity getAppFlag(String paramString) {
		if (this.troopAppFlagCache == null) {
			loadTroopAppFlags();
		}
		TroopAppFlagInfoEntity localTroopAppFlagInfoEntity = new TroopAppFlagInfoEntity();
		if ((this.troopAppFlagCache != null) && (paramString != null)) {
			if (this.troopAppFlagCache.get(paramString) != null)
				localTroopAppFlagInfoEntity
						.copyFrom((TroopAppFlagInfoEntity) this.troopAppFlagCache
								.get(paramString));
			return localTroopAppFlagInfoEntity;
		}
		return localTroopAppFlagInfoEntity;
	}

	// Merges the stored navigate infos into the cache; entries already added in memory become modifications
	public final void loadNavigateInfos() {
		if(!navigateLoaded){
			navigateLoaded = true;
			ArrayList lst = (ArrayList)this.entityManager.query(TroopMessageNavigateInfo.class, false, null, null, null, null, null, null);
			if(lst != null){
				for(Object obj : lst){
					TroopMessageNavigateInfo navigateInfo = (TroopMessageNavigateInfo)obj; 
					if(navigateInfo == null){
						continue;
					}
					// Example: if updateNavigateInfo added troop A (STATUS_ADD) before this load
					// and the database also holds A, the cached entry becomes STATUS_MODIFY so the
					// flush updates the row instead of inserting a second one; the stored copy is
					// dropped.
					if(this.troopNavigateCache.containsKey(navigateInfo.troopCode)){
						TroopMessageNavigateInfo dbinfo = (TroopMessageNavigateInfo)this.troopNavigateCache.get(navigateInfo.troopCode);
						if(dbinfo != null){
							if(dbinfo.status == TroopMessageNavigateInfo.STATUS_ADD){
								dbinfo.status = TroopMessageNavigateInfo.STATUS_MODIFY;
								this.troopNavigateCache.put(dbinfo.troopCode, dbinfo);
							}
						}
						continue;
					}
					// Rows not already in memory match the database, so they start as
					// STATUS_NORMAL and nothing is written for them.
					navigateInfo.status = TroopMessageNavigateInfo.STATUS_NORMAL;
					this.troopNavigateCache.put(navigateInfo.troopCode, navigateInfo);
				}
			}
		}
	}

	public void updateNavigateInfo(String troopCode, int type, long msgseq, String summary){
		// A higher type wins: with type 3 cached, a new type 1 is ignored unless the cached entry
		// is marked deleted, while a new type 3 over a cached 1 replaces it.
		if(type > 0){
			TroopMessageNavigateInfo info = new TroopMessageNavigateInfo();
			info.type = type;
			info.troopCode = troopCode;
			info.msgseq = msgseq;
			info.summary = summary;
			
			if(this.troopNavigateCache.containsKey(troopCode)){
				TroopMessageNavigateInfo cacheInfo = (TroopMessageNavigateInfo)this.troopNavigateCache.get(troopCode);
				if(type < cacheInfo.type && cacheInfo.status != TroopMessageNavigateInfo.STATUS_DELETE){
					return ;
				}
				this.troopNavigateCache.put(troopCode, info);
				// An entry never stored stays STATUS_ADD so it is inserted; any other, including
				// one marked deleted, becomes STATUS_MODIFY so its row is updated.
				if(cacheInfo.status == TroopMessageNavigateInfo.STATUS_ADD){
					info.status = TroopMessageNavigateInfo.STATUS_ADD;
				}else{
					info.status = TroopMessageNavigateInfo.STATUS_MODIFY;
				}
				return ;
			}
			this.troopNavigateCache.put(troopCode, info);
			info.status = TroopMessageNavigateInfo.STATUS_ADD;
			return ;
		}
	}

	public void removeNavigateInfo(String troopCode, int type){
		if(this.troopNavigateCache.containsKey(troopCode)){
			TroopMessageNavigateInfo info = (TroopMessageNavigateInfo)this.troopNavigateCache.get(troopCode);
			// Type 0 removes whatever type is cached; any other type removes only an entry of that
			// same type.
			if(type != info.type && type != 0){
				return ;
			}
			// An entry still STATUS_ADD has no row yet, so it is simply dropped; stored ones are
			// marked STATUS_DELETE and only leave the cache when flushed.
			if(info.status == TroopMessageNavigateInfo.STATUS_ADD){
				this.troopNavigateCache.remove(troopCode);
			}else{
				info.status = TroopMessageNavigateInfo.STATUS_DELETE;
			}
		}
	}

	private static final int MSG_INIT_TROOPMSGNAVIGATE_DB = 2;
	// Queues pending add, modify and delete changes of the cached navigate infos for writing
	private void flushNavigateInfos(){
		if(!this.navigateLoaded){
			loadNavigateInfos();
		}
		TroopMessageNavigateInfo info = null;
		// Removing entries while iterating is allowed here because ConcurrentHashMap iterators do
		// not fail on concurrent change; the write queue gets operation 3, 4 or 5 for add, modify
		// or delete.
		for(Object obj : this.troopNavigateCache.values()){
			info = (TroopMessageNavigateInfo)obj;
			if(info == null){
				continue;
			}
			if(info.status == TroopMessageNavigateInfo.STATUS_ADD){
				this.app.getWriteQueue().enqueue(info.troopCode, 1, info.getTableName(), info, 3, null);
			}else if(info.status == TroopMessageNavigateInfo.STATUS_MODIFY){
				this.app.getWriteQueue().enqueue(info.troopCode, 1, info.getTableName(), info, 4, null);
			}else if(info.status == TroopMessageNavigateInfo.STATUS_DELETE){
				this.troopNavigateCache.remove(info.troopCode);
				this.app.getWriteQueue().enqueue(info.troopCode, 1, info.getTableName(), info, 5, null);
			}
		}
	}

	/**
	 * An entry marked deleted counts as absent, giving TYPE_NULL_MSG just like a troop with no
	 * entry.
	 */
	public int getNavigateType(String troopCode){
		if(!this.navigateLoaded){
			loadNavigateInfos();
		}
		if(this.troopNavigateCache != null && this.troopNavigateCache.containsKey(troopCode)){
			TroopMessageNavigateInfo info = (TroopMessageNavigateInfo)this.troopNavigateCache.get(troopCode);
			if(info.status == TroopMessageNavigateInfo.STATUS_DELETE){
				return TYPE_NULL_MSG;
			}
			return info.type;
		}
		return TYPE_NULL_MSG;
	}

	/**
	 * As getNavigateType, but 0 stands for no entry or a deleted one.
	 */
	public long getNavigateMsgSeq(String troopCode){
		if(!this.navigateLoaded){
			loadNavigateInfos();
		}
		if(this.troopNavigateCache != null && this.troopNavigateCache.containsKey(troopCode)){
			TroopMessageNavigateInfo info = (TroopMessageNavigateInfo)this.troopNavigateCache.get(troopCode);
			if(info.status == TroopMessageNavigateInfo.STATUS_DELETE){
				return 0;
			}
			return info.msgseq;
		}
		return 0;
	}
	
	public void putMessageInfo(String groupCode, MessageInfo info){
		messageInfoCache.put(groupCode, info);
	}
	public MessageInfo getMessageInfo(String groupCode){
		return (MessageInfo)messageInfoCache.get(groupCode);
	}
	public MessageInfo removeMessageInfo(String groupCode){
		return (MessageInfo)messageInfoCache.remove(groupCode);
	}
	/**
	 * A null or invalid new info leaves the cache alone and returns what is cached, possibly null;
	 * the first valid one is stored as a copy, and later ones are merged into that cached object,
	 * which is returned.
	 */
	public MessageInfo mergeMessageInfo(String groupCode, MessageInfo newMessageInfo){
		MessageInfo oldMessageInfo = (MessageInfo)messageInfoCache.get(groupCode);
		
		if(newMessageInfo == null || newMessageInfo.isValid() == false){
			return oldMessageInfo;
		}else if(oldMessageInfo == null){
			oldMessageInfo = new MessageInfo(newMessageInfo);
			messageInfoCache.put(groupCode, oldMessageInfo);
		}else{
			oldMessageInfo.mergeFrom(newMessageInfo);
		}
		
		return oldMessageInfo;
	}
}
