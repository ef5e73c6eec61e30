/*
 * Reports a click to the FeedForward's feed listener as a NOTHING event carrying the forward's
 * data. The listener is read at click time, and the click is dropped when it is null.
 */
package unnamed;

import android.view.View;

import com.syteria.view.component.feed.FeedForward;
import com.syteria.view.feed.FeedElement;

public class FeedForwardClickListener
  implements View.OnClickListener
{
  final FeedForward forward;

  public FeedForwardClickListener(FeedForward forward)
  {
    this.forward = forward;
  }

  public void onClick(View view)
  {
    if (this.forward.feedListener != null)
      this.forward.feedListener.onElementClick(FeedElement.NOTHING, this.forward.data, view);
  }
}
