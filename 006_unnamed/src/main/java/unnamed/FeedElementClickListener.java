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

  public FeedElementClickListener(QZoneFriendFeedActivity paramQZoneFriendFeedActivity)
  {
    this.activity = paramQZoneFriendFeedActivity;
  }
  
  @Override
  public void onElementClick(FeedElement paramFeedElement, Object paramObject, View paramView)
  {
    // paramObject's type depends on the element: ClickedPicture, Integer, String, Long or
    // CellReferInfo. A mismatch throws ClassCastException.
    switch (paramFeedElement)
    {
    case PHOTO:
    {
      ClickedPicture localClickedPicture = (ClickedPicture)paramObject;
      int i = localClickedPicture.index;
      // The picture's index is used as a position in the activity's own list view.
      BusinessFeedData localBusinessFeedData = (BusinessFeedData)((ListView)this.activity.pullToRefreshListView.getRefreshableView()).getItemAtPosition(i);
      this.activity.onPictureClick(localClickedPicture, localBusinessFeedData, paramView);
      break;
    }
    case PRAISE_BUTTON:
      // Unboxing throws if paramObject is null.
      this.activity.toggleLike(((Integer)paramObject).intValue());
      break;
    case URL:
    {
      // The tag is passed only when it is a byte[]; otherwise null is passed.
      byte[] arrayOfByte = (paramView.getTag() instanceof byte[]) ? (byte[])paramView.getTag() : null;
      JumpDetailUtil.toBrowser((String)paramObject, this.activity, arrayOfByte);
      break;
    }
    case COMMENT_BUTTON:
      this.activity.handleFeedAction((Integer)paramObject, paramView);
      break;
    case VIDEO:
      this.activity.playVideo((String)paramObject);
      break;
    case USER_AVATAR:
    case USER_NICKNAME:
      // A null user id is ignored rather than unboxed.
      if (paramObject != null) {
        JumpDetailUtil.JumpMainpage(this.activity, ((Long)paramObject).longValue(), this.activity.getSkinName(), 0);
      }
      break;
    case NOTHING:
    {
      // Same action as a click on the list row in FeedItemClickListener.
      BusinessFeedData localBusinessFeedData = (BusinessFeedData)((ListView)this.activity.pullToRefreshListView.getRefreshableView()).getItemAtPosition((Integer)paramObject);
      this.activity.onFeedTapped(localBusinessFeedData);
      break;
    }
    case DELFEED:
    {
      // When offline, a toast is shown and nothing is deleted.
      if (!this.activity.isNetworkConnected())
      {
        QZoneFriendFeedActivity.toast("网络无连接");
        break;
      }
      BusinessFeedData localBusinessFeedData = (BusinessFeedData)((ListView)this.activity.pullToRefreshListView.getRefreshableView()).getItemAtPosition((Integer)paramObject);
      this.activity.showDeleteDialog(localBusinessFeedData);
      break;
    }
    case REFER:
      this.activity.openAppIntro((CellReferInfo)paramObject);
      break;
    default:
      break;
    }
  }
  
  public boolean onElementLongClick(FeedElement paramFeedElement, Object paramObject, View paramView)
  {
    // Long clicks are never consumed.
    return false;
  }
}
