/*
 * Bridges background results back to NearPeopleActivity on the thread that owns this Handler.
 * Message what 0 ends a load: it stops the title progress, springs back the list header, shows a
 * failure toast when arg1 is 1, and clears the adapter's loading flag. Message what 1 shows the
 * coupon badge. The activity is held weakly, so messages that arrive after it has been collected
 * are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.NearPeopleActivity;

import java.lang.ref.WeakReference;

public class ActivityHandler extends Handler {
	/**
	 * Weak so a queued message never keeps a finished activity alive; get() returns null once the
	 * activity has been collected.
	 */
	private WeakReference activityRef;
	public ActivityHandler(NearPeopleActivity activity) {
		this.activityRef = new WeakReference(activity);
	}
	public void handleMessage(Message msg) {
		NearPeopleActivity activity = (NearPeopleActivity)activityRef.get();
		if(activity != null) {
		switch(msg.what)
        {
        default:
            return;

        case 0:
            activity.stopTitleProgress();
            activity.listView.springBackOverScrollHeaderView();
            
            if(msg.arg1 == 1)
            	activity.showToast(1, activity.getString(R.string.nearby_people_failed));
            // The refresh runs only when the flag actually changes, so the footer switches from
            // its loading look back to the more prompt once.
            if(activity.adapter.isLoading)
            {
            	activity.adapter.isLoading = false;// 设置为false
            	activity.adapter.notifyDataSetChanged();
            }
            break;
       
        case 1:
        	activity.couponShown = true;
        	activity.couponBadge.setVisibility(View.VISIBLE);
            break;
        }
		}
            return;
        
    }

}
