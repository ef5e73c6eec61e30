/*
 * Routes feed engine callbacks to a person feeds merge detail screen. Item list updates for one
 * feed go to the merge list adapter, keyed by feed id, while comment send results go to the
 * activity's feeds list helper. Null item lists are ignored, and the first id argument of both
 * list callbacks is never used. Each call fetches the adapter or helper through the activity's
 * static accessors rather than caching it, so it always reaches whatever the activity currently
 * holds.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqreadinjoy.Feeds.PersonFeedsMergeDetailActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;
import com.tencent.qqreadinjoy.struct.FeedComment;

import java.util.List;

public class PersonFeedsMergeDetailObserver
  extends ReadInJoyObserver
{
  final PersonFeedsMergeDetailActivity activity;
  
  public PersonFeedsMergeDetailObserver(PersonFeedsMergeDetailActivity detailActivity)
  {
    this.activity = detailActivity;
  }
  
  @Override
  public void onLongLongList(long id, long feedId, List items)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jbncRXJ4nY5ojbqK1IHQ8swte5m2oFTcFM9HHVZJ3y9dRIUnPOpmYh598gR/BS1HWlTq1xNm/mBOLsIarWCOlUc=");
    // The feed id is boxed to Long as the adapter key; this class never calls notifyDataSetChanged
    // itself.
    if (items != null) {
      PersonFeedsMergeDetailActivity.getMergeListAdapter(this.activity).updateItemsByFeedId(Long.valueOf(feedId), items);
    }
  }
  
  @Override
  public void onLongLongListAlt(long id, long feedId, List items)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jbncRXJ4nY5ojbqK1IHQ8sxP2XzCZPO89qgEprPZ97yLO9+5gYBrJfjUXjsG7bfGjj+rLGFLGUJw");
    // Same path as onLongLongList, except the items go to updateExtraItemsByFeedId for the same
    // feed id.
    if (items != null) {
      PersonFeedsMergeDetailActivity.getMergeListAdapter(this.activity).updateExtraItemsByFeedId(Long.valueOf(feedId), items);
    }
  }
  
  @Override
  public void onStringCommentResult(boolean success, long feedId, String feedType, FeedComment comment, long value)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jbncRXJ4nY5ojbqK1IHQ8syuLbd0I6NaQz9FF7sIcGSGasqwIIFLAfE50T1fM77qaxt8T9V8tEWBfIYwfGChdO08VtJUf+CLow==");
    // The helper can be null, and comment results that arrive before it exists are dropped.
    // value is not passed on.
    if (PersonFeedsMergeDetailActivity.getFeedsListHelper(this.activity) != null) {
      // The success, feedId, feedType and comment arguments pass through unchanged and in the same
      // order to onSendCommentResult.
      PersonFeedsMergeDetailActivity.getFeedsListHelper(this.activity).onSendCommentResult(success, feedId, feedType, comment);
    }
  }
  
  @Override
  public void onStringOnly(boolean success, long id, String feedId)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jbncRXJ4nY5ojbqK1IHQ8syrHXjOjpEj4KC+Q3gzjS0HIMpFTOFdWcaNtgUD2DFXrRozx9govtySLsIarWCOlUc=");
    // The helper can be null, and state updates that arrive without it are dropped. id is
    // not passed on.
    if (PersonFeedsMergeDetailActivity.getFeedsListHelper(this.activity) != null) {
      // Goes to onCommentSent, a different helper method from the comment result path, and passes
      // the String feed id as received.
      PersonFeedsMergeDetailActivity.getFeedsListHelper(this.activity).onCommentSent(success, feedId);
    }
  }
}
