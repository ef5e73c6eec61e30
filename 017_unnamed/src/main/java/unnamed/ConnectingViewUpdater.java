/*
 * Shows or hides the connecting panel of the video chat screen. When the panel is shown, it sets
 * the icon, hides the plain connecting text, and picks a message by whether this side placed the
 * call.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.video.activity.VideoChatActivity;

public class ConnectingViewUpdater implements Runnable {
	public ConnectingViewUpdater(VideoChatActivity activity, boolean visible) {
		this.activity = activity;
		this.visible = visible;
	}
	
	@Override
	public void run() {
		RelativeLayout connecting = ((RelativeLayout) activity.findViewById(R.id.connecting_panel));
        if (visible) {
            ((ImageView) activity.findViewById(R.id.connecting_icon)).setImageResource(R.drawable.icon);
            ((TextView) activity.findViewById(R.id.connecting_txt)).setVisibility(View.GONE);
            TextView texta = (TextView) activity.findViewById(R.id.connecting_other);
            // The caller sees the remote-connecting message, and the callee sees the
            // local-connecting one.
            if (activity.isCaller) {
            	texta.setText(activity.getApplicationContext().getString(R.string.call_remote_connecting));
            } else {
            	texta.setText(activity.getApplicationContext().getString(R.string.call_local_connecting));
            }

            connecting.setVisibility(View.VISIBLE);
            connecting.setClickable(true);
            connecting.setOnClickListener(VideoChatActivity.getConnectingClickListener(activity));
        } else {
            // INVISIBLE keeps the panel's layout space, unlike the GONE used for the text above.
            connecting.setVisibility(View.INVISIBLE);
        }
	}
	
	final VideoChatActivity activity;
	final boolean visible;
}
