/*
 * Handles message 10, which TipTimerTask posts, by building a centered tip TextView and adding it
 * to the UI's tipLayout. The text size depends on the screen width. Messages with any other what
 * value are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.av.activity.StartVideoChatUI;
import com.tencent.av.activity.VideoChatActivity;

public class CallTipHandler
extends Handler {
    final StartVideoChatUI ui;

    public CallTipHandler(StartVideoChatUI ui) {
        this.ui = ui;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default: {
                return;
            }
            case 10: {
                int w = VideoChatActivity.getSceenWidth(this.ui.activity);
                TextView t = new TextView(this.ui.activity);
                t.setText(2131493190);
                // Width tiers: 720 px and up gets 18, 480 to 719 gets 15, and anything narrower
                // gets 14.
                if (w >= 720) {
                    t.setTextSize(18.0f);
                } else if (w >= 480) {
                    t.setTextSize(15.0f);
                } else {
                    t.setTextSize(14.0f);
                }
                // Both sizes are WRAP_CONTENT (-2), and rule 13 centers the text in its
                // RelativeLayout parent.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams.addRule(13);
                t.setLayoutParams(layoutParams);
                t.setTextColor(this.ui.activity.getResources().getColor(2131362063));
                // A new view is added on each message, so the layout is made visible only after
                // the tip is in place.
                this.ui.tipLayout.addView(t);
                this.ui.tipLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
