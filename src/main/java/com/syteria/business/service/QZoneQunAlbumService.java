package com.syteria.business.service;

import NS_MOBILE_QUN.Album;
import NS_MOBILE_QUN.Photo;
import NS_MOBILE_QUN.qun_creat_album_rsp;
import NS_MOBILE_QUN.qun_get_album_list_rsp;
import NS_MOBILE_QUN.qun_get_photo_list_ex_rsp;
import NS_MOBILE_QUN.qun_get_photo_list_rsp;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.PictureUrl;
import com.syteria.business.datamodel.QunAlbumCacheData;
import com.syteria.business.datamodel.QunPhotoCacheData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneTask;
import com.syteria.protocol.request.QZoneQunAlbumListRequest;
import com.syteria.protocol.request.QZoneQunCreateAlbumRequest;
import com.syteria.protocol.request.QZoneQunPhotoListExRequest;
import com.syteria.protocol.request.QZoneQunPhotoListRequest;
import com.syteria.util.image.ImageInfo;
import com.syteria.util.image.NetImageInfo;
import com.syteria.util.observers.Observer;
import com.syteria.util.observers.SimpleObservable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.QunAlbumWriteTask;

/**
 * The group (qun) albums of the zone: the album screens register with it for its album events.
 * Its album requests go to the zone's server, which is not rebuilt. It keeps each qun's album list
 * and each album's photo list as the server last sent them, with the photos the write service
 * queues for an album or deletes from it (QunAlbumWriteTask, on the common task thread).
 */
public class QZoneQunAlbumService extends SimpleObservable implements IQZoneServiceListener, Observer {
	private static final int TASK_TYPE_CREATE_ALBUM = 1;
	private static final int TASK_TYPE_REFRESH_ALBUM_LIST = 2;
	private static final int TASK_TYPE_MORE_ALBUM_LIST = 3;
	private static final int TASK_TYPE_REFRESH_PHOTO_LIST = 4;
	private static final int TASK_TYPE_MORE_PHOTO_LIST = 5;
	private static final int TASK_TYPE_PHOTO_LIST_EX = 6;
	private static final int ALBUM_PAGE_COUNT = 30;
	private static final int PHOTO_PAGE_COUNT = 40;
	private static final String KEY_ALBUM_ID = "albumid";
	private static final String KEY_ALBUM = "album";
	private static final String KEY_QUN_ID = "qunid";
	private static final String KEY_VIEW_TYPE = "type";

	private final HashMap<String, ArrayList<QunAlbumCacheData>> albumLists = new HashMap<String, ArrayList<QunAlbumCacheData>>();
	private final HashMap<String, String> attachInfos = new HashMap<String, String>();
	private final HashMap<String, ArrayList<QunPhotoCacheData>> photoLists = new HashMap<String, ArrayList<QunPhotoCacheData>>();
	private final HashMap<String, String> photoAttachInfos = new HashMap<String, String>();

	public QZoneQunAlbumService() {
		// 33: photos queued for upload to a qun album; 40: pictures quoted into one; 39: a photo
		// deleted from one.
		QZoneBusinessService.getInstance().getWriteOperationService().register(this, 33, 39, 40);
	}

	@Override
	public void onNotify(Object sender, int eventId, Object... data) {
		CommonTaskThread.post(new QunAlbumWriteTask(this, sender, eventId, data));
	}

	/**
	 * Photos queued for upload (event 33) show in their album at once as local photos, until the
	 * server's list replaces them; the album counts them.
	 */
	public void uploadPhotos(List photos, String qunId, String albumId, String albumName, String location) {
		ArrayList<QunPhotoCacheData> added = new ArrayList<QunPhotoCacheData>();
		for (Object photo : photos) {
			if (photo instanceof ImageInfo) {
				ImageInfo info = (ImageInfo) photo;
				QunPhotoCacheData data = new QunPhotoCacheData();
				data.localPath = info.path;
				data.description = info.description == null ? "" : info.description;
				data.location = location == null ? "" : location;
				data.uploadTime = System.currentTimeMillis() / 1000;
				added.add(data);
			}
		}
		addPhotos(qunId, albumId, added);
	}

	/** Pictures quoted into the album (event 40) show in it at once with their net picture. */
	public void uploadPhotoList(List photos, String qunId, String albumId) {
		ArrayList<QunPhotoCacheData> added = new ArrayList<QunPhotoCacheData>();
		for (Object photo : photos) {
			if (photo instanceof NetImageInfo) {
				NetImageInfo info = (NetImageInfo) photo;
				QunPhotoCacheData data = new QunPhotoCacheData();
				PictureItem item = new PictureItem();
				item.thumbUrl = new PictureUrl(info.thumbUrl, 0, 0);
				item.bigUrl = new PictureUrl(info.path, 0, 0);
				data.pictureItem = item;
				data.uploadTime = System.currentTimeMillis() / 1000;
				added.add(data);
			}
		}
		addPhotos(qunId, albumId, added);
	}

	private void addPhotos(String qunId, String albumId, List<QunPhotoCacheData> added) {
		if (added.isEmpty()) {
			return;
		}
		synchronized (this) {
			ArrayList<QunPhotoCacheData> photos = photoLists.get(albumId);
			if (photos == null) {
				photos = new ArrayList<QunPhotoCacheData>();
				photoLists.put(albumId, photos);
			}
			photos.addAll(0, added);
			QunAlbumCacheData album = getAlbumCache(qunId, albumId);
			if (album != null) {
				album.photoCount += added.size();
			}
		}
		notifyEvent(2, albumId);
	}

	/**
	 * Drops the photo of that id (the lloc that QunAlbumWriteTask hands on from event 39, a photo
	 * deleted on the server) from the album that holds it, and from that album's count.
	 */
	public synchronized void deleteAlbum(String lloc) {
		for (Map.Entry<String, ArrayList<QunPhotoCacheData>> entry : photoLists.entrySet()) {
			for (int i = 0; i < entry.getValue().size(); i++) {
				if (entry.getValue().get(i).photoId.equals(lloc)) {
					entry.getValue().remove(i);
					for (ArrayList<QunAlbumCacheData> albums : albumLists.values()) {
						for (QunAlbumCacheData album : albums) {
							if (album.albumId.equals(entry.getKey()) && album.photoCount > 0) {
								album.photoCount--;
							}
						}
					}
					return;
				}
			}
		}
	}

	/** Tells the album screens that the qun's album (event 1) and its photos (event 2) changed. */
	public void updateAlbum(String qunId, String albumId) {
		notifyEvent(1, qunId);
		notifyEvent(2, albumId);
	}

	/** A copy of the album's photos as last received; empty before the first answer. */
	public synchronized List<QunPhotoCacheData> getCachedPhotoList(String albumId) {
		ArrayList<QunPhotoCacheData> photos = photoLists.get(albumId);
		return photos == null ? new ArrayList<QunPhotoCacheData>() : new ArrayList<QunPhotoCacheData>(photos);
	}

	public synchronized int getCachedPhotoCount(String albumId) {
		ArrayList<QunPhotoCacheData> photos = photoLists.get(albumId);
		return photos == null ? 0 : photos.size();
	}

	/** Asks for the album's first page of photos; the answer (what 999993) replaces its list. */
	public void refreshPhotoList(Handler handler, String qunId, String albumId) {
		sendPhotoListRequest(handler, qunId, albumId, "", TASK_TYPE_REFRESH_PHOTO_LIST);
	}

	/** Asks for the page after the last one received; the answer (what 999994) is appended. */
	public void loadMorePhotoList(Handler handler, String qunId, String albumId) {
		String attachInfo;
		synchronized (this) {
			attachInfo = photoAttachInfos.get(albumId);
		}
		sendPhotoListRequest(handler, qunId, albumId, attachInfo, TASK_TYPE_MORE_PHOTO_LIST);
	}

	private void sendPhotoListRequest(Handler handler, String qunId, String albumId, String attachInfo, int type) {
		QZoneTask task = new QZoneTask(new QZoneQunPhotoListRequest(PHOTO_PAGE_COUNT, attachInfo, qunId, albumId), handler, this, type);
		task.putParam(KEY_ALBUM_ID, albumId);
		QZoneBusinessService.getInstance().getTaskManager().submit(task);
	}

	/**
	 * Asks the picture viewer's photos around curlloc, left and right of them on each side. The
	 * answer (what 999997) holds the response and its type: 4 both sides, 5 left, 6 right.
	 */
	public void getQunPhotoListEx(Handler handler, long uin, String qunId, String albumId, String password, long batchId, Map<Integer, String> busiParam, String curlloc, String url, int getComment, boolean isGetPfinfo, boolean isGetPoi, int left, int right, int sort, int type) {
		QZoneTask task = new QZoneTask(new QZoneQunPhotoListExRequest(uin, qunId, albumId, password, batchId, busiParam, curlloc, url, getComment, isGetPfinfo, isGetPoi, left, right, sort, type), handler, this, TASK_TYPE_PHOTO_LIST_EX);
		task.putParam(KEY_VIEW_TYPE, left > 0 ? (right > 0 ? 4 : 5) : 6);
		QZoneBusinessService.getInstance().getTaskManager().submit(task);
	}

	private void handlePhotoListExResult(QZoneTask task) {
		QZoneResult result = task.createResult(999997);
		qun_get_photo_list_ex_rsp rsp = ((QZoneQunPhotoListExRequest) task.request).getPhotoListExResponse();
		if (result.isSuccess() && rsp != null) {
			QZoneResult.DataPack pack = new QZoneResult.DataPack();
			pack.put("type", task.getParam(KEY_VIEW_TYPE));
			pack.put("response", rsp);
			result.setData(pack);
		} else {
			result.setSucceed(false);
		}
		task.sendResult(result);
	}

	/** A copy of the qun's albums as last received; empty before the first answer. */
	public synchronized List<QunAlbumCacheData> getCachedAlbums(String qunId) {
		ArrayList<QunAlbumCacheData> albums = albumLists.get(qunId);
		return albums == null ? new ArrayList<QunAlbumCacheData>() : new ArrayList<QunAlbumCacheData>(albums);
	}

	public synchronized int getAlbumCount(String qunId) {
		ArrayList<QunAlbumCacheData> albums = albumLists.get(qunId);
		return albums == null ? 0 : albums.size();
	}

	/** The qun's album of that id, or null when the list holds none. */
	public synchronized QunAlbumCacheData getAlbumCache(String qunId, String albumId) {
		ArrayList<QunAlbumCacheData> albums = albumLists.get(qunId);
		if (albums != null) {
			for (QunAlbumCacheData album : albums) {
				if (album.albumId.equals(albumId)) {
					return album;
				}
			}
		}
		return null;
	}

	/** Asks for the first page; the answer (what 999991) replaces the qun's list. */
	public void refreshAlbumList(Handler handler, String qunId) {
		sendAlbumListRequest(handler, qunId, "", TASK_TYPE_REFRESH_ALBUM_LIST);
	}

	/** Asks for the page after the last one received; the answer (what 999992) is appended. */
	public void loadMoreAlbums(Handler handler, String qunId) {
		String attachInfo;
		synchronized (this) {
			attachInfo = attachInfos.get(qunId);
		}
		sendAlbumListRequest(handler, qunId, attachInfo, TASK_TYPE_MORE_ALBUM_LIST);
	}

	private void sendAlbumListRequest(Handler handler, String qunId, String attachInfo, int type) {
		QZoneTask task = new QZoneTask(new QZoneQunAlbumListRequest(ALBUM_PAGE_COUNT, attachInfo, qunId), handler, this, type);
		task.putParam(KEY_QUN_ID, qunId);
		QZoneBusinessService.getInstance().getTaskManager().submit(task);
	}

	/** Event 3 (args: the Album, now with its id) tells the qun's album list that an album was created. */
	public void createAlbum(Handler handler, String qunId, Album album, Map<Integer, String> busiParam) {
		QZoneTask task = new QZoneTask(new QZoneQunCreateAlbumRequest(qunId, album, busiParam), handler, this, TASK_TYPE_CREATE_ALBUM);
		task.putParam(KEY_ALBUM, album);
		QZoneBusinessService.getInstance().getTaskManager().submit(task);
	}

	@Override
	public void onTaskResponse(QZoneTask task) {
		if (task.taskType == TASK_TYPE_CREATE_ALBUM) {
			handleCreateAlbumResult(task);
		} else if (task.taskType == TASK_TYPE_REFRESH_ALBUM_LIST || task.taskType == TASK_TYPE_MORE_ALBUM_LIST) {
			handleAlbumListResult(task, task.taskType == TASK_TYPE_REFRESH_ALBUM_LIST);
		} else if (task.taskType == TASK_TYPE_REFRESH_PHOTO_LIST || task.taskType == TASK_TYPE_MORE_PHOTO_LIST) {
			handlePhotoListResult(task, task.taskType == TASK_TYPE_REFRESH_PHOTO_LIST);
		} else if (task.taskType == TASK_TYPE_PHOTO_LIST_EX) {
			handlePhotoListExResult(task);
		}
	}

	/** Event 1 (args: the qun id) tells the album screens that the qun's list changed. */
	private void handleAlbumListResult(QZoneTask task, boolean refresh) {
		QZoneResult result = task.createResult(refresh ? 999991 : 999992);
		qun_get_album_list_rsp rsp = ((QZoneQunAlbumListRequest) task.request).getAlbumListResponse();
		if (result.isSuccess() && rsp != null) {
			String qunId = (String) task.getParam(KEY_QUN_ID);
			synchronized (this) {
				ArrayList<QunAlbumCacheData> albums = albumLists.get(qunId);
				if (albums == null || refresh) {
					albums = new ArrayList<QunAlbumCacheData>();
					albumLists.put(qunId, albums);
				}
				if (rsp.album_list != null) {
					for (Album album : rsp.album_list) {
						albums.add(QunAlbumCacheData.create(album));
					}
				}
				attachInfos.put(qunId, rsp.attach_info);
			}
			result.setHasMore(rsp.hasmore != 0);
			notifyEvent(1, qunId);
		} else {
			result.setSucceed(false);
		}
		task.sendResult(result);
	}

	/** Event 2 (args: the album id) tells the photo screens that the album's list changed. */
	private void handlePhotoListResult(QZoneTask task, boolean refresh) {
		QZoneResult result = task.createResult(refresh ? 999993 : 999994);
		qun_get_photo_list_rsp rsp = ((QZoneQunPhotoListRequest) task.request).getPhotoListResponse();
		if (result.isSuccess() && rsp != null) {
			String albumId = (String) task.getParam(KEY_ALBUM_ID);
			synchronized (this) {
				ArrayList<QunPhotoCacheData> photos = photoLists.get(albumId);
				if (photos == null || refresh) {
					photos = new ArrayList<QunPhotoCacheData>();
					photoLists.put(albumId, photos);
				}
				if (rsp.photolist != null) {
					for (Photo photo : rsp.photolist) {
						photos.add(toPhotoCacheData(photo));
					}
				}
				photoAttachInfos.put(albumId, rsp.attach_info);
			}
			result.setTotal(rsp.total);
			result.setHasMore(rsp.hasmore != 0);
			notifyEvent(2, albumId);
		} else {
			result.setSucceed(false);
		}
		task.sendResult(result);
	}

	private static QunPhotoCacheData toPhotoCacheData(Photo photo) {
		QunPhotoCacheData data = new QunPhotoCacheData();
		data.photoId = photo.lloc;
		data.description = photo.desc;
		data.uploadTime = photo.uploadtime;
		PictureItem item = new PictureItem();
		item.id = photo.lloc;
		item.description = photo.desc;
		item.thumbUrl = new PictureUrl(photo.smallurl, 0, 0);
		item.bigUrl = new PictureUrl(photo.bigurl, 0, 0);
		data.pictureItem = item;
		return data;
	}

	/** The new album's id goes to the screen under "key_id"; a reply without one is a failure. */
	private void handleCreateAlbumResult(QZoneTask task) {
		QZoneResult result = task.createResult(999942);
		qun_creat_album_rsp rsp = (qun_creat_album_rsp) task.request.response;
		if (result.isSuccess() && rsp != null && !TextUtils.isEmpty(rsp.albumid)) {
			Bundle data = new Bundle();
			data.putString("key_id", rsp.albumid);
			result.setData(data);
			Album album = (Album) task.getParam(KEY_ALBUM);
			album.albumid = rsp.albumid;
			notifyEvent(3, album);
		} else {
			result.setSucceed(false);
		}
		task.sendResult(result);
	}
}
