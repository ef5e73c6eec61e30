/*
 * Handles confirmation of a delete dialog by sending a write operation for one feed item through
 * the business service. It dismisses the dialog first and stops with a toast if the device is
 * offline. Otherwise it gathers the feed's ids, extra data and operation parameter map, adjusts
 * them by feed type, and sends them.
 */
package unnamed;

import android.content.DialogInterface;

import com.syteria.activities.base.QzoneBaseFeedActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellPictureInfo;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.tools.FeedDataCalculateHelper;

import java.util.Map;

public class DeleteConfirmListener2
    implements android.content.DialogInterface.OnClickListener
{

    final QzoneBaseFeedActivity activity;
    final BusinessFeedData feedData;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        if(!activity.isNetworkConnected())
        {
            activity.showToast("\u7F51\u7EDC\u65E0\u8FDE\u63A5");
            return;
        }
        // Operation code 25 is the default; picture feeds switch it to 27.
        i = 25;
        long l = feedData.getUser().uin;
        int k = feedData.getFeedCommInfo().type;
        String s = feedData.getIdInfo().feedId;
        String s1 = feedData.getIdInfo().feedKey;
        String s2 = feedData.getFeedCommInfo().extra;
        // The feed's own parameter map is filled in place, so the keys added below stay in that
        // map object after the send.
        Map<Integer, String> hashmap = feedData.getOperationInfo().params;
        switch(k)
        {
        case 4:
        {
            // Type 4 needs picture details; when they are missing, a toast is shown and no
            // operation is sent.
            CellPictureInfo picture = (CellPictureInfo)FeedDataCalculateHelper.getCellPictureInfo(feedData).value;
            if(picture == null)
            {
                activity.showToast(0x7f0c0318);
                return;
            }
            // For picture feeds the feed key sent is replaced with "2".
            s1 = "2";
            hashmap.put(Integer.valueOf(12), picture.largeUrl);
            hashmap.put(Integer.valueOf(0), picture.id);
            // Only the first pic's url is added, and only when the list and its first entry are
            // non-null.
            if(picture.pics != null && picture.pics.get(0) != null)
                hashmap.put(Integer.valueOf(2), picture.pics.get(0).url);
            int j;
            // Key 9 records whether the feed has comments: "1" for a non-empty list, otherwise
            // "0".
            if(feedData.getCommentInfo().comments != null && feedData.getCommentInfo().comments.size() > 0)
                j = 1;
            else
                j = 0;
            hashmap.put(Integer.valueOf(9), j != 0 ? "1" : "0");
            i = 27;
            break;
        }
        case 311:
            // Type 311 only adds key 10 set to "1" and keeps code 25.
            hashmap.put(Integer.valueOf(10), "1");
            break;
        default:
            break;
        }
        // s2 is the feed's extra field and s1 the possibly replaced key. Both the activity's
        // loginUin and the global login uin are passed.
        QZoneBusinessService.getInstance().getWriteOperationService().sendOperation(activity.loginUin, feedData.getFeedCommInfo().appId, feedData.getFeedCommInfo().subId, s2, feedData.getFeedCommInfo().type, LoginData.getInstance().getUin(), s, s1, 0, hashmap, i);
    }

    public DeleteConfirmListener2(QzoneBaseFeedActivity qzonebasefeedactivity, BusinessFeedData businessfeeddata)
    {
        activity = qzonebasefeedactivity;
        feedData = businessfeeddata;
    }
}
