/*
 * Lazily creates one shared instance that maps rapid-comment pages to tabs and caches, per tab id,
 * whether that tab may be downloaded. Every getInstance call also passes Envi the context from
 * QzoneLiveVideoInterface. getTabPageIndex is built from getTabIndex and getBeginPageIndex.
 */
package com.jalnovik.proxy.rapidcomment.service;

import android.os.Handler;
import android.os.Message;

import com.syteria.commoncode.module.verticalvideo.utils.Envi;

import cooperation.qzone.video.QzoneLiveVideoInterface;

import java.util.concurrent.ConcurrentHashMap;

public class RapidCommentDataManager
  implements Handler.Callback
{
  public static final String TAG = "RapidCommentDataManager";
  public static int PAGE_OFFSET = 4;
  public static int TAB_OFFSET = 1;
  /**
   * Volatile so that the double-checked creation in getInstance publishes a fully built instance
   * to other threads.
   */
  private static volatile RapidCommentDataManager instance;
  private boolean hasInit = false;
  private ConcurrentHashMap<Long, Boolean> tabMayDownloadCache = new ConcurrentHashMap<>();

  private RapidCommentDataManager()
  {
  }

  public static RapidCommentDataManager getInstance()
  {
    if (instance == null)
    {
      synchronized (RapidCommentDataManager.class)
      {
        if (instance == null)
          instance = new RapidCommentDataManager();
      }
    }
    Envi.setContext(QzoneLiveVideoInterface.getContext());
    if (!instance.hasInit)
    {
    }
    return instance;
  }

  public int getBeginPageIndex(int tabIndex)
  {
    if (tabIndex < TAB_OFFSET)
      return 0;
    return 0;
  }

  public int getTabIndex(int pageIndex)
  {
    return -1;
  }

  /**
   * Tabs below TAB_OFFSET get PAGE_OFFSET pages and every other tab gets none; with the default
   * values, tab 0 has 4 pages and tab 1 has 0.
   */
  public int getTabPageCount(int tabIndex)
  {
    if (tabIndex < TAB_OFFSET)
      return PAGE_OFFSET;
    return 0;
  }

  public int getTabPageIndex(int pageIndex)
  {
    // With the methods as shown, page 6 maps to tab -1, whose begin page is 0, so the result is 6.
    return pageIndex - getBeginPageIndex(getTabIndex(pageIndex));
  }

  public boolean handleMessage(Message message)
  {
    return false;
  }

  public boolean isTabMayDownloaded(long rcTabId)
  {
    // A tab id that was never stored reads as false, the same as a stored false.
    Boolean ret = this.tabMayDownloadCache.get(Long.valueOf(rcTabId));
    return ret != null && ret.booleanValue();
  }

  public static abstract interface RapidCommentDataCallback
  {
    public abstract void onInitFinished();
  }
}
