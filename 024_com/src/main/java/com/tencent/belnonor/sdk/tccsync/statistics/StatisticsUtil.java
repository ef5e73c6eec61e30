/*
 * Computes local and remote sync statistics for an account. Local changes come from comparing the
 * entity ids a DAO reports against the id map that MapModel reads from file. Local totals come
 * from DAO row counts that fall back to 0 on any failure. Remote figures need a login through
 * TccRemoteSyncCheckUtil (build a request, post it via NetAdapter, parse the reply) before any
 * count query, and each helper is released in a finally block. collectRemoteSyncCheck2 caches
 * remote totals in static fields that the plain getters return.
 */
package com.tencent.belnonor.sdk.tccsync.statistics;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.commonfoundation.DataDaoFactory;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util.MapModel;
import com.tencent.qqpim.sdk.sync.datasync.dhw.engine.net.NetAdapter;
import com.tencent.belnonor.sdk.tccsync.object.DataChangeBatch;
import com.tencent.belnonor.sdk.tccsync.object.DataChangeStruct;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.ContactPermissionCheckUtil;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.tccsync.ITccSyncDbAdapter.DbAdapterType;
import com.tencent.tccsync.TccRemoteSyncCheckUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

class StatisticsUtil 
{	
	private static boolean enabled = false;
	
	/**
	 * Cached remote totals stay 0 until a check succeeds and keep their previous value when a
	 * later check fails.
	 */
	private static int remoteContactTotal;
	
	private static int remoteSmsTotal;
	
	private static int remoteCalllogTotal;
	
	private static int remoteContactDelTotal;
	
	public static int getRemoteContactNum() {
		return remoteContactTotal;
	}
	
	/**
	 * Returns the row count of the DAO for type code 16, or 0 when the DAO is missing or the query
	 * throws, so 0 cannot tell an empty store from a failure.
	 */
	public static int getLocalCalllogNum2(Context pContext){
		int res = 0;
		IDao tmpCalllogDao = DataDaoFactory.getDataDao(16, pContext);
		if(tmpCalllogDao==null){
			Plog.e("StatisticsUtil", "getTotalLocalCalllogNum dao==null");
		}
		else{
			try{
				res = tmpCalllogDao.queryNumber();
			}
			catch(Exception e){
				Plog.e("StatisticsUtil", "getLocalCalllogNum():" + e.toString());
			}
		}
		return res;
	}

	public static DataChangeStruct collectLocalDataChange(int dbType, String account) {
		return collectLocalDataChange(dbType, account, false);
	}
	
	/**
	 * Works by reconciliation: each local id found in the saved map is removed from it, ids absent
	 * from the map count as additions, and whatever remains in the map counts as deletions.
	 * Example: local ids {a,b,c} and map keys {b,c,d} give mAdd 1 (a) and mDel 1 (d). Id lists are
	 * filled only when needChanges is true, except in the no-map case.
	 */
	public static DataChangeStruct collectLocalDataChange(int dbType, String account, boolean needChanges) {
		DataChangeStruct result = new DataChangeStruct();
		
		List addIds = null;
		List delIds = null;
		
    	MapModel cm = new MapModel(account);
    	
    	// Uses the application context rather than a caller context; a null DAO returns the struct
    	// as constructed.
    	IDao dao = DataDaoFactory.getDataDao(dbType, BelnoNorUtils.APPLICATION_CONTEXT);
		if (dao != null) {
			List idList = dao.getAllEntityId(null, false);
			Plog.i("StatisticsUtil", (idList == null) ? "idList is null" : "idList size " + idList.size());
	        HashMap map = cm.readContactMapFromFile();
	        // With no saved map, every local id counts as an addition, and addIds is set here
	        // whatever needChanges says.
	        if (map == null) {
	        	Plog.w("StatisticsUtil", "map is null");
	        	if (idList != null) {
	        		result.mAdd = idList.size();
	        		addIds = new ArrayList();
	        		for (Object id : idList) {
	        			addIds.add((String) id);
	        		}
	        		result.setAddIds(addIds);
	        	}
	        } else {
	        	Plog.i("StatisticsUtil", "contact map size is " + map.size());
	        	if (idList != null) {
	        		if (needChanges) {
						addIds = new ArrayList();
						delIds = new ArrayList();
						result.setAddIds(addIds);
						result.setDelIds(delIds);
	        		}
 					for (Object o : idList) {
 						String id = (String) o;
 					    // Removing matched ids is what leaves only the unmatched map entries for
 					    // the deletion count below; this changes the map that was read.
 					    if (map.containsKey(id)) {
 					    	map.remove(id);
 					    } else {
 					    	result.mAdd ++;
 					    	if (needChanges) {
 					    		addIds.add(id);
 					    	}
 					    }
 					}
 					result.mDel = map.size();
 					if (needChanges) {
 						Set s = map.keySet();
 						for (Object o : s) {
 							delIds.add((String) o);
 						}
 					}
	        	} else {
	        		// With no local id list, every mapped id counts as deleted and mAdd stays as
	        		// constructed.
	        		result.mDel = map.size();
                    if (needChanges) {
                        // 添加所有的删除项
                        List tDelIds = new ArrayList();
                        Set s = map.keySet();
                        for (Object o : s) {
                            tDelIds.add((String) o);
                        }
                        result.setDelIds(tDelIds);
                    }
	        	}
	        }
		}

		return result;
	}
	
	/**
	 * Otherwise it returns a batch with the account set and one struct for each data type whose
	 * counts report a change. If an exception is thrown after login, the partly filled batch is
	 * returned rather than null.
	 */
	public static DataChangeBatch collectRemoteSyncDataChange2(String account, boolean isRemoteSyncEnable, String sn) {
		DataChangeBatch result = null;

		if (account == null || account.length() <= 0 || !isRemoteSyncEnable) {
			return result;
		}
		
		result = new DataChangeBatch();

		TccRemoteSyncCheckUtil tmpTccRemoteSyncCheckUtil = null;
		try {
			tmpTccRemoteSyncCheckUtil = new TccRemoteSyncCheckUtil();
			if (remoteLogin(tmpTccRemoteSyncCheckUtil, account, sn)) {
				AtomicInteger contact_add = new AtomicInteger();
				AtomicInteger contact_modify = new AtomicInteger();
				AtomicInteger contact_del = new AtomicInteger();
				AtomicInteger contact_all = new AtomicInteger();
				AtomicInteger contact_failed = new AtomicInteger();
		
				// The same five counters are reused for each type; each struct copies them right
				// after its own query.
				ArrayList<DbAdapterType> typeList = new ArrayList<DbAdapterType>();
				typeList.add(DbAdapterType.CONTACT);
				typeList.add(DbAdapterType.SMS);
				typeList.add(DbAdapterType.CALLLOG);

				result.setAccount(account);
				for (DbAdapterType type : typeList) {
					if (type != null) {
				    	int tmpRes = tmpTccRemoteSyncCheckUtil.getRemoteTccSyncCount(type.toInt(), contact_add, contact_modify, contact_del, contact_failed, contact_all);
				    	// A non-zero return code skips that type without logging, so the batch may
				    	// hold fewer than three entries.
				    	if (tmpRes == 0) {
				    		DataChangeStruct struct = new DataChangeStruct();
				    		struct.mType = type;
				    		struct.mAdd = contact_add.get();
				    		struct.mModify = contact_modify.get();
				    		struct.mDel = contact_del.get();
				    		struct.mFailed = contact_failed.get();
				    		struct.mAll = contact_all.get();
				    		struct.setAccount(account);
				    		if (struct.isChanged()) {
				    			result.addChange(struct);
				    		}
				    	}
					}
		    	}
			} else {
				result = null;
			}
		} catch (Throwable e) {
			Plog.e("StatisticsUtil", "collectRemoteSyncDataChange(), " + e.toString());
		} finally {
			// Runs even after a failed login or an exception, because the helper is created inside
			// the try.
			if (tmpTccRemoteSyncCheckUtil != null) {
				tmpTccRemoteSyncCheckUtil.release();
			}
		}
				
		return result;
	}
	
	/**
	 * Runs the local comparison without id lists and copies both counts into the caller's holders.
	 * It returns true if either count is non-zero; for example, 2 additions and 0 deletions give
	 * true.
	 */
	public static boolean syncGetLocalAddAndDel(int dbType, String account, AtomicInteger add, AtomicInteger del) {
		DataChangeStruct struct = collectLocalDataChange(dbType, account);
		add.set(struct.mAdd);
		del.set(struct.mDel);
		return (add.get() != 0 || del.get() != 0);
	}
	
	
	/**
	 * The steps must run in this order: building the check package prepares the URL and body that
	 * the post reads, and the reply must be parsed before remote counts can be queried. Any
	 * non-zero code or a null response yields false.
	 */
	private static boolean remoteLogin(TccRemoteSyncCheckUtil pTccRemoteSyncCheckUtil, String account, String sn) {
		if (pTccRemoteSyncCheckUtil == null) {
			return false;
		}
		
		boolean result = false;
		
		int makeCheckWapDataPackageResult = pTccRemoteSyncCheckUtil.makeCheckWapDataPackage(BelnoNorUtils.getServerURL(), account, sn, BelnoNorUtils.getImei(), BelnoNorUtils.getLCString(), 16);
		if (makeCheckWapDataPackageResult != 0)
			return false;

		byte[] post_res = NetAdapter.getResponse(pTccRemoteSyncCheckUtil.getPostUrl(), pTccRemoteSyncCheckUtil.getPostBody());
		if (post_res == null)
			return false;

		int solveLoginRespResult = pTccRemoteSyncCheckUtil.solveLoginResponsePackage(post_res, post_res.length);

		if (solveLoginRespResult == 0) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Returns true only when login and getRemoteSyncCheck both succeed. The first three out-values
	 * of the check are cached as the contact, SMS and call log totals. The deleted-contact total
	 * is cached separately when its own query succeeds, even if the main check fails. Exceptions
	 * are logged and give false.
	 */
	public static boolean collectRemoteSyncCheck2(boolean isRemoteSyncEnable, String account, String sn)
	{
		boolean result = false;
		
		if (!isRemoteSyncEnable) {
			return result;
		}
		
		TccRemoteSyncCheckUtil tmpTccRemoteSyncCheckUtil = null;
		try {
        AtomicInteger contact_add = new AtomicInteger();
        AtomicInteger contact_modify = new AtomicInteger();
        AtomicInteger contact_del = new AtomicInteger();
        AtomicInteger contact_all = new AtomicInteger();

        Plog.i("StatisticsUtil", "collectRemoteSyncCheck(), getRomteInfo");
        tmpTccRemoteSyncCheckUtil = new TccRemoteSyncCheckUtil();
        boolean tmpRemoteLogin = remoteLogin(tmpTccRemoteSyncCheckUtil, account, sn);
        
        Plog.i("StatisticsUtil", "collectRemoteSyncCheck(), getRomteInfo=" + tmpRemoteLogin + "");
        if (tmpRemoteLogin) {
			int resSyncCheck = tmpTccRemoteSyncCheckUtil.getRemoteSyncCheck(contact_add, contact_modify, contact_del, contact_all);
			AtomicInteger tmpContactDel = new AtomicInteger();
			int resGetDelContact = tmpTccRemoteSyncCheckUtil.getRemoteContactDelTotal(tmpContactDel);
			Plog.i("StatisticsUtil", "collectRemoteSyncCheck(), getRemoteSyncCheck=" + resSyncCheck
					+ " resGetDelContact=" + resGetDelContact);
			Plog.i("StatisticsUtil", "collectRemoteSyncCheck(), remoteContactDelTotal=" + remoteContactDelTotal);
			Plog.i("StatisticsUtil", "collectRemoteSyncCheck(), remoteContactTotal=" + remoteContactTotal
					+ " remoteSmsTotal=" + remoteSmsTotal + " remoteCalllogTotal=" + remoteCalllogTotal);

			if (resGetDelContact == 0) {
				remoteContactDelTotal = tmpContactDel.get();
			}
			if (resSyncCheck == 0) {
				remoteContactTotal = contact_add.get();
	            remoteSmsTotal = contact_modify.get();
	            remoteCalllogTotal = contact_del.get();
				result = true;
			}
        }
		} catch (Throwable e) {
            Plog.e("StatisticsUtil", "collectRemoteSyncCheck(), " + e.toString());
		} finally {
			if (tmpTccRemoteSyncCheckUtil != null) {
				tmpTccRemoteSyncCheckUtil.release();
			}
		}

		return result;
	}

    /**
     * Returns the second value cached by the last successful collectRemoteSyncCheck2, or 0 if none
     * has succeeded.
     */
    public static int getRemoteSmsNum(){
        return remoteSmsTotal;
    }

	/**
	 * Same fallback rules as getLocalCalllogNum2, using DAO type code 1.
	 */
	public static int getLocalContactNum2(Context pContext){
		int res = 0;
		IDao tmpContactDao = DataDaoFactory.getDataDao(1, pContext);
		if(tmpContactDao==null){
			Plog.e("StatisticsUtil", "getTotalLocalContactNum dao==null");
		}
		else{
			try{
				res = tmpContactDao.queryNumber();
			}
			catch(Exception e){
				Plog.e("StatisticsUtil", "getLocalContactNum():" + e.toString());
			}
		}
		return res;
	}

	/**
	 * Only refreshes the stored contact permission state through ContactPermissionCheckUtil; it
	 * computes nothing itself.
	 */
	public static void checkContactAggregationNeeded() {
		ContactPermissionCheckUtil.updateContactPermissionState();
	}

	public static int getRemoteCalllogNum() {
		return remoteCalllogTotal;
	}
	
	/**
	 * Same fallback rules as getLocalCalllogNum2, using DAO type code 4.
	 */
	public static int getLocalSmsNum2(Context pContext){
		int res = 0;
		IDao tmpSmsDao = DataDaoFactory.getDataDao(4, pContext);
		if(tmpSmsDao==null){
			Plog.e("StatisticsUtil", "getTotalLocalSmsNum dao==null");
		}
		else{
			try{
				res = tmpSmsDao.queryNumber();
			}
			catch(Exception e){
				Plog.e("StatisticsUtil", "getLocalSmsNum():" + e.toString());
			}
		}
		return res;
	}
}
