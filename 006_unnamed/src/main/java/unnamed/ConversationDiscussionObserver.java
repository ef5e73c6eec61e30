/*
 * Turns discussion events delivered through these DiscussionObserver callbacks into updates of the
 * recent-conversation list of the Conversation given to the constructor. Creation, simple events
 * and name-change callbacks ask the conversation to schedule a refresh of the list. Member
 * additions and string results instead pass one id, the type 3000 and a discussion name looked up
 * through the conversation's accessor methods to _access$9500. The long-result callback refreshes
 * a single row, and only when the list view's adapter resolves to a RecentListAdapter. The
 * observer keeps no state beyond the Conversation it writes to.
 */
package unnamed;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.adapter.RecentListAdapter;
import com.tencent.mobileqq.app.DiscussionObserver;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.HeaderViewListAdapter;

import java.util.ArrayList;

@SuppressWarnings( { "unused", "ConstantConditions" })
public class ConversationDiscussionObserver extends DiscussionObserver {
    // The conversation whose list every callback updates; it is set once in the constructor.
    final Conversation conversation;

    public ConversationDiscussionObserver(Conversation conversation) {
        super();
        this.conversation = conversation;
    }

    @Override
    protected void onDiscussionCreated(final boolean isSuccess, final Object[] args) {
        // args[1] is read as a Boolean flag, and the refresh runs only when the creation succeeded
        // and this flag is true, so a failed or non-new creation leaves the list as it is.
        boolean isNew = (Boolean) (args[1]);
        if (isSuccess && isNew) {
            if (QLog.isColorLevel()) {
                QLog.i("reflesh_recentlist", 2, "from_updateDiscussionInfo");
            }
            conversation.scheduleRefresh();
        }
    }

    @Override
    protected void onDiscussionSimpleEvent() {
        // Refreshes without looking at any result, before the optional log line.
        conversation.scheduleRefresh();
        if (QLog.isColorLevel()) {
            QLog.i("reflesh_recentlist", 2, "from_onDelDiscussion");
        }
    }

    @Override
    protected void onAddMembers(final boolean isSuccess, final long discuzzId, final ArrayList<String> memberList) {
        // The numeric id becomes its decimal string, e.g. 12345 becomes "12345", because both the
        // name lookup and the update call take string ids; isSuccess is not consulted in this
        // callback.
        String discussionId = discuzzId + "";
        String msg = Conversation._access$9600(conversation).getDiscussionName(discussionId);
        // Same call, type and argument order as in onDiscussionStringResult.
        Conversation._access$9500(conversation, discussionId, 3000, msg);
    }

    @Override
    protected void onDiscussionLongResult(final boolean isSuccess, final Long discuzzId) {
        if (isSuccess) {
            String discussId = discuzzId + "";
            final RecentListAdapter adapter;
            // The adapter is found in up to two steps: taken directly when it is a
            // RecentListAdapter, or unwrapped from a HeaderViewListAdapter; a missing list view or
            // any other adapter kind leaves it null.
            if (Conversation._access$900(conversation) != null) {
                if (Conversation._access$900(conversation).getAdapter() instanceof RecentListAdapter) {
                    adapter = (RecentListAdapter) Conversation._access$900(conversation).getAdapter();
                } else if (Conversation._access$900(conversation).getAdapter() instanceof HeaderViewListAdapter) {
                    adapter = (RecentListAdapter) ((HeaderViewListAdapter) Conversation._access$900(conversation).getAdapter()).getWrappedAdapter();
                } else {
                    adapter = null;
                }
            } else {
                adapter = null;
            }
            if (QLog.isColorLevel()) {
                QLog.d("chatoption", 2, "conversation update adp: " + adapter);
            }
            // The adapter is only checked for presence; the row itself is refreshed by id and type
            // 3000 through the conversation.
            if (adapter != null) {
                conversation.refreshItemView(discussId, 3000);
            }
        }
    }

    @Override
    protected void onDiscussionStringResult(final boolean isSuccess, final String msg) {
        if (isSuccess) {
            // Here msg is the discussion id, used both as the name lookup key and as the row key.
            String h = Conversation._access$9400(conversation).getDiscussionName(msg);
            Conversation._access$9500(conversation, msg, 3000, h);
            if (QLog.isColorLevel()) {
                QLog.i("reflesh_recentlist", 2, "from_onChangeDiscussionName");
            }
        }
    }

    @Override
    protected void onDiscussionNameChanged(final boolean isSuccess, final String msg) {
        if (isSuccess) {
            if (QLog.isColorLevel()) {
                QLog.i("reflesh_recentlist", 2, "from_onQuitDiscussion");
            }
            conversation.scheduleRefresh();
        }
    }
}
