package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.richstatus.IStatusListener;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.mobileqq.widget.QQToast;

/**
 * Reacts only to rich status updates; the result and sync callbacks are empty.
 */
public class ConversationStatusListener implements IStatusListener {

    final Conversation conversation;

    public ConversationStatusListener(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onStatusResult(int type, boolean success) {
    }

    @Override
    public void onUpdateRichStatus(int type, RichStatus richstatus) {
        // The toast is skipped for type 100 and whenever the conversation is not resumed.
        if (conversation.isResumed && (type != 100)) {
            QQToast.makeText(conversation.getActivity(), R.string.conversation_status_updated, 0).show(conversation.getActivity().getTitleBarHeight());
        }
        // The status icon is updated only while the popup's float button is visible.
        if (conversation.floatButton.getVisibility() == View.VISIBLE) {
            conversation.updateStatusIcon();
        }
    }

    @Override
    public void onSyncResult(int type, boolean success) {
    }

}
