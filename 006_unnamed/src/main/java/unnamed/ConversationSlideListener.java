/*
 * Reacts to a conversation row being slid open or shut. Opening records the row's RecentUser and
 * sliding key, and arms the delete button with the row position and the shared click listener. It
 * also expands the delete area and hides the date and status views. Closing undoes this: it clears
 * the key and the button, collapses the area and picks the status icon from the need-handle and
 * notice checks. It then queues a delayed auxHandler message for the date view.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.managers.ConversationNeedHandleManager;
import com.tencent.mobileqq.widget.SlideDetectListView;

public class ConversationSlideListener implements SlideDetectListView.OnSlideListener {
    private final Conversation conversation;

    public ConversationSlideListener(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onSlideOpened(SlideDetectListView slidelistview, View view, int i) {
        View view1 = view.findViewById(R.id.qfile_item_delete_layout);
        // A null item stops here, so no key, tag or listener is set for the row.
        Object obj = conversation._access$1800(conversation).getItem(i);
        if (obj == null) {
            return;
        }
        RecentUser recentuser = (RecentUser) obj;
        conversation._access$3702(conversation, recentuser);
        String s = recentuser.uin;
        int j = recentuser.type;
        // The key is uin, underscore, type; uin "10001" with type 0 gives "10001_0".
        // onSlideClosed and the delete listener reset it to "".
        conversation._access$1800(conversation).setSlidingItemKey((new StringBuilder().append(s).append("_").append(j)).toString());
        if (view1 != null) {
            Button button = (Button) view1.findViewById(R.id.qfile_item_delete_button);
            // ConversationDeleteClickListener reads this position back. onSlideClosed clears both
            // the tag and the listener.
            button.setTag(Integer.valueOf(i));
            button.setOnClickListener(conversation.viewClickListener);
            ((com.tencent.mobileqq.widget.ShaderAnimLayout)
                    view1).expand();
            // Passes the delete area's layout width to the _access$900 object. The cast above
            // requires the delete layout to be a ShaderAnimLayout.
            conversation._access$900(conversation).setDeleteAreaWidth(view1.getLayoutParams().width);
        }
        View view2 = view.findViewById(R.id.qfile_local_file_date);
        if (view2 != null) {
            // Cancels a delayed re-show of this view queued by onSlideClosed, so the view is not made
            // visible again while the row is open.
            conversation.auxHandler.removeMessages(0, view2);
            view2.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the status icon's space, whereas the date view above is set to GONE and
        // frees its space.
        View view3 = view.findViewById(R.id.conversation_item_status);
        if (view3 != null) {
            view3.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSlideClosed(SlideDetectListView slidelistview, View view, int i) {
        Object obj = conversation._access$1800(conversation).getItem(i);
        if (obj == null) {
            return;
        }
        RecentUser recentuser = (RecentUser) obj;
        View view1 = view.findViewById(R.id.qfile_item_delete_layout);
        // The key is cleared before the delete-layout check, so it resets even in rows that have
        // no delete layout.
        conversation._access$1800(conversation).setSlidingItemKey("");
        if (view1 != null) {
            ((com.tencent.mobileqq.widget.ShaderAnimLayout)
                    view1).collapse();
            Button button = (Button) view1.findViewById(R.id.qfile_item_delete_button);
            button.setTag(null);
            button.setOnClickListener(null);
        }
        TextView textview = (TextView) view.findViewById(R.id.qfile_local_file_date);
        ImageView imageview = (ImageView) view.findViewById(R.id.conversation_item_status);
        if (imageview != null) {
            // A tagged icon first gets the _access$5200 drawable. The checks below may then
            // replace it.
            if (imageview.getTag() != null) {
                imageview.setImageDrawable(conversation._access$5200(conversation));
            }
            imageview.setVisibility(View.VISIBLE);
        }
        if (imageview == null) {
            // No icon in this row, so there is nothing to restore.
        } else if (ConversationNeedHandleManager.getInstance().isNeedHandle(recentuser.uin, recentuser.type)) {
            imageview.setImageDrawable(conversation._access$5300(conversation));
            imageview.setVisibility(View.VISIBLE);
        } else if (conversation._access$5400(conversation).getNoticeManager() != null && !TextUtils.isEmpty(conversation._access$5500(conversation).getNoticeManager().getNotice(recentuser.uin, recentuser.type))) {
            imageview.setImageDrawable(conversation._access$5300(conversation));
            imageview.setVisibility(View.VISIBLE);
        } else {
            imageview.setTag(null);
            imageview.setVisibility(View.INVISIBLE);
        }
        // Only a date view with non-empty text is queued. removeMessages(0) drops every pending
        // what-0 message on auxHandler, not just this row's, before the new one is sent 300 ms
        // later.
        if (textview != null && !"".equals(textview.getText())) {
            conversation.auxHandler.removeMessages(0);
            Message message = Message.obtain();
            message.obj = textview;
            message.arg1 = 0;
            conversation.auxHandler.sendMessageDelayed(message, 300L);
        }
    }
}
