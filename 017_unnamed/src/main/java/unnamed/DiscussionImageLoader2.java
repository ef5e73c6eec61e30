/*
 * Puts a loaded drawable on a view's background and uses the default discussion background
 * resource when the drawable is null.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.mobileqq.adapter.DiscussionListAdapter2;
import com.tencent.mobileqq.util.ImageLoader;

public class DiscussionImageLoader2
  implements ImageLoader
{
  final DiscussionListAdapter2 adapter;

  public DiscussionImageLoader2(DiscussionListAdapter2 paramDiscussionListAdapter2)
  {
    this.adapter = paramDiscussionListAdapter2;
  }

  @Override
  public void applyImage(View paramView, Drawable paramDrawable)
  {
    // A null view is ignored, so neither background is set.
    if (paramView != null)
    {
      // The drawable is set as the view's background, not as an image source.
      if (paramDrawable != null)
        paramView.setBackgroundDrawable(paramDrawable);
      else
        paramView.setBackgroundResource(R.drawable.forward_discussion_default_bg);
    }
  }
}
