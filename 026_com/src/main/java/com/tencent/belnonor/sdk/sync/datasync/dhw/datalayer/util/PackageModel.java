/*
 * Converts between local sync objects and the JCE-encoded DataPackage and PhotoData structures
 * exchanged during contact and group sync. The package methods turn contact upload requests, group
 * objects, operation results and photo pieces into outgoing items, each a MsgHead carrying opType
 * 1 for add, 2 for modify or 3 for delete, plus an optional serialized body. The unpack methods
 * decode incoming packages into instance lists and a map, which callers then read through the
 * getters. Contact results are appended to lazily created lists that persist until
 * clearContactData, whereas unpackGroup replaces its group lists on every call. The vCard codec is
 * created on first use and shared by packageContact and unpackContact.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util;

import PRILADOR.ContactBody;
import PRILADOR.DataPackage;
import PRILADOR.GroupBody;
import PRILADOR.MsgHead;
import PRILADOR.OpretBody;
import PRILADOR.PackageItem;
import PRILADOR.PhotoData;
import PRILADOR.PhotoHead;
import PRILADOR.PhotoInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.belnonor.sdk.defines.VCardFactory;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IVcard;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.GroupObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.LocalOpRetObj;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.NeedDownloadPhoto;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.NeedDownloadPhoto.OP_TYPE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.PhotoPiece;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.UploadIEntityObj;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.UploadIEntityObj.OPTYPE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.OpRetObject;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.belnonor.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PackageModel {

    /**
     * Contacts parsed from incoming add items; index i matches index i of needAddContactServerId
     * because unpackContact appends to both together.
     */
    private List addList = null;

    /**
     * Contacts parsed from incoming modify items, each with its id set to the item's client id;
     * parallel to needMdfContactServerId.
     */
    private List mdfList = null;

    /**
     * Client ids from incoming delete items, parallel to needDelContactServerId.
     */
    private List delList = null;

    private List needAddContactServerId = null;

    private List needMdfContactServerId = null;

    private List needDelContactServerId = null;

    /**
     * Photo add or delete instructions built by catchDownloadPhotoMd5ServerId; clearContactData
     * does not empty this list, so entries accumulate across unpackContact calls.
     */
    private List needDownloadPhoto = null;

    /**
     * Group lists are rebuilt from scratch by every unpackGroup call, so they only hold the latest
     * package's groups.
     */
    private List groupAddList = null;

    private List groupMdfList = null;

    private List groupDelList = null;

    /**
     * Client id to LocalOpRetObj for operations the server reported with status 1; a repeated
     * client id overwrites the earlier entry.
     */
    private Map localOpretCidSid = null;

    /**
     * Photo md5 values from successful operation results, appended by unpackOpret.
     */
    private List uploadSuccPhotoMd5 = null;

    /**
     * vCard codec obtained from VCardFactory with type 1 on first use by packageContact or
     * unpackContact.
     */
    private IVcard vcard = null;

    private static final String TAG = "PackageModel";

    public PackageModel() {
    }

    /**
     * Records what to do with a contact's photo: a non-empty md5 yields an ADD entry carrying that
     * md5, an empty one yields a DEL entry with a null md5, and a null photoInfo adds nothing. It
     * is called before the vCard is parsed, so an entry is recorded even if parsing later fails.
     */
    private void catchDownloadPhotoMd5ServerId(PhotoInfo photoInfo, int serverId,
            String clientId) {
        if (needDownloadPhoto == null) {
            needDownloadPhoto = new ArrayList();
        }
        if (photoInfo != null) {
            String md5 = photoInfo.md5;
            if (!StringUtil.isEmpty(md5)) {

                NeedDownloadPhoto needDownloadPhotoObj = new NeedDownloadPhoto();
                needDownloadPhotoObj.opType = OP_TYPE.ADD;
                needDownloadPhotoObj.clientId = clientId;
                needDownloadPhotoObj.serverId = serverId;
                needDownloadPhotoObj.photoMd5 = md5;
                needDownloadPhoto.add(needDownloadPhotoObj);
            } else {
                NeedDownloadPhoto needDownloadPhotoObj = new NeedDownloadPhoto();
                needDownloadPhotoObj.opType = OP_TYPE.DEL;
                needDownloadPhotoObj.clientId = clientId;
                needDownloadPhotoObj.serverId = serverId;
                needDownloadPhotoObj.photoMd5 = null;
                needDownloadPhoto.add(needDownloadPhotoObj);
            }
        }
    }

    /**
     * Empties the six contact result lists but leaves needDownloadPhoto, the group lists, the
     * opret map and the uploaded-photo list untouched; null lists stay null.
     */
    public void clearContactData() {
        if (addList != null) {
            addList.clear();
        }
        if (mdfList != null) {
            mdfList.clear();
        }
        if (delList != null) {
            delList.clear();
        }
        if (needAddContactServerId != null) {
            needAddContactServerId.clear();
        }
        if (needMdfContactServerId != null) {
            needMdfContactServerId.clear();
        }
        if (needDelContactServerId != null) {
            needDelContactServerId.clear();
        }
    }

    public List getAddList() {
        return this.addList;
    }

    public List getDelList() {
        return this.delList;
    }

    public Map getLocalOpretCidSid() {
        return this.localOpretCidSid;
    }

    public List getMdfList() {
        return this.mdfList;
    }

    public List getNeedAddContactServerId() {
        return this.needAddContactServerId;
    }

    public List getNeedDelContactServerId() {
        return this.needDelContactServerId;
    }

    public List getNeedDownloadPhoto() {
        return this.needDownloadPhoto;
    }

    public List getNeedMdfContactServerId() {
        return this.needMdfContactServerId;
    }

    /**
     * Sums the sizes of the add, modify and delete contact lists, treating unallocated lists as
     * empty; for example 2 adds, 1 modify and no deletes gives 3.
     */
    public int getUpdateTotalNum() {
        int count = 0;
        if (this.addList != null) {
            count += this.addList.size();
        }
        if (this.mdfList != null) {
            count += this.mdfList.size();
        }
        if (this.delList != null) {
            count += this.delList.size();
        }
        return count;
    }

    public List getUploadSuccPhotoMd5() {
        return this.uploadSuccPhotoMd5;
    }

    public List getmGroupAddList() {
        return this.groupAddList;
    }

    public List getmGroupDelList() {
        return this.groupDelList;
    }

    public List getmGroupMdfList() {
        return this.groupMdfList;
    }

    /**
     * Builds a contact DataPackage with dataType 1, one PackageItem per upload object, returning
     * null for a null or empty list. Add and modify items get a ContactBody holding the composed
     * vCard when isNeedIentity is set and the photo md5 when isNeedPhoto is set; delete items
     * carry a head only.
     */
    public DataPackage packageContact(List entityToUploadList) {
        if (entityToUploadList == null || entityToUploadList.size() == 0) {
            return null;
        }
        if (vcard == null) {
            vcard = VCardFactory.getVCard(1);
        }
        DataPackage dataPackage = new DataPackage();
        dataPackage.dataType = 1;
        List packageList = new ArrayList();
        Iterator it = entityToUploadList.iterator();
        ContactBody contactBody = null;
        UploadIEntityObj entityToUpload;
        // opType is never read; the loop reads the operation from each upload object.
        OPTYPE opType = OPTYPE.ADD;
        while (it.hasNext()) {
            entityToUpload = (UploadIEntityObj) it.next();
            IEntity contact = entityToUpload.getIentity();
            if (entityToUpload.getOpType() == OPTYPE.MDF
                    || entityToUpload.getOpType() == OPTYPE.ADD) {
                // A fresh body is made for each add or modify item; contactBody keeps the previous
                // value on delete items, which is harmless because the body is only attached for
                // add and modify.
                contactBody = new ContactBody();
                if (entityToUpload.isNeedIentity()) {
                    if (contact != null) {
                        // If the vCard cannot be composed, the body is still sent with only the
                        // photo part, or empty.
                        byte[] vcardBytes = vcard.composeVcard(contact);
                        if (vcardBytes != null) {
                            contactBody.vcard = vcardBytes;
                        }
                    }
                }
                if (entityToUpload.isNeedPhoto()) {
                    PhotoInfo photoInfo = new PhotoInfo();
                    String md5 = entityToUpload.getPhotoMd5();
                    photoInfo.md5 = md5;
                    contactBody.photo = photoInfo;
                }
            }
            MsgHead msgHead = new MsgHead();
            OPTYPE op = entityToUpload.getOpType();
            // Only add and modify carry a checksum; the server id is sent for everything but add,
            // since a new contact has no server id yet.
            if (op == OPTYPE.ADD) {
                msgHead.opType = 1;
                msgHead.checksum = entityToUpload.getChecksum();
            } else if (op == OPTYPE.MDF) {
                msgHead.opType = 2;
                msgHead.checksum = entityToUpload.getChecksum();
            } else if (op == OPTYPE.DEL) {
                msgHead.opType = 3;
            }
            msgHead.clientId = entityToUpload.getClentId();
            if (op != OPTYPE.ADD) {
                msgHead.serverId = entityToUpload.getServerId();
            }
            if (entityToUpload.isNeedPhoto()) {
                msgHead.photoMd5 = entityToUpload.getPhotoMd5();
            }
            PackageItem contactPackage = new PackageItem();
            contactPackage.head = msgHead;
            if ((entityToUpload.getOpType() == OPTYPE.ADD || entityToUpload
                    .getOpType() == OPTYPE.MDF) && contactBody != null) {
                contactPackage.body = contactBody.toByteArray();
            }
            packageList.add(contactPackage);
        }
        dataPackage.items = packageList;
        return dataPackage;
    }

    /**
     * Builds a group DataPackage with one item per non-null GroupObject; a null list returns null
     * but an empty list returns a package with no items, and dataType is left unset.
     */
    public DataPackage packageGroup(List objlist) {
        if (objlist == null) {
            return null;
        }
        DataPackage dataPackage = new DataPackage();
        List packageList = new ArrayList();
        // Any exception stops the loop but is only logged, so the items built before it are still
        // returned.
        try {
            Iterator it = objlist.iterator();
            while (it.hasNext()) {
                GroupObject gObject = (GroupObject) it.next();
                if (gObject != null) {
                    PackageItem groupPackage = new PackageItem();
                    MsgHead msgHead = new MsgHead();
                    // Add sends the checksum without a server id, modify sends both, delete sends
                    // only the server id.
                    if (gObject.opType == GroupObject.OPTYPE.ADD) {
                        msgHead.opType = 1;
                        msgHead.checksum = gObject.getCheckSum();
                    } else if (gObject.opType == GroupObject.OPTYPE.MDF) {
                        msgHead.opType = 2;
                        msgHead.serverId = gObject.serverId;
                        msgHead.checksum = gObject.getCheckSum();
                    } else if (gObject.opType == GroupObject.OPTYPE.DEL) {
                        msgHead.opType = 3;
                        msgHead.serverId = gObject.serverId;
                    }
                    msgHead.clientId = gObject.clientId;
                    groupPackage.head = msgHead;
                    // Delete items carry no body; others serialize name and data as a GroupBody
                    // with UTF-8 strings, matching the encoding unpackGroup reads with.
                    if (gObject.opType != GroupObject.OPTYPE.DEL) {
                        GroupBody groupBody = new GroupBody();
                        JceOutputStream jos = new JceOutputStream();
                        jos.setServerEncoding("UTF-8");
                        groupBody.name = gObject.name;
                        groupBody.data = gObject.data;
                        groupBody.writeTo(jos);
                        groupPackage.body = jos.toByteArray();
                    }
                    packageList.add(groupPackage);
                }
            }
        } catch (Exception e) {
            Plog.e(TAG, e.getMessage());
        }
        dataPackage.items = packageList;
        return dataPackage;
    }

    /**
     * Builds an operation-result package to send back, one item per OpRetObject with its opType,
     * checksum, server id and an OpretBody holding the status.
     */
    public DataPackage packageOpret(List localOpretList) {
        DataPackage dataPackage = new DataPackage();
        List operList = new ArrayList();
        Iterator it = localOpretList.iterator();
        while (it.hasNext()) {
            OpRetObject opret = (OpRetObject) it.next();
            MsgHead operHead = new MsgHead();
            operHead.opType = opret.getOpType();
            operHead.checksum = opret.getCheckSum();

            // Client id, photo md5 and new photo md5 are only copied when non-null, so those
            // fields otherwise keep whatever default the generated JCE classes give them.
            if (opret.getClentId() != null) {
                operHead.clientId = opret.getClentId();
            }

            String picId = opret.getPicId();

            if (picId != null) {
                operHead.photoMd5 = picId;
            }

            int sId = opret.getServerId();
            operHead.serverId = sId;

            OpretBody opretBody = new OpretBody();
            opretBody.status = opret.getStatus();
            String newPhotoMd5 = opret.getNewPhotoMd5();

            if (newPhotoMd5 != null) {
                opretBody.newPhotoMd5 = newPhotoMd5;
            }

            PackageItem oper = new PackageItem();
            oper.head = operHead;
            byte[] retBodyByte = opretBody.toByteArray();
            oper.body = retBodyByte;
            operList.add(oper);
        }
        dataPackage.items = operList;
        return dataPackage;
    }

    /**
     * Wraps one piece of a photo into PhotoData; the key, sequence number and total let the
     * receiver reassemble the pieces. Returns null for a null piece.
     */
    public PhotoData packagePhoto(PhotoPiece photoPiece) {
        if (photoPiece == null) {
            return null;
        }
        PhotoData photoData = new PhotoData();
        PhotoHead photoHead = new PhotoHead();
        photoHead.photoKey = photoPiece.photoKey;
        photoHead.pieceSeq = photoPiece.pieceSeq;
        photoHead.pieceTotal = photoPiece.pieceTotal;
        photoData.head = photoHead;
        photoData.data = photoPiece.data;
        return photoData;
    }

    /**
     * Decodes a contact package into the persistent result lists and returns SUCC even when
     * individual items are skipped; only a null package or null item list gives UNPACKAGE_ERROR.
     * Results are appended, so call clearContactData between batches to avoid mixing them.
     */
    public int unpackContact(DataPackage dataPackage) {
        if (dataPackage == null) {
            return IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR
                    .toInt();
        }
        List packageList = dataPackage.items;
        if (packageList == null) {
            return IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR
                    .toInt();
        }
        if (vcard == null) {
            vcard = VCardFactory.getVCard(1);
        }
        // The result lists are created lazily so the getters return null until the first
        // successful unpack.
        if (addList == null) {
            addList = new ArrayList();
        }

        if (mdfList == null) {
            mdfList = new ArrayList();
        }

        if (delList == null) {
            delList = new ArrayList();
        }

        if (needAddContactServerId == null) {
            needAddContactServerId = new ArrayList();
        }

        if (needMdfContactServerId == null) {
            needMdfContactServerId = new ArrayList();
        }

        if (needDelContactServerId == null) {
            needDelContactServerId = new ArrayList();
        }
        int length = packageList.size();
        for (int i = 0; i < length; i++) {
            PackageItem contactPackage = (PackageItem) packageList.get(i);
            MsgHead msgHead = contactPackage.head;
            // Items without a head are skipped, as are items with an opType other than 1, 2 or 3.
            if (msgHead == null) {
        continue;
    }
            int opType = msgHead.opType;

            byte[] body = contactPackage.body;
            int serverId = msgHead.serverId;
            switch (opType) {
                case 1:
                    // Add and modify need a body; readFrom runs outside the try, so an exception
                    // while decoding the body is not caught here.
                    if (body == null) {
        break;
    }
                    JceInputStream jis = new JceInputStream(body);
                    ContactBody addBody = new ContactBody();
                    addBody.readFrom(jis);
                    try {
                        catchDownloadPhotoMd5ServerId(addBody.photo, serverId,
                                msgHead.clientId);
                        byte[] vcardBytes = addBody.vcard;
                        if (vcardBytes != null) {
                            // Add and server id lists grow together only when parsing succeeds,
                            // keeping them index-aligned.
                            IEntity icontact = vcard.parseVcard(vcardBytes);
                            if (icontact != null) {
                                addList.add(icontact);

                                needAddContactServerId.add(serverId);
                            }
                        }
                    } catch (Exception e) {
                        Plog.e(TAG, "unpackContact" + e.toString());
                    }
                    break;
                case 2:
                    if (body == null) {
        break;
    }
                    JceInputStream jisMdf = new JceInputStream(body);
                    ContactBody mdfBody = new ContactBody();
                    mdfBody.readFrom(jisMdf);
                    try {
                        byte[] vcardBytes = mdfBody.vcard;
                        catchDownloadPhotoMd5ServerId(mdfBody.photo, serverId,
                                msgHead.clientId);
                        // Modify additionally rejects an empty vCard byte array, and sets the
                        // parsed contact's id to the client id so it can be matched to the local
                        // record.
                        if (vcardBytes != null && vcardBytes.length > 0) {
                            IEntity icontact = vcard
                                    .parseVcard(vcardBytes);

                            if (icontact != null) {
                                icontact.setId(msgHead.clientId);
                                mdfList.add(icontact);
                                needMdfContactServerId.add(serverId);
                            }
                        }
                    } catch (Exception e) {
                        Plog.e(TAG, e.toString());
                    }
                    break;
                case 3:
                    // Delete needs no body: the client and server ids from the head are enough.
                    delList.add(msgHead.clientId);
                    needDelContactServerId.add(serverId);
                    break;
            }
        }
        return IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt();
    }

    /**
     * Decodes a group package into three freshly allocated lists, replacing any previous results;
     * returns UNPACKAGE_ERROR only for a null package or item list.
     */
    public int unpackGroup(DataPackage dataPackage) {
        if (dataPackage == null) {
            return IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR
                    .toInt();
        }
        List packageList = dataPackage.items;
        if (packageList == null) {
            return IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR
                    .toInt();
        }

        groupAddList = new ArrayList();
        groupMdfList = new ArrayList();
        groupDelList = new ArrayList();
        int length = packageList.size();
        for (int i = 0; i < length; i++) {
            PackageItem groupPackage = (PackageItem) packageList.get(i);
            MsgHead msgHead = groupPackage.head;
            if (msgHead == null) {
        continue;
    }
            int opType = msgHead.opType;
            byte[] body = groupPackage.body;
            switch (opType) {
                // Add objects get name, server id and data but no client id, since the group does
                // not yet exist locally.
                case 1:
                    if (body == null) {
        break;
    }
                    JceInputStream jis = new JceInputStream(body);
                    jis.setServerEncoding("UTF-8");
                    GroupBody groupBody = new GroupBody();
                    groupBody.readFrom(jis);
                    GroupObject addObj = new GroupObject();
                    addObj.name = groupBody.name;
                    addObj.serverId = msgHead.serverId;
                    addObj.data = groupBody.data;
                    groupAddList.add(addObj);
                    break;
                case 2:
                    if (body == null) {
        break;
    }
                    JceInputStream mdf = new JceInputStream(body);
                    mdf.setServerEncoding("UTF-8");
                    GroupBody mdfBody = new GroupBody();
                    mdfBody.readFrom(mdf);

                    GroupObject mdfObj = new GroupObject();
                    mdfObj.clientId = msgHead.clientId;

                    mdfObj.serverId = msgHead.serverId;
                    mdfObj.name = mdfBody.name;
                    mdfObj.data = mdfBody.data;
                    groupMdfList.add(mdfObj);
                    break;
                // Unlike contact deletes, a group delete is skipped when its body is missing,
                // because the name is read from the body.
                case 3:
                    if (body == null) {
        break;
    }
                    JceInputStream del = new JceInputStream(body);
                    del.setServerEncoding("UTF-8");
                    GroupBody delBody = new GroupBody();
                    delBody.readFrom(del);
                    GroupObject delObj = new GroupObject();
                    delObj.name = delBody.name;
                    delObj.serverId = msgHead.serverId;
                    delObj.clientId = msgHead.clientId;
                    groupDelList.add(delObj);
                    break;
            }
        }
        return IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt();
    }

    /**
     * Reads the server's per-item results; only items whose OpretBody status is 1 are recorded in
     * localOpretCidSid, and their head photo md5, when present, is appended to uploadSuccPhotoMd5.
     * Returns UNPACKAGE_ERROR only for a null package or item list.
     */
    public int unpackOpret(DataPackage dataPackage) {
        if (dataPackage == null) {
            return IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR
                    .toInt();
        }
        List packageList = dataPackage.items;
        if (packageList == null) {
            return IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR
                    .toInt();
        }

        int length = packageList.size();
        for (int i = 0; i < length; i++) {
            PackageItem opretPack = (PackageItem) packageList.get(i);
            MsgHead opretHead = opretPack.head;
            if (opretHead == null) {
                continue;
            }
            byte[] opretBodyByte = opretPack.body;
            JceInputStream jis = new JceInputStream(opretBodyByte);
            OpretBody opretBody = new OpretBody();
            opretBody.readFrom(jis);
            int status = opretBody.status;
            if (status == 1) {
                LocalOpRetObj localOpret = new LocalOpRetObj();
                localOpret.clientId = opretHead.clientId;
                localOpret.serverId = opretHead.serverId;
                localOpret.state = LocalOpRetObj.LocalOpRetObjState.SUCC;
                // An opType outside 1 to 3 leaves the result's opType unset while it is still
                // stored as successful.
                if (opretHead.opType == 1) {
                    localOpret.opType = LocalOpRetObj.LocalOpRetObjOpType.ADD;
                } else if (opretHead.opType == 2) {
                    localOpret.opType = LocalOpRetObj.LocalOpRetObjOpType.MDF;
                }
                if (opretHead.opType == 3) {
                    localOpret.opType = LocalOpRetObj.LocalOpRetObjOpType.DEL;
                }
                if (localOpretCidSid == null) {
                    localOpretCidSid = new HashMap();
                }
                // Keyed by client id, so when a package holds two successes for the same client id
                // only the later one is kept.
                localOpretCidSid.put(opretHead.clientId, localOpret);

                if (opretHead.photoMd5 != null) {
                    if (uploadSuccPhotoMd5 == null) {
                        uploadSuccPhotoMd5 = new ArrayList();
                    }

                    uploadSuccPhotoMd5.add(opretHead.photoMd5);
                }
            }
        }
        return IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt();
    }

}
