/*
 * Confirm dialog listener for deleting one feed: on confirm it asks ReadInJoyLogicEngine to delete
 * the feed by the page's recommend uin and the feed id, then removes the feed from the list
 * adapter; cancelling only logs a trace.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqreadinjoy.Feeds.PersonFeedsListActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.struct.Feed;
import com.tencent.qqreadinjoy.widget.ReadInJoyConfirmDialogManager$OnConfirmDialogListener;

public class PersonFeedDeleteListener
  implements ReadInJoyConfirmDialogManager$OnConfirmDialogListener
{
  final PersonFeedsListActivity activity;
  final Feed feed;
  
  public PersonFeedDeleteListener(PersonFeedsListActivity paramPersonFeedsListActivity, Feed paramFeed)
  {
    this.activity = paramPersonFeedsListActivity;
    this.feed = paramFeed;
  }
  
  @Override
  public void onCancel()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1e5Pc1gxxbLxKsdeM6OkSPgTv8hM7ypuTc3f2g0GHPlkck5q7fBiuB7+bRO1CLZ/JufTfSAxFTAKfNK5jy2hGWDk9jO3c4D3cUwhtLOr5jiJh4LN61e+x/p/FkeKrCHnRVvKkSy4OnV8Q==");
  }
  
  @Override
  public void onConfirm()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1e5Pc1gxxbLxKsdeM6OkSPgTv8hM7ypuTc3f2g0GHPlkck5q7fBiuB7+bRO1CLZ/JufTfSAxFTAKfNK5jy2hGWDk9jO3c4D3cUwhtLOr5jiJh4LN61e+x/p7AddO6NzCk8=");
    ReadInJoyLogicEngine.getInstance().deleteFeed(PersonFeedsListActivity.getRecommendUin(this.activity), this.feed.mFeedID);
    // The row is dropped locally right after the request, without waiting for a delete result, and
    // notifyDataSetChanged must follow removeFeed so the list redraws without it.
    PersonFeedsListActivity.getFeedsAdapter(this.activity).removeFeed(this.feed);
    PersonFeedsListActivity.getFeedsAdapter(this.activity).notifyDataSetChanged();
  }
}
