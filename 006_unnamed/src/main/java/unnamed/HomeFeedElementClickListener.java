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

  public HomeFeedElementClickListener(QZoneUserHomeActivity paramQZoneUserHomeActivity)
  {
    this.activity = paramQZoneUserHomeActivity;
  }

  /**
   * paramObject's type depends on the element: Integer row position, ClickedPicture, Long uin,
   * String url or CellReferInfo. A mismatched type throws ClassCastException.
   */
  public void onElementClick(FeedElement paramFeedElement, Object paramObject, View paramView)
  {
    switch (paramFeedElement)
    {
    case NOTHING:
    {
      BusinessFeedData localBusinessFeedData3 = (BusinessFeedData)((ListView)this.activity.pullToRefreshListView.getRefreshableView()).getItemAtPosition(((Integer)paramObject).intValue());
      if (localBusinessFeedData3 != null)
        this.activity.onFeedClick(localBusinessFeedData3);
      break;
    }
    case PHOTO:
    {
      // Unlike NOTHING, the picture's feed is passed on even when it is null.
      BusinessFeedData localBusinessFeedData1 = (BusinessFeedData)((ListView)this.activity.pullToRefreshListView.getRefreshableView()).getItemAtPosition(((ClickedPicture)paramObject).index);
      this.activity.onPictureClick((ClickedPicture)paramObject, localBusinessFeedData1, paramView);
      break;
    }
    // Nickname passes a Long, praise an Integer, and comment an Integer plus the clicked view.
    case FRIEND_NICKNAME:
      this.activity.onHomeUinChanged((Long)paramObject);
      break;
    case PRAISE_BUTTON:
      this.activity.toggleLike((Integer)paramObject);
      break;
    case COMMENT_BUTTON:
      this.activity.onCommentAction((Integer)paramObject, paramView);
      break;
    case USER_AVATAR:
    case USER_NICKNAME:
      // Only jump when the clicked user is not the owner of this homepage
      if ((paramObject != null) && (((Long)paramObject).longValue() != this.activity.homeUin))
        JumpDetailUtil.JumpMainpage(this.activity, ((Long)paramObject).longValue(), this.activity.getSkinName(), 0);
      break;
    case URL:
    {
      Object localObject = null;
      // A byte[] tag on the clicked view goes to the browser. Any other tag passes null.
      if ((paramView.getTag() instanceof byte[]))
        localObject = (byte[])paramView.getTag();
      JumpDetailUtil.toBrowser((String)paramObject, this.activity, (byte[])localObject);
      break;
    }
    case VIDEO:
      this.activity.playVideo((String)paramObject);
      break;
    case DELFEED:
    {
      // Without network, only a toast is shown and no delete dialog opens.
      if (!this.activity.isNetworkConnected())
      {
        this.activity.toast("网络无连接");
        break;
      }
      BusinessFeedData localBusinessFeedData2 = (BusinessFeedData)((ListView)this.activity.pullToRefreshListView.getRefreshableView()).getItemAtPosition(((Integer)paramObject).intValue());
      this.activity.showDeleteDialog(localBusinessFeedData2);
      break;
    }
    case REFER:
      this.activity.openAppIntro((CellReferInfo)paramObject);
      break;
    default:
      break;
    }
  }

  /**
   * Long clicks are never consumed.
   */
  public boolean onElementLongClick(FeedElement paramFeedElement, Object paramObject, View paramView)
  {
    return false;
  }
}
