/*
 * Routes taps on the recent-conversation list to the screen that matches the tapped entry. A tap
 * is ignored when it lands on the last row while the header is shown, comes from a view other than
 * the conversation's recent list, has no item, or follows the last accepted tap by less than 250
 * ms. Special accounts are recognised by comparing the entry's uin with fixed AppConstants values
 * and open their own activities, some after clearing unread counts or reporting a click. Other
 * entries are dispatched by their numeric type to LiteActivity, openChat or openTroopChat on the
 * Conversation, and some friend branches rewrite the entry's type to 0 and schedule a list
 * refresh.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.welveno.activities.LiteActivity;
import com.tencent.mobileqq.activity.AssociatedAccountActivity;
import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.activity.HelloListActivity;
import com.tencent.mobileqq.activity.QQBroadcastActivity;
import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.activity.SpaceGateActivity;
import com.tencent.mobileqq.activity.SystemMsgActivity;
import com.tencent.mobileqq.activity.TroopAssistantActivity;
import com.tencent.mobileqq.activity.VisitorsActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.statistics.StatisticTroopAssist;
import com.tencent.mobileqq.subaccount.SubAccountAssistantManager;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AdapterView;

@SuppressWarnings("unused")
public class ConversationItemClickListener implements AdapterView.OnItemClickListener {
    final Conversation conversation;
    /**
     * Time of the last tap that passed the 250 ms check; it starts at 0, so the first tap always
     * passes.
     */
    private long lastClickTime;

    public ConversationItemClickListener(Conversation conversation) {
        this.conversation = conversation;
        this.lastClickTime = 0;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Taken on entry so the final log line can report how long the dispatch took, in
        // milliseconds.
        final long enter = System.currentTimeMillis();
        // the last row is not a conversation item
        if (conversation.headerShown && (conversation.recentListView != null) && (position == (conversation.recentListView.getCount() - 1))) {
            return;
        }

        TextView titleView = ((TextView) view.findViewById(android.R.id.text1));
        // Title text of the tapped row, passed on as the chat title to openChat and openTroopChat;
        // null when the view has no text.
        String troopName = titleView.getText() != null ? titleView.getText().toString() : null;

        // Position indexes recentListAdapter, so taps from any other adapter view are ignored.
        if (parent == conversation.recentListView) {
            RecentUser user = (RecentUser) conversation.recentListAdapter.getItem(position);
            if (user != null) {
                long curTime = System.currentTimeMillis();
                // Math.abs keeps the gap positive if the clock moves backwards. Rejected taps do
                // not update lastClickTime: taps at 0, 200 and 400 ms after an accepted one give
                // gaps of 200 (dropped) and 400 (accepted).
                long gap = Math.abs(curTime - lastClickTime);
                if (QLog.isColorLevel()) {
                    QLog.d("Conversation", 2, "onItemClick() gap = " + gap);
                }
                if (gap < 250) {
                    if (QLog.isColorLevel()) {
                        QLog.d("CVTab", 2, "onItemClick() 点击太快了吧， pos = " + position);
                    }
                    return;
                }
                lastClickTime = curTime;

                if (QLog.isColorLevel()) {
                    QLog.d("Conversation", 2, "onItemClick() pos = " + position);
                }
                // The numeric constants are turned into strings with String.valueOf before
                // comparing with the string uin; VOTE_MSG_UIN below is compared directly.
                if (String.valueOf(AppConstants.LBS_HELLO_UIN).equals(user.uin)) {
                    conversation.startActivity(
                            new Intent(conversation.getActivity(), HelloListActivity.class).putExtra(
                                    HelloListActivity.PARAM_SOURCE, HelloListActivity.SOURCE_RECENT_LIST));
                } else if (String.valueOf(AppConstants.SAME_STATE_BOX_UIN).equals(user.uin)) {
                    Intent gateIntent = new Intent(conversation.getActivity(), SpaceGateActivity.class);
                    conversation.startActivity(gateIntent);
                } else if (AppConstants.VOTE_MSG_UIN.equals(user.uin)) {
                    // The vote entry's unread count is cleared, with type 0, before the visitors
                    // screen opens.
                    conversation.app.getMessageFacade().clearUnread(AppConstants.VOTE_MSG_UIN, 0);

                    Intent intent = new Intent(conversation.getActivity(), VisitorsActivity.class);
                    intent.putExtra("votersOnly", true);
                    // The current account uin is parsed with Long.valueOf, which throws
                    // NumberFormatException for a non-numeric value.
                    intent.putExtra("toUin", Long.valueOf(conversation.app.getCurrentAccountUin()));
                    conversation.startActivity(intent);
                } else if (String.valueOf(AppConstants.SYSTEM_MSG_UIN).equals(user.uin)) {

                    Intent intent = new Intent(conversation.getActivity(), SystemMsgActivity.class);
                    // 67108864 is the value of Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing
                    // instance of the activity in the task is brought forward and the activities
                    // above it are finished.
                    intent.setFlags(67108864);
                    conversation.startActivity(intent);
                } else {
                    if (String.valueOf(AppConstants.RECOMMEND_CONTACT_UIN).equals(user.uin)) {

                        Intent recommendIntent = new Intent(conversation.getActivity(), RecommendContactActivity.class);
                        recommendIntent.setFlags(67108864);
                        conversation.startActivity(recommendIntent);
                        // The click report is sent after the activity is started.
                        ReportController.reportClickEvent(conversation.app, "CliOper", "", "", "Add_frd", "Clk_Frd_offer", 22, 0, "", "", "",
                                "");
                    } else if (String.valueOf(AppConstants.TROOP_ASSISTANT_UIN).equals(user.uin)) {

                        StatisticTroopAssist.addClickEnterTroopAssistCount(conversation.getActivity(), conversation.app.getCurrentAccountUin());
                        Intent assistantIntent = new Intent(conversation.getActivity(), TroopAssistantActivity.class);
                        assistantIntent.setFlags(67108864);
                        conversation.startActivity(assistantIntent);
                    } else if (String.valueOf(AppConstants.SUBACCOUNT_ASSISTANT_UIN).equals(user.uin)) {

                        conversation.startActivity(new Intent(conversation.getActivity(), AssociatedAccountActivity.class)
                                .putExtra("subAccount", conversation.app.getAccount()));
                        ReportController.reportClickEvent(conversation.app, "CliOper", "",
                                SubAccountAssistantManager.getInstance().getReportValue(conversation.app), "Bind_account", "Clk_bind_account", 0, 0,
                                "", "", "", "");
                    } else if (String.valueOf(AppConstants.QQBROADCAST_MSG_UIN).equals(user.uin)) {
                        Intent broadcastIntent = new Intent(conversation.getActivity(), QQBroadcastActivity.class);
                        broadcastIntent.setFlags(67108864);
                        conversation.startActivity(broadcastIntent);
                    } else if (user.type == 6000) {
                        conversation.app.getMessageFacade().clearDatalineUnread();
                        Intent liteIntent = new Intent(conversation.getActivity(), LiteActivity.class);
                        conversation.startActivity(liteIntent);
                        if (QLog.isColorLevel()) {
                            QLog.d("Conversation", 2, "click type dataline pc");
                        }
                    } else if ((user.type == 1000) || (user.type == 1004)) {

                        if (conversation.isFriend(user.uin)) {
                            user.type = 0;
                            conversation.openChat(String.valueOf(user.uin), user.type, troopName);
                            conversation.scheduleRefresh();
                            if (QLog.isColorLevel()) {
                                QLog.i("reflesh_recentlist", 2, "from_enterchat");
                            }
                        } else {
                            // A missing or blank troopUin is filled from the recent entry with the
                            // same uin and type 1, looked up only when the friend manager exists;
                            // if no such entry exists, the blank value is passed on as it is.
                            if ((user.troopUin == null) || (user.troopUin.trim().length() == 0)) {
                                FriendManager friendManager = (FriendManager) conversation.app.getManager("FRIEND_MANAGER");
                                if (friendManager != null) {
                                    RecentUser troopRecentUser = conversation.app.getProxyManager().getRecentUserProxy().findRecentUser(user.uin, 1);
                                    if (troopRecentUser != null) {
                                        user.troopUin = troopRecentUser.troopUin;
                                    }
                                }
                            }
                            conversation.openTroopChat(String.valueOf(user.uin), user.troopUin, user.type, troopName);
                        }
                    } else if (user.type == 1005) {
                        // Unlike 1000 and 1004, a non-friend of type 1005 still opens a normal
                        // chat with its own type, and for a friend the refresh is scheduled before
                        // openChat rather than after.
                        if (conversation.isFriend(user.uin)) {
                            user.type = 0;
                            conversation.scheduleRefresh();
                        }
                        conversation.openChat(String.valueOf(user.uin), user.type, troopName);
                    } else if (conversation.isFriend(user.uin)) {
                        // Only a friend whose type is not 0, 1 or 3000 is rewritten: a friend
                        // entry of type 2 opens as type 0 and schedules a refresh, while type 1
                        // opens unchanged.
                        if ((1 != user.type) && (3000 != user.type) && (user.type != 0)) {
                            user.type = 0;
                            conversation.scheduleRefresh();
                        }
                        conversation.openChat(String.valueOf(user.uin), user.type, troopName);
                    } else {
                        conversation.openChat(String.valueOf(user.uin), user.type, troopName);
                    }
                }
                // Logs the type after any rewrite above, the title, and the elapsed time since
                // enter.
                Log.i("converation_test", "start_inter_aio type =" + user.type + "name= " + troopName + ":" + (System.currentTimeMillis() - enter));
            }
        }
    }
}
