package unnamed;

import android.view.View;

import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellReferInfo;
import com.syteria.ui.homepage.portal.QzoneMoodListActivity;
import com.syteria.util.JumpDetailUtil;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.model.ClickedPicture;

/**
 * Dispatches taps on feed elements. The object's type depends on the element, and a mismatch
 * throws ClassCastException.
 */
public class MoodFeedElementClickListener
  implements OnFeedElementClickListener
{
  final QzoneMoodListActivity activity;

  public MoodFeedElementClickListener(QzoneMoodListActivity paramQzoneMoodListActivity)
  {
    this.activity = paramQzoneMoodListActivity;
  }

  @Override
  public void onElementClick(FeedElement paramFeedElement, Object paramObject, View paramView)
  {
    switch (paramFeedElement)
    {
    // The object is an Integer list position. A null item opens nothing.
    case NOTHING:
      {
        BusinessFeedData localBusinessFeedData = (BusinessFeedData)this.activity.getItemAt(((Integer)paramObject).intValue(), true);
        if (localBusinessFeedData != null)
          this.activity.onFeedClick(localBusinessFeedData);
        break;
      }
    // The object is a ClickedPicture, and its index picks the feed.
    case PHOTO:
      {
        ClickedPicture localClickedPicture = (ClickedPicture)paramObject;
        this.activity.onPictureClick(localClickedPicture, (BusinessFeedData)this.activity.getItemAt(localClickedPicture.index, true), paramView);
        break;
      }
    // PRAISE_BUTTON and COMMENT_BUTTON carry an Integer position.
    case PRAISE_BUTTON:
      QzoneMoodListActivity.access$300(this.activity, (Integer)paramObject);
      break;
    case COMMENT_BUTTON:
      QzoneMoodListActivity.access$400(this.activity, ((Integer)paramObject).intValue(), paramView);
      break;
    case FRIEND_NICKNAME:
    case USER_AVATAR:
    case USER_NICKNAME:
      // The object is a Long uin. A null uin, or the host's own uin, leaves the user on this page.
      if ((paramObject != null) && (this.activity.uin != ((Long)paramObject).longValue()))
        JumpDetailUtil.JumpMainpage(this.activity, ((Long)paramObject).longValue(), this.activity.getSkinName(), 0);
      break;
    case URL:
      {
        // A byte[] view tag is forwarded to the browser, otherwise null.
        byte[] arrayOfByte = (paramView.getTag() instanceof byte[]) ? (byte[])paramView.getTag() : null;
        JumpDetailUtil.toBrowser((String)paramObject, this.activity, arrayOfByte);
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
