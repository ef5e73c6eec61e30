/*
 * Applies feed engine results to a person feeds list screen. Page callbacks act only when their
 * uin equals the activity's getRecommendUin value; results for other uins are ignored. Loaded
 * pages are appended to the feeds adapter, which is then notified. Failed loads switch the screen
 * to a friend empty state or a network error state. Per-feed item updates go to the adapter by
 * feed id. A successful delete removes the feed, and the empty state is shown whenever the adapter
 * has no rows left.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqreadinjoy.Feeds.PersonFeedsListActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;

import java.util.List;

public class PersonFeedsObserver
  extends ReadInJoyObserver
{
  final PersonFeedsListActivity activity;
  
  public PersonFeedsObserver(PersonFeedsListActivity listActivity)
  {
    this.activity = listActivity;
  }
  
  @Override
  public void onListByLong(long uin, List feeds)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1dDtzjtAc8NAJKf+/3DdyEUb+qs3Se0QqYOg+7YArcrrBcPTuoosm69ehoDXaA2194=");
    if (uin == PersonFeedsListActivity.getRecommendUin(this.activity))
    {
      // A null or empty list appends nothing, but fetchMoreFeedsFor still runs for the matching
      // uin.
      if ((feeds != null) && (!feeds.isEmpty()))
      {
        PersonFeedsListActivity.getFeedsAdapter(this.activity).appendFeeds(feeds);
        PersonFeedsListActivity.getFeedsAdapter(this.activity).notifyDataSetChanged();
      }
      PersonFeedsListActivity.fetchMoreFeedsFor(this.activity);
    }
  }
  
  @Override
  public void onLongListResult(boolean success, long uin, List feeds, boolean flag, int resultCode)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1dDtzjtAc8NAJKf+/3DdyEUb+qs3Se0QqZA+5P06JhOlceGyouffkcKFd6L0f/zSL5iyVzyiXlqxIhbM6ABqVjFnivA/P4xVL0=");
    if (uin == PersonFeedsListActivity.getRecommendUin(this.activity))
    {
      // emptyFlag is 0 when the list has feeds and 1 when it is null or empty.
      int emptyFlag;
      if ((feeds != null) && (!feeds.isEmpty())) {
        emptyFlag = 0;
      } else {
        emptyFlag = 1;
      }
      // On success the network error flag takes flag. A non-empty list is appended; an
      // empty one shows the empty state.
      if (success)
      {
        PersonFeedsListActivity.setHasNetworkError(this.activity, flag);
        if (emptyFlag == 0)
        {
          PersonFeedsListActivity.getFeedsAdapter(this.activity).appendFeeds(feeds);
          PersonFeedsListActivity.getFeedsAdapter(this.activity).notifyDataSetChanged();
        }
        else
        {
          PersonFeedsListActivity.showEmptyState(this.activity);
        }
        // Both branches set load success and load state from the same success and flag values,
        // after the adapter or empty state has been handled.
        PersonFeedsListActivity.getListView(this.activity).setLoadSuccess(success);
        PersonFeedsListActivity.getListView(this.activity).setLoadState(flag);
      }
      else
      {
        PersonFeedsListActivity.getListView(this.activity).setLoadSuccess(success);
        PersonFeedsListActivity.getListView(this.activity).setLoadState(flag);
        // Result code 96 shows the friend empty state whatever the adapter holds. Any other
        // failure shows the network error only when the adapter has no rows, so feeds already
        // listed stay visible.
        if (resultCode == 96) {
          PersonFeedsListActivity.showFriendEmptyState(this.activity);
        } else if (PersonFeedsListActivity.getFeedsAdapter(this.activity).isEmpty()) {
          PersonFeedsListActivity.showNetworkError(this.activity);
        }
      }
      // After the first successful non-empty load, hasMore is cleared and the next page is asked
      // for once (stopFetchingFor runs loadMoreFeeds).
      if ((success) && (PersonFeedsListActivity.getHasMore(this.activity)) && (emptyFlag == 0))
      {
        PersonFeedsListActivity.setHasMore(this.activity, false);
        PersonFeedsListActivity.stopFetchingFor(this.activity);
      }
    }
  }
  
  @Override
  public void onLongLongList(long id, long feedId, List items)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1dDtzjtAc8NAJKf+/3DdyEUj0xNxwJZqo62irqBKr/LGHQ1A1BR+Seq5IUPjPqENyIfuIK+bg4RH54rwPz+MVS9");
    // Item updates have no uin check, unlike the page callbacks, and they do not call
    // notifyDataSetChanged here.
    if (items != null) {
      PersonFeedsListActivity.getFeedsAdapter(this.activity).updateItemsByFeedId(Long.valueOf(feedId), items);
    }
  }
  
  @Override
  public void onLongLongListAlt(long id, long feedId, List items)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1dDtzjtAc8NAJKf+/3DdyEU2k7tqMNEZxvIa7rAnXO0/wpNadLQvgvdDTDg/edYLQ0kjOb9huxqvA==");
    if (items != null) {
      PersonFeedsListActivity.getFeedsAdapter(this.activity).updateExtraItemsByFeedId(Long.valueOf(feedId), items);
    }
  }
  
  @Override
  public void onLongOnly(boolean success, long feedId)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1dDtzjtAc8NAJKf+/3DdyEU+kFRBn6ut3qEv5R6qDRz2GrKsCCBSwHxKYohgrGzlJM=");
    if (success)
    {
      PersonFeedsListActivity.getFeedsAdapter(this.activity).removeFeedById(feedId);
      PersonFeedsListActivity.getFeedsAdapter(this.activity).notifyDataSetChanged();
    }
    // This check runs even when the delete failed, so an adapter that was already empty also shows
    // the empty state.
    if (PersonFeedsListActivity.getFeedsAdapter(this.activity).getCount() == 0) {
      PersonFeedsListActivity.showEmptyState(this.activity);
    }
  }
}
