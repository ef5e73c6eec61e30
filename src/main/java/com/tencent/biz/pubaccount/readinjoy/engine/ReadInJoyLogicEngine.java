package com.tencent.biz.pubaccount.readinjoy.engine;

import android.os.Handler;
import android.os.Looper;

import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyUtils;
import com.tencent.biz.pubaccount.readinjoy.protocol.ReadInJoyRequestParams$Request0xbedParams$InnerMsg;
import com.tencent.biz.pubaccount.readinjoy.struct.SocializeFeedsInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.WeiShiVideoArticleInfo;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's read-in-joy engine. A forward ("biu") of an article is queued as a request for the
 * feeds server; that server is not part of the app, so the requests stay queued (getPendingBiu).
 */
public class ReadInJoyLogicEngine
{
  private static ReadInJoyLogicEngine instance;
  private final List<BiuRequest> pendingBiu = new ArrayList<BiuRequest>();

  /** One forward: who forwards which feed/article, the comment chain kept, and his own comment. */
  public static class BiuRequest
  {
    public String uin;
    public long feedId;
    public SocializeFeedsInfo.BiuInfo biuInfo;
    public long authorUin;
    public String comment;
    public long articleId;
    public long recommendSeq;
    public int source;
    public String innerUniqueId;
  }

  public static synchronized ReadInJoyLogicEngine getInstance()
  {
    if (instance == null) {
      instance = new ReadInJoyLogicEngine();
    }
    return instance;
  }

  public synchronized void deliverBiu(String uin, long feedId, SocializeFeedsInfo.BiuInfo biuInfo, long authorUin, String comment,
      long articleId, long recommendSeq, int source, String innerUniqueId)
  {
    BiuRequest request = new BiuRequest();
    request.uin = uin;
    request.feedId = feedId;
    request.biuInfo = biuInfo;
    request.authorUin = authorUin;
    request.comment = comment;
    request.articleId = articleId;
    request.recommendSeq = recommendSeq;
    request.source = source;
    request.innerUniqueId = innerUniqueId;
    this.pendingBiu.add(request);
  }

  /** The forwards not yet taken by a server, oldest first. */
  public synchronized List<BiuRequest> getPendingBiu()
  {
    return new ArrayList<BiuRequest>(this.pendingBiu);
  }

  // ---- WeiShi channels: their videos, kept as the channel's answers brought them ----

  /** The command of a WeiShi channel's video list (refresh and load more). */
  public static final String CMD_WEISHI_VIDEOS = "OidbSvc.0xbed";

  /** Each channel's videos by article id, in the channel's order (newest first). */
  private final Map<Integer, LinkedHashMap<Long, WeiShiVideoArticleInfo>> weiShiVideos = new HashMap<Integer, LinkedHashMap<Long, WeiShiVideoArticleInfo>>();

  private synchronized List<Long> weiShiIds(int channelId)
  {
    LinkedHashMap<Long, WeiShiVideoArticleInfo> videos = this.weiShiVideos.get(channelId);
    return videos == null ? new ArrayList<Long>() : new ArrayList<Long>(videos.keySet());
  }

  /** Keeps videos of a channel: at its top (a refresh's answer) or at its end (a load's). */
  private synchronized void keepWeiShiVideos(int channelId, List<WeiShiVideoArticleInfo> videos, boolean atTop)
  {
    LinkedHashMap<Long, WeiShiVideoArticleInfo> kept = this.weiShiVideos.get(channelId);
    LinkedHashMap<Long, WeiShiVideoArticleInfo> merged = new LinkedHashMap<Long, WeiShiVideoArticleInfo>();
    if (!atTop && kept != null)
      merged.putAll(kept);
    for (WeiShiVideoArticleInfo info : videos)
    {
      info.channelID = channelId;
      merged.put(info.articleID, info);
    }
    if (atTop && kept != null)
      for (Map.Entry<Long, WeiShiVideoArticleInfo> entry : kept.entrySet())
        if (!merged.containsKey(entry.getKey()))
          merged.put(entry.getKey(), entry.getValue());
    this.weiShiVideos.put(channelId, merged);
  }

  /** The kept videos of a channel with these ids, in the order of the ids; unknown ids are left out. */
  public synchronized List<WeiShiVideoArticleInfo> getArticlesByIds(int channelId, List<Long> articleIds)
  {
    List<WeiShiVideoArticleInfo> list = new ArrayList<WeiShiVideoArticleInfo>();
    LinkedHashMap<Long, WeiShiVideoArticleInfo> videos = this.weiShiVideos.get(channelId);
    if (videos != null && articleIds != null)
      for (Long id : articleIds)
        if (videos.get(id) != null)
          list.add(videos.get(id));
    return list;
  }

  /**
   * Reads up to count kept videos of a channel whose recommend sequence is below maxSeq, and
   * tells the observers their ids (onArticlesLoaded) when notify is set.
   */
  public void loadChannelArticlesFromDb(int channelId, int count, long maxSeq, boolean notify)
  {
    List<Long> ids = new ArrayList<Long>();
    synchronized (this)
    {
      LinkedHashMap<Long, WeiShiVideoArticleInfo> videos = this.weiShiVideos.get(channelId);
      if (videos != null)
        for (WeiShiVideoArticleInfo info : videos.values())
          if (ids.size() < count && info.recommendSeq < maxSeq)
            ids.add(info.articleID);
    }
    if (notify)
      ReadInJoyLogicEngineEventDispatcher.getInstance().notifyArticlesLoaded(channelId, ids);
  }

  /**
   * Asks for a WeiShi channel's newest videos, from the first one shown; the pushed articles and
   * the push's info go with it. The answer keeps the videos and tells the observers
   * (onChannelRefreshed); a failed one tells them the channel's list as it was.
   */
  public void requestRefreshWeiShiVideos(int channelId, int channelType, long recommendSeq, String rowKey, int pageIndex,
      ReadInJoyRequestParams$Request0xbedParams$InnerMsg innerMsg, List<Long> pushArticleIds, long articleId, byte[] businessInfo)
  {
    ToServiceMsg msg = weiShiRequest(channelId, channelType, recommendSeq, rowKey, pageIndex, articleId, businessInfo, true);
    msg.attributes.put("push_article_ids", pushArticleIds == null ? new ArrayList<Long>() : new ArrayList<Long>(pushArticleIds));
    if (innerMsg != null)
      msg.attributes.put("push_ext_info", innerMsg.extInfo);
    sendWeiShiRequest(msg);
  }

  /**
   * Asks for a WeiShi channel's videos after the last one shown. The answer keeps them and tells
   * the observers (onChannelArticlesUpdated, changed when the list grew).
   */
  public void requestLoadMoreWeiShiVideos(int channelId, int channelType, long recommendSeq, String rowKey, int pageIndex,
      long articleId, byte[] businessInfo)
  {
    sendWeiShiRequest(weiShiRequest(channelId, channelType, recommendSeq, rowKey, pageIndex, articleId, businessInfo, false));
  }

  private static ToServiceMsg weiShiRequest(int channelId, int channelType, long recommendSeq, String rowKey, int pageIndex,
      long articleId, byte[] businessInfo, boolean refresh)
  {
    ToServiceMsg msg = new ToServiceMsg("mobileqq.service", ReadInJoyUtils.getAccountUin(), CMD_WEISHI_VIDEOS);
    msg.extraData.putInt("channel_id", channelId);
    msg.extraData.putInt("channel_type", channelType);
    msg.extraData.putLong("recommend_seq", recommendSeq);
    msg.extraData.putString("row_key", rowKey);
    msg.extraData.putInt("page_index", pageIndex);
    msg.extraData.putLong("article_id", articleId);
    msg.extraData.putByteArray("business_info", businessInfo);
    msg.extraData.putBoolean("is_refresh", refresh);
    return msg;
  }

  private void sendWeiShiRequest(ToServiceMsg msg)
  {
    Object runtime = ReadInJoyUtils.getAppRuntime();
    if (runtime instanceof AppInterface)
      new WeiShiVideosHandler((AppInterface)runtime).send(msg);
    else
      onWeiShiVideos(msg, false, null);
  }

  /** Keeps what an answer brought and tells the observers, on the main thread. */
  @SuppressWarnings("unchecked")
  void onWeiShiVideos(ToServiceMsg req, boolean success, Object data)
  {
    final int channelId = req.extraData.getInt("channel_id");
    final boolean refresh = req.extraData.getBoolean("is_refresh");
    final int before = weiShiIds(channelId).size();
    final boolean ok = success && data instanceof List;
    if (ok)
      keepWeiShiVideos(channelId, (List<WeiShiVideoArticleInfo>)data, refresh);
    final List<Long> ids = weiShiIds(channelId);
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      public void run()
      {
        if (refresh)
          ReadInJoyLogicEngineEventDispatcher.getInstance().notifyChannelRefreshed(ok, channelId, ids);
        else
          ReadInJoyLogicEngineEventDispatcher.getInstance().notifyChannelArticlesUpdated(ok && ids.size() > before, channelId, ids, false);
      }
    });
  }

  /** Sends the WeiShi requests and hands their answers (a list of videos) back to the engine. */
  private class WeiShiVideosHandler extends BusinessHandler
  {
    WeiShiVideosHandler(AppInterface runtime)
    {
      super(runtime);
    }

    @Override
    public void onReceive(ToServiceMsg req, FromServiceMsg res, Object data)
    {
      onWeiShiVideos(req, res != null && res.isSuccess(), data);
    }
  }
}
