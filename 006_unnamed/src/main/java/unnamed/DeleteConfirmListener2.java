/*
 * Confirm-button handler that deletes a feed item through the write operation service. It closes
 * the dialog and stops with a toast when offline. Otherwise it gathers the feed's owner uin, cell
 * id, sub id, refer and parameter map, and adjusts them by app id. It then sends one deleteDetail
 * request whose reply goes to the activity's handler.
 */
package unnamed;

import android.content.DialogInterface;

import com.syteria.R;
import com.syteria.activities.base.QzoneBaseFeedActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellPictureInfo;
import com.syteria.business.datamodel.tools.FeedDataCalculateHelper;

import java.util.Map;

public class DeleteConfirmListener2
    implements android.content.DialogInterface.OnClickListener
{

    final QzoneBaseFeedActivity activity;
    final BusinessFeedData feedData;

    /**
     * The button index in i is never read; it is overwritten with the operation code before use.
     */
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The dialog is dismissed before the network check, so it closes even when nothing is
        // sent.
        dialoginterface.dismiss();
        if(!activity.isNetworkConnected())
        {
            activity.toast("\u7F51\u7EDC\u65E0\u8FDE\u63A5");
            return;
        }
        // The default operation code is 25 (DELETE_FEED). App 4 (photos) switches it to 27
        // (DELETE_PHOTO).
        i = 25;
        long l = feedData.getUser().uin;
        int k = feedData.getFeedCommInfo().appId;
        String s = feedData.getIdInfo().cellId;
        String s1 = feedData.getIdInfo().subId;
        String s2 = feedData.getFeedCommInfo().refer;
        // The puts below write into the map held by the feed's operation info, and that same map
        // goes out with the request.
        Map<Integer, String> hashmap = feedData.getOperationInfo().busiParam;
        switch(k)
        {
        case 4:
        {
            CellPictureInfo picture = (CellPictureInfo)FeedDataCalculateHelper.getCellPictureInfo(feedData).first;
            // With no picture, a toast is shown and no request is sent.
            if(picture == null)
            {
                activity.toast(R.string.qzone_feed_no_picture);
                return;
            }
            // For app 4, the sub id is replaced by "2".
            s1 = "2";
            hashmap.put(Integer.valueOf(12), picture.albumId);
            hashmap.put(Integer.valueOf(0), picture.coverUrl);
            // Key 2 gets the first picture's big URL only when the list and its first entry are
            // non-null.
            if(picture.pictures != null && picture.pictures.get(0) != null)
                hashmap.put(Integer.valueOf(2), picture.pictures.get(0).bigUrl.url);
            int j;
            // Key 9 is "1" when there is at least one comment, e.g. two comments give "1", while
            // none or a null list give "0".
            if(feedData.getCommentInfo().comments != null && feedData.getCommentInfo().comments.size() > 0)
                j = 1;
            else
                j = 0;
            hashmap.put(Integer.valueOf(9), j != 0 ? "1" : "0");
            i = 27;
            break;
        }
        // App 311 keeps operation 25 and the original sub id, and only adds key 10 as "1".
        case 311:
            hashmap.put(Integer.valueOf(10), "1");
            break;
        default:
            break;
        }
        // The app id is read again from the feed, so the 4 and 311 branches change only the sub id,
        // the params and the operation code.
        QZoneBusinessService.getInstance().getWriteOperationService().deleteDetail(activity.getHandler(), feedData.getFeedCommInfo().feedsKey, s2, feedData.getFeedCommInfo().encryptedUgcKey, feedData.getFeedCommInfo().appId, l, s, s1, 0, hashmap, i);
    }

    public DeleteConfirmListener2(QzoneBaseFeedActivity qzonebasefeedactivity, BusinessFeedData businessfeeddata)
    {
        activity = qzonebasefeedactivity;
        feedData = businessfeeddata;
    }
}
