/*
 * Process-wide singleton that the UI talks to for channels, articles, read state, user operations
 * and friend feeds. init is keyed on the current account. It creates a single-thread executor, a
 * main-looper handler, an entity manager and an SQLite helper, and hands them with the shared MSF
 * service to the feeds manager and four modules. Nearly every public method then forwards to one
 * of these. Calls made before init reach null module fields; only loadArticlesFromDb checks for
 * that. The engine itself keeps the current, pending and local channel ids and the authorize
 * friend uin, while the new-channel list lives in ReadInJoyUtils as a serialized string.
 */
package com.tencent.qqreadinjoy.engine;

import android.os.Handler;
import android.os.Looper;

import com.tencent.biz.pubaccount.readinjoy.model.ArticleInfoModule;
import com.tencent.biz.pubaccount.readinjoy.model.ArticleReadInfoModule;
import com.tencent.biz.pubaccount.readinjoy.model.UserOperationModule;
import com.tencent.biz.pubaccount.readinjoy.protocol.ReadInJoyRequestParams;
import com.tencent.qqreadinjoy.struct.ArticleInfo;
import com.tencent.qqreadinjoy.struct.ChannelInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.engine.channel.ChannelInfoDataManager;
import com.tencent.qqreadinjoy.engine.channel.SpecialChannelFilter;
import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;
import com.tencent.qqreadinjoy.protocol.ReadInJoyMSFService;
import com.tencent.qqreadinjoy.struct.Feed;

import cooperation.readinjoy.ReadInJoyHelper;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReadInJoyLogicEngine
{
  private static ReadInJoyLogicEngine instance;
  public static final String TAG = "ReadInJoyLogicEngine";
  private ArticleInfoModule articleInfoModule;
  private ArticleReadInfoModule articleReadInfoModule;
  private ReadInJoyAppInterface appInterface;
  private ChannelInfoDataManager channelInfoModule;
  /**
   * Starts as the empty string so the account comparison in init can run before the first setup.
   */
  private String currentAccount = "";
  private EntityManagerFactory entityManagerFactory;
  private ExecutorService executor;
  private ReadInJoyFeedsManager feedsManager;
  private boolean initialized;
  private Handler mainHandler;
  private ReadInJoyMSFService msfService;
  private UserOperationModule userOperationModule;
  private int currentChannelId;
  private int pendingChannelId = -1;
  /** The friend whose feeds settings are open (SetFriendAuthorizeActivity), -1 for none. */
  private long authorizeFriendUin = -1L;
  /** The local channel (a city) the user reads, -1 for none. */
  private int localChannelId = -1;

  private ReadInJoyLogicEngine() {}

  public static ReadInJoyLogicEngine getInstance()
  {
    // The unlocked test skips the lock once the instance exists. The locked retest stops two
    // threads that both saw null from building two engines.
    if (instance == null) {
      synchronized (ReadInJoyLogicEngine.class)
      {
        if (instance == null) {
          instance = new ReadInJoyLogicEngine();
        }
      }
    }
    return instance;
  }

  public void init(ReadInJoyAppInterface paramReadInJoyAppInterface)
  {
    // A repeat call with the same account returns at once. A different account rebuilds every
    // collaborator, so the modules always belong to the account they were made for.
    String str = ReadInJoyUtils.getAccount2();
    // Already set up for this account
    if ((this.initialized) && (this.currentAccount.equals(str))) {
      return;
    }
    this.initialized = true;
    this.currentAccount = str;
    this.appInterface = paramReadInJoyAppInterface;
    this.mainHandler = new Handler(Looper.getMainLooper());
    // The feeds manager and all modules share this one executor, so their background tasks run one
    // at a time.
    this.executor = Executors.newSingleThreadExecutor();
    // The entity manager comes from the app interface's factory and is shared by the feeds manager
    // and the modules built below.
    EntityManager localEntityManager = this.appInterface.getReadInJoyEntityManagerFactory().createEntityManager();
    ReadInJoySQLiteHelper localReadInJoySQLiteHelper = new ReadInJoySQLiteHelper(this.appInterface.getApplication().getApplicationContext(), str);
    this.msfService = ReadInJoyMSFService.getInstance();
    this.msfService.setAppInterface(this.appInterface);
    // The feeds manager and the modules below share this package's MSF service. The refresh starts
    // only after init and observer registration.
    this.feedsManager = new ReadInJoyFeedsManager(this.appInterface, localEntityManager, this.executor, this.msfService, this.mainHandler, localReadInJoySQLiteHelper);
    this.feedsManager.init();
    this.feedsManager.registerFeedsObserver();
    this.feedsManager.refreshFeedsAsync();
    this.articleInfoModule = new ArticleInfoModule(localEntityManager, this.executor, this.msfService, this.mainHandler);
    this.channelInfoModule = new ChannelInfoDataManager(localEntityManager, this.executor);
    this.articleReadInfoModule = new ArticleReadInfoModule(localEntityManager, this.executor, this.msfService, this.mainHandler);
    this.userOperationModule = new UserOperationModule(localEntityManager, this.executor, this.msfService, this.mainHandler);
  }

  public void reset() {}

  /**
   * Builds the account's factory once under this object's lock and runs verifyAuthentication
   * before storing it; that result is ignored. Throws IllegalStateException when no account is
   * available.
   */
  private EntityManagerFactory getEntityManagerFactory()
  {
    String str = ReadInJoyUtils.getAccount2();
    if (str == null) {
      throw new IllegalStateException("Can not create a entity factory, the account is null.");
    }
    synchronized (this)
    {
      if (this.entityManagerFactory == null)
      {
        ReadInJoyEntityManagerFactory localReadInJoyEntityManagerFactory = new ReadInJoyEntityManagerFactory(str);
        localReadInJoyEntityManagerFactory.verifyAuthentication();
        this.entityManagerFactory = localReadInJoyEntityManagerFactory;
      }
    }
    return this.entityManagerFactory;
  }

  public List getVisibleChannels()
  {
    // The filter is handed the module's list, and that same list object is returned after the
    // filter has had it.
    List localList = this.channelInfoModule.getVisibleChannelIds();
    SpecialChannelFilter.getInstance().appendSpecialChannels(localList);
    return localList;
  }

  public List getAllChannels()
  {
    List localList = this.channelInfoModule.getAllChannelIds();
    SpecialChannelFilter.getInstance().appendAllChannels(localList);
    return localList;
  }

  public int getChannelCount()
  {
    return this.channelInfoModule.getChannelCount();
  }

  public void setChannelOrder(int paramInt)
  {
    this.channelInfoModule.setDataVersion(paramInt);
  }

  /**
   * Parameters in order are channel id, isRefresh, extra list, isAutoRefresh, isColdStart,
   * sourceType and refreshType. The request carries the channel's cached article list and cookie.
   */
  public void requestArticles(int paramInt1, boolean paramBoolean1, List paramList, boolean paramBoolean2, boolean paramBoolean3, int paramInt2, int paramInt3)
  {
    List localList = this.articleInfoModule.getChannelArticleList(Integer.valueOf(paramInt1));
    long l = this.articleInfoModule.getMaxArticleSeq(Integer.valueOf(paramInt1));
    ReadInJoyRequestParams.Request0x68bParams localRequest0x68bParams = new ReadInJoyRequestParams.Request0x68bParams();
    localRequest0x68bParams.channelId = paramInt1;
    localRequest0x68bParams.endSeq = -1L;
    localRequest0x68bParams.needArticleList = true;
    localRequest0x68bParams.articleList = localList;
    localRequest0x68bParams.isRefresh = paramBoolean1;
    localRequest0x68bParams.extraList = paramList;
    boolean bool1 = ReadInJoyHelper.isSpecialSource(paramInt2);
    boolean bool2 = ReadInJoyUtils.isTopChannel(paramInt1);
    boolean bool3 = ReadInJoyUtils.isSpecialTabChannel(paramInt1);
    // Marked special when any one of the three tests holds: special source, top channel or special
    // tab channel.
    localRequest0x68bParams.isSpecialChannel = (bool1) || (bool2) || (bool3);
    localRequest0x68bParams.needRecommend = true;
    localRequest0x68bParams.isAutoRefresh = paramBoolean2;
    localRequest0x68bParams.cookie = getArticleCookie(paramInt1);
    localRequest0x68bParams.isColdStart = paramBoolean3;
    localRequest0x68bParams.deviceInfo = getDeviceInfoBytes();
    localRequest0x68bParams.sourceType = paramInt2;
    localRequest0x68bParams.refreshType = paramInt3;
    // beginSeq continues after the newest stored article: a max seq of 500 gives 501. A max of -1
    // is passed through as -1, and endSeq is always -1.
    if (l == -1L)
    {
      localRequest0x68bParams.beginSeq = -1L;
      this.articleInfoModule.requestArticles(localRequest0x68bParams);
    }
    else
    {
      localRequest0x68bParams.beginSeq = (l + 1L);
      this.articleInfoModule.requestArticles(localRequest0x68bParams);
    }
  }

  public boolean loadMoreArticles(int paramInt1, int paramInt2)
  {
    boolean bool = true;
    // Pages backward from the oldest stored article: a min seq of 300 requests with 299. When the
    // module reports -1, no request is made and false is returned.
    long l = this.articleInfoModule.getMinArticleSeq(Integer.valueOf(paramInt1));
    if (l == -1L) {
      bool = false;
    } else {
      this.articleInfoModule.requestMoreArticles(paramInt1, 20, l - 1L, true, paramInt2);
    }
    return bool;
  }

  public void loadArticlesFromDb(int paramInt1, int paramInt2, long paramLong, boolean paramBoolean)
  {
    // The only method that tolerates a call before init: it logs at color level and returns.
    if (this.articleInfoModule == null)
    {
      if (QLog.isColorLevel()) {
        QLog.d("Q.readinjoy.info_module", 2, "loadChannelArticleFromDB mArticleInfoDataManager is null!");
      }
      return;
    }
    this.articleInfoModule.loadChannelArticlesFromDb(paramInt1, paramInt2, paramLong, paramBoolean);
  }

  public ArticleInfo getArticleInfo(Integer paramInteger, Long paramLong)
  {
    return this.articleInfoModule.getArticleInfo(paramInteger, paramLong);
  }

  public void refreshChannels()
  {
    this.channelInfoModule.getChannelCount();
  }

  public ChannelInfo getChannelInfo(Integer paramInteger)
  {
    // Channels unknown to the stored module fall back to the special-channel filter, which may
    // also return null.
    ChannelInfo localChannelInfo = this.channelInfoModule.getChannelInfo(paramInteger);
    if (localChannelInfo == null) {
      localChannelInfo = SpecialChannelFilter.getInstance().getSpecialChannelInfo(paramInteger.intValue());
    }
    return localChannelInfo;
  }

  public void updateChannel(Integer paramInteger, String paramString)
  {
    ChannelInfo localChannelInfo = this.channelInfoModule.createChannelInfo(paramInteger, paramString);
    this.channelInfoModule.saveChannelInfo(localChannelInfo, false);
  }

  public void updateChannelSort(Integer paramInteger1, Integer paramInteger2)
  {
    this.channelInfoModule.updateChannelSort(paramInteger1.intValue(), paramInteger2.intValue());
  }

  public void saveChannels(List paramList)
  {
    this.channelInfoModule.saveAllChannelInfoList(paramList, true);
  }

  public void requestFeedPage(long paramLong, int paramInt)
  {
    this.feedsManager.reloadFeeds(paramLong, paramInt);
  }

  public void clearFeeds()
  {
    // The int literal 0xFFFFFFFF is -1 and widens to -1L, so this is requestLatestFeeds(-1L).
    requestLatestFeeds(0xFFFFFFFF);
  }

  public void requestLatestFeeds(long paramLong)
  {
    this.feedsManager.requestFeedsList(paramLong);
  }

  public void getMorePersonFeeds(long paramLong)
  {
    this.feedsManager.requestMoreFeeds(paramLong);
  }

  public long shareArticle(int paramInt, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, boolean paramBoolean, long paramLong)
  {
    return this.feedsManager.publishFeed(paramInt, paramString1, paramString2, paramString3, paramString4, paramString5, paramBoolean, paramLong);
  }

  public void requestFeedDetail(long paramLong)
  {
    this.feedsManager.requestFeedDetail(paramLong);
  }

  public long saveFeed(Feed paramFeed)
  {
    return this.feedsManager.retryPublishFeed(paramFeed);
  }

  public void deleteFeed(long paramLong1, long paramLong2)
  {
    this.feedsManager.deleteFeedRequest(paramLong1, paramLong2);
  }

  public void sendFeedComment(long paramLong1, long paramLong2, String paramString1, String paramString2, long paramLong3)
  {
    this.feedsManager.addFeedComment(paramLong1, paramLong2, paramString1, paramString2, paramLong3);
  }

  public Feed getFeed(long paramLong1, long paramLong2)
  {
    return this.feedsManager.findFeedInCache(paramLong1, paramLong2);
  }

  public void updateFeedContent(long paramLong1, long paramLong2, String paramString)
  {
    // Forwards the three arguments to the feeds manager's deleteComment.
    this.feedsManager.deleteComment(paramLong1, paramLong2, paramString);
  }

  public void setFeedLike(long paramLong1, long paramLong2, boolean paramBoolean)
  {
    this.feedsManager.setLike(paramLong1, paramLong2, paramBoolean);
  }

  public List getMergeFeeds(long paramLong, String paramString)
  {
    return this.feedsManager.getMergedFeeds(paramLong, paramString);
  }

  public List getMergeFriendFeeds(long paramLong, String paramString)
  {
    return this.feedsManager.getRecommendUins(paramLong, paramString);
  }

  public void saveUserOperations(List paramList)
  {
    this.userOperationModule.saveUserOperations(paramList);
  }

  public void removeFeed(long paramLong)
  {
    this.feedsManager.clearFeedsAsync(paramLong);
  }

  public List getHideMyFeedUins()
  {
    return this.feedsManager.getForbiddenUins();
  }

  public List getHideOtherFeedUins()
  {
    return this.feedsManager.getHiddenUins();
  }

  public void setHideMyFeedUin(long paramLong, boolean paramBoolean)
  {
    this.feedsManager.setForbiddenUin(paramLong, paramBoolean);
  }

  public void setHideOtherFeedUin(long paramLong, boolean paramBoolean)
  {
    this.feedsManager.setHiddenUin(paramLong, paramBoolean);
  }

  public void setHideMyFeedUins(List paramList, boolean paramBoolean)
  {
    // Applies each uin separately. Elements must be non-null Long, and a failure partway leaves
    // the earlier uins applied.
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      Long localLong2 = (Long)localIterator.next();
      this.feedsManager.setForbiddenUin(localLong2.longValue(), paramBoolean);
    }
  }

  public void setHideOtherFeedUins(List paramList, boolean paramBoolean)
  {
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      Long localLong = (Long)localIterator.next();
      this.feedsManager.setHiddenUin(localLong.longValue(), paramBoolean);
    }
  }

  public boolean isFeedExpired(long paramLong)
  {
    // Returns whatever the feeds manager's removeGuideFeed reports for this id.
    return this.feedsManager.removeGuideFeed(paramLong);
  }

  public boolean isMyFeedHiddenFrom(long paramLong)
  {
    // contains uses equals, so a match needs the list to hold Long values; an Integer with the
    // same number is not equal.
    return getHideMyFeedUins().contains(Long.valueOf(paramLong));
  }

  public boolean isFriendFeedHidden(long paramLong)
  {
    return getHideOtherFeedUins().contains(Long.valueOf(paramLong));
  }

  public boolean hasChannel(int paramInt)
  {
    return this.channelInfoModule.hasChannel(paramInt);
  }

  public void removeChannel(int paramInt)
  {
    this.channelInfoModule.removeChannelInfo(Integer.valueOf(paramInt));
  }

  public void clearArticles()
  {
    this.articleInfoModule.clearArticles();
  }

  public boolean hasArticle(Long paramLong)
  {
    return this.articleInfoModule.hasArticle(paramLong);
  }

  public void clearReadInfo()
  {
    this.articleReadInfoModule.clearReadInfo();
  }

  public void markArticleRead(long paramLong1, long paramLong2)
  {
    this.articleReadInfoModule.markArticleRead(paramLong1, paramLong2);
  }

  public boolean isArticleRead(long paramLong)
  {
    return this.articleReadInfoModule.isArticleRead(paramLong);
  }

  public ArticleInfo getArticle(Integer paramInteger)
  {
    return this.articleInfoModule.getArticle(paramInteger);
  }

  public int getArticleStatus(Integer paramInteger)
  {
    return this.articleInfoModule.getArticleStatus(paramInteger);
  }

  public void deleteArticle(Integer paramInteger)
  {
    this.articleInfoModule.deleteArticle(paramInteger);
  }

  public void clearExpiredArticles()
  {
    this.articleInfoModule.clearExpiredArticles();
  }

  private byte[] getArticleCookie(int paramInt)
  {
    return this.articleInfoModule.getArticleCookie(Integer.valueOf(paramInt));
  }

  public byte[] getDeviceInfoBytes()
  {
    // A null device string becomes an empty byte array. getBytes uses the platform default
    // charset.
    String str = DeviceInfoUtil.getDeviceInfo();
    if (str == null) {
      str = "";
    }
    return str.getBytes();
  }

  /** Starts the engine's channel work: the stored channels are read. */
  public void start()
  {
    refreshChannels();
  }

  /** Starts listening to the feeds messages the host keeps. */
  public void startListening()
  {
    this.feedsManager.registerFeedsObserver();
  }

  /**
   * Asks for the channel list. The channels request has no handler in this build, so the stored
   * list is what the channels stay.
   */
  public void requestChannelList()
  {
    refreshChannels();
  }

  /** The ids of the channels the user shows. */
  public List getChannelList()
  {
    return this.channelInfoModule.getVisibleChannelIds();
  }

  /** The ids of every stored channel, shown or not. */
  public List getAllChannelIds()
  {
    return this.channelInfoModule.getAllChannelIds();
  }

  /** The ids of the channels shown in the channel bar: the user's, with the special channels opened. */
  public List getChannelIds()
  {
    return getVisibleChannels();
  }

  /**
   * Same result as getVisibleChannels, special channels included, unlike getChannelList, which
   * returns only the module's visible ids.
   */
  public List getMyChannelIds()
  {
    return getVisibleChannels();
  }

  public List getSubscribedChannelIds()
  {
    return getVisibleChannels();
  }

  /** The user's channels, in order: the stored channels show these, and the special ones follow. */
  public void saveMyChannelIds(List paramList)
  {
    // The module and the filter both receive the same list.
    this.channelInfoModule.updateChannelVisibility(paramList);
    SpecialChannelFilter.getInstance().updateSelectedChannels(paramList);
  }

  public void onChannelRemoved(Integer paramInteger)
  {
    // Only the special-channel filter is told, with a one-element list; removeChannel is what
    // removes the stored channel.
    java.util.ArrayList localArrayList = new java.util.ArrayList();
    localArrayList.add(paramInteger);
    SpecialChannelFilter.getInstance().removeChannels(localArrayList);
  }

  public int getCurrentChannelId()
  {
    return this.currentChannelId;
  }

  public void setCurrentChannelId(int paramInt)
  {
    this.currentChannelId = paramInt;
  }

  /** The channel added last in the channel manager, shown when the channel bar is next built. */
  public void setPendingChannelId(int paramInt)
  {
    this.pendingChannelId = paramInt;
  }

  /** Whether the channel is among the new channels the user was told of and has not opened. */
  public boolean isNewChannel(Integer paramInteger)
  {
    // The flag is tested first, so the stored list is not parsed while the flag is off.
    return ReadInJoyUtils.isNewChannelNotifyFlag() && getNewChannelIds().contains(paramInteger);
  }

  /** The user opened the channel: it is no more new, and the flag goes once no new channel is left. */
  public void markChannelRead(int paramInt)
  {
    List localList = getNewChannelIds();
    // Integer.valueOf makes this List.remove(Object). A plain int would call remove(int) and
    // delete by position instead. Nothing is saved when the channel was not in the list.
    if (localList.remove(Integer.valueOf(paramInt)))
    {
      try
      {
        // getNewChannelIds returns a copy, so the shortened list must be written back for the
        // change to last. A write failure is only logged, and the flag below can still be cleared.
        ReadInJoyUtils.setNewChannelIdList(com.tencent.qqreadinjoy.Feeds.FeedsUtils.serializeList(localList));
      }
      catch (java.io.IOException localIOException)
      {
        QLog.e(TAG, 1, "cannot keep the new channels", localIOException);
      }
      if (localList.isEmpty()) {
        ReadInJoyUtils.setNewChannelNotifyFlag(false);
      }
    }
  }

  private List getNewChannelIds()
  {
    String str = ReadInJoyUtils.getNewChannelIdList();
    if (str != null) {
      try
      {
        // A fresh ArrayList copy, so callers may change it. A missing string or a parse failure
        // gives an empty list.
        return new java.util.ArrayList(com.tencent.qqreadinjoy.Feeds.FeedsUtils.deserializeList(str));
      }
      catch (Exception localException)
      {
        QLog.e(TAG, 1, "cannot read the new channels", localException);
      }
    }
    return new java.util.ArrayList();
  }

  /** The user opened an article at the time given (ms). */
  public void saveArticleClickTime(long paramLong1, long paramLong2)
  {
    // Same call as markArticleRead: the article id, then the time.
    this.articleReadInfoModule.markArticleRead(paramLong1, paramLong2);
  }

  public void reportReadInfo(List paramList)
  {
    // reportReadInfo, reportArticleEvents and saveUserOperations all end in the same module call.
    this.userOperationModule.saveUserOperations(paramList);
  }

  public void reportArticleEvents(List paramList)
  {
    this.userOperationModule.saveUserOperations(paramList);
  }

  /** Asks for older feeds of the friends' feeds list. */
  public void requestLatest()
  {
    getMorePersonFeeds(-1L);
  }

  /** Asks for the friends the user keeps from his feeds and whose feeds he hides. */
  public void updateAuthorizeSetting(long paramLong)
  {
    this.feedsManager.requestAuthority();
  }

  public void setAuthorizeFriendUin(long paramLong)
  {
    this.authorizeFriendUin = paramLong;
  }

  /** A city's channel the server offers: kept aside until the user picks it as his local channel. */
  public void putChannelName(Integer paramInteger, String paramString)
  {
    // Built with createLocalChannelInfo and cached with false, unlike updateChannel, which builds
    // with createChannelInfo and saves.
    this.channelInfoModule.cacheChannelInfo(this.channelInfoModule.createLocalChannelInfo(paramInteger, paramString), false);
  }

  /** The ids of the user's channels, where his local channel is one. */
  public List getLocalChannelIds()
  {
    // Same list as getChannelList: the module's visible ids, without the special channels.
    return getChannelList();
  }

  public void setLocalChannelIds(List paramList)
  {
    saveMyChannelIds(paramList);
  }

  public void setLocalChannelId(int paramInt)
  {
    this.localChannelId = paramInt;
  }

  /**
   * Puts the city channel the user picked in place of his local channel; it must be one the
   * server offered (putChannelName). The change is told on the main thread.
   */
  public void changeLocalChannel(Integer paramInteger1, final Integer paramInteger2)
  {
    // The replacement runs on the caller's thread. Only the notification is posted, so listeners
    // hear of it on the main thread, with the outcome and the new id.
    final boolean bool = replaceLocalChannel(paramInteger1.intValue(), paramInteger2.intValue());
    this.mainHandler.post(new Runnable()
    {
      public void run()
      {
        com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLocalChannelChanged(bool, paramInteger2.intValue());
      }
    });
  }

  private boolean replaceLocalChannel(int paramInt1, int paramInt2)
  {
    // Success is judged afterwards by whether the new id now resolves in the channel module, not
    // by anything replaceChannelInfo returns.
    this.channelInfoModule.replaceChannelInfo(paramInt1, paramInt2);
    return this.channelInfoModule.getChannelInfo(Integer.valueOf(paramInt2)) != null;
  }
}
