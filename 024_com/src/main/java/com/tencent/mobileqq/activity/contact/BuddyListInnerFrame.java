/*
 * Shows the user's buddy list as an expandable list topped by a search box, a phone-contacts
 * entry, shortcut rows and a pull-to-refresh header, and routes taps to search, other frames,
 * group management, adding contacts or a chat. Four app observers are added in onCreate and again
 * in onAccountChanged, and removed in onDestroy; a contact-bind observer exists only between
 * onStart and onStop, and only when the phone entry is shown. A pull moves the header through
 * onPullToRefresh, onReleaseToRefresh and onRefresh, which asks the friend-list handler for fresh
 * data when the network is up. The last refresh time is read from shared preferences to label the
 * header.
 */
package com.tencent.mobileqq.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.common.app.InnerFrame;
import com.tencent.component.util.NetworkUtil;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.AddContactsActivity;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.GroupManagerActivity;
import com.tencent.mobileqq.activity.phone.PhoneFrameActivity;
import com.tencent.mobileqq.adapter.BuddyListAdapter;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.widget.ExpandableListView;
import com.tencent.widget.OverScrollViewListener;
import com.tencent.widget.XExpandableListView;

import unnamed.ContactBindCallback;
import unnamed.RefreshFailedTask;
import unnamed.DelayedRefreshTask2;
import unnamed.MessageObserver;
import unnamed.ContactObserver;
import unnamed.FriendListObserver3;
import unnamed.StatusObserver;
import unnamed.RefreshHeaderHolder;

/**
 * The frame is its own click, child-click and over-scroll listener, so header taps, title-bar
 * buttons, friend rows and pull gestures all come back into this one instance.
 */
public class BuddyListInnerFrame extends InnerFrame implements View.OnClickListener, ExpandableListView.OnChildClickListener, OverScrollViewListener {
    private static final int MIN_REFRESH_INTERVAL = 1000;
    /**
     * Milliseconds; onRefresh waits the same 1200 ms before running RefreshFailedTask after a
     * failed pull.
     */
    private static final int PULL_REFRESH_RESULT_DISAPPEAR_DELAY = 1200;
    /**
     * saveRefreshTime and getLastRefreshText use this same text, as a literal, both as the
     * preferences file name and as the key inside it.
     */
    private static final String REC_LAST_BUDDY_LIST_REFRESH_TIME = "last_buddy_list_refresh_time";
    /**
     * setupAdapter replaces this on every call; onResume and notifyAdapterChanged dereference it,
     * so it must be set by onCreate first.
     */
    public BuddyListAdapter buddyListAdapter;
    /**
     * Null while unregistered: onStart creates and registers it, and onStop unregisters it and
     * resets it to null.
     */
    private ContactBindObserver contactBindObserver;
    private ContactObserver contactObserver = new ContactObserver(this);
    /**
     * This is the phone title view inside the entry header, not the whole header; onStart shows or
     * hides it.
     */
    public View headerView;
    public XExpandableListView listView;
    private MessageObserver messageObserver = new MessageObserver(this);
    private FriendListObserver3 friendListObserver = new FriendListObserver3(this);
    public View refreshHeaderView;
    /**
     * Gates only the network request in onRefresh and requestRefresh; refreshRequested is still
     * set when this is false.
     */
    public boolean refreshEnabled = true;
    /**
     * Set to true on every refresh attempt made while the network is available; nothing here sets
     * it back to false.
     */
    public boolean refreshRequested = false;
    private StatusObserver statusObserver = new StatusObserver(this);

    public BuddyListInnerFrame(Context context) {
        super(context);
    }

    public BuddyListInnerFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BuddyListInnerFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Nothing to undo when the over-scroll ends.
     */
    @Override // com.tencent.widget.OverScrollViewListener
    public final void onOverScrollEnd() {
    }

    @Override // com.tencent.common.app.InnerFrame
    public final void onCreate() {
        super.onCreate();
        // The same four observers are added again in onAccountChanged and removed in onDestroy.
        app.addObserver(this.friendListObserver);
        app.addObserver(this.contactObserver);
        app.addObserver(this.messageObserver);
        app.addObserver(this.statusObserver);
        this.listView = (XExpandableListView) findViewById(R.id.buddy_frame_list);
        this.listView.setSelector(R.color.transparent_compat_listview);
        this.listView.setFocusableInTouchMode(false);
        this.listView.setGroupIndicator(super.activity.getResources().getDrawable(R.drawable.bg_buddy_group_item));
        LayoutInflater inflater = LayoutInflater.from(super.activity);
        View searchHeader = inflater.inflate(R.layout.list_header_search, this.listView, false);
        // 8 is View.GONE, which hides the discovery badge in the search header.
        searchHeader.findViewById(R.id.list_header_discovery_new).setVisibility(8);
        EditText searchEditText = (EditText) searchHeader.findViewById(R.id.search);
        // The field cannot take focus and shows no cursor, so a tap reaches onClick and opens the
        // search screen instead of typing here.
        searchEditText.setFocusableInTouchMode(false);
        searchEditText.setOnClickListener(this);
        searchEditText.setCursorVisible(false);
        this.listView.addHeader(searchHeader);
        View entryHeader = inflater.inflate(R.layout.list_group_all_message, this.listView, false);
        // Only the title view is kept, so onStart can toggle it while the whole entry row stays
        // clickable.
        this.headerView = entryHeader.findViewById(R.id.txt_phone_title);
        entryHeader.setOnClickListener(this);
        this.listView.addHeader(entryHeader);
        View fixedHeader = inflater.inflate(R.layout.list_header_old, this.listView, false);
        fixedHeader.setOnClickListener(this);
        this.listView.addHeader(fixedHeader);
        View shortcutHeader = inflater.inflate(R.layout.list_header_shortcut, this.listView, false);
        shortcutHeader.setOnClickListener(this);
        this.listView.addHeader(shortcutHeader);
        View footerHeader = inflater.inflate(R.layout.list_footer, this.listView, false);
        // The footer layout is added through addHeader, so it sits among the top rows rather than
        // after the list.
        this.listView.addHeader(footerHeader);
        this.refreshHeaderView = inflater.inflate(R.layout.list_refresh_header, this.listView, false);
        // The holder is stored as the header's tag so the over-scroll callbacks can fetch the
        // text, arrow and progress bar from the view they are given, without further lookups.
        RefreshHeaderHolder refreshHeaderHolder = new RefreshHeaderHolder();
        refreshHeaderHolder.textView = (TextView) this.refreshHeaderView.findViewById(R.id.msg_text);
        refreshHeaderHolder.iconView = (ImageView) this.refreshHeaderView.findViewById(R.id.refresh_arrow);
        refreshHeaderHolder.progressBar = (ProgressBar) this.refreshHeaderView.findViewById(R.id.refresh_progress_bar);
        this.refreshHeaderView.setTag(refreshHeaderHolder);
        this.listView.setOverScrollHeader(this.refreshHeaderView);
        // With the header set and this frame as listener, the list drives onPullToRefresh,
        // onReleaseToRefresh and onRefresh.
        this.listView.setOverScrollListener(this);
        this.listView.setOnChildClickListener(this);
        // Called last because setupAdapter does nothing while listView is null.
        setupAdapter();
    }

    @Override // com.tencent.common.app.InnerFrame
    public final void onStart() {
        super.onStart();
        // 32 is WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN: the window pans to keep the
        // focused field visible instead of resizing.
        super.activity.getWindow().setSoftInputMode(32);
        titleBarHost.getTitleLeftIcon().setVisibility(8);
        // The title bar is set up again on each start: a back button on the left and an add icon
        // on the right, both handled by onClick, and the right text button hidden.
        titleBarHost.getLeftButton().setOnClickListener(this);
        titleBarHost.getLeftButton().setText(R.string.button_back);
        titleBarHost.getLeftButton().setVisibility(0);
        titleBarHost.getRightTextButton().setVisibility(8);
        titleBarHost.getRightImageButton().setVisibility(0);
        titleBarHost.getRightTextButton().setText("");
        titleBarHost.getRightImageButton().setImageResource(R.drawable.button_add_selector);
        titleBarHost.getRightImageButton().setOnClickListener(this);
        titleBarHost.getTitleView().setText(R.string.frame_contact_contacts);
        // Launch an intent left pending on the app, then clear it
        if (!(app == null || app.pendingIntent == null)) {
            // The field is cleared after launching, so a later onStart does not start the same
            // intent again.
            startActivityForResult(app.pendingIntent, 0);
            app.pendingIntent = null;
        }
        PhoneContactManager phoneContactManager = (PhoneContactManager) app.getManager("CONTACT_MANAGER");
        // With no manager, or when it says not to show the entry, the title is hidden and the
        // early return skips registering the bind observer.
        if (phoneContactManager == null || !phoneContactManager.shouldShowPhoneEntry()) {
            this.headerView.setVisibility(8);
            return;
        }
        this.headerView.setVisibility(0);
        // This check keeps repeated starts from registering a second callback.
        if (this.contactBindObserver == null) {
            this.contactBindObserver = new ContactBindCallback(this);
            app.registObserver(this.contactBindObserver);
        }
    }

    @Override // com.tencent.common.app.InnerFrame
    public final void onResume() {
        super.onResume();
        // Redraws the list on each resume so changes made while the frame was hidden appear.
        this.buddyListAdapter.notifyDataSetChanged();
    }

    @Override // com.tencent.common.app.InnerFrame
    public final void onPause() {
        super.onPause();
    }

    @Override // com.tencent.common.app.InnerFrame
    public final void onStop() {
        if (this.contactBindObserver != null) {
            // Clearing the field lets the next onStart register a new callback.
            app.unRegistObserver(this.contactBindObserver);
            this.contactBindObserver = null;
        }
        super.onStop();
    }

    @Override // com.tencent.common.app.InnerFrame
    public final void onDestroy() {
        super.onDestroy();
        // These match the four observers added in onCreate and onAccountChanged.
        app.removeObserver(this.friendListObserver);
        app.removeObserver(this.contactObserver);
        app.removeObserver(this.messageObserver);
        app.removeObserver(this.statusObserver);
    }

    @Override // com.tencent.widget.OverScrollViewListener
    public final void onPullToRefresh(View oscollHeader) {
        String pullMessage;
        String lastTime = getLastRefreshText();
        if (lastTime != null) {
            // With a saved time the text becomes two lines: the pull prompt, then the prefix
            // followed by the formatted time. With no saved time only the prompt is shown.
            pullMessage = String.format("%s\n%s%s", super.activity.getString(R.string.pull_refresh_pull_to_refresh), super.activity.getString(R.string.last_refresh_time_prefix), lastTime);
        } else {
            pullMessage = super.activity.getString(R.string.pull_refresh_pull_to_refresh);
        }
        RefreshHeaderHolder holder = (RefreshHeaderHolder) oscollHeader.getTag();
        holder.textView.setText(pullMessage);
        // Clearing the animation undoes the 180° flip from onReleaseToRefresh when the user pulls
        // back below the release point.
        holder.iconView.clearAnimation();
        holder.iconView.setImageResource(R.drawable.arrow);
        holder.iconView.setVisibility(0);
        holder.progressBar.setVisibility(8);
    }

    @Override // com.tencent.widget.OverScrollViewListener
    public final void onReleaseToRefresh(View oscollHeader) {
        String pullMessage;
        // Rotates the arrow from 0° to 180° about its own center (1 is RELATIVE_TO_SELF, with both
        // pivots at 0.5). setFillAfter keeps it pointing the other way once the 100 ms run ends.
        Animation animation = new RotateAnimation(0.0f, 180.0f, 1, 0.5f, 1, 0.5f);
        animation.setDuration(100);
        animation.setFillAfter(true);
        String lastTime = getLastRefreshText();
        if (lastTime != null) {
            pullMessage = String.format("%s\n%s%s", super.activity.getString(R.string.pull_refresh_release_to_refresh), super.activity.getString(R.string.last_refresh_time_prefix), lastTime);
        } else {
            pullMessage = super.activity.getString(R.string.pull_refresh_release_to_refresh);
        }
        RefreshHeaderHolder holder = (RefreshHeaderHolder) oscollHeader.getTag();
        holder.textView.setText(pullMessage);
        holder.iconView.startAnimation(animation);
        holder.progressBar.setVisibility(8);
    }

    @Override // com.tencent.widget.OverScrollViewListener
    public final boolean onRefresh(View oscollHeader) {
        boolean refreshSuccess;
        RefreshHeaderHolder holder = (RefreshHeaderHolder) oscollHeader.getTag();
        // The flipped arrow is cleared first, because both outcomes below replace it: with a
        // warning icon or with the progress bar.
        holder.iconView.clearAnimation();
        // Same decision as requestRefresh: with no network the pull fails; otherwise it counts as
        // success even if refreshEnabled blocked the request.
        if (NetworkUtil.isNetworkAvailable(super.activity)) {
            if (this.refreshEnabled) {
                ((FriendListHandler) app.getBusinessHandler("friendlist")).refreshFriendList();
            }
            this.refreshRequested = true;
            refreshSuccess = true;
        } else {
            refreshSuccess = false;
        }
        if (!refreshSuccess) {
            holder.iconView.setImageResource(R.drawable.search_exclamatory_notice);
            holder.textView.setText(R.string.pull_refresh_result_failed);
            // The failure text stays up for 1200 ms before RefreshFailedTask runs on the list's
            // handler.
            this.listView.postDelayed(new RefreshFailedTask(this), 1200);
        } else {
            String pullMessage;
            String lastTime = getLastRefreshText();
            if (lastTime != null) {
                pullMessage = String.format("%s\n%s%s", super.activity.getString(R.string.pull_refresh_refreshing), super.activity.getString(R.string.last_refresh_time_prefix), lastTime);
            } else {
                pullMessage = super.activity.getString(R.string.pull_refresh_refreshing);
            }
            // On success the arrow is hidden and the spinner shown, with the same two-line text
            // form as the pull and release states.
            holder.iconView.setVisibility(8);
            holder.progressBar.setVisibility(0);
            holder.textView.setText(pullMessage);
        }
        // Returns true on failure as well as success.
        return true;
    }

    @Override // com.tencent.common.app.InnerFrame
    protected final void onAccountChanged() {
        super.onAccountChanged();
        // Observers are added again so they are attached under the new account.
        app.addObserver(this.friendListObserver);
        app.addObserver(this.contactObserver);
        app.addObserver(this.messageObserver);
        app.addObserver(this.statusObserver);
        // Clear the auto-reply text for the current account and rebuild the list
        if (app == null || !"0".equals(app.getAccount())) {
            // Mode 0 is Context.MODE_PRIVATE; commit writes synchronously before the adapter is
            // rebuilt.
            SharedPreferences friendPrf = BaseApplication.getContext().getSharedPreferences("share", 0);
            SharedPreferences.Editor editor = friendPrf.edit();
            editor.putString("no_auto_reply" + app.getAccount(), "");
            editor.commit();
            setupAdapter();
        }
    }

    /**
     * Builds the same list, five header rows, refresh header and listeners as onCreate, then calls
     * setupAdapter.
     */
    private void initViews() {
        this.listView = (XExpandableListView) findViewById(R.id.buddy_frame_list);
        this.listView.setSelector(R.color.transparent_compat_listview);
        this.listView.setFocusableInTouchMode(false);
        this.listView.setGroupIndicator(super.activity.getResources().getDrawable(R.drawable.bg_buddy_group_item));
        LayoutInflater inflater = LayoutInflater.from(super.activity);
        View searchHeader = inflater.inflate(R.layout.list_header_search, this.listView, false);
        searchHeader.findViewById(R.id.list_header_discovery_new).setVisibility(8);
        EditText searchEditText = (EditText) searchHeader.findViewById(R.id.search);
        searchEditText.setFocusableInTouchMode(false);
        searchEditText.setOnClickListener(this);
        searchEditText.setCursorVisible(false);
        this.listView.addHeader(searchHeader);
        View entryHeader = inflater.inflate(R.layout.list_group_all_message, this.listView, false);
        this.headerView = entryHeader.findViewById(R.id.txt_phone_title);
        entryHeader.setOnClickListener(this);
        this.listView.addHeader(entryHeader);
        View fixedHeader = inflater.inflate(R.layout.list_header_old, this.listView, false);
        fixedHeader.setOnClickListener(this);
        this.listView.addHeader(fixedHeader);
        View shortcutHeader = inflater.inflate(R.layout.list_header_shortcut, this.listView, false);
        shortcutHeader.setOnClickListener(this);
        this.listView.addHeader(shortcutHeader);
        View footerHeader = inflater.inflate(R.layout.list_footer, this.listView, false);
        this.listView.addHeader(footerHeader);
        this.refreshHeaderView = inflater.inflate(R.layout.list_refresh_header, this.listView, false);
        RefreshHeaderHolder holder = new RefreshHeaderHolder();
        holder.textView = (TextView) this.refreshHeaderView.findViewById(R.id.msg_text);
        holder.iconView = (ImageView) this.refreshHeaderView.findViewById(R.id.refresh_arrow);
        holder.progressBar = (ProgressBar) this.refreshHeaderView.findViewById(R.id.refresh_progress_bar);
        this.refreshHeaderView.setTag(holder);
        this.listView.setOverScrollHeader(this.refreshHeaderView);
        this.listView.setOverScrollListener(this);
        this.listView.setOnChildClickListener(this);
        setupAdapter();
    }

    private void setupAdapter() {
        // A new adapter is made on each call, so earlier adapter state is dropped. It also becomes
        // the scroll listener, so it receives the list's scroll events.
        if (this.listView != null) {
            this.buddyListAdapter = new BuddyListAdapter(super.activity, app, this.listView);
            this.listView.setAdapter(this.buddyListAdapter);
            this.listView.setOnScrollListener(this.buddyListAdapter);
        }
    }

    private void scheduleRefresh() {
        // Runs DelayedRefreshTask2 after 1000 ms, posted through this frame's own view handler.
        postDelayed(new DelayedRefreshTask2(this), 1000);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Dispatches by view id; ids not listed, including any title-bar button whose id is not
        // among them, fall to the default case and do nothing.
        switch (v.getId()) {
            case R.id.search /* 2131624408 */:
                titleBarHost.startSearch(0);
                return;
            case R.id.phone_contact_entry /* 2131624428 */:
                // The manager is used without a null check, and onPhoneEntryOpened runs after the
                // phone screen has been requested.
                PhoneContactManager phoneContactManager = (PhoneContactManager) app.getManager("CONTACT_MANAGER");
                startActivityForResult(new Intent(super.activity, PhoneFrameActivity.class), 0);
                phoneContactManager.onPhoneEntryOpened();
                return;
            case R.id.old_frame_discovery /* 2131624432 */:
                // Switches the frame manager to the frame at index 2; the leba case below switches
                // to index 1.
                frameManager.switchFrame(2);
                return;
            case R.id.leba /* 2131624451 */:
                frameManager.switchFrame(1);
                return;
            case R.id.frame_shortcut_group_manager /* 2131624487 */:
                GroupManagerActivity.start(super.activity);
                return;
            case R.id.frame_shortcut_add_contacts /* 2131624492 */:
                AddContactsActivity.startAddContacts(super.activity);
                return;
            default:
                return;
        }
    }

    @Override // com.tencent.widget.ExpandableListView.OnChildClickListener
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition) {
        // Rows whose child object is not a Friends return false, so the list handles the click
        // itself.
        Object friend = parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
        if (!(friend instanceof Friends)) {
            return false;
        }
        Friends friend2 = (Friends) friend;
        String uin = friend2.uin;
        // The display name comes from ContactUtils and is passed to the chat screen as "uinname".
        String name = ContactUtils.getFriendName(friend2);
        Intent intent = new Intent(super.activity, ChatActivity.class);
        intent.putExtra("uin", uin);
        FriendManager fm = (FriendManager) app.getManager("FRIEND_MANAGER");
        // cSpecialFlag is added only when the friend manager exists and finds this uin; otherwise
        // the extra is left out of the intent.
        if (fm != null) {
            com.tencent.mobileqq.data.Friends f = fm.findFriend(
                    String.valueOf(uin));
            if (f != null) {
                intent.putExtra("cSpecialFlag", (int) f.cSpecialFlag);
            }
        }
        // Type 0 is always used for a buddy chat, and the chat starts with request code 0.
        intent.putExtra("uintype", 0);
        intent.putExtra("uinname", name);
        startActivityForResult(intent, 0);
        return true;
    }

    private void saveRefreshTime() {
        // Saves the current wall-clock time in milliseconds, which getLastRefreshText reads back
        // for the header text.
        long now = System.currentTimeMillis();
        super.activity.getSharedPreferences("last_buddy_list_refresh_time", 0)
                .edit().putLong("last_buddy_list_refresh_time", now).commit();
    }

    private String getLastRefreshText() {
        long lastRefreshMillis = super.activity
                .getSharedPreferences("last_buddy_list_refresh_time", 0)
                .getLong("last_buddy_list_refresh_time", 0);
        // A stored 0 (or a missing key) means no time was ever saved, so this returns null and
        // callers show only the action text.
        if (lastRefreshMillis != 0) {
            return TimeFormatterUtils.formatRefreshTime(super.activity, lastRefreshMillis);
        }
        return null;
    }

    private boolean requestRefresh() {
        boolean refreshSuccess;
        // Returns false only when there is no network. It returns true, and sets refreshRequested,
        // even when refreshEnabled blocks the handler call.
        if (NetworkUtil.isNetworkAvailable(super.activity)) {
            if (this.refreshEnabled) {
                ((FriendListHandler) app.getBusinessHandler(
                        "friendlist")).refreshFriendList();
            }
            this.refreshRequested = true;
            refreshSuccess = true;
        } else {
            refreshSuccess = false;
        }
        return refreshSuccess;
    }

    /**
     * Builds the same chat intent as onChildClick, from a uin and name given by the caller instead
     * of a list row.
     */
    private void openChat(String uin, String name) {
        Intent intent = new Intent(super.activity, ChatActivity.class);
        intent.putExtra("uin", uin);
        FriendManager fm = (FriendManager) app.getManager("FRIEND_MANAGER");
        if (fm != null) {
            com.tencent.mobileqq.data.Friends f = fm.findFriend(
                    String.valueOf(uin));
            if (f != null) {
                intent.putExtra("cSpecialFlag", (int) f.cSpecialFlag);
            }
        }
        intent.putExtra("uintype", 0);
        intent.putExtra("uinname", name);
        startActivityForResult(intent, 0);
    }

    private void notifyAdapterChanged() {
        // Redraws the rows from the adapter's current data; buddyListAdapter must already have
        // been created by setupAdapter.
        this.buddyListAdapter.notifyDataSetChanged();
    }
}
