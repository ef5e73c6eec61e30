/*
 * Handles a click on an expanded row's action button. It first collapses the selection, then reads
 * the row position from the button's Integer tag and deletes that recommendation. Messages with a
 * non-empty source are deleted by uin, and a stored RecommendFriend for that uin is removed too;
 * others are deleted by mobile number. The adapter then reloads its contacts.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.data.RecommendContactMsg;
import com.tencent.mobileqq.data.RecommendFriend;
import com.tencent.mobileqq.persistence.Entity;

public class RecommendContactItemClickListener implements View.OnClickListener {

    final RecommendContactActivity activity;

    public RecommendContactItemClickListener(RecommendContactActivity qqsetting) {
        activity = qqsetting;
    }
    
	@Override
	public void onClick(View v) {
        if (activity.listView != null)
            activity.listView.hideMotionView();
        if (activity.adapter != null)
            activity.adapter.setSelectedPosition(-1);
        Button button = (Button)v;
        // A null tag means the adapter bound this button to a collapsed row, so nothing is
        // deleted.
        if (button.getTag() != null) {
            int position = ((Integer)button.getTag()).intValue();
            RecommendContactMsg recomendcontactmsg = (RecommendContactMsg)activity.adapter.getItem(position);
            // This is the same source test the adapter's getView uses to tell uin rows from
            // phone-contact rows.
            if (recomendcontactmsg != null && recomendcontactmsg.source != null && recomendcontactmsg.source.length() > 0) {
            	Entity recomendfriend = RecommendContactActivity._access$100(activity).find(RecommendFriend.class, recomendcontactmsg.uin);
                if (recomendfriend != null)
                    RecommendContactActivity._access$100(activity).remove(recomendfriend);
                RecommendContactActivity._access$700(activity).getRecommendHandler().deleteRecommendByUin(recomendcontactmsg.uin);
            } else if (recomendcontactmsg != null)
            	 RecommendContactActivity._access$800(activity).getRecommendHandler().deleteRecommendByMobile(recomendcontactmsg.mobileNo);
            // The reload runs even when the position gave no message.
            activity.adapter.refreshContacts();
        }
	}

}
