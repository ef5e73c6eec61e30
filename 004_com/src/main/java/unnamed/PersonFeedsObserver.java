package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqreadinjoy.Feeds.PersonFeedsListActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;

import java.util.List;

/**
 * Observer for the person feeds page. It ignores list results for any uin other than the page's
 * recommend uin.
 */
public class PersonFeedsObserver
  extends ReadInJoyObserver
{
  final PersonFeedsListActivity activity;
  
  public PersonFeedsObserver(PersonFeedsListActivity paramPersonFeedsListActivity)
  {
    this.activity = paramPersonFeedsListActivity;
  }
  
  @Override
  public void onListByLong(long paramLong, List paramList)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1dDtzjtAc8NAJKf+/3DdyEUb+qs3Se0QqYOg+7YArcrrBcPTuoosm69ehoDXaA2194=");
    if (paramLong == PersonFeedsListActivity.getRecommendUin(this.activity))
    {
      if ((paramList != null) && (!paramList.isEmpty()))
      {
        PersonFeedsListActivity.getFeedsAdapter(this.activity).appendFeeds(paramList);
        PersonFeedsListActivity.getFeedsAdapter(this.activity).notifyDataSetChanged();
      }
      // Another fetch is requested whether or not this batch added any feeds.
      PersonFeedsListActivity.fetchMoreFeedsFor(this.activity);
    }
  }
  
  @Override
  public void onLongListResult(boolean paramBoolean1, long paramLong, List paramList, boolean paramBoolean2, int paramInt)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1dDtzjtAc8NAJKf+/3DdyEUb+qs3Se0QqZA+5P06JhOlceGyouffkcKFd6L0f/zSL5iyVzyiXlqxIhbM6ABqVjFnivA/P4xVL0=");
    if (paramLong == PersonFeedsListActivity.getRecommendUin(this.activity))
    {
      // i is 0 when the list has feeds and 1 when it is null or empty.
      int i;
      if ((paramList != null) && (!paramList.isEmpty())) {
        i = 0;
      } else {
        i = 1;
      }
      // On success the network error flag takes paramBoolean2. A non-empty list is appended; an
      // empty one shows the empty state.
      if (paramBoolean1)
      {
        PersonFeedsListActivity.setHasNetworkError(this.activity, paramBoolean2);
        if (i == 0)
        {
          PersonFeedsListActivity.getFeedsAdapter(this.activity).appendFeeds(paramList);
          PersonFeedsListActivity.getFeedsAdapter(this.activity).notifyDataSetChanged();
        }
        else
        {
          PersonFeedsListActivity.showEmptyState(this.activity);
        }
        PersonFeedsListActivity.getListView(this.activity).setLoadSuccess(paramBoolean1);
        PersonFeedsListActivity.getListView(this.activity).setLoadState(paramBoolean2);
      }
      else
      {
        PersonFeedsListActivity.getListView(this.activity).setLoadSuccess(paramBoolean1);
        PersonFeedsListActivity.getListView(this.activity).setLoadState(paramBoolean2);
        // On failure, code 96 shows the friend empty state. Other failures show the network error
        // only when the adapter has nothing to display.
        if (paramInt == 96) {
          PersonFeedsListActivity.showFriendEmptyState(this.activity);
        } else if (PersonFeedsListActivity.getFeedsAdapter(this.activity).isEmpty()) {
          PersonFeedsListActivity.showNetworkError(this.activity);
        }
      }
      // After the first successful non-empty load, hasMore is cleared and the next page is asked
      // for once (stopFetchingFor runs loadMoreFeeds).
      if ((paramBoolean1) && (PersonFeedsListActivity.getHasMore(this.activity)) && (i == 0))
      {
        PersonFeedsListActivity.setHasMore(this.activity, false);
        PersonFeedsListActivity.stopFetchingFor(this.activity);
      }
    }
  }
  
  @Override
  public void onLongLongList(long paramLong1, long paramLong2, List paramList)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1dDtzjtAc8NAJKf+/3DdyEUj0xNxwJZqo62irqBKr/LGHQ1A1BR+Seq5IUPjPqENyIfuIK+bg4RH54rwPz+MVS9");
    // A null list leaves the items for this feed id unchanged.
    if (paramList != null) {
      PersonFeedsListActivity.getFeedsAdapter(this.activity).updateItemsByFeedId(Long.valueOf(paramLong2), paramList);
    }
  }
  
  @Override
  public void onLongLongListAlt(long paramLong1, long paramLong2, List paramList)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1dDtzjtAc8NAJKf+/3DdyEU2k7tqMNEZxvIa7rAnXO0/wpNadLQvgvdDTDg/edYLQ0kjOb9huxqvA==");
    if (paramList != null) {
      PersonFeedsListActivity.getFeedsAdapter(this.activity).updateExtraItemsByFeedId(Long.valueOf(paramLong2), paramList);
    }
  }
  
  @Override
  public void onLongOnly(boolean paramBoolean, long paramLong)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1dDtzjtAc8NAJKf+/3DdyEU+kFRBn6ut3qEv5R6qDRz2GrKsCCBSwHxKYohgrGzlJM=");
    if (paramBoolean)
    {
      PersonFeedsListActivity.getFeedsAdapter(this.activity).removeFeedById(paramLong);
      PersonFeedsListActivity.getFeedsAdapter(this.activity).notifyDataSetChanged();
    }
    // This check runs even when removal failed, so an already empty adapter still shows the empty
    // state.
    if (PersonFeedsListActivity.getFeedsAdapter(this.activity).getCount() == 0) {
      PersonFeedsListActivity.showEmptyState(this.activity);
    }
  }
}
