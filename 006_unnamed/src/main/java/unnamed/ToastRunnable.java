/*
 * Tells the user the other side is not sending video. In one state it changes an on-screen text;
 * otherwise it shows a centered toast. The group and one-to-one cases use different strings.
 */
package unnamed;

import android.widget.TextView;
import android.widget.Toast;

import com.tencent.av.activity.VideoChatActivity;

public class ToastRunnable
implements Runnable {
    final VideoChatActivity activity;

    public ToastRunnable(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This text path applies only when the views are swapped, the peer is not ready and both
        // video flags are off.
        if (this.activity.isSwapped && !this.activity.peerReady && !this.activity.localVideoOn && !this.activity.remoteVideoOn) {
            TextView textView = (TextView)this.activity.findViewById(2131297859);
            if (!this.activity.isGroupCall) {
                textView.setText(this.activity.getApplicationContext().getString(2131493119));
                // In a one-to-one call the text change replaces the toast. A group call sets its
                // text and then falls through to show the toast as well.
                return;
            }
            textView.setText(this.activity.getApplicationContext().getString(2131493117));
        }
        Toast toast;
        if (this.activity.isGroupCall) {
            toast = Toast.makeText(this.activity, 2131493189, 0);
        } else {
            toast = Toast.makeText(this.activity, 2131493188, 0);
        }
        // Gravity 17 centers the toast on screen.
        toast.setGravity(17, 0, 0);
        toast.setDuration(3000);
        toast.show();
    }
}
