/*
 * Handles clicks on member icons in the chat option grid by reading the icon's tag. The invite
 * label opens member selection, the current account opens its own profile card, a friend opens a
 * friend card, and anyone else opens a card whose source type follows the session type. Selection
 * starts with request code 2 and profile cards with request code 3, so their results come back to
 * the activity under those codes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.mobileqq.model.FriendManager;

import java.util.ArrayList;

class MemberClickListener2 implements View.OnClickListener {
	final DiscussionMemberAdapter adapter;
    MemberClickListener2(DiscussionMemberAdapter adapter){this.adapter=adapter;}
    public void onClick(View view) {
        String memUin = (String) view.getTag();
        // A null tag is ignored.
        if (memUin != null) {
            if (memUin.equals(adapter.activity.getString(R.string.tempor_invite))) {
                Intent create_intent;
                // A discussion starts selection with its current members preselected, copied into
                // a new list, and passes the discussion number as the group code. Other sessions
                // preselect only the chat partner's number.
                if (3000 == adapter.activity.sessionType) {
                    create_intent = new Intent(adapter.activity, SelectMemberActivity.class);
                    create_intent.putStringArrayListExtra("param_uins_selected_default", new ArrayList(adapter.activity.memberUins));
                    create_intent.putExtra("param_groupcode", adapter.activity.sessionUin);
                    create_intent.putExtra("param_type", 3000);
                    create_intent.putExtra("param_subtype", 1);
                    create_intent.putExtra("param_entrance", 2);
                    adapter.activity.startActivityForResult(create_intent, 2);
                } else {
                    create_intent = new Intent(adapter.activity, SelectMemberActivity.class);
                    create_intent.putExtra("param_type", 3000);
                    create_intent.putExtra("param_subtype", 0);
                    create_intent.putExtra("param_from", 1001);
                    ArrayList<String> selected = new ArrayList();
                    selected.add(adapter.activity.sessionUin);
                    create_intent.putStringArrayListExtra("param_uins_selected_default", selected);
                    create_intent.putExtra("param_entrance", 3);
                    adapter.activity.startActivityForResult(create_intent, 2);
                }
            } else if (memUin.equals(ChatOptionActivity._access$700(adapter.activity).getCurrentUin())) {
                // Tapping your own icon opens the profile with type 21.
                ProfileActivity.AllInOne profileParam = new ProfileActivity.AllInOne(memUin, 21);
                profileParam.entryType = 5;
                ProfileActivity.openProfileCardForResult(adapter.activity, profileParam, 3);
            } else if (((FriendManager) ChatOptionActivity._access$800(adapter.activity).getManager("FRIEND_MANAGER")).isFriendUin(memUin)) {
                ProfileActivity.AllInOne profileParam = new ProfileActivity.AllInOne(memUin, 22);
                profileParam.nickname = adapter.activity.memberNameCache.getName(memUin, 0);
                // The chat number and type are filled only outside discussions.
                if (3000 != adapter.activity.sessionType) {
                    profileParam.chatUin = memUin;
                    profileParam.chatType = adapter.activity.sessionType;
                }
                profileParam.entryType = 5;
                profileParam.sourceSubType = 2;
                ProfileActivity.openProfileCardForResult(adapter.activity, profileParam, 3);
            } else {
                ProfileActivity.AllInOne profileParam = new ProfileActivity.AllInOne(memUin, 37);
                // The source type follows the session: 3000 gives 37, 1000 gives 25, 1001 gives
                // 36, 1005 gives 41, and any other type gives 50.
                if (adapter.activity.sessionType == 3000) {
                    profileParam.sourceType = 37;
                } else if (adapter.activity.sessionType == 1000) {
                    profileParam.sourceType = 25;
                    // For session 1000, the troop number comes from the troop_uin extra of the
                    // activity's launch intent and is set again below with the same value.
                    profileParam.troopUin = adapter.activity.getIntent().getStringExtra("troop_uin");
                } else if (adapter.activity.sessionType == 1001) {
                    profileParam.sourceType = 36;
                } else if (adapter.activity.sessionType == 1005) {
                    profileParam.sourceType = 41;
                } else {
                    profileParam.sourceType = 50;
                }
                profileParam.nickname = adapter.activity.memberNameCache.getName(memUin, 0);
                profileParam.chatUin = memUin;
                profileParam.chatType = adapter.activity.sessionType;
                // A discussion passes its own number as discussionUin.
                if (3000 == adapter.activity.sessionType) {
                    profileParam.discussionUin = adapter.activity.sessionUin;
                } else if (1000 == adapter.activity.sessionType) {
                    profileParam.troopUin = adapter.activity.getIntent().getStringExtra("troop_uin");
                }
                profileParam.entryType = 5;
                profileParam.sourceSubType = 2;
                ProfileActivity.openProfileCardForResult(adapter.activity, profileParam, 3);
            }
        }
    }
}
