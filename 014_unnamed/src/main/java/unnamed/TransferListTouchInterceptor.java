/*
 * Touch interceptor for the transfer list. It stores the raw Y of a press through setRetryCount
 * and, on each move, compares the header view's screen top with the list top to decide whether to
 * claim the event.
 */
package unnamed;

import static com.tencent.qlink.activity.QlinkTransferActivity.getHeaderView;
import static com.tencent.qlink.activity.QlinkTransferActivity.getListTop;
import static com.tencent.qlink.activity.QlinkTransferActivity.getRetryCount;
import static com.tencent.qlink.activity.QlinkTransferActivity.setRetryCount;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.widget.XListView;

public class TransferListTouchInterceptor implements XListView.MotionEventInterceptor {
    final QlinkTransferActivity activity;
    
    public TransferListTouchInterceptor(QlinkTransferActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean interceptMotionEvent(View view, MotionEvent event) {
        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
        	// Raw Y is relative to the screen, the same space as the getLocationOnScreen values
        	// read on moves.
        	setRetryCount(activity, (int) event.getRawY());
        	break;
        }
        case MotionEvent.ACTION_MOVE: {
            int yPos = (int) event.getRawY();
            int[] listPostion = new int[4];
            getHeaderView(activity).getLocationOnScreen(listPostion);
            
            if (getRetryCount(activity) > yPos) {
                //move up
            }
            
            // Returns true only when distance is negative, that is when the header sits below the
            // list top. For example, a list top of 200 and a header at 250 gives -50, so the move
            // is intercepted.
            int distance = getListTop(activity) - listPostion[1];
            return (distance <= 0 && distance != 0);
        }
        default: {
            //do nothing
            break;
        }
        }
        return false;
    }
}
