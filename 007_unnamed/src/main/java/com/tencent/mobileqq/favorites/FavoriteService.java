/*
 * Coordinates the favorites feature by joining a local FavoriteList, a FavoriteRequestDispatcher
 * that sends server requests, and the on... callbacks that receive their results. The public
 * request methods check the network, main thread and in-flight state, record bookkeeping in shared
 * maps, and hand work to the dispatcher or to background tasks. The result callbacks update the
 * local list, clear that bookkeeping, and fan results out to every registered listener through the
 * notify methods. An item upload runs fastUploadPics, then onFastUploadResult, then either
 * uploadPics or addFavorite, and ends in onFavoriteUploaded. The constructor must run init before
 * any other method, because the dispatcher, list and handler fields start out null.
 */
package com.tencent.mobileqq.favorites;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.protobuf.micro.ByteStringMicro;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.favorites.data.FavoriteList;
import com.tencent.mobileqq.favorites.util.FavoriteFileUtil;
import com.tencent.mobileqq.favorites.util.Util;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.protofile.favorites.VelneliaCommonMessage$CollectionContent;
import com.tencent.protofile.favorites.VelneliaCommonMessage$FastUploadPicResult;
import com.tencent.protofile.favorites.VelneliaCommonMessage$PicInfo;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mqq.manager.Manager;

import unnamed.FavoriteIdsTask;
import unnamed.RequestMoreTask;
import unnamed.AddFavoriteTask;
import unnamed.RefreshListTask;
import unnamed.SKeyManager;
import unnamed.FavoriteRequestDispatcher;
import unnamed.FavoriteMessageHandler;

/**
 * 使用NetManager获取数据
 *
 */
public class FavoriteService implements Manager
{
  private static final String TAG = "Favorites";
  public Handler uiHandler = null;
  /**
   * Keys are the listeners and values are handlers for the thread each listener registered on; the
   * notify methods iterate the keys of this HashMap, so listeners are not called in registration
   * order.
   */
  private Map listeners = new HashMap();
  public FavoriteList favoriteList = null;
  public QQAppInterface appInterface;
  public FavoriteRequestDispatcher netManager = null;
  public SKeyManager uuidProvider = null;
  /**
   * Snapshot of the list timestamp taken by refreshList; onListRefreshed compares it with the
   * current timestamp to report whether anything changed.
   */
  public long lastTimestamp = 0l;
  /**
   * 1 when there was no local timestamp (0), else 0; sent with fetchList.
   */
  public int refreshPolicy = 0;
  public boolean refreshing = false;
  /**
   * Ids of the current reuploadAll batch; while it is non-empty, reuploadAll refuses to start
   * another batch.
   */
  public List pendingIds = new ArrayList();
  /**
   * Maps an item id (Long) to its in-flight state: 1 while uploading, 3 while a delete is pending;
   * a missing key or 0 means idle, and both removeFavorite and reuploadFavorite refuse a non-zero
   * state.
   */
  public Map progressStates = new HashMap();
  /**
   * Maps an id to 2 while a detail request started by queryContent is outstanding;
   * onContentQueried removes the entry.
   */
  Map contentRequests = new HashMap();
  /**
   * URLs whose download returned -1; resolvePicPath starts no new download for these until a later
   * result of 0 removes them.
   */
  Set downloadingUrls = new HashSet();
  /**
   * Only the first waiter for a path triggers downloadFile; later callers only append their id and
   * are notified by the same onFileDownloaded.
   */
  Map picPathWaiters = new HashMap(); // filePath => List(ids)

  
  
  public FavoriteService(QQAppInterface app) {
    appInterface = app;
    init();
  }
  
  public void onDestroy() {
  }
  
  public String getUuid(){
    return uuidProvider.getSkey();
  }
  public Object createIterator() {
    return new FavoriteService$ListIterator();
  }

  /** 添加监听器, 回调Handler绑定当前线程的Looper */
  public boolean addListener(FavoriteService$EventListener listener) {
    boolean result = false;
    // Rejects null and a listener that is already registered, so a second add of the same listener
    // returns false.
    if (listener != null && !listeners.containsKey(listener)) {
      listeners.put(listener, new Handler(Looper.myLooper()));
      result = true;
    }
    return result;
  }

  public void removeListener(FavoriteService$EventListener listener) {
    listeners.remove(listener);
  }
  
  /**
   * 从本地获取收藏项, 需要时在本地没有内容的情况下请求详情
   */
  public final FavoriteData getFavorite(long id, boolean fetchIfMissing){
	FavoriteData data = favoriteList.findFavorite(id, null);
	// Returns the local record at once, which may be null; the fetched detail arrives later
	// through onContentQueried. Unlike queryContent, this does not check contentRequests, so every
	// call for an item without content sends another request.
	if(fetchIfMissing && (data == null || data.mCollectionContent == null)){
		String uuid = this.favoriteList.getUuid(id);
		this.netManager.fetchDetail(uuid);//请求详情
	}
	return data;
  }
  
  /**取单个上传进度
   * @param r 记录id
   * @return 进度状态, 没有记录时为0
   */
  public int getProgressState(long r) {
    // The long argument is boxed to Long, so this lookup only matches keys that were stored as
    // Long.
    return progressStates.containsKey(r) ? ((Integer) progressStates.get(r)).intValue() : 0;
  }


  /** 删除收藏项, 手机断网返回false
   *  @return 是否删除或已提交删除请求
   */
  public boolean removeFavorite(long r) {
	FavoriteData data = this.favoriteList.findFavorite(r, null);
    if(data == null) return false;
    // An item that never uploaded exists only locally, so it is dropped without a server call;
    // this check comes before the network check, so such items can be deleted offline.
    if(data.mStatus == 3/*失败的本地收藏,没有上传成功*/){
    	 QLog.i(TAG,1,"removeFavorite: local(id="+r+")");
    	 this.favoriteList.removeFavorite(r);
    	 this.notifyItemRemoved(true,data.getId());
    	 return true;
    }
    if(!NetworkUtil.isNetworkAvailable(this.appInterface.getApplication().getApplicationContext())){
    	QLog.i(TAG,2,"removeFavorite: network down");
    	return false;
    }

    // A non-zero state means an upload or delete for this id is still awaiting its server reply.
    if ((this.progressStates.containsKey(r)) && 
      (((Integer)this.progressStates.get(r)).intValue() != 0)) {//上次的请求还未等到服务器返回
        QLog.i(TAG,1,"removeFavorite: in progress(id="+r+")");
        return false;
    }

    boolean success = this.netManager.deleteFavorite(data.mUuid);//请求服务器删除
    if (success) {
      QLog.i(TAG,1,"removeFavorite: id="+r+", uuid="+data.mUuid+")");
      // Marks the item as deleting; onFavoriteRemoved clears the mark whether the delete succeeded
      // or not.
      this.progressStates.put(r, 3);
    }

    return success;
  }
  
  /**
   * 重新上传失败的收藏项
   * @param r 收藏项id
   * @return 是否提交成功
   */
  public boolean reuploadFavorite(long r) {
  	if(!NetworkUtil.isNetworkAvailable(this.appInterface.getApplication().getApplicationContext())){
  		QLog.i(TAG,2,"reupload: network down");
  		return false;
  	}
    FavoriteData data = favoriteList.findFavorite(r, null);
    if (data == null) return false;
    //只有失败状态且没有进行中的请求才能上传
    if ((data.mStatus != 3) || ((progressStates.containsKey(r)) && (((Integer) progressStates.get(Long.valueOf(r))).intValue() != 0))) 
    	return false;
    
    boolean needUploadFiles = uploadPics(data);//若需要上传文件,则不需要请求
    QLog.i(TAG,1,"reupload: id=" + r + ", needUploadFiles=" + needUploadFiles);
    // Continues only if the fast picture upload was submitted, or if the item has no pictures and
    // addFavorite was accepted; for example, with two pictures and a refused fastUploadPics, the
    // method returns false.
    if (!(needUploadFiles || (data.getPicInfoList() == null || data.getPicInfoList().size() <= 0) && netManager.addFavorite(data))) return false;
    // With this mark set, a second reupload of the item returns false until a result callback
    // removes it.
    progressStates.put(data.getId(), 1);//收藏上传中
    if(pendingIds.contains(r)){
    	// Passing pending=true tells listeners the item belongs to a batch and leaves it in
    	// pendingIds, so the final result can report the batch membership.
    	this.notifyFavoriteChanged(false, data,true);
    }
    return true;
  }

  /** 重新上传全部失败的收藏项
   * @return 是否已开始重新上传
   */
  public boolean reuploadAll() {
    if (!Util.canAutoTransData(this.appInterface)){
    	QLog.i(TAG,2,"reuploadAll: auto reupload not available");
    	return false;
    }
    if (pendingIds.size() > 0) {
    	QLog.i(TAG,1,"reuploadAll: in progress");
        return false;
    }
    int networkType = Util.getNetworkType(this.appInterface);
    QLog.i(TAG,1,"reuploadAll: netType=" + networkType);
    // The network type is only logged; FavoriteIdsTask takes over the batch from here.
    Void[] params = {};
    new FavoriteIdsTask(this).execute(params);
    
    return true;
  }

  
  /**
   * 请求最新的收藏列表数据
   */
  public boolean refreshList() {
    Util.checkFirstUse(this.appInterface, false);
	  if(!NetworkUtil.isNetworkAvailable(this.appInterface.getApplication().getApplicationContext())){
		  QLog.i(TAG,2,"refreshList: network down");
		  return false;
	  }
	  
	  if(refreshing){
		  QLog.i(TAG,1,"refreshList: in progress");
		  return false;
	  }
	  // The flag stays set until onListRefreshed fails or the refresh task finishes. A failed
	  // fetchList clears it and returns false.
	  refreshing = true;
	  
	  this.lastTimestamp = favoriteList.getLastTimestamp();
	  // A timestamp of 0 means nothing is stored locally, e.g. on first use, so policy 1 is sent;
	  // any stored timestamp gives policy 0.
	  this.refreshPolicy = this.lastTimestamp == 0? 1:0;
	  QLog.i(TAG,1,"refreshList: timestamp=" + this.lastTimestamp + ", policy=" + this.refreshPolicy);
	  // Requests 20 items when the network type is 2, otherwise 50.
	  int count = Util.getNetworkType(appInterface)==2?20:50;
	  boolean success = netManager.fetchList(this.lastTimestamp,this.refreshPolicy,count);
	  if(!success) refreshing = false;
	  return success;
  }
  
  public void refreshBackground(){
	  
  }

  /** 请求详情返回调用
   * @param uuid 记录uuid
   * @param content 为null：取数据失败
   */
  public void onContentQueried(boolean success,String uuid,VelneliaCommonMessage$CollectionContent content){
    
	long id = this.favoriteList.getIdByUuid(uuid);
	
    QLog.i(TAG,1,"queryContent return: succeeded=" + success + ", id=" + id + ", uuid=" + uuid);
    // Replies for a uuid that is not in the local list are dropped without notifying listeners.
    if (id != -1l){
      contentRequests.remove(id);
      
      if(success){
    	// The list returns the merged content, which replaces the server copy; a null result turns
    	// the reply into a failure on the next line.
    	content = this.favoriteList.updateContent(id,content);//获取本地最新数据完成content更新
      }
      
  	  success = success && content != null;
      this.notifyContentLoaded(success, id, content);
    }
  }
  
  /** 
   * 请求服务器删除返回调用
   */
  public void onFavoriteRemoved(boolean success, String uuid) {
    if (uuid != "") {
    	long id = this.favoriteList.getIdByUuid(uuid);
    	QLog.i(TAG,1,"removeAt return: succeeded=" + success + ", id=" + id + ", uuid=" + uuid);
    	if (id != -1l){
	    	if(success)
	    		this.favoriteList.removeFavorite(id);
	    	this.progressStates.remove(id);
	    	this.notifyItemRemoved(success,id);
        }
        return;
    }
  }
  

  private void init() {
    QLog.i(TAG, 1, "service.init");
    // The handler is always bound to the main looper, whatever thread builds the service.
    uiHandler = new FavoriteMessageHandler(Looper.getMainLooper(), this, null);
    netManager = new FavoriteRequestDispatcher(this);
    favoriteList = new FavoriteList(appInterface);
    uuidProvider = new SKeyManager(this);
  }

  /** 按分页位置读取本地列表并推进分页位置 */
  public final List getDataList2(Object state) {
    FavoriteService$ListIterator iterator = (FavoriteService$ListIterator) state;
    if (iterator == null) return null;

    // Reads up to 30 items that come after the cursor's status and modify time.
    List result = this.favoriteList.getDataList(iterator.status, iterator.modifyTime, 30);
    if (result != null && result.size() > 0) {
    	FavoriteData data = (FavoriteData) result.get(result.size() - 1);
    	// Advances the cursor to the last item returned, so the next call continues from there; an
    	// empty page leaves it unchanged.
    	if(data != null){
    		iterator.status = data.mStatus;
    		iterator.modifyTime = data.mModifyTime;
    	}
    }
    QLog.i(TAG, 1, "getDataList(" + (result == null ? 0 : result.size()));
    return result;
  }

  public void onListRefreshed(boolean success, boolean force,final List newFavorites) {
    if(!success || newFavorites == null){
    	refreshing = false;
    	QLog.i(TAG, 1, "refreshList return: failed");
        // Listeners learn whether the local timestamp moved since refreshList took its snapshot,
        // even though the fetch failed.
        this.notifyRefreshed(false, this.lastTimestamp != this.favoriteList.getLastTimestamp());
        return;
    }
    
    // Successful results are merged by RefreshListTask off this thread.
    new RefreshListTask(this,newFavorites,force).execute();
  }

  public void onFavoriteUploaded(boolean succeeded, FavoriteData favorite) {
    if(favorite == null){
    	// A null favorite is forwarded as is, and pendingIds is left untouched.
    	notifyFavoriteChanged(succeeded,null,false);
    	return;
    }
    QLog.i(TAG, 1, "uploadFavorite return: succeeded=" + succeeded + ", id=" + favorite.getId() + ", type=" + favorite.mType);
    // Cleared first, so the item can be removed or re-uploaded once listeners hear the result.
    this.progressStates.remove(Long.valueOf(favorite.getId()));
    
    if(succeeded){
    	// Success marks the item as uploaded (status 0) and merges it into the stored record; on
    	// failure the status is left unchanged.
    	favorite.mStatus = 0 ;
    	FavoriteData reference = this.favoriteList.findFavorite(favorite.getId(), favorite.mUuid);
    	if(reference != null){
    		if(reference.mStatus != favorite.mStatus || reference.mUuid != favorite.mUuid){
    			this.favoriteList.updateFavorite(favorite,reference);
    		}
    	}
    }
    
    this.notifyFavoriteChanged(succeeded,favorite,false);
  }

  public void onFastUploadResult(boolean succeeded, long id,List result) {
    FavoriteData data = this.getFavorite(id, false);
    
    if (!succeeded || result == null || data == null) {
      QLog.i(TAG, 1, "fastUploadPics return: failed, id=" + id);
      this.progressStates.remove(Long.valueOf(id));
      if (data == null) this.pendingIds.remove(Long.valueOf(id));
      this.notifyFavoriteChanged(false, data, false);
      return;
    }
    
    List pics = data.getPicInfoList();
    // Results are matched to pictures by index, so a missing list or a count mismatch fails the
    // whole upload.
    if(pics == null || pics.size() != result.size()){
    	this.progressStates.remove(Long.valueOf(id));
        this.notifyFavoriteChanged(false, data, false);
        return;
    }

    List pendingPics = new ArrayList(pics.size());
    VelneliaCommonMessage$FastUploadPicResult rst = null;
    VelneliaCommonMessage$PicInfo pic = null;
    
    for(int i =0; i < pics.size(); ++i) {
    	rst = (VelneliaCommonMessage$FastUploadPicResult)result.get(i);
    	pic = (VelneliaCommonMessage$PicInfo)pics.get(i);
    	VelneliaCommonMessage$PicInfo rstPic = rst.picInfo;
    	QLog.d(TAG,4,"fastUploadPics result: " + rst.retCode + ", id=" + rstPic.picId + ", uri=" + rstPic.uri + ", type=" + rstPic.picType);
    	// Copies the server's picture type, uri and picture id into the local picture entry.
    	pic.setField(9, rstPic.picType);
    	pic.setField(1, rstPic.uri);
    	pic.setField(11,rstPic.picId);
    	// A non-zero return code means the server needs the file itself; only pictures with an md5
    	// are refreshed and queued for a full upload, and the others are not queued.
    	if ((rst.retCode != 0)) {
    		if(pic.hasMd5){
    			FavoriteFileUtil.updatePicFileMd5(pic);
    			pendingPics.add(pic);
    		}
    	}else if (rstPic.hasMd5) {//返回了md5时记录下来,用来获取下载地址下载文件
	        pic.setField(2, rstPic.md5);
	    }
    }
    
    // Saves the updated picture entries before the next step is requested.
    this.favoriteList.updateFavorite(data,null);
    
    // Any queued pictures are uploaded first; when none remain, the item data itself is submitted,
    // and its result arrives through onFavoriteUploaded.
    if (pendingPics.size() > 0) {
    	QLog.i(TAG, 1, "fastUploadPics return: continue to upload pics");
        if ((this.netManager.uploadPics(id, pendingPics)))
          return;
    } else {
    	QLog.i(TAG, 1, "fastUploadPics return: continue to upload favorite data");
      	if ((this.netManager.addFavorite(data)))
          return;
    }
      
    // Reached only when the dispatcher refused the follow-up request.
    this.progressStates.remove(Long.valueOf(id));
    this.notifyFavoriteChanged(false, data, false);
  }

  public void onItemResult(boolean result, long id) {
    FavoriteData data = this.getFavorite(id, false);//本地数据

    // Short-circuit order means addFavorite is only called after a successful result for an item
    // that still exists locally; any failure clears the in-flight mark.
    if ((!result) || (data == null) || (!this.netManager.addFavorite(data))) {
      this.progressStates.remove(Long.valueOf(id));
      if (data == null) this.pendingIds.remove(Long.valueOf(id));
      this.notifyFavoriteChanged(false, data, false);
    }
  }

  public void onFileDownloaded(int nResult, FavoriteData favorite, final long id,final String downFilePath,final String distFilepath) {
	  if(favorite == null) return;

	  // A result of -1 blocks further download attempts for this URL; 0 lifts the block; other
	  // codes change nothing.
	  if(nResult == -1 && downFilePath != null)
		  this.downloadingUrls.add(downFilePath);
	  boolean result = nResult == 0;
	  if(result)
		  this.downloadingUrls.remove(downFilePath);
	  if(this.picPathWaiters.containsKey(distFilepath)){
		  List waiters = (ArrayList) this.picPathWaiters.get(distFilepath);
		  // Every id waiting on this file gets the same result.
		  for(Iterator itr = waiters.iterator(); itr.hasNext() ;){			  
			  Long favoriteId = (Long) itr.next();
			  
			  QLog.i(TAG, 1, "downloadFile return: succeeded="+result+", id=" + favoriteId + ", url=" + downFilePath + ", file=" + distFilepath);
			  this.notifyFileDownloaded(result,favoriteId, id, downFilePath, distFilepath);
		  }
	  }
	  // Removing the waiter entry lets a later resolvePicPath call start a fresh download.
	  this.picPathWaiters.remove(distFilepath);
  }



  // -----------------------------
  void notifyFavoriteChanged(final boolean result,final FavoriteData favoriteData,boolean pending) {
	// During reuploadAll, pendingIds records batch members. Each item is removed once, and its
	// pending flag is passed to listeners. A null favoriteData is passed on without touching
	// pendingIds.
	if(!pending && favoriteData != null && this.pendingIds.size() > 0){
		pending = this.pendingIds.contains(Long.valueOf(favoriteData.getId()));		
		this.pendingIds.remove(Long.valueOf(favoriteData.getId()));		
	}
	
	for(Iterator itr = this.listeners.keySet().iterator();itr.hasNext();){
		FavoriteService$EventListener listener = (FavoriteService$EventListener) itr.next();
		listener.onFavoriteChanged(result, favoriteData,pending);
	}
  }
  
  /**刷新列表后的回调
   * @param success 是否获取成功
   * @param more 时间戳是否发生变化
   */
  public void notifyRefreshed(final boolean success,final boolean more) {
    for (Iterator itr = listeners.keySet().iterator(); itr.hasNext();) {
      FavoriteService$EventListener listener = (FavoriteService$EventListener) itr.next();		      
      // Each listener receives the list size on success and 0 on failure.
      int count = success?this.favoriteList.getCount():0;
      listener.onRefreshed(success,more,count);
    }

  }

  void notifyItemRemoved(boolean result,long id) {
	for(Iterator itr = this.listeners.keySet().iterator();itr.hasNext();){
		FavoriteService$EventListener listener = (FavoriteService$EventListener) itr.next();
		listener.onItemRemoved(result, id);
	}
  }


  
  private void notifyFileDownloaded(final boolean result,final long favoriteId,final long distId,final String downFilePath,final String distFilepath) {
	Iterator itr = listeners.keySet().iterator();
	for (; itr.hasNext(); ){
      FavoriteService$EventListener listener = (FavoriteService$EventListener) itr.next();
      listener.onFileDownloaded(result,favoriteId,distId, downFilePath, distFilepath);
    }
  }

  void notifyContentLoaded(boolean result, long id, final VelneliaCommonMessage$CollectionContent content) {
	for(Iterator itr = this.listeners.keySet().iterator(); itr.hasNext();){
		FavoriteService$EventListener listener = (FavoriteService$EventListener) itr.next();
		listener.onContentQueried(result,id,content);
	}
  }
  
  
  public void notifyDataList(List result,Object state,int count) {
	for(Iterator itr = this.listeners.keySet().iterator();itr.hasNext();){
		FavoriteService$EventListener listener = (FavoriteService$EventListener) itr.next();
		listener.onDataList(result,state,count);
	}
  }
  // -----------------------------

  /** 有图片时先快速上传图片, 返回是否已提交 */
  public boolean uploadPics(FavoriteData data) {
    List pics = data.getPicInfoList();
    // With no pictures this returns false, which makes reuploadFavorite fall through to
    // addFavorite.
    if (pics == null || pics.size() <= 0) return false;

    VelneliaCommonMessage$PicInfo pic = null;
    for(int i = 0 ; i < pics.size(); ++i){
    	pic = (VelneliaCommonMessage$PicInfo) pics.get(i);
    	QLog.i(TAG,4,"uploadPics: hasMd5="+pic.hasMd5+", id=" + pic.picId + ", uri=" + pic.uri + ", type=" + pic.picType);
    }
    return netManager.fastUploadPics(data.getId(),pics);
  }

  public boolean uploadFavorite(FavoriteData data){
	return this.uploadFavoriteData(data, false);
  }
  /** 上传收藏项, 必须在主线程调用 */
  public boolean uploadFavoriteData(FavoriteData data, boolean hasShownTutorial) {
    // Returns false for null data or when called off the main thread.
    if (data == null || Looper.getMainLooper() != Looper.myLooper()) return false;
    if(!hasShownTutorial){
	    if(Util.checkFirstUse(this.appInterface, true)){
	    	QLog.i(TAG, 1, "showTutorial");
	    }
    }
    // Status 3 keeps the item marked as not uploaded until onFavoriteUploaded sets it to 0; until
    // then removeFavorite treats it as local only.
    data.mStatus = 3;
    new AddFavoriteTask(this).execute(new FavoriteData[]{data});
    

    return true;
  }
  
  public boolean requestMore(Object state) {
 
    // Runs before the null and thread checks, so it runs even when the request is refused.
    Util.checkFirstUse(this.appInterface, false);
    
    FavoriteService$ListIterator iterator = (FavoriteService$ListIterator)state;
    if (iterator == null) return false;

    if (Looper.getMainLooper() != Looper.myLooper()) return false;

    QLog.i(TAG, 1, "requestMore: iterator(s=" + iterator.status + ", t=" + iterator.modifyTime + ")");

    new RequestMoreTask(this).execute(iterator);
    return true;
  }
  
  public void clearFavoriteList(){
    this.favoriteList.clear();
  }
  
  public void clearState(){
	  
    // Drops all in-flight bookkeeping; callbacks that arrive later find no mark or waiter for
    // their ids.
    this.progressStates.clear();
    this.pendingIds.clear();
    this.contentRequests.clear();
    this.downloadingUrls.clear();
    this.picPathWaiters.clear();
    this.favoriteList.clearState();
    
  }
  
  
  public void clearAll(){
	  this.clearFavoriteList();
	  this.clearState();
	  FavoriteFileUtil.clearAllCachedFiles();
  }

  
  public final VelneliaCommonMessage$CollectionContent queryContent(long r ,boolean a){
	  VelneliaCommonMessage$CollectionContent result = this.favoriteList.getContent(r);
	  
	  if(result == null && a){
		  // Sends a request only when none is marked as outstanding, so repeated calls while it is
		  // pending do not resend.
		  if(!this.contentRequests.containsKey(r)
				  || ((Integer)this.contentRequests.get(r)).intValue() == 0){
			  this.contentRequests.put(r, 2);
			  String uuid = this.favoriteList.getUuid(r);
			  QLog.i(TAG, 1, "queryContent: start request" + " (id=" + r + ", uuid=" + uuid + ")");
			  this.netManager.fetchDetail(uuid);//请求详情
		  }
	  }
	  return result;
  }

  
  public final String resolveUrl(String localPath,boolean extras){

	return null;
		  
	 
  }
  
  public final String getAudioPath(long id){
	  // Passing false means a missing content never starts a network request here.
	  VelneliaCommonMessage$CollectionContent content = this.queryContent(id, false);
	  String path = "";
	  if(content != null && content.hasAudioInfo){//检测语音资源是否在本地
		  byte[] data = content.audioInfo.audioData.toByteArray();
		  // The file is named by the md5 of the audio bytes, so identical audio reuses one file
		  // and is written only when that file is missing; path stays empty without audio or when
		  // the save fails.
		  path = FavoriteFileUtil.getAudioFilePath(FavoriteFileUtil.getBytesMd5(data), ".amr");
		  if(!new File(path).exists()){
			  if(!FavoriteFileUtil.saveFile(data, path))
				  path = "";
		  }
	  }
	  	  
	  return path;
  }
  
  public final String getPicPath(FavoriteData data, final int cmd,VelneliaCommonMessage$PicInfo pic,long id){
    return resolvePicPath(data, cmd, pic, id, true);
  }

  public final String resolvePicPath(FavoriteData data,final int cmd,VelneliaCommonMessage$PicInfo pic,long id ,boolean original){
	  
	  String filePath = "";
	  try{
		  ByteStringMicro uniKey = pic.md5;
		  String fileName = pic.fileName;
		  String uri = pic.uri;
		  String url = uri + id;
		  // With an md5 the file key is that md5 and the download URL is uri plus id; without one
		  // the key is the MD5 of the uri, or of the picture id when the uri is empty, and the URL
		  // is the bare uri.
		  if(pic.hasMd5){
			  filePath = FavoriteFileUtil.getPicFilePath(uniKey, FileUtil.getExtension(fileName), id);
		  }else{
			  //没有md5时用uri或图片id生成文件名
			  uniKey = ByteStringMicro.copyFrom(MD5.toMD5Byte(!TextUtils.isEmpty(uri) ? uri : pic.picId));
			  filePath = FavoriteFileUtil.getPicFilePath(uniKey, FileUtil.getExtension(fileName), id);
			  url = uri;
		  }
		  
		  File saveFile = new File(filePath);
		  if(!saveFile.exists()){
			  // Downloads only for items that were uploaded, that have a uri, and whose URL is not
			  // blocked by an earlier -1 result.
			  if(3 != data.mStatus && !TextUtils.isEmpty(uri) && !this.downloadingUrls.contains(url)){
				  ArrayList list = null;
				  if(this.picPathWaiters.containsKey(filePath)){
					  list = (ArrayList) this.picPathWaiters.get(filePath);
					  list.add(Long.valueOf(data.getId()));
				  }else{
					  list = new ArrayList();
					  list.add(Long.valueOf(data.getId()));
					  
					  this.picPathWaiters.put(filePath, list);
					  this.netManager.downloadFile(data,data.getId(),url,filePath);
				  }
			  }
			  
			  // While the file is missing, the cache path is tried first and then the path built
			  // with the other id value (140 when id is 0, otherwise 0); an empty string means no
			  // local copy exists.
			  if(original && uniKey != null){//使用缓存
				  filePath = FavoriteFileUtil.getPicCacheFilePath(uniKey,FileUtil.getExtension(fileName), id);
				  if(!new File(filePath).exists()){
					  filePath = FavoriteFileUtil.getPicFilePath(uniKey,FileUtil.getExtension(fileName), id==0?140:0);
					  if(!new File(filePath).exists())
						  filePath = "";
				  }
			  }else{
				  filePath = "";
			  }
		  }
	  }catch(Exception e){
		  e.printStackTrace();
		  filePath = "";
	  }
	  
	  return filePath;
  }
  
}
