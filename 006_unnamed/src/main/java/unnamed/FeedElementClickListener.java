/*
 * Routes each click inside a feed item to the activity according to which element was hit, and
 * casts data to the type that element carries. Rows are looked up in the activity's
 * pull-to-refresh list view.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.syteria.activities.QZoneFriendFeedActivity;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellReferInfo;
import com.syteria.util.JumpDetailUtil;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.model.ClickedPicture;

public class FeedElementClickListener
  implements OnFeedElementClickListener
{
  final QZoneFriendFeedActivity activity;

  public FeedElementClickListener(QZoneFriendFeedActivity friendFeedActivity)
  {
    this.activity = friendFeedActivity;
  }
  
  @Override
  public void onElementClick(FeedElement element, Object data, View view)
  {
    // data's type depends on the element: ClickedPicture, Integer, String, Long or
    // CellReferInfo. A mismatch throws ClassCastException.
    switch (element)
    {
    case PHOTO:
    {
      ClickedPicture picture = (ClickedPicture)data;
      int pictureIndex = picture.index;
      BusinessFeedData feedData = (BusinessFeedData)((ListView)this.activity.pullToRefreshListView.getRefreshableView()).getItemAtPosition(pictureIndex);
      this.activity.onPictureClick(picture, feedData, view);
      break;
    }
    case PRAISE_BUTTON:
      // Unboxing throws if data is null.
      this.activity.toggleLike(((Integer)data).intValue());
      break;
    case URL:
    {
      // The view's tag is forwarded only when it is a byte array. Any other tag, or no tag, passes
      // null.
      byte[] tagBytes = (view.getTag() instanceof byte[]) ? (byte[])view.getTag() : null;
      JumpDetailUtil.toBrowser((String)data, this.activity, tagBytes);
      break;
    }
    case COMMENT_BUTTON:
      this.activity.handleFeedAction((Integer)data, view);
      break;
    case VIDEO:
      this.activity.playVideo((String)data);
      break;
    case USER_AVATAR:
    case USER_NICKNAME:
      // Here data is a user id boxed as Long. A null id opens no page.
      if (data != null) {
        JumpDetailUtil.JumpMainpage(this.activity, ((Long)data).longValue(), this.activity.getSkinName(), 0);
      }
      break;
    case NOTHING:
    {
      // Here data is the row position. The tap takes the same onFeedTapped path that
      // FeedItemClickListener uses for whole-row clicks.
      BusinessFeedData feedData = (BusinessFeedData)((ListView)this.activity.pullToRefreshListView.getRefreshableView()).getItemAtPosition((Integer)data);
      this.activity.onFeedTapped(feedData);
      break;
    }
    case DELFEED:
    {
      // Without a network the delete dialog is never shown, and the user only gets a toast.
      if (!this.activity.isNetworkConnected())
      {
        QZoneFriendFeedActivity.toast("网络无连接");
        break;
      }
      BusinessFeedData feedData = (BusinessFeedData)((ListView)this.activity.pullToRefreshListView.getRefreshableView()).getItemAtPosition((Integer)data);
      this.activity.showDeleteDialog(feedData);
      break;
    }
    case REFER:
      this.activity.openAppIntro((CellReferInfo)data);
      break;
    default:
      break;
    }
  }
  
  /**
   * Long clicks are never consumed here, whichever element was hit.
   */
  public boolean onElementLongClick(FeedElement element, Object data, View view)
  {
    return false;
  }
}
