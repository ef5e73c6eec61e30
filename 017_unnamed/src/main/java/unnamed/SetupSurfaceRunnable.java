/*
 * Once the controller reports its surface ready, attaches the activity's surface callback to the
 * local view's holder, hands that holder to the controller, and makes the button clickable.
 */
package unnamed;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageButton;

import com.tencent.video.activity.VideoChatActivity;

public class SetupSurfaceRunnable implements Runnable {
	public SetupSurfaceRunnable(VideoChatActivity activity, ImageButton button) {
		this.activity = activity;
		this.button = button;
	}
	
	@Override
	public void run() {
        // If the surface is not ready, nothing happens and the button keeps its clickable state;
        // this runnable does not retry.
        if (VideoChatActivity.getVideoController(activity).isSurfaceReady()) {
            SurfaceView surface = (SurfaceView) activity.findViewById(R.id.local_view);
            SurfaceHolder holder = surface.getHolder();
            holder.addCallback(VideoChatActivity.getSurfaceCallback(activity));
            VideoChatActivity.getVideoController(activity).setSurfaceHolder(holder);
            button.setClickable(true);
        }
    }
	
	final VideoChatActivity activity;
	final ImageButton button;
}
