package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqreadinjoy.Feeds.PersonFeedsMergeDetailActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;
import com.tencent.qqreadinjoy.struct.FeedComment;

import java.util.List;

/**
 * Observer for the merge detail page. Item updates go to the merge list adapter and comment
 * results go to the feeds list helper.
 */
public class PersonFeedsMergeDetailObserver
  extends ReadInJoyObserver
{
  final PersonFeedsMergeDetailActivity activity;
  
  public PersonFeedsMergeDetailObserver(PersonFeedsMergeDetailActivity paramPersonFeedsMergeDetailActivity)
  {
    this.activity = paramPersonFeedsMergeDetailActivity;
  }
  
  @Override
  public void onLongLongList(long paramLong1, long paramLong2, List paramList)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jbncRXJ4nY5ojbqK1IHQ8swte5m2oFTcFM9HHVZJ3y9dRIUnPOpmYh598gR/BS1HWlTq1xNm/mBOLsIarWCOlUc=");
    // A null list leaves the items for this feed id unchanged.
    if (paramList != null) {
      PersonFeedsMergeDetailActivity.getMergeListAdapter(this.activity).updateItemsByFeedId(Long.valueOf(paramLong2), paramList);
    }
  }
  
  @Override
  public void onLongLongListAlt(long paramLong1, long paramLong2, List paramList)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jbncRXJ4nY5ojbqK1IHQ8sxP2XzCZPO89qgEprPZ97yLO9+5gYBrJfjUXjsG7bfGjj+rLGFLGUJw");
    // Same rule as above for the extra items of this feed id.
    if (paramList != null) {
      PersonFeedsMergeDetailActivity.getMergeListAdapter(this.activity).updateExtraItemsByFeedId(Long.valueOf(paramLong2), paramList);
    }
  }
  
  @Override
  public void onStringCommentResult(boolean paramBoolean, long paramLong1, String paramString, FeedComment paramFeedComment, long paramLong2)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jbncRXJ4nY5ojbqK1IHQ8syuLbd0I6NaQz9FF7sIcGSGasqwIIFLAfE50T1fM77qaxt8T9V8tEWBfIYwfGChdO08VtJUf+CLow==");
    // The helper can be null, and comment results that arrive before it exists are dropped.
    // paramLong2 is not passed on.
    if (PersonFeedsMergeDetailActivity.getFeedsListHelper(this.activity) != null) {
      PersonFeedsMergeDetailActivity.getFeedsListHelper(this.activity).onSendCommentResult(paramBoolean, paramLong1, paramString, paramFeedComment);
    }
  }
  
  @Override
  public void onStringOnly(boolean paramBoolean, long paramLong, String paramString)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jbncRXJ4nY5ojbqK1IHQ8syrHXjOjpEj4KC+Q3gzjS0HIMpFTOFdWcaNtgUD2DFXrRozx9govtySLsIarWCOlUc=");
    // The helper can be null, and state updates that arrive without it are dropped. paramLong is
    // not passed on.
    if (PersonFeedsMergeDetailActivity.getFeedsListHelper(this.activity) != null) {
      PersonFeedsMergeDetailActivity.getFeedsListHelper(this.activity).onCommentSent(paramBoolean, paramString);
    }
  }
}
