/*
 * Searches for nearby devices and lets the user act on the ones it finds. onCreate builds the
 * views, registers an engine listener and a network callback, and queues MSG_INIT on a
 * DiscoverHandler 500 ms later. The search itself is started by DiscoverStartTask, which passes
 * first through the GPS check in runWithLocation. The page keeps its search state in public flags
 * and in contactMap, so the handler, the listeners and the tasks can read and change it and call
 * back into startSearch, stopSearch, showRescanDialog and sendResultDelayed. onDestroy stops
 * engine discovery and removes both listeners.
 */
package com.tencent.qlink.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.QlinkNetworkMgr;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.engine.QlinkEngineListenser;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;
import com.tencent.qlink.widget.QlinkSearchAnimRelativeLayout;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DiscoverHandler;
import unnamed.DiscoverStartTask;
import unnamed.DialogConfirmListener;
import unnamed.DiscoverReadyTask;
import unnamed.NetworkEventCallback;
import unnamed.DiscoverContactListener;

/**
 * 设备发现页面
 */
public class QlinkDiscoverActivity extends QlinkLbsBaseActivity implements
        View.OnClickListener {
    static final String LOG_TAG = "QLINK_QlinkDiscoverActivity";
    static final int TYPE_DEFAULT = 1;
    /**
     * Handler message codes. initData queues MSG_INIT, and sendResultDelayed delivers its results
     * as MSG_RESULT.
     */
    static final int MSG_INIT = 4;
    static final int MSG_RESULT = 5;
    static final int MSG_REFRESH = 6;
    static final int MSG_CLEAR = 7;
    static final int MSG_RESUME = 8;
    static final int MSG_CHECK = 9;
    static final int MSG_UPDATE = 10;

    /**
     * 10 * 60 * 1000 = 600000 ms, which is ten minutes; the short timeout is 10 * 1000 = 10000 ms.
     */
    static final int LONG_TIMEOUT_MS = 10 * 60 * 1000;
    static final int SHORT_TIMEOUT_MS = 10 * 1000;

    Drawable iconDrawable;
    QlinkSearchAnimRelativeLayout searchAnimLayout;
    LinearLayout guideLayout;
    public TextView statusText;
    public QlinkContactsRelativeLayout contactsLayout;
    LinearLayout bottomLayout;
    AsyncImageView avatarView = null;
    /**
     * Raw map of the contacts found. Its size decides in startSearch between a fresh searching
     * text and a MSG_REFRESH, and showRescanDialog empties it.
     */
    public HashMap contactMap = new HashMap();
    /**
     * True only between onResume and onPause; while it is false, showRescanDialog shows nothing.
     */
    public boolean resumed = false;
    /**
     * Set by startSearch and cleared by stopSearch; onResume uses it to decide whether MSG_RESUME
     * is sent.
     */
    public boolean discovering = false;
    public boolean hasResult = false;
    public boolean isLocked = false;
    /**
     * When false, startSearch keeps the earlier searchStartTime instead of restarting the clock.
     */
    public boolean trackSearchTime = true;
    public String currentUin;
    public long searchStartTime = 0;
    /**
     * Created together with the page, so the message queued in onCreate already has a target.
     */
    public Handler handler = new DiscoverHandler(this);

    /**
     * Handed to contactsLayout so that taps on a contact view reach this page.
     */
    private View.OnClickListener contactClickListener = new DiscoverContactClickListener(this);
    public boolean clickAllowed = true;
    List contactList = new ArrayList();
    /** Set while the search waits for the network to come back. */
    public boolean retryPending = false;
    /** A sound greets each phone found. */
    public boolean soundEnabled = true;

    /**
     * Added to the net manager in registerListeners and removed in unregisterListeners.
     */
    QlinkNetworkMgr.IQlinkNetworkEventCallback networkCallback = new NetworkEventCallback(this);
    QlinkEngineListenser engineListener = new DiscoverContactListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitleBar(R.layout.qlink_discover_activity);
        QLog.d("QlinkDiscoverActivity",1,"onCreate");
        initViews();
        initData();
        registerListeners();
    }

    private void initViews(){
        searchAnimLayout = (QlinkSearchAnimRelativeLayout) findViewById(R.id.qlinkSearchAnimLayout);
        contactsLayout = (QlinkContactsRelativeLayout) findViewById(R.id.qlinkRssiList);
        statusText = (TextView)findViewById(R.id.search_status_text);
        guideLayout = (LinearLayout) findViewById(R.id.qlink_search_help);
        contactsLayout.setVisibility(View.VISIBLE);
        contactsLayout.setContactViewClickListener(contactClickListener);
        guideLayout.setOnClickListener(this);
        avatarView = searchAnimLayout.getAvatarView();
        // The search animation shows the current account's own avatar.
        loadAvatar(appInterface.getCurrentAccountUin(), avatarView);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // A search still marked as running while the page was away is picked up again through
        // MSG_RESUME.
        if (discovering) {
            handler.sendEmptyMessage(MSG_RESUME);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing this keeps showRescanDialog from acting while the page is not in front.
        resumed = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super runs first and dismisses the base class's dialogs; engine discovery then stops
        // before both listeners are removed.
        appInterface.getQlinkLogicEngine().stopDiscovery();
        unregisterListeners();
    }

    private void initData() {
        // currentUin is in place before MSG_INIT arrives 500 ms later.
        currentUin = appInterface.getCurrentAccountUin();
        handler.sendEmptyMessageDelayed(MSG_INIT, 500);
    }

    private void startDiscoverTask() {
        // DiscoverStartTask runs at once if GPS is on; otherwise it is handed to the GPS alert's
        // dismiss listener.
        runWithLocation(new DiscoverStartTask(this));
    }

    public void showRescanDialog() {
        // Does nothing unless the page is resumed, so no dialog is attached to a page that is not
        // in front.
        if (resumed) {
            // Everything is reset before the dialog shows: engine discovery, the status line, the
            // animation, the map and the shown list. No stale contact survives a rescan.
            appInterface.getQlinkLogicEngine().stopDiscovery();
            statusText.setVisibility(View.INVISIBLE);
            stopSearch();
            contactMap.clear();
            ArrayList emptyList = new ArrayList();
            contactsLayout.setContacts(emptyList);
            DialogConfirmListener listener = new DialogConfirmListener(this);
            DiscoverDialogDismissListener listener2 = new DiscoverDialogDismissListener(this);
            // The value 230 and the string ids go to DialogUtil unchanged; the confirm listener is
            // the only click listener given.
            QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230, getString(R.string.qlink_discover_rescan_title), getString(R.string.qlink_discover_rescan_msg), R.string.qlink_discover_rescan_cancel,
                    R.string.qlink_discover_rescan, listener, null);
            dialog.setOnDismissListener(listener2);
            dialog.show();
        }
    }

    public void startSearch() {
        // Marked first so that onResume can restart a search that was running.
        discovering = true;
        // With no contacts yet, the status becomes the searching text with type 2, which setText
        // shows as plain text without the tip icon. With one or more contacts, the list is
        // refreshed through MSG_REFRESH instead and the status is left alone.
        if (contactMap.size() == 0) {
            setText(statusText, R.string.qlink_discover_searching, 2);
            if (trackSearchTime) {
                searchStartTime = System.currentTimeMillis();
            }
        }
        else {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
        // The animation starts in both cases.
        searchAnimLayout.startAnim();
    }

    public void stopSearch() {
        // Only the flag and the animation change; engine discovery is not stopped here, so callers
        // that need that, like showRescanDialog, stop it themselves.
        discovering = false;
        searchAnimLayout.stopAnim();
    }

    /** Without a network the status gives the link to the network settings. */
    public void resetStatusView(TextView view) {
        showLinkText(view);
    }

    /**
     * The search waits for the network: it stops here, and the network callback's MSG_UPDATE
     * starts it again once the network is back.
     */
    public void restartDiscover() {
        stopSearch();
    }

    private void showEmptyStatus() {
        statusText.setVisibility(View.VISIBLE);
        // TYPE_DEFAULT is 1, so the empty text gets the tip icon in front of it.
        setText(statusText, getString(R.string.qlink_discover_empty), TYPE_DEFAULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 0x6A with RESULT_OK and non-null data opens a chat. The friend flag
        // defaults to false, and tmpsig is null when the extra is absent.
        if (requestCode == 0x6A && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String uin = data.getStringExtra("targetUin");
                boolean isFriend = data.getBooleanExtra("isfriend", false);
                byte[] tmpsig = data.getByteArrayExtra("tmpsig");
                openChat(uin, isFriend, tmpsig);
            }
        }
    }

    private void openChat(String uin, boolean isFriend, byte[] tmpsig) {
        ProfileActivity.AllInOne all = new ProfileActivity.AllInOne(uin, 40);
        all.profileEntryType = 4;
        all.profileEntrySubType = 5;
        QlinkContact qlinkContact = appInterface.getQlinkLogicEngine().getContact(uin);
        // Prefers the signature on the engine's stored contact card. The tmpsig from the result is
        // used only when there is no contact or its card has no signature, and it may itself be
        // null.
        if (qlinkContact != null && qlinkContact.getCard().getSig() != null) {
            all.chatSig = qlinkContact.getCard().getSig();
        } else {
            all.chatSig = tmpsig;
        }
        Intent localIntent = new Intent(getApplicationContext(), ChatActivity.class);
        int uinType;
        // Friends open as uin type 0. Anyone else opens as type 1001 and also gets the signature
        // under "rich_accost_sig".
        if (isFriend) {
            uinType = 0;
        }
        else {
            uinType = 1001;
            localIntent.putExtra("rich_accost_sig", all.chatSig);
        }
        localIntent.putExtra("uin", uin);
        localIntent.putExtra("uintype", uinType);
        localIntent.putExtra("uinname", all.nickname);
        // CLEAR_TOP brings an existing ChatActivity forward and closes what lies above it.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(localIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qlink_search_help:
                // Same debounce as the link on the adjudication page: a tap clears clickAllowed
                // and posts DiscoverReadyTask to run 1000 ms later; while the flag is false, taps
                // are only logged.
                if (!clickAllowed) {
                    QLog.i(LOG_TAG, 1, "click too fast , wait a minute.");
                    return;
                }
                clickAllowed = false;
                new Handler().postDelayed(new DiscoverReadyTask(this), 1000);
                Intent intent = new Intent(this, QlinkApGuidelineActivity.class);
                intent.putExtra("string_from", 2);
                startActivity(intent);
                break;
        }
    }

    void registerListeners() {
        // Called once, from onCreate; unregisterListeners removes the same two objects in
        // onDestroy.
        appInterface.getQlinkLogicEngine().registerListener(engineListener);
        appInterface.getNetMgr().addCallback(networkCallback);
    }

    void unregisterListeners() {
        if (engineListener != null) {
            appInterface.getQlinkLogicEngine().unregisterListener(engineListener);
        }
        if (networkCallback != null) {
            appInterface.getNetMgr().removeCallback(networkCallback);
        }
    }

    /** The activity that shows this page (the host's, when the plug-in runs in one). */
    public Activity getActivity() {
        return getOutActivity();
    }

    // What the handler, the listeners and the start task reach: the search start and the empty
    // status (both private), the app (its engine's contact manager and judge requests) and this page.
    public static void stopDiscovery(QlinkDiscoverActivity activity) {
        // Runs startDiscoverTask, so DiscoverStartTask goes through the GPS check.
        activity.startDiscoverTask();
    }

    public static void refreshList(QlinkDiscoverActivity activity) {
        activity.showEmptyStatus();
    }

    /**
     * Every accessor from here through getDialogHelper returns the same appInterface; they differ
     * only in name.
     */
    public static QlinkAppInterface getApp(QlinkDiscoverActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface getAppRuntime(QlinkDiscoverActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface getSearchRuntime(QlinkDiscoverActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface getContactListSource(QlinkDiscoverActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface getContactLookup(QlinkDiscoverActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface getUinListSource(QlinkDiscoverActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface getNameResolver(QlinkDiscoverActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface getSoundContext(QlinkDiscoverActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface getFriendManager(QlinkDiscoverActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface getRequestManager(QlinkDiscoverActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface getSendManager(QlinkDiscoverActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface getResultHelper(QlinkDiscoverActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface getSendResultHelper(QlinkDiscoverActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface getSessionManager(QlinkDiscoverActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface getSessionHelper(QlinkDiscoverActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface getRequestDialogHelper(QlinkDiscoverActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface getDialogHelper(QlinkDiscoverActivity activity) {
        return activity.appInterface;
    }

    /**
     * These accessors return the page itself, unchanged.
     */
    public static QlinkDiscoverActivity getContextHolder(QlinkDiscoverActivity activity) {
        return activity;
    }

    public static QlinkDiscoverActivity getStarterHolder(QlinkDiscoverActivity activity) {
        return activity;
    }

    public static QlinkDiscoverActivity getConfirmHolder(QlinkDiscoverActivity activity) {
        return activity;
    }

    public static QlinkDiscoverActivity getConfirmStarter(QlinkDiscoverActivity activity) {
        return activity;
    }

    public static QlinkDiscoverActivity getFriendStarterHolder(QlinkDiscoverActivity activity) {
        return activity;
    }

    public static QlinkDiscoverActivity getFriendStarter(QlinkDiscoverActivity activity) {
        return activity;
    }

    public static QlinkDiscoverActivity getRejectHolder(QlinkDiscoverActivity activity) {
        return activity;
    }

    public static QlinkDiscoverActivity getRejectStarter(QlinkDiscoverActivity activity) {
        return activity;
    }

    public static QlinkDiscoverActivity getSendHolder(QlinkDiscoverActivity activity) {
        return activity;
    }

    public static QlinkDiscoverActivity getSendStarter(QlinkDiscoverActivity activity) {
        return activity;
    }

    public void sendResultDelayed(int result, Object obj, long delay, int errCode) {
        // The message carries obj, and errCode in arg1, under MSG_RESULT. For example, a delay of
        // 1000 with errCode 3 gives the handler what 5 and arg1 3 one second later.
        Message msg = new Message();
        msg.obj = obj;
        msg.what = MSG_RESULT;
        msg.arg1 = errCode;
        handler.sendMessageDelayed(msg, delay);
    }
}
