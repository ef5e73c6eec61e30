/*
 * Routes taps on parts of a feed row to the activity. The kind of element decides what obj holds:
 * a Long uin for avatar and nickname, an Integer row position for comment, content, gift and empty
 * space, a String for a url, and a ClickedPicture for a photo. Long clicks are not handled and
 * return false.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.syteria.activities.QZoneMyFeedActivity;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.util.JumpDetailUtil;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.model.ClickedPicture;

public class MyFeedElementClickListener implements OnFeedElementClickListener {

    public boolean onElementLongClick(FeedElement feedElement, Object obj, View view) {
        return false;
    }

    final QZoneMyFeedActivity activity;

    public MyFeedElementClickListener(QZoneMyFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onElementClick(FeedElement feedElement, Object obj, View view) {
        switch (feedElement) {
            case USER_AVATAR:
            case USER_NICKNAME:
                // A null uin is ignored and opens nothing.
                if (obj != null) {
                    JumpDetailUtil.JumpMainpage(activity, ((Long) obj).longValue(), activity.getSkinName(), 1);
                    return;
                }
                return;
            case COMMENT_BUTTON:
                QZoneMyFeedActivity.access$1100(activity, (Integer) obj, view);
                return;
            case CONTENT:
                QZoneMyFeedActivity.access$1200(activity, (Integer) obj, view);
                return;
            case URL:
                byte[] bArr;
                // The view's tag goes to the browser when it is a byte array; any other tag is
                // passed as null.
                if (view.getTag() instanceof byte[]) {
                    bArr = (byte[]) view.getTag();
                } else {
                    bArr = null;
                }
                JumpDetailUtil.toBrowser((String) obj, activity, bArr);
                return;
            case GIFT_BUTTON:
                QZoneMyFeedActivity.access$1300(activity, (Integer) obj);
                return;
            case PHOTO:
                QZoneMyFeedActivity.access$1400(activity, (ClickedPicture) obj, view);
                return;
            case NOTHING:
                // Tapping a row's empty space looks the feed up through the ListView, so the
                // position counts header views.
                QZoneMyFeedActivity.access$1600(activity, (BusinessFeedData) ((ListView) activity.pullToRefreshListView.getRefreshableView()).getItemAtPosition(((Integer) obj).intValue()));
                return;
            default:
                return;
        }
    }
}
