/*
 * Builds a contact search dialog for ForwardSelectionActivity. At construction it gathers friends,
 * public accounts, troops and discussions from the FriendManager into searchable entries, orders
 * them by searchType, and gives them to a ContactsSearchResultAdapter. The layout is then set, and
 * its search box, clear and cancel buttons and result list are wired to listener objects that
 * receive this dialog. filterResults applies a keyword to the adapter and toggles the result and
 * empty-state views. The candidate list is built only once, in the constructor.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.ForwardSelectionActivity;
import com.tencent.mobileqq.adapter.ContactsSearchResultAdapter;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.search.ContactSearchableDiscussion;
import com.tencent.mobileqq.search.ContactSearchableFriend;
import com.tencent.mobileqq.search.ContactSearchablePublicAccount;
import com.tencent.mobileqq.search.ContactSearchableTroop;
import com.tencent.mobileqq.search.IContactSearchable;
import com.tencent.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForwardSearchDialog2 extends Dialog {

    final ForwardSelectionActivity activity;
    EditText searchBox;
    ContactsSearchResultAdapter adapter;
    private ListView resultList;

    public ForwardSearchDialog2(ForwardSelectionActivity activity, Context context, int searchType) {
        super(context);

        // Assigned before the adapter is built because collectSearchables reads this field to
        // reach the friend manager and the intent.
        this.activity = activity;
        adapter = new ContactsSearchResultAdapter(ForwardSelectionActivity.getAppRuntime(activity), context, collectSearchables(searchType));

        // requestWindowFeature must come before setContentView, and the init calls below must come
        // after it, because findViewById returns null until the layout is set.
        requestWindowFeature(1);
        getWindow().setSoftInputMode(4);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        setContentView(2130903161);
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.x = 0;
        windowParams.y = 0;
        windowParams.width = -1;
        windowParams.windowAnimations = android.R.style.Animation;
        windowParams.gravity = 51;

        initSearchBox();
        initClearButton();
        initCancelButton();
        initResultList();
    }

    /**
     * searchType decides which category gets the 0x20000 flag and is listed first: 0 favours
     * friends, 2 discussions, and any other value troops. For searchType 2, friends and public
     * accounts get 0x10000, troops 0 and discussions 0x20000. The order is then discussions,
     * friends, public accounts, troops.
     */
    private List<IContactSearchable> collectSearchables(int searchType) {
        List<IContactSearchable> searchableList = new ArrayList<>();

        FriendManager friendManager = (FriendManager) ForwardSelectionActivity.getFriendManagerRuntime(activity).getManager("FRIEND_MANAGER");

        List<Entity> friendPatchDatas = friendManager.getGroupList();
        // A null group list is treated as empty, which yields no friends or public accounts.
        if (friendPatchDatas == null) {
            friendPatchDatas = new ArrayList<>();
        }

        Map<Integer, String> groupMap = new HashMap<>();
        List<IContactSearchable> friends = new ArrayList<>();
        List<IContactSearchable> publicAccounts = new ArrayList<>();

        for (Entity entity : friendPatchDatas) {
            Groups group = (Groups) entity;

            // These two groups are skipped here because troops and discussions are fetched
            // separately below under the same ids.
            if (group.group_id == -1003 || group.group_id == -1004)
                continue;

            // The map fills as groups are visited. A friend's group name is found only if its
            // groupid matches a group already visited; otherwise null is passed.
            groupMap.put(group.group_id, group.group_name);

            List<Entity> friendList = friendManager.getGroupMembers(String.valueOf(group.group_id));
            if (friendList != null) {
                if (group.group_id == -1006) {  //handle public account
                    for (Entity accountEntity : friendList) {
                        PublicAccountInfo publicAccount = (PublicAccountInfo) accountEntity;
                        publicAccounts.add(
                                new ContactSearchablePublicAccount(ForwardSelectionActivity.getPublicAccountRuntime(activity), publicAccount, group.group_name, searchType == 0 ? 0x20000L : 0x10000L));
                    }
                } else {
                    for (Entity friendEntity : friendList) {
                        Friends friend = (Friends) friendEntity;

                        friends.add(
                                new ContactSearchableFriend(activity, ForwardSelectionActivity.getFriendsRuntime(activity), friend, groupMap.get(friend.groupid), searchType == 0 ? 0x20000L : 0x10000L));
                    }
                }
            }
        }

        // A share with forwardType 0 offers friends only. Public accounts are collected above but
        // left out, and troops and discussions are not queried.
        if ((activity.forwardType == 0) && activity.getIntent().getBooleanExtra("isFromShare", false)) {
            //show only friends for forward
            searchableList.addAll(friends);
        } else {
            //add troops
            List<Entity> patchTroops = friendManager.getGroupMembers("-1003");
            List<IContactSearchable> troops = new ArrayList<>();
            if (patchTroops != null) {
                for (Entity troopEntity : patchTroops) {
                    TroopInfo troop = (TroopInfo) troopEntity;
                    // 131072 equals 0x20000, the flag the favoured category receives elsewhere.
                    troops.add(new ContactSearchableTroop(activity, ForwardSelectionActivity.getTroopRuntime(activity), troop, searchType == 1 ? 131072L : 0L));
                }
            }
            //add discussions
            List<Entity> patchDiscussions = friendManager.getGroupMembers("-1004");
            List<IContactSearchable> discussions = new ArrayList<>();
            if (patchDiscussions != null) {
                for (Entity discussionEntity : patchDiscussions) {
                    DiscussionInfo discussion = (DiscussionInfo) discussionEntity;

                    int memberNum = 0;
                    Cursor cursor = null;
                    try {
                        String tableName = new DiscussionMemberInfo().getTableName();
                        // Runs one count(*) query per discussion. An exception, a null cursor or
                        // an empty cursor leaves memberNum at 0, and finally closes any cursor
                        // that was opened.
                        cursor = ForwardSelectionActivity.getEntityRuntime(activity).getEntityManager().query(tableName, new String[]{"count(*)"}, "discussionUin=?", new String[]{discussion.uin}, null, null);
                        if (cursor != null && cursor.moveToNext()) {
                            memberNum = (int) cursor.getLong(0);
                        }
                    } catch (Exception e) {
                        // member count stays 0
                    } finally {
                        if (cursor != null)
                            cursor.close();
                    }

                    // Discussions get 0x20000 for searchType 2, 0x10000 for 0 and no flag
                    // otherwise. Friends, by contrast, never get 0.
                    long flag = 0L;
                    if (searchType == 2) {
                        flag = 0x20000L;
                    } else if (searchType == 0) {
                        flag = 0x10000L;
                    }

                    discussions.add(new ContactSearchableDiscussion(activity, ForwardSelectionActivity.getDiscussionRuntime(activity), discussion, memberNum, flag));
                }
            }

            //sort 
            if (searchType == 0) { //friend
                searchableList.addAll(friends);
                searchableList.addAll(publicAccounts);
                searchableList.addAll(discussions);
                searchableList.addAll(troops);
            } else if (searchType == 2) { //discussion
                searchableList.addAll(discussions);
                searchableList.addAll(friends);
                searchableList.addAll(publicAccounts);
                searchableList.addAll(troops);
            } else { //troop
                searchableList.addAll(troops);
                searchableList.addAll(friends);
                searchableList.addAll(publicAccounts);
                searchableList.addAll(discussions);
            }
        }
        return searchableList;
    }

    private void initSearchBox() {
        searchBox = (EditText) findViewById(2131296878);
        searchBox.addTextChangedListener(new SearchTextWatcher4(this));
        // Puts the cursor at the start and focuses the box when the dialog is built.
        searchBox.setSelection(0);
        searchBox.requestFocus();
    }

    private void initClearButton() {
        ((ImageButton) findViewById(2131298228)).setOnClickListener(new ClearTextClickListener2(this));
    }

    private void initCancelButton() {
        Button cancelButton = (Button) findViewById(2131296879);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    private void initResultList() {
        TextView searchTitle = (TextView) findViewById(2131296923);
        // Clears the compound drawables on the text view that filterResults shows only when a
        // keyword matches nothing.
        searchTitle.setCompoundDrawables(null, null, null, null);
        searchTitle.setText(2131493838);

        resultList = (ListView) findViewById(2131296932);
        resultList.setAdapter(adapter);
        resultList.setOnTouchListener(new ResultTouchListener(this));
        resultList.setOnItemClickListener(new ResultItemClickListener(this));
    }

    void filterResults(String keyword) {
        // keyword must be non-null. A blank keyword such as "  " trims to length 0 and hides the
        // result area without calling filter, so the adapter keeps its last filtered state.
        if (keyword.equals("") || keyword.trim().length() == 0) {
            findViewById(2131296921).setVisibility(View.GONE);
        } else {
            findViewById(2131296921).setVisibility(View.VISIBLE);
            adapter.filter(keyword);

            // This view shares its id with the text set in initResultList, so that text shows only
            // when filtering leaves zero items.
            if (adapter.getCount() == 0) {
                findViewById(2131296923).setVisibility(View.VISIBLE);
            } else {
                findViewById(2131296923).setVisibility(View.GONE);
            }
        }
    }

    private void openChat(String uin, int uinType, String uinName) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("uin", uin);

        if (uinType == 1) {
            FriendManager friendManager = (FriendManager) ForwardSelectionActivity.getTroopInfoRuntime(activity).getManager("FRIEND_MANAGER");
            TroopInfo troop = friendManager.findTroopInfo(uin);
            if ((troop != null) && (troop.troopcode != null)) {
                intent.putExtra("troop_uin", troop.troopcode);
            }
        } else if (uinType == 0) {
            FriendManager friendManager = (FriendManager) ForwardSelectionActivity.getOpenChatRuntime(activity).getManager("FRIEND_MANAGER");
            if (friendManager != null) {
                Friends oFriend = friendManager.findFriend(String.valueOf(uin));
                if (oFriend != null) {
                    intent.putExtra("cSpecialFlag", (int) oFriend.cSpecialFlag);
                }
            }
        }

        intent.putExtra("uintype", uinType);
        intent.putExtra("uinname", uinName);
        activity.startActivity(intent);
    }
}
