/*
 * Drives a repeating four-view search animation through handler messages. Message 5 starts the
 * loop, 10 runs one cycle, 11 to 14 each reveal and animate one view, and 6 cancels pending ones.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qlink.activity.QlinkSearchActivity.SearchAnim;

public class SearchAnimHandler extends Handler {
    final SearchAnim anim;
    
    public SearchAnimHandler(SearchAnim searchAnim) {
        anim = searchAnim;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 5:{
                anim.handler.sendEmptyMessage(10);
                break;
            }
            case 6:{
                // Clears pending cycle and view messages from this handler's queue only; views
                // already shown stay visible and their running animations are not stopped.
                removeMessages(10);
                removeMessages(11);
                removeMessages(12);
                removeMessages(13);
                removeMessages(14);
                break;
            }
            case 10:{
                // Re-posts 10 so a new cycle starts every 5200 ms. The three follow-ups start at
                // 1300, 2600 and 3900 ms, spaced 1300 ms apart, so the four views start in turn
                // within one cycle.
                anim.handler.sendEmptyMessageDelayed(10, 5200);
                // 0 is View.VISIBLE; the view is made visible before its animation starts.
                anim.firstView.setVisibility(0);
                anim.firstView.startAnimation(anim.firstAnim);
                anim.handler.sendEmptyMessageDelayed(12, 1300);
                anim.handler.sendEmptyMessageDelayed(13, 2600);
                anim.handler.sendEmptyMessageDelayed(14, 3900);
                break;
            }
            case 11:{
                anim.firstView.setVisibility(0);
                anim.firstView.startAnimation(anim.firstAnim);
                break;
            }
            case 12:{
                anim.secondView.setVisibility(0);
                anim.secondView.startAnimation(anim.secondAnim);
                break;
            }
            case 13:{
                anim.thirdView.setVisibility(0);
                anim.thirdView.startAnimation(anim.thirdAnim);
                break;
            }
            case 14:{
                anim.fourthView.setVisibility(0);
                anim.fourthView.startAnimation(anim.fourthAnim);
                break;
            }
        }
    }
}
