/*
 * Singleton facade that turns each favorites request (listing, paged listing, content fetch, typed
 * upload, removal, file download, picture upload) into a task run on one shared pool of three
 * threads. Each task is built with the app interface and Handler held when the request is made.
 * Every public request method returns as soon as the task is queued.
 */
package com.tencent.mobileqq.favorites.protocal;

import android.os.Handler;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FavoriteData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class VelneliaFacade {
	/**
	 * Codes chain by one from 1, so MSG_FAV_PIC_UPLOADED ends up as 9; inserting a constant
	 * mid-chain shifts all later values.
	 */
	public static final int MSG_FAV_ITEMS_GOT = 1;									// 返回收藏项
	public static final int MSG_FAV_ITEMS_CONTENT = MSG_FAV_ITEMS_GOT + 1;			// 返回收藏项的内容
	public static final int MSG_FAV_ITEM_UPLOADED = MSG_FAV_ITEMS_CONTENT + 1;		// 收藏上传完成
	public static final int MSG_FAV_FILE_UPLOADED = MSG_FAV_ITEM_UPLOADED + 1;		// 收藏的文件
	public static final int MSG_FAV_ITEMS_DELETED = MSG_FAV_FILE_UPLOADED + 1;		// 收藏删除完成
	public static final int MSG_FAV_GALLERY_UPLOADED = MSG_FAV_ITEMS_DELETED + 1;	// 上传图片
	public static final int MSG_FAV_FILE_DOWNLOADED = MSG_FAV_GALLERY_UPLOADED + 1;	// 下载文件
	public static final int MSG_FAV_FAST_PIC_UPLOADED = MSG_FAV_FILE_DOWNLOADED + 1;
	public static final int MSG_FAV_PIC_UPLOADED = MSG_FAV_FAST_PIC_UPLOADED + 1;
	
	/**
	 * Created eagerly at class load, so one executor and one handler/app pair are shared by every
	 * caller.
	 */
	private static VelneliaFacade instance = new VelneliaFacade();
	ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(3);
	private Handler handler = null;
	private QQAppInterface appInterface = null;
	
	private VelneliaFacade(){}
	/**
	 * Overwrites the shared handler and app on each call, so requests made after it use the newest
	 * pair, even from callers who got the instance earlier. Tasks already queued keep the values
	 * they were constructed with.
	 */
	public static VelneliaFacade get(Handler handler, QQAppInterface app){
		instance.handler = handler;
		instance.appInterface = app;
		return instance;
	}
	
	/**
	 * True here means only that the task was queued, not that the fetch succeeded.
	 */
	public boolean fetchItems(long cookie){
		executor.execute(new RequestItemsTask(this.appInterface, this.handler, cookie));
		return true;
	}
	
	public boolean fetchItemsPage(long cookie, int start, int length) {
		executor.execute(new RequestItemsTask(this.appInterface, this.handler, cookie, start, length));
		return true;
	}
	
	public boolean uploadTextItem(FavoriteData data){
		executor.execute(new UploadTextItemTask(this.appInterface, this.handler, data));
		return true;
	}
	
	public boolean uploadGalleryItem(FavoriteData data){
		executor.execute(new UploadGalleryItemTask(this.appInterface, this.handler, data));
		return true;
	}
	
	/**
	 * Dispatches on mType: 1 text, 2 gallery, 4 audio, 6 link, 8 rich media. Any other value, such
	 * as 3, queues nothing and returns false.
	 */
	public boolean uploadItem(FavoriteData data) {
		boolean bret = false;
		switch (data.mType) {
		case 1:
			bret = uploadTextItem(data);
			break;
		case 2:
			bret = uploadGalleryItem(data);
			break;
		case 4:
			bret = uploadAudioItem(data);
			break;
		case 6:
			bret = uploadLinkItem(data);
			break;
		case 8:
			bret = uploadRichMediaItem(data);
			break;
		default:
			break;
		}
		return bret;
	}
	
	private boolean uploadRichMediaItem(FavoriteData data) {
		executor.execute(new UploadRichMediaItemTask(this.appInterface, this.handler, data));
		return true;
	}
	
	private boolean uploadAudioItem(FavoriteData data) {
		executor.execute(new UploadAudioItemTask(this.appInterface, this.handler, data));
		return true;
	}

	private boolean uploadLinkItem(FavoriteData data) {
		executor.execute(new UploadLinkItemTask(this.appInterface, this.handler, data));
		return true;
	}
	public boolean fetchItemContent(String id){
		// A single id is wrapped in a one-element list so the same content task handles one or
		// many ids.
		List<String> ids = new ArrayList<String>(1);
		ids.add(id);
		executor.execute(new RequestItemsContentTask(this.appInterface, this.handler, ids));
		return true;
	}
	public boolean fetchItemsContent(List<String> ids){
		// Copies the ids so changes the caller makes to its list after this returns do not reach
		// the queued task.
		List<String> tids = new ArrayList<String>(ids);
		executor.execute(new RequestItemsContentTask(this.appInterface, this.handler, tids));
		return true;
	}
	public boolean removeItem(String id){
		List<String> ids = new ArrayList<String>(1);
		ids.add(id);
		executor.execute(new RemoveItemTask(appInterface, handler, ids));
		return true;
	}
	public boolean removeItems(List<String> ids) {
		// Same copy as for content fetches, so the removal set is fixed at call time.
		List<String> tids = new ArrayList<String>(ids);
		executor.execute(new RemoveItemTask(appInterface, handler, tids));
		return true;
	}
	
	public boolean downloadFile(FavoriteData item, long dwSize, String downUrl, String dstPath){
		if(!downUrl.startsWith("http://"))
			return false;
		executor.execute(new DownloadFileTask(this.appInterface, this.handler, item, dwSize, downUrl, dstPath));
		return true;
	}
	
	public boolean fastUploadPics(long cookie, List<VelneliaFacade$FileInfo> fileInfos) {
		executor.execute(new FastUploadPicTask(this.appInterface, this.handler, cookie, fileInfos));
		return true;
	}
	
	public boolean uploadPics(long cookie, List<VelneliaFacade$FileInfo> fileInfos) {
		executor.execute(new UploadPicTask(this.appInterface, this.handler, cookie, fileInfos));
		return true;
	}
}
