/*
 * Reacts to a row of the publish queue list sliding open or closed. Opening stores the row's key
 * as the adapter's selectedKey and arms the delete button with the row position and the listener
 * from _access$1200. It then animates the delete area in and hides the action area. resetItemState
 * clears each of these and posts the action area to the handler from _access$1300 after a delay.
 * Both paths first cancel pending messages with code 0, so opening a row soon after a close drops
 * the delayed message that the close posted.
 */
package unnamed;

import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.syteria.activities.QZonePublishQueueAcitvity;
import com.syteria.business.task.QZoneQueueTask;
import com.tencent.mobileqq.widget.ShaderAnimLayout;
import com.tencent.mobileqq.widget.SlideDetectListView;

public class QueueSlideListener implements SlideDetectListView.OnSlideListener {

    final QZonePublishQueueAcitvity activity;

    public QueueSlideListener(QZonePublishQueueAcitvity acitvity) {
        this.activity = acitvity;
    }

    @Override
    public void onSlideOpened(SlideDetectListView paramSlideDetectListView, View paramView, int paramInt) {
        View localView2;
        View localView1 = paramView.findViewById(2131296361);
        // The key is built with the same _access$300 call that PublishQueueAdapter.getView
        // compares against, so the next rebind keeps this row open.
        QZoneQueueTask localQZoneQueueTask = QZonePublishQueueAcitvity._access$000(this.activity).getItem(paramInt);
        String str = QZonePublishQueueAcitvity._access$300(this.activity, localQZoneQueueTask, paramInt);
        QZonePublishQueueAcitvity._access$000(this.activity).setSelectedKey(str);
        if (localView1 != null) {
            Button localButton = (Button) localView1.findViewById(2131297218);
            localButton.setTag(Integer.valueOf(paramInt));
            localButton.setOnClickListener(QZonePublishQueueAcitvity._access$1200(this.activity));
            ((ShaderAnimLayout) localView1).showAnimated();
            QZonePublishQueueAcitvity._access$1100(this.activity).setDeleteAreaWidth(localView1.getLayoutParams().width);
        }
        localView2 = paramView.findViewById(2131297347);
        if (localView2 != null) {
            QZonePublishQueueAcitvity._access$1300(this.activity).removeMessages(0);
            localView2.setVisibility(4);
        }
    }

    public void resetItemState(SlideDetectListView paramSlideDetectListView, View paramView, int paramInt) {
        View localView1 = paramView.findViewById(2131296361);
        QZonePublishQueueAcitvity._access$000(this.activity).setSelectedKey("");
        if (localView1 != null) {
            ((ShaderAnimLayout) localView1).hideAnimated();
            Button localButton = (Button) localView1.findViewById(2131297218);
            localButton.setTag(null);
            localButton.setOnClickListener(null);
        }
        View localView2 = paramView.findViewById(2131297347);
        if (localView2 != null) {
            QZonePublishQueueAcitvity._access$1300(this.activity).removeMessages(0);
            // the view is passed to the handler to be shown again after a short delay
            Message localMessage = Message.obtain();
            localMessage.obj = localView2;
            localMessage.arg1 = 0;
            QZonePublishQueueAcitvity._access$1300(this.activity).sendMessageDelayed(localMessage, 300L);
        }
    }
}
