/*
 * Shows the user's friend groups in a drag-sortable list where they can be reordered, removed or
 * added, and sends each change to the friend-list business handler. doOnCreate builds the title
 * bar and list, registers a friend-list observer and fills groupList from the friend manager;
 * refreshGroupList reloads it later, for example when handleMessage gets what 456. Listener
 * classes from another package drive most actions and reach this activity's private state through
 * the static accessors. Four send methods share one connectivity check, and a waiting dialog with
 * a 500 ms delayed message and the delayPassed and waitingDone flags frames those requests.
 */
package com.tencent.mobileqq.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.adapter.GroupEditeDragSortAdapter;
import com.tencent.mobileqq.adapter.ItemClickListener;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.emosm.view.DragSortController;
import com.tencent.mobileqq.emosm.view.DragSortListView;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialogWtihInput;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.RightButtonListener;
import unnamed.SheetItemClickListener;
import unnamed.WaitingDialogDismissListener;
import unnamed.LeftEventListener;
import unnamed.InputClickListener;
import unnamed.DropListenerImpl;
import unnamed.RemoveListenerImpl;

public class GroupManagerActivity
        extends IphoneTitleBarActivity
        implements Handler.Callback
{
    private static final int DEFAULT_FLAG = 0;

    private static final int FOOTER_HEIGHT_DP = 10;

    /**
     * Same value as the business-handler type passed to getBusinessHandler in every send method
     * below, where the literal 1 is used.
     */
    static final int FRIEND_HANDLER_TYPE = 1;

    private static final int MSG_DISMISS_WAITING = 0;

    private static final int MSG_REFRESH = 456;

    private static final int MSG_SCROLL_TO_BOTTOM = 457;

    static final int REQUEST_CODE = 9527;

    public static final String TAG = GroupManagerActivity.class.getSimpleName();

    static final int SECOND_REQUEST_CODE = 2;

    private static final int WAITING_DELAY_MS = 500;

    private Dialog actionSheet;

    private GroupEditeDragSortAdapter adapter;

    private Groups currentGroup;

    private DragSortListView listView;

    private QQCustomDialogWtihInput inputDialog;

    /**
     * Cleared and refilled in place by refreshGroupList rather than reassigned, so the instance
     * handed to the adapter when it was built stays the one this class fills.
     */
    public List groupList;

    private boolean needRefresh;

    private Dialog waitingDialog;

    /**
     * Both this flag and delayPassed are reset to false every time showWaitingDialog opens a new
     * dialog; outside showWaitingDialog they change only through the static setters.
     */
    private boolean waitingDone;

    private boolean delayPassed;

    /**
     * Pixel size of the title-bar height, read once in doOnCreate and passed to every
     * QQProgressDialog built by showWaitingDialog.
     */
    private int progressDialogSize;

    private int pendingIndex;

    private DialogInterface.OnClickListener dialogClickListener= new DialogClickListener(this);

    private DialogInterface.OnClickListener inputClickListener = new InputClickListener(this);

    public byte[] firstPayload = null;

    public byte[] secondPayload = null;

    private DragSortListView.DropListener dropListener = new DropListenerImpl(this);

    private DragSortListView.RemoveListener removeListener = new RemoveListenerImpl(this);

    /**
     * Handler.Callback is implemented by this activity, but the handler field is a MessageHandler
     * built with this activity, so how messages reach handleMessage depends on that class.
     */
    @SuppressLint({"HandlerLeak"})
    private Handler handler = new MessageHandler(this);
    /**
     * Registered with the app in doOnCreate and removed in doOnDestroy, so it only receives
     * callbacks while the activity is alive.
     */
    private FriendListObserver friendListObserver = new FriendListObserverImpl(this);

    // Accessors used by the listener classes, which live in another package.
    public static int getPendingIndex(GroupManagerActivity activity)
    {
        return activity.pendingIndex;
    }

    /**
     * Each setter returns the value it stores, so a listener can assign a field and use the value
     * in one expression.
     */
    public static int setPendingIndex(GroupManagerActivity activity, int pendingIndex)
    {
        activity.pendingIndex = pendingIndex;
        return pendingIndex;
    }

    public static Dialog setActionSheet(GroupManagerActivity activity, Dialog actionSheet)
    {
        activity.actionSheet = actionSheet;
        return actionSheet;
    }

    public static DialogInterface.OnClickListener getDialogClickListener(GroupManagerActivity activity)
    {
        return activity.dialogClickListener;
    }

    public static Handler getMessageHandler(GroupManagerActivity activity)
    {
        return activity.handler;
    }

    public static GroupEditeDragSortAdapter getAdapter(GroupManagerActivity activity)
    {
        return activity.adapter;
    }

    public static Groups getCurrentGroup(GroupManagerActivity activity)
    {
        return activity.currentGroup;
    }

    public static Groups setCurrentGroup(GroupManagerActivity activity, Groups currentGroup)
    {
        activity.currentGroup = currentGroup;
        return currentGroup;
    }

    public static DragSortListView getListView(GroupManagerActivity activity)
    {
        return activity.listView;
    }

    public static QQCustomDialogWtihInput getInputDialog(GroupManagerActivity activity)
    {
        return activity.inputDialog;
    }

    public static QQCustomDialogWtihInput setInputDialog(GroupManagerActivity activity, QQCustomDialogWtihInput inputDialog)
    {
        activity.inputDialog = inputDialog;
        return inputDialog;
    }

    /**
     * Gives the outside listener classes a way to call the private showActionSheet.
     */
    public static void showActionSheet(GroupManagerActivity activity, byte groupId)
    {
        activity.showActionSheet(groupId);
    }

    public static boolean isNeedRefresh(GroupManagerActivity activity)
    {
        return activity.needRefresh;
    }

    public static boolean setNeedRefresh(GroupManagerActivity activity, boolean needRefresh)
    {
        activity.needRefresh = needRefresh;
        return needRefresh;
    }

    public static Dialog setWaitingDialog(GroupManagerActivity activity, Dialog waitingDialog)
    {
        activity.waitingDialog = waitingDialog;
        return waitingDialog;
    }

    public static DialogInterface.OnClickListener getInputClickListener(GroupManagerActivity activity)
    {
        return activity.inputClickListener;
    }

    public static boolean isWaitingDone(GroupManagerActivity activity)
    {
        return activity.waitingDone;
    }

    public static boolean setDelayPassed(GroupManagerActivity activity, boolean delayPassed)
    {
        activity.delayPassed = delayPassed;
        return delayPassed;
    }

    public static boolean setWaitingDone(GroupManagerActivity activity, boolean waitingDone)
    {
        activity.waitingDone = waitingDone;
        return waitingDone;
    }

    /**
     * Starts the activity from any caller and replaces the default transition with the given pair
     * of animations; finish and doOnBackPressed apply a matching exit pair.
     */
    public static void start(Activity caller)
    {
        caller.startActivity(new Intent(caller, GroupManagerActivity.class));
        caller.overridePendingTransition(R.anim.av_avatar_rotate_reverse, R.anim.avatar_bluetooth_wait);
    }

    @Override
    protected boolean doOnCreate(Bundle savedInstanceState)
    {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onCreate");
        }
        // Order matters: initListView must run before refreshGroupList, which calls
        // listView.setAdapter, and groupList must exist before refreshGroupList clears it.
        super.doOnCreate(savedInstanceState);
        this.progressDialogSize = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        setContentView(R.layout.group_manager);
        initTitleBar();
        initListView();
        // The observer is added before the first refresh, so friend-list callbacks arriving during
        // or after the initial load reach this activity.
        this.app.addObserver(this.friendListObserver);
        this.groupList = new ArrayList();
        refreshGroupList();
        return true;
    }

    @Override
    protected void doOnDestroy()
    {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onDestroy");
        }
        super.doOnDestroy();
        // Drops only pending messages with what 0, the delayed message posted by
        // showWaitingDialog, so it cannot arrive after destruction.
        this.handler.removeMessages(0);
        this.app.removeObserver(this.friendListObserver);
    }

    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(R.anim.av_avatar_rotate, R.anim.slide_out_down);
    }

    @Override
    protected void doOnBackPressed()
    {
        super.doOnBackPressed();
        overridePendingTransition(R.anim.av_avatar_rotate, R.anim.slide_out_down);
    }

    @Override
    public boolean handleMessage(Message message)
    {
        // Only what 456 (reload) and 457 (scroll) are acted on; any other value, including 0,
        // falls through, and false is returned in every case.
        if (456 == message.what) {
            refreshGroupList();
        } else if (457 == message.what) {
            scrollToBottom();
        }
        return false;
    }

    public void refreshGroupList()
    {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "/************************Start Refresh:");
        }
        // Starts from an empty list each time; a missing friend manager or a null group list
        // leaves it empty and the adapter still gets created or notified.
        this.groupList.clear();
        FriendManager friendManager = (FriendManager)this.app.getManager("FRIEND_MANAGER");
        List groups = null;
        if (friendManager != null)
        {
            groups = friendManager.getGroupList();
            if (groups != null)
            {
                Iterator groupIterator = ((List)groups).iterator();
                while (groupIterator.hasNext())
                {
                    Groups group = (Groups)groupIterator.next();
                    this.groupList.add(group);
                }
            }
        }
        // The adapter is built once on the first refresh; later refreshes only notify it, because
        // the list it was given is the same object refilled above.
        if (this.adapter == null)
        {
            this.adapter = new GroupEditeDragSortAdapter(this, this.groupList);
            this.listView.setAdapter(this.adapter);
        }
        else
        {
            this.adapter.notifyDataSetChanged();
        }
        if (QLog.isColorLevel())
        {
            QLog.d(TAG, 2, "End Refresh************************ size = " + this.groupList.size());
            String str1 = "[";
            int j = 0;
            for (int k = this.groupList.size(); j < k; j++)
            {
                // Each id is narrowed to byte before printing, so an id outside -128..127 would
                // print wrapped; the whole string is built only when color-level logging is on.
                int i = (byte) ((Groups)this.groupList.get(j)).group_id;
                str1 = str1 + i + "   ";
            }
            String str2 = str1 + "]";
            QLog.d(TAG, 2, "End Refresh************************ s = " + str2);
        }
    }

    @SuppressLint({"NewApi"})
    void scrollToBottom()
    {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "scrollToBottom:" + this.groupList.size());
        }
        // The list has a header at position 0, so groups occupy positions 1..size; with three
        // groups, position 3 is the last group, just above the footer spacer.
        this.listView.smoothScrollToPosition(this.groupList.size());
    }

    private void initTitleBar()
    {
        // Hides the left title-bar view and installs a right button whose RightButtonListener
        // handles leaving the screen.
        this.leftView.setVisibility(View.GONE);
        setRightButton(R.string.group_manager_done, new RightButtonListener(this));
        setTitle(R.string.group_manager_title);
    }

    private void initListView()
    {
        // The list must be a DragSortListView, since the drag controller, drop, remove and
        // left-event listeners are all attached to it here.
        this.listView = ((DragSortListView)findViewById(16908298));
        DragSortController dragController = createDragController(this.listView);
        this.listView.setFloatViewManager(dragController);
        this.listView.setOnTouchListener(dragController);
        this.listView.setDropListener(this.dropListener);
        this.listView.setRemoveListener(this.removeListener);
        this.listView.setOnItemClickListener(new ItemClickListener(this));
        this.listView.setLeftEventListener(new LeftEventListener(this));
        this.listView.setVerticalScrollBarEnabled(false);

        // Header and footer are added here, before refreshGroupList first sets the adapter; the
        // header's add button gets its own click listener.
        View headerView = getLayoutInflater().inflate(R.layout.group_manager_header, null);
        this.listView.addHeaderView(headerView);
        headerView.findViewById(R.id.group_manager_add).setOnClickListener(new HeaderClickListener(this));
        View view = new View(getActivity());
        // Full-width spacer whose height is ten times the screen density, for example 20 pixels at
        // density 2.0.
        view.setLayoutParams(new AbsListView.LayoutParams(-1,(int)(getResources().getDisplayMetrics().density * 10)));
        this.listView.addFooterView(view);
    }

    public boolean sendGroupOperation(byte opType, String name)
    {
        boolean result = false;
        // Without a network a toast is shown and false returned; with a network but no business
        // handler false is returned with no toast; true only means the request was handed to the
        // handler, not that it succeeded.
        if (!NetworkUtil.isNetworkConnected(getApplication()))
        {
            QQToast.makeText(BaseApplicationImpl.sApplication, R.string.net_err_2, 0).show();
            return false;
        }
        FriendListHandler friendListHandler = (FriendListHandler)this.app.getBusinessHandler(1);
        if (friendListHandler != null)
        {
            friendListHandler.sendGroupOperation(opType, name);
            result = true;
        }
        return result;
    }

    /**
     * Same checks and return rules as sendGroupOperation, but forwards to the handler's
     * sendGroupOperationAlt.
     */
    public boolean sendGroupOperationAlt(byte opType, String name)
    {
        boolean result = false;
        if (!NetworkUtil.isNetworkConnected(getApplication()))
        {
            QQToast.makeText(BaseApplicationImpl.sApplication, R.string.net_err_2, 0).show();
            result = false;
        }
        else
        {
            FriendListHandler friendListHandler = (FriendListHandler)this.app.getBusinessHandler(1);
            if (friendListHandler != null)
            {
                friendListHandler.sendGroupOperationAlt(opType, name);
                result = true;
            }
        }
        return result;
    }

    /**
     * Builds a controller that starts a drag from the row's drag handle and removes a row when its
     * delete view is clicked; public so the same setup can be applied to any DragSortListView.
     */
    public DragSortController createDragController(DragSortListView dragListView)
    {
        DragSortController dragController = new DragSortController(dragListView);
        dragController.setDragHandleId(R.id.group_manager_drag);
        dragController.setClickRemoveId(R.id.group_manager_delete);
        dragController.setRemoveEnabled(true);
        dragController.setSortEnabled(true);
        dragController.setDragInitMode(0);
        dragController.setRemoveMode(0);
        return dragController;
    }

    /**
     * Passes both arrays to the handler unchanged, after the same network and handler checks as
     * the other send methods.
     */
    public boolean sendGroupPayload(byte[] groupIds, byte[] sortIds)
    {
        boolean result = false;
        if (!NetworkUtil.isNetworkConnected(getApplication()))
        {
            QQToast.makeText(BaseApplicationImpl.sApplication, R.string.net_err_2, 0).show();
            result = false;
        }
        else
        {
            FriendListHandler friendListHandler = (FriendListHandler)this.app.getBusinessHandler(1);
            if (friendListHandler != null)
            {
                friendListHandler.sendGroupPayload(groupIds, sortIds);
                result = true;
            }
        }
        return result;
    }

    /**
     * Same network and handler checks as the other send methods, sending only the given type byte.
     */
    public boolean sendGroupRequest(byte type)
    {
        boolean result = false;
        if (!NetworkUtil.isNetworkConnected(getApplication()))
        {
            QQToast.makeText(BaseApplicationImpl.sApplication, R.string.net_err_2, 0).show();
            result = false;
        }
        else
        {
            FriendListHandler friendListHandler = (FriendListHandler)this.app.getBusinessHandler(1);
            if (friendListHandler != null)
            {
                friendListHandler.sendGroupRequest(type);
                result = true;
            }
        }
        return result;
    }

    private void showActionSheet(byte groupId)
    {
        // Any earlier sheet is closed first, so at most one sheet is referenced and shown at a
        // time.
        dismissActionSheet();
        // Builds a sheet with a title, one delete button and a cancel button; the click listener
        // is given groupId so the chosen action applies to the group the sheet was opened for.
        Object sheet = ActionSheetHelper.createDialog(this, null);
        ((ActionSheet)sheet).setMainTitle(R.string.group_manager_delete_title);
        ((ActionSheet)sheet).addButton(R.string.group_manager_delete, 3);
        ((ActionSheet)sheet).addCancelButton(R.string.group_manager_cancel);
        ((ActionSheet)sheet).setOnDismissListener(new SheetDismissListener(this));
        ((ActionSheet)sheet).setOnButtonClickListener(new SheetItemClickListener(this, groupId));
        this.actionSheet = ((Dialog)sheet);
        this.actionSheet.show();
    }

    public void dismissActionSheet()
    {
        // The reference is cleared even when the sheet was already hidden, so a later call does
        // nothing.
        if (this.actionSheet != null)
        {
            if (this.actionSheet.isShowing()) {
                this.actionSheet.dismiss();
            }
            this.actionSheet = null;
        }
    }

    public void showWaitingDialog(int messageRes)
    {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "showWaitingDialog");
        }
        // Passing false closes any earlier dialog without refreshing, but only if its delay has
        // passed; otherwise the earlier dialog is closed here before the new one replaces it.
        dismissWaitingDialog(false);
        if ((this.waitingDialog != null) && (this.waitingDialog.isShowing())) {
            // Removing the dismiss listener first keeps WaitingDialogDismissListener from reacting
            // to a dialog that is being replaced rather than finished.
            this.waitingDialog.setOnDismissListener(null);
            this.waitingDialog.dismiss();
        }
        QQProgressDialog dialog = new QQProgressDialog(this, this.progressDialogSize);
        dialog.setMessage(messageRes);
        this.waitingDialog = dialog;
        this.waitingDialog.setOnDismissListener(new WaitingDialogDismissListener(this));
        this.waitingDialog.show();
        // Both flags are cleared before the delayed message is posted, so a dismissWaitingDialog
        // call during the next 500 ms leaves the new dialog up.
        this.waitingDone = false;
        this.delayPassed = false;
        // Posts what 0 to the handler after 500 ms; doOnDestroy removes this message, and
        // handleMessage in this class does nothing with it.
        Message msg = this.handler.obtainMessage(MSG_DISMISS_WAITING);
        this.handler.sendMessageDelayed(msg, WAITING_DELAY_MS);
    }

    public void dismissWaitingDialog(boolean refresh)
    {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "dismissWaitingDialog delayPassed = " + this.delayPassed);
        }
        // Closes the dialog only once delayPassed is set, which showWaitingDialog clears and the
        // listener classes may set again; while it is false this call does nothing, so the dialog
        // stays up and no refresh runs even when refresh is true.
        if ((this.delayPassed) && (this.waitingDialog != null))
        {
            if (this.waitingDialog.isShowing()) {
                this.waitingDialog.dismiss();
            }
            // The reference is dropped after dismissing, so a second call finds it null and
            // neither dismisses nor refreshes again.
            this.waitingDialog = null;
            // Passing true also reloads the list from the friend manager, but only in the same
            // call that actually closes the dialog.
            if (refresh) {
                refreshGroupList();
            }
        }
    }
}
