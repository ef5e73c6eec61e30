/*
 * Each handler is tagged with a command string through @ServiceCmd and takes a SendMsg whose
 * extraData Bundle carries the request values. It unpacks those values and hands them to a photo,
 * group-photo, UGC, local-photo or content-cache service. Every handler returns silently when the
 * message or its bundle is null. Most pass reqHandler on so the service can reply, while a few
 * post a Message on reqHandler themselves. Nothing is kept between calls, so each handler depends
 * only on its two arguments.
 */
package com.syteria.preview.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessContentCacheData;
import com.syteria.business.datamodel.BusinessContentCacheDataHelper;
import com.syteria.business.datamodel.PhotoCacheData;
import com.syteria.business.result.QZoneResult;
import com.syteria.preview.PictureViewerFactory;
import com.syteria.preview.model.PhotoInfo;
import com.syteria.preview.remote.SendMsg;
import com.syteria.preview.service.base.PictureConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServiceHandler implements PictureConst {

	/**
	 * Fetches a page of an album's photo list. Missing numeric keys read as 0, and appid also
	 * reads 0 when absent because Bundle.getInt defaults to 0. The album id is read under the key
	 * "param.ablumid", spelled as the sender must spell it.
	 */
	@ServiceCmd("cmd.getphotolist")
	public void handlerGetPhotoList(SendMsg msg, Handler reqHandler) {

		if ((msg == null) || (msg.extraData == null)) {
			return;
		}

		Bundle data = msg.extraData;
		long uin = data.getLong("param.uin", 0);
		String albumId = data.getString("param.ablumid");
		String photoId = data.getString("param.photoid");
		String password = data.getString("param.password");
		int sort = data.getInt("param.sort", 0);
		int appid = data.getInt("param.appid");
		int getComment = data.getInt("param.getcomment", 0);
		int width = data.getInt("param.width", 0);
		int height = data.getInt("param.height", 0);
		int type = data.getInt("param.type", 0);
		String url = data.getString("param.url");
		String busiCurId = data.getString("param.busi_curid");
		// getSerializable returns null when the key is absent, and the cast passes null through. A
		// value of any other type throws ClassCastException here, before any service call.
		HashMap params = (HashMap<String, String>) data.getSerializable("param.busi_param");
		int direction = data.getInt("param.direction", 0);

		// direction picks the fetch: 0 calls getPhotoListFront, 1 calls getPhotoListBack and 2
		// calls getPhotoListOld. Any other value matches no case, so no request is made and
		// reqHandler gets nothing.
		switch (direction) {
		case 0:
			QZoneBusinessService.getInstance().getPhotoService().getPhotoListFront(reqHandler, uin, albumId, photoId, password, sort, getComment, width, height, type, url, params, appid, busiCurId);
			break;
		case 1:
			QZoneBusinessService.getInstance().getPhotoService().getPhotoListBack(reqHandler, uin, albumId, photoId, password, sort, getComment, width, height, type, url, params, appid, busiCurId);
			break;
		case 2:
			QZoneBusinessService.getInstance().getPhotoService().getPhotoListOld(reqHandler, uin, albumId, photoId, password, sort, getComment, width, height, type, url, params, appid, busiCurId);
			break;
		}

	}

	/**
	 * param.type chooses the source. A 0, or a missing key, takes the cached list for the album. A
	 * 1 asks the photo service to load the person's list, and that service replies on reqHandler.
	 */
	@ServiceCmd("cmd.getmorephotolist")
	public void handlerGetPersonPhotoList(SendMsg msg, Handler reqHandler) {
		if ((msg == null) || (msg.extraData == null)) {
			return;
		}
		Bundle data = msg.extraData;
		String albumId = data.getString("param.ablumid");
		switch (data.getInt("param.type")) {
		case 0:// 从缓存读取照片列表
			ArrayList<PhotoCacheData> caches = QZoneBusinessService.getInstance().getPhotoService().getCachedPhotoList(albumId);
			// A null or empty cache ends the command with no message at all. The caller must not
			// wait for a cached reply in that case.
			if ((caches != null) && (!caches.isEmpty())) {
				ArrayList<PhotoInfo> pictureCaches = new ArrayList<PhotoInfo>();
				// Each cached record is copied into a fresh PhotoInfo by toPhotoInfo, which keeps
				// the cache order. For example, three cached rows give a three-item "photolist".
				for (PhotoCacheData cache : caches) {
					PhotoInfo cacheData = new PhotoInfo();
					PictureViewerFactory.toPhotoInfo(cacheData, cache);
					pictureCaches.add(cacheData);
				}
				QZoneResult.DataPack pack = new QZoneResult.DataPack();
				pack.put("photolist", pictureCaches);
				// Tagging the pack with type 0 lets the receiver tell this cached reply from the
				// one that loadPersonPhotoList sends later.
				pack.put("param.type", 0);

				// The result code is passed to the constructor exactly as written, so the
				// receiving side must match on this same number.
				QZoneResult result = new QZoneResult(999961);

				result.setSucceed(true);
				result.setData(pack);
				result.sendToHandler(reqHandler);
			}
			break;
		case 1:
			// These keys are read only on the load path, because the cache path needs just the
			// album id.
			long uin = data.getLong("param.uin", 0);
			String photoId = data.getString("param.photoid");
			String password = data.getString("param.password");
			HashMap<String, String> busiParam = (HashMap<String, String>) data.getSerializable("param.busi_param");

			QZoneBusinessService.getInstance().getPhotoService().loadPersonPhotoList(uin, albumId, password, photoId, true, busiParam, reqHandler);

			break;
		}

	}

	/**
	 * Forwards a group album query unchanged to the group photo service. Missing numeric keys
	 * default to 0. The value read from "param.right" is passed in the width position, and left is
	 * passed just before it.
	 */
	@ServiceCmd("cmd.getqunphotolist")
	public void handlerGetQunPhotoList(SendMsg msg, Handler reqHandler) {
		if ((msg == null) || (msg.extraData == null)) {
			return;
		}
		Bundle data = msg.extraData;
		long uin = data.getLong("param.uin", 0);
		String qunId = data.getString("param.qunid");
		String albumId = data.getString("param.ablumid");
		String photoId = data.getString("param.photoid");
		String url = data.getString("param.url");
		String password = data.getString("param.password");
		long batchId = data.getLong("param.batchid", 0);
		int sort = data.getInt("param.sort", 0);
		int getComment = data.getInt("param.getcomment", 0);
		int left = data.getInt("param.left", 0);
		int width = data.getInt("param.right", 0);
		int type = data.getInt("param.type", 0);
		HashMap<String, String> busiParam = (HashMap<String, String>) data.getSerializable("param.busi_param");
		// The two false literals and the argument order are fixed by getQunPhotoList's parameter
		// list, and every value goes through without checks.
		QZoneBusinessService.getInstance().getQunPhotoService().getQunPhotoList(reqHandler, uin, qunId, albumId, password, batchId, busiParam, photoId, url, getComment, false, false, left, width, sort, type);

	}

	/**
	 * Likes or unlikes a photo through the UGC service. "param.islike" is read with getBoolean, so
	 * an absent key yields false.
	 */
	@ServiceCmd("cmd.praisePhoto")
	public void handlerPraisePhoto(SendMsg msg, Handler reqHandler) {

		if ((msg == null) || (msg.extraData == null)) {
			return;
		}

		Bundle data = msg.extraData;
		int notify = data.getInt("param.notify", 0);
		String ugcKey = data.getString("param.ugckey");
		String feedkey = data.getString("param.feedkey");
		String curKey = data.getString("param.curkey");
		String uniKey = data.getString("param.unikey");
		boolean isPraise = data.getBoolean("param.islike");
		int appId = data.getInt("param.appid", 0);
		HashMap<String, String> busiParam = (HashMap<String, String>) data.getSerializable("param.busi_param");
		int syn = data.getInt("param.syn", 0);
		int index = data.getInt("param.index", 0);

		QZoneBusinessService.getInstance().getUgcService().praisePhoto(reqHandler, notify, ugcKey, feedkey, curKey, uniKey, isPraise, appId, busiParam, syn, index);

	}

	/**
	 * Posts a comment on a photo. The literal "getPhotoListEx" and the null argument are always
	 * passed, whatever the request holds.
	 */
	@ServiceCmd("cmd.commentPhoto")
	public void handlerCommentPhoto(SendMsg msg, Handler reqHandler) {

		if ((msg == null) || (msg.extraData == null)) {
			return;
		}

		Bundle data = msg.extraData;
		int notify = data.getInt("param.notify", 0);
		String ugcKey = data.getString("param.ugckey");
		String feedkey = data.getString("param.feedkey");
		String fakeUniKey = data.getString("param.fakeunikey");
		int appId = data.getInt("param.appid", 0);
		long curUin = data.getLong("param.uin", 0);
		String srcId = data.getString("param.srcid");
		String comment = data.getString("param.content");
		int isVerify = data.getInt("param.isverify", 0);
		String uniKey = data.getString("param.cacheunikey");
		HashMap<String, String> busiParam = (HashMap<String, String>) data.getSerializable("param.busi_param");
		int syn = data.getInt("param.syn", 0);

		QZoneBusinessService.getInstance().getUgcService().commentPhoto(reqHandler, notify, ugcKey, feedkey, fakeUniKey, appId, curUin, srcId, comment, uniKey, isVerify, busiParam, "getPhotoListEx", null, syn);

	}

	/**
	 * Comments on a group photo. Here the comment is identified by qunId, albumId and lloc instead
	 * of an app id.
	 */
	@ServiceCmd("cmd.commentQunPhoto")
	public void handlerCommentQunPhoto(SendMsg msg, Handler reqHandler) {

		if ((msg == null) || (msg.extraData == null)) {
			return;
		}

		Bundle data = msg.extraData;
		int notify = data.getInt("param.notify", 0);
		String ugcKey = data.getString("param.ugckey");
		String feedkey = data.getString("param.feedkey");
		String fakeUniKey = data.getString("param.fakeunikey");
		long curUin = data.getLong("param.uin", 0);
		String qunId = data.getString("param.qunid");
		String albumId = data.getString("param.ablumid");
		String comment = data.getString("param.content");
		String lloc = data.getString("param.lloc");
		String sloc = data.getString("param.sloc");
		String uniKey = data.getString("param.cacheunikey");

		Map<Integer, String> photoLoc = new HashMap<Integer, String>();

		photoLoc.put(2, lloc);
		photoLoc.put(1, sloc);
		// Only lloc reaches the service; sloc is read but not passed in this call.
		QZoneBusinessService.getInstance().getUgcService().commentQunPhoto(reqHandler, curUin, ugcKey, feedkey, fakeUniKey, qunId, lloc, albumId, comment, uniKey, null);

	}

	/**
	 * The photo to delete is identified by three keys only: group id, album id and lloc. The UGC
	 * service replies on reqHandler.
	 */
	@ServiceCmd("cmd.deleteQunPhoto")
	public void handlerDeleteQunPhoto(SendMsg msg, Handler reqHandler) {
		if ((msg == null) || (msg.extraData == null)) {
			return;
		}

		Bundle data = msg.extraData;
		String qunId = data.getString("param.qunid");
		String albumId = data.getString("param.ablumid");
		String lloc = data.getString("param.lloc");

		QZoneBusinessService.getInstance().getUgcService().deleteQunPhoto(reqHandler, qunId, albumId, lloc);

	}

	/**
	 * Looks up a cached content entry by its unique key. On a hit, the reply Message carries the
	 * cache object in obj with what left at 0. On a miss, nothing is sent.
	 */
	@ServiceCmd("cmd.getContentCache")
	public void handlerGetContentCache(SendMsg msg, Handler reqHandler) {

		if ((msg == null) || (msg.extraData == null)) {
			return;
		}
		Bundle data = msg.extraData;
		String uniKey = data.getString("param.cacheunikey");
		BusinessContentCacheData cache = BusinessContentCacheDataHelper.getContentCacheService().getCache(uniKey);
		if (cache != null) {
			Message message = Message.obtain();
			message.obj = cache;
			reqHandler.sendMessage(message);
		}

	}

	/**
	 * Stores content in the cache under its unique key. An absent timestamp or save mode reads as
	 * 0. reqHandler is never used, so the sender gets no reply.
	 */
	@ServiceCmd("cmd.updateContentCache")
	public void handlerUpdateContentCache(SendMsg msg, Handler reqHandler) {
		if ((msg == null) || (msg.extraData == null)) {
			return;
		}

		Bundle data = msg.extraData;
		String uniKey = data.getString("param.cacheunikey");
		String cache = data.getString("param.cachecontent");
		int timeStamp = data.getInt("param.cachetimestamp");
		int saveMode = data.getInt("param.cachesavemode");

		BusinessContentCacheDataHelper.updateContentCache(uniKey, cache, timeStamp, saveMode);

	}

	/**
	 * Removes the cache entry for the key; as with the update, no reply is sent.
	 */
	@ServiceCmd("cmd.deleteContentCache")
	public void handlerDeleteContentCache(SendMsg msg, Handler reqHandler) {
		if ((msg == null) || (msg.extraData == null)) {
			return;
		}

		Bundle data = msg.extraData;
		String uniKey = data.getString("param.cacheunikey");

		BusinessContentCacheDataHelper.deleteContentCache(uniKey);

	}

	/**
	 * Deletes a local photo file by path. Only on success is a Message posted, with the path in
	 * obj. A failed delete produces no message.
	 */
	@ServiceCmd("cmd_del_photo")
	public void handlerDelPhoto(SendMsg msg, Handler reqHandler) {
		if ((msg == null) || (msg.extraData == null)) {
			return;
		}
		Bundle data = msg.extraData;
		String path = data.getString("param.del_photo_path");
		if (QZoneBusinessService.getInstance().getLocalPhotoService().deletePhoto(path)) {
			Message notifyMsg = android.os.Message.obtain();
			notifyMsg.obj = path;
			reqHandler.sendMessage(notifyMsg);
		}
	}

	/**
	 * Always replies, whether or not the change worked. The keys here use underscores rather than
	 * the "param." prefix.
	 */
	@ServiceCmd("cmd_modify_select_flag_photo")
	public void handlerModifySelectFlagPhoto(SendMsg msg, Handler reqHandler) {
		if ((msg == null) || (msg.extraData == null)) {
			return;
		}
		Bundle data = msg.extraData;
		String path = data.getString("param_modify_select_flag_photo_path");
		boolean flag = data.getBoolean("param_modify_select_flag");
		boolean isSuccess = QZoneBusinessService.getInstance().getLocalPhotoService().modifySelectFlag(path, flag);
		Message message = android.os.Message.obtain();
		// The result is written into the incoming Bundle itself, so the reply's obj is the same
		// object as msg.extraData. It still carries the original path and flag next to
		// "param_is_success".
		data.putBoolean("param_is_success", isSuccess);
		message.obj = data;
		reqHandler.sendMessage(message);

	}

}
