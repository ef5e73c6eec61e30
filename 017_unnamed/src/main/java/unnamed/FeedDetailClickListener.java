/*
 * Forwards taps on one view of a feed detail to the FeedDetailFeedInfo handler as message 7,
 * carrying the view's tag as the message object.
 */
package unnamed;

import android.view.View;

import com.syteria.detail.component.FeedDetailFeedInfo;

public class FeedDetailClickListener
  implements View.OnClickListener
{
  final FeedDetailFeedInfo feedInfo;

  public FeedDetailClickListener(FeedDetailFeedInfo paramFeedDetailFeedInfo)
  {
    this.feedInfo = paramFeedDetailFeedInfo;
  }

  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131297841:
      // The instanceof test also rules out null, so the message is sent only for an AlbumInfoTag
      // tag; any other tap is ignored.
      if ((paramView.getTag() != null) && (paramView.getTag() instanceof FeedDetailFeedInfo.AlbumInfoTag))
        FeedDetailFeedInfo.getHandler(this.feedInfo).obtainMessage(7, paramView.getTag()).sendToTarget();
      break;
    default:
      break;
    }
  }
}
