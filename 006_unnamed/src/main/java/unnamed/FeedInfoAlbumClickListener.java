/*
 * Click handler for the album name view. When the view's tag is an AlbumInfoTag, it obtains a
 * message with what 7 and that tag from the feed info's handler and sends it back to that handler.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.syteria.detail.component.FeedDetailFeedInfo;
import com.syteria.detail.component.FeedDetailFeedInfo$AlbumInfoTag;

public class FeedInfoAlbumClickListener
  implements View.OnClickListener
{
  final FeedDetailFeedInfo feedInfo;

  public FeedInfoAlbumClickListener(FeedDetailFeedInfo paramFeedDetailFeedInfo)
  {
    this.feedInfo = paramFeedDetailFeedInfo;
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.upload_album_name:
      // A null tag, a tag of another type, or any other view id is ignored.
      if ((paramView.getTag() != null) && ((paramView.getTag() instanceof FeedDetailFeedInfo$AlbumInfoTag)))
        this.feedInfo.handler.obtainMessage(7, paramView.getTag()).sendToTarget();
      break;
    default:
      break;
    }
  }
}
