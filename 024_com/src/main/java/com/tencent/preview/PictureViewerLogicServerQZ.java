/*
 * Drives a full-screen picture viewer over a list of album photos and handles the viewer's like,
 * comment, save and detail actions. A single shared instance is made by getInstance and registered
 * in PictureViewerManager under its class name, and that name is sent to PictureViewerActivity in
 * the "className" extra. openViewer or openViewerWithOperation fills photoList from a PictureInfo
 * and starts the activity. The activity then reads data back through getItems, getCount,
 * getImageData and getDialogData, and sends taps through update and setPosition. In operation
 * mode, requestPhoto queues page requests that report to requestHandler, and replacePhotos merges
 * the returned pages into photoList while shifting mCurPosition, startIndex and endIndex. Likes
 * and comments change the local counts at once and notify refreshListener; rollbackLike and
 * decreaseCommentCount undo those changes.
 */
package com.tencent.preview;

import NS_MOBILE_PHOTO.Photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syteria.business.QZoneBusinessService;
import com.syteria.util.SDCardUtil;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.PictureInfo;
import com.syteria.business.image.ImageCacheManager;
import com.syteria.business.image.strategy.SearchStrategy;
import com.syteria.business.service.QZoneAlbumService;
import com.syteria.business.service.QZoneWriteOperationService;
import com.syteria.business.task.QZoneTask;
import com.syteria.protocol.request.QZoneLikeRequest;
import com.syteria.protocol.request.QZoneViewPhotoRequest;
import com.syteria.util.JumpDetailUtil;
import com.syteria.util.observers.SimpleObservable;
import com.syteria.view.component.photo.ImageParam$CutValue;
import com.syteria.business.datamodel.PictureCutInfo;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.component.common.NetworkState;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.preview.util.ImageSelector;
import com.tencent.preview.util.ImageUtil;
import com.tencent.qzone.config.LocalConfig;
import com.tencent.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.DialogItemClickListener;
import unnamed.InputFinishListener;
import unnamed.CopyHandler;

/**
 * Holds the viewer state as instance fields of one shared object, so each openViewer call resets
 * and refills the same list, and release clears the paging state before the next open.
 */
public class PictureViewerLogicServerQZ extends PictureViewerLogicServerBase
{
    private static final int MODE_ALBUM = 1;
    private static final int MODE_PICTURE = 0;
    /**
     * Set once in getInstance from the runtime class name; it is the key used in
     * PictureViewerManager.logicServerMap and the value of the "className" Intent extra.
     */
    private static String className;
    private static PictureViewerLogicServerQZ instance;
    public String albumId = "";
    private String albumName = "";
    /**
     * Index in photoList of the photo used as the anchor of the latest page request; checkPreload
     * and setPosition set it to 0 or to the last index.
     */
    public int currentIndex;
    private String currentLloc = "";
    /**
     * startIndex and endIndex mark the album range that photoList covers; replacePhotos sets them
     * and getLimit returns startIndex.
     */
    public int endIndex = 0;
    public String feedId = "";
    public String firstLloc = "";
    /**
     * Preloading in setPosition and checkPreload runs only while a flag is 0, and replacePhotos
     * treats hasPrevPage == 1 as the list starting at album index 0. Both flags start at 1 and
     * release sets them back to 1.
     */
    public long hasNextPage = 1L;
    public long hasPrevPage = 1L;
    public int initialPosition = 0;
    /**
     * Built once with this instance and passed to refreshListener.showInput in update case 3, so
     * comment input ends up back in this object.
     */
    private OnInputFinishListener inputFinishListener = new InputFinishListener(this);
    public String lastCopiedPath = "";
    public String lastSavedPath = "";
    public boolean loadingNext = false;
    public boolean loadingPrev = false;
    /**
     * While true and showOperation is 1, the next getItems call queues a two-sided page request
     * around currentLloc. resetState and openViewerWithOperation set it, and getItems clears it
     * once the request is queued.
     */
    private boolean needsViewRequest = true;
    /**
     * Raw list of PhotoItem; getPhotoAt is the bounds-checked way to read it and returns null
     * outside 0..size-1.
     */
    public ArrayList photoList;
    /**
     * Receives the results of the view, like and comment tasks queued below. release drops its
     * pending messages so a late reply does not act on a closed viewer.
     */
    public Handler requestHandler = new RequestHandler(this);
    public String saveDir = "";
    /**
     * Makes resetState work out saveDir only the first time, so the storage state at the first
     * open decides the folder for the rest of this instance's life.
     */
    private boolean saveDirReady = false;
    /**
     * 1 when the viewer was opened with operations (likes, comments, paging), 0 for plain viewing;
     * getItems issues the page request only when it is 1.
     */
    private int showOperation = 0;
    public int startIndex = 0;
    public int totalCount = 0;
    /**
     * Gets the outcome of savePhoto; savePhoto itself posts message 1 here when it cannot find a
     * cached file or there is no refreshListener.
     */
    public Handler copyHandler = new CopyHandler(this);
    /**
     * Made lazily by getImageData; release clears the ImageSelector cache only when this was made,
     * so a viewer that never loaded an image leaves the cache alone.
     */
    private ImageSelector imageSelector = null;
    public long ownerUin = 0L;

    /**
     * Private so that getInstance is the only way in; it uses the application context rather than
     * an activity, so this long-lived object does not hold an activity.
     */
    private PictureViewerLogicServerQZ()
    {
        this.context = BaseApplicationImpl.getContext();
        this.photoList = new ArrayList();
    }

    /**
     * Queues a comment on the photo at paramInt, then raises its comment count right away without
     * waiting for the reply. decreaseCommentCount undoes this by lloc. It does nothing when the
     * position is out of range.
     */
    public final void addComment(String paramString, int paramInt)
    {
        PhotoItem localPhotoItem = getPhotoAt(paramInt);
        if (localPhotoItem == null)
            return;
        HashMap localHashMap = new HashMap();
        // Extra request data keyed by integers: key 2 carries the photo's lloc and key 1 its sloc.
        localHashMap.put(Integer.valueOf(2), localPhotoItem.lloc);
        localHashMap.put(Integer.valueOf(1), localPhotoItem.sloc);
        String str = null;
        // The feed id is attached only when this is the first photo of the opened list
        // (firstLloc); for any other photo the comment goes out with a null feed id.
        if (localPhotoItem.lloc.compareTo(this.firstLloc) == 0)
            str = this.feedId;
        QZoneBusinessService.getInstance().getWriteOperationService().addComment(this.requestHandler, str, localPhotoItem.lloc, 4, this.ownerUin, this.albumId, paramString, localHashMap);
        // The count is raised before the reply arrives, and refreshListener gets code 3 with the
        // new count so the screen matches.
        localPhotoItem.commentNum = (1 + localPhotoItem.commentNum);
        if (this.refreshListener != null)
            this.refreshListener.refreshItem(paramInt, 3, localPhotoItem.commentNum);
        localPhotoItem.operation = PictureViewerManager.OperationType.Comment;
        // Stores the sent text under the login uin in LocalConfig, the same store that update case
        // 3 reads to prefill the comment input.
        LocalConfig.setPreviewCommentContent4Uin(paramString, LoginData.getInstance().getUin());
    }

    /**
     * Same preload rule as setPosition. It loads the previous page from the first photo when
     * within 5 of the start, otherwise the next page from the last photo when within 5 of the end.
     */
    private void checkPreload()
    {
        if ((this.mCurPosition < 5) && (this.hasPrevPage == 0L) && (!this.loadingPrev))
        {
            if (getPhotoAt(0).lloc != null)
            {
                requestPhoto(getPhotoAt(0).lloc, 1, 0, getPhotoAt(0).bigUrl);
                this.currentIndex = 0;
            }
        }
        else if ((this.mCurPosition >= -5 + this.photoList.size()) && (this.hasNextPage == 0L) && (!this.loadingNext) && (getPhotoAt(-1 + this.photoList.size()).lloc != null))
        {
            requestPhoto(getPhotoAt(-1 + this.photoList.size()).lloc, 0, 1, getPhotoAt(-1 + this.photoList.size()).bigUrl);
            this.currentIndex = (-1 + this.photoList.size());
        }
    }

    // Finds the loaded photo whose lloc matches the item at paramInt1; type 5 searches from the end.
    private int findPhotoIndex(ArrayList paramArrayList, int paramInt1, int paramInt2)
    {
        String str = "";
        // When paramInt1 is outside photoList the key stays "", so only a Photo whose lloc is ""
        // can match.
        if ((paramInt1 >= 0) && (paramInt1 < this.photoList.size()))
            str = ((PhotoItem)this.photoList.get(paramInt1)).lloc;
        switch (paramInt2)
        {
        case 4:
        case 6:
            for (int i = 0; i < paramArrayList.size(); i++)
            {
                Photo localPhoto = (Photo)paramArrayList.get(i);
                if ((localPhoto != null) && (localPhoto.lloc != null) && (localPhoto.lloc.compareTo(str) == 0))
                    return i;
            }
            return -1;
        // Scans backwards so that, if the key appears more than once in a previous-page result,
        // the last match (the one nearest the join point) is used.
        case 5:
            for (int j = paramArrayList.size() - 1; j >= 0; j--)
            {
                Photo localPhoto = (Photo)paramArrayList.get(j);
                if ((localPhoto != null) && (localPhoto.lloc != null) && (localPhoto.lloc.compareTo(str) == 0))
                    return j;
            }
            break;
        default:
            break;
        }
        return -1;
    }

    /**
     * Undoes the early count increase from addComment for the first photo whose lloc matches. It
     * resets the operation to None and sends refresh code 13; if no lloc matches, nothing changes.
     */
    private void decreaseCommentCount(String paramString)
    {
        for (int i = 0; i < this.photoList.size(); i++)
        {
            PhotoItem localPhotoItem = (PhotoItem)this.photoList.get(i);
            if (localPhotoItem.lloc.compareTo(paramString) == 0)
            {
                localPhotoItem.commentNum = (-1 + localPhotoItem.commentNum);
                localPhotoItem.operation = PictureViewerManager.OperationType.None;
                if (this.refreshListener != null)
                    this.refreshListener.refreshItem(i, 13, localPhotoItem.commentNum);
                break;
            }
        }
    }

    /**
     * Returns the curKey of the photo matching firstLloc (the first photo at open time), or ""
     * when none is loaded.
     */
    private String getCurrentCurKey()
    {
        for (int i = 0; i < this.photoList.size(); i++)
        {
            PhotoItem localPhotoItem = (PhotoItem)this.photoList.get(i);
            if (localPhotoItem.lloc.compareTo(this.firstLloc) == 0)
                return localPhotoItem.curKey;
        }
        return "";
    }

    /**
     * True when NetworkState reports a live connection; update makes the same check inline before
     * likes and detail jumps.
     */
    private static boolean netUsable()
    {
        return NetworkState.get().isConnected();
    }

    /**
     * Creates the shared instance on the first call and registers it in the same step, so every
     * later call returns the object PictureViewerActivity finds through the "className" extra.
     */
    public static PictureViewerLogicServerQZ getInstance()
    {
        if (instance == null)
        {
            instance = new PictureViewerLogicServerQZ();
            className = instance.getClass().getName();
            PictureViewerManager localPictureViewerManager = PictureViewerManager.getInstance();
            // register this logic server with the manager under its class name
            if ((!TextUtils.isEmpty(className)) && (instance != null) && (localPictureViewerManager.logicServerMap != null))
                localPictureViewerManager.logicServerMap.put(className, instance);
        }
        return instance;
    }

    /**
     * Opens the photo detail page for the photo at paramInt using the album fields stored by
     * openViewerWithOperation. It does nothing without a photo or an attached activity.
     */
    private void jumpToDetail(int paramInt)
    {
        PhotoItem localPhotoItem = getPhotoAt(paramInt);
        if ((localPhotoItem != null) && (this.activity != null))
            JumpDetailUtil.JumpPhotoDetail(this.activity, this.feedId, this.albumName, this.ownerUin, this.albumId, localPhotoItem.lloc, localPhotoItem.smallUrl);
    }

    // Undoes the local like or unlike of the photo with the given cur key.
    private void rollbackLike(String paramString, boolean paramBoolean)
    {
        for (int i = 0; i < this.photoList.size(); i++)
        {
            PhotoItem localPhotoItem = (PhotoItem)this.photoList.get(i);
            if (localPhotoItem.curKey.compareTo(paramString) == 0)
            {
                // paramBoolean true means the failed request was a like, so the item goes back to
                // not liked with one fewer like and refresh code 11. False restores the like with
                // refresh code 12.
                if (paramBoolean)
                {
                    localPhotoItem.liked = false;
                    localPhotoItem.likeNum = (-1 + localPhotoItem.likeNum);
                }
                else
                {
                    localPhotoItem.liked = true;
                    localPhotoItem.likeNum = (1 + localPhotoItem.likeNum);
                }
                localPhotoItem.operation = PictureViewerManager.OperationType.None;
                if (this.refreshListener != null)
                {
                    if (paramBoolean)
                        this.refreshListener.refreshItem(i, 11, localPhotoItem.likeNum);
                    else
                        this.refreshListener.refreshItem(i, 12, localPhotoItem.likeNum);
                }
                break;
            }
        }
    }

    // Merges a loaded page: type 4 replaces the list, 5 prepends, 6 appends.
    private void replacePhotos(ArrayList paramArrayList, int paramInt1, int paramInt2, int paramInt3)
    {
        // i is where the current anchor photo (photoList[paramInt2]) sits in the new page, or -1
        // when it is not there; each case below uses it to line up the old and new lists.
        int i = findPhotoIndex(paramArrayList, paramInt2, paramInt3);
        switch (paramInt3)
        {
        case 4:
            // Three ways to place a full reload: at the album start, at the album end (ending at
            // totalCount - 1), or centred on paramInt1. Example of the centred case: paramInt1 =
            // 10 with a 7-photo page gives startIndex = 10 - 3 = 7 and endIndex = 7 + 7 = 14.
            if (this.hasPrevPage == 1L)
            {
                this.startIndex = 0;
                this.endIndex = (-1 + paramArrayList.size());
            }
            else if (this.hasNextPage == 1L)
            {
                this.endIndex = (-1 + this.totalCount);
                this.startIndex = (-paramArrayList.size() + this.totalCount);
            }
            else
            {
                this.startIndex = (paramInt1 - (-1 + paramArrayList.size()) / 2);
                this.endIndex = (paramArrayList.size() + this.startIndex);
            }
            this.loadingPrev = false;
            this.loadingNext = false;
            // Keeps the user on the same photo after the list is rebuilt. Example: anchor at list
            // index 0 found at page index 3 moves mCurPosition by +3. Without a match, the offset
            // comes from the album index paramInt1 minus the new startIndex.
            if (i >= 0)
                this.mCurPosition += i - paramInt2;
            else
                this.mCurPosition += paramInt1 - this.startIndex - paramInt2;
            // The list is replaced as a whole, so any local like or comment state on the old items
            // is dropped and comes back from the server fields copied below.
            this.photoList.clear();
            for (int n = 0; n < paramArrayList.size(); n++)
            {
                Photo localPhoto2 = (Photo)paramArrayList.get(n);
                PhotoItem localPhotoItem5 = new PhotoItem(this);
                localPhotoItem5.bigUrl = localPhoto2.bigurl;
                localPhotoItem5.smallUrl = localPhoto2.smallurl;
                localPhotoItem5.height = localPhoto2.height;
                localPhotoItem5.width = localPhoto2.width;
                localPhotoItem5.likeNum = localPhoto2.likenum;
                localPhotoItem5.commentNum = localPhoto2.cmtnum;
                localPhotoItem5.liked = (localPhoto2.mylike == 1);
                localPhotoItem5.curKey = localPhoto2.curkey;
                localPhotoItem5.uniKey = localPhoto2.unikey;
                localPhotoItem5.lloc = localPhoto2.lloc;
                localPhotoItem5.sloc = localPhoto2.sloc;
                localPhotoItem5.desc = localPhoto2.desc;
                this.photoList.add(localPhotoItem5);
            }
            break;
        case 5:
            // Only the photos before the match are new. Walking from i - 1 down to 0 with add(0,
            // …) keeps their order, and mCurPosition moves by i so the current photo stays on
            // screen. Example: i = 3 adds page items 0, 1, 2 in front and shifts the position by
            // 3.
            this.startIndex = (paramInt1 - i);
            this.loadingPrev = false;
            this.mCurPosition += i;
            for (int m = i - 1; m >= 0; m--)
            {
                Photo localPhoto1 = (Photo)paramArrayList.get(m);
                PhotoItem localPhotoItem4 = new PhotoItem(this);
                localPhotoItem4.bigUrl = localPhoto1.bigurl;
                localPhotoItem4.smallUrl = localPhoto1.smallurl;
                localPhotoItem4.height = localPhoto1.height;
                localPhotoItem4.width = localPhoto1.width;
                localPhotoItem4.likeNum = localPhoto1.likenum;
                localPhotoItem4.commentNum = localPhoto1.cmtnum;
                localPhotoItem4.liked = (localPhoto1.mylike == 1);
                localPhotoItem4.curKey = localPhoto1.curkey;
                localPhotoItem4.uniKey = localPhoto1.unikey;
                localPhotoItem4.lloc = localPhoto1.lloc;
                localPhotoItem4.sloc = localPhoto1.sloc;
                localPhotoItem4.desc = localPhoto1.desc;
                this.photoList.add(0, localPhotoItem4);
            }
            break;
        case 6:
            // Only the photos after the match are appended, and k also stops at totalCount. When
            // no match was found, i is -1 and appending starts at page index 0.
            this.endIndex = (paramInt1 + i);
            this.loadingNext = false;
            for (int k = i + 1; (k < paramArrayList.size()) && (k < this.totalCount); k++)
            {
                Photo localPhoto3 = (Photo)paramArrayList.get(k);
                PhotoItem localPhotoItem3 = new PhotoItem(this);
                localPhotoItem3.bigUrl = localPhoto3.bigurl;
                localPhotoItem3.smallUrl = localPhoto3.smallurl;
                localPhotoItem3.height = localPhoto3.height;
                localPhotoItem3.width = localPhoto3.width;
                localPhotoItem3.likeNum = localPhoto3.likenum;
                localPhotoItem3.commentNum = localPhoto3.cmtnum;
                localPhotoItem3.liked = (localPhoto3.mylike == 1);
                localPhotoItem3.curKey = localPhoto3.curkey;
                localPhotoItem3.uniKey = localPhoto3.unikey;
                localPhotoItem3.lloc = localPhoto3.lloc;
                localPhotoItem3.sloc = localPhoto3.sloc;
                localPhotoItem3.desc = localPhoto3.desc;
                this.photoList.add(localPhotoItem3);
            }
            break;
        default:
            break;
        }
    }

    // Requests the photos around the given lloc; task type 4 loads both sides, 5 the previous, 6 the next.
    private void requestPhoto(String paramString1, int paramInt1, int paramInt2, String paramString2)
    {
        // Flag passed to QZoneViewPhotoRequest: 1 when the anchor lloc is empty, otherwise 0.
        int i = 0;
        if (TextUtils.isEmpty(paramString1))
            i = 1;
        // paramInt1 asks for photos before the anchor and paramInt2 for photos after it. The pair
        // also chooses the task type that replacePhotos later uses as its merge mode. Both 0
        // queues nothing.
        if ((paramInt1 == 1) && (paramInt2 == 1))
        {
            QZoneAlbumService localQZoneAlbumService = QZoneBusinessService.getInstance().getAlbumService();
            Handler localHandler = this.requestHandler;
            QZoneViewPhotoRequest localQZoneViewPhotoRequest = new QZoneViewPhotoRequest(this.ownerUin, this.albumId, paramString1, 1, 1, "", i, paramString2);
            QZoneTask localQZoneTask = new QZoneTask(localQZoneViewPhotoRequest, localHandler, localQZoneAlbumService, 4);
            QZoneBusinessService.getInstance().getTaskManager().addTask(localQZoneTask);
            // The loading flags are set as soon as the task is queued and cleared in
            // replacePhotos, which keeps setPosition from queueing the same direction twice.
            this.loadingPrev = true;
            this.loadingNext = true;
        }
        else if (paramInt1 == 1)
        {
            QZoneAlbumService localQZoneAlbumService = QZoneBusinessService.getInstance().getAlbumService();
            Handler localHandler = this.requestHandler;
            QZoneViewPhotoRequest localQZoneViewPhotoRequest = new QZoneViewPhotoRequest(this.ownerUin, this.albumId, paramString1, 1, 0, "", i, paramString2);
            QZoneTask localQZoneTask = new QZoneTask(localQZoneViewPhotoRequest, localHandler, localQZoneAlbumService, 5);
            QZoneBusinessService.getInstance().getTaskManager().addTask(localQZoneTask);
            this.loadingPrev = true;
        }
        else if (paramInt2 == 1)
        {
            QZoneAlbumService localQZoneAlbumService = QZoneBusinessService.getInstance().getAlbumService();
            Handler localHandler = this.requestHandler;
            QZoneViewPhotoRequest localQZoneViewPhotoRequest = new QZoneViewPhotoRequest(this.ownerUin, this.albumId, paramString1, 0, 1, "", i, paramString2);
            QZoneTask localQZoneTask = new QZoneTask(localQZoneViewPhotoRequest, localHandler, localQZoneAlbumService, 6);
            QZoneBusinessService.getInstance().getTaskManager().addTask(localQZoneTask);
            this.loadingNext = true;
        }
    }

    /**
     * Clears photoList for a new open and forces a fresh view request. On the first call it also
     * picks the save folder: the SD card folder when mounted, otherwise a "DownLoad" folder under
     * the app cache.
     */
    private void resetState()
    {
        this.needsViewRequest = true;
        if (this.photoList != null)
            this.photoList.clear();
        else
            this.photoList = new ArrayList();
        if ((!this.saveDirReady) && (this.context != null))
        {
            if (SDCardUtil.isSDCardMounted())
                this.saveDir = AppConstants.SDCARD_IMG_SAVE;
            else
                this.saveDir = (this.context.getCacheDir().getAbsolutePath() + File.separator + "DownLoad" + File.separator);
            // Creates the folder and any missing parents up front so that savePhoto's copy has a
            // target folder.
            File localFile = new File(this.saveDir);
            if (!localFile.exists())
                localFile.mkdirs();
            this.saveDirReady = true;
        }
    }

    /**
     * Saves the photo at paramInt by copying its cached big image into saveDir; the copy result
     * goes to copyHandler.
     */
    public final void savePhoto(int paramInt)
    {
        PhotoItem localPhotoItem = getPhotoAt(paramInt);
        if (localPhotoItem == null)
            return;
        // The cache is keyed by the big url. getFilePath is tried first and getFilePathInCache
        // second; if neither yields a file, message 1 is posted and nothing is copied.
        String str1 = SearchStrategy.getUrlKeyFromUrl(localPhotoItem.bigUrl);
        String str2 = ImageCacheManager.getFilePath(this.context, str1);
        if (TextUtils.isEmpty(str2))
        {
            Message localMessage1 = Message.obtain();
            localMessage1.what = 1;
            this.copyHandler.sendMessage(localMessage1);
            return;
        }
        if (!new File(str2).exists())
        {
            str2 = ImageCacheManager.getFilePathInCache(this.context, str1);
            if (!new File(str2).exists())
            {
                Message localMessage2 = Message.obtain();
                localMessage2.what = 1;
                this.copyHandler.sendMessage(localMessage2);
                return;
            }
        }
        // The file name is the last path segment. Example: "/x/y/abc" gives "abc". A path ending
        // in "/" or with no "/" leaves it "" and the current time in milliseconds is used instead.
        String str3 = "";
        if (str2 != null)
        {
            int i = str2.lastIndexOf("/");
            if ((i >= 0) && (i < str2.length() - 1))
                str3 = str2.substring(i + 1);
        }
        if (this.refreshListener == null)
        {
            Message localMessage3 = Message.obtain();
            localMessage3.what = 1;
            this.copyHandler.sendMessage(localMessage3);
        }
        else
        {
            int j = this.refreshListener.getImageType();
            if (TextUtils.isEmpty(str3))
                str3 = "" + System.currentTimeMillis();
            // The extension comes from the displayed image type: 1 adds ".jpg", 2 adds ".gif", and
            // any other value adds none. Example: "abc" with type 1 is saved as saveDir +
            // separator + "abc.jpg".
            if (j == 1)
                str3 = str3 + ".jpg";
            else if (j == 2)
                str3 = str3 + ".gif";
            String str4 = this.saveDir + File.separator + str3;
            // Both paths are stored before the copy starts so the copy handler and dialog
            // listeners, which get this object, can refer to them later.
            this.lastCopiedPath = str2;
            this.lastSavedPath = str4;
            ImageUtil.copyFile(this.context, str2, str4, this.copyHandler);
        }
    }

    /**
     * Shows a confirm or cancel dialog for an existing target file. Both buttons get listeners
     * built with this object, and nothing is shown without an attached activity.
     */
    public final void showConfirmDialog()
    {
        if (this.activity != null)
            DialogUtil.createCustomDialog(this.activity, 230).setTitleText(this.activity.getString(R.string.app_tip)).setMessage(this.activity.getString(R.string.picture_viewer_file_exists))
                    .setPositiveButton(this.activity.getString(R.string.confirm), new ConfirmDialogListener(this)).setNegativeButton(this.activity.getString(R.string.cancel), new CancelDialogListener(this)).show();
    }

    /**
     * Flips the like state of the photo at paramInt in place, then sends the matching like or
     * unlike task. Photos without a curKey or uniKey are skipped because the request needs both.
     */
    private void toggleLike(int paramInt)
    {
        PhotoItem localPhotoItem = getPhotoAt(paramInt);
        if ((localPhotoItem == null) || (TextUtils.isEmpty(localPhotoItem.curKey)) || (TextUtils.isEmpty(localPhotoItem.uniKey)))
            return;
        boolean bool = true;
        if (localPhotoItem.liked)
            bool = false;
        if (bool)
        {
            localPhotoItem.likeNum = (1 + localPhotoItem.likeNum);
            localPhotoItem.liked = true;
            localPhotoItem.operation = PictureViewerManager.OperationType.Praise;
        }
        else
        {
            localPhotoItem.likeNum = (-1 + localPhotoItem.likeNum);
            localPhotoItem.liked = false;
            localPhotoItem.operation = PictureViewerManager.OperationType.None;
        }
        String str1 = null;
        if (localPhotoItem.lloc.compareTo(this.firstLloc) == 0)
            str1 = this.feedId;
        QZoneWriteOperationService localQZoneWriteOperationService = QZoneBusinessService.getInstance().getWriteOperationService();
        Handler localHandler = this.requestHandler;
        String str2 = localPhotoItem.curKey;
        String str3 = localPhotoItem.uniKey;
        // The third argument is 0 for a like and 1 for an unlike; the task carries isLike, feedId
        // and uniKey so the reply handler can roll back with rollbackLike.
        QZoneLikeRequest localQZoneLikeRequest = new QZoneLikeRequest(str2, str3, bool ? 0 : 1, 4);
        QZoneTask localQZoneTask = new QZoneTask(localQZoneLikeRequest, localHandler, localQZoneWriteOperationService, 1);
        localQZoneTask.addParam("isLike", Boolean.valueOf(bool));
        localQZoneTask.addParam("feedId", str1);
        localQZoneTask.addParam("uniKey", str3);
        QZoneBusinessService.getInstance().getTaskManager().addTask(localQZoneTask);
        // Marks a like request as in flight on the shared write service, then tells its observers
        // (event 4) with feedId, isLike and uniKey.
        localQZoneWriteOperationService.likeInProgress = true;
        Object[] arrayOfObject = { str1, Boolean.valueOf(bool), str3 };
        ((SimpleObservable)localQZoneWriteOperationService).observable.notifyObservers(localQZoneWriteOperationService, 4, arrayOfObject);
    }

    /**
     * PictureViewerActivity opens only with a cut info for the shown photo: each photo gets one,
     * and the thumbnail's rect and cut (when given) go into them, matched by the photo's url.
     */
    private ArrayList buildCutInfos(Rect paramRect, ImageParam$CutValue paramCutValue)
    {
        ArrayList localArrayList = new ArrayList();
        for (int i = 0; i < this.photoList.size(); i++)
        {
            PictureCutInfo localPictureCutInfo = new PictureCutInfo();
            if (paramRect != null)
            {
                // Bounds are stored as left, top, right, bottom. The cut mode is stored by enum
                // ordinal, so reordering ImageParam$CutValue constants changes what the viewer
                // reads.
                localPictureCutInfo.cropBounds = new int[] { paramRect.left, paramRect.top, paramRect.right, paramRect.bottom };
                localPictureCutInfo.cutPath = ((PhotoItem)this.photoList.get(i)).bigUrl;
                if (paramCutValue != null)
                    localPictureCutInfo.cutValue = paramCutValue.ordinal();
            }
            localArrayList.add(localPictureCutInfo);
        }
        return localArrayList;
    }

    /**
     * Opens the viewer for plain viewing: no likes, comments or paging. paramInt1 is the start
     * photo and paramInt2 the request code; a negative code starts the activity without waiting
     * for a result.
     */
    public final void openViewer(Activity paramActivity, PictureInfo paramPictureInfo, int paramInt1, int paramInt2, Rect paramRect, ImageParam$CutValue paramCutValue, boolean paramBoolean)
    {
        // A viewer still loading with an attached activity is dismissed first. If loading stays
        // set because no activity is attached, the check below ignores this call.
        if ((this.loading) && (this.activity != null))
        {
            this.refreshListener.onDismiss();
            this.loading = false;
        }
        if ((this.loading) || (paramPictureInfo == null) || (paramPictureInfo.items == null) || (paramPictureInfo.items.length <= 0))
            return;
        resetState();
        if ((paramPictureInfo == null) || (paramPictureInfo.items == null))
            return;
        // An out-of-range start position falls back to the first photo.
        if ((paramInt1 < 0) || (paramInt1 >= paramPictureInfo.items.length))
            paramInt1 = 0;
        this.mCurPosition = paramInt1;
        for (int i = 0; i < paramPictureInfo.items.length; i++)
        {
            PhotoItem localPhotoItem = new PhotoItem(this);
            // Origin urls of type 2 are shown in place of the big url, with their own size.
            if (paramPictureInfo.items[i].originUrl.type == 2)
            {
                localPhotoItem.bigUrl = paramPictureInfo.items[i].originUrl.url;
                localPhotoItem.width = paramPictureInfo.items[i].originUrl.width;
                localPhotoItem.height = paramPictureInfo.items[i].originUrl.height;
            }
            else
            {
                localPhotoItem.bigUrl = paramPictureInfo.items[i].bigUrl.url;
                localPhotoItem.width = paramPictureInfo.items[i].bigUrl.width;
                localPhotoItem.height = paramPictureInfo.items[i].bigUrl.height;
            }
            localPhotoItem.smallUrl = paramPictureInfo.items[i].smallUrl.url;
            // The caption becomes lloc and the name becomes sloc; these are the keys the like,
            // comment and paging code match on.
            localPhotoItem.lloc = paramPictureInfo.items[i].caption;
            localPhotoItem.sloc = paramPictureInfo.items[i].name;
            this.photoList.add(localPhotoItem);
        }
        // 0 keeps getItems from queueing page requests for this list.
        this.showOperation = 0;
        Intent localIntent = new Intent();
        localIntent.setClass(paramActivity, PictureViewerActivity.class);
        localIntent.putExtra("className", className);
        localIntent.putExtra("currentpos", paramInt1);
        localIntent.putExtra("showOperation", false);
        localIntent.putExtra("cutbytitle", paramBoolean);
        localIntent.putParcelableArrayListExtra("cutInfos", buildCutInfos(paramRect, paramCutValue));
        if (paramRect != null)
            localIntent.putExtra("originalRect", new int[] { paramRect.left, paramRect.top, paramRect.right, paramRect.bottom });
        if (paramCutValue != null)
            localIntent.putExtra("originalCutMod", paramCutValue);
        if (paramInt2 >= 0)
            paramActivity.startActivityForResult(localIntent, paramInt2);
        else
            paramActivity.startActivity(localIntent);
        // getCount returns totalCount, so it equals the number of items handed in.
        this.totalCount = this.photoList.size();
        this.loading = true;
    }

    /**
     * Like openViewer but with operations on. It also stores the album id (from picUrl), owner
     * uin, album name and feed id used by likes, comments, detail jumps and paging.
     */
    public final void openViewerWithOperation(Activity paramActivity, PictureInfo paramPictureInfo, int paramInt1, long paramLong, String paramString1, String paramString2, int paramInt2, Rect paramRect, ImageParam$CutValue paramCutValue, boolean paramBoolean)
    {
        if ((this.loading) && (this.activity != null))
        {
            this.refreshListener.onDismiss();
            this.loading = false;
        }
        // Unlike openViewer, the list is filled before the start position is checked; the check
        // still falls back to 0 when paramInt1 is out of range.
        if ((this.loading) || (paramPictureInfo == null) || (paramPictureInfo.items == null) || (paramPictureInfo.items.length <= 0))
            return;
        resetState();
        for (int i = 0; i < paramPictureInfo.items.length; i++)
        {
            PhotoItem localPhotoItem = new PhotoItem(this);
            if (paramPictureInfo.items[i].originUrl.type == 2)
            {
                localPhotoItem.bigUrl = paramPictureInfo.items[i].originUrl.url;
                localPhotoItem.width = paramPictureInfo.items[i].originUrl.width;
                localPhotoItem.height = paramPictureInfo.items[i].originUrl.height;
            }
            else
            {
                localPhotoItem.bigUrl = paramPictureInfo.items[i].bigUrl.url;
                localPhotoItem.width = paramPictureInfo.items[i].bigUrl.width;
                localPhotoItem.height = paramPictureInfo.items[i].bigUrl.height;
            }
            localPhotoItem.smallUrl = paramPictureInfo.items[i].smallUrl.url;
            localPhotoItem.lloc = paramPictureInfo.items[i].caption;
            localPhotoItem.sloc = paramPictureInfo.items[i].name;
            this.photoList.add(localPhotoItem);
        }
        if ((paramInt1 < 0) || (paramInt1 >= paramPictureInfo.items.length))
            paramInt1 = 0;
        this.mCurPosition = paramInt1;
        this.albumId = paramPictureInfo.picUrl;
        this.ownerUin = paramLong;
        this.albumName = paramString1;
        // currentLloc anchors the first page request made in getItems, and firstLloc marks the
        // photo whose likes and comments carry feedId.
        this.currentLloc = paramPictureInfo.items[paramInt1].caption;
        this.firstLloc = paramPictureInfo.items[0].caption;
        this.feedId = paramString2;
        this.showOperation = 1;
        Intent localIntent = new Intent();
        localIntent.setClass(paramActivity, PictureViewerActivity.class);
        localIntent.putExtra("currentpos", paramInt1);
        localIntent.putExtra("className", className);
        localIntent.putExtra("showOperation", true);
        localIntent.putExtra("cutbytitle", paramBoolean);
        localIntent.putParcelableArrayListExtra("cutInfos", buildCutInfos(paramRect, paramCutValue));
        if (paramRect != null)
            localIntent.putExtra("originalRect", new int[] { paramRect.left, paramRect.top, paramRect.right, paramRect.bottom });
        if (paramCutValue != null)
            localIntent.putExtra("originalCutMod", paramCutValue);
        if (paramInt2 >= 0)
            paramActivity.startActivityForResult(localIntent, paramInt2);
        else
            paramActivity.startActivity(localIntent);
        this.currentIndex = this.mCurPosition;
        this.totalCount = this.photoList.size();
        // Set again so the viewer's first getItems call loads the pages on both sides of the start
        // photo.
        this.needsViewRequest = true;
        this.initialPosition = this.currentIndex;
        this.loading = true;
    }

    @Override
    public final void release()
    {
        // Saves the listener's title text as the stored comment text for the login uin, the value
        // update case 3 later prefills.
        if (this.refreshListener != null)
            LocalConfig.setPreviewCommentContent4Uin(this.refreshListener.getTitle(), LoginData.getInstance().getUin());
        super.release();
        resetLoading();
        this.startIndex = 0;
        this.endIndex = 0;
        // Back to 1 so no preloading happens until a later reply sets these flags again.
        this.hasPrevPage = 1L;
        this.hasNextPage = 1L;
        // A null token removes all pending messages and callbacks on requestHandler.
        this.requestHandler.removeCallbacksAndMessages(null);
        if (this.imageSelector != null)
            ImageSelector.clearCache();
    }

    @Override
    public final void setPosition(int paramInt)
    {
        // After moving to paramInt, starts a preload when the user is within 5 photos of either
        // end. Example: 20 photos at position 16 gives 16 >= 15, so the next page is requested
        // from the last photo. The previous-page test is checked first.
        super.setPosition(paramInt);
        if ((this.mCurPosition < 5) && (this.hasPrevPage == 0L) && (!this.loadingPrev))
        {
            if (getPhotoAt(0).lloc != null)
            {
                requestPhoto(getPhotoAt(0).lloc, 1, 0, getPhotoAt(0).bigUrl);
                this.currentIndex = 0;
            }
        }
        else if ((this.mCurPosition >= -5 + this.photoList.size()) && (this.hasNextPage == 0L) && (!this.loadingNext) && (getPhotoAt(-1 + this.photoList.size()).lloc != null))
        {
            requestPhoto(getPhotoAt(-1 + this.photoList.size()).lloc, 0, 1, getPhotoAt(-1 + this.photoList.size()).bigUrl);
            this.currentIndex = (-1 + this.photoList.size());
        }
    }

    @Override
    public final int getCount()
    {
        // Returns totalCount, the album size known so far, rather than photoList.size(); the two
        // can differ once pages are merged.
        return this.totalCount;
    }

    @Override
    public final DialogListData getDialogData(int paramInt)
    {
        DialogListData localDialogListData;
        if ((paramInt < 0) && (paramInt >= this.photoList.size()))
        {
            localDialogListData = null;
        }
        else
        {
            localDialogListData = new DialogListData();
            // Menu texts come from R.array.picture_viewer_photo_menu, and each click goes to a
            // DialogItemClickListener bound to this object and the position.
            localDialogListData.setItems(this.context.getResources().getStringArray(R.array.picture_viewer_photo_menu));
            localDialogListData.setListener(new DialogItemClickListener(this, paramInt));
        }
        return localDialogListData;
    }

    @Override
    public final ImageData getImageData(ImageRequest paramImageRequest)
    {
        // Made on first use and then kept, so every image request goes through one ImageSelector.
        if (this.imageSelector == null)
            this.imageSelector = ImageSelector.getInstance(this.context);
        return this.imageSelector.select(paramImageRequest);
    }

    @Override
    public final ArrayList getItems()
    {
        ArrayList localArrayList = new ArrayList();
        Iterator localIterator = this.photoList.iterator();
        while (localIterator.hasNext())
        {
            PhotoItem localPhotoItem = (PhotoItem)localIterator.next();
            PictureViewerActivity$PictureInfo localPictureInfo = new PictureViewerActivity$PictureInfo();
            localPictureInfo.photoKey = localPhotoItem.bigUrl;
            localPictureInfo.thumbUrl = localPhotoItem.smallUrl;
            localPictureInfo.width = localPhotoItem.width;
            localPictureInfo.height = localPhotoItem.height;
            localPictureInfo.operation = localPhotoItem.operation;
            localPictureInfo.description = localPhotoItem.desc;
            localPictureInfo.commentNum = localPhotoItem.commentNum;
            localPictureInfo.likeNum = localPhotoItem.likeNum;
            localPictureInfo.liked = localPhotoItem.liked;
            localPictureInfo.lloc = localPhotoItem.lloc;
            localArrayList.add(localPictureInfo);
        }
        PhotoItem localPhotoItem;
        // Has a side effect: the first read after openViewerWithOperation queues the two-sided
        // page request around currentLloc. The flag is cleared only when the photo at mCurPosition
        // exists, so a later call tries again otherwise.
        if ((this.needsViewRequest) && (this.showOperation == 1))
        {
            localPhotoItem = getPhotoAt(this.mCurPosition);
            if (localPhotoItem != null)
            {
                requestPhoto(this.currentLloc, 1, 1, localPhotoItem.bigUrl);
                this.needsViewRequest = false;
            }
        }
        return localArrayList;
    }

    @Override
    public final int getLimit()
    {
        // startIndex is the album index of photoList[0].
        return this.startIndex;
    }

    public final PhotoItem getPhotoAt(int paramInt)
    {
        // Null for a null list or any index outside 0..size-1; callers above check for null before
        // use.
        if ((this.photoList != null) && (paramInt >= 0) && (paramInt < this.photoList.size()))
            return (PhotoItem)this.photoList.get(paramInt);
        return null;
    }

    @Override
    public final void update(int paramInt1, int paramInt2)
    {
        // Action codes from the viewer: 1 toggles like, 3 opens comment input, 6 opens the photo
        // detail page; other codes do nothing.
        switch (paramInt2)
        {
        case 1:
        {
            PhotoItem localPhotoItem4 = getPhotoAt(paramInt1);
            if (localPhotoItem4 != null)
            {
                // The screen is refreshed from a copy of the state before the change. A liked
                // photo gets code 2 with one fewer like, otherwise code 1 with one more like. The
                // lines below then flip the stored item in the same way as toggleLike.
                boolean bool = localPhotoItem4.liked;
                int m = localPhotoItem4.likeNum;
                // With no connection, a toast is shown and neither the screen nor the stored like
                // state changes.
                if (!NetworkState.get().isConnected())
                {
                    ToastUtil.showToast(R.string.check_network);
                    break;
                }
                if (this.refreshListener != null)
                {
                    if (bool)
                    {
                        PictureViewerLogicServerBase$RefreshUIListener localRefreshUIListener = this.refreshListener;
                        m--;
                        localRefreshUIListener.refreshItem(paramInt1, 2, m);
                    }
                    else
                    {
                        PictureViewerLogicServerBase$RefreshUIListener localRefreshUIListener = this.refreshListener;
                        m++;
                        localRefreshUIListener.refreshItem(paramInt1, 1, m);
                    }
                }
                PhotoItem localPhotoItem5 = getPhotoAt(paramInt1);
                if ((localPhotoItem5 != null) && (!TextUtils.isEmpty(localPhotoItem5.curKey)) && (!TextUtils.isEmpty(localPhotoItem5.uniKey)))
                {
                    boolean bool2 = true;
                    if (localPhotoItem5.liked)
                        bool2 = false;
                    if (bool2)
                    {
                        localPhotoItem5.likeNum = (1 + localPhotoItem5.likeNum);
                        localPhotoItem5.liked = true;
                        localPhotoItem5.operation = PictureViewerManager.OperationType.Praise;
                    }
                    else
                    {
                        localPhotoItem5.likeNum = (-1 + localPhotoItem5.likeNum);
                        localPhotoItem5.liked = false;
                        localPhotoItem5.operation = PictureViewerManager.OperationType.None;
                    }
                    String str = null;
                    // As in toggleLike, feedId goes with the request only for the first photo.
                    if (localPhotoItem5.lloc.compareTo(this.firstLloc) == 0)
                        str = this.feedId;
                    QZoneWriteOperationService localQZoneWriteOperationService3 = QZoneBusinessService.getInstance().getWriteOperationService();
                    Handler localHandler3 = this.requestHandler;
                    String str2 = localPhotoItem5.curKey;
                    String str3 = localPhotoItem5.uniKey;
                    QZoneLikeRequest localQZoneLikeRequest = new QZoneLikeRequest(str2, str3, bool2 ? 0 : 1, 4);
                    QZoneTask localQZoneTask = new QZoneTask(localQZoneLikeRequest, localHandler3, localQZoneWriteOperationService3, 1);
                    localQZoneTask.addParam("isLike", Boolean.valueOf(bool2));
                    localQZoneTask.addParam("feedId", str);
                    localQZoneTask.addParam("uniKey", str3);
                    QZoneBusinessService.getInstance().getTaskManager().addTask(localQZoneTask);
                    localQZoneWriteOperationService3.likeInProgress = true;
                    Object[] arrayOfObject = { str, Boolean.valueOf(bool2), str3 };
                    ((SimpleObservable)localQZoneWriteOperationService3).observable.notifyObservers(localQZoneWriteOperationService3, 4, arrayOfObject);
                }
            }
            break;
        }
        case 3:
            if (this.refreshListener != null)
            {
                // Prefills the input with the text stored under the login uin, or "" when none;
                // the finished text comes back through inputFinishListener.
                String str4 = LocalConfig.getPreviewCommentContent4Uin(LoginData.getInstance().getUin());
                if (TextUtils.isEmpty(str4))
                    str4 = "";
                this.refreshListener.showInput(str4, this.inputFinishListener);
            }
            break;
        case 6:
        {
            // The detail jump needs a connection; without one a toast is shown and no page opens.
            if (!NetworkState.get().isConnected())
            {
                ToastUtil.showToast(R.string.check_network);
                break;
            }
            PhotoItem localPhotoItem2 = getPhotoAt(paramInt1);
            if ((localPhotoItem2 != null) && (this.activity != null))
                JumpDetailUtil.JumpPhotoDetail(this.activity, this.feedId, this.albumName, this.ownerUin, this.albumId, localPhotoItem2.lloc, localPhotoItem2.smallUrl);
            break;
        }
        default:
            break;
        }
    }
}
