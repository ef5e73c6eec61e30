/*
 * Shows a two-tab picker inside the select-member flow, with phone contacts at tab position 0 and
 * friends at position 1. onCreate inflates the layout, registers this frame as the tab bar's
 * listener and adds both tabs. Each tab view is built the first time its tab is chosen and then
 * reused. switchTab keeps exactly one tab view inside the content layout and drives its pause,
 * detach, bind and show calls. onRefresh and onDestroy then act on the tabs that were actually
 * created.
 */
package com.tencent.mobileqq.activity.selectmember;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.search.fragment.ContactSearchFragment;
import com.tencent.mobileqq.widget.TabBarView;

import unnamed.ResourceUtils;
import unnamed.TabChangeListener;

public class ContactFriendInnerFrame extends SelectMemberInnerFrame implements TabChangeListener {
    private FrameLayout contentLayout;
    /**
     * Tab whose view sits in contentLayout; null until a tab is first selected, and kept as the
     * same object as friendTab or phoneContactTab.
     */
    public TroopDiscussionBaseV currentTab;
    private TroopDiscussionBaseV friendTab;
    private TabBarView tabBar;
    private TroopDiscussionBaseV phoneContactTab;

    public ContactFriendInnerFrame(Context context) {
        this(context, null, 0);
    }

    public ContactFriendInnerFrame(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ContactFriendInnerFrame(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet,defStyle);
    }

    @Override
    public void onCreate(Bundle data) {
        super.onCreate(data);

        Activity activity = getActivity();
        setContentView(R.layout.frame_contact_friend);

        tabBar = (TabBarView) findViewById(R.id.tab_bar);
        tabBar.setOnTabChangeListener(this);
        // Tab ids must match the cases in onTabSelected: 0 opens phone contacts and 1 opens
        // friends.
        tabBar.addTab(0, activity.getString(R.string.select_member_contacts));
        tabBar.getTabView(0).setContentDescription(ResourceUtils.getStringById(R.string.talkback_contacts_str) + activity.getString(R.string.select_member_contacts));
        tabBar.addTab(1, activity.getString(R.string.select_member_friends));
        tabBar.getTabView(1).setContentDescription(activity.getString(R.string.select_member_friends));

        contentLayout = (FrameLayout) findViewById(R.id.content_layout);
    }

    @Override
    public void onLoadData(Bundle data) {
        super.onLoadData(data);
        pendingProxies.showLoading(false,
                pendingProxies.getString(R.string.select_member_send_hb_group_loading),
                pendingProxies.loadingView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK, so the phone contact list reloads only after request 100
        // returns successfully.
        if(requestCode == 100 && resultCode == -1) {
            ((PhoneContactTabView) phoneContactTab).reloadContacts();
        }
    }

    @Override
    public ContactSearchFragment createSearchFragment() {
        // This frame offers no search fragment of its own.
        return null;
    }

    @Override
    public void onDestroy() {
        // Only tabs that were opened were ever built, so each one is checked for null before
        // release.
        if (friendTab != null) {
            friendTab.release();
        }

        if (phoneContactTab != null) {
            phoneContactTab.release();
        }

        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Only the visible tab is refreshed; a hidden tab keeps its last data until it is shown
        // again.
        if (currentTab instanceof FriendTabView) {
            ((FriendTabView) currentTab).refresh();
        } else if (currentTab instanceof PhoneContactTabView) {
            ((PhoneContactTabView) currentTab).refresh();
        }
    }

    @Override
    public String getFrameId() {
        return "-1";
    }

    @Override
    public void onTabSelected(int oldPosition, int newPosition) {
        // Positions other than 0 and 1 are ignored, so the current tab stays in place.
        switch (newPosition) {
            case 0:
                showPhoneContactTab();
                break;
            case 1:
                showFriendTab();
                break;
        }
    }

    private void showPhoneContactTab() {
        // The tab is created and initialised only once, then reused on later selections so its
        // state is kept.
        if (phoneContactTab == null) {
            phoneContactTab = new PhoneContactTabView(pendingProxies, this);
            phoneContactTab.init(null);
        }

        switchTab(phoneContactTab);
    }

    private void showFriendTab() {
        if (friendTab == null) {
            friendTab = new FriendTabView(pendingProxies);
            friendTab.init(null);
        }

        switchTab(friendTab);
    }

    private void switchTab(TroopDiscussionBaseV newTab) {
        BaseActivity activity = (BaseActivity) getActivity();

        // Selecting the tab that is already shown does nothing, so it is not detached and bound
        // again.
        if (currentTab == newTab) {
            return;
        }

        if (currentTab != null) {
            // pause and show run only while the activity is resumed, so the tab's lifecycle
            // follows the host's; in a paused activity the new tab is bound but not shown.
            if (activity.isResume()) {
                currentTab.pause();
            }

            currentTab.detach();
        }

        currentTab = newTab;
        if (currentTab != null) {
            currentTab.bindData(null);
            if (activity.isResume()) {
                currentTab.show();
            }

            // The old tab's view is removed before the new one is added, so the frame never holds
            // both tabs at once.
            contentLayout.removeAllViews();
            contentLayout.addView(currentTab);
        }
    }
}
