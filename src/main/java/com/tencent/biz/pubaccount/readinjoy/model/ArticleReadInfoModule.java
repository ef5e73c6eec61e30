/*
 * Tracks which articles the user has read. An in-memory set of article ids answers isArticleRead;
 * it is filled from the stored ArticleReadInfo rows the first time any method needs it. Marking
 * and clearing change the set at once, then do the matching database work on the executor. The
 * object's lock guards only the building and replacing of the set.
 */
package com.tencent.biz.pubaccount.readinjoy.model;

import android.os.Handler;

import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qqreadinjoy.protocol.ReadInJoyMSFService;
import com.tencent.qqreadinjoy.struct.ArticleReadInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/** The articles the user read, kept in the plug-in's database (ArticleReadInfo) and in memory. */
public class ArticleReadInfoModule {
	private final EntityManager entityManager;
	private final ExecutorService executor;
	private HashSet<Long> readIds;

	public ArticleReadInfoModule(EntityManager entityManager, ExecutorService executor, ReadInJoyMSFService msfService, Handler handler) {
		this.entityManager = entityManager;
		this.executor = executor;
	}

	/** The read articles, read from the database on first use. */
	private synchronized HashSet<Long> readIds() {
		// The set is built only once. clearReadInfo later swaps in an empty set, so calls after a
		// clear do not reload from the database.
		if (this.readIds == null) {
			this.readIds = new HashSet<Long>();
			List stored = this.entityManager.query(ArticleReadInfo.class);
			if (stored != null) {
				Iterator iterator = stored.iterator();
				while (iterator.hasNext()) {
					this.readIds.add(Long.valueOf(((ArticleReadInfo) iterator.next()).mArticleID));
				}
			}
		}
		return this.readIds;
	}

	public boolean isArticleRead(long articleId) {
		return readIds().contains(Long.valueOf(articleId));
	}

	/** The user read the article at readTime (ms). */
	public void markArticleRead(long articleId, long readTime) {
		readIds().add(Long.valueOf(articleId));
		final ArticleReadInfo info = new ArticleReadInfo();
		info.mArticleID = articleId;
		info.mReadTime = readTime;
		this.executor.execute(new Runnable() {
			@Override
			public void run() {
				// Any earlier row for this id is removed before the new one is persisted. This
				// keeps one row per article, so marking the same article twice leaves only the
				// newer read time.
				entityManager.remove(ArticleReadInfo.class, "mArticleID = ?", new String[] { String.valueOf(info.mArticleID) });
				entityManager.persist(info);
			}
		});
	}

	/** Forgets every read article. */
	public void clearReadInfo() {
		synchronized (this) {
			this.readIds = new HashSet<Long>();
		}
		this.executor.execute(new Runnable() {
			@Override
			public void run() {
				entityManager.remove(ArticleReadInfo.class, null, null);
			}
		});
	}
}
