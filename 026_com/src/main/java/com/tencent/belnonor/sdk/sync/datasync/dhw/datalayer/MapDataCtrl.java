/*
 * Keeps the local-id to server-id map for contacts and groups and moves it to and from the server
 * in pieces. For upload, getData packs the cached maps once into a MapPackage, splits its bytes
 * into MapPiece entries on uploadQueue, and hands out one zipped, encrypted piece per call until
 * the queue is empty. For download, writeBack decrypts, unzips and parses each piece, buffers
 * pieces in pieceQueue until the last one arrives, then rebuilds the MapPackage and replaces both
 * maps in memory and through mapModel. setKey must run before either direction, since both use the
 * stored keys. The two maps load lazily from mapModel files and are shared by all of these paths.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer;

import PRILADOR.MapItem;
import PRILADOR.MapPackage;
import PRILADOR.MapPiece;
import PRILADOR.MapPieceHeader;

import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.tencent.belnonor.sdk.libs.EncryptTool;
import com.tencent.belnonor.sdk.sync.contact.ContactGroupManager;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.MapContactObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.MapGroupObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util.IMap;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util.MapModel;
import com.tencent.belnonor.sdk.utils.ZipUtil;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class MapDataCtrl implements IMapDataCtrl {
    private byte[] decryptKey = null;

    private byte[] encryptKey = null;

    /**
     * Incoming pieces waiting for the last piece of a package; emptied once that piece arrives.
     */
    private Queue pieceQueue = null;

    /**
     * Outgoing pieces; built by catchData on the first getData call and drained one per call.
     */
    private Queue uploadQueue = null;

    /**
     * Stays null until getData finds uploadQueue empty; hasNext returns it as is.
     */
    private IDhwDataCtrl.IDHW_NEXT_CODE nextCode;

    /**
     * Keyed by localId; the same object is returned by getContactMap, so clearing it here clears
     * the caller's view too.
     */
    private Map contactMap = null;

    private Map groupMap = null;

    /**
     * Sum of data lengths of the pieces now in pieceQueue, used to size the rebuilt buffer.
     */
    private int pendingLength = 0;

    private IMap mapModel = null;

    /**
     * 分包
     */
    private void catchData(int pieceSize) {
        // Packing happens only while uploadQueue is null, and nothing here sets it back to null,
        // so the maps are packed once per instance.
        if (uploadQueue == null) {
            uploadQueue = new LinkedList();
            MapPackage mapPackage = new MapPackage();
            ArrayList arrayListcontact = new ArrayList();
            ArrayList arrayListgroup = new ArrayList();

            // contact map data
            Map contactMap = getContactMap();
            if (contactMap != null && contactMap.size() > 0) {
                Plog.i("MapDataCtrl", "catchData() " + "contactmap size = " + contactMap.size());
                Iterator contactIter = contactMap.entrySet().iterator();
                while (contactIter.hasNext()) {
                    Map.Entry entry = (Map.Entry) contactIter.next();
                    MapContactObject contact = (MapContactObject) entry.getValue();
                    MapItem mapItem = new MapItem();
                    mapItem.localId = contact.localId;
                    mapItem.serverId = contact.serverId;
                    mapItem.checksum = contact.checksum;
                    if (contact.extra == null) {
                        mapItem.extra = "";
                    } else {
                        mapItem.extra = contact.extra;
                    }
                    arrayListcontact.add(mapItem);
                }
                // Clears the cached field map itself, because getContactMap returns the field
                // rather than a copy.
                contactMap.clear();
            }
            // group map data
            Map groupMap = getGroupMap();
            if (groupMap != null && groupMap.size() > 0) {
                Plog.i("MapDataCtrl", "catchData() " + "groupmap size = " + groupMap.size());
                Iterator groupIter = groupMap.entrySet().iterator();
                while (groupIter.hasNext()) {
                    Map.Entry entry = (Map.Entry) groupIter.next();
                    MapGroupObject group = (MapGroupObject) entry.getValue();
                    MapItem mapItem = new MapItem();
                    mapItem.localId = group.localId;
                    mapItem.serverId = group.serverId;
                    // The group checksum is narrowed to int to fit MapItem.
                    mapItem.checksum = (int) group.checksum;
                    arrayListgroup.add(mapItem);
                }
                groupMap.clear();
            }
            mapPackage.contactItems = arrayListcontact;
            mapPackage.groupItems = arrayListgroup;

            byte[] data = mapPackage.toByteArray();
            if (data != null && data.length != 0) {
                // Always one more than the whole-piece count: 2500 bytes at pieceSize 1000 gives 3
                // pieces of 1000, 1000 and 500; 2000 bytes gives 3 pieces of 1000, 1000 and 0. A
                // pieceSize of zero throws ArithmeticException.
                int pieces = data.length / pieceSize + 1;
                // Piece indexes are 1-based, while idx is the byte offset into data for the next
                // copy.
                for (int i = 1, idx = 0; i <= pieces; ++i) {
                    MapPiece piece = new MapPiece();
                    MapPieceHeader header = new MapPieceHeader();
                    header.pieceIndex = i;
                    header.pieceCount = pieces;
                    piece.header = header;
                    // Only the last piece takes the remainder; every other piece is exactly
                    // pieceSize bytes.
                    int length = (i == pieces) ? data.length % pieceSize : pieceSize;
                    byte[] p = new byte[length];
                    System.arraycopy(data, idx, p, 0, length);
                    piece.data = p;
                    uploadQueue.add(piece);
                    idx += length;
                }
            }

        }
    }

    /**
     * 将MapPiece类转換成byte[]，并根据具体情况加密压缩
     * @param bean MapPiece数据类
     * @return 转換成功后的byte[]
     */
    private byte[] Stream2Bytes(MapPiece bean) {
        if (bean == null) {
            return null;
        }
        byte[] b = bean.toByteArray();
        if (b != null) {
            // Compression runs before encryption; getMapPiece undoes them in the opposite order.
            b = ZipUtil.zip(b);
        }

        return EncryptTool.encrypt(b, encryptKey);
    }

    /**
     * MapPiece类的包重组
     */
    private byte[] constructMap(MapPiece piece) {
        byte[] buf = null;
        if (piece == null) {
            return buf;
        }
        if (pieceQueue == null) {
            pieceQueue = new LinkedList();
        }
        // The length is added before the completeness check so it also covers the final piece.
        pendingLength += piece.data.length;
        pieceQueue.offer(piece);
        MapPieceHeader header = piece.header;
        // Only the piece whose index equals its count triggers reassembly; earlier pieces just
        // wait in the queue.
        if ((header.pieceCount == header.pieceIndex)) {
            // Reassembly needs as many buffered pieces as the count: with 3 pieces of 1000, 1000
            // and 500 the third arrival finds 3 queued and builds a 2500-byte buffer; if one was
            // lost, 2 are queued, everything is dropped and null is returned.
            if (header.pieceIndex == pieceQueue.size()) {
                buf = new byte[pendingLength];
                int i = 0;
                // Pieces are concatenated in arrival order; their pieceIndex values are not used
                // to sort them.
                while (pieceQueue.peek() != null) {
                    MapPiece p = (MapPiece) pieceQueue.poll();
                    if (p != null) {
                        byte[] data = p.data;
                        System.arraycopy(data, 0, buf, i, data.length);
                        i += data.length;
                    } else {
                        buf = null;
                        pieceQueue.clear();
                        break;
                    }
                }
            } else {
                buf = null;
                pieceQueue.clear();
            }
            // Reset after the last piece whether or not reassembly succeeded, so the next package
            // starts from zero.
            pendingLength = 0;
        }

        return buf;
    }

    // byte[]数据主要放在此解析为MapPackage类并存储起来
    private int generalMap(byte[] data) {
        JceInputStream jceInputStream = new JceInputStream(data);

        MapPackage pack = new MapPackage();
        // A malformed buffer throws here; writeBack catches it and reports DATA_STATUS_ERROR.
        pack.readFrom(jceInputStream);

        if (pack == null) {
            return IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_ERROR.toInt();
        }

        // 1.contact map
        if (pack.contactItems != null) {
            if (contactMap == null) {
                contactMap = new HashMap();
            } else {
                // Incoming data replaces the whole map rather than merging; a later item with the
                // same localId overwrites an earlier one.
                contactMap.clear();
            }
            Iterator contactIter = pack.contactItems.iterator();
            while (contactIter.hasNext()) {
                MapItem mapItem = (MapItem) contactIter.next();
                if (mapItem == null) {
                    continue;
                }
                MapContactObject contact = new MapContactObject();
                contact.localId = mapItem.localId;
                contact.serverId = mapItem.serverId;
                contact.checksum = mapItem.checksum;
                // An empty extra string is stored as null and marks the contact's extra as not
                // valid.
                if (TextUtils.isEmpty(mapItem.extra)) {
                    contact.extra = null;
                } else {
                    contact.extra = mapItem.extra;
                }
                if (TextUtils.isEmpty(contact.extra)) {
                    contact.extraValid = false;
                }
                contactMap.put(contact.localId, contact);
            }
            // The rebuilt map is written through mapModel as well as kept in memory.
            mapModel.updateContactMap(contactMap);
            Plog.i("MapDataCtrl", "generalMap() " + "contact size = " + contactMap.size());
        }

        // 2.group map
        if (pack.groupItems != null) {
            if (groupMap == null) {
                groupMap = new HashMap();
            } else {
                groupMap.clear();
            }
            Iterator groupIter = pack.groupItems.iterator();
            while (groupIter.hasNext()) {
                MapItem mapItem = (MapItem) groupIter.next();
                if (mapItem == null) {
                    continue;
                }
                MapGroupObject group = new MapGroupObject();
                group.localId = mapItem.localId;
                group.serverId = mapItem.serverId;
                group.checksum = mapItem.checksum;
                groupMap.put(group.localId, group);
            }
            mapModel.updateGroupMap(groupMap);
            Plog.i("MapDataCtrl", "generalMap() " + "group size = " + groupMap.size());
        }

        // A fully parsed package ends the download.
        return IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END.toInt();
    }

    // 负责解密和解压数据
    private MapPiece getMapPiece(byte[] values) {
        MapPiece piece = null;
        try {
            piece = null;
            // Each stage returns null on failure, and any null short-circuits the rest, yielding a
            // null piece.
            if (values != null) {
                values = EncryptTool.decrypt(values, decryptKey);
                if (values != null) {
                    values = ZipUtil.unzip(values);
                    if (values != null) {
                        JceInputStream jceInputStream = new JceInputStream(values);
                        piece = new MapPiece();
                        piece.readFrom(jceInputStream);
                    }
                }
            }
        } catch (Throwable e) {
            Plog.e("MapDataCtrl", "getPhotoPiece() " + e.toString());
            piece = null;
        }
        return piece;
    }

    /**
     * username selects the MapModel storage used for maps and sync key.
     */
    public MapDataCtrl(String username) {
        mapModel = new MapModel(username);
    }

    @Override
    public void clearMap() {
        if (contactMap != null) {
            contactMap.clear();
        }
        if (groupMap != null) {
            groupMap.clear();
        }
        // Clears both the in-memory maps and the stored copies.
        mapModel.clearMap();
    }

    @Override
    public Map getContactMap() {
        // Loaded from file only on first use; a missing file yields an empty map, so this never
        // returns null.
        if (contactMap == null) {
            contactMap = mapModel.readContactMapFromFile();
            if (contactMap == null) {
                contactMap = new HashMap();
            }
        }
        return contactMap;
    }

    @Override
    public Map getContactMapKeyServerId() {
        Map map = getContactMap();
        Map resultMap = null;
        // Returns null, not an empty map, when there are no contacts.
        if (map == null || map.size() == 0) {
            resultMap = null;
        } else {
            resultMap = new HashMap();
            Set set = map.entrySet();
            java.util.Iterator iterator = set.iterator();
            java.util.Map.Entry entry;
            for (; iterator.hasNext(); ) {
                entry = (java.util.Map.Entry) iterator.next();
                MapContactObject value = (MapContactObject) entry.getValue();
                if (value != null) {
                    // Re-keys the same contact objects by serverId; contacts sharing a serverId
                    // collapse to whichever the iteration reaches last.
                    resultMap.put(value.serverId, value);
                }
            }
        }
        return resultMap;
    }

    @Override
    public byte[] getData(int requestMaxLen) {
        byte[] data = null;

        // requestMaxLen bounds each piece's raw bytes before compression and encryption, so the
        // returned array length can differ from it.
        catchData(requestMaxLen);

        if (uploadQueue != null && uploadQueue.peek() != null) {
            Plog.i("MapDataCtrl", "getData() " + "mUploadMapPiece size = " + uploadQueue.size());
            MapPiece photoPiece = (MapPiece) uploadQueue.poll();
            data = Stream2Bytes(photoPiece);
        } else {
            // An empty queue returns null and signals the end through hasNext.
            nextCode = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END;
        }

        return data;
    }

    @Override
    public Map getGroupMap() {
        if (groupMap == null) {
            groupMap = mapModel.readGroupMapFromFile();
            if (groupMap == null) {
                groupMap = new HashMap();
            }
        }
        return groupMap;
    }

    @Override
    public String getSyncKey() {
        return mapModel.getSyncKey();
    }

    @Override
    public IDhwDataCtrl.IDHW_NEXT_CODE hasNext() {
        return nextCode;
    }

    @Override
    public boolean isMapAvail() {
        // The contact map must be loadable; a missing group map is acceptable only when the group
        // manager reports no groups.
        boolean ret = false;
        if (contactMap == null) {
            // Unlike getContactMap, a failed read leaves the field null, so a later call reads the
            // file again.
            contactMap = mapModel.readContactMapFromFile();
        }
        if (contactMap == null) {
            ret = false;
        } else {
            if (groupMap == null) {
                groupMap = mapModel.readGroupMapFromFile();
            }
            if (groupMap == null) {
                List curGroup = ContactGroupManager.getInstance(BelnoNorUtils.APPLICATION_CONTEXT).getGroupDetails();
                if (curGroup != null && curGroup.size() > 0) {
                    ret = false;
                } else {
                    ret = true;
                }
            } else {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public void saveSyncKey(String presyncKey) {
        mapModel.updateSyncKey(presyncKey);
    }

    @Override
    public void setKey(byte[] decryptko, byte[] encryptko) {
        // Both keys are stored as given and used by getMapPiece and Stream2Bytes respectively.
        decryptKey = decryptko;
        encryptKey = encryptko;
    }

    @Override
    public void updateContactMap(Map arg0) {
        Plog.i("MapDataCtrl", "updateContactMap() " + "size = " + ((arg0 == null) ? "null" : arg0.size()));
        // Writes only through mapModel; the in-memory contactMap field is left unchanged.
        mapModel.updateContactMap(arg0);
    }

    @Override
    public void updateGroupMap(Map arg0) {
        // Like updateContactMap, this does not touch the cached groupMap field.
        mapModel.updateGroupMap(arg0);
    }

    @Override
    public int writeBack(byte[] values) {
        // DATA_STATUS_POST asks for more data: it covers a null input and a piece that does not
        // yet complete a package.
        int ret = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_POST.toInt();
        Plog.i("MapDataCtrl", "writeBack()");
        MapPiece piece = null;
        if (values == null) {
            ret = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_POST.toInt();
        } else {
            piece = getMapPiece(values);
            if (piece == null) {
                ret = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_ERROR.toInt();
            } else {
                // Returns a buffer only when this piece completes a package; otherwise the piece
                // is just buffered.
                byte[] buf = constructMap(piece);
                if (buf != null) {
                    try {
                        ret = generalMap(buf);
                    } catch (Throwable t) {
                        Plog.e("MapDataCtrl", "writeBack() " + "t = " + t.toString());
                        ret = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_ERROR.toInt();
                    }
                } else {
                    ret = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_POST.toInt();
                }
            }
        }

        return ret;
    }

}
