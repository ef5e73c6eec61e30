/*
 * Opens a profile card for a tapped recommendation row, taking the card's source code and fields
 * from the message. Messages with a non-empty source open by uin: code 22 with name and remark
 * when the friend manager reports an existing friend, otherwise code 46 with only the nickname.
 * Phone contacts open with entrance 3 and one CardContactInfo built from the contact name, mobile
 * code and nation code.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.RecommendContactMsg;
import com.tencent.mobileqq.model.FriendManager;

import java.util.ArrayList;

class RecommendContactItemProfileListener implements android.view.View.OnClickListener {

    final RecommendContactAdapter adapter;
    final RecommendContactMsg msg;

    RecommendContactItemProfileListener(RecommendContactAdapter recommendcontactadapter, RecommendContactMsg recomendcontactmsg) {
        adapter = recommendcontactadapter;
        msg = recomendcontactmsg;
    }

    public void onClick(View view) {
        // Uses the same non-empty-source test the adapter uses to pick a uin row.
        if (msg.source != null && msg.source.length() > 0) {
            FriendManager friendmanager = (FriendManager)RecommendContactActivity._access$1000(adapter.activity).getManager("FRIEND_MANAGER");
            // A missing friend manager is handled like a non-friend and gets code 46.
            if (friendmanager != null) {
                Friends friends = friendmanager.getFriend(msg.uin);
                if (friends != null && friends.isFriend()) {
                    ProfileActivity.AllInOne allinone = new ProfileActivity.AllInOne(msg.uin, 22);
                    allinone.name = friends.name;
                    allinone.remark = friends.remark;
                    allinone.nickName = msg.nickName;
                    ProfileActivity.openProfileCard(adapter.activity, allinone);
                } else {
                    ProfileActivity.AllInOne allinone1 = new ProfileActivity.AllInOne(msg.uin, 46);
                    allinone1.nickName = msg.nickName;
                    ProfileActivity.openProfileCard(adapter.activity, allinone1);
                }
            } else {
                ProfileActivity.AllInOne allinone2 = new ProfileActivity.AllInOne(msg.uin, 46);
                allinone2.nickName = msg.nickName;
                ProfileActivity.openProfileCard(adapter.activity, allinone2);
            }
        } else {
        	ProfileActivity.AllInOne allinone3;
        	ProfileActivity.CardContactInfo cardcontactinfo;
            // A groupId of 0 or more opens by uin with code 26. A negative groupId opens by mobile
            // number, with code 45 when originBinder is 3 and 44 otherwise, e.g. originBinder 1
            // gives 44.
            if (msg.groupId >= 0) {
                allinone3 = new ProfileActivity.AllInOne(msg.uin, 26);
                allinone3.contactInfos = new ArrayList();
                allinone3.name = msg.nickName;
                allinone3.contactName = msg.contactName;
                cardcontactinfo = new ProfileActivity.CardContactInfo(msg.contactName, msg.mobileCode, msg.nationCode);
                allinone3.contactInfos.add(cardcontactinfo);
            } else {
                allinone3 = new ProfileActivity.AllInOne(msg.mobileNo, msg.originBinder == 3L ? 45 : 44);
                allinone3.name = msg.nickName;
                allinone3.contactName = msg.contactName;
                allinone3.contactInfos = new ArrayList();
                cardcontactinfo = new ProfileActivity.CardContactInfo(msg.contactName, msg.mobileCode, msg.nationCode);
                allinone3.contactInfos.add(cardcontactinfo);
            }
            // Entrance 3 is set for both phone-contact cases just before the card opens.
            allinone3.entrance = 3;
            ProfileActivity.openProfileCard(adapter.activity, allinone3);
        }
    }

}
