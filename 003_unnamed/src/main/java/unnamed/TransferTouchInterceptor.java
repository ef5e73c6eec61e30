/*
 * Touch interceptor for the transfer list of QlinkTransferActivity. On ACTION_DOWN (0) it stores
 * the raw touch y in the activity. On ACTION_MOVE (2) it reads the header's screen position and
 * returns true only when the header's y exceeds the header height. Down and every other action
 * return false.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.widget.XListView;

public class TransferTouchInterceptor implements XListView.MotionEventInterceptor {
    final QlinkTransferActivity activity;

    public TransferTouchInterceptor(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean intercept(View view, MotionEvent event) {
        boolean intercepted = false;
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh57v7x+slhglw3Y0ld5OfoQd+/n3uzGZI+mUTmJgfrdMybr/pBlnjCXdnaHLd4wKFNdC9hzfnWAp4rjHug1YkwyN1Um2qcPSHb35X4BZZl3VvZ2hy3eMChTZ4rwPz+MVS9");
        switch(event.getAction()) {
            case 0: {
                // The value is stored through setTouchDownY, so later move events can read it back
                // with getTouchDownY.
                QlinkTransferActivity.setTouchDownY(this.activity, ((int)event.getRawY()));
                break;
            }
            case 2: {
                int y = ((int)event.getRawY());
                int[] location = new int[4];
                QlinkTransferActivity.getHeaderView(this.activity).getLocationOnScreen(location);
                if(QlinkTransferActivity.getTouchDownY(this.activity) > y) {
                }

                // intercept only while the header lies below its resting position
                int offset = QlinkTransferActivity.getHeaderHeight(this.activity) - location[1];
                // The test amounts to offset < 0. For example, with header height 80 and header y
                // 100, offset is -20 and the event is intercepted. With header y 80, offset is 0
                // and the event is not intercepted.
                if(offset <= 0 && offset != 0) {
                    intercepted = true;
                }

                break;
            }
        }

        return intercepted;
    }
}
