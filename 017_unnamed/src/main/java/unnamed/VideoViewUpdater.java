/*
 * Shows or hides the switch-view button, then calls getPeerUin and refreshes the activity state.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.video.activity.VideoChatActivity;

public class VideoViewUpdater implements Runnable {
	public VideoViewUpdater(VideoChatActivity activity, boolean visible) {
		this.activity = activity;
		this.visible = visible;
	}
	
	@Override
	public void run() {
		ImageView localView = (ImageView) activity.findViewById(R.id.switch_view_btn);
        RelativeLayout root = (RelativeLayout) activity.findViewById(R.id.root_panel);
        // Only the visible case clears the root panel's touch listener; hiding leaves any existing
        // listener in place.
        if (visible) {
        	localView.setVisibility(View.VISIBLE);
            root.setOnTouchListener(null);
        }
        else {
            localView.setVisibility(View.GONE);
        }
        activity.getPeerUin();
        activity.refreshState();
	}
	
	final VideoChatActivity activity;
	final boolean visible;
}
