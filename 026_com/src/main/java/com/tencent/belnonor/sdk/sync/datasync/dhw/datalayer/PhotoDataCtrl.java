/*
 * Moves contact photos both ways during a sync session and keeps the shared contact map's photo
 * fields in step with what was sent or stored. On upload, setPhotoMd5 queues the photos marked for
 * upload, getPhoto reads one through the contact DAO and slices it, and each getData call
 * packages, zips and encrypts one slice. On download, writeBack decrypts, unzips and decodes a
 * piece, constructPhoto reassembles the photo, catchUpdateList turns it into per-contact items,
 * and updatePhoto writes them in batches and records receipts that getOpretData sends.
 * setMapDataCtrl must run before the steps that read the contact map, and hasNext reports the
 * state these paths set.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer;

import PRILADOR.DataList;
import PRILADOR.PhotoStream;
import PRILADOR.PhotoStreamHead;

import android.content.Context;

import com.qq.taf.jce.JceInputStream;
import com.tencent.belnonor.sdk.commonfoundation.DataDaoFactory;
import com.tencent.belnonor.sdk.defines.PhotoItem;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.libs.EncryptTool;
import com.tencent.belnonor.sdk.object.ContactPhotoEntity;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDao;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_ERROR_CODE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_NEXT_CODE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataListener;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.MapContactObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.NeedUpdatePhoto;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.PhotoObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.PhotoObject.PhotoUploadType;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.PhotoPiece;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util.PackageModel;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.OpRetObject;
import com.tencent.belnonor.sdk.utils.ZipUtil;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.Md5Util;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.belnonor.sdk.utils.ValueUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Queue;

public class PhotoDataCtrl extends DhwDataCtrl {
	
	/**
	 * Returned by hasNext; init sets POST, and getData, getPhoto or getOpretDataList set END when
	 * nothing is left to send.
	 */
	private IDHW_NEXT_CODE nextCode;
	private SYSContactDao contactDao = null;
	/*照片md5信息，包括本次不需要上传的*/
	private Map photoMd5Map = null;
	/**
	 * Photo md5 to the list of contact ids that should receive that photo; filled by
	 * setNeedDownloadPhotoList and read when downloaded photos are matched to contacts.
	 */
	private Map needAddPhotoMap = null;
	/**
	 * Contact ids whose photos delPhotoList removes before the next batch write; emptied after
	 * each attempt.
	 */
	private List needDelPhotoList = null;
	/*操作回执*/
	private List opretList = null;
	/**
	 * Outgoing slices of the photo being uploaded, drained one per getData call and refilled by
	 * getPhoto once empty.
	 */
	private Queue photoPieceQueue = null;
	/*需要上传的图片队列*/
	private Queue uploadPhotoQueue = null;
	/**
	 * Incoming pieces of the photo being received; receivedByteCount holds the sum of their data
	 * lengths so the assembled buffer can be sized exactly.
	 */
	private Queue receivedPieceQueue = null;
	/**
	 * PhotoItems waiting to be written to contacts; flushed by updatePhoto once it holds ten or
	 * more, and by writeBackEnd for the rest.
	 */
	private List needUpdateList = null;
	private PackageModel packageModel = null;
	private int receivedByteCount = 0;
	/**
	 * Set once getPhoto has emptied uploadPhotoQueue, so getData can mark END when the last slice
	 * of the last photo leaves.
	 */
	private boolean noMorePhotos = false;
	private int lastError = 0;
	private IDhwDataListener progressListener = null;
	private IMapDataCtrl mapDataCtrl = null;
	/**
	 * Size of uploadPhotoQueue right after setPhotoMd5 filled it; used as the fixed total in
	 * progress notices while the queue shrinks.
	 */
	private int needUploadPhotoNum = 0;
	private String ownerId = null;
	
	/**
	 * The type code goes unchanged to the base class; ownerId is only used to build a fallback
	 * MapDataCtrl.
	 */
	public PhotoDataCtrl(String ownerId) {
		setDataCtrlType(3);
		this.ownerId = ownerId;
	}
	
	/**
	 * Batch threshold: with 9 pending items writeBack keeps collecting, and the 10th triggers
	 * updatePhoto.
	 */
	private boolean isNeedUpdate() {
		if (needUpdateList == null || needUpdateList.size() < 10) {
			return false;
		}
		return true;
	}

	@Override
	public byte[] getData(int byteCountInPiece) {
		byte[] retData = null;
		// Refills first, so a call made after the previous photo's slices ran out gets the next
		// photo's slices; if no readable photo remains the queue stays empty and the session ends
		// here.
		catchData(byteCountInPiece);
		if (photoPieceQueue == null || photoPieceQueue.peek() == null) {
			nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
			return null;
		}
		PhotoPiece piece = (PhotoPiece) photoPieceQueue.poll();
		// Polling the final slice of the final photo sets END now, so the caller stops after
		// sending this slice instead of asking again.
		if (photoPieceQueue.size() == 0) {
			if (noMorePhotos) {
				nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
			}
		}
		if (packageModel == null) {
			packageModel = new PackageModel();
		}
		// packagePhoto may return null; the log is skipped then and Stream2Bytes returns null.
		PhotoStream in = packageModel.packagePhoto(piece);
		if (in != null) {
			Plog.i("PhotoDataCtrl", "getData() stream id = " + in.head.id + 
					"seq = " + in.head.seq + "num = " + in.head.num);
		}
		retData = Stream2Bytes(in);
		return retData;
	}
	
	private void catchData(int byteCountInPiece) {
		if (photoPieceQueue == null || photoPieceQueue.peek() == null) {
			photoPieceQueue = getPhoto(byteCountInPiece);
		}
	}
	
	/**
	 * 从协议层返回的数据中取得photoPiece数据
	 */
	private PhotoStream getPhotoPiece(byte[] data) {
		PhotoStream photoPiece = null;
		if (data != null) {
			// Steps run in reverse of Stream2Bytes: decrypt with the session key, unzip, then
			// decode; any null stage or thrown error yields null, which writeBack reports as
			// UNPACKAGE_ERROR.
			try {
				/*解密*/
				data = EncryptTool.decrypt(data, getmKey());
				/*解压缩*/
				if (data != null) {
					data = ZipUtil.unzip(data);
				}
				if (data != null) {
					JceInputStream inputStream = new JceInputStream(data);
					photoPiece = new PhotoStream();
					photoPiece.readFrom(inputStream);
				}
			} catch (Throwable e) {
				Plog.e("PhotoDataCtrl", "getPhotoPiece() " + e.toString());
			}
		}
		return photoPiece;
	}

	/**
	 * Returns a PhotoObject only when the piece with seq == num arrives and the queue then holds
	 * exactly num pieces; otherwise null, either because more pieces are still expected or because
	 * an incomplete set was discarded.
	 */
	private PhotoObject constructPhoto(PhotoStream photoPiece) {
		PhotoObject mPhoto = null;
		if (photoPiece != null) {
			/*逻辑走线：将photoPiece放到队列中，如果取出的第一个photoPiece的seq == num 就完成put操作
			 * 如果前面的photoPiece已经被取出，那么这一次put返回null，直接清空队列*/
			if (receivedPieceQueue == null) {
				receivedPieceQueue = new LinkedList();
			}
			receivedByteCount += photoPiece.data.length;
			receivedPieceQueue.offer(photoPiece);
			PhotoStreamHead head = photoPiece.head;
			if (head.num == head.seq) {
				// Example: with num 3, pieces 1 and 2 are queued and piece 3 makes the size 3 ==
				// seq, so the three buffers are joined in queue order. If piece 2 was lost, the
				// size is 2 when piece 3 arrives, the partial set is dropped and that photo is
				// skipped.
				if (head.seq != receivedPieceQueue.size()) {
					receivedByteCount = 0;
					receivedPieceQueue.clear();
					return null;
				}
				// Sized from receivedByteCount because each queued piece's length was added when
				// it was offered; the loop below drains the queue, so the next photo starts from
				// empty.
				byte[] buffArray = new byte[receivedByteCount];
				int startLen = 0;
				while (receivedPieceQueue.peek() != null) {
					PhotoStream piece = (PhotoStream) receivedPieceQueue.poll();
					if (piece == null) {
						receivedByteCount = 0;
						receivedPieceQueue.clear();
						return null;
					}
					byte[] sourceData = piece.data;
					System.arraycopy(sourceData, 0, buffArray, startLen, sourceData.length);
					startLen = startLen + sourceData.length;
				}
				mPhoto = new PhotoObject();
				// The piece id becomes the md5 that catchUpdateList uses to look up target
				// contacts in needAddPhotoMap.
				mPhoto.md5 = head.id;
				mPhoto.data = buffArray;
				receivedByteCount = 0;
			}
		}
		return mPhoto;
	}
	
	@Override
	public int writeBack(byte[] dataFromServer) {
		Plog.i("PhotoDataCtrl", "writeBack()");
		int error_code = IDHW_ERROR_CODE.ERROR_NONE.toInt();
		if (dataFromServer == null) {
			error_code = IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
		} else {
			PhotoStream photoPiece = getPhotoPiece(dataFromServer);
			if (photoPiece == null) {
				error_code = IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
			} else {
				// constructPhoto returns null for every piece but the last, and catchUpdateList
				// ignores null, so most calls just queue the piece and return ERROR_NONE.
				PhotoObject needUpdatePhoto = constructPhoto(photoPiece);
				catchUpdateList(needUpdatePhoto);
				if (isNeedUpdate()) {
					/*联系人添加photo并插入photo图片*/
					error_code = updatePhoto();
				}
			}
		}
		return error_code;
	}
	
	/**
	 * Adds one PhotoItem per non-empty contact id mapped to the photo's md5, each carrying the
	 * same photo bytes; a photo with no mapping adds nothing.
	 */
	private void catchUpdateList(PhotoObject needUpdatePhoto) {
		if (needUpdatePhoto != null) {
			if (needUpdateList == null) {
				needUpdateList = new ArrayList();
			}
			/*获取到修改过photo的联系人的id*/
			if (needAddPhotoMap != null) {
				if (needUpdatePhoto.md5 != null) {
					List contactId = (List) needAddPhotoMap.get(needUpdatePhoto.md5);
					if (contactId != null && contactId.size() != 0) {
						Plog.i("PhotoDataCtrl", "catchUpdateList " + contactId.size());
						Iterator iter = contactId.iterator();
						while (iter.hasNext()) {
							String id = (String) iter.next();
							if (ValueUtil.isNullOrEmpty(id)) {
								Plog.i("PhotoDataCtrl", "updatePhoto() id == null");
							} else {
								PhotoItem item = new PhotoItem();
								item.setContactId(id);
								item.setMd5(needUpdatePhoto.md5);
								item.setPhotoData(needUpdatePhoto.data);
								needUpdateList.add(item);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Pending deletions run first. With no queued items it returns ERROR_NONE; otherwise it
	 * returns SUCC even when a DAO batch fails, and the failure reaches the server only through
	 * the receipts' status.
	 */
	private int updatePhoto() {
		int error_code = IDHW_ERROR_CODE.ERROR_NONE.toInt();
		delPhotoList();
		if (needUpdateList == null || needUpdateList.size() == 0) {
		} else {
			noticeProgress(10, 0, 0, null);
			// needAddPhotoMap is non-null here because catchUpdateList only fills needUpdateList
			// while that map is set.
			int mapSize = needAddPhotoMap.size();
			int listSize = needUpdateList.size();
			Plog.i("PhotoDataCtrl", "updatePhoto() needAddList size = " + listSize);
			if (contactDao == null) {
				contactDao = (SYSContactDao) DataDaoFactory.getDataDao(1, BelnoNorUtils.APPLICATION_CONTEXT);
			}
			ArrayList contactId = new ArrayList();
			Iterator iter = needUpdateList.iterator();
			while (iter.hasNext()) {
				PhotoItem item = (PhotoItem) iter.next();
				contactId.add(item.getContactId());
			}
			/*先批量删除联系人的照片，再批量写入新照片*/
			boolean ret = contactDao.delContactPhotoBatch((List<String>) contactId);
			// The add runs only if the delete returned true, so ret carries the combined outcome
			// into the receipts and the map update.
			if (ret) {
				Plog.i("PhotoDataCtrl", "delPhoto succ");
				ret = contactDao.addContactPhotoBatch(needUpdateList);
			}
			handlePhotoUpdataSucc(ret, needUpdateList);
			noticeProgress(4, mapSize, listSize, null);
			if (!ret) {
				Plog.i("PhotoDataCtrl", "updatePhoto() updateFail");
			}
			// Cleared whether or not the write worked, so failed items are not retried; their
			// receipts already carry the failure status.
			needUpdateList.clear();
			error_code = IDHW_ERROR_CODE.SUCC.toInt();
		}
		return error_code;
	}
	
	/**
	 * Re-reads the stored photos of the written contacts and hashes them, so a stored image whose
	 * hash differs from the downloaded md5 can be reported in receipts and recorded in the map.
	 */
	private void handlePhotoUpdataSucc(boolean allsucc, List para) {
		if (para == null || para.size() == 0) {
			return;
		}
		ArrayList contactId = new ArrayList();
		Iterator iter = para.iterator();
		while (iter.hasNext()) {
			PhotoItem item = (PhotoItem) iter.next();
			contactId.add(item.getContactId());
		}
		IEntity[] contactPhotoArray = contactDao.queryContactsOnlyPhoto(contactId);
		if (contactPhotoArray != null) {
			List md5List = new ArrayList();
			int len = contactPhotoArray.length;
			String md5 = null;
			// Slot i of md5List is paired with item i of para by generalOpret and updateMap, which
			// use the list only when its size equals para's size.
			for (int i = 0; i < len; i++) {
				if (contactPhotoArray[i] == null) {
					md5List.add(null);
				} else {
					md5 = null;
					byte[] sourceData = ((ContactPhotoEntity) contactPhotoArray[i]).getPhotoData();
					if (sourceData != null) {
						md5 = Md5Util.bytesToHex(Md5Util.md5(sourceData));
					}
					// md5 is reset for each entry, so an entity with null photo data reports a
					// null md5, as a null entity does.
					md5List.add(md5);
				}
			}
			generalOpret(allsucc, para, md5List);
			updateMap(allsucc, para, md5List);
		}
	}
	
	
	/**
	 * Runs only after a fully successful batch. Each contact mapped to an item's downloaded md5
	 * gets hasPhoto true and the re-read hash, or the downloaded md5 when the list sizes differ;
	 * the whole map is then written back.
	 */
	private void updateMap(boolean succ, List item, List md5List) {
		if (!succ) {
			return;
		}
		Map contactMap = mapDataCtrl.getContactMap();
		if (contactMap == null) {
			return;
		}
		int size = item.size();
		for (int i = 0; i < size; i++) {
			PhotoItem mItem = (PhotoItem) item.get(i);
			if (mItem != null) {
				String id = mItem.getMd5();
				String md5 = null;
				if (md5List != null && md5List.size() == size) {
					md5 = (String) md5List.get(i);
				} else {
					md5 = id;
				}
				if (id != null) {
					/*根据id找到对应的contactId*/
					List contactId = (List) needAddPhotoMap.get(id);
					if (contactId != null) {
						Iterator iter = contactId.iterator();
						while (iter.hasNext()) {
							String userId = (String) iter.next();
							MapContactObject contact = (MapContactObject) contactMap.get(userId);
							if (contact != null) {
								contact.photoMd5 = md5;
								contact.hasPhoto = true;
							}
						}
					}
				}
			}
		}
		mapDataCtrl.updateContactMap(contactMap);
	}
	
	/**
	 * Builds one receipt per item with op type 1 and the downloaded md5 as picture id; the status
	 * is 1 for a successful batch and 2 otherwise. Example: id "a1" with stored hash "b2" adds
	 * newPhotoMd5 "b2", while an equal or null hash adds none.
	 */
	private void generalOpret(boolean allsucc, List item, List md5List) {
		if (item == null) {
			return;
		}
		if (opretList == null) {
			opretList = new ArrayList();
		}
		int size = item.size();
		for (int i = 0; i < size; i++) {
			String id = ((PhotoItem) item.get(i)).getMd5();
			String md5 = null;
			if (md5List != null && md5List.size() == size) {
				md5 = (String) md5List.get(i);
			}
			OpRetObject opretObject = new OpRetObject();
			opretObject.setOpType(1);
			opretObject.setPicId(id);
			if (md5 != null && !id.equals(md5)) {
				opretObject.setNewPhotoMd5(md5);
			}
			if (allsucc) {
				opretObject.setStatus(1);
			} else {
				opretObject.setStatus(2);
			}
			opretList.add(opretObject);
		}
	}
	
	@Override
	public boolean delAll() {
		return true;
	}

	@Override
	public byte[] getOpretData() {
		return DataList2Bytes(getOpretDataList());
	}
	
	/**
	 * An empty receipt list marks END and returns null, which DataList2Bytes turns into null
	 * bytes; clearing after packaging sends each receipt once.
	 */
	private DataList getOpretDataList() {
		DataList dataList = null;
		if (opretList == null || opretList.size() == 0) {
			nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
			return dataList;
		}
		if (packageModel == null) {
			packageModel = new PackageModel();
		}
		dataList = packageModel.packageOpret(opretList);
		opretList.clear();
		return dataList;
	}

	/*取出下一张可读的照片并切成若干片放入队列，失败则返回null*/
	private Queue getPhoto(int byteCountInPiece) {
		int ALL_COUNT = getNeedUploadPhotoNum();
		// 发现空的，重新产生一个，该方法将被调用多次
		if (contactDao == null) {
			contactDao = (SYSContactDao) DataDaoFactory.getDataDao(1, BelnoNorUtils.APPLICATION_CONTEXT);
			noticeProgress(0, ALL_COUNT, 0, null);
			Plog.i("PhotoDataCtrl", "getPhoto() needUploadPhotoNum = " + ALL_COUNT);
		}
		if (uploadPhotoQueue != null) {
			PhotoObject po = null;
			byte[] photo = null;
			// Skips entries with no contact ids and entries whose photo cannot be read, stopping
			// at the first readable photo; skipped entries are dropped from the queue, not
			// retried.
			while (uploadPhotoQueue.peek() != null) {
				po = (PhotoObject) uploadPhotoQueue.poll();
				if (po == null || po.contactIds == null) {
					continue;
				}
				if (po.contactIds.size() == 0) {
					continue;
				}
				// Only the first contact id's photo is read; other ids listed under the same md5
				// are not read.
				photo = contactDao.getContactPhoto((String) po.contactIds.get(0));
				if (photo == null) {
					Plog.i("PhotoDataCtrl", "getPhoto() photo == null");
				} else {
					Plog.i("PhotoDataCtrl", "getPhoto() photo succ " +uploadPhotoQueue.size());
					break;
				}
			}
			// UPLOAD_COUNT counts what remains after this photo was taken, so with 5 queued and
			// one taken, progress reports 1 of 5.
			int UPLOAD_COUNT = uploadPhotoQueue.size();
			if (UPLOAD_COUNT == 0) {
				noMorePhotos = true;
			}
			if (photo == null) {
				return null;
			}
			if (photoPieceQueue == null) {
				photoPieceQueue = new LinkedList();
			}
			int dataLen = photo.length;
			// Example: 2500 bytes with byteCountInPiece 1000 gives Count 2 plus a remainder, so
			// num is 3 and the slices are 1000, 1000 and 500 bytes with seq 1, 2, 3.
			// byteCountInPiece must be positive, since it is a divisor.
			int Count = photo.length / byteCountInPiece;
			short num = (short) (Count + ((photo.length % byteCountInPiece == 0) ? 0 : 1));
			// seq is the byte offset into photo, while sendSeq is the 1-based piece number that
			// the receiving constructPhoto compares with num.
			int seq = 0;
			short sendSeq = 1;
			while (dataLen > 0) {
				int len;
				if (dataLen >= byteCountInPiece) {
					len = byteCountInPiece;
				} else {
					len = dataLen;
				}
				byte[] photoData = new byte[len];
				System.arraycopy(photo, seq, photoData, 0, len);
				PhotoPiece piece = new PhotoPiece();
				// Every slice carries the photo's md5 as its id, which keys the reassembled photo
				// on the receiving side.
				piece.id = po.md5;
				piece.seq = sendSeq;
				piece.num = num;
				piece.data = photoData;
				photoPieceQueue.offer(piece);
				seq = seq + len;
				dataLen = dataLen - len;
				sendSeq++;
			}
			noticeProgress(1, ALL_COUNT, ALL_COUNT - UPLOAD_COUNT, null);
			// A second notice with another status follows when this was the last photo to upload.
			if (noMorePhotos) {
				noticeProgress(2, ALL_COUNT, ALL_COUNT - UPLOAD_COUNT, null);
			}
			return photoPieceQueue;
		} else {
			// Reached when setPhotoMd5 was never called or got an empty map, so there is nothing
			// to upload.
			Plog.i("PhotoDataCtrl", "getPhoto() mUploadIdqueue == null");
			nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
			return null;
		}
	}

	@Override
	public int getLastError() {
		return lastError;
	}
	
	
	/**
	 * Forwards to the listener with the same type code the constructor sets; does nothing when no
	 * listener is registered.
	 */
	private void noticeProgress(int status, int total, int nowPos, Object param) {
		if (progressListener != null) {
			progressListener.dataOperateProcess(3, status, total, nowPos, param);
		}
	}
	
	@Override
	public IDHW_NEXT_CODE hasNext() {
		return nextCode;
	}
	
	/**
	 * Deletes the listed contacts' photos, then clears photoMd5 and hasPhoto for mapped contacts
	 * that had a md5, skipping ids missing from the map. The list is emptied either way, but the
	 * map changes only when the delete succeeded.
	 */
	private void delPhotoList() {
		if (needDelPhotoList != null && needDelPhotoList.size() != 0) {
			if (contactDao == null) {
				contactDao = (SYSContactDao) DataDaoFactory.getDataDao(1, BelnoNorUtils.APPLICATION_CONTEXT);
			}
			boolean ret = contactDao.delContactPhotoBatch(needDelPhotoList);
			if (ret) {
				Map contactMap = mapDataCtrl.getContactMap();
				if (contactMap != null) {
					Iterator iter = needDelPhotoList.iterator();
					while (iter.hasNext()) {
						String contactId = (String) iter.next();
						if (contactId != null) {
							MapContactObject contact = (MapContactObject) contactMap.get(contactId);
							// 无法找到联系人就pass掉该记录
							if (contact != null) {
								if (contact.photoMd5 != null) {
									contact.photoMd5 = null;
									contact.hasPhoto = false;
								}
							}
						}
					}
					mapDataCtrl.updateContactMap(contactMap);
				}
			}
			needDelPhotoList.clear();
		}
	}
	
	/**
	 * getDataList records lastError when decoding fails, and handleOpRet still runs with the null
	 * result.
	 */
	@Override
	public int writeBackOpret(byte[] data) {
		return handleOpRet(getDataList(data));
	}
	
	/**
	 * The result stays UNPACKAGE_ERROR if unpackOpret throws. For each md5 the package model
	 * reports as uploaded, the contacts tied to it in photoMd5Map get their photo fields set, or
	 * cleared for DEL entries.
	 */
	private int handleOpRet(DataList dlist) {
		Plog.i("PhotoDataCtrl", "handleOpRet()");
		if (packageModel == null) {
			packageModel = new PackageModel();
		}
		int error_code = IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
		try {
			error_code = packageModel.unpackOpret(dlist);
		} catch (Exception e) {
			Plog.e("PhotoDataCtrl", "handleOpRet(DataList dlist)" + e.toString());
		}
		List list = packageModel.getUploadSuccPhotoMd5();
		Map contactMap = mapDataCtrl.getContactMap();
		if (contactMap == null || list == null || photoMd5Map == null) {
			return error_code;
		}
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			String md5 = (String) iter.next();
			PhotoObject photoObject = (PhotoObject) photoMd5Map.get(md5);
			if (photoObject != null) {
				if (photoObject.contactIds != null) {
					Iterator idIter = photoObject.contactIds.iterator();
					while (idIter.hasNext()) {
						String id = (String) idIter.next();
						MapContactObject contactObject = (MapContactObject) contactMap.get(id);
						if (contactObject != null) {
							/*删除的图片则清掉联系人的照片记录*/
							if (photoObject.uploadType == PhotoUploadType.DEL) {
								contactObject.hasPhoto = false;
								contactObject.photoMd5 = null;
							} else {
								/*update contactMap*/
								contactObject.hasPhoto = true;
								contactObject.photoMd5 = md5;
							}
						}
					}
				}
			}
		}
		mapDataCtrl.updateContactMap(contactMap);
		return error_code;
	}

	/**
	 * Each stage records its own lastError code and returns null, so getLastError tells which step
	 * failed; a successful decode leaves lastError unchanged.
	 */
	private DataList getDataList(byte[] data) {
		DataList dataList = null;
		if (data == null) {
			lastError = IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
			return dataList;
		}
	
		data = EncryptTool.decrypt(data, getmKey());
		if (data == null) {
			lastError = IDHW_ERROR_CODE.DECRYPT_ERROR.toInt();
			return dataList;
		}
		data = ZipUtil.unzip(data);
		if (data == null) {
			lastError = IDHW_ERROR_CODE.UNZIP_ERROR.toInt();
			return dataList;
		}
		JceInputStream inputStream = new JceInputStream(data);
		dataList = new DataList();
		dataList.readFrom(inputStream);
		return dataList;
	}


	/**
	 * 压缩、加密dataList
	 */
	private byte[] DataList2Bytes(DataList dataList) {
		byte[] buffArray = null;
		if (dataList != null) {
			buffArray = dataList.toByteArray();
			/*压缩*/
			buffArray = ZipUtil.zip(buffArray);
			// Zip runs before encryption, the reverse of getDataList's order; on either failure
			// lastError names the stage and null is returned.
			if (buffArray == null) {
				lastError = IDHW_ERROR_CODE.ZIP_ERROR.toInt();
			} else {
				/*加密*/
				buffArray = EncryptTool.encrypt(buffArray, getmKey());
				if (buffArray == null) {
					lastError = IDHW_ERROR_CODE.ENCRYPT_ERROR.toInt();
				}
				if (buffArray != null) {
					Plog.i("PhotoDataCtrl", "bytes lenth:" + buffArray.length);
				}
			}
		}
		return buffArray;
	}
	
	/**
	 * Uses the same zip-then-encrypt order as DataList2Bytes but records no lastError; a progress
	 * notice is sent for every slice serialized.
	 */
	private byte[] Stream2Bytes(PhotoStream photoPiece) {
		byte[] buffArray = null;
		if (photoPiece != null) {
			noticeProgress(9, 0, 0, null);
			byte[] data = photoPiece.toByteArray();
			/*压缩*/
			if (data != null) {
				data = ZipUtil.zip(data);
			}
			
			/*加密*/
			buffArray = EncryptTool.encrypt(data, getmKey());
		}
		return buffArray;
	}
	
	/**
	 * Guarantees a non-null mapDataCtrl, which setPhotoMd5, delPhotoList, updateMap and
	 * handleOpRet dereference without checks, so it must be called before them.
	 */
	@Override
	public void setMapDataCtrl(IMapDataCtrl mDataCtrl) {
		mapDataCtrl = mDataCtrl;
		if (mapDataCtrl == null) {
			mapDataCtrl = new MapDataCtrl(ownerId);
		}
	}
	
	/**
	 * A null argument keeps the previously set lists.
	 */
	@Override
	public void setNeedDownloadPhotoList(NeedUpdatePhoto afterYourDecisions) {
		if (afterYourDecisions != null) {
			needAddPhotoMap = afterYourDecisions.getNeedAddPhotoList();
			needDelPhotoList = afterYourDecisions.getNeedDelPhotoList();
		}
	}
	
	private void setNeedUploadPhotoNum(int needUploadPhotoNum) {
		this.needUploadPhotoNum = needUploadPhotoNum;
	}
	
	private int getNeedUploadPhotoNum() {
		return needUploadPhotoNum;
	}
	
	/**
	 * A null or empty map leaves uploadPhotoQueue null, so the first getData ends the upload at
	 * once; queue order follows the map's iteration order.
	 */
	@Override
	public void setPhotoMd5(Map md5Map) {
		if (md5Map == null || md5Map.size() == 0) {
			return;
		}
		this.photoMd5Map = md5Map;
		uploadPhotoQueue = new LinkedList();
		Iterator iter = md5Map.entrySet().iterator();
		while (iter.hasNext()) {
			Entry entry = (Entry) iter.next();
			PhotoObject photoObject = (PhotoObject) entry.getValue();
			if (photoObject != null) {
				if (photoObject.needUpload) {
					uploadPhotoQueue.add((PhotoObject) entry.getValue());
				}
			}
		}
		setNeedUploadPhotoNum(uploadPhotoQueue.size());
		// Entries not being uploaded are written to the contact map now, since handleOpRet will
		// only update contacts for md5s the server reports as uploaded.
		updateUnNeedUploadPhotoMap(md5Map);
		Plog.i("PhotoDataCtrl", "setPhotoMd5() needupLoad size = " + uploadPhotoQueue.size());
	}
	
	/**
	 * 将有照片，但是本次不需要上传的照片记录更新到map
	 */
	private void updateUnNeedUploadPhotoMap(Map md5Map) {
		Map contactMap = mapDataCtrl.getContactMap();
		if (contactMap != null) {
			Iterator iter = md5Map.entrySet().iterator();
			while (iter.hasNext()) {
				Entry entry = (Entry) iter.next();
				PhotoObject photoObject = (PhotoObject) entry.getValue();
				if (photoObject != null) {
					if (photoObject.contactIds != null) {
						// 不需要上传的图片，flag为false
						if (!photoObject.needUpload) {
							Iterator idIter = photoObject.contactIds.iterator();
							while (idIter.hasNext()) {
								String id = (String) idIter.next();
								MapContactObject contactObject = (MapContactObject) contactMap.get(id);
								if (contactObject != null) {
									/*删除的图片则清掉联系人的照片记录*/
									if (photoObject.uploadType == PhotoUploadType.DEL) {
										contactObject.hasPhoto = false;
										contactObject.photoMd5 = null;
									} else {
										/*update contactMap*/
										contactObject.hasPhoto = true;
										// The map key is the photo md5, stored as the contact's
										// photoMd5.
										contactObject.photoMd5 = (String) entry.getKey();
									}
								}
							}
						}
					}
				}
			}
		}
		mapDataCtrl.updateContactMap(contactMap);
	}

	/**
	 * nextCode is reset to POST after the base init, so a reused instance reports POST again until
	 * a path marks END.
	 */
	@Override
	public void init(int magicNum, int maxPieceSize, byte[] mkey, Context context) {
		super.init(magicNum, maxPieceSize, mkey, context);
		nextCode = IDHW_NEXT_CODE.DATA_STATUS_POST;
	}

	/**
	 * Flushes the items left below the batch threshold of ten once the last piece has arrived.
	 */
	@Override
	public int writeBackEnd() {
		return updatePhoto();
	}

	@Override
	public void registerListener(IDhwDataListener listener) {
		progressListener = listener;
	}

	/**
	 * Drops the collections, DAO, listener and map controller; nextCode, receivedByteCount,
	 * noMorePhotos, lastError and needUploadPhotoNum are not reset here.
	 */
	@Override
	public void clear() {
		contactDao = null;
		photoMd5Map = null;
		needAddPhotoMap = null;
		needDelPhotoList = null;
		opretList = null;
		photoPieceQueue = null;
		uploadPhotoQueue = null;
		receivedPieceQueue = null;
		needUpdateList = null;
		packageModel = null;
		progressListener = null;
		mapDataCtrl = null;
	}
}
