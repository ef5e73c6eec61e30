/*
 * Shows an album's photos in the picture viewer as a lazily created singleton that registers
 * itself with PictureViewerManager and keeps a window of PhotoItem objects in pictureList.
 * initialize must run first: it copies the bundle extras and starting pictures into that list and,
 * when appId is 4, inflates a bottom bar with praise, comment, detail and share controls. As the
 * viewer nears either end of the list, requests go out through PictureManager's sender with
 * requestHandler as the reply target. updatePhotoList merges a received page of Photo objects
 * around an anchor photo and keeps firstIndex and lastIndex as album-wide positions out of
 * totalCount. Praise and comment change counts before the request completes, and revertPraise and
 * revertComment undo those changes by key. prevLoading, nextLoading and the two page cursors
 * together allow at most one pending load per direction.
 */
package com.tencent.preview;

import NS_MOBILE_PHOTO.Photo;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.util.JumpDetailUtil;
import com.tencent.mobileqq.R;
import com.tencent.utils.ToastUtil;
import com.syteria.view.AsyncRichTextView;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.compound.image.UrlKeyGenerator;
import com.syteria.component.network.NetworkState;
import com.tencent.preview.service.PictureManager;
import com.tencent.preview.view.SlideTextView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.PhotoListHandler;
import unnamed.InputFinishCallback;
import unnamed.RotateUpAnimationListener;
import unnamed.RotateDownAnimationListener;

public class PictureViewerLogicAlbum extends PictureViewerLogicBase
{
  /**
   * Set to the runtime class name when the singleton is created and used as its key in the
   * manager's logicMap.
   */
  private static String className;
  private static PictureViewerLogicAlbum instance;
  public RotateAnimation rotateUpAnimation;
  public TranslateAnimation slideInAnimation;
  public FrameLayout bottomBarLayout;
  private ImageView praiseIcon;
  private LinearLayout commentLayout;
  private TextView commentCountText;
  private AsyncRichTextView contentTextView;
  private SlideTextView arrowImage;
  /**
   * Extra map read from the bundle, whose entry under key 16 is parsed as a business type string
   * in loadPhotoList.
   */
  private HashMap busiParam;
  public RotateAnimation rotateDownAnimation;
  public TranslateAnimation slideOutAnimation;
  public ImageView arrowIcon;
  private LinearLayout inputLayout;
  private TextView inputHintText;
  private LinearLayout detailLayout;
  private int busiType;
  private LinearLayout shareLayout;
  /**
   * Index of the pictureList entry the latest paging request was anchored on, either 0 or the last
   * entry.
   */
  public int loadingIndex;
  public String albumId = "";
  /**
   * lloc of the starting picture, used as the anchor of the first full-page load.
   */
  private String currentPhotoLloc = "";
  public String feedId = "";
  /**
   * lloc of the bundle's first picture; praise and comment requests for that photo carry feedId,
   * and others pass null.
   */
  public String firstPhotoLloc = "";
  public long ownerUin = 0L;
  public String ownerName = "";
  public String sid = "";
  public String cellId = "";
  public String cellSubId = "";
  public int uploadNum = 0;
  /**
   * Value 4 enables the bottom bar and makes loadPhotoList skip the busiParam check.
   */
  public int appId = 0;
  public long feedUint = 0L;
  public long loginUint = 0L;
  /**
   * Album-wide index of the first pictureList entry; lastIndex holds the index of the last one.
   */
  public int firstIndex = 0;
  public int lastIndex = 0;
  /**
   * Value 1 treats that end of the album as reached; both cursors start at 1, and a load toward an
   * end runs only while its cursor is 0.
   */
  public long prevPageCursor = 1L;
  public long nextPageCursor = 1L;
  public int totalCount = 0;
  /**
   * Set when a request toward the start or the end is sent and cleared when its page is merged, so
   * setCurrentPosition never doubles a request.
   */
  public boolean prevLoading = false;
  public boolean nextLoading = false;
  public int pendingIndex = 0;
  /**
   * Lets getPictureInfoList trigger the full-page load around the current picture only once per
   * initialize.
   */
  private boolean firstLoad = true;
  private View headerView = null;
  private View bottomView = null;
  private int animDuration = 300;
  private int slideDistance = 96;
  public int bottonSlideHeight = 96;
  public int arrowMargin = 21;
  /**
   * Lower bound and extra padding, in pixels, for the width of the like and comment info label.
   */
  private int minInfoWidth = 0;
  private int infoPadding = 0;
  private int textColor = -1;
  public Handler uiHandler = null;
  public Handler commentHandler = new Handler();
  /**
   * Last key built by getTag, used for the comment draft cache.
   */
  public String cacheKey = null;
  public Handler requestHandler = new PhotoListHandler(this);
  public PictureViewerLogicBase.OnInputFinishListener inputFinishListener = new InputFinishCallback(this);
  private View.OnClickListener actionClickListener = new ActionClickListener(this);

  /**
   * Builds the instance on the first call and registers it, so every later caller shares the same
   * paging state and pictureList.
   */
  public static PictureViewerLogicAlbum getInstance()
  {
    if (PictureViewerLogicAlbum.instance == null)
    {
      PictureViewerLogicAlbum.className = (PictureViewerLogicAlbum.instance = new PictureViewerLogicAlbum()).getClass().getName();
      // register the new logic with the manager under its class name
      PictureViewerManager manager = PictureViewerManager.getInstance();
      String name = PictureViewerLogicAlbum.className;
      PictureViewerLogicAlbum logic = PictureViewerLogicAlbum.instance;
      // Registration is skipped when the name is empty or the manager has no map, but the instance
      // is still returned.
      if (!TextUtils.isEmpty(name) && logic != null && manager.logicMap != null)
      {
        manager.logicMap.put(name, logic);
      }
    }
    return PictureViewerLogicAlbum.instance;
  }

  /**
   * Uses the application context, so the singleton holds no activity; the activity arrives later
   * through initialize.
   */
  private PictureViewerLogicAlbum()
  {
    this.context = BaseApplicationImpl.getContext();
    this.pictureList = new ArrayList();
    this.firstLoad = true;
    if (this.pictureList != null)
      this.pictureList.clear();
    else
      this.pictureList = new ArrayList();
    if (this.context != null)
    {
      // NetworkState is initialised before refresh so netUsable reads current connectivity.
      NetworkState.getInstance().init(this.context);
      NetworkState.getInstance().refresh();
    }
    // The Handler is created on the thread that constructs the singleton, so toasts are posted to
    // that thread's looper.
    ToastUtil.init(this.context, new Handler());
    // Color and dimensions are resolved once into pixels; the int cast truncates, so 96.7 becomes
    // 96.
    this.textColor = this.context.getResources().getColor(R.color.picture_viewer_album_text);
    this.slideDistance = (int)this.context.getResources().getDimension(R.dimen.album_bar_slide_height);
    this.bottonSlideHeight = (int)this.context.getResources().getDimension(R.dimen.album_bar_slide_height);
    this.arrowMargin = (int)this.context.getResources().getDimension(R.dimen.album_bar_arrow_margin);
    this.minInfoWidth = (int)this.context.getResources().getDimension(R.dimen.album_bar_info_min_width);
    this.infoPadding = (int)this.context.getResources().getDimension(R.dimen.album_bar_info_padding);
  }

  /**
   * Repeats the constructor's setup but keeps the existing pictureList instance and only empties
   * it.
   */
  private void resetState()
  {
    this.firstLoad = true;
    if (this.pictureList != null)
      this.pictureList.clear();
    else
      this.pictureList = new ArrayList();
    if (this.context != null)
    {
      NetworkState.getInstance().init(this.context);
      NetworkState.getInstance().refresh();
    }
    ToastUtil.init(this.context, new Handler());
    this.textColor = this.context.getResources().getColor(R.color.picture_viewer_album_text);
    this.slideDistance = (int)this.context.getResources().getDimension(R.dimen.album_bar_slide_height);
    this.bottonSlideHeight = (int)this.context.getResources().getDimension(R.dimen.album_bar_slide_height);
    this.arrowMargin = (int)this.context.getResources().getDimension(R.dimen.album_bar_arrow_margin);
    this.minInfoWidth = (int)this.context.getResources().getDimension(R.dimen.album_bar_info_min_width);
    this.infoPadding = (int)this.context.getResources().getDimension(R.dimen.album_bar_info_padding);
  }

  /**
   * Converts each PhotoItem into a PictureInfo, mapping commentCount to position, likeCount to
   * degree, liked to checked and lloc to title.
   */
  @Override
  public final ArrayList getPictureInfoList()
  {
    ArrayList infoList = new ArrayList();
    for (PhotoItem item : (ArrayList<PhotoItem>)this.pictureList)
    {
      PictureViewerActivity$PictureInfo info = new PictureViewerActivity$PictureInfo();
      info.photoKey = item.bigUrl;
      info.localPath = item.localPath;
      info.thumbUrl = item.smallUrl;
      info.width = item.width;
      info.height = item.height;
      info.operation = item.operation;
      info.description = item.desc;
      info.position = item.commentCount;
      info.degree = item.likeCount;
      info.checked = item.liked;
      info.title = item.lloc;
      infoList.add(info);
    }
    // firstLoad is cleared only when the current position holds an item, so an out-of-range
    // mCurPosition makes the next call try the load again.
    if (this.firstLoad)
    {
      PhotoItem item = getPictureData(this.mCurPosition);
      if (item != null)
      {
        this.firstLoad = false;
        loadPhotoList(this.currentPhotoLloc, 1, 1, item.bigUrl);
      }
    }
    return infoList;
  }

  /**
   * Returns the count taken from the bundle's list at initialize, not the size of the paged
   * pictureList.
   */
  @Override
  public final int getPictureCount()
  {
    return this.totalCount;
  }

  @Override
  public final int getOperationMode()
  {
    return this.firstIndex;
  }

  /**
   * Sends one getViewPhotoList request whose direction argument is 0 for both sides, 1 for the
   * start and 2 for the end; if both flags are 0, nothing is sent.
   */
  private void loadPhotoList(String lloc, int loadPrev, int loadNext, String bigUrl)
  {
    int isFirst = 0;
    // For appId values other than 4 with a busiParam map, key 16 decides whether album paging
    // applies at all; a non-numeric value makes Integer.valueOf throw NumberFormatException.
    if (this.busiParam != null && this.appId != 4)
    {
      String type = (String)this.busiParam.get(16);
      if (!TextUtils.isEmpty(type))
        this.busiType = Integer.valueOf(type);
      if (this.busiType != 1 && this.busiType != 2)
      {
        requestPictureList();
        return;
      }
    }
    // An empty lloc marks the request as the first one for this viewer.
    if (TextUtils.isEmpty(lloc))
      isFirst = 1;
    if (loadPrev == 1 && loadNext == 1)
    {
      PictureManager.getInstance().getSender().getViewPhotoList(this.requestHandler, this.ownerUin, this.albumId, lloc, "", 0, 0, 0, 0, isFirst, bigUrl, 0, this.busiParam, this.appId, this.cellId);
      this.prevLoading = true;
      this.nextLoading = true;
    }
    else if (loadPrev == 1)
    {
      PictureManager.getInstance().getSender().getViewPhotoList(this.requestHandler, this.ownerUin, this.albumId, lloc, "", 0, 0, 0, 0, isFirst, bigUrl, 1, this.busiParam, this.appId, this.cellId);
      this.prevLoading = true;
    }
    else if (loadNext == 1)
    {
      PictureManager.getInstance().getSender().getViewPhotoList(this.requestHandler, this.ownerUin, this.albumId, lloc, "", 0, 0, 0, 0, isFirst, bigUrl, 2, this.busiParam, this.appId, this.cellId);
      this.nextLoading = true;
    }
  }

  /**
   * Merges a received page into pictureList: mode 4 replaces the list, mode 5 prepends the photos
   * before the anchor and mode 6 appends the photos after it.
   */
  private void updatePhotoList(ArrayList list, int baseIndex, int anchorPosition, int mode)
  {
    UrlKeyGenerator generator = UrlKeyGenerator.GENERATOR_DESPITE_DOMAIN_HASH;
    String anchorKey;
    // The anchor is the pictureList entry at anchorPosition, compared by the generator's key of
    // its big URL; an out-of-range position gives an empty key.
    if (anchorPosition >= 0 && anchorPosition < this.pictureList.size())
      anchorKey = generator.generate(((PhotoItem)this.pictureList.get(anchorPosition)).bigUrl);
    else
      anchorKey = "";
    // locate the photo currently shown inside the received page
    int matchIndex;
    search: switch (mode)
    {
    // Modes 4 and 6 take the first matching photo in the page, while mode 5 searches backwards and
    // takes the last one.
    case 4:
    case 6:
      for (matchIndex = 0; matchIndex < list.size(); matchIndex++)
      {
        Photo photo = (Photo)list.get(matchIndex);
        if (photo != null && photo.bigurl != null && generator.generate(photo.bigurl).compareTo(anchorKey) == 0)
          break search;
      }
      matchIndex = -1;
      break;
    case 5:
      for (matchIndex = list.size() - 1; matchIndex >= 0; matchIndex--)
      {
        Photo photo = (Photo)list.get(matchIndex);
        if (photo != null && photo.bigurl != null && generator.generate(photo.bigurl).compareTo(anchorKey) == 0)
          break search;
      }
      matchIndex = -1;
      break;
    default:
      matchIndex = -1;
      break;
    }
    switch (mode)
    {
    case 4:
      // Example of the reached-start branch: a 20-photo page gives firstIndex 0 and lastIndex 19;
      // with the end reached instead and totalCount 100, the same page gives firstIndex 80 and
      // lastIndex 99.
      if (this.prevPageCursor == 1L)
      {
        this.firstIndex = 0;
        this.lastIndex = list.size() - 1;
      }
      else if (this.nextPageCursor == 1L)
      {
        this.lastIndex = this.totalCount - 1;
        this.firstIndex = this.totalCount - list.size();
      }
      else
      {
        // Centres the page on baseIndex. For example, baseIndex 40 with 21 items gives firstIndex
        // 30 and lastIndex 50.
        this.firstIndex = baseIndex - (list.size() - 1) / 2;
        this.lastIndex = this.firstIndex + list.size() - 1;
      }
      this.prevLoading = false;
      this.nextLoading = false;
      // Keeps the viewer on the same photo after the list is replaced: anchorPosition 3,
      // mCurPosition 3 and matchIndex 10 give 10; with no match, baseIndex 40 and firstIndex 30
      // give 40-30-3+3 = 10.
      if (matchIndex >= 0)
        this.mCurPosition = matchIndex - anchorPosition + this.mCurPosition;
      else
        this.mCurPosition = baseIndex - this.firstIndex - anchorPosition + this.mCurPosition;
      // Entries are rebuilt from Photo fields, so localPath and operation of the old items are not
      // carried over.
      this.pictureList.clear();
      for (int index = 0; index < list.size(); index++)
      {
        Photo photo = (Photo)list.get(index);
        PhotoItem item = new PhotoItem(this);
        item.bigUrl = photo.bigurl;
        item.smallUrl = photo.smallurl;
        item.height = photo.height;
        item.width = photo.width;
        item.likeCount = photo.likenum;
        item.commentCount = photo.cmtnum;
        item.liked = photo.mylike == 1;
        item.curKey = photo.curkey;
        item.uniKey = photo.unikey;
        item.lloc = photo.lloc;
        item.sloc = photo.sloc;
        item.desc = photo.desc;
        this.pictureList.add(item);
      }
      break;
    case 5:
      // With no match, firstIndex is left unchanged and nothing is inserted, but prevLoading is
      // still cleared.
      if (matchIndex >= 0)
        this.firstIndex = baseIndex - matchIndex;
      this.prevLoading = false;
      if (matchIndex >= 0)
        this.mCurPosition += matchIndex;
      // Photos before the match are inserted at 0 in reverse order, so they end up in page order;
      // a match at 7 inserts 7 items and shifts mCurPosition by 7.
      for (int index = matchIndex - 1; index >= 0; index--)
      {
        Photo photo = (Photo)list.get(index);
        PhotoItem item = new PhotoItem(this);
        item.bigUrl = photo.bigurl;
        item.smallUrl = photo.smallurl;
        item.height = photo.height;
        item.width = photo.width;
        item.likeCount = photo.likenum;
        item.commentCount = photo.cmtnum;
        item.liked = photo.mylike == 1;
        item.curKey = photo.curkey;
        item.uniKey = photo.unikey;
        item.lloc = photo.lloc;
        item.sloc = photo.sloc;
        item.desc = photo.desc;
        this.pictureList.add(0, item);
      }
      break;
    case 6:
      // A match at 5 with baseIndex 60 gives lastIndex 65; with no match, lastIndex is baseIndex -
      // 1 and the loop appends the whole page from index 0.
      this.lastIndex = baseIndex + matchIndex;
      this.nextLoading = false;
      // The index < totalCount bound also limits how many page entries this loop can reach.
      for (int index = matchIndex + 1; index < list.size() && index < this.totalCount; index++)
      {
        Photo photo = (Photo)list.get(index);
        PhotoItem item = new PhotoItem(this);
        item.bigUrl = photo.bigurl;
        item.smallUrl = photo.smallurl;
        item.height = photo.height;
        item.width = photo.width;
        item.likeCount = photo.likenum;
        item.commentCount = photo.cmtnum;
        item.liked = photo.mylike == 1;
        item.curKey = photo.curkey;
        item.uniKey = photo.unikey;
        item.lloc = photo.lloc;
        item.sloc = photo.sloc;
        item.desc = photo.desc;
        this.pictureList.add(item);
      }
      break;
    default:
      break;
    }
  }

  /**
   * Runs the same anchor search as updatePhotoList without changing any state, and returns the
   * matching page index or -1.
   */
  private int findPhotoIndex(ArrayList list, int anchorPosition, int mode)
  {
    UrlKeyGenerator generator = UrlKeyGenerator.GENERATOR_DESPITE_DOMAIN_HASH;
    String anchorKey;
    if (anchorPosition >= 0 && anchorPosition < this.pictureList.size())
      anchorKey = generator.generate(((PhotoItem)this.pictureList.get(anchorPosition)).bigUrl);
    else
      anchorKey = "";
    int index;
    switch (mode)
    {
    case 4:
    case 6:
      for (index = 0; index < list.size(); index++)
      {
        Photo photo = (Photo)list.get(index);
        if (photo != null && photo.bigurl != null && generator.generate(photo.bigurl).compareTo(anchorKey) == 0)
          return index;
      }
      return -1;
    case 5:
      for (index = list.size() - 1; index >= 0; index--)
      {
        Photo photo = (Photo)list.get(index);
        if (photo != null && photo.bigurl != null && generator.generate(photo.bigurl).compareTo(anchorKey) == 0)
          return index;
      }
      break;
    default:
      break;
    }
    return -1;
  }

  /**
   * Flips the like state of the item at position, changing count and flag before the request
   * completes so the bar updates at once; items without curKey or uniKey are skipped.
   */
  private void togglePraise(int position)
  {
    PhotoItem item = getPictureData(position);
    if (item != null && !TextUtils.isEmpty(item.curKey) && !TextUtils.isEmpty(item.uniKey))
    {
      boolean praise;
      if (!item.liked)
        praise = true;
      else
        praise = false;
      if (praise)
      {
        item.likeCount++;
        item.liked = true;
        item.operation = PictureViewerManager.OperationType.Praise;
      }
      else
      {
        item.likeCount--;
        item.liked = false;
        item.operation = PictureViewerManager.OperationType.None;
      }
      String feed = item.lloc.compareTo(this.firstPhotoLloc) == 0 ? this.feedId : null;
      // A failed request has to be undone through revertPraise, because nothing here waits for the
      // reply.
      PictureManager.getInstance().getSender().praisePhoto(this.requestHandler, 1, feed, item.curKey, item.uniKey, praise, 4, true);
    }
  }

  /**
   * Saves the text in the content cache under cacheKey, sends the comment, then raises the count
   * and redraws the bar before the reply arrives.
   */
  public final void comment(String text, int position)
  {
    PhotoItem item = getPictureData(position);
    if (item != null)
    {
      // Time is sent as whole seconds since the epoch, cast to int.
      int time = (int)(System.currentTimeMillis() / 1000L);
      addComment(this.commentHandler, this.cacheKey, text, time, 1);
      String feed = item.lloc.compareTo(this.firstPhotoLloc) == 0 ? this.feedId : null;
      PictureManager.getInstance().getSender().commentPhoto(this.requestHandler, 1, feed, item.lloc, 4, this.ownerUin, this.albumId, text, 0, item.lloc, item.sloc, this.cacheKey);
      item.commentCount++;
      refreshItemView(position);
      item.operation = PictureViewerManager.OperationType.Comment;
    }
  }

  /**
   * Opens the detail screen for the item with the album, feed and owner context copied from the
   * bundle; without an activity nothing happens.
   */
  public final void jumpDetail(int position)
  {
    PhotoItem item = getPictureData(position);
    if (item != null && this.activity != null)
    {
      JumpDetailUtil.JumpPhotoDetail(this.activity, this.feedId, this.ownerName, this.ownerUin, this.albumId, item.lloc, item.smallUrl, this.sid, this.cellId, this.cellSubId, this.uploadNum, this.appId, this.feedUint, this.loginUint);
    }
  }

  /**
   * Pictures of a business other than an album (busiParam key 16 not 1 or 2) come complete with
   * the intent: no page is requested, and both ends count as reached.
   */
  private void requestPictureList()
  {
    this.prevPageCursor = 1L;
    this.nextPageCursor = 1L;
    this.prevLoading = false;
    this.nextLoading = false;
  }

  /**
   * Returns curKey of the first item whose lloc equals firstPhotoLloc, or an empty string when
   * none matches.
   */
  private String findFirstPhotoCurKey()
  {
    String curKey;
    for (int i = 0; i < this.pictureList.size(); i++)
    {
      PhotoItem item = (PhotoItem)this.pictureList.get(i);
      if (item.lloc.compareTo(this.firstPhotoLloc) == 0)
      {
        curKey = item.curKey;
        return curKey;
      }
    }
    curKey = "";
    return curKey;
  }

  /**
   * Undoes an early praise change on the first item whose curKey matches: praised true removes a
   * like, false restores one; only that item is touched.
   */
  private void revertPraise(String curKey, boolean praised)
  {
    int i = 0;
    while (i < this.pictureList.size())
    {
      PhotoItem item = (PhotoItem)this.pictureList.get(i);
      if (item.curKey.compareTo(curKey) != 0)
      {
        i++;
        continue;
      }
      if (praised)
      {
        item.liked = false;
        item.likeCount--;
      }
      else
      {
        item.liked = true;
        item.likeCount++;
      }
      item.operation = PictureViewerManager.OperationType.None;
      // refreshItemView redraws only when i is the current position, so undoing a change on
      // another photo shows up when it is next viewed.
      refreshItemView(i);
      break;
    }
  }

  /**
   * Lowers the comment count of the first item with the given lloc and clears its operation.
   */
  private void revertComment(String lloc)
  {
    for (int i = 0; i < this.pictureList.size(); i++)
    {
      PhotoItem item = (PhotoItem)this.pictureList.get(i);
      if (item.lloc.compareTo(lloc) == 0)
      {
        item.commentCount--;
        item.operation = PictureViewerManager.OperationType.None;
        refreshItemView(i);
        break;
      }
    }
  }

  /**
   * Besides the base cleanup, resets the window and marks both ends reached, so a reused singleton
   * does not page with stale cursors.
   */
  @Override
  public final void release()
  {
    super.release();
    this.firstIndex = 0;
    this.lastIndex = 0;
    this.prevPageCursor = 1L;
    this.nextPageCursor = 1L;
    // Removing all queued messages keeps replies to earlier requests from reaching the reset list.
    this.requestHandler.removeCallbacksAndMessages(null);
  }

  private static boolean netUsable()
  {
    return NetworkState.getInstance().isNetworkAvailable();
  }

  /**
   * After the base class moves mCurPosition, at most one page load starts per call, and the start
   * side is checked first.
   */
  @Override
  public final void setCurrentPosition(int position)
  {
    super.setCurrentPosition(position);
    // load the neighbouring page when the viewer gets close to either end
    if (this.mCurPosition < 5 && this.prevPageCursor == 0L && !this.prevLoading)
    {
      if (getPictureData(0).lloc != null)
      {
        loadPhotoList(getPictureData(0).lloc, 1, 0, getPictureData(0).bigUrl);
        this.loadingIndex = 0;
      }
    }
    else if (this.mCurPosition >= this.pictureList.size() - 5 && this.nextPageCursor == 0L && !this.nextLoading && getPictureData(this.pictureList.size() - 1).lloc != null)
    {
      loadPhotoList(getPictureData(this.pictureList.size() - 1).lloc, 0, 1, getPictureData(this.pictureList.size() - 1).bigUrl);
      this.loadingIndex = this.pictureList.size() - 1;
    }
    // Only the appId 4 layout has a bottom bar whose counts need redrawing on each page change.
    if (this.appId == 4)
      refreshItemView(this.mCurPosition);
  }

  /**
   * Same threshold check as setCurrentPosition, without moving the position or redrawing the bar.
   */
  private void loadMoreIfNeeded()
  {
    if (this.mCurPosition < 5 && this.prevPageCursor == 0L && !this.prevLoading)
    {
      if (getPictureData(0).lloc != null)
      {
        loadPhotoList(getPictureData(0).lloc, 1, 0, getPictureData(0).bigUrl);
        this.loadingIndex = 0;
      }
    }
    else if (this.mCurPosition >= this.pictureList.size() - 5 && this.nextPageCursor == 0L && !this.nextLoading && getPictureData(this.pictureList.size() - 1).lloc != null)
    {
      loadPhotoList(getPictureData(this.pictureList.size() - 1).lloc, 0, 1, getPictureData(this.pictureList.size() - 1).bigUrl);
      this.loadingIndex = this.pictureList.size() - 1;
    }
  }

  /**
   * Returns the base result only when the bundle holds a picture list and currentpos lies inside
   * it; otherwise returns false and leaves the list untouched.
   */
  @Override
  public final boolean initialize(PictureViewerActivity pictureViewerActivity, Bundle bundle)
  {
    boolean result = false;
    boolean initialized = super.initialize(pictureViewerActivity, bundle);
    if (bundle != null)
    {
      this.firstLoad = true;
      ArrayList dataList = (ArrayList)bundle.getSerializable("picturelist");
      this.mCurPosition = bundle.getInt("currentpos", 0);
      if (dataList != null && this.mCurPosition >= 0 && this.mCurPosition < dataList.size())
      {
        // totalCount starts as the bundle list's size and stays the album total used by
        // updatePhotoList's end cases.
        this.totalCount = dataList.size();
        this.loadingIndex = this.mCurPosition;
        this.pendingIndex = this.loadingIndex;
        this.albumId = bundle.getString("album_id");
        this.feedId = bundle.getString("feed_id");
        this.ownerUin = bundle.getLong("owener_id", 0L);
        this.ownerName = bundle.getString("owener_name");
        this.uploadNum = bundle.getInt("uploadnum");
        this.appId = bundle.getInt("appid");
        this.feedUint = bundle.getLong("feed_uin");
        this.loginUint = bundle.getLong("login_uin");
        this.sid = bundle.getString("sid");
        this.cellId = bundle.getString("cell_id");
        this.cellSubId = bundle.getString("cell_subid");
        this.busiParam = (HashMap)bundle.getSerializable("busi_param");
        // The bundle's description field carries each picture's lloc, and the first entry's lloc
        // sets firstPhotoLloc.
        this.currentPhotoLloc = ((PictureViewerData)dataList.get(this.mCurPosition)).description;
        this.firstPhotoLloc = ((PictureViewerData)dataList.get(0)).description;
        if (this.pictureList == null)
          this.pictureList = new ArrayList();
        else
          this.pictureList.clear();
        // Maps bundle fields onto items: title becomes localPath, sourceType becomes likeCount,
        // index becomes commentCount and flags 1 means liked.
        for (PictureViewerData data : (ArrayList<PictureViewerData>)dataList)
        {
          PhotoItem item = new PhotoItem(this);
          item.bigUrl = data.url;
          item.smallUrl = data.thumbUrl;
          item.localPath = data.title;
          item.height = data.height;
          item.width = data.width;
          item.likeCount = data.sourceType;
          item.commentCount = data.index;
          item.liked = data.flags == 1;
          item.lloc = data.description;
          this.pictureList.add(item);
        }
        // Both containers are cleared before the bar is added, so views left by an earlier viewer
        // do not stack.
        this.activity.clearTopContainer();
        this.activity.clearBottomContainer();
        if (this.appId == 4)
        {
          PictureViewerActivity currentActivity = this.activity;
          if (this.activity != null)
          {
            this.bottomView = ((LayoutInflater)this.activity.getSystemService("layout_inflater")).inflate(R.layout.picture_viewer_album_bar, null);
            this.bottomBarLayout = (FrameLayout)this.bottomView.findViewById(R.id.album_bar);
            this.contentTextView = (AsyncRichTextView)this.bottomView.findViewById(R.id.album_bar_content);
            this.inputLayout = (LinearLayout)this.bottomView.findViewById(R.id.album_bar_input);
            this.inputHintText = (TextView)this.bottomView.findViewById(R.id.album_bar_input_hint);
            this.commentLayout = (LinearLayout)this.bottomView.findViewById(R.id.album_bar_praise);
            this.commentCountText = (TextView)this.bottomView.findViewById(R.id.album_bar_count);
            this.praiseIcon = (ImageView)this.bottomView.findViewById(R.id.album_bar_praise_icon);
            this.detailLayout = (LinearLayout)this.bottomView.findViewById(R.id.album_bar_detail);
            this.arrowImage = (SlideTextView)this.bottomView.findViewById(R.id.album_bar_info);
            this.arrowIcon = (ImageView)this.bottomView.findViewById(R.id.album_bar_arrow);
            this.shareLayout = (LinearLayout)this.bottomView.findViewById(R.id.album_bar_arrow_layout);
            this.inputLayout.setOnClickListener(this.actionClickListener);
            this.commentLayout.setOnClickListener(this.actionClickListener);
            this.detailLayout.setOnClickListener(this.actionClickListener);
            this.shareLayout.setOnClickListener(this.actionClickListener);
            this.contentTextView.setTextColor(this.context.getResources().getColor(R.color.picture_viewer_album_text));
            // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the arrow turns -135 degrees about
            // its own centre, and fillAfter keeps the final angle.
            this.rotateUpAnimation = new RotateAnimation(0.0F, -135.0F, 1, 0.5F, 1, 0.5F);
            this.rotateUpAnimation.setDuration(this.animDuration);
            this.rotateUpAnimation.setFillAfter(true);
            this.rotateUpAnimation.setAnimationListener(new RotateUpAnimationListener(this));
            this.rotateDownAnimation = new RotateAnimation(0.0F, 135.0F, 1, 0.5F, 1, 0.5F);
            this.rotateDownAnimation.setDuration(this.animDuration);
            this.rotateDownAnimation.setFillAfter(true);
            this.rotateDownAnimation.setAnimationListener(new RotateDownAnimationListener(this));
            // slideOutAnimation moves the bar down by slideDistance, and slideInAnimation moves it
            // from that offset back to its place.
            this.slideOutAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, this.slideDistance);
            this.slideOutAnimation.setDuration(this.animDuration);
            this.slideOutAnimation.setAnimationListener(new SlideInAnimationListener(this));
            this.slideInAnimation = new TranslateAnimation(0.0F, 0.0F, this.slideDistance, 0.0F);
            this.slideInAnimation.setDuration(this.animDuration);
            this.slideInAnimation.setAnimationListener(new SlideOutAnimationListener(this));
            this.activity.addBottomView(this.bottomView);
          }
          currentActivity.addBottomView((View)null);
          refreshItemView(this.mCurPosition);
        }
        // uiHandler is bound to the thread running initialize.
        this.uiHandler = new Handler();
        result = initialized;
      }
    }
    return result;
  }

  /**
   * Always returns null, so no header view is provided.
   */
  private static View getHeaderView()
  {
    return null;
  }

  /**
   * Builds the same bottom bar and animations as initialize and adds the bar to the activity, but
   * returns null instead of a view.
   */
  private View initHeaderView()
  {
    if (this.activity != null)
    {
      this.bottomView = ((LayoutInflater)this.activity.getSystemService("layout_inflater")).inflate(R.layout.picture_viewer_album_bar, null);
      this.bottomBarLayout = (FrameLayout)this.bottomView.findViewById(R.id.album_bar);
      this.contentTextView = (AsyncRichTextView)this.bottomView.findViewById(R.id.album_bar_content);
      this.inputLayout = (LinearLayout)this.bottomView.findViewById(R.id.album_bar_input);
      this.inputHintText = (TextView)this.bottomView.findViewById(R.id.album_bar_input_hint);
      this.commentLayout = (LinearLayout)this.bottomView.findViewById(R.id.album_bar_praise);
      this.commentCountText = (TextView)this.bottomView.findViewById(R.id.album_bar_count);
      this.praiseIcon = (ImageView)this.bottomView.findViewById(R.id.album_bar_praise_icon);
      this.detailLayout = (LinearLayout)this.bottomView.findViewById(R.id.album_bar_detail);
      this.arrowImage = (SlideTextView)this.bottomView.findViewById(R.id.album_bar_info);
      this.arrowIcon = (ImageView)this.bottomView.findViewById(R.id.album_bar_arrow);
      this.shareLayout = (LinearLayout)this.bottomView.findViewById(R.id.album_bar_arrow_layout);
      this.inputLayout.setOnClickListener(this.actionClickListener);
      this.commentLayout.setOnClickListener(this.actionClickListener);
      this.detailLayout.setOnClickListener(this.actionClickListener);
      this.shareLayout.setOnClickListener(this.actionClickListener);
      this.contentTextView.setTextColor(this.context.getResources().getColor(R.color.picture_viewer_album_text));
      this.rotateUpAnimation = new RotateAnimation(0.0F, -135.0F, 1, 0.5F, 1, 0.5F);
      this.rotateUpAnimation.setDuration(this.animDuration);
      this.rotateUpAnimation.setFillAfter(true);
      this.rotateUpAnimation.setAnimationListener(new RotateUpAnimationListener(this));
      this.rotateDownAnimation = new RotateAnimation(0.0F, 135.0F, 1, 0.5F, 1, 0.5F);
      this.rotateDownAnimation.setDuration(this.animDuration);
      this.rotateDownAnimation.setFillAfter(true);
      this.rotateDownAnimation.setAnimationListener(new RotateDownAnimationListener(this));
      this.slideOutAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, this.slideDistance);
      this.slideOutAnimation.setDuration(this.animDuration);
      this.slideOutAnimation.setAnimationListener(new SlideInAnimationListener(this));
      this.slideInAnimation = new TranslateAnimation(0.0F, 0.0F, this.slideDistance, 0.0F);
      this.slideInAnimation.setDuration(this.animDuration);
      this.slideInAnimation.setAnimationListener(new SlideOutAnimationListener(this));
      this.activity.addBottomView(this.bottomView);
    }
    return null;
  }

  /**
   * Same toggle as togglePraise for the current picture, but the bar is redrawn even when the item
   * lacks the keys needed to send the request.
   */
  public final void praiseCurrentPicture()
  {
    if (getPictureData(this.mCurPosition) != null)
    {
      PhotoItem item = getPictureData(this.mCurPosition);
      if (item != null && !TextUtils.isEmpty(item.curKey) && !TextUtils.isEmpty(item.uniKey))
      {
        boolean praise;
        if (!item.liked)
          praise = true;
        else
          praise = false;
        if (praise)
        {
          item.likeCount++;
          item.liked = true;
          item.operation = PictureViewerManager.OperationType.Praise;
        }
        else
        {
          item.likeCount--;
          item.liked = false;
          item.operation = PictureViewerManager.OperationType.None;
        }
        String feed = item.lloc.compareTo(this.firstPhotoLloc) == 0 ? this.feedId : null;
        PictureManager.getInstance().getSender().praisePhoto(this.requestHandler, 1, feed, item.curKey, item.uniKey, praise, 4, true);
      }
      refreshItemView(this.mCurPosition);
    }
  }

  /**
   * Needs the bar views that initialize creates when appId is 4. INVISIBLE keeps the bar's layout
   * space while the input is shown, and inputFinishListener receives the entered text.
   */
  public final void showCommentInput()
  {
    String hint = this.context.getResources().getString(R.string.qzone_emo_input_hint);
    this.bottomBarLayout.setVisibility(View.INVISIBLE);
    this.arrowIcon.setImageResource(R.drawable.arrow_down);
    this.refreshUIListener.requestInput(hint, this.inputFinishListener);
  }

  /**
   * Builds the draft key from owner, album and current lloc and stores it in cacheKey as a side
   * effect; ownerUin 20000, album a and lloc b give 20000_a_b, while an ownerUin below 10001 gives
   * _a_b.
   */
  @Override
  public final String getTag()
  {
    String tag = "";
    if (this.ownerUin >= 10001L)
      tag = "" + this.ownerUin;
    if (!TextUtils.isEmpty(this.albumId))
      tag = tag + "_" + this.albumId;
    PhotoItem item = getPictureData(this.mCurPosition);
    if (item != null && !TextUtils.isEmpty(item.lloc))
      tag = tag + "_" + item.lloc;
    this.cacheKey = tag;
    return tag;
  }

  /**
   * Asks the sender for the cached content under key; a null handler or empty key does nothing.
   */
  public final void getContentCache(Handler handler, String key)
  {
    if (handler != null && !TextUtils.isEmpty(key))
      PictureManager.getInstance().getSender().getContentCache(handler, key);
  }

  /**
   * Also skips the update when content is empty, so empty comments never overwrite a stored draft.
   */
  @Override
  public final void addComment(Handler handler, String key, String content, int time, int type)
  {
    if (handler != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(content))
      PictureManager.getInstance().getSender().updateContentCache(handler, key, content, time, type);
  }

  public final void deleteContentCache(Handler handler, String key)
  {
    if (handler != null && !TextUtils.isEmpty(key))
      PictureManager.getInstance().getSender().deleteContentCache(handler, key);
  }

  /**
   * Redraws the bar only for the current position, since it shows a single photo at a time.
   */
  public final void refreshItemView(int position)
  {
    PhotoItem item = getPictureData(position);
    if (item != null && position == this.mCurPosition)
    {
      if (item.liked)
        this.praiseIcon.setImageResource(R.drawable.mood_comment_liked);
      else
        this.praiseIcon.setImageResource(R.drawable.mood_comment_like);
      String info = "";
      // When both counts are zero or less, only the fixed label is shown; otherwise each positive
      // count gets its label, counts above 99 show as 99+, and a space separates the two parts.
      if (item.likeCount <= 0 && item.commentCount <= 0)
      {
        info = "详情";
      }
      else
      {
        if (item.likeCount > 0)
        {
          String count = "" + item.likeCount;
          info = "赞 " + (item.likeCount > 99 ? "99+" : count);
          if (item.commentCount > 0)
            info = info + " ";
        }
        if (item.commentCount > 0)
        {
          String count = "" + item.commentCount;
          info = info + "评论 " + (item.commentCount > 99 ? "99+" : count);
        }
      }
      this.arrowImage.getWidth();
      TextPaint textPaint = new TextPaint();
      textPaint.setTextSize(this.contentTextView.getTextSize());
      // Width is the info text measured at the content text size plus infoPadding, but at least
      // minInfoWidth; 80 px of text with 20 padding and a 120 minimum gives 120.
      int width = (int)Math.max(textPaint.measureText(info) + this.infoPadding, this.minInfoWidth);
      ViewGroup.LayoutParams layoutParams = this.arrowImage.getLayoutParams();
      // The label only ever grows, so a shorter text keeps the wider size set earlier.
      if (layoutParams.width < width)
      {
        layoutParams.width = width;
        this.arrowImage.setLayoutParams(layoutParams);
      }
      this.arrowImage.setText(info, this.commentCountText.getPaint());
      // The description is drawn as rich text, with textColor passed for both color arguments.
      this.contentTextView.setRichText(item.desc, this.textColor, this.textColor, null, null);
    }
  }

  /**
   * Applies the same grow-only width rule as refreshItemView to any text.
   */
  private void setInfoText(String text)
  {
    this.arrowImage.getWidth();
    TextPaint textPaint = new TextPaint();
    textPaint.setTextSize(this.contentTextView.getTextSize());
    int width = (int)Math.max(textPaint.measureText(text) + this.infoPadding, this.minInfoWidth);
    ViewGroup.LayoutParams layoutParams = this.arrowImage.getLayoutParams();
    if (layoutParams.width < width)
    {
      layoutParams.width = width;
      this.arrowImage.setLayoutParams(layoutParams);
    }
    this.arrowImage.setText(text, this.commentCountText.getPaint());
  }

  /**
   * Creates the same four animations as initialize, with durations of animDuration and offsets of
   * slideDistance.
   */
  private void initAnimations()
  {
    this.rotateUpAnimation = new RotateAnimation(0.0F, -135.0F, 1, 0.5F, 1, 0.5F);
    this.rotateUpAnimation.setDuration(this.animDuration);
    this.rotateUpAnimation.setFillAfter(true);
    this.rotateUpAnimation.setAnimationListener(new RotateUpAnimationListener(this));
    this.rotateDownAnimation = new RotateAnimation(0.0F, 135.0F, 1, 0.5F, 1, 0.5F);
    this.rotateDownAnimation.setDuration(this.animDuration);
    this.rotateDownAnimation.setFillAfter(true);
    this.rotateDownAnimation.setAnimationListener(new RotateDownAnimationListener(this));
    this.slideOutAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, this.slideDistance);
    this.slideOutAnimation.setDuration(this.animDuration);
    this.slideOutAnimation.setAnimationListener(new SlideInAnimationListener(this));
    this.slideInAnimation = new TranslateAnimation(0.0F, 0.0F, this.slideDistance, 0.0F);
    this.slideInAnimation.setDuration(this.animDuration);
    this.slideInAnimation.setAnimationListener(new SlideOutAnimationListener(this));
  }

  private static PictureManager getPictureManager()
  {
    return PictureManager.getInstance();
  }
}
