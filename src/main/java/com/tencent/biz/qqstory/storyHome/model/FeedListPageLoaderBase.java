package com.tencent.biz.qqstory.storyHome.model;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.map.geolocation.TencentLocation;
import com.tribe.async.async.JobContext;
import com.tribe.async.async.JobSegment;

import java.util.List;

/**
 * Loads a feed list page by page: a page's feed ids (createFeedIdListSegment), then their feeds
 * (createAllInfoSegment); the page, or a failed one (createFeedData), goes to pageLoadListener.
 * The first page is loaded once the location is known (onLocationResult); cancel stops the
 * page under way.
 */
public abstract class FeedListPageLoaderBase {
	private static final String TAG = "Q.qqstory.home:FeedListPageLoaderBase";
	protected FeedListPageLoaderBase$OnFeedItemPageLoadListener pageLoadListener;
	/** The cookie of the next page: the position in the feed ids where it starts. */
	protected final StringBuilder stringBuilder = new StringBuilder();
	protected final FeedListPageLoaderBase$FeedIdListCache feedIdListCache = new FeedListPageLoaderBase$FeedIdListCache();
	protected TencentLocation location;
	private JobContext current;

	protected abstract Object createFeedData(ErrorMessage errorMessage);

	protected abstract void updateFeedIds(List feedIds, boolean firstPage);

	protected abstract Object loadCacheData();

	protected abstract JobSegment createAllInfoSegment();

	protected abstract JobSegment createFeedIdListSegment(FeedListPageLoaderBase$FeedIdListCache cache);

	/** The location is known (null when it could not be had): the first page loads. */
	public void onLocationResult(TencentLocation location, int errorCode) {
		this.location = location;
		loadPage(true);
	}

	public void loadMore() {
		loadPage(false);
	}

	public synchronized void cancel() {
		if (current != null)
			current.cancel();
	}

	@SuppressWarnings("unchecked")
	private void loadPage(final boolean firstPage) {
		final JobContext context;
		synchronized (this) {
			if (current != null)
				current.cancel();
			context = current = new JobContext();
			if (firstPage)
				stringBuilder.setLength(0);
			feedIdListCache.isFirstPage = firstPage;
		}
		createFeedIdListSegment(feedIdListCache).run(context, feedIdListCache, new JobSegment.Callback() {
			@Override
			public void onResult(Object ids) {
				updateFeedIds(feedIdListCache.pageIds, firstPage);
				createAllInfoSegment().run(context, feedIdListCache, new JobSegment.Callback() {
					@Override
					public void onResult(Object feedData) {
						deliver(context, feedData);
					}

					@Override
					public void onError(Error error) {
						fail(context, error);
					}
				});
			}

			@Override
			public void onError(Error error) {
				fail(context, error);
			}
		});
	}

	private void fail(JobContext context, Error error) {
		SLog.error(TAG, "page failed: " + error);
		deliver(context, createFeedData(error instanceof ErrorMessage ? (ErrorMessage) error : new ErrorMessage(-1, String.valueOf(error))));
	}

	private void deliver(JobContext context, Object feedData) {
		if (!context.isJobCancelled() && pageLoadListener != null)
			pageLoadListener.onPageLoaded(feedData);
	}
}
