/*
 * Gathers sync statistics for local and remote data. Local counts come from DAOs chosen by a
 * numeric type, and local additions and deletions come from diffing the current entity ids against
 * an id map stored at a file path. Remote figures need a login handshake first: checkRemoteLogin
 * builds a check package, posts it with NetAdapter and parses the reply. Only after that are
 * totals or per-type change counts read. collectRemoteSyncCheck2 caches the remote totals in
 * static fields, which the getters return, and they read 0 until a check succeeds.
 */
package com.tencent.belnonor.sdk.tccsync.statistics;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.commonfoundation.DataDaoFactory;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util.MapModel;
import com.tencent.belnonor.sdk.sync.datasync.dhw.engine.net.NetAdapter;
import com.tencent.belnonor.sdk.tccsync.object.DataChangeResult;
import com.tencent.belnonor.sdk.tccsync.object.DataChangeStruct;
import com.tencent.belnonor.sdk.utils.ContactPermissionCheckUtil;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.tccsync.ITccSyncDbAdapter;
import com.tencent.tccsync.TccRemoteSyncCheckUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stateless apart from the static remote totals, and every member is static, so callers use it
 * without an instance.
 */
class StatisticsUtil
{
    /**
     * Holds the value from the last collectRemoteSyncCheck2 whose getRemoteSyncCheck call returned
     * 0, and 0 if none has.
     */
    public static int getRemoteContactTotal()
    {
        return remoteContactTotal;
    }

    /**
     * Counts rows through the DAO for type 16. A null DAO or a thrown query both yield 0, so 0
     * does not tell an empty store from a failure.
     */
    public static int getLocalCalllogNum2(Context context)
    {
        int num = 0;
    
        IDao dao = DataDaoFactory.getDataDao(16, context);
        if (null == dao)
        {
            Plog.e(LOG_TAG, "getTotalLocalCalllogNum dao==null");
        }
        else
        {
            try
            {
                num = dao.queryNumber();
            }
            catch (Exception e)
            {
                Plog.e(LOG_TAG, "getLocalCalllogNum():" + e.toString());
            }
        }
    
        return num;
    }

    /**
     * Counts only. Detail id lists are skipped, except the add list in the no-map branch, which is
     * always set.
     */
    public static DataChangeStruct collectLocalDataChange(int dataType, String mapPath)
    {
        return collectLocalDataChange(dataType, mapPath, false);
    }

    /**
     * Diffs live ids against the stored map: an id present only locally is an addition, and a map
     * key with no live id is a deletion. For example, live ids [a, b, c] and map keys {b, d} give
     * mAdd 2 (a, c) and mDel 1 (d).
     */
    public static DataChangeStruct collectLocalDataChange(int dataType, String mapPath, boolean needDetailIDList)
    {
        DataChangeStruct dataChange = new DataChangeStruct();
    
        MapModel mm = new MapModel(mapPath);
        // Uses the application context rather than a caller's context. If no DAO exists, an
        // untouched DataChangeStruct is returned.
        IDao dao = DataDaoFactory.getDataDao(dataType, BelnoNorUtils.APPLICATION_CONTEXT);
        if (null != dao)
        {
            List<String> idList = dao.getAllEntityId(null, false);

            Plog.i(LOG_TAG, (null == idList) ? "idList is null" : "idList size "+idList.size());

            HashMap<String, String> map = mm.readContactMapFromFile();
            // With no stored map, nothing has been recorded yet, so every live id is counted and
            // listed as added.
            if (null == map)
            {
                Plog.w(LOG_TAG, "map is null");
                if (null != idList)
                {
                    dataChange.mAdd = idList.size();
                    List<String> idListAdd = new ArrayList<String>();
                    for(String id : idList)
                    {
                        idListAdd.add(id);
                    }
                    dataChange.setAddIds(idListAdd);
                }
            }
            else
            {
                Plog.i(LOG_TAG, "contact map size is " + map.size());
                if (null != idList)
                {
                    List<String> idListAdd = null;
                    List<String> idListDel = null;
                    // The lists are created and attached only when detail is requested, and the
                    // loop fills them in place.
                    if(needDetailIDList)
                    {
                        idListAdd = new ArrayList<String>();
                        idListDel = new ArrayList<String>();
                        dataChange.setAddIds(idListAdd);
                        dataChange.setDelIds(idListDel);
                    }
                    for (String id : idList)
                    {
                        // Removing each matched key leaves the map holding only keys with no live
                        // id, and the deletion count below depends on that. A duplicate live id is
                        // matched once, and its second occurrence then counts as an addition.
                        if (map.containsKey(id))
                        {
                            map.remove(id);
                        }
                        else
                        {
                            dataChange.mAdd++;
                            if(needDetailIDList)
                                idListAdd.add(id);
                        }
                    }
                
                    // Whatever is left in the map after the loop is the set of deleted ids.
                    dataChange.mDel = map.size();
                    if(needDetailIDList)
                    {
                        for(String id : map.keySet())
                        {
                            idListDel.add(id);
                        }
                    }
                }
                else
                {
                    // The DAO returned no id list, so every mapped id is treated as deleted.
                    dataChange.mDel = map.size();
                    List<String> idListDel = null;
                    if(needDetailIDList)
                    {
                        idListDel = new ArrayList<String>();
                        for(String id : map.keySet())
                        {
                            idListDel.add(id);
                        }
                        dataChange.setDelIds(idListDel);
                    }
                }
            }
        }
    
        return dataChange;
    }

    /**
     * Returns null when uin is null or empty, cloudCount is false, or login fails. Otherwise it
     * returns a result that holds only the types with changes, and that result may be empty. If a
     * Throwable is caught after the result was created, the partly filled result is returned.
     */
    public static DataChangeResult collectRemoteSyncDataChange2(String uin, boolean cloudCount, String loginKey)
    {
        DataChangeResult dataChangeRet = null;
        if(null != uin && uin.length() > 0)
        {
            if(cloudCount)
            {
                dataChangeRet = new DataChangeResult();
                TccRemoteSyncCheckUtil tccRemoteSyncCheck = null;
                try
                {
                    tccRemoteSyncCheck = new TccRemoteSyncCheckUtil();
                    if (checkRemoteLogin(tccRemoteSyncCheck, uin, loginKey))
                    {
                        // The same holders are reused for each type, so their values are copied
                        // out right after each successful call.
                        AtomicInteger add = new AtomicInteger();
                        AtomicInteger modify = new AtomicInteger();
                        AtomicInteger del = new AtomicInteger();
                        AtomicInteger failed = new AtomicInteger();
                        AtomicInteger all = new AtomicInteger();

                        // Types are queried in a fixed order: contacts, then SMS, then call logs.
                        ITccSyncDbAdapter.DbAdapterType[] types = new ITccSyncDbAdapter.DbAdapterType[3];
                        types[0] = ITccSyncDbAdapter.DbAdapterType.CONTACT;
                        types[1] = ITccSyncDbAdapter.DbAdapterType.SMS;
                        types[2] = ITccSyncDbAdapter.DbAdapterType.CALLLOG;
                        dataChangeRet.setAccount(uin);
                        for(ITccSyncDbAdapter.DbAdapterType type : types)
                        {
                            if(type != null)
                            {
                                // A non-zero return skips that type without logging it.
                                if(tccRemoteSyncCheck.getRemoteTccSyncCount(type.toInt(), add, modify, del, failed, all) == 0)
                                {
                                    DataChangeStruct dataChange = new DataChangeStruct();
                                    dataChange.mType = type;
                                    dataChange.mAdd = add.get();
                                    dataChange.mModify = modify.get();
                                    dataChange.mDel = del.get();
                                    dataChange.mFailed = failed.get();
                                    dataChange.mAll = all.get();
                                    dataChange.setAccount(uin);
                                    // Types with no reported change are left out of the result.
                                    if(dataChange.isChanged())
                                    {
                                        dataChangeRet.addDataChange(dataChange);
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        dataChangeRet = null;
                    }
                }
                catch (Throwable e)
                {
                    Plog.e(LOG_TAG, "collectRemoteSyncDataChange(), " + e.toString());
                }
                finally
                {
                    // Releases the check utility whether login, counting or an exception ended the
                    // block.
                    if (null != tccRemoteSyncCheck)
                    {
                        tccRemoteSyncCheck.release();
                    }
                }
            }
        }
        return dataChangeRet;
    }

    /**
     * Runs collectLocalDataChange without detail lists and copies its counts into the holders. It
     * returns true if either count is non-zero, so add 0 and del 3 gives true.
     */
    public static boolean collectLocalAddAndDel(int dataType, String mapPath, AtomicInteger addLocal,
                                                AtomicInteger delLocal)
    {
        boolean ret = false;

        DataChangeStruct dataChange = collectLocalDataChange(dataType, mapPath);
        addLocal.set(dataChange.mAdd);
        delLocal.set(dataChange.mDel);

        ret = (0 != addLocal.get()) || (0 != delLocal.get());

        return ret;
    }
    
    /**
     * The do/while(false) block acts as a breakable sequence. Any step that returns non-zero or
     * null leaves ret false, and the steps must run in this order: build the package, post its URL
     * and body, then parse the reply.
     */
    private static boolean checkRemoteLogin(TccRemoteSyncCheckUtil tccRemoteSyncCheck, String uin, String loginKey)
    {
        boolean ret = false;

        do
        {
            if (null == tccRemoteSyncCheck)
            {
                break;
            }

            String server = BelnoNorUtils.getServerURL();

            // The package takes the server URL, account, login key, IMEI and LC string, and 16 is
            // passed as given. A non-zero result means no package was built.
            if (0 != tccRemoteSyncCheck.makeCheckWapDataPackage(server, uin, loginKey,
                    BelnoNorUtils.getImei(), BelnoNorUtils.getLCString(), 16))
            {
                break;
            }

            String postUrl = tccRemoteSyncCheck.getPostUrl();
            byte[] postbody = tccRemoteSyncCheck.getPostBody();
            // Posts the body built above to the URL taken from the same package. A null reply
            // counts as a login failure.
            byte[] recvBuff = NetAdapter.getResponse(postUrl, postbody);
            if (null == recvBuff)
            {
                break;
            }

            // The reply is parsed with its full length, and only code 0 counts as a successful
            // login.
            int tccCode = tccRemoteSyncCheck.solveLoginResponsePackage(recvBuff, recvBuff.length);
            if (0 != tccCode)
            {
                break;
            }

            ret = true;

        }
        while (false);

        return ret;
    }
    
    private static boolean isEnabled = false;
    
    /**
     * Returns true only if login succeeds and getRemoteSyncCheck returns 0, and only then are the
     * three cached totals replaced. The deleted-contact total is updated on its own, whenever its
     * own call returns 0.
     */
    public static boolean collectRemoteSyncCheck2(boolean cloudCount, String uin, String loginKey)
    {
        boolean ret = false;
    
        if(cloudCount)
        {
            TccRemoteSyncCheckUtil tccRemoteSyncCheck = null;
            try
            {
                AtomicInteger contactTotal = new AtomicInteger();
                AtomicInteger smsTotal = new AtomicInteger();
                AtomicInteger callLogTotal = new AtomicInteger();
                AtomicInteger contactDelTotal = new AtomicInteger();
                
                tccRemoteSyncCheck = new TccRemoteSyncCheckUtil();
                    
                Plog.i(LOG_TAG, "collectRemoteSyncCheck(), getRomteInfo");
        
                boolean bLoginSuc = checkRemoteLogin(tccRemoteSyncCheck, uin, loginKey);
                Plog.i(LOG_TAG, "collectRemoteSyncCheck(), getRomteInfo="+bLoginSuc);
                    
                if (bLoginSuc)
                {
                    // The fourth counter is passed as a throwaway holder, and its value is
                    // ignored.
                    int nRes = tccRemoteSyncCheck.getRemoteSyncCheck(contactTotal, smsTotal, callLogTotal, new AtomicInteger());

                    int resGetDelContact = tccRemoteSyncCheck.getRemoteContactDelTotal(contactDelTotal);
                    Plog.i(LOG_TAG, "collectRemoteSyncCheck(), getRemoteSyncCheck="+nRes+" resGetDelContact="+resGetDelContact);
                    // These logs print the cached values from before this call, because the fields
                    // are updated only afterwards.
                    Plog.i(LOG_TAG, "collectRemoteSyncCheck(), remoteContactDelTotal="+remoteContactDelTotal);
                    Plog.i(LOG_TAG, "collectRemoteSyncCheck(), remoteContactTotal="+remoteContactTotal+ " remoteSmsTotal=" +remoteSmsTotal+ " remoteCalllogTotal=" +remoteCalllogTotal);
                        
                    if(resGetDelContact == 0)
                    {
                        remoteContactDelTotal = contactDelTotal.get();
                    }
                    if (nRes == 0)
                    {
                        remoteContactTotal = contactTotal.get();
                        remoteSmsTotal = smsTotal.get();
                        remoteCalllogTotal = callLogTotal.get();
                        ret = true;
                    }
                }
            }
            catch (Throwable e)
            {
                Plog.e(LOG_TAG, "collectRemoteSyncCheck(), " + e.toString());
            }
            finally
            {
                if (null != tccRemoteSyncCheck)
                {
                    tccRemoteSyncCheck.release();
                }
            }
        }
            
        return ret;
    }

    public static int getRemoteSmsTotal()
    {
        return remoteSmsTotal;
    }
    
    /**
     * Counts rows through the DAO for type 1. As with the other local counts, both a missing DAO
     * and a failed query return 0.
     */
    static public int getLocalContactNum3(Context context)
    {
        int num = 0;

        IDao dao = DataDaoFactory.getDataDao(1, context);
        if (null == dao)
        {
            Plog.e(LOG_TAG, "getTotalLocalContactNum dao==null");
        }
        else
        {
            try
            {
                num = dao.queryNumber();
            }
            catch (Exception e)
            {
                Plog.e(LOG_TAG, "getLocalContactNum():" + e.toString());
            }
        }

        return num;
    }

    public static int getRemoteCalllogTotal()
    {
        return remoteCalllogTotal;
    }

    /**
     * Counts rows through the DAO for type 4, returning 0 on a missing DAO or a thrown query.
     */
    static public int getLocalSmsNum2(Context context)
    {
        int num = 0;
  
        IDao dao = DataDaoFactory.getDataDao(4, context);
        if (null == dao)
        {
            Plog.e(LOG_TAG, "getTotalLocalSmsNum dao==null");
        }
        else
        {
            try
            {
                num = dao.queryNumber();
            }
            catch (Exception e)
            {
                Plog.e(LOG_TAG, "getLocalSmsNum():" + e.toString());
            }
        }
  
        return num;
    }

    /**
     * Because && binds tighter than ?:, the permission check runs only when the contact count is 0
     * and isSDKVersionBelow2 is false, and every other case returns false. A missing contact DAO
     * also gives a count of 0, so it also triggers the check.
     */
    protected static boolean isContactPermissionDeny()
    {
        // only run the permission check when no local contacts could be read
        return 0 == getLocalContactNum3(BelnoNorUtils.APPLICATION_CONTEXT)
                && false == BelnoNorUtils.isSDKVersionBelow2() ? ContactPermissionCheckUtil
                                                                                                .checkContactPermissionDeny()
                                                       : false;
    }
    
    /**
     * Delegates entirely to ContactPermissionCheckUtil.updateContactPermissionState and adds no
     * logic of its own.
     */
    protected static void checkContactAggregationNeeded()
    {
        ContactPermissionCheckUtil.updateContactPermissionState();
    }
    
    private static final String LOG_TAG = "StatisticsUtil";
    /**
     * Static caches of the remote totals, written only by collectRemoteSyncCheck2 and shared by
     * all callers in the process.
     */
    private static int remoteContactTotal;
    private static int remoteSmsTotal;
    private static int remoteCalllogTotal;
    /**
     * Written and logged only by collectRemoteSyncCheck2, and no getter in this class returns it.
     */
    private static int remoteContactDelTotal;
    
}
