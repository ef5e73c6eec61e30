/*
 * Builds a full-width, title-less Dialog for searching local contacts, and wires its input box,
 * clear and cancel buttons and result list to helper listener objects that each receive this
 * instance. The constructor does all the setup: it creates the dialog, prepares a slide-up
 * animation for the anchor view and a slide-back one, binds the views, then starts a loader
 * thread. Search text is handled by updateSearchResult, which filters resultAdapter and switches
 * the result and empty views. buildSearchResults turns friends, troops and discussions from the
 * friend manager into searchable items ordered by search type, and openChat starts ChatActivity
 * for a chosen contact.
 */
package com.tencent.mobileqq.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.adapter.ContactsSearchResultAdapter;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.search.ContactSearchableDiscussion;
import com.tencent.mobileqq.search.ContactSearchableFriend;
import com.tencent.mobileqq.search.ContactSearchableTroop;
import com.tencent.mobileqq.skin.SkinFactory;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.LocalSearchAnimationListener;
import unnamed.LocalSearchDismissListener;
import unnamed.LocalSearchLoadThread;
import unnamed.SearchClearClickListener;
import unnamed.SearchCancelClickListener;
import unnamed.SearchListTouchListener;
import unnamed.SearchResultItemClickListener;
import unnamed.SearchTextWatcher;

public class LocalSearchDialog {
    /**
     * Duration in milliseconds, used by both the show and the hide translation.
     */
    public static final long ANIM_DURATION = 300L;
    public Context context;
    public QQAppInterface app;
    public Dialog dialog;
    public View anchorView;
    public ContactsSearchResultAdapter resultAdapter;
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs this object.
     */
    public Handler handler = new Handler();
    public LocalSearchDialog$DialogListener dialogListener;
    public EditText searchInput;
    public RelativeLayout resultLayout;
    public XListView resultList;
    public View emptyView;
    public ImageButton clearButton;
    public Animation showAnimation;
    public Animation hideAnimation;
    /**
     * Vertical pixel distance the anchor view slides up; both animations use it negated.
     */
    private int slideDistance;

    /**
     * All setup happens here, including starting the loader thread, so each instance creates
     * exactly one dialog and one loader.
     */
    public LocalSearchDialog(Context context, int slideDistance, View anchorView, QQAppInterface app) {
        this.context = context;
        this.slideDistance = slideDistance;
        this.anchorView = anchorView;
        this.app = app;
        createDialog();
    }

    private void createDialog() {
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(true);
        // Feature 1 is Window.FEATURE_NO_TITLE, and Android only accepts feature requests before
        // setContentView, so this order is required.
        dialog.requestWindowFeature(1);
        // 36 is SOFT_INPUT_ADJUST_RESIZE (32) plus SOFT_INPUT_STATE_VISIBLE (4): the keyboard is
        // shown on open and the window resizes around it.
        dialog.getWindow().setSoftInputMode(36);
        dialog.setContentView(R.layout.local_search_dialog);
        // Edits the window's LayoutParams: origin 0,0, width -1 (MATCH_PARENT) and gravity 51,
        // which is TOP (48) plus LEFT (3).
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        attributes.width = -1;
        attributes.windowAnimations = android.R.style.Animation;
        attributes.gravity = 51;
        // A ColorDrawable built with no arguments has color 0, so the window background is
        // transparent.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        // Moves the anchor from 0 to -slideDistance on the Y axis over 300 ms, and fillAfter keeps
        // it raised at the end; for example, slideDistance 120 leaves the anchor 120 px higher.
        showAnimation = new TranslateAnimation(0f, 0f, 0f, -slideDistance);
        showAnimation.setDuration(LocalSearchDialog.ANIM_DURATION);
        showAnimation.setFillAfter(true);
        // Runs the reverse path, from -slideDistance back to 0; it has no fillAfter, so the view
        // rests at its layout position afterwards.
        hideAnimation = new TranslateAnimation(0f, 0f, -slideDistance, 0f);
        hideAnimation.setDuration(LocalSearchDialog.ANIM_DURATION);
        // Only the show animation gets a listener; the hide animation runs without one.
        showAnimation.setAnimationListener(new LocalSearchAnimationListener(this));
        dialog.setOnDismissListener(new LocalSearchDismissListener(this));
        // Binding has to follow setContentView, because findViewById on the dialog searches the
        // layout inflated there.
        bindViews(dialog);
        // Started last, once every view field has been assigned, and handed this instance.
        new LocalSearchLoadThread(this).start();
    }

    private void bindViews(Dialog dialog) {
        searchInput = (EditText) dialog.findViewById(R.id.search_input);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setSelection(0);
        searchInput.requestFocus();
        clearButton = (ImageButton) dialog.findViewById(R.id.search_input_clear);
        clearButton.setOnClickListener(new SearchClearClickListener(this));
        Button cancelButton = (Button) dialog.findViewById(R.id.search_cancel);
        // 0 is View.VISIBLE, so the cancel button and the result list are made visible whatever
        // the layout XML says.
        cancelButton.setVisibility(0);
        cancelButton.setOnClickListener(new SearchCancelClickListener(this, dialog));
        emptyView = dialog.findViewById(R.id.search_result_empty);
        resultLayout = (RelativeLayout) dialog.findViewById(R.id.result_layout);
        resultList = (XListView) dialog.findViewById(R.id.search_result_list_contacts);
        resultList.setVisibility(0);
        // The cast requires skin_bg_row to resolve to a BitmapDrawable, otherwise a
        // ClassCastException is thrown; SkinFactory wraps it as a repeating background.
        resultList.setBackgroundDrawable(SkinFactory.getRepeatDrawable((BitmapDrawable) context.getResources().getDrawable(R.drawable.skin_bg_row)));
        resultList.setDividerHeight(0);
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
        // The touch listener receives the input method manager together with this instance.
        resultList.setOnTouchListener(new SearchListTouchListener(this, inputMethodManager));
        resultList.setOnItemClickListener(new SearchResultItemClickListener(this));
    }

    /**
     * Applies the same background, zero divider and list listeners that bindViews sets; these
     * setters replace the earlier touch and item-click listeners rather than adding to them.
     */
    private void setupResultList() {
        resultList.setBackgroundDrawable(SkinFactory.getRepeatDrawable((BitmapDrawable) context.getResources()
                .getDrawable(R.drawable.skin_bg_row)));
        resultList.setDividerHeight(0);
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
        resultList.setOnTouchListener(new SearchListTouchListener(this, inputMethodManager));
        resultList.setOnItemClickListener(new SearchResultItemClickListener(this));
    }

    /**
     * addTextChangedListener appends, so each call made after bindViews leaves one more
     * SearchTextWatcher on the input.
     */
    private void setupSearchInput() {
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setSelection(0);
        searchInput.requestFocus();
    }

    /**
     * Does nothing until resultAdapter is set, and query must not be null. A query with visible
     * characters shows the result layout and filters, showing emptyView only when nothing matched;
     * an empty or whitespace-only query just refreshes the list and hides the layout. Example: "
     * " trims to length 0 and hides the results, while "li" with no matches shows the layout plus
     * the empty view.
     */
    private void updateSearchResult(String query) {
        // 8 is View.GONE.
        int gone = 8;
        if (resultAdapter != null) {
            if (!query.equals("")) {
                if (query.trim().length() != 0) {
                    resultLayout.setVisibility(0);
                    resultAdapter.filter(query);
                    if (resultAdapter.getCount() == 0) {
                        emptyView.setVisibility(0);
                    } else {
                        emptyView.setVisibility(gone);
                    }

                    resultAdapter.notifyDataSetChanged();
                    // Returning here keeps a non-blank query from reaching the hide step below.
                    return;
                }
            }

            resultAdapter.notifyDataSetChanged();
            resultLayout.setVisibility(gone);
        }
    }

    /**
     * Builds items for every friend, troop and discussion, gives each a flag of 131072, 65536 or 0
     * based on searchType, then joins the three lists with the searched kind first. Trace: type 0
     * gives friends 131072, discussions 65536, troops 0, in the order friends, discussions,
     * troops. Type 1 gives troops 131072, friends 65536, discussions 0, ordered troops, friends,
     * discussions. Type 2 gives discussions 131072, friends 65536, troops 0, ordered discussions,
     * friends, troops.
     */
    private List buildSearchResults(int searchType) {
        ArrayList results = new ArrayList();
        FriendManager friendManager = (FriendManager) this.app.getManager("FRIEND_MANAGER");
        List groupList = friendManager.getGroupList();
        HashMap groupNames = new HashMap();
        ArrayList friendItems = new ArrayList();
        Iterator groupIterator = groupList.iterator();
        while (groupIterator.hasNext()) {
            Object groupEntry = groupIterator.next();
            Groups group = (Groups) groupEntry;
            // groups -1003 and -1004 hold troops and discussions, collected below
            if ((((long) group.group_id) == -1003) || (((long) group.group_id) == -1004)) {
                continue;
            }

            // Names are recorded as groups are visited, so a friend's label comes from the groups
            // seen so far and is null when its groupid matches none of them.
            groupNames.put(group.group_id, group.group_name);
            List friendList = friendManager.getGroupMembers(String.valueOf(group.group_id));
            // A group without a member list still has its name recorded before it is skipped.
            if (friendList == null) {
                continue;
            }

            Iterator friendIterator = friendList.iterator();
            while (friendIterator.hasNext()) {
                Object friendEntry = friendIterator.next();
                Friends friend = (Friends) friendEntry;
                friendItems.add(new ContactSearchableFriend((Context) this.context, this.app, friend,
                        ((String) groupNames.get(Integer.valueOf(friend.groupid))),
                        (((long) searchType) == 0 ? 131072 : 65536)));
            }
        }

        List troopList = friendManager.getGroupMembers("-1003");
        ArrayList troopItems = new ArrayList();
        // A null member list for the troop or discussion group yields no items of that kind.
        if (troopList != null) {
            Iterator troopIterator = troopList.iterator();
            while (troopIterator.hasNext()) {
                Object troopEntry = troopIterator.next();
                TroopInfo troop = ((TroopInfo) troopEntry);
                int troopFlag = (((long) searchType) == 1 ? 131072 : 0);
                troopItems.add(new ContactSearchableTroop((Context) this.context, this.app, troop,
                        ((long) troopFlag)));
            }
        }

        Cursor cursor;
        Object discussionEntry;
        List discussionList = friendManager.getGroupMembers("-1004");
        ArrayList discussionItems = new ArrayList();
        if (discussionList != null) {
            Iterator discussionIterator = discussionList.iterator();
            while (discussionIterator.hasNext()) {
                discussionEntry = discussionIterator.next();
                DiscussionInfo discussion = ((DiscussionInfo) discussionEntry);
                cursor = null;
                int memberCount = 0;
                try {
                    DiscussionMemberInfo memberInfo = new DiscussionMemberInfo();
                    // Counts the member-table rows whose discussionUin equals this discussion's
                    // uin; count(*) returns one row, read as a long and narrowed to int.
                    cursor = this.app.getEntityManagerFactory().createEntityManager().query(memberInfo.getTableName(), new String[]{"count(*)"}, "discussionUin=?",
                            new String[]{discussion.uin},
                            null, null);
                    // A null or empty cursor leaves the count at 0.
                    if ((cursor != null) && (cursor.moveToNext())) {
                        memberCount = ((int) cursor.getLong(0));
                    }
                } catch (Exception e) {
                    // the member count stays 0
                } finally {
                    // Closes the cursor whether the query succeeded or threw.
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                int discussionFlag = 0;
                // Discussions get 131072 when they are the searched kind, 65536 for type 0, and 0
                // for any other type.
                if ((((long) searchType) == 2)) {
                    discussionFlag = 131072;
                } else if ((((long) searchType) == 0)) {
                    discussionFlag = 65536;
                }

                discussionItems.add(new ContactSearchableDiscussion(this.context, this.app, discussion, memberCount, discussionFlag));
            }
        }

        if ((((long) searchType) == 0)) {
            results.addAll(friendItems);
            results.addAll(discussionItems);
            results.addAll(troopItems);
        } else if ((((long) searchType) == 2)) {
            results.addAll(discussionItems);
            results.addAll(friendItems);
            results.addAll(troopItems);
        } else {
            results.addAll(troopItems);
            results.addAll(friendItems);
            results.addAll(discussionItems);
        }

        return results;
    }

    /**
     * Starts ChatActivity with the uin, uintype and uinname extras. Type 1 adds troop_uin from the
     * troop's troopcode when that troop and code are found, type 0 adds the friend's cSpecialFlag
     * when the friend is found, and other types add nothing more. context must still be set, so
     * this has to run before clearReferences.
     */
    private void openChat(String uin, int uinType, String uinName) {
        Intent intent = new Intent(this.context, ChatActivity.class);
        intent.putExtra("uin", uin);
        if (uinType == 1) {
            TroopInfo troopInfo = ((FriendManager) this.app.getManager("FRIEND_MANAGER"))
                    .findTroopInfo((String.valueOf(uin)));
            if ((troopInfo != null) && (troopInfo.troopcode != null)) {
                intent.putExtra("troop_uin", troopInfo.troopcode);
            }
        } else if (uinType == 0) {
            FriendManager friendManager = (FriendManager) this.app.getManager("FRIEND_MANAGER");
            if (friendManager != null) {
                Friends friend = friendManager.findFriend(String.valueOf(uin));
                if (friend != null) {
                    // The cast stores the flag as an int extra.
                    intent.putExtra("cSpecialFlag", ((int) friend.cSpecialFlag));
                }
            }
        }

        intent.putExtra("uintype", uinType);
        intent.putExtra("uinname", uinName);
        this.context.startActivity(intent);
    }

    /**
     * After this, dismissDialog does nothing; anchorView and the animations are kept, so
     * playShowAnimation still runs.
     */
    private void clearReferences() {
        this.context = null;
        this.app = null;
        this.dialog = null;
        this.dialogListener = null;
    }

    /**
     * Starts the slide-up on anchorView, and does nothing when the view or the animation is null.
     */
    public final void playShowAnimation() {
        if ((this.anchorView != null) && (this.showAnimation != null)) {
            this.anchorView.startAnimation(this.showAnimation);
        }
    }

    /**
     * Dismisses only a dialog that is showing, so repeat calls do nothing; a dismissal triggers
     * the dismiss listener set in createDialog.
     */
    public final void dismissDialog() {
        if ((this.dialog != null) && (this.dialog.isShowing())) {
            this.dialog.dismiss();
        }
    }

    public final void setDialogListener(LocalSearchDialog$DialogListener listener) {
        this.dialogListener = listener;
    }
}
