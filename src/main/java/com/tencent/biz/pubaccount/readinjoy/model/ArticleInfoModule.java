package com.tencent.biz.pubaccount.readinjoy.model;

import android.os.Handler;

import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.biz.pubaccount.readinjoy.protocol.ReadInJoyRequestParams;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qqreadinjoy.protocol.ReadInJoyMSFService;
import com.tencent.qqreadinjoy.struct.ArticleInfo;
import com.tencent.qqreadinjoy.struct.ArticleInfoManager;
import com.tencent.qqreadinjoy.struct.ChannelTopCookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * The read-in-joy engine's articles of each channel: the ids of the articles a channel shows
 * (newest first), read from the stored articles (ArticleInfoManager). The channels' article
 * requests (0x68b) have no handler in this build, so each ends as a failed request: the channel
 * keeps what it shows. Events go to ReadInJoyLogicEngineEventDispatcher on the main thread.
 */
public class ArticleInfoModule {
	private final EntityManager entityManager;
	private final ArticleInfoManager store;
	private final ExecutorService executor;
	private final Handler handler;
	/** The ids of the articles each channel shows, newest first. */
	private final HashMap<Integer, List<Long>> channelArticles = new HashMap<Integer, List<Long>>();
	/** How many new articles each channel's last request gave. */
	private final HashMap<Integer, Integer> refreshCounts = new HashMap<Integer, Integer>();

	public ArticleInfoModule(EntityManager entityManager, ExecutorService executor, ReadInJoyMSFService msfService, Handler handler) {
		this.entityManager = entityManager;
		this.store = new ArticleInfoManager(entityManager);
		this.executor = executor;
		this.handler = handler;
	}

	/** The ids of the articles the channel shows (a copy). */
	public synchronized List<Long> getChannelArticleList(Integer channelId) {
		List<Long> ids = this.channelArticles.get(channelId);
		return ids == null ? new ArrayList<Long>() : new ArrayList<Long>(ids);
	}

	/** The largest sequence among the channel's articles, or -1 when it shows none. */
	public long getMaxArticleSeq(Integer channelId) {
		long max = -1L;
		for (Long id : getChannelArticleList(channelId)) {
			ArticleInfo info = this.store.getArticleInfo(id);
			if (info != null && info.mRecommendSeq > max) {
				max = info.mRecommendSeq;
			}
		}
		return max;
	}

	/** The smallest sequence among the channel's articles, or -1 when it shows none. */
	public long getMinArticleSeq(Integer channelId) {
		long min = -1L;
		for (Long id : getChannelArticleList(channelId)) {
			ArticleInfo info = this.store.getArticleInfo(id);
			if (info != null && (min == -1L || info.mRecommendSeq < min)) {
				min = info.mRecommendSeq;
			}
		}
		return min;
	}

	/** Asks for a channel's newest articles: the request fails, and the channel keeps its list. */
	public void requestArticles(ReadInJoyRequestParams.Request0x68bParams params) {
		final int channelId = params.channelId;
		synchronized (this) {
			this.refreshCounts.put(Integer.valueOf(channelId), Integer.valueOf(0));
		}
		this.handler.post(new Runnable() {
			@Override
			public void run() {
				ReadInJoyLogicEngineEventDispatcher.getInstance().notifyChannelRefreshed(false, channelId,
						getChannelArticleList(Integer.valueOf(channelId)));
			}
		});
	}

	/** Asks for count articles older than seq: the request fails, and the list does not grow. */
	public void requestMoreArticles(final int channelId, int count, long seq, boolean needPreload, int channelType) {
		this.handler.post(new Runnable() {
			@Override
			public void run() {
				ReadInJoyLogicEngineEventDispatcher.getInstance().notifyChannelArticlesUpdated(false, channelId,
						getChannelArticleList(Integer.valueOf(channelId)), false);
			}
		});
	}

	/**
	 * Reads up to count stored articles of the channel below the sequence seq (newest first) and
	 * tells them; refresh replaces what the channel shows, else they are added to it.
	 */
	public void loadChannelArticlesFromDb(final int channelId, final int count, final long seq, final boolean refresh) {
		this.executor.execute(new Runnable() {
			@Override
			public void run() {
				final List<Long> page = new ArrayList<Long>();
				List articles = store.getArticlesByChannel(channelId);
				if (articles != null) {
					Iterator iterator = articles.iterator();
					while (iterator.hasNext() && page.size() < count) {
						ArticleInfo info = (ArticleInfo) iterator.next();
						if (info.mRecommendSeq < seq) {
							page.add(Long.valueOf(info.mArticleID));
						}
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (ArticleInfoModule.this) {
							List<Long> ids = channelArticles.get(Integer.valueOf(channelId));
							if (ids == null || refresh) {
								ids = new ArrayList<Long>();
								channelArticles.put(Integer.valueOf(channelId), ids);
							}
							ids.addAll(page);
						}
						ReadInJoyLogicEngineEventDispatcher.getInstance().notifyArticlesLoaded(channelId, page);
					}
				});
			}
		});
	}

	public ArticleInfo getArticleInfo(Integer channelId, Long articleId) {
		return this.store.getArticleInfo(articleId);
	}

	/** The channel's newest article, or null. */
	public ArticleInfo getArticle(Integer channelId) {
		List<Long> ids = getChannelArticleList(channelId);
		return ids.isEmpty() ? null : this.store.getArticleInfo(ids.get(0));
	}

	public boolean hasArticle(Long articleId) {
		return this.store.getArticleInfo(articleId) != null;
	}

	/** How many new articles the channel's last request gave. */
	public synchronized int getArticleStatus(Integer channelId) {
		Integer count = this.refreshCounts.get(channelId);
		return count == null ? 0 : count.intValue();
	}

	/** Forgets what every channel shows (it is read again from the store). */
	public synchronized void clearArticles() {
		this.channelArticles.clear();
	}

	/** Forgets what the channel shows. */
	public synchronized void deleteArticle(Integer channelId) {
		this.channelArticles.remove(channelId);
	}

	/** Lets go of the articles kept in memory; they are read again from the store when asked for. */
	public void clearExpiredArticles() {
		this.store.clearCache();
	}

	/** The cookie the server gave with the channel's articles, or null. */
	public byte[] getArticleCookie(Integer channelId) {
		ChannelTopCookie cookie = (ChannelTopCookie) this.entityManager.find(ChannelTopCookie.class, "mChannelID = ?",
				new String[] { String.valueOf(channelId) });
		return cookie == null ? null : cookie.mCookie;
	}
}
