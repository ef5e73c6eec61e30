/*
 * Moves a pair of id maps, contacts and groups, each entry holding a client id, server id and
 * timestamp, between local storage and the sync channel. Outbound, catchData serializes both maps
 * once into a DualListHolder and splits it into numbered MapPiece chunks of at most maxSend bytes.
 * getData then hands out one compressed, encrypted piece per call until the queue is empty, when
 * hasNext reports DATA_STATUS_END. Inbound, writeBack decrypts and decompresses each piece and
 * queues it until the last numbered piece arrives, then joins the bytes and rebuilds both maps
 * before writing them to the IMap store. The contact and group maps are cached fields, loaded
 * lazily from the store and shared by both directions.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer;

import PRILADOR.DualListHolder;
import PRILADOR.EntryRecord;
import PRILADOR.MapPiece;
import PRILADOR.PieceHeader;

import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.tencent.belnonor.sdk.libs.SyncCipher;
import com.tencent.belnonor.sdk.sync.contact.GroupDao;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_NEXT_CODE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.MapContactObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.MapGroupObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util.IMap;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util.MapModel;
import com.tencent.belnonor.sdk.utils.CompressUtil;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class MapDataCtrl implements IMapDataCtrl {

	/**
	 * key decrypts incoming pieces in getMapPiece; iv is passed to encrypt outgoing pieces in
	 * Stream2Bytes, so setKey is needed before either direction runs.
	 */
	private byte[] key = null,
			iv = null;
	
	/**
	 * Set only by getData, to DATA_STATUS_END once no upload piece is left; it stays null until
	 * then.
	 */
	private IDHW_NEXT_CODE nextCode;
	/**
	 * pieceQueue buffers incoming pieces until reassembly; uploadPieces holds the outgoing pieces
	 * built once by catchData.
	 */
	private Queue pieceQueue = null,
			uploadPieces = null;
	/**
	 * Running byte total of the queued incoming pieces, used to size the joined buffer.
	 */
	private int receivedLength = 0;
	
	/**
	 * Cached maps keyed by client id: loaded from mapStore on first use, replaced by incoming data
	 * and emptied after upload.
	 */
	private Map contactMap = null,
				groupMap = null;
	
	/**
	 * Memoized result of isMapAvail; null means it has not been computed yet.
	 */
	private Boolean mapAvail = null;
	
	private IMap mapStore = null;
	
	public MapDataCtrl(String mapName) {
		mapStore = new MapModel(mapName);
	}
	
	@Override
	public void setKey(byte[] k, byte[] v) {
		key = k;
		iv = v;
	}
	
	@Override
	public byte[] getData(int maxSend) {
		byte[] ret = null;
		
		// catchData builds the upload queue only on the first call, so later calls just drain it
		// and their maxSend has no effect.
		catchData(maxSend);
		
		if(uploadPieces == null || uploadPieces.peek() ==null) {
			nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
		} else {
			Plog.i("MapDataCtrl", "getData() mUploadMapPiece size = " + uploadPieces.size());
			// One piece per call: a queue of three pieces takes three calls, and the fourth call
			// sets DATA_STATUS_END and returns null.
			ret = Stream2Bytes((MapPiece) uploadPieces.poll());		
		}
		
		return ret;
	}
	
	@Override
	public int writeBack(byte[] data) {
		int ret = IDHW_NEXT_CODE.DATA_STATUS_END.toInt();
		Plog.i("MapDataCtrl", "writeBack()");
		
		if(data == null) {
			// A null payload and an incomplete piece answer DATA_STATUS_POST, an undecodable piece
			// DATA_STATUS_ERROR. DATA_STATUS_END is returned only after a full map has been applied.
			return IDHW_NEXT_CODE.DATA_STATUS_POST.toInt();
		}
		
		// Decryption, decompression and decoding failures all come back as null here.
		MapPiece piece = getMapPiece(data);
		
		if(piece != null) {
			byte[] bcompleteData = constructMap(piece);
			
			if(bcompleteData != null) {
				try {
					// Decoding the joined bytes can throw; the exception becomes DATA_STATUS_ERROR
					// instead of reaching the caller.
					ret = generalMap(bcompleteData);
				} catch (Throwable t) {
					Plog.e("MapDataCtrl", "writeBack() t = " + t.toString());
					ret = IDHW_NEXT_CODE.DATA_STATUS_ERROR.toInt();
				}
			} else {
				ret = IDHW_NEXT_CODE.DATA_STATUS_POST.toInt();
			}
			
		} else {
			ret = IDHW_NEXT_CODE.DATA_STATUS_ERROR.toInt();
		}
		
		return ret;
	}

	@Override
	public IDHW_NEXT_CODE hasNext() {
		return nextCode;
	}
	
	private MapPiece getMapPiece(byte[] data) {
		MapPiece piece = null;
		
		try {
			if(data != null) {
				// The steps run in the reverse order of Stream2Bytes: decrypt, then decompress,
				// then decode.
				byte[] dataEncry = SyncCipher.decrypt(data, key);
				if(dataEncry != null) {
					byte[] dataDecry = CompressUtil.decompress(dataEncry);
					
					if(dataDecry != null) {
						JceInputStream jceInputStream = new JceInputStream(dataDecry);
						piece = new MapPiece();
						piece.readFrom(jceInputStream);
					}
				}
			}
		} catch(Throwable t) {
			Plog.e("MapDataCtrl","getPhotoPiece() " + t.toString());
			piece = null;
		}
		
		return piece;
	}
	
	private byte[] constructMap(MapPiece piece) {
		byte[] ret = null;
		
		if(piece != null) {
			if(pieceQueue == null) {
				pieceQueue = new LinkedList();
			} 
			
			byte[] dataPieces = null;
			
			// Bytes are counted before the header check, so the buffer size includes this piece
			// too.
			receivedLength += piece.data.length;
			pieceQueue.offer(piece);
			
			PieceHeader header = piece.header;
			
			// Reassemble only once the last piece has arrived and all pieces are queued
			if(header.piecesNum == header.pieceCount) {
				// If the final piece arrives but earlier ones are missing, for example 2 of 3
				// queued, the queue is dropped and nothing is returned.
				if(header.pieceCount == pieceQueue.size()) {
					dataPieces = new byte[receivedLength];
					int i = 0;
					
					// Pieces are joined in arrival order, not by piecesNum, so they must arrive in
					// sequence.
					while(pieceQueue.peek() != null) {
						MapPiece photoPiece = (MapPiece) pieceQueue.poll();
						if(photoPiece == null) {
							receivedLength = 0;
							pieceQueue.clear();
							return ret;
						}
						byte[] data = photoPiece.data;
						System.arraycopy(data, 0, dataPieces, i, data.length);
						i += data.length;
					}
				} else {
					pieceQueue.clear();
				}
				
				// Reset after each final piece, whether it was joined or dropped, so the next
				// transfer counts from zero.
				receivedLength = 0;
			}
			
			ret = dataPieces;
		}
		
		return ret;
	}
	
	/**
	 * Fills contactMap and groupMap from the two lists and persists each list that is present; a
	 * missing list leaves that map and its stored copy unchanged.
	 */
	private int generalMap(byte[] data) {
		JceInputStream jceInputStream = new JceInputStream(data);
		DualListHolder pairedMap = new DualListHolder();
		pairedMap.readFrom(jceInputStream);
		
		if(pairedMap == null) {
			return IDHW_NEXT_CODE.DATA_STATUS_ERROR.toInt();
		}
		
		List list = pairedMap.firstList;
		if(list != null) {
			if(contactMap == null) {
				contactMap = new HashMap();
			} else {
				// The incoming list replaces the cached map entirely rather than merging into it.
				contactMap.clear();
			}
			
			Iterator iter = list.iterator();
			
			while(iter.hasNext()) {
				EntryRecord entry = (EntryRecord) iter.next();
				
				if(entry != null) {
					MapContactObject obj = new MapContactObject();
					obj.clientId = entry.name;
					obj.serverId = entry.count;
					obj.timestamp = entry.timestamp;
					// Empty descriptions are stored as null; catchData turns null back into "" on
					// upload.
					obj.description = TextUtils.isEmpty(entry.description) ? null : entry.description;
					
					if(TextUtils.isEmpty(obj.description)) {
						obj.hasDescription = false;
					}
					
					// A later entry with the same client id overwrites the earlier one.
					contactMap.put(obj.clientId, obj);
				}
			}
			
			mapStore.updateContactMap(contactMap);
		}
		
		list = pairedMap.secondList;
		
		if(list != null) {
			if(groupMap == null) {
				groupMap = new HashMap();
			} else {
				groupMap.clear();
			}
			
			Iterator iter = list.iterator();
			
			while(iter.hasNext()) {
				EntryRecord entry = (EntryRecord) iter.next();
				
				if(entry != null) {
					MapGroupObject obj = new MapGroupObject();
					obj.clientId = entry.name;
					obj.serverId = entry.count;
					obj.timestamp = entry.timestamp;
					
					groupMap.put(obj.clientId, obj);
				}
			}
			
			mapStore.updateGroupMap(groupMap);
		}
		
		return IDHW_NEXT_CODE.DATA_STATUS_END.toInt();
	}
	
	private byte[] Stream2Bytes(MapPiece piece) {
		byte[] ret = null;
		
		if(piece == null) {
			return ret;
		}
		
		// Reverse of getMapPiece: encode, compress, then encrypt with iv.
		byte[] ss = piece.toByteArray();
		if(ss != null) {
			ss = CompressUtil.compress(ss);
		}
		
		ss = SyncCipher.encrypt(ss, iv);
		
		ret = ss;
		
		return ret;
	}
	
	private void catchData(int maxSend) {
		// A non-null uploadPieces marks the snapshot as already taken.
		if(uploadPieces == null) {
			uploadPieces = new LinkedList();
		} else {
			return;
		}

		DualListHolder pairedMap = new DualListHolder();
		List list = new ArrayList(),
				secondlist = new ArrayList();
		
		Map map = getContactMap();
		
		if(map != null && map.size() > 0) {
			Plog.i("MapDataCtrl", "catchData() contactmap size = " + map.size());
			
			for(Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
				Map.Entry<String, MapContactObject> entry = (Map.Entry<String, MapContactObject>) iter.next();
				MapContactObject obj = entry.getValue();
				
				EntryRecord tmpEntry = new EntryRecord();
				
				tmpEntry.name = obj.clientId;
				tmpEntry.count = obj.serverId;
				tmpEntry.timestamp = obj.timestamp;
				tmpEntry.description = obj.description == null ? "" : obj.description;
				
				list.add(tmpEntry);
			}
			
			// The cached map is emptied after copying, so a later getContactMap returns this empty
			// map rather than reloading from the store.
			map.clear();
		}
		
		map = getGroupMap();
		
		if(map != null && map.size() > 0) {
			Plog.i("MapDataCtrl", "catchData() groupmap size = " + map.size());
			
			for(Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
				Map.Entry<String, MapGroupObject> entry = (Map.Entry<String, MapGroupObject>) iter.next();
				MapGroupObject obj = entry.getValue();
				
				EntryRecord tmpEntry = new EntryRecord();
				
				tmpEntry.name = obj.clientId;
				tmpEntry.count = obj.serverId;
				// The group timestamp is narrowed to int for the wire record.
				tmpEntry.timestamp = (int) obj.timestamp;
				
				secondlist.add(tmpEntry);
			}
			
			map.clear();
		}
		
		pairedMap.firstList = list;
		pairedMap.secondList = secondlist;
		
		byte[] dataPieces = pairedMap.toByteArray();
		
		// With nothing to split, uploadPieces stays empty and the next getData ends at once.
		if(dataPieces == null || dataPieces.length == 0) {
			return;
		}
		
		// Split the serialized map into pieces of at most maxSend bytes
		int piecesNum = dataPieces.length / maxSend + 1,
				i = 0,
				j = 0;
		
		PieceHeader header = null;
		for(j = 1; j <= piecesNum; j++) {
			MapPiece piece = new MapPiece();
			header = new PieceHeader();
			// piecesNum is the 1-based index and pieceCount the total; constructMap compares them
			// to detect the last piece.
			header.piecesNum = j;
			header.pieceCount = piecesNum;
			piece.header = header;
			
			if(j == piecesNum) {
				// Only the last piece is shortened to the remainder.
				maxSend = dataPieces.length % maxSend;
			}
			
			byte[] pieceBytes = new byte[maxSend];
			
			System.arraycopy(dataPieces, i, pieceBytes, 0, maxSend);
			piece.data = pieceBytes;
			uploadPieces.add(piece);
			i += maxSend;
		}
		
	}

	@Override
	public Map getContactMap() {
		// A missing stored map becomes an empty map, so callers do not receive null.
		if(contactMap == null) {
			contactMap = mapStore.readContactMapFromFile();
			if(contactMap == null) {
				contactMap = new HashMap();
			}
		}
		
		return contactMap;
	}

	@Override
	public Map getGroupMap() {
		if(groupMap == null) {
			groupMap = mapStore.readGroupMapFromFile();
			
			if(groupMap == null) {
				groupMap = new HashMap();
			}
		}
		
		return groupMap;
	}

	@Override
	public void updateContactMap(Map mapContact) {
		Plog.i("MapDataCtrl", "updateContactMap() size = " + (mapContact==null ? "null" : mapContact.size()));
		mapStore.updateContactMap(mapContact);		
	}

	@Override
	public void updateGroupMap(Map mapGroup) {
		mapStore.updateGroupMap(mapGroup);		
	}

	@Override
	public boolean isMapAvail() {
		if(mapAvail != null) {
			return mapAvail;
		}
		
		mapAvail = true;
		
		contactMap = mapStore.readContactMapFromFile();
		if(contactMap == null) {
			mapAvail = false;
		}
		
		groupMap = mapStore.readGroupMapFromFile();
		if(groupMap == null) {
			List listGroups = GroupDao.getInstance(BelnoNorUtils.APPLICATION_CONTEXT).getGroupDetails();
			
			if(listGroups != null && listGroups.size() > 0) {
				mapAvail = false;
			}
		}
		
		return mapAvail;
	}

	@Override
	public void saveSyncKey(String syncKey) {
		mapStore.updateSyncKey(syncKey);
	}

	@Override
	public String getSyncKey() {
		return mapStore.getSyncKey();
	}

	@Override
	public void clearMap() {
		// The cached maps are emptied in place, so references handed out earlier see the clear
		// too.
		if(contactMap == null) {
			contactMap = new HashMap();
		} else {
			contactMap.clear();
		}
		
		if(groupMap == null) {
			groupMap = new HashMap();
		} else {
			groupMap.clear();
		}
		
		mapStore.clearMap();
	}

	@Override
	public Map getContactMapKeyServerId() {
		Map contactMapKeyId = null;
		Map map = getContactMap();
		
		if(map == null || map.size() == 0) {
			
		} else {
			contactMapKeyId = new HashMap();
			
			for(Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
				Map.Entry<String, MapContactObject> entry = (Map.Entry<String, MapContactObject>) iter.next();
				MapContactObject obj = entry.getValue();
				
				if(obj != null) {
					contactMapKeyId.put(obj.serverId, obj);
				}
			}
		}
		
		return contactMapKeyId;
	}

}
