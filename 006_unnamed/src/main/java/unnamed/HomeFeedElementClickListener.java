/*
 * Routes each clicked feed element on the user home page to a matching activity method. The
 * NOTHING, PHOTO and DELFEED cases first turn a list position into a BusinessFeedData through the
 * refreshable list view, while the other cases pass data straight on. Long clicks are always
 * reported as not handled.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellReferInfo;
import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;
import com.syteria.util.JumpDetailUtil;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.model.ClickedPicture;

public class HomeFeedElementClickListener
  implements OnFeedElementClickListener
{
  final QZoneUserHomeActivity activity;

  public HomeFeedElementClickListener(QZoneUserHomeActivity userHomeActivity)
  {
    this.activity = userHomeActivity;
  }

  /**
   * data's type depends on the element: Integer row position, ClickedPicture, Long uin,
   * String url or CellReferInfo. A mismatched type throws ClassCastException.
   */
  public void onElementClick(FeedElement element, Object data, View view)
  {
    switch (element)
    {
    case NOTHING:
    {
      // A null item at that position is ignored, so nothing opens.
      BusinessFeedData feedData = (BusinessFeedData)((ListView)this.activity.pullToRefreshListView.getRefreshableView()).getItemAtPosition(((Integer)data).intValue());
      if (feedData != null)
        this.activity.onFeedClick(feedData);
      break;
    }
    case PHOTO:
    {
      // The picture's index is used as the list position, and the looked-up feed is passed on even
      // when it is null.
      BusinessFeedData feedData = (BusinessFeedData)((ListView)this.activity.pullToRefreshListView.getRefreshableView()).getItemAtPosition(((ClickedPicture)data).index);
      this.activity.onPictureClick((ClickedPicture)data, feedData, view);
      break;
    }
    case FRIEND_NICKNAME:
      this.activity.onHomeUinChanged((Long)data);
      break;
    case PRAISE_BUTTON:
      this.activity.toggleLike((Integer)data);
      break;
    case COMMENT_BUTTON:
      this.activity.onCommentAction((Integer)data, view);
      break;
    case USER_AVATAR:
    case USER_NICKNAME:
      // Only jump when the clicked user is not the owner of this homepage
      if ((data != null) && (((Long)data).longValue() != this.activity.homeUin))
        JumpDetailUtil.JumpMainpage(this.activity, ((Long)data).longValue(), this.activity.getSkinName(), 0);
      break;
    case URL:
    {
      Object tagBytes = null;
      // The view's tag is forwarded to the browser only when it is a byte array, and null is
      // passed otherwise.
      if ((view.getTag() instanceof byte[]))
        tagBytes = (byte[])view.getTag();
      JumpDetailUtil.toBrowser((String)data, this.activity, (byte[])tagBytes);
      break;
    }
    case VIDEO:
      this.activity.playVideo((String)data);
      break;
    case DELFEED:
    {
      // Without a network connection only a toast is shown, and the delete dialog is never opened.
      if (!this.activity.isNetworkConnected())
      {
        this.activity.toast("网络无连接");
        break;
      }
      // The feed is looked up only after the network check passes, and showDeleteDialog receives
      // it even if null.
      BusinessFeedData feedData = (BusinessFeedData)((ListView)this.activity.pullToRefreshListView.getRefreshableView()).getItemAtPosition(((Integer)data).intValue());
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
   * Returns false for every element, so no long click is consumed here.
   */
  public boolean onElementLongClick(FeedElement element, Object data, View view)
  {
    return false;
  }
}
