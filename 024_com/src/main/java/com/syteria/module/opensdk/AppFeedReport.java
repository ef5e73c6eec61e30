/*
 * Reports feed items as exposed once they stay in view for a delay. addExposedPosition records
 * candidate list positions, and updateExposure, given the current visible window, turns recorded
 * positions inside that window into ExposureCallback runnables posted on a Handler. The same call
 * cancels pending callbacks whose positions have left the window. A callback that runs sends a
 * report request through the business service and then drops itself from the pending list.
 * exposedPositions and pendingCallbacks are shared mutable state touched by both methods and by
 * running callbacks.
 */
package com.syteria.module.opensdk;

import android.os.Handler;
import android.widget.ListAdapter;

import com.syteria.app.BaseConfig;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.task.QZoneTask;
import com.syteria.protocol.request.QZoneAppFeedReportRequest;

import java.util.ArrayList;

import unnamed.AppFeedReportHolder;

public class AppFeedReport {
	public ArrayList<Integer> exposedPositions;
	public ArrayList<ExposureCallback> pendingCallbacks;

	// Schedules a delayed report for recorded positions now in view and
	// cancels pending reports whose items have left the view.
	public final void updateExposure(Handler handler, ListAdapter adapter,
			int firstPosition, int itemCount) {
		// The window starts two positions before firstPosition and spans itemCount positions, so
		// firstPosition 5 with itemCount 4 gives positions 3 through 6.
		int startPositionFrom = firstPosition - 2;
		if (this.exposedPositions != null && this.exposedPositions.size() > 0) {
			for (int j = 0; j < this.exposedPositions.size(); ++j) {
				int position = exposedPositions.get(j).intValue();
				if (position >= startPositionFrom
						&& position < (startPositionFrom + itemCount)) {
					ExposureCallback callback = new ExposureCallback(this);
					callback.position = position;
					callback.feedData = ((BusinessFeedData) adapter
							.getItem(position));
					if (pendingCallbacks == null) {
						pendingCallbacks = new ArrayList<ExposureCallback>();
					}
					pendingCallbacks.add(callback);
					long delay = BaseConfig.getAppFeedTime();
					handler.postDelayed(callback, delay);
					// Removing the position means it is scheduled at most once, and --j stops the
					// loop from skipping the element that shifts into slot j.
					exposedPositions.remove(j);
					--j;
				}
			}
		}
		if (pendingCallbacks != null) {
			for (int i = 0; i < pendingCallbacks.size(); ++i) {
				ExposureCallback callback = pendingCallbacks.get(i);
				if ((callback.position < startPositionFrom)
						|| (callback.position >= (startPositionFrom + itemCount))) {
					handler.removeCallbacks(callback);
					// --i compensates for the shift after removal, as in the loop above.
					pendingCallbacks.remove(i);
					--i;
				}
			}
		}

	}

	public final void addExposedPosition(int currentFirstVisiblePosition,
			int position) {
		// Nothing is recorded when reporting is disabled or when the position equals the current
		// first visible position.
		if ((!BaseConfig.isAppFeedReport())
				|| (currentFirstVisiblePosition == position))
			return;

		if (exposedPositions == null) {
			exposedPositions = new ArrayList<Integer>();
		}
		// contains compares Integer values, so a repeated position is stored only once.
		if (!exposedPositions.contains(position)) {
			exposedPositions.add(position);
		}
	}

	public static boolean isOpenFeed(BusinessFeedData feedData) {
		// Only feed type 11 or 7 counts as an open feed.
		if ((feedData != null)
				&& (((feedData.getFeedCommInfo().feedsType == 11) || (feedData
						.getFeedCommInfo().feedsType == 7)))) {
			return true;
		}

		return false;
	}

	private static void reportAppFeeds(int feedsType, long feedsKey,
			String thirdAppId, int entrance, long appSubId) {
		QZoneAppFeedReportRequest request = new QZoneAppFeedReportRequest(
				feedsType, feedsKey, thirdAppId, entrance, appSubId);
		QZoneTask task = new QZoneTask(request, null, null, 0);
		QZoneBusinessService.getInstance().postTask(task);
	}

	public static AppFeedReport getInstance() {
		return AppFeedReportHolder.getInstance();
	}

	/**
	 * The callback keeps the position and the feed data captured when it was scheduled, not when
	 * it runs.
	 */
	public static final class ExposureCallback implements Runnable {
		final AppFeedReport report;
		public int position;
		public BusinessFeedData feedData;

		public ExposureCallback(AppFeedReport report) {
			this.report = report;
		}

		@Override
		public final void run() {
			long appSubId = 0L;
			if (this.feedData != null) {
				String appSubIdStr = this.feedData.getIdInfo().subId;
				try {
					// A null or non-numeric sub id leaves appSubId at 0, so no report is sent.
					appSubId = Long.parseLong(appSubIdStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if ((this.feedData != null) && (appSubId > 0L)) {
				reportAppFeeds(this.feedData.getFeedCommInfo().feedsType,
						this.feedData.getUser().uin,
						this.feedData.getIdInfo().cellId,
						this.feedData.getFeedCommInfo().subId, appSubId);
			}
			// Removing itself leaves only callbacks that have not yet fired in the pending list.
			if (this.report.pendingCallbacks != null)
				this.report.pendingCallbacks.remove(this);
		}
	}
}
