package com.tencent.biz.pubaccount.readinjoy.engine;

import com.tencent.biz.pubaccount.readinjoy.struct.SocializeFeedsInfo;

import java.util.ArrayList;
import java.util.List;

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
}
