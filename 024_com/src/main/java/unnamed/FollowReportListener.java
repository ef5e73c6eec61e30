/*
 * Relays follow-button report events from the user header row. Each onItemReport reports action 17
 * with the poster id, position and feed that the presenter holds when the event fires. Start and
 * end events do nothing.
 */
package unnamed;

import feedcloud.FeedCloudMeta;

class FollowReportListener implements OnItemReportListener
{
    final FeedItemUserPresent presenter;

    @Override
    public void onReportStart(int actionId) {}

    @Override
    public void onItemReport(int actionType) {
        if (presenter.feedData instanceof FeedCloudMeta.StFeed) {
            FeedCloudMeta.StFeed feed = (FeedCloudMeta.StFeed) presenter.feedData;
            FeedActionReporter.report(feed.poster.id.get(), 17,
                    2, presenter.position, feed, null);
        }
    }

    @Override
    public void onReportEnd() {}


    FollowReportListener(FeedItemUserPresent feeditemuserpresent) {
        presenter = feeditemuserpresent;
    }
}
