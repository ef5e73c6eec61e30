package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.qlink.activity.QlinkSearchActivity$SearchAnim;

/**
 * Drives the search page's four rings: MSG_START (5) starts a cycle of 5200 ms in which the rings
 * start 1300 ms apart (10, 12, 13, 14), and MSG_STOP (6) removes whatever is still queued.
 */
public class AnimHandler extends Handler {
    final QlinkSearchActivity$SearchAnim anim;

    public AnimHandler(QlinkSearchActivity$SearchAnim anim) {
        this.anim = anim;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                sendEmptyMessage(10);
                break;
            case 6:
                removeMessages(10);
                removeMessages(11);
                removeMessages(12);
                removeMessages(13);
                removeMessages(14);
                break;
            case 10:
                sendEmptyMessageDelayed(10, 5200);
                show(anim.ringView1, anim.ringAnim1);
                sendEmptyMessageDelayed(12, 1300);
                sendEmptyMessageDelayed(13, 2600);
                sendEmptyMessageDelayed(14, 3900);
                break;
            case 11:
                show(anim.ringView1, anim.ringAnim1);
                break;
            case 12:
                show(anim.ringView2, anim.ringAnim2);
                break;
            case 13:
                show(anim.ringView3, anim.ringAnim3);
                break;
            case 14:
                show(anim.ringView4, anim.ringAnim4);
                break;
            default:
                break;
        }
    }

    private static void show(View ring, android.view.animation.Animation animation) {
        ring.setVisibility(View.VISIBLE);
        ring.startAnimation(animation);
    }
}
