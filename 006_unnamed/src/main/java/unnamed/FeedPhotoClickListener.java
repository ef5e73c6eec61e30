/*
 * Reports a tap on a FeedContent photo to that content's feed listener as a NOTHING event carrying
 * the content's data. The listener is read at click time, and the tap is dropped when it is null.
 */
package unnamed;

import android.view.View;

import com.syteria.view.component.feed.FeedContent;
import com.syteria.view.feed.FeedElement;

public class FeedPhotoClickListener
  implements View.OnClickListener
{
  final FeedContent content;

  public FeedPhotoClickListener(FeedContent content)
  {
    this.content = content;
  }

  public void onClick(View view)
  {
    if (this.content.feedListener != null)
      this.content.feedListener.onElementClick(FeedElement.NOTHING, this.content.data, view);
  }
}
