/*
 * Forwards a click on one row of the merge detail list to the adapter's item click listener. It
 * passes the clicked view and the row position that was fixed when the listener was built.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqreadinjoy.Feeds.PersonFeedsMergeDetailActivity$FeedsMergeListAdapter;

public class FeedsMergeItemClickListener
  implements View.OnClickListener
{
  final PersonFeedsMergeDetailActivity$FeedsMergeListAdapter adapter;
  /**
   * Fixed at construction, so if rows move, a reused listener still reports this index and not the
   * row's current one.
   */
  final int position;
  
  public FeedsMergeItemClickListener(PersonFeedsMergeDetailActivity$FeedsMergeListAdapter paramFeedsMergeListAdapter, int paramInt)
  {
    this.adapter = paramFeedsMergeListAdapter;
    this.position = paramInt;
  }
  
  @Override
  public void onClick(View paramView)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jZ1OWAUOJKHWqAQV1HgedTHrumkfC3k8XR9/gC0fqX4porczdKvew78IN0TqSDhPHII4UgrlEU5YhwfC+Tu3/11+ZcP/x8uzKiCSnWubeiM8AqRI5x4UOgaeK8D8/jFUvQ==");
    // With no item click listener set on the adapter, the click does nothing beyond the trace
    // call.
    if (this.adapter.getOnItemClickListener() != null) {
      this.adapter.getOnItemClickListener().onItemClick(paramView, this.position);
    }
  }
}
