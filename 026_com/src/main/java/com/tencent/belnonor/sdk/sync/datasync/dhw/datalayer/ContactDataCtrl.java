/*
 * Turns the device's contacts into upload packets for a sync session and applies the server's
 * replies to the local contact database. getData reads contact ids in windows, compares each
 * contact with the cached client-to-server map (fast mode) or marks every contact as new (slow
 * mode), then queues upload objects that are serialized, zipped and encrypted. writeBack decrypts
 * and unzips server contact changes and applies them through exeDbUpdate, either at once or later
 * through writeBackEnd; each local add, modify or delete result is gathered in opRetObjects and
 * sent by getOpretData. writeBackOpret applies the server's answer to earlier uploads to the
 * contact map. Call init first and setMapDataCtrl before any fast-mode work, since most methods
 * use mapDataCtrl without creating it.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer;

import PRILADOR.DataList;

import android.content.Context;
import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao.ENUM_IDaoReturnValue;
import com.tencent.belnonor.sdk.commonfoundation.DataDaoFactory;
import com.tencent.belnonor.sdk.defines.TccError;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_FILTER;
import com.tencent.belnonor.sdk.libs.EncryptTool;
import com.tencent.belnonor.sdk.object.ContactCard;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDao;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_ERROR_CODE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_NEXT_CODE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataListener;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.LocalOpRetObj;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.LocalOperateDetail;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.MapContactObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.MapContactObject.ContactOpType;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.NeedDownloadPhoto;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.NeedUpdatePhoto;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.PhotoObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.UploadIEntityObj;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.UploadIEntityObj.OPTYPE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util.PackageModel;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.OpRetObject;
import com.tencent.belnonor.sdk.utils.ZipUtil;
import com.tencent.belnonor.sdk.utils.ContactEntityUtil;
import com.tencent.belnonor.sdk.utils.Md5Util;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.belnonor.sdk.utils.ValueUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Queue;
import java.util.Set;

/**
 * 传输层联系人数据控制类
 *
 */
public class ContactDataCtrl extends DhwDataCtrl {

    /**
     * Created on first use by initDao and set back to null by init and clear, so each session asks
     * the factory for a new instance.
     */
    private IDao dao = null;

    /**
     * Every contact id found in the database, loaded once per init by getEntityData; it is read in
     * windows through readIndex, and handleNeedDel uses it as the set of ids that still exist.
     */
    private List<String> allEntityIds = null;

    /**
     * FIFO of pending uploads; handleFastSync, handleSlowSync and handleNeedDel offer to it and
     * getUploadIEntity polls from it.
     */
    private Queue<UploadIEntityObj> needUploadQueue = null;

    /**
     * Index into allEntityIds of the next id to read; each batch in getEntityData advances it by
     * the batch length.
     */
    private int readIndex = 0;

    /**
     * Created on first use; it packs uploads and operation results, unpacks server data, and holds
     * pending add, modify and delete lists until exeDbUpdate clears them.
     */
    private PackageModel packageModel = null;

    /**
     * Holds the persisted contact map keyed by client id (and by server id for fast-mode lookups);
     * it must be set before the fast-sync paths run.
     */
    private IMapDataCtrl mapDataCtrl = null;

    /**
     * What each uploaded contact looked like at upload time, keyed by client id; a later entry for
     * the same id replaces the earlier one. handleOpRet reads it to complete the map.
     */
    private Map<String, MapContactObject> uploadContactMap = null;

    /**
     * Photo md5 to the contacts that carry that photo; several contacts with the same picture
     * share one PhotoObject.
     */
    private Map<String, PhotoObject> localPhotoMd5ToContactIds = null;

    /**
     * Server id to client id for contacts written locally, used to resolve download-photo entries
     * that arrive without a client id.
     */
    private Map<Integer, String> serverIdToClientIdMap = null;

    /**
     * Elements are NeedDownloadPhoto, taken from packageModel after each successful unpack in
     * handleUpdateList.
     */
    private List needDownloadPhotos = null;

    /**
     * OpRetObject results of local database operations, waiting for getOpretData, which empties it
     * after packaging.
     */
    private List opRetObjects = null;

    /**
     * Last error code; only init resets it, so a value can remain from an earlier failed step.
     */
    private int lastError = 0;

    /**
     * Returned by hasNext: init sets POST, draining the queue after the final read or having no
     * results to send sets END, and a failed read sets ERROR.
     */
    private IDHW_NEXT_CODE nextCode;

    /**
     * Per-session counters, recreated by init and filled as uploads are built and local operations
     * succeed.
     */
    private LocalOperateDetail operateDetail = null;

    // 无效联系人数目
    private int invalidContactNum = 0;

    /**
     * Receives progress through notice; when it is null, progress is not reported.
     */
    private IDhwDataListener dataListener = null;

    /**
     * Becomes true when the last window of ids has been read or when there are no ids at all;
     * deletion detection and the END state both wait for it.
     */
    private boolean dbReadEnd = false;

    // 联系人唯一标识
    private String accountId = null;

    /**
     * Tags the controller with type 1 and keeps the account id, which is passed to any MapDataCtrl
     * this class creates.
     */
    public ContactDataCtrl(final String accountIdInner) {

        setDataCtrlType(1);

        accountId = accountIdInner;
    }

    /**
     * Outgoing pipeline: serialize, zip, then encrypt with getmKey, the reverse of
     * getDataList(byte[]). Null input gives null with no error; a zip or encrypt failure sets the
     * matching error code and also gives null.
     */
    private byte[] DataList2Bytes(final DataList dlist) {

        if (dlist == null) {
            return null;
        }

        byte[] bzipData = null;

        byte[] bs = dlist.toByteArray();

        bzipData = ZipUtil.zip(bs);
        if (bzipData == null) {
            setLastError(IDHW_ERROR_CODE.ZIP_ERROR.toInt());
            return null;
        }

        byte[] bdata = EncryptTool.encrypt(bzipData, getmKey());
        if (bdata == null) {
            setLastError(IDHW_ERROR_CODE.ENCRYPT_ERROR.toInt());
        }
        if (bdata != null) {
            Plog.i("ContactDataCtrl", "bytes lenth:" + bdata.length);
        }

        return bdata;
    }

    /**
     * Refills only once the queue is empty, so each getData call reads at most one new window of
     * ids from the database, and only after the previous window has been sent.
     */
    private void cacheData() {

        if (needUploadQueue == null || needUploadQueue.size() == 0) {
            initDao();
            readNeedUploadList();
        }
    }

    /**
     * Groups contacts by photo md5; a null md5 or id is ignored, and adding the same id twice
     * lists it twice.
     */
    private void catchLocalPhotoMd52ContactId(final String photoMd5, final String clientId) {
        if (photoMd5 == null || clientId == null) {
            return;
        }

        if (localPhotoMd5ToContactIds == null) {
            localPhotoMd5ToContactIds = new HashMap<String, PhotoObject>();
        }

        PhotoObject po = localPhotoMd5ToContactIds.get(photoMd5);
        if (po != null) {
            if (po.contactIds == null) {
                po.contactIds = new ArrayList<String>();
            }
            po.contactIds.add(clientId);

        } else {
            po = new PhotoObject();
            po.photoMd5 = photoMd5;
            po.contactIds = new ArrayList<String>();
            po.contactIds.add(clientId);

            localPhotoMd5ToContactIds.put(photoMd5, po);
        }
    }

    /**
     * Pairs ids by index, so serverIds must be at least as long as clientIds; prepareReturnValues
     * checks that the sizes are equal. A null on either side skips that pair, and a repeated
     * server id keeps the last client id.
     */
    private void catchServerId2ClientId(final List<String> clientIds,
            final List<Integer> serverIds) {
        int count = clientIds.size();

        if (serverIdToClientIdMap == null) {
            serverIdToClientIdMap = new HashMap<Integer, String>();
        }

        for (int i = 0; i < count; i++) {
            if (serverIds.get(i) == null || clientIds.get(i) == null) {
                continue;
            }

            serverIdToClientIdMap.put(serverIds.get(i), clientIds.get(i));
        }
    }

    /**
     * 保存上传过的联系人，执行结果，操作成功之后更新联系人缓存
     */
    private void catchUploadContactInfo(final String id, final long checksum,
            final String photoMd5,
            final UploadIEntityObj.OPTYPE otype) {
        // A non-null photo md5 clears needRecalcMd5, because the stored md5 is already current.
        // Deletes from handleNeedDel arrive with checksum 0 and no md5.
        MapContactObject mco = new MapContactObject();
        mco.clientId = id;
        mco.checksum = checksum;

        if (photoMd5 != null) {
            mco.needRecalcMd5 = false;
            mco.photoMd5 = photoMd5;
        }

        if (otype == OPTYPE.ADD) {
            mco.opType = ContactOpType.ADD;
        } else if (otype == OPTYPE.MDF) {
            mco.opType = ContactOpType.MDF;
        } else if (otype == OPTYPE.DEL) {
            mco.opType = ContactOpType.DEL;
        }

        if (uploadContactMap == null) {
            uploadContactMap = new HashMap<String, MapContactObject>();
        }

        uploadContactMap.put(id, mco);
    }

    /**
     * Needs one result per id: a size mismatch or null input changes nothing. Only ids whose
     * result equals TCC_ERR_NONE leave the map, and the whole map is then written back.
     */
    private void delMap(final List<String> needDelClientId, final int[] results) {

        if (needDelClientId == null || results == null) {
            return;
        }

        if (needDelClientId.size() != results.length) {
            return;
        }

        Plog.i("ContactDataCtrl", "delMap()");

        Map<String, MapContactObject> map = mapDataCtrl.getContactMap();
        if (map == null || map.size() == 0) {
            return;
        }

        int count = needDelClientId.size();
        for (int i = 0; i < count; i++) {
            if (results[i] != TccError.TCC_ERR_NONE.toInt()) {
                continue;
            }

            if (map.get(needDelClientId.get(i)) != null) {
                map.remove(needDelClientId.get(i));
            }
        }

        mapDataCtrl.updateContactMap(map);
    }

    /**
     * 执行上传联系人
     */
    private int exeAdd(final List<IEntity> needAddData, final List<Integer> needAddServerId) {

        // An empty add list returns ERROR_NONE, not SUCC; exeDbUpdate only checks for
        // EXE_DB_ERROR, so both count as success there.
        if (needAddData == null || needAddData.size() == 0) {
            Plog.i("ContactDataCtrl", "exeAdd() size = 0");
            return IDHW_ERROR_CODE.ERROR_NONE.toInt();
        }

        // The client and server id lists must line up one to one; when they do not, nothing is
        // added and nothing is reported.
        if (needAddServerId == null || needAddServerId.size() != needAddData.size()) {
            Plog.i("ContactDataCtrl", "exeAdd() size = 0");
            return IDHW_ERROR_CODE.ERROR_NONE.toInt();
        }

        try {

            // 数据库初始化
            initDao();

            // The size is taken before the fast-mode filtering, so the progress notice below
            // reports the original count.
            int size = needAddData.size();

            Plog.i("ContactDataCtrl", "exeAdd() size = " + size);

            // 快速同步，已在联系人缓存中的联系人不再添加
            if (ismIsFast()) {

                Map<Integer, MapContactObject> moContact = mapDataCtrl
                        .getContactMapKeyServerId();

                if (moContact != null && moContact.size() > 0) {
                    List<String> needDelClientIds = null;

                    List<Integer> needDelServerIds = null;

                    // Walks backwards so that removing index i never shifts an entry not yet
                    // visited; with size 3 it checks 2, 1, 0, and removing 2 leaves 0 and 1 where
                    // they were.
                    for (int i = size - 1; i >= 0; i--) {
                        MapContactObject mc = moContact.get(needAddServerId.get(i));
                        if (mc != null) {
                            if (needDelClientIds == null) {
                                needDelClientIds = new ArrayList<String>();
                            }

                            if (needDelServerIds == null) {
                                needDelServerIds = new ArrayList<Integer>();
                            }

                            // 从待添加列表中移除该联系人
                            needDelClientIds.add(needAddData.get(i).getId());
                            needAddData.remove(i);

                            needDelServerIds.add(needAddServerId.get(i));
                            needAddServerId.remove(i);
                        }
                    }

                    // 记录为操作成功
                    generalOpret(needDelClientIds, needDelServerIds, true, 1);
                }

            }

            if (needAddData.size() != 0) {

                List realAddData = new ArrayList();

                int[] results = new int[needAddData.size()];
                // The DAO fills realAddData and results; a false return aborts with EXE_DB_ERROR
                // before any result is recorded.
                if (!dao.add(needAddData, realAddData, results)) {
                    return IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
                }

                // 组建返回值，保存执行结果
                prepareReturnValues(realAddData, needAddServerId, results, 1);
            }

            notice(4, size, size, null);
        } catch (Throwable t) {
            // Any throwable, including a bad cast or index inside the DAO, is turned into
            // EXE_DB_ERROR.
            return IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();

        }

        return IDHW_ERROR_CODE.SUCC.toInt();
    }

    /**
     * 执行数据库更新
     */
    private int exeDbUpdate() {

        if (packageModel == null) {
            return IDHW_ERROR_CODE.SUCC.toInt();
        }

        // 如果需要更新数据库，则通知
        if ((packageModel.getAddList() != null && packageModel.getAddList().size() > 0) ||
                (packageModel.getMdfList() != null && packageModel.getMdfList().size() > 0) ||
                (packageModel.getDelList() != null && packageModel.getDelList().size() > 0)) {
            // Progress code 10 is sent only when at least one of the three pending lists has
            // entries.
            notice(10, 0, 0, null);
        }

        // 记录客户端更新数目
        if (operateDetail != null) {
            // These counters use the list sizes before fast-mode filtering, so skipped adds and
            // deletes are still counted here.
            operateDetail.localAddNum = operateDetail.localAddNum
                    + (packageModel.getAddList() == null ? 0 : packageModel.getAddList().size());
            operateDetail.localDelNum = operateDetail.localDelNum
                    + (packageModel.getDelList() == null ? 0 : packageModel.getDelList().size());
        }

        // 本地更新
        int addRet = exeAdd(packageModel.getAddList(), packageModel.getNeedAddContactServerId());
        int mdfRet = exeMdf(packageModel.getMdfList(), packageModel.getNeedMdfContactServerId());
        int delRet = exeDel(packageModel.getDelList(), packageModel.getNeedDelContactServerId());

        //在内存中清除已经更新过的数据
        packageModel.clearContactData();

        // Only EXE_DB_ERROR is passed up; ERROR_NONE from an empty list counts as success.
        if (addRet == IDHW_ERROR_CODE.EXE_DB_ERROR.toInt()
                || mdfRet == IDHW_ERROR_CODE.EXE_DB_ERROR.toInt()
                || delRet == IDHW_ERROR_CODE.EXE_DB_ERROR.toInt()) {
            return IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();

        }

        return IDHW_ERROR_CODE.SUCC.toInt();
    }

    /**
     * 执行删除联系人
     */
    private int exeDel(final List<String> needDelData, final List<Integer> needDelServerId) {

        // An empty delete list returns ERROR_NONE, as in exeAdd.
        if (needDelData == null || needDelData.size() == 0) {
            Plog.i("ContactDataCtrl", "exeDel() size = 0");
            return IDHW_ERROR_CODE.ERROR_NONE.toInt();
        }

        // 数据库初始化
        initDao();

        int size = needDelData.size();
        Plog.i("ContactDataCtrl", "exeDel() size = " + size);

        try {
            // 快速同步
            if (ismIsFast()) {
                Map<Integer, MapContactObject> moContact = mapDataCtrl
                        .getContactMapKeyServerId();

                if (moContact != null && moContact.size() > 0) {
                    List<String> needAddClientIds = null;

                    List<Integer> needAddServerIds = null;

                    // 不在联系人缓存中的联系人无需在本地删除
                    for (int i = size - 1; i >= 0; i--) {
                        MapContactObject mc = moContact.get(needDelServerId.get(i));
                        if (mc == null) {
                            if (needAddClientIds == null) {
                                needAddClientIds = new ArrayList<String>();
                            }

                            if (needAddServerIds == null) {
                                needAddServerIds = new ArrayList<Integer>();
                            }

                            // 从待删除列表中移除
                            needAddClientIds.add(needDelData.get(i));
                            needDelData.remove(i);

                            needAddServerIds.add(needDelServerId.get(i));
                            needDelServerId.remove(i);
                        }
                    }

                    generalOpret(needAddClientIds, needAddServerIds, true, 3);
                }
            } // 快速同步

            // needDelServerId must stay aligned with needDelData; the fast-mode loop indexes both
            // by the same i.
            if (needDelData.size() > 0) {

                String[] deleteIds = needDelData.toArray(new String[needDelData.size()]);
                // One call deletes the whole batch, so success or failure applies to every id;
                // after the check below, every result is TCC_ERR_NONE.
                ENUM_IDaoReturnValue delRet = dao.delete(deleteIds);
                if (delRet != ENUM_IDaoReturnValue.ACTION_SUCCEED) {
                    return IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
                }

                List<String> successDelData = new ArrayList<String>();
                int[] results = new int[needDelData.size()];
                for (int i = 0; i < needDelData.size(); i++) {
                    successDelData.add(needDelData.get(i));
                    if (delRet == IDao.ENUM_IDaoReturnValue.ACTION_SUCCEED) {
                        results[i] = TccError.TCC_ERR_NONE.toInt();
                    } else {
                        results[i] = TccError.TCC_ERR.toInt();
                    }

                    // 组建返回值，保存执行结果
                    prepareReturnValues(successDelData, needDelServerId, results, 3);
                }

            }

            notice(4, size, size, null);
        } catch (Throwable t) {
            // The trace is logged frame by frame before the failure is returned as EXE_DB_ERROR.
            Plog.e("ContactDataCtrl", "exeDel() " + t.toString());
            StackTraceElement[] se = t.getStackTrace();
            if (se != null) {
                int count = se.length;
                for (int i = 0; i < count; i++) {
                    if (se[i] != null) {
                        Plog.e("ContactDataCtrl", se[i].toString());
                    }
                }
            }

            return IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
        }
        return IDHW_ERROR_CODE.SUCC.toInt();
    }

    /**
     * 执行修改联系人
     */
    private int exeMdf(final List<IEntity> needMdfData, final List<Integer> needMdfServerId) {

        // Same guards as exeAdd: an empty list or misaligned server ids give ERROR_NONE and
        // nothing happens.
        if (needMdfData == null || needMdfData.size() == 0) {
            Plog.i("ContactDataCtrl", "exeMdf() size = 0");
            return IDHW_ERROR_CODE.ERROR_NONE.toInt();
        }

        if (needMdfServerId == null || needMdfServerId.size() != needMdfData.size()) {
            Plog.i("ContactDataCtrl", "exeMdf() size = 0");
            return IDHW_ERROR_CODE.ERROR_NONE.toInt();
        }

        try {
            // 数据库初始化
            initDao();

            int size = needMdfData.size();
            Plog.i("ContactDataCtrl", "exeMdf() size = " + size);

            // 快速同步
            if (ismIsFast()) {
                Map<Integer, MapContactObject> moContact = mapDataCtrl
                        .getContactMapKeyServerId();

                if (moContact != null && moContact.size() > 0) {
                    List<IEntity> needAddClientIds = null;

                    List<Integer> needAddServerIds = null;

                    // In fast mode, a modify whose server id is not in the map has no local
                    // contact to change, so it moves to an add list; the reverse walk keeps the
                    // unvisited indexes valid.
                    for (int i = size - 1; i >= 0; i--) {
                        MapContactObject mc = moContact.get(needMdfServerId.get(i));
                        if (mc == null) {
                            if (needAddClientIds == null) {
                                needAddClientIds = new ArrayList<IEntity>();
                            }

                            if (needAddServerIds == null) {
                                needAddServerIds = new ArrayList<Integer>();
                            }

                            // 把待修改的联系人转到待添加的联系人的列表中
                            needAddServerIds.add(needMdfServerId.get(i));
                            needMdfServerId.remove(i);

                            needAddClientIds.add(needMdfData.get(i));
                            needMdfData.remove(i);
                        }
                    }

                    if (needAddClientIds != null && needAddClientIds.size() > 0) {

                        List realAddData = new ArrayList();
                        int[] results = new int[needAddClientIds.size()];
                        // The moved entries are inserted now, and their results are recorded as
                        // type 2 so the server sees them as answers to its modify request.
                        if (!dao.add(needAddClientIds, realAddData, results)) {
                            return IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
                        }

                        // 组建返回值，保存执行结果
                        prepareReturnValues(realAddData, needAddServerIds, results, 2);
                    }
                }

            } // 快速同步

            if (needMdfData.size() > 0) {
                int[] results = new int[needMdfData.size()];
                // The DAO writes one result per entity into results, in the same order as
                // needMdfData.
                if (!dao.update(needMdfData, results)) {
                    return IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
                }

                List<String> successData = new ArrayList<String>();
                // A null is added for a null entity so successData stays index-aligned with the
                // server ids and results.
                for (int i = 0; i < needMdfData.size(); i++) {
                    IEntity ie = needMdfData.get(i);
                    if (ie != null) {
                        successData.add(ie.getId());
                    } else {
                        successData.add(null);
                    }
                }
                // 组建返回值，保存执行结果
                prepareReturnValues(successData, needMdfServerId, results, 2);
            }

            notice(4, size, size, null);
        } catch (Throwable t) {
            return IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
        }
        return IDHW_ERROR_CODE.SUCC.toInt();
    }

    /**
     * 更新联系人缓存
     */
    private Map<String, MapContactObject> generalMap(
            final Map<String, MapContactObject> map, final Map<String, LocalOpRetObj> dlopt) {

        // Folds the server's per-client results into the cached map: ADD inserts the upload-time
        // object with its new server id, MDF copies the checksum and photo md5 into an existing
        // cache entry, and DEL removes the id. The map argument is uploadContactMap, so an id
        // missing from it leaves ADD and MDF as no-ops. A null dlopt returns null before the cache
        // is read.
        Map<String, MapContactObject> retMap = null;
        if (dlopt == null) {
            return null;
        }

        if (mapDataCtrl == null) {
            mapDataCtrl = new MapDataCtrl(accountId);
        }

        retMap = mapDataCtrl.getContactMap();
        if (retMap == null) {
            retMap = new HashMap<String, MapContactObject>();
        }

        Set<Entry<String, LocalOpRetObj>> entries = dlopt.entrySet();
        for (Entry<String, LocalOpRetObj> entry : entries) {
            // <CLIENT_ID, LocalOpretObj>
            String cid = entry.getKey();
            LocalOpRetObj lro = entry.getValue();

            if (lro.opType == LocalOpRetObj.LocalOpRetObjOpType.ADD) {
                // 添加联系人
                if (map != null) {
                    MapContactObject mco = map.get(cid);
                    if (mco != null) {
                        mco.clientId = cid;
                        mco.serverId = lro.serverId;
                        retMap.put(cid, mco);
                    }
                }
            } else if (lro.opType == LocalOpRetObj.LocalOpRetObjOpType.MDF) {
                // 修改联系人
                if (map != null) {
                    MapContactObject mco = map.get(cid);
                    if (mco != null) {
                        long checksum = mco.checksum;
                        String photoMd5 = mco.photoMd5;

                        MapContactObject modifyMco = retMap.get(cid);
                        if (modifyMco != null) {
                            modifyMco.checksum = checksum;
                            modifyMco.photoMd5 = photoMd5;
                        }
                    }
                }
            } else if (lro.opType == LocalOpRetObj.LocalOpRetObjOpType.DEL) {
                // 删除联系人
                retMap.remove(cid);
            }
        }

        return retMap;
    }

    /**
     * 设置返回结果
     */
    private void generalOpret(final List<String> clientIds, final List<Integer> serverIds,
            final boolean isSuccess, final int opType) {

        // Records one result per client id with status 1 for success or 2 for failure; unlike the
        // five-argument version, it changes no counters. serverIds must be at least as long as
        // clientIds.
        if (clientIds == null || serverIds == null) {
            return;
        }

        if (opRetObjects == null) {
            opRetObjects = new ArrayList();
        }

        int len = clientIds.size();
        for (int i = 0; i < len; i++) {
            OpRetObject ro = new OpRetObject();
            ro.setOpType(opType);
            ro.setClentId(clientIds.get(i));
            ro.setServerId(serverIds.get(i));

            if (isSuccess) {
                ro.setStatus(1);
            } else {
                ro.setStatus(2);
            }

            opRetObjects.add(ro);
        }
    }

    /**
     * 添加需要上传的联系人信息，用于生产上行的包，一些操作的统计
     */
    private void generalOpret(final List<String> clientIds, final List<Integer> serverIds,
            final int[] results, final int opType, final Map<String, IEntity> data) {

        // Builds one OpRetObject per id and counts successes by type, 1 for add, 2 for modify and
        // 3 for delete. For adds and modifies a success also needs the entity in data, which
        // supplies the checksum the server stores; without it the status drops to 2. Example:
        // results [ok, ok, fail] with the second entity missing gives statuses 1, 2, 2 and adds 1
        // to the count.
        Plog.i("ContactDataCtrl", "generalOpret()");

        if (opRetObjects == null) {
            opRetObjects = new ArrayList<OpRetObject>();
        }

        if (operateDetail == null) {
            operateDetail = new LocalOperateDetail();
        }

        int len = clientIds.size();
        int succCount = 0;
        for (int i = 0; i < len; i++) {
            OpRetObject opro = new OpRetObject();
            opro.setOpType(opType);
            opro.setClentId(clientIds.get(i));
            opro.setServerId(serverIds.get(i));

            if (results[i] == TccError.TCC_ERR_NONE.toInt()) {
                opro.setStatus(1);
                succCount++;

                if ((opType == 1 || opType == 2) && (data != null)) {

                    IEntity ie = data.get(clientIds.get(i));
                    if (ie != null) {
                        opro.setCheckSum(ie
                                .getCheckSum(ENUM_FILTER.FILTER_CONTACT_NO_GROUP));
                    } else {
                        opro.setStatus(2);
                        succCount--;

                    }
                }

            } else {
                opro.setStatus(2);
            }

            opRetObjects.add(opro);
        }

        // operateDetail was created above if it was missing, so this branch always runs.
        if (operateDetail != null) {
            if (opType == 1) {
                operateDetail.setAddSuccCount(operateDetail.getAddSuccCount() + succCount);
            } else if (opType == 2) {
                operateDetail.setMdfSuccCount(operateDetail.getMdfSuccCount() + succCount);
            } else if (opType == 3) {
                operateDetail.setDelSuccCount(operateDetail.getDelSuccCount() + succCount);
            }
        }
    }

    /**
     * 包更新的数据
     */
    private DataList getDataList(final List updateList) {

        // Adds the batch size to the upload count before packing; a packing exception is swallowed
        // and gives null, so getData then returns null with no error code set.
        if (updateList == null || updateList.size() == 0) {
            return null;
        }

        if (operateDetail != null) {
            operateDetail.setUploadNum(operateDetail.getUploadNum() + updateList.size()); // 统计上传数目
        }

        if (packageModel == null) {
            packageModel = new PackageModel();
        }

        DataList sdata = null;

        try {
            sdata = packageModel.packageContact(updateList);
        } catch (Throwable ignore) {

        }

        return sdata;
    }

    /**
     * 解析更新的数据
     */
    private DataList getDataList(final byte[] bdata) {

        // Incoming pipeline: decrypt with getmKey, unzip, then decode a DataList. Each missing
        // stage sets its own error code; an exception while decoding is only logged and returns
        // null without an error code.
        DataList dataList = null;

        try {
            if (bdata == null) {
                setLastError(IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt());
                return null;
            }

            byte[] bnormalData = EncryptTool.decrypt(bdata, getmKey());
            if (bnormalData == null) {
                setLastError(IDHW_ERROR_CODE.DECRYPT_ERROR.toInt());
                return null;
            }

            byte[] bs = ZipUtil.unzip(bnormalData);
            if (bs == null) {
                setLastError(IDHW_ERROR_CODE.UNZIP_ERROR.toInt());
                return null;
            }

            JceInputStream jis = new JceInputStream(bs);
            DataList ds = new DataList();

            ds.readFrom(jis);
            dataList = ds;
        } catch (Throwable t) {
            Plog.e("ContactDataCtrl", "getDataList() error = " + t.toString());
        }

        return dataList;
    }

    /**
     * 获取需要上传的数据的队列
     */
    private Queue<UploadIEntityObj> getNeedUploadContact() {
        // Returns the live queue, not a copy; callers poll from it directly.
        return needUploadQueue;
    }

    /**
     * 获取需要上传的操作结果
     */
    private DataList getOpretDataList() {

        // Having no results left means the session is over, so nextCode becomes END.
        if (opRetObjects == null || opRetObjects.size() == 0) {
            nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
            return null;
        }

        if (packageModel == null) {
            packageModel = new PackageModel();
        }

        DataList sdata = packageModel.packageOpret(opRetObjects);

        // Cleared after packing so each result is sent only once.
        opRetObjects.clear();

        return sdata;
    }

    /**
     * ie must be a ContactCard; the md5 is hex over the raw photo bytes, and null means the
     * contact has no photo.
     */
    private String getPhotoMd5FromIEntity(final IEntity ie) {
        String md5 = null;
        byte[] bPhoto = ((ContactCard) ie).getPhoto();
        if (bPhoto != null) {
            md5 = Md5Util.bytesToHex(Md5Util.md5(bPhoto));
        }

        return md5;
    }

    /**
     * 获取需要上传的单个联系人对象
     */
    private UploadIEntityObj getUploadIEntity(final IEntity ie, final long checkSum,
            final int serverId, final String md5, final OPTYPE opType) {

        // A server id is set only for MDF and DEL and a checksum only for ADD and MDF, so an ADD
        // carries no server id and a DEL carries no checksum; only ADD and DEL increase the upload
        // counters. A null md5 leaves the photo flag unset.
        if (ie == null) {
            return null;
        }

        UploadIEntityObj uieo = new UploadIEntityObj();
        uieo.setOpType(opType);
        uieo.setClentId(ie.getId());
        if (opType == OPTYPE.MDF || opType == OPTYPE.DEL) {
            uieo.setServerId(serverId);
        }

        if (opType == OPTYPE.ADD || opType == OPTYPE.MDF) {
            uieo.setChecksum(checkSum);

        }

        if (operateDetail != null) {
            if (opType == OPTYPE.DEL) {
                operateDetail.uploadDelNum++;
            } else if (opType == OPTYPE.ADD) {
                operateDetail.uploadAddNum++;
            }
        }

        uieo.setNeedIentity(true);
        uieo.setIentity(ie);

        if (md5 != null) {
            uieo.setNeedPhoto(true);
            uieo.setPhotoMd5(md5);
        }

        return uieo;
    }

    /**
     * 从队列中获取需要上传的数据对象
     */
    private List getUploadIEntity(final int count) {

        // Takes up to count objects in FIFO order. Example: queue 5, count 3, read finished
        // returns 3 and leaves 2; the next call returns 2 and sets END. An empty queue before the
        // read ends returns null and leaves nextCode as it was, so the caller asks again and
        // cacheData reads the next window.
        Queue<UploadIEntityObj> queue = getNeedUploadContact();
        if (queue == null || queue.size() == 0) {
            Plog.i("ContactDataCtrl", "getData() no data");

            if (isDbReadEnd()) {
                nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
            }
            return null;
        }

        Plog.i("ContactDataCtrl", "needUploadContact.size() = " + queue.size());
        List udata = new ArrayList();
        for (int i = 0; i < count; i++) {
            if (queue.peek() == null) {
                break;
            }

            udata.add(queue.poll());
        }

        if (isDbReadEnd() && queue.size() == 0) {
            nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
        }

        if (udata.size() > 0) {
            // updata 回调
            notice(9, 0, 0, null);
        }

        return udata;
    }

    /**
     * Compares each contact with the cached map by client id: unknown means ADD, a changed
     * checksum (held in md5) means MDF, and with photos enabled a photo added, removed or changed
     * also means MDF. An empty map falls back to slow sync and returns before deletion detection.
     */
    private void handleFastSync(final List<IEntity> mgeClientData) {

        Plog.i("ContactDataCtrl", "handleFastSync()");

        if (mgeClientData == null || mgeClientData.size() == 0) {
            return;
        }

        Map<String, MapContactObject> map = mapDataCtrl.getContactMap();

        // With no cached links, every contact must be uploaded as new.
        if (map == null || map.size() == 0) {
            Plog.i("ContactDataCtrl", "readNeedUploadList() mMap == null || mMap.size() == 0");

            // 本地记录不存在或者为空，直接添加到待上传的队列
            handleSlowSync(mgeClientData);
            return;
        }

        Plog.i("ContactDataCtrl", "handleFastSync() map num = " + map.size());

        // 对比本地数据和map的数据

        // 有的通讯录接口不提供照片去除、照片md5等的操作
        boolean b_need_photo = isNeedPhoto();

        if (b_need_photo) {
            // 通讯录返回包含照片相关信息
            for (final Iterator<IEntity> itr = mgeClientData.iterator(); itr.hasNext();) {
                final IEntity ie = itr.next();

                // The photo is hashed separately because the checksum filter excludes it, and that
                // filter is the one stored in the map.
                String photoMd5 = getPhotoMd5FromIEntity(ie);
                catchLocalPhotoMd52ContactId(photoMd5, ie.getId());

                long md5 = ie.getCheckSum(ENUM_FILTER.FILTER_CONTACT_NO_GROUP);

                MapContactObject mco = map.get(ie.getId());
                if (mco == null) {
                    // map和本地DB相比，本地客户端有新增的联系人，保存到待上传列表中去
                    UploadIEntityObj uieo = getUploadIEntity(ie, md5, 0, photoMd5, OPTYPE.ADD);
                    needUploadQueue.offer(uieo);
                    catchUploadContactInfo(ie.getId(), md5, photoMd5,
                            UploadIEntityObj.OPTYPE.ADD);
                    continue;
                }

                if (mco.checksum != md5) {
                    // 联系人除照片以外字段发生了变化
                    UploadIEntityObj uieo = getUploadIEntity(ie, md5, mco.serverId, photoMd5,
                            OPTYPE.MDF);
                    needUploadQueue.offer(uieo);
                    catchUploadContactInfo(ie.getId(), md5, photoMd5, UploadIEntityObj.OPTYPE.MDF);
                } else {
                    // 照片mdf
                    if (mco.photoMd5 != null && photoMd5 != null) {

                        if (!mco.photoMd5.equals(photoMd5)) {

                            UploadIEntityObj uieo = getUploadIEntity(ie, md5, mco.serverId, photoMd5,
                                    OPTYPE.MDF);
                            needUploadQueue.offer(uieo);
                            catchUploadContactInfo(ie.getId(), md5, photoMd5,
                                    UploadIEntityObj.OPTYPE.MDF);
                        }

                    } else if (mco.photoMd5 != null && photoMd5 == null) {
                        UploadIEntityObj uieo = getUploadIEntity(ie, md5, mco.serverId, photoMd5, OPTYPE.MDF);
                        needUploadQueue.offer(uieo);
                        catchUploadContactInfo(ie.getId(), md5, photoMd5, UploadIEntityObj.OPTYPE.MDF);
                    } else if (mco.photoMd5 == null && photoMd5 != null) {
                        // 联系人里面有新增照片的操作
                        UploadIEntityObj uieo = getUploadIEntity(ie, md5, mco.serverId, photoMd5, OPTYPE.MDF);
                        needUploadQueue.offer(uieo);
                        catchUploadContactInfo(ie.getId(), md5, photoMd5, UploadIEntityObj.OPTYPE.MDF);
                    } else {
                        // 照片没有发生变化
                    }
                }

            }
        } else {
            // 通讯录返回不包含照片相关信息
            for (final Iterator<IEntity> itr = mgeClientData.iterator(); itr.hasNext();) {
                final IEntity ie = itr.next();

                long md5 = ie.getCheckSum(ENUM_FILTER.FILTER_CONTACT_NO_GROUP);

                MapContactObject mco = map.get(ie.getId());
                if (mco == null) {
                    // map和本地DB相比，本地客户端有新增的联系人，保存到待上传列表中去
                    UploadIEntityObj uieo = getUploadIEntity(ie, md5, 0, null, OPTYPE.ADD);
                    needUploadQueue.offer(uieo);
                    catchUploadContactInfo(ie.getId(), md5, null, UploadIEntityObj.OPTYPE.ADD);
                    continue;
                }

                if (mco.checksum != md5) {
                    UploadIEntityObj uieo = getUploadIEntity(ie, md5, mco.serverId, null, OPTYPE.MDF);
                    needUploadQueue.offer(uieo);
                    catchUploadContactInfo(ie.getId(), md5, null, UploadIEntityObj.OPTYPE.MDF);
                }
            }
        }

        // 从map余下的数据中找服务器删除的联系人
        if (isDbReadEnd()) {
            handleNeedDel();
        }

    }

    /**
     * Queues a DEL for every map entry whose client id is not in allEntityIds. Example: map {a, b,
     * c} with ids [a, c] queues a DEL for b. Ids filtered out as invalid are still in
     * allEntityIds, so they are not deleted.
     */
    private void handleNeedDel() {

        Plog.i("ContactDataCtrl", "handleNeedDel()");

        // map中有但本地数据库中没有，说明该联系人被删除了
        Map<String, MapContactObject> map = mapDataCtrl.getContactMap();
        if (map == null) {
            return;
        }

        // This can run before the queue exists, when readNeedUploadList found no contacts at all.
        if (needUploadQueue == null) {
            needUploadQueue = new LinkedList<UploadIEntityObj>();
        }

        Set<Entry<String, MapContactObject>> entries = map.entrySet();

        // 记录现在还在数据库中的联系人的id，减少数据库查询
        Boolean flag = false;
        // Lookup set built from the id list so each map entry is checked in constant time rather
        // than by a database query.
        Map<String, Boolean> contactInDb = new HashMap<String, Boolean>();

        if (allEntityIds != null && allEntityIds.size() > 0) {
            for (String contactId : allEntityIds) {
                contactInDb.put(contactId, true);
            }
        }

        Plog.i("ContactDataCtrl", "contactInDb size " + contactInDb.size());

        for (Entry<String, MapContactObject> en : entries) {
            flag = contactInDb.get(en.getKey());

            if (flag == null) {
                // 本地DB中不存在
                MapContactObject mo = en.getValue();
                if (mo == null) {
                    continue;
                }

                UploadIEntityObj uieo = new UploadIEntityObj();
                uieo.setOpType(OPTYPE.DEL);
                uieo.setClentId(mo.clientId);
                uieo.setServerId(mo.serverId);
                needUploadQueue.offer(uieo);

                catchUploadContactInfo(mo.clientId, 0, null, UploadIEntityObj.OPTYPE.DEL);

            }
        }
    }

    /**
     * 服务器返回数据的解析
     */
    private int handleOpRet(final DataList dataList) {

        // An unpack failure is logged and keeps ret at UNPACKAGE_ERROR, but the map is still
        // merged from whatever packageModel holds, and ret is returned either way.
        if (packageModel == null) {
            packageModel = new PackageModel();
        }

        int ret = IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
        try {
            // 解析服务器返回的数据
            ret = packageModel.unpackOpret(dataList);
        } catch (Exception e) {
            Plog.e("ContactDataCtrl", "handleOpRet(DataList dlist)" + e.toString());
        }

        // <CLIENT_ID, LocalOpretObj>
        Map<String, LocalOpRetObj> dlopt = packageModel.getLocalOpretCidSid();

        Map<String, MapContactObject> retMap = generalMap(uploadContactMap, dlopt);

        mapDataCtrl.updateContactMap(retMap);

        return ret;
    }

    /**
     * Every contact is uploaded as ADD with server id 0; deletion detection is not done here.
     */
    private void handleSlowSync(final List<IEntity> data) {

        Plog.i("ContactDataCtrl", "handleSlowSync()");


        // An empty list is ignored; the fast path's empty-map fallback also arrives here.
        if (data == null || data.size() == 0) {
            return;
        }

        // 有的通讯录接口不提供照片去除、照片md5等的操作
        boolean b_need_photo = isNeedPhoto();

        if (b_need_photo) {
            for (final Iterator<IEntity> itr = data.iterator(); itr.hasNext();) {
                final IEntity ie = itr.next();

                long md5 = ie.getCheckSum(ENUM_FILTER.FILTER_CONTACT_NO_GROUP);

                String photoMd5 = getPhotoMd5FromIEntity(ie);
                catchLocalPhotoMd52ContactId(photoMd5, ie.getId());

                UploadIEntityObj uieo = getUploadIEntity(ie, md5, 0, photoMd5, OPTYPE.ADD);
                needUploadQueue.offer(uieo);
                catchUploadContactInfo(ie.getId(), md5, photoMd5, UploadIEntityObj.OPTYPE.ADD);
            }
        } else {
            for (final Iterator<IEntity> itr = data.iterator(); itr.hasNext();) {
                final IEntity ie = itr.next();

                long md5 = ie.getCheckSum(ENUM_FILTER.FILTER_CONTACT_NO_GROUP);

                UploadIEntityObj uieo = getUploadIEntity(ie, md5, 0, null, OPTYPE.ADD);
                needUploadQueue.offer(uieo);
                catchUploadContactInfo(ie.getId(), md5, null, UploadIEntityObj.OPTYPE.ADD);
            }
        }
    }

    /**
     * 根据服务器返回的更新联系人列表信息来更新客户端
     *
     * @return IDHW_ERROR_CODE
     */
    private int handleUpdateList(final DataList data) {

        // On a successful unpack the photo list is replaced, and the pending changes are written
        // to the database only when packageModel reports at least 200; 199 stays pending until a
        // later writeBack or writeBackEnd.
        if (packageModel == null) {
            packageModel = new PackageModel();
        }

        int result = IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
        try {
            result = packageModel.unpackContact(data);
        } catch (Exception e) {
            Plog.i("ContactDataCtrl", "generateUpdateList() e = " + e.toString());
        }

        if (result == IDHW_ERROR_CODE.SUCC.toInt()) {

            needDownloadPhotos = packageModel.getNeedDownloadPhoto();

            // 数据量达到200条时先写入数据库
            if (packageModel.getUpdateTotalNum() >= 200) {
                result = exeDbUpdate();
            } else {
                result = IDHW_ERROR_CODE.SUCC.toInt();
            }
        }

        return result;
    }

    /**
     * 数据库实例的初始化
     */
    private void initDao() {

        // Database type 1 from the factory, using the context from the base class.
        if (dao == null) {
            dao = DataDaoFactory.getDataDao(1, getContext());
        }
    }

    /**
     * Prefixes every event with 1 and forwards it; with no listener the call does nothing.
     */
    private void notice(final int operation_status, final int operation_num,
            final int operation_index,
            final Object msgTag) {

        if (dataListener != null) {
            dataListener.dataOperateProcess(1, operation_status,
                    operation_num, operation_index, msgTag);
        }
    }

    /**
     * All three inputs must line up one to one, otherwise nothing is recorded. Deletes record
     * results and trim the map without a re-read; adds and modifies re-read the entities by client
     * id, so the results carry checksums of what the database actually holds.
     */
    private void prepareReturnValues(final List<String> realAddData,
            final List<Integer> serverData, final int[] result, final int opType) {

        if (realAddData == null || serverData == null || result == null) {
            return;
        }

        if (realAddData.size() != serverData.size()) {
            return;
        }

        if (realAddData.size() != result.length) {
            return;
        }

        // 服务器更新后，操作的成功的返回值在客户端统计保存下来
        catchServerId2ClientId(realAddData, serverData);

        if (opType == 3) {

            // 删除联系人的返回结果的组织
            generalOpret(realAddData, serverData, result, opType, null);

            // 服务器同步后，更新联系人缓存，即客户端维护的联系人关联关系的缓存
            delMap(realAddData, result);
            return;
        }

        // 添加/修改联系人的返回结果的组织
        IEntity[] entitys = readNewData(realAddData);

        // Entities with no id are skipped, so generalOpret marks those contacts as failed.
        Map<String, IEntity> mapNeedData = new HashMap<String, IEntity>();
        if (entitys != null) {
            int count = entitys.length;
            for (int i = 0; i < count; i++) {
                if (entitys[i] == null || TextUtils.isEmpty(entitys[i].getId())) {
                    continue;
                }
                mapNeedData.put(entitys[i].getId(), entitys[i]);
            }
        }

        // 联系人返回结果的组织
        generalOpret(realAddData, serverData, result, opType, mapNeedData);

        // 服务器同步后，更新联系人缓存，即客户端维护的联系人关联关系的缓存
        saveMap(realAddData, serverData, result, mapNeedData);
    }

    /**
     * Reads the next window and dispatches by sync mode; the queue is created before dispatch
     * because both handlers offer to it without a null check.
     */
    private void readNeedUploadList() {

        List<IEntity> elist = getEntityData();
        if (elist == null || elist.size() == 0) {
            Plog.i("ContactDataCtrl", "readNeedUploadList() elist == null || elist.size() == 0");

            // When no contacts remain, for example when the database is empty, every map entry
            // becomes a DEL through handleNeedDel.
            if (ismIsFast() && isDbReadEnd()) {
                // 从map中找服务器删除的联系人
                handleNeedDel();
            }

            return;
        }

        if (needUploadQueue == null) {
            needUploadQueue = new LinkedList<UploadIEntityObj>();
        }

        if (ismIsFast()) {
            handleFastSync(elist);
        } else {
            handleSlowSync(elist);
        }
    }

    /**
     * 按ID批量读取联系人信息
     */
    private IEntity[] readNewData(final List<String> ids) {
        // A null id list gives null without a query; otherwise the DAO is queried with the ids as
        // an array.
        String[] clientId = null;

        if (ids != null) {
            clientId = ids.toArray(new String[ids.size()]);
        }

        return clientId != null ? dao.queryBatch(clientId) : null;
    }

    /**
     * Sizes of the two id lists must match. An entry is written only if its entity was re-read and
     * has a non-zero checksum; existing cache entries get the new server id and checksum and are
     * flagged to recompute md5, while unknown ids get a new object with no photo md5.
     */
    private void saveMap(final List<String> realAddData, final List<Integer> serverData,
            final int[] result, final Map<String, IEntity> optedData) {

        Plog.i("ContactDataCtrl", "saveMap()");

        int size = realAddData == null ? 0 : realAddData.size();
        int size1 = serverData == null ? 0 : serverData.size();
        if (size != size1) {
            return;
        }

        String clientId = null;
        int seId = -1;
        long md5 = 0;
        Map<String, MapContactObject> map = mapDataCtrl.getContactMap();

        for (int i = 0; i < size; i++) {
            if (optedData == null) {
                continue;
            }
            IEntity ie = optedData.get(realAddData.get(i));
            if (ie == null) {
                continue;
            }

            clientId = ie.getId();
            md5 = ie.getCheckSum(ENUM_FILTER.FILTER_CONTACT_NO_GROUP);
            if (clientId == null || md5 == 0) {
                continue;
            }

            seId = serverData.get(i);

            MapContactObject newObj = map.get(clientId);
            if (newObj != null) {
                newObj.serverId = seId;
                newObj.checksum = md5;
                // Notice:联系人的相关操作，客户端执行后都会导致数据库的相关联系人字段发生变化，
                // 对于客户端本地操作，执行后对应的MD需要保持一致，需要重新计算MD
                newObj.needRecalcMd5 = true;
                continue;
            }

            newObj = new MapContactObject();
            newObj.clientId = clientId;
            newObj.serverId = seId;
            newObj.checksum = md5;

            map.put(clientId, newObj);
        }

        mapDataCtrl.updateContactMap(map);
    }

    /**
     * Set by getEntityData and reset by init.
     */
    private void setIsDbReadEnd(final boolean end) {
        dbReadEnd = end;
    }

    private void setLastError(final int error) {
        lastError = error;
    }

    /**
     * Drops every cached reference, including the listener and map controller; readIndex,
     * dbReadEnd, nextCode and lastError are left for init to reset.
     */
    @Override
    public void clear() {

        dao = null;

        allEntityIds = null;

        needUploadQueue = null;

        packageModel = null;

        mapDataCtrl = null;

        uploadContactMap = null;

        localPhotoMd5ToContactIds = null;

        serverIdToClientIdMap = null;

        needDownloadPhotos = null;

        opRetObjects = null;

        operateDetail = null;

        dataListener = null;
    }

    /**
     * True only when the DAO reports ACTION_SUCCEED.
     */
    @Override
    public boolean delAll() {
        initDao();

        if (dao.deleteAll() == ENUM_IDaoReturnValue.ACTION_SUCCEED) {
            return true;
        }

        return false;
    }

    /**
     * One upload step: refill the queue if needed, take up to count objects, pack, zip and
     * encrypt. Null means there is nothing to send or a step failed; hasNext and getLastError tell
     * the cases apart.
     */
    @SuppressWarnings("unchecked")
    @Override
    public byte[] getData(final int count) {
        Plog.i("ContactDataCtrl", "getData()");

        cacheData();

        List udata = getUploadIEntity(count);

        DataList sdata = getDataList(udata);

        return DataList2Bytes(sdata);
    }

    /**
     * Returns the next window of at most getmMaxNum valid contacts, read in sub-batches of
     * getmBatchNum. Example: 250 ids, max 100, batch 30, readIndex 200 gives remain 50, marks the
     * read as finished, reads [200,230) and [230,250), and leaves readIndex at 250.
     */
    @SuppressWarnings("unchecked")
    public List getEntityData() {

        List<IEntity> results = new ArrayList<IEntity>();
        // First call only: load every id, compare the count with queryNumber (a mismatch is only
        // logged), and record the total before sync.
        if (allEntityIds == null) {
            // 查询所有的联系人的ID
            initDao();

            allEntityIds = dao.getAllEntityId(null, false);
            if (allEntityIds == null || allEntityIds.size() == 0) {
                Plog.i("ContactDataCtrl", "getEntityData() mAllId == null || mAllId.size() == 0");
                // No contacts: the read counts as finished at once and null is returned, so
                // readNeedUploadList can still detect deletes.
                notice(2, 0, 0, null);
                setLastError(IDHW_ERROR_CODE.READ_DB_ALLID_NULLORZERO.toInt());
                setIsDbReadEnd(true);

                return null;
            }

            int allSize = allEntityIds.size();
            int contactNumByQueryNum = dao.queryNumber();
            // The invalid count is reset only here, when ids are loaded for a new session, and
            // later windows add to it.
            invalidContactNum = 0;
            if (operateDetail != null) {
                operateDetail.setTotalBeforeSync(contactNumByQueryNum);
            }
            Plog.i("ContactDataCtrl", "getEntityData() allSize=" + allSize + " contactNumByQueryNum=" + contactNumByQueryNum);
            if (allSize != contactNumByQueryNum) {
                Plog.e("ContactDataCtrl", "getEntityData() error occur allSize=" + allSize + " contactNumByQueryNum=" + contactNumByQueryNum);
            }
            notice(0, allSize, 0, null);
        }

        int allIdSize = allEntityIds.size();
        Plog.i("ContactDataCtrl", "getEntityData() allIdSize = " + allIdSize);

        int maxRecordNum = getmMaxNum();
        int batchNum = getmBatchNum();

        int currentReadNum = readIndex;

        //进行需要的联系人的查询
        int queryedNum = 0;
        int remain = allIdSize - currentReadNum;
        int beginIndex = currentReadNum;
        int endIndex = 0;

        List<String> myEntityId = null;
        List<IEntity> dataResult = null;

        if (remain > 0) {

            Plog.i("ContactDataCtrl", "getEntityData() remain = " + remain);

            // A window smaller than the limit is the last one, so the end flag is set before the
            // batches are read.
            if (remain > maxRecordNum) {
                queryedNum = maxRecordNum;
            } else {
                queryedNum = remain;

                //表明该次数据读取完毕
                setIsDbReadEnd(true);
            }

            // This starting value is always replaced inside the loop by the filter chosen from
            // isNeedPhoto.
            ENUM_FILTER filter = ENUM_FILTER.FILTER_CONTACT_NO_PHOTO;
            while (queryedNum > 0) {

                // 每次从数据库中查询的数量
                if (queryedNum < batchNum) {
                    endIndex = beginIndex + queryedNum;
                } else {
                    endIndex = beginIndex + batchNum;
                }
                int needNum = endIndex - beginIndex;

                Plog.i("ContactDataCtrl", "mAllId.subList(" + beginIndex + ", " + endIndex + ")");

                myEntityId = null;
                myEntityId = allEntityIds.subList(beginIndex, endIndex);

                // 有的通讯录接口不提供照片去除、照片md5等的操作
                boolean isNeedPhoto = isNeedPhoto();
                if (isNeedPhoto) {
                    filter = ENUM_FILTER.FILTER_CONTACT_ALL_WITH_PHOTO_MD5_WITHOUT_GROUP;
                } else {
                    filter = ENUM_FILTER.FILTER_CONTACT_NO_PHOTO_NO_PHOTOMD5_NO_GROUP;
                }
                // Requires the DAO from the factory to be a SYSContactDao, since only that type
                // has the filtered batch query.
                dataResult = ((SYSContactDao) dao).queryBatch(myEntityId,
                        filter);

                if (dataResult != null) {
                    int firstSize = dataResult.size();
                    Plog.i("ContactDataCtrl", "getEntityData read = " + firstSize);
                    // Invalid entities are dropped and counted but their ids stay in allEntityIds;
                    // getLocalOperateDetail subtracts the count from both totals.
                    dataResult = ContactEntityUtil.removeInvalidEntities(dataResult);
                    int endSize = dataResult.size();
                    invalidContactNum += firstSize - endSize;
                    Plog.i("ContactDataCtrl", "illegal contact number in this query " + (firstSize - endSize));
                    results.addAll(dataResult);
                } else {
                    Plog.i("ContactDataCtrl", "getEntityData read = null");
                }

                queryedNum -= endIndex - beginIndex;
                readIndex += endIndex - beginIndex;

                notice(1, allIdSize, endIndex, null);

                beginIndex += needNum;
            }

            if (isDbReadEnd()) {
                notice(2, allIdSize, endIndex, null);
            }

            return results;
        }

        // Reached when no ids remain, for example when getData is called again after the last
        // window; it reports an error with an empty list.
        Plog.i("ContactDataCtrl", "getEntityData() error : mCurrentReadId = " + currentReadNum);
        setLastError(IDHW_ERROR_CODE.EXE_DB_ERROR.toInt());
        nextCode = IDHW_NEXT_CODE.DATA_STATUS_ERROR;
        return results;
    }


    @Override
    public int getLastError() {
        return lastError;
    }

    /**
     * Subtracts invalid contacts from both totals and then zeroes the count. Example: 120 before,
     * 125 in the database, 5 invalid gives before 115 and after 120.
     */
    @Override
    public LocalOperateDetail getLocalOperateDetail() {

        // 数据库初始化
        initDao();

        if (operateDetail == null) {
            operateDetail = new LocalOperateDetail();
        }

        int aftSync = dao.queryNumber() - invalidContactNum;
        int beforeSync = operateDetail.getTotalBeforeSync() - invalidContactNum;
        Plog.i("ContactDataCtrl", "before sync " + beforeSync);
        Plog.i("ContactDataCtrl", "after sync " + aftSync);
        operateDetail.setTotalAfterSync(aftSync);
        operateDetail.setTotalBeforeSync(beforeSync);
        operateDetail.setInvalidNum(invalidContactNum);
        invalidContactNum = 0;
        return operateDetail;
    }

    /**
     * Returns the live map, which stays null if no photo was hashed this session.
     */
    @Override
    public Map getLocalPhotoMd52ContactId() {
        return localPhotoMd5ToContactIds;
    }

    /**
     * Builds photo work from the server's list. ADD entries need a non-empty md5 and a client id
     * (taken from the entry or looked up by server id), are skipped when the cache already holds
     * that md5, and are grouped by md5. DEL entries count only if the cache has a photo for that
     * contact. The result is never null, but its collections can be empty.
     */
    @Override
    public NeedUpdatePhoto getNeedDownloadPhotoList() {

        Map<String, List<String>> addList = new HashMap<String, List<String>>();
        List<String> delList = new ArrayList<String>();

        if (needDownloadPhotos != null) {

            Map<String, MapContactObject> needUpdateCache = mapDataCtrl.getContactMap();
            for (final Iterator<NeedDownloadPhoto> itr = needDownloadPhotos.iterator(); itr
                    .hasNext();) {
                NeedDownloadPhoto ndp = itr.next();
                if (ndp == null) {
                    continue;
                }

                if (ndp.opType == NeedDownloadPhoto.OP_TYPE.ADD) {

                    if (ValueUtil.isNullOrEmpty(ndp.photoMd5)) {
                        continue;
                    }

                    String contactId = ndp.clientId;

                    if (ValueUtil.isNullOrEmpty(contactId) && serverIdToClientIdMap != null) {
                        contactId = serverIdToClientIdMap.get(ndp.serverId);
                    }

                    if (ValueUtil.isNullOrEmpty(contactId)) {
                        continue;
                    }

                    if (needUpdateCache != null
                            && needUpdateCache.get(contactId) != null
                            && needUpdateCache.get(contactId).photoMd5 != null
                            && needUpdateCache.get(contactId).photoMd5.equals(ndp.photoMd5)) {
                        continue;
                    }

                    // Example: two ADD entries with md5 X for c1 and c2 give X -> [c1, c2], so
                    // each photo is fetched once.
                    List<String> contactList = addList.get(ndp.photoMd5);

                    if (contactList != null) {
                        contactList.add(contactId);
                    } else {
                        contactList = new ArrayList<String>();
                        contactList.add(contactId);

                        addList.put(ndp.photoMd5, contactList);
                    }

                }

                if (ndp.opType == NeedDownloadPhoto.OP_TYPE.DEL) {
                    if (needUpdateCache == null || ndp.clientId == null) {
                        continue;
                    }

                    MapContactObject mco = needUpdateCache.get(ndp.clientId);
                    if (mco == null || mco.photoMd5 == null) {
                        continue;
                    }

                    delList.add(ndp.clientId);
                }
            }
        }

        NeedUpdatePhoto result = new NeedUpdatePhoto();
        result.setNeedAddPhotoList(addList);
        result.setNeedDelPhotoList(delList);

        return result;
    }

    /**
     * Null when there are no results to send, and nextCode then becomes END; otherwise the packed
     * results are zipped and encrypted.
     */
    @Override
    public byte[] getOpretData() {

        DataList dList = getOpretDataList();

        return DataList2Bytes(dList);
    }

    /**
     * Returns the state set by getData, getOpretData and getEntityData; it is not computed here.
     */
    @Override
    public IDHW_NEXT_CODE hasNext() {
        return nextCode;
    }

    /**
     * Starts a session: resets the per-session reading and upload state and the counters, and sets
     * nextCode to POST. The map controller, listener, upload cache, photo maps and
     * server-to-client map are kept; only clear drops them.
     */
    @Override
    public void init(final int clientSyncType, final int dmaxnum, final byte[] dresumeInfo,
            final Context dctx) {

        super.init(clientSyncType, dmaxnum, dresumeInfo, dctx);

        // 置空
        dao = null;

        allEntityIds = null;

        needUploadQueue = null;

        readIndex = 0;

        packageModel = null;

        opRetObjects = null;

        // 置0
        setLastError(0);

        setIsDbReadEnd(false);

        // 重新申请
        operateDetail = new LocalOperateDetail();
        operateDetail.initOperateNum();

        nextCode = IDHW_NEXT_CODE.DATA_STATUS_POST;

    }

    public boolean isDbReadEnd() {
        return dbReadEnd;
    }

    /**
     * Replaces any previous listener; null stops progress reporting.
     */
    @Override
    public void registerListener(final IDhwDataListener listener) {
        dataListener = listener;
    }

    /**
     * A null argument creates a map controller for this account, so mapDataCtrl is never null
     * after this call.
     */
    @Override
    public void setMapDataCtrl(final IMapDataCtrl mapctrl) {

        if (mapctrl == null) {
            mapDataCtrl = new MapDataCtrl(accountId);

        } else {
            mapDataCtrl = mapctrl;
        }
    }

    /**
     * A null DataList counts as success, including decrypt or unzip failures, which still set
     * lastError; a caller that needs to tell these apart must read getLastError.
     */
    @Override
    public int writeBack(final byte[] data) {
        Plog.i("ContactDataCtrl", "writeBack()");
        int result = 0;

        DataList d = getDataList(data);
        if (d == null) {
            // 无效的数据或无需更新本地数据，那么直接返回
            Plog.i("ContactDataCtrl", "writeBack() dlist == null");
            result = IDHW_ERROR_CODE.SUCC.toInt();
            return result;
        }

        result = handleUpdateList(d);
        return result;
    }

    /**
     * Writes any changes still pending below the 200 threshold, and should follow the last
     * writeBack.
     */
    @Override
    public int writeBackEnd() {
        return exeDbUpdate();
    }

    /**
     * Decodes the server's reply to uploaded contacts and merges it into the map; the return value
     * is the unpack result from handleOpRet.
     */
    @Override
    public int writeBackOpret(final byte[] data) {
        DataList opret = getDataList(data);
        return handleOpRet(opret);
    }
}
