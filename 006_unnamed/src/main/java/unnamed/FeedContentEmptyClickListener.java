/*
 * Holds a FeedDetailContent for clicks; onClick checks pictureInfo but sends no message in either
 * case.
 */
package unnamed;

import android.view.View;

import com.syteria.detail.component.FeedDetailContent;

public class FeedContentEmptyClickListener
  implements View.OnClickListener
{
  final FeedDetailContent content;

  public FeedContentEmptyClickListener(FeedDetailContent paramFeedDetailContent)
  {
    this.content = paramFeedDetailContent;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.content.pictureInfo == null);
  }
}
