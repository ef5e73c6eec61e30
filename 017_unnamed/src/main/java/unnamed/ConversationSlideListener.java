/*
 * Reacts to conversation-list rows being slid open or closed, swapping a row's tips text and
 * status icon for its delete button and back again. Both methods look up the row's RecentUser
 * through Conversation._access$800 and return early when there is none. onSlideOpen records the
 * opened row as a key and wires up the delete button. onSlideClose clears that key, unwires the
 * button, restores the icon, and brings back the tips text after a delay through
 * conversation.tipsVisibilityHandler.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.managers.ConversationNeedHandleManager;
import com.tencent.mobileqq.widget.ShaderAnimLayout;
import com.tencent.mobileqq.widget.SlideDetectListView;

public class ConversationSlideListener implements SlideDetectListView.OnSlideListener {

    final Conversation conversation;

    public ConversationSlideListener(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onSlideOpen(SlideDetectListView listView, View view, int position) {
        ShaderAnimLayout delContainer = (ShaderAnimLayout) view.findViewById(2131296361);
        Object item = Conversation._access$800(conversation).getItem(position);
        // A null item returns before any view changes, so the delete area stays hidden.
        if (item == null) {
            return;
        }
        RecentUser user = (RecentUser) item;
        Conversation._access$2202(conversation, user);
        // The key joins uin and type; for example, uin "10001" with type 1 gives "10001_1".
        // onSlideClose resets it to an empty string.
        Conversation._access$800(conversation).setOpenedItemKey(user.uin + "_" + user.type);
        if (delContainer != null) {
            Button delButton = (Button) delContainer.findViewById(2131297218);
            // The position tag lets the shared deleteClickListener tell which row was clicked.
            delButton.setTag(Integer.valueOf(position));
            delButton.setOnClickListener(conversation.deleteClickListener);
            delContainer.show();
            // Passes the delete area's layout width to Conversation._access$200.
            Conversation._access$200(conversation).setDeleteAreaWidth(delContainer.getLayoutParams().width);
        }
        View tipsTextView = view.findViewById(2131297226);
        if (tipsTextView != null) {
            // Cancels a pending delayed show of this tips text, so it stays hidden while the row
            // is open.
            conversation.tipsVisibilityHandler.removeMessages(0, tipsTextView);
            tipsTextView.setVisibility(8);
        }
        View needHandleIcon = view.findViewById(2131298166);
        if (needHandleIcon != null) {
            // INVISIBLE hides the icon but keeps its layout space.
            needHandleIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSlideClose(SlideDetectListView listView, View view, int position) {
        Object item = Conversation._access$800(conversation).getItem(position);
        if (item == null) {
            return;
        }
        RecentUser user = (RecentUser) item;
        ShaderAnimLayout delContainer = (ShaderAnimLayout) view.findViewById(2131296361);
        Conversation._access$800(conversation).setOpenedItemKey("");
        if (delContainer != null) {
            delContainer.hide();
            Button delBtn = (Button) delContainer.findViewById(2131297218);
            // Clearing the tag and listener stops a closed row's button from acting on a stale
            // position.
            delBtn.setTag(null);
            delBtn.setOnClickListener(null);
        }
        TextView tipsTextView = (TextView) view.findViewById(2131297226);
        ImageView needHandleMsgIcon = (ImageView) view.findViewById(2131298166);
        if (needHandleMsgIcon != null) {
            // An icon that already carries a tag first gets the _access$3300 drawable; the chain
            // below then sets the final drawable and visibility.
            if (needHandleMsgIcon.getTag() != null) {
                needHandleMsgIcon.setImageDrawable(Conversation._access$3300(conversation));
            }
            needHandleMsgIcon.setVisibility(View.VISIBLE);
        }
        // Need-handle state is checked before tips: either one shows the _access$3400 drawable,
        // and with neither, the tag is cleared and the icon is hidden.
        if (needHandleMsgIcon == null) {
            // No icon in this row, so there is nothing to restore.
        } else if (ConversationNeedHandleManager.getInstance().isNeedHandle(user.uin, user.type)) {
            needHandleMsgIcon.setImageDrawable(Conversation._access$3400(conversation));
            needHandleMsgIcon.setVisibility(View.VISIBLE);
        } else if ((Conversation._access$3500(conversation).getTipsManager() != null)
                && (!TextUtils.isEmpty(Conversation._access$3600(conversation).getTipsManager().getTips(user.uin, user.type)))) {
            needHandleMsgIcon.setImageDrawable(Conversation._access$3400(conversation));
            needHandleMsgIcon.setVisibility(View.VISIBLE);
        } else {
            needHandleMsgIcon.setTag(null);
            needHandleMsgIcon.setVisibility(View.INVISIBLE);
        }
        if (tipsTextView != null) {
            // Only non-empty tips text is shown again.
            if (!"".equals(tipsTextView.getText())) {
                // Drops every pending what-0 message, not only this row's, then posts one carrying
                // the view in obj and VISIBLE in arg1, to be handled after 300 ms.
                conversation.tipsVisibilityHandler.removeMessages(0);
                Message m = Message.obtain();
                m.obj = tipsTextView;
                m.arg1 = View.VISIBLE;
                conversation.tipsVisibilityHandler.sendMessageDelayed(m, 300L);
            }
        }
    }

}
