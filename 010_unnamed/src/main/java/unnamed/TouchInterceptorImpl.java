/*
 * Decides whether list touches are blocked. A down event records the raw screen Y. Each move event
 * compares the header view's on-screen top with the activity layout's top and blocks the move
 * whenever the header sits below that top.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.widget.XListView;

/** 触屏回调*/
public class TouchInterceptorImpl implements XListView.MotionEventInterceptor {
    final QlinkTransferActivity activity;

    public TouchInterceptorImpl(QlinkTransferActivity _this) {
        activity = _this;
    }

    @Override
    public boolean onInterceptTouch(View view, MotionEvent event) {
        boolean blockEvent = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                QlinkTransferActivity.setTouchDownY(activity, (int) event.getRawY());
                break;
            case MotionEvent.ACTION_MOVE:
                int nowY = (int) event.getRawY();
                int headerTop[] = new int[4];
                QlinkTransferActivity.getHeaderView(activity).getLocationOnScreen(headerTop);
                if (QlinkTransferActivity.getTouchDownY(activity) > nowY) {
                }

                // Index 1 of the location array holds the on-screen Y. For example, a layout top
                // of 200 and a header top of 180 give an offset of 20, so the move passes through.
                // A header top of 230 gives -30, so the move is blocked.
                int offset = QlinkTransferActivity.getActivityLayoutTop(activity) - headerTop[1];
                if (offset > 0 || offset == 0) {
                    blockEvent = false;
                } else {
                    blockEvent = true;
                }
                break;
            default:
                break;
        }
        return blockEvent;
    }
}
