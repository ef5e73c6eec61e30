package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.NearbyTroopActivity;

import java.lang.ref.WeakReference;

public class NearbyTroopHandler extends Handler {
	
	private WeakReference<NearbyTroopActivity> activityRef;

    public NearbyTroopHandler(NearbyTroopActivity activity) {
    	activityRef = new WeakReference<NearbyTroopActivity>(activity);
    }
    
    @Override
    public void handleMessage(Message msg) {
    	
    	NearbyTroopActivity activity = activityRef.get();
    	if (activity == null) {
			return;
		}
    	switch (msg.what) {
        case 1:
        	activity.listView.hideOverScrollHeader();
            break;
        case 2:
        	activity.stopTitleProgress();
        	activity.listView.hideOverScrollHeader();
            activity.showToast(1, activity.getString(R.string.nearby_troop_net_unavailable));
            // Notifying only on a change from true to false makes the footer rebind without
            // hasMore.
            if (activity.adapter.hasMore) {
            	activity.adapter.hasMore = false;
            	activity.adapter.notifyDataSetChanged();
            }
            break;
        }
    }
}
