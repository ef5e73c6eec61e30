/*
 * Reacts when a troop assistant row is swiped open or shut. Opening a row selects its troop, wires
 * the delete button to the activity's shared listener and hides the unread count. Closing undoes
 * the selection and the wiring and schedules the count to show again.
 */
package unnamed;

import android.database.Cursor;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.TroopAssistantActivity;
import com.tencent.mobileqq.widget.ShaderAnimLayout;
import com.tencent.mobileqq.widget.SlideDetectListView;

public class TroopAssistantSlideListener implements SlideDetectListView.OnSlideListener
{
    final TroopAssistantActivity activity;
    
    public TroopAssistantSlideListener(TroopAssistantActivity yourActivity)
    {
        activity = yourActivity;
    }
    
    @Override
    public void onSlideOpened(SlideDetectListView sdlv,
            View containerView, int position)
    {
        View actionContainer = containerView
                .findViewById(R.id.action_container);
        Cursor cursor = (Cursor) activity.adapter.getItem(position);
        String uin = cursor.getString(cursor
                .getColumnIndex("troopUin"));
        activity.selectedUin = uin;
        // The selection key is the troop uin plus "_1", for example "12345_1"; on close an empty
        // key clears it.
        activity.adapter.setSelectionKey(uin + "_1");
        if (actionContainer != null)
        {
            Button deleteBtn = (Button) actionContainer
                    .findViewById(R.id.delete_btn);
            // The tag carries the row position for deleteClickListener, and it is cleared on close
            // so a stale position is not used.
            deleteBtn.setTag(Integer.valueOf(position));
            deleteBtn.setOnClickListener(activity.deleteClickListener);
            ((ShaderAnimLayout) actionContainer).open();
            activity.slideHelper
                    .setDeleteAreaWidth(actionContainer.getLayoutParams().width);
        }
        View num = containerView.findViewById(R.id.unread_text);
        if (num != null)
        {
            // Message.obtain() leaves what at 0, so removeMessages(0) drops a re-show still
            // pending from an earlier close before the count is hidden.
            activity.handler.removeMessages(0);
            num.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onSlideClosed(SlideDetectListView sdlv,
            View containerView, int position)
    {
        View actionContainer = containerView
                .findViewById(R.id.action_container);
        activity.adapter.setSelectionKey("");
        if (actionContainer != null)
        {
            ((ShaderAnimLayout) actionContainer).close();
            Button deleteBtn = (Button) actionContainer
                    .findViewById(R.id.delete_btn);
            deleteBtn.setTag(null);
            deleteBtn.setOnClickListener(null);
        }
        TextView tv = (TextView) containerView.findViewById(R.id.unread_text);
        // Only a non-empty count is scheduled. The prior removeMessages(0) leaves a single pending
        // what-0 message, due after 300 ms, whose obj is the TextView and whose arg1 is 0.
        if ((tv != null) && (!"".equals(tv.getText())))
        {
            activity.handler.removeMessages(0);
            Message message = Message.obtain();
            message.obj = tv;
            message.arg1 = 0;
            activity.handler.sendMessageDelayed(message, 300L);
        }
    }
}
