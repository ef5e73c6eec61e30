/*
 * Url-click listener that holds a FeedDetailContent, but its onCustomUrlClick ignores both
 * strings, so clicks on such spans have no effect here.
 */
package unnamed;

import com.syteria.detail.component.FeedDetailContent;
import com.syteria.view.feed.CustomUrlSpan$OnCustomUrlClickListener;

public class FeedContentUrlClickListener
  implements CustomUrlSpan$OnCustomUrlClickListener
{
  final FeedDetailContent content;

  public FeedContentUrlClickListener(FeedDetailContent paramFeedDetailContent)
  {
    this.content = paramFeedDetailContent;
  }

  @Override
  public void onCustomUrlClick(String paramString1, String paramString2)
  {
  }
}
