/*
 * Dispatches clicks on parts of a mood feed item by FeedElement, and data is cast per type. It is
 * an Integer position for the whole item and the praise and comment buttons, and a ClickedPicture
 * for photos. It is a Long uin for names and avatars, a String for links and a CellReferInfo for
 * references. Long clicks are not handled and return false.
 */
package unnamed;

import android.view.View;

import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellReferInfo;
import com.syteria.ui.homepage.portal.QzoneMoodListActivity;
import com.syteria.util.JumpDetailUtil;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.model.ClickedPicture;

public class MoodFeedElementClickListener
  implements OnFeedElementClickListener
{
  final QzoneMoodListActivity activity;

  public MoodFeedElementClickListener(QzoneMoodListActivity moodListActivity)
  {
    this.activity = moodListActivity;
  }

  @Override
  public void onElementClick(FeedElement element, Object data, View view)
  {
    switch (element)
    {
    case NOTHING:
      {
        BusinessFeedData feedData = (BusinessFeedData)this.activity.getItemAt(((Integer)data).intValue(), true);
        // A null item from getItemAt is ignored.
        if (feedData != null)
          this.activity.onFeedClick(feedData);
        break;
      }
    case PHOTO:
      {
        ClickedPicture picture = (ClickedPicture)data;
        // The picture's own index picks the feed it belongs to.
        this.activity.onPictureClick(picture, (BusinessFeedData)this.activity.getItemAt(picture.index, true), view);
        break;
      }
    case PRAISE_BUTTON:
      QzoneMoodListActivity.access$300(this.activity, (Integer)data);
      break;
    case COMMENT_BUTTON:
      QzoneMoodListActivity.access$400(this.activity, ((Integer)data).intValue(), view);
      break;
    case FRIEND_NICKNAME:
    case USER_AVATAR:
    case USER_NICKNAME:
      // A name or avatar opens that user's main page, except when data is null or equals the
      // activity's own uin.
      if ((data != null) && (this.activity.uin != ((Long)data).longValue()))
        JumpDetailUtil.JumpMainpage(this.activity, ((Long)data).longValue(), this.activity.getSkinName(), 0);
      break;
    case URL:
      {
        // The tag is passed to the browser only when it is a byte array; any other tag gives null.
        byte[] tagBytes = (view.getTag() instanceof byte[]) ? (byte[])view.getTag() : null;
        JumpDetailUtil.toBrowser((String)data, this.activity, tagBytes);
        break;
      }
    case REFER:
      this.activity.openAppIntro((CellReferInfo)data);
      break;
    default:
      break;
    }
  }

  public boolean onElementLongClick(FeedElement element, Object data, View view)
  {
    return false;
  }
}
