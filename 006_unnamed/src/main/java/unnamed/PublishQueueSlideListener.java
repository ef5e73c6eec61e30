/*
 * Keeps the list's open row in step with the adapter. Opening a row records its task key as the
 * adapter's selected key, wires and animates the delete button, and hides the row's info area.
 * Closing a row clears the key, unwires the button, and asks the activity's handler to show the
 * info area again after 300 ms. The key matters because getView redraws rows from it whenever the
 * list rebinds.
 */
package unnamed;

import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.syteria.R;
import com.syteria.activities.QZonePublishQueueAcitvity;
import com.syteria.business.task.QZoneQueueTask;
import com.tencent.mobileqq.widget.ShaderAnimLayout;
import com.tencent.mobileqq.widget.SlideDetectListView;

public class PublishQueueSlideListener implements SlideDetectListView.OnSlideListener {
   public PublishQueueSlideListener(QZonePublishQueueAcitvity activity){
	   this.activity = activity;

   }
   
   @Override
   public void onSlideOpened(SlideDetectListView listview, View itemLayout, int position) {
       View deleteArea = itemLayout.findViewById(R.id.swipe_layout);
       QZoneQueueTask task = activity.taskAdapter.getItem(position);
       String key = activity.buildTaskKey(task,position);
       activity.taskAdapter.setSelectedKey(key);
       if(deleteArea != null)
       {
           Button btn = (Button)deleteArea.findViewById(R.id.qz_publish_queue_cancel_btn);
           btn.setTag(position);
           btn.setOnClickListener(activity.actionClickListener);
           ((ShaderAnimLayout)deleteArea).showAnimated();
           // The list is given the delete area's width as read from that view's layout params.
           activity.taskListView.setDeleteAreaWidth(deleteArea.getLayoutParams().width);
       }
       View tellLayout = itemLayout.findViewById(R.id.info_layout);
       if(tellLayout != null)
       {
           // Message.obtain() gives what = 0, so this drops any delayed re-show left by an earlier
           // close of this row before the info is hidden.
           activity.handler.removeMessages(0, tellLayout);
           tellLayout.setVisibility(View.INVISIBLE);
       }
   }

   @Override
   public void onSlideClosed(SlideDetectListView listview, View itemLayout, int position) {
       View deleteArea = itemLayout.findViewById(R.id.swipe_layout);
       // Clearing the key makes getView draw this row closed when it is rebound.
       activity.taskAdapter.setSelectedKey("");
       if(deleteArea != null)
       {
           ((ShaderAnimLayout)deleteArea).hideAnimated();
           Button btn = (Button)deleteArea.findViewById(R.id.qz_publish_queue_cancel_btn);
           btn.setTag(null);
           btn.setOnClickListener(null);
       }
       View infoLayout = itemLayout.findViewById(R.id.info_layout);
       if(infoLayout != null)
       {
           // Drops every pending what = 0 message, not only this row's, so only the most recent
           // close leaves a delayed show. The new message carries the info layout in obj and
           // VISIBLE in arg1.
           activity.handler.removeMessages(0);
           Message msg = Message.obtain();
           msg.obj = infoLayout;
           msg.arg1 = View.VISIBLE;
           activity.handler.sendMessageDelayed(msg,300);
       }
	}
   
	final QZonePublishQueueAcitvity activity;
}
