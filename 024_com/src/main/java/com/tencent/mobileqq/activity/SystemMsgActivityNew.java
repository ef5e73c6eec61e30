/*
 * Shows the system-message conversation kept under AppConstants.SYSTEM_MSG_UIN as a list, and
 * reacts to taps on it. The activity passes itself to SystemMsgListAdapter as its RowBinder, and
 * bindBuddySystemMsgView and bindTroopSystemMsgView fill each row's ViewHolder from the row's
 * StructMsg. A tap on a row goes to handleBuddySystemMsg or handleTroopSysMsg, which pass the
 * message to processSystemMsg and then open AddRequestActivity or TroopRequestActivity with the
 * message fields as extras. The SystemMsgController singleton is shared state: onCreate
 * initializes it, startActivity and finish notify it, and onDestroy releases it only after
 * finish() has set the finishing flag. The activity also watches the message facade and two app
 * observers, and pages in older history through loadNextPage and stopLoadMore, which share the
 * loadingMore flag.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.adapter.SystemMsgListAdapter;
import com.tencent.mobileqq.adapter.SystemMsgListAdapter.ViewHolder;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.app.QQMessageFacade;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.managers.TroopRemindSettingManager;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.systemmsg.MessageForSystemMsg;
import com.tencent.mobileqq.systemmsg.SystemMsgController;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.mobileqq.widget.SlideDetectListView.OnScrollToTopListener;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import tencent.mobileim.structmsg.structmsg;

import com.tencent.mobileqq.systemmsg.ActivityHandler;
import com.tencent.mobileqq.systemmsg.FriendListChangeObserver;
import com.tencent.mobileqq.systemmsg.MessageChangeObserver;
import com.tencent.mobileqq.systemmsg.ListTouchListener;
import com.tencent.mobileqq.systemmsg.ScrollToTopListener;
import com.tencent.mobileqq.systemmsg.ReadConfirmCallback;
import com.tencent.mobileqq.systemmsg.LeftViewClickListener;
import com.tencent.mobileqq.systemmsg.RightViewClickListener;
import com.tencent.mobileqq.systemmsg.ActionSheetItemListener;
import com.tencent.mobileqq.systemmsg.UiRefreshRunnable;
import com.tencent.mobileqq.systemmsg.DeleteClickListener;
import com.tencent.mobileqq.systemmsg.ItemClickListener;
import com.tencent.mobileqq.systemmsg.ReplyClickListener;
import com.tencent.mobileqq.systemmsg.ActionClickListener;

/**
 * Implements java.util.Observer so the message facade can push new records, and RowBinder so the
 * adapter can delegate row binding back to this activity.
 */
public class SystemMsgActivityNew extends IphoneTitleBarActivity implements Observer, SystemMsgListAdapter.RowBinder
{
  static final int LONGCLICK_OFFSET = 60;
  public static final int MSG_REFRESH = 1012;
  public static final int MSG_SHOW_LONGCLICK_DIALOG = 1013;
  public static final int SYSMSG_DEFAULT_NO_REMIND = 999;
  public static final int SYSMSG_NOT_DEALWITH = 998;
  public static final int SYSMSG_OTHERMANAGER_ARE_AGREED_TO_THISTROOP = 1014;
  public static final int SYSMSG_OTHERMANAGER_ARE_REFUSED_TO_THISTROOP = 1015;
  public static final int SYSMSG_SOMEONE_ARE_AGREED_TO_THISTROOP = 1008;
  public static final int SYSMSG_SOMEONE_ARE_REFUSED_TO_THISTROOP = 1009;
  public static final int SYSMSG_YOU_ADD_SOMEONE_TO_FRIEND = 1100;
  public static final int SYSMSG_YOU_AGREE_ADD_FRIEND = 1000;
  public static final int SYSMSG_YOU_AGREE_ADD_TROOP = 1004;
  public static final int SYSMSG_YOU_AGREE_INVITE_TO_JOIN_TROOP = 10041;
  public static final int SYSMSG_YOU_ARE_AGREED_TO_FRIENT = 1002;
  public static final int SYSMSG_YOU_ARE_AGREE_SOMEONE_ADD_TROOP = 1010;
  public static final int SYSMSG_YOU_ARE_AGREE_TO_TROOP = 1006;
  public static final int SYSMSG_YOU_ARE_IGNORE_ADD_FRIEND_REQUEST = 1012;
  public static final int SYSMSG_YOU_ARE_IGNORE_TO_TROOP_REQUEST = 1013;
  public static final int SYSMSG_YOU_ARE_REFUSED_TO_FRIEND = 1003;
  public static final int SYSMSG_YOU_ARE_REFUSED_TO_TROOP = 1007;
  public static final int SYSMSG_YOU_ARE_REFUSE_SOMEONE_ADD_TROOP = 1011;
  public static final int SYSMSG_YOU_REFUSE_ADD_FRIEND = 1001;
  public static final int SYSMSG_YOU_REFUSE_ADD_TROOP = 1005;
  private static final String TAG = "Q.systemmsg.SystemMsgActivityNew";
  private View footerView;
  private TextView leftViewSecondLine;
  /**
   * Created in initListData and set to null in onDestroy after release(), so code that runs late,
   * such as finish() and onResume, checks it for null first.
   */
  public SystemMsgListAdapter adapter;
  public QQProgressDialog progressDialog;
  private XListView mXListView;
  public int mSelectedPosition;
  /**
   * Stops overlapping page requests. loadNextPage sets it when a request starts, and stopLoadMore
   * clears it once that page is done.
   */
  public boolean loadingMore;
  /**
   * After initListData, this holds the facade's list for the system UIN rather than the empty
   * ArrayList it starts with. loadNextPage reads its size to decide whether to page.
   */
  public List mlist = new ArrayList();
  /**
   * Cleared on the first onResume. Nothing else in this class reads it.
   */
  private boolean firstResume = true;
  public final long longInterval;
  public final long shortInterval;
  /**
   * True between onResume and onPause. Other classes can read it to tell whether the list is in
   * the foreground.
   */
  public boolean resumed;
  /**
   * Set only in finish() and cleared again in onResume. onDestroy uses it to tell a real exit,
   * which releases the controller, from a destroy without finish(), which keeps it.
   */
  private boolean finishing;
  public Handler handler;
  private View.OnClickListener rightClickListener;
  private View.OnClickListener deleteClickListener;
  private View.OnClickListener itemClickListener;
  private View.OnClickListener replyClickListener;
  private View.OnClickListener actionClickListener;
  FriendListObserver mFriendListObserver;
  MessageObserver mMessageObserver;
  private final int defaultSelection;
  private View.OnTouchListener listTouchListener;
  private OnScrollToTopListener mScrollToTopListener;
  private long pendingMsgId;
  
  /**
   * Each listener and observer is built once here, with a reference back to this activity, and is
   * then shared by every row. Binding a row therefore only sets tags on views and never allocates
   * a new listener.
   */
  public SystemMsgActivityNew()
  {
    this.longInterval = 1000L;
    this.shortInterval = 500L;
    this.resumed = false;
    this.finishing = false;
    this.handler = new ActivityHandler(this);
    this.rightClickListener = new RightViewClickListener(this);
    this.deleteClickListener = new DeleteClickListener(this);
    this.itemClickListener = new ItemClickListener(this);
    this.replyClickListener = new ReplyClickListener(this);
    this.actionClickListener = new ActionClickListener(this);
    this.mFriendListObserver = new FriendListChangeObserver(this);
    this.mMessageObserver = new MessageChangeObserver(this);
    this.defaultSelection = 0;
    this.listTouchListener = new ListTouchListener(this);
    this.mScrollToTopListener = new ScrollToTopListener(this);
    // -1 means no message is pending.
    this.pendingMsgId = -1L;
  }
  
  /**
   * Static bridge that lets helper classes holding an activity reference reach the private
   * processSystemMsg.
   */
  public static void callProcessSystemMsg(SystemMsgActivityNew paramActivity, structmsg.StructMsg paramStructMsg, long paramLong)
  {
    paramActivity.processSystemMsg(paramStructMsg, paramLong);
  }
  
  /**
   * Static bridge to the private handleSystemMsgAction. It returns false when the message is null
   * or the action index is out of range.
   */
  public static boolean callHandleSystemMsgAction(SystemMsgActivityNew paramActivity, int paramInt, structmsg.StructMsg paramStructMsg)
  {
    return paramActivity.handleSystemMsgAction(paramInt, paramStructMsg);
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    this.resumed = false;
  }
  
  /**
   * Order matters here: initViews must run before initListData, because the adapter is attached to
   * mXListView, which initViews looks up. The controller state is cleared and initialized only
   * after the views and observers exist.
   */
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.sysmsg_list_new);
    // Drops the window background, because the content background set on the next line covers the
    // whole screen.
    getWindow().setBackgroundDrawable(null);
    setContentBackgroundResource(R.drawable.bg_texture);
    // FLAG_HARDWARE_ACCELERATED only exists
    // from API 11, hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
    initViews();
    initListData();
    addObservers();
    this.mXListView.setOnTouchListener(this.listTouchListener);
    ((SlideDetectListView)this.mXListView).setOnScrollToTopListener(this.mScrollToTopListener);
    this.progressDialog = new QQProgressDialog(this, getTitleBarHeight());
    this.app.getSystemMsgManager().clearState();
    SystemMsgController.getInstance().init(this.app, 0);
  }
  
  /**
   * Must be balanced by removeObservers in onDestroy. Otherwise the facade keeps a reference to
   * this activity after it is destroyed.
   */
  private void addObservers()
  {
    addObserver(this.mFriendListObserver);
    addObserver(this.mMessageObserver);
    this.app.getMessageFacade().addObserver(this);
  }
  
  private void removeObservers()
  {
    removeObserver(this.mFriendListObserver);
    removeObserver(this.mMessageObserver);
    this.app.getMessageFacade().deleteObserver(this);
  }
  
  private void initViews()
  {
    this.mXListView = ((XListView)findViewById(R.id.sysmsg_new_list));
    initFooterView();
    initTitle();
  }
  
  /**
   * Loads the stored system-UIN conversation. When the first record is not a MessageForSystemMsg,
   * the stored data is taken to be in the wrong format: the system-message DB is cleared and the
   * adapter shows an empty list. A null or empty list goes straight to setData.
   */
  private void initListData()
  {
    this.adapter = new SystemMsgListAdapter(this, this.app);
    this.mlist = this.app.getMessageFacade().getChatMessageList(AppConstants.SYSTEM_MSG_UIN, 0);
    this.mXListView.setAdapter(this.adapter);
    if ((this.mlist != null) && (this.mlist.size() > 0) && (!(this.mlist.get(0) instanceof MessageForSystemMsg)))
    {
      if (QLog.isColorLevel()) {
        QLog.d("Q.systemmsg.SystemMsgActivityNew", 2, "initListData error");
      }
      this.app.clearSystemMsgDb();
      this.adapter.setData((List)null);
      return;
    }
    this.adapter.setData(this.mlist);
  }
  
  /**
   * leftViewSecondLine is kept only when the back button's text contains the "back to messages"
   * string. In any other case it is null, and both the unread-count update and the click listener
   * are skipped.
   */
  private void initTitle()
  {
    setTitle(R.string.system_msg_title);
    this.leftViewSecondLine = this.leftView;
    if (!this.leftViewSecondLine.getText().toString().contains(getString(R.string.sysmsg_back_messages))) {
      this.leftViewSecondLine = null;
    }
    if (this.leftViewSecondLine != null) {
      this.leftViewSecondLine.setOnClickListener(new LeftViewClickListener(this));
    }
    updateLeftViewCount();
  }
  
  /**
   * Shows the facade's unread count after the back label, capped for width. For example, 7 unread
   * gives "label(7)", 150 gives "label(99+)", and 0 or fewer gives the bare label. It does nothing
   * when there is no second-line view or no facade.
   */
  public final void updateLeftViewCount()
  {
    if (this.leftViewSecondLine != null)
    {
      QQMessageFacade localFacade = this.app.getMessageFacade();
      if (localFacade != null)
      {
        int i = localFacade.getUnreadCount();
        if (i > 0)
        {
          if (i > 99) {
            this.leftViewSecondLine.setText(getString(R.string.sysmsg_back_messages) + "(99+)");
          } else {
            this.leftViewSecondLine.setText(getString(R.string.sysmsg_back_messages) + "(" + i + ")");
          }
        }
        else {
          this.leftViewSecondLine.setText(getString(R.string.sysmsg_back_messages));
        }
      }
    }
  }
  
  /**
   * Turns the title bar's right view into a text-only "clear" button: the compound drawables are
   * removed, and a tap goes to rightClickListener.
   */
  @Override
  protected View onCreateRightView()
  {
    super.onCreateRightView();
    this.rightViewText.setVisibility(View.VISIBLE);
    this.rightViewText.setText(R.string.sysmsg_clear);
    this.rightViewText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    this.rightViewText.setOnClickListener(this.rightClickListener);
    return this.rightViewText;
  }
  
  /**
   * Reports whether a screen Y coordinate lies below the bottom edge of the last child currently
   * laid out. For example, if the last child's top is at y=1800 and its height is 120, its bottom
   * is at 1920, so 1950 gives true and 1900 gives false. It returns false when no children are
   * laid out beyond the header views.
   */
  public boolean isLastItemVisible(float paramFloat)
  {
    boolean bool = true;
    if (this.mXListView.getChildCount() - this.mXListView.getHeaderViewsCount() > 0)
    {
      View localView = this.mXListView.getChildAt(this.mXListView.getChildCount() - 1);
      int[] arrayOfInt = new int[2];
      localView.getLocationOnScreen(arrayOfInt);
      int i = arrayOfInt[1];
      if (paramFloat > localView.getMeasuredHeight() + i) {
        return bool;
      }
    }
    return false;
  }
  
  /**
   * Builds a sheet with one "clear all" button, whose id 3 is passed to ActionSheetItemListener,
   * plus a cancel button. The listener is given the sheet itself so it can act on that dialog.
   */
  public void showActionSheet()
  {
    ActionSheet localActionSheet = (ActionSheet)ActionSheetHelper.createDialog(this, null);
    localActionSheet.addButton(getString(R.string.sysmsg_clear_all), 3);
    localActionSheet.setOnButtonClickListener(new ActionSheetItemListener(this, localActionSheet));
    localActionSheet.addCancelButton(R.string.cancel);
    localActionSheet.show();
  }
  
  /**
   * When rows exist, it rebinds them so changes made while another screen was on top show up,
   * sends a read confirmation, and refreshes the unread count on the back label. With an empty
   * adapter it does none of these.
   */
  @Override
  protected void onResume()
  {
    super.onResume();
    this.resumed = true;
    // Undoes a finishing flag from an earlier finish() call, so a later onDestroy does not release
    // the controller while this instance is still in use.
    this.finishing = false;
    if ((this.adapter != null) && (this.adapter.getCount() > 0))
    {
      this.adapter.notifyDataSetChanged();
      sendReadConfirm();
      updateLeftViewCount();
    }
    if (this.firstResume) {
      this.firstResume = false;
    }
  }
  
  /**
   * Observers are removed on every destroy. The controller is released only when finish() ran
   * first, so a destroy caused by other means leaves SystemMsgController alive.
   */
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    removeObservers();
    if (this.adapter != null)
    {
      this.adapter.release();
      this.adapter = null;
    }
    if (this.finishing) {
      SystemMsgController.getInstance().release();
    }
  }
  
  /**
   * Observer callback from QQMessageFacade. It ignores null payloads, objects that are not a
   * MessageRecord, and records sent from this device. For any other record it posts a
   * UiRefreshRunnable through runOnUiThread, so the refresh always runs on the UI thread whichever
   * thread called this.
   */
  @Override
  public void update(Observable paramObservable, Object paramObject)
  {
    if ((paramObject == null) || (!(paramObject instanceof MessageRecord)) || (((MessageRecord)paramObject).isSendFromLocal())) {
      return;
    }
    runOnUiThread(new UiRefreshRunnable(this));
  }
  
  /**
   * Fills a recycled row for a group ("troop") message. Every optional view is hidden first and
   * then shown again only when its field has content, so state left over from the view's previous
   * row does not show through.
   */
  public void bindTroopSystemMsgView(ViewHolder paramViewHolder, int paramInt)
  {
    structmsg.StructMsg localStructMsg = paramViewHolder.structMsg;
    paramViewHolder.position = paramInt;
    paramViewHolder.uin = ("" + localStructMsg.req_uin.get());
    paramViewHolder.groupMsgType = localStructMsg.msg.group_msg_type.get();
    int subType = localStructMsg.msg.sub_type.get();
    paramViewHolder.titleView.setText(localStructMsg.msg.msg_title.get());
    // Sets describeUinType from the describe text's prefix. This must run before the describe text
    // is built further down, because that step branches on the value.
    setTroopDescribeType(paramViewHolder, paramViewHolder.structMsg.msg.msg_describe.get());
    paramViewHolder.msgTime = localStructMsg.msg_time.get();
    if (paramViewHolder.msgTime != -1L)
    {
      paramViewHolder.timeView.setVisibility(View.VISIBLE);
      // msg_time is in seconds, so it is multiplied by 1000 to get milliseconds. The value -1
      // means there is no time, and the time view is hidden.
      CharSequence localCharSequence = TimeFormatterUtils.formatDateTime(this, 3, paramViewHolder.msgTime * 1000L);
      paramViewHolder.timeView.setText(localCharSequence);
    }
    else
    {
      paramViewHolder.timeView.setVisibility(View.GONE);
    }
    paramViewHolder.avatarView.setTag(paramViewHolder);
    if (QLog.isColorLevel()) {
      QLog.d("Q.systemmsg.SystemMsgActivityNew", 2, "bindTroopSystemMsgView! start " + paramViewHolder.position);
    }
    // Replaces the msg_title text set above, so a troop row always shows the fixed troop title
    // string.
    paramViewHolder.titleView.setText(getString(R.string.sysmsg_troop_title));
    paramViewHolder.sourceView.setVisibility(View.GONE);
    paramViewHolder.additionalView.setVisibility(View.GONE);
    paramViewHolder.decidedView.setVisibility(View.GONE);
    paramViewHolder.actionView.setVisibility(View.GONE);
    paramViewHolder.describeView.setSingleLine(false);
    paramViewHolder.describeView.setMaxLines(2);
    paramViewHolder.avatarView.setBackgroundDrawable(this.app.getTroopFaceDrawable(String.valueOf(paramViewHolder.structMsg.msg.group_code.get())));
    paramViewHolder.groupNameView.setText(paramViewHolder.structMsg.msg.group_name.get());
    // Shows the flag icon only when bit 0x800 of group_ext_flag is set.
    if ((paramViewHolder.structMsg.msg.group_ext_flag.get() & 0x800) != 0)
    {
      paramViewHolder.flagView.setVisibility(View.VISIBLE);
      paramViewHolder.flagView.setBackgroundResource(R.drawable.sysmsg_group_icon_avatar);
    }
    else
    {
      paramViewHolder.flagView.setVisibility(View.GONE);
    }
    // A non-empty msg_additional shows the additional line, preferring msg_qna when that is
    // non-empty, and limits the describe text to a single line so the two lines fit the row.
    if ((paramViewHolder.structMsg.msg.msg_additional.get() != null) && (!paramViewHolder.structMsg.msg.msg_additional.get().equals("")))
    {
      if (!TextUtils.isEmpty(localStructMsg.msg.msg_qna.get())) {
        paramViewHolder.additionalView.setText(localStructMsg.msg.msg_qna.get());
      } else {
        paramViewHolder.additionalView.setText(localStructMsg.msg.msg_additional.get());
      }
      paramViewHolder.additionalView.setVisibility(View.VISIBLE);
      paramViewHolder.describeView.setSingleLine(true);
    }
    // Type 1 removes the requester marker from the describe text and puts req_uin_nick in front of
    // it. Type 2 does the same with the actor marker and action_uin_nick. replaceAll treats the
    // resource string as a regular expression.
    if (paramViewHolder.describeUinType == 1)
    {
      String str1 = paramViewHolder.structMsg.msg.msg_describe.get();
      String str2 = str1 != null ? str1.replaceAll(getString(R.string.sysmsg_describe_requester), "") : str1;
      paramViewHolder.describeView.setText(paramViewHolder.structMsg.msg.req_uin_nick.get() + str2);
    }
    else if (paramViewHolder.describeUinType == 2)
    {
      String str1 = paramViewHolder.structMsg.msg.msg_describe.get();
      String str2 = str1 != null ? str1.replaceAll(getString(R.string.sysmsg_describe_actor), "") : str1;
      paramViewHolder.describeView.setText(paramViewHolder.structMsg.msg.action_uin_nick.get() + str2);
    }
    else if (QLog.isColorLevel())
    {
      QLog.i("Q.systemmsg.SystemMsgActivityNew", 2, "troopDescribeUinType error");
    }
    // addRule(11) is ALIGN_PARENT_RIGHT and addRule(9, 0) clears ALIGN_PARENT_LEFT, so the decided
    // text sits on the right. The right margin is 14dp in pixels; at density 2.0 that is 28 px.
    if ((paramViewHolder.structMsg.msg.msg_decided.get() != null) && (!paramViewHolder.structMsg.msg.msg_decided.get().equals("")))
    {
      paramViewHolder.decidedView.setVisibility(View.VISIBLE);
      paramViewHolder.decidedView.setText(paramViewHolder.structMsg.msg.msg_decided.get());
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)paramViewHolder.decidedView.getLayoutParams();
      localLayoutParams.addRule(11);
      localLayoutParams.addRule(9, 0);
      localLayoutParams.setMargins(0, 0, (int)(14.0F * this.app.getAppContext().getResources().getDisplayMetrics().density), 0);
    }
    // For sub_type 1 the button label is taken from the first action, so such a message must carry
    // at least one action.
    if (subType == 1)
    {
      paramViewHolder.actionView.setVisibility(View.VISIBLE);
      paramViewHolder.actionView.setText(paramViewHolder.structMsg.msg.actions.get().get(0).name.get());
    }
    // For sub_type 2 with group_msg_type 2, the remind setting for the group is reset, but only if
    // the friend manager still has info for that group code.
    if ((subType == 2) && (paramViewHolder.groupMsgType == 2) && (((FriendManager)this.app.getManager(4)).getTroopInfo(String.valueOf(paramViewHolder.structMsg.msg.group_code.get())) != null)) {
      TroopRemindSettingManager.getInstance().resetRemind(String.valueOf(paramViewHolder.structMsg.msg.group_code.get()), this.app);
    }
    paramViewHolder.actionView.setTag(paramViewHolder);
    // Troop rows use replyClickListener for their action button, while buddy rows use
    // actionClickListener.
    paramViewHolder.actionView.setOnClickListener(this.replyClickListener);
    paramViewHolder.clickView.setTag(paramViewHolder);
    paramViewHolder.clickView.setOnClickListener(this.itemClickListener);
    if (QLog.isColorLevel()) {
      QLog.d("Q.systemmsg.SystemMsgActivityNew", 2, "bindTroopSystemMsgView! structMsg.msg.group_msg_type.get() = " + localStructMsg.msg.group_msg_type.get());
    }
  }
  
  /**
   * Opens the request screen that matches a buddy message's sub_type. Sub-types 1, 9 and 10 build
   * the intent here, using msg_describe as the summary and adding the src_id extra. Sub-types 2 to
   * 8 go through jumpToAddRequestActivity, which uses msg_decided as the summary instead. Any
   * other sub_type does nothing.
   */
  public void handleBuddySystemMsg(ViewHolder paramViewHolder)
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.systemmsg.SystemMsgActivityNew", 2, "handleBuddySystemMsg! start " + paramViewHolder.position);
    }
    structmsg.StructMsg localStructMsg = paramViewHolder.structMsg;
    switch (paramViewHolder.structMsg.msg.sub_type.get())
    {
    case 1: 
    {
      Intent localIntent = new Intent(getActivity(), AddRequestActivity.class);
      localIntent.putExtra("infoid", paramViewHolder.position);
      localIntent.putExtra("infouin", paramViewHolder.uin);
      localIntent.putExtra("infonick", paramViewHolder.nick);
      localIntent.putExtra("infotime", paramViewHolder.msgTime);
      localIntent.putExtra("verify_msg", paramViewHolder.structMsg.msg.msg_additional.get());
      // verify_type is 1 here, while sub-types 9 and 10 pass 2.
      localIntent.putExtra("verify_type", 1);
      localIntent.putExtra("msg_source_id", localStructMsg.msg.src_id.get());
      localIntent.putExtra("msg_type", paramViewHolder.groupMsgType);
      localIntent.putExtra("strNickName", paramViewHolder.nick);
      localIntent.putExtra("msg_source", paramViewHolder.msgSource);
      localIntent.putExtra("system_message_summary", localStructMsg.msg.msg_describe.get());
      localIntent.putExtra("msg_troopuin", localStructMsg.msg.group_code.get());
      localIntent.putExtra("info_dealwith_msg", localStructMsg.msg.msg_detail.get());
      localIntent.putExtra("msg_title", localStructMsg.msg.msg_title.get());
      // The message is recorded in the controller before the new screen starts.
      processSystemMsg(localStructMsg.get(), paramViewHolder.msgId);
      startActivity(localIntent);
      break;
    }
    // In the shown code, the second argument of jumpToAddRequestActivity is used only in its debug
    // log line.
    case 2: 
      jumpToAddRequestActivity(paramViewHolder, 1000);
      break;
    case 3: 
      jumpToAddRequestActivity(paramViewHolder, 1000);
      break;
    case 4: 
      jumpToAddRequestActivity(paramViewHolder, 1002);
      break;
    case 5: 
      jumpToAddRequestActivity(paramViewHolder, 1002);
      break;
    case 6: 
      jumpToAddRequestActivity(paramViewHolder, 1003);
      break;
    case 7: 
      jumpToAddRequestActivity(paramViewHolder, 1001);
      break;
    case 8: 
      jumpToAddRequestActivity(paramViewHolder, 1012);
      break;
    case 9: 
    {
      Intent localIntent = new Intent(getActivity(), AddRequestActivity.class);
      localIntent.putExtra("infoid", paramViewHolder.position);
      localIntent.putExtra("infouin", paramViewHolder.uin);
      localIntent.putExtra("infonick", paramViewHolder.nick);
      localIntent.putExtra("infotime", paramViewHolder.msgTime);
      localIntent.putExtra("verify_msg", paramViewHolder.structMsg.msg.msg_additional.get());
      localIntent.putExtra("verify_type", 2);
      localIntent.putExtra("msg_type", paramViewHolder.groupMsgType);
      localIntent.putExtra("msg_source", paramViewHolder.msgSource);
      localIntent.putExtra("strNickName", paramViewHolder.nick);
      localIntent.putExtra("system_message_summary", localStructMsg.msg.msg_describe.get());
      localIntent.putExtra("msg_source_id", localStructMsg.msg.src_id.get());
      localIntent.putExtra("msg_troopuin", localStructMsg.msg.group_code.get());
      localIntent.putExtra("info_dealwith_msg", localStructMsg.msg.msg_detail.get());
      localIntent.putExtra("msg_title", localStructMsg.msg.msg_title.get());
      processSystemMsg(localStructMsg.get(), paramViewHolder.msgId);
      startActivity(localIntent);
      break;
    }
    case 10: 
    {
      Intent localIntent = new Intent(getActivity(), AddRequestActivity.class);
      localIntent.putExtra("infoid", paramViewHolder.position);
      localIntent.putExtra("infouin", paramViewHolder.uin);
      localIntent.putExtra("infonick", paramViewHolder.nick);
      localIntent.putExtra("infotime", paramViewHolder.msgTime);
      localIntent.putExtra("verify_msg", paramViewHolder.structMsg.msg.msg_additional.get());
      localIntent.putExtra("verify_type", 2);
      localIntent.putExtra("msg_type", paramViewHolder.groupMsgType);
      localIntent.putExtra("msg_source", paramViewHolder.msgSource);
      localIntent.putExtra("strNickName", paramViewHolder.nick);
      localIntent.putExtra("system_message_summary", localStructMsg.msg.msg_describe.get());
      localIntent.putExtra("msg_source_id", localStructMsg.msg.src_id.get());
      localIntent.putExtra("msg_troopuin", localStructMsg.msg.group_code.get());
      localIntent.putExtra("info_dealwith_msg", localStructMsg.msg.msg_detail.get());
      localIntent.putExtra("msg_title", localStructMsg.msg.msg_title.get());
      processSystemMsg(localStructMsg.get(), paramViewHolder.msgId);
      startActivity(localIntent);
      break;
    }
    default: 
      break;
    }
  }
  
  /**
   * Every tap on a troop row goes to TroopRequestActivity with the value 998, whatever the message
   * type.
   */
  public void handleTroopSysMsg(ViewHolder paramViewHolder)
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.systemmsg.SystemMsgActivityNew", 2, "handleTroopSysMsg! start " + paramViewHolder.position);
    }
    jumpToTroopRequestActivity(paramViewHolder, 998);
  }
  
  /**
   * Most fields go into a Bundle that is merged with putExtras after the two direct extras. The
   * list position is sent as "troopMsgId", so the receiving screen gets the row index and not the
   * record id.
   */
  private void jumpToTroopRequestActivity(ViewHolder paramViewHolder, int paramInt)
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.systemmsg.SystemMsgActivityNew", 2, "jumpToTroopRequestActivity!" + paramViewHolder.position + ": dealMsgType = " + paramInt);
    }
    Intent localIntent = new Intent(this, TroopRequestActivity.class);
    Bundle localBundle = new Bundle();
    localBundle.putLong("troopMsgId", paramViewHolder.position);
    localBundle.putInt("troopMsgTpype", paramViewHolder.groupMsgType);
    localBundle.putString("troopCode", String.valueOf(paramViewHolder.structMsg.msg.group_code.get()));
    localBundle.putString("troopmanagerUin", String.valueOf(paramViewHolder.structMsg.msg.action_uin.get()));
    localBundle.putString("troopsMsg", paramViewHolder.structMsg.msg.msg_additional.get());
    localBundle.putString("troopRequestUin", String.valueOf(paramViewHolder.structMsg.req_uin.get()));
    localBundle.putString("troopsummary", paramViewHolder.structMsg.msg.msg_describe.get());
    localBundle.putLong("infotime", paramViewHolder.msgTime);
    localBundle.putInt("troop_describe_uintype", paramViewHolder.describeUinType);
    localIntent.putExtra("troopMsgDealInfo", paramViewHolder.structMsg.msg.msg_detail.get());
    localIntent.putExtra("troop_msg_title", paramViewHolder.structMsg.msg.msg_title.get());
    // Runs processSystemMsg before startActivity, the same order used by every tap path in this
    // class.
    processSystemMsg(paramViewHolder.structMsg.get(), paramViewHolder.msgId);
    localIntent.putExtras(localBundle);
    startActivity(localIntent);
  }
  
  /**
   * The common path for buddy sub-types 2 to 8. Unlike the inline cases, it sends msg_decided as
   * "system_message_summary" and does not send msg_source_id or verify_type.
   */
  private void jumpToAddRequestActivity(ViewHolder paramViewHolder, int paramInt)
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.systemmsg.SystemMsgActivityNew", 2, "jumpToAddRequestActivity!" + paramViewHolder.position + ": dealMsgType = " + paramInt);
    }
    Intent localIntent = new Intent(this, AddRequestActivity.class);
    localIntent.putExtra("infoid", paramViewHolder.position);
    localIntent.putExtra("infouin", paramViewHolder.uin);
    localIntent.putExtra("infonick", paramViewHolder.nick);
    localIntent.putExtra("infotime", paramViewHolder.msgTime);
    localIntent.putExtra("msg_type", paramViewHolder.groupMsgType);
    localIntent.putExtra("strNickName", paramViewHolder.nick);
    localIntent.putExtra("verify_msg", paramViewHolder.structMsg.msg.msg_additional.get());
    localIntent.putExtra("msg_source", paramViewHolder.msgSource);
    localIntent.putExtra("msg_troopuin", paramViewHolder.structMsg.msg.group_code.get());
    localIntent.putExtra("system_message_summary", paramViewHolder.structMsg.msg.msg_decided.get());
    localIntent.putExtra("info_dealwith_msg", paramViewHolder.structMsg.msg.msg_detail.get());
    localIntent.putExtra("msg_title", paramViewHolder.structMsg.msg.msg_title.get());
    processSystemMsg(paramViewHolder.structMsg.get(), paramViewHolder.msgId);
    startActivity(localIntent);
  }
  
  /**
   * Opens AutoRemarkActivity in mode 2, with a signature and a target value, for request code 0.
   */
  public void startAutoRemarkActivityWithSig(String paramString1, long paramLong1, byte[] paramArrayOfByte, String paramString2, long paramLong2, long paramLong3)
  {
    Intent localIntent = new Intent(this, AutoRemarkActivity.class);
    localIntent.putExtra("param_mode", 2);
    localIntent.putExtra("uin", paramString1);
    localIntent.putExtra("lToMobile", paramLong1);
    localIntent.putExtra("sig", paramArrayOfByte);
    localIntent.putExtra("nick_name", paramString2);
    localIntent.putExtra("infotime", paramLong2);
    localIntent.putExtra("db_id", paramLong3);
    startActivityForResult(localIntent, 0);
  }
  
  /**
   * Opens AutoRemarkActivity in mode 1, with an allow flag and a refuse reason, for request code
   * 0. onActivityResult in this class is empty, so the result is not read here.
   */
  public void startAutoRemarkActivity(String paramString1, long paramLong1, int paramInt, String paramString2, long paramLong2)
  {
    Intent localIntent = new Intent(this, AutoRemarkActivity.class);
    localIntent.putExtra("param_mode", 1);
    localIntent.putExtra("uin", paramString1);
    localIntent.putExtra("infotime", paramLong1);
    localIntent.putExtra("allow_flag", paramInt);
    localIntent.putExtra("refuse_reason", paramString2);
    localIntent.putExtra("db_id", paramLong2);
    startActivityForResult(localIntent, 0);
    if (QLog.isColorLevel()) {
      QLog.d("Q.systemmsg.SystemMsgActivityNew", 2, "startAutoRemarkActivity infomation friendUin:" + paramString1 + " infotime:" + paramLong1);
    }
  }
  
  /**
   * Fills a recycled row for a friend ("buddy") message. Unlike the troop binder, it stores
   * sub_type in groupMsgType, and it falls back to showing the uin when the nickname is null or
   * empty.
   */
  public void bindBuddySystemMsgView(ViewHolder paramViewHolder, int paramInt)
  {
    structmsg.StructMsg localStructMsg = paramViewHolder.structMsg;
    paramViewHolder.position = paramInt;
    paramViewHolder.uin = ("" + localStructMsg.req_uin.get());
    paramViewHolder.groupMsgType = localStructMsg.msg.sub_type.get();
    paramViewHolder.msgTime = localStructMsg.msg_time.get();
    paramViewHolder.uin = ("" + localStructMsg.req_uin.get());
    paramViewHolder.nick = localStructMsg.msg.req_uin_nick.get();
    if ((paramViewHolder.nick == null) || (paramViewHolder.nick.equals(""))) {
      paramViewHolder.nick = paramViewHolder.uin;
    }
    if (paramViewHolder.msgTime != -1L)
    {
      paramViewHolder.timeView.setVisibility(View.VISIBLE);
      CharSequence localCharSequence = TimeFormatterUtils.formatDateTime(this, 3, paramViewHolder.msgTime * 1000L);
      paramViewHolder.timeView.setText(localCharSequence);
    }
    else
    {
      paramViewHolder.timeView.setVisibility(View.GONE);
    }
    paramViewHolder.avatarView.setBackgroundDrawable(this.app.getFaceDrawable(paramViewHolder.uin));
    paramViewHolder.avatarView.setTag(paramViewHolder);
    paramViewHolder.groupNameView.setText(paramViewHolder.nick);
    // The source line is shown only when msg_source is non-empty. When it is hidden, the describe
    // text may take up to two lines.
    paramViewHolder.msgSource = localStructMsg.msg.msg_source.get();
    paramViewHolder.additionalView.setVisibility(View.GONE);
    paramViewHolder.describeView.setSingleLine(true);
    paramViewHolder.sourceView.setText(getString(R.string.sysmsg_source) + " " + paramViewHolder.msgSource);
    if (!TextUtils.isEmpty(paramViewHolder.msgSource))
    {
      paramViewHolder.sourceView.setVisibility(View.VISIBLE);
    }
    else
    {
      paramViewHolder.sourceView.setVisibility(View.GONE);
      paramViewHolder.describeView.setSingleLine(false);
      paramViewHolder.describeView.setMaxLines(2);
    }
    if (localStructMsg.msg != null)
    {
      paramViewHolder.describeView.setText(localStructMsg.msg.msg_describe.get());
      paramViewHolder.clickView.setTag(paramViewHolder);
      paramViewHolder.clickView.setOnClickListener(this.itemClickListener);
      paramViewHolder.titleView.setText(localStructMsg.msg.msg_title.get());
      // The describe text first gets msg_describe. When msg_additional is non-empty it is replaced
      // by msg_qna, or by msg_additional when msg_qna is empty.
      if ((localStructMsg.msg.msg_additional.get() != null) && (!localStructMsg.msg.msg_additional.get().equals("")))
      {
        if (!TextUtils.isEmpty(localStructMsg.msg.msg_qna.get())) {
          paramViewHolder.describeView.setText(localStructMsg.msg.msg_qna.get());
        } else {
          paramViewHolder.describeView.setText(localStructMsg.msg.msg_additional.get());
        }
      }
      else {
        paramViewHolder.describeView.setText(localStructMsg.msg.msg_describe.get());
      }
      int subType = localStructMsg.msg.sub_type.get();
      RelativeLayout.LayoutParams localLayoutParams;
      String localString;
      // The switch decides which of the action button and the decided text is visible. Sub-types
      // 2, 3, 7 and 8 show the decided text on the right, 4 and 5 hide both, and 6 shows the
      // additional line. Sub-types 1, 9 and 10 show the first action's name when it is non-empty,
      // and otherwise fall back to the decided text.
      switch (subType)
      {
      case 1: 
        if ((localStructMsg.msg.actions.get() != null) && (localStructMsg.msg.actions.get().size() > 0) && (!TextUtils.isEmpty(localStructMsg.msg.actions.get().get(0).name.get())))
        {
          paramViewHolder.decidedView.setVisibility(View.GONE);
          paramViewHolder.actionView.setVisibility(View.VISIBLE);
          localString = localStructMsg.msg.actions.get().get(0).name.get();
          paramViewHolder.actionView.setText(localString);
          break;
        }
        // Falls back to the decided text only when the action list is empty. A non-empty list
        // whose first name is empty matches neither branch, and both views keep the visibility
        // left from the row's last binding.
        if ((localStructMsg.msg.actions.get() != null) && (localStructMsg.msg.actions.get().size() == 0))
        {
          paramViewHolder.decidedView.setVisibility(View.VISIBLE);
          localLayoutParams = (RelativeLayout.LayoutParams)paramViewHolder.decidedView.getLayoutParams();
          localLayoutParams.addRule(11);
          localLayoutParams.addRule(9, 0);
          // The right margin is 14dp converted to pixels. For example, density 3.0 gives 42 px.
          localLayoutParams.setMargins(0, 0, (int)(this.app.getAppContext().getResources().getDisplayMetrics().density * 14.0F), 0);
          localString = localStructMsg.msg.msg_decided.get();
          paramViewHolder.decidedView.setText(localString);
          paramViewHolder.actionView.setVisibility(View.GONE);
        }
        break;
      case 2: 
        paramViewHolder.decidedView.setVisibility(View.VISIBLE);
        localLayoutParams = (RelativeLayout.LayoutParams)paramViewHolder.decidedView.getLayoutParams();
        localLayoutParams.addRule(11);
        localLayoutParams.addRule(9, 0);
        localLayoutParams.setMargins(0, 0, (int)(this.app.getAppContext().getResources().getDisplayMetrics().density * 14.0F), 0);
        localString = localStructMsg.msg.msg_decided.get();
        paramViewHolder.decidedView.setText(localString);
        paramViewHolder.actionView.setVisibility(View.GONE);
        break;
      case 3: 
        paramViewHolder.decidedView.setVisibility(View.VISIBLE);
        localLayoutParams = (RelativeLayout.LayoutParams)paramViewHolder.decidedView.getLayoutParams();
        localLayoutParams.addRule(11);
        localLayoutParams.addRule(9, 0);
        localLayoutParams.setMargins(0, 0, (int)(this.app.getAppContext().getResources().getDisplayMetrics().density * 14.0F), 0);
        localString = localStructMsg.msg.msg_decided.get();
        paramViewHolder.decidedView.setText(localString);
        paramViewHolder.actionView.setVisibility(View.GONE);
        break;
      case 4: 
        paramViewHolder.decidedView.setVisibility(View.GONE);
        paramViewHolder.actionView.setVisibility(View.GONE);
        break;
      case 5: 
        paramViewHolder.decidedView.setVisibility(View.GONE);
        paramViewHolder.actionView.setVisibility(View.GONE);
        break;
      // Shows msg_additional on its own line under a single-line describe. When it is empty, the
      // describe text may take two lines.
      case 6: 
        if ((localStructMsg.msg.msg_additional.get() != null) && (!localStructMsg.msg.msg_additional.get().equals("")))
        {
          paramViewHolder.additionalView.setText(localStructMsg.msg.msg_additional.get());
          paramViewHolder.additionalView.setVisibility(View.VISIBLE);
          paramViewHolder.describeView.setSingleLine(true);
          paramViewHolder.describeView.setText(localStructMsg.msg.msg_describe.get());
        }
        else
        {
          paramViewHolder.additionalView.setVisibility(View.GONE);
          paramViewHolder.describeView.setSingleLine(false);
          paramViewHolder.describeView.setMaxLines(2);
        }
        paramViewHolder.actionView.setVisibility(View.GONE);
        paramViewHolder.decidedView.setVisibility(View.GONE);
        break;
      case 7: 
        paramViewHolder.decidedView.setVisibility(View.VISIBLE);
        localLayoutParams = (RelativeLayout.LayoutParams)paramViewHolder.decidedView.getLayoutParams();
        localLayoutParams.addRule(11);
        localLayoutParams.addRule(9, 0);
        localLayoutParams.setMargins(0, 0, (int)(this.app.getAppContext().getResources().getDisplayMetrics().density * 14.0F), 0);
        localString = localStructMsg.msg.msg_decided.get();
        paramViewHolder.decidedView.setText(localString);
        paramViewHolder.actionView.setVisibility(View.GONE);
        break;
      case 8: 
        paramViewHolder.decidedView.setVisibility(View.VISIBLE);
        localLayoutParams = (RelativeLayout.LayoutParams)paramViewHolder.decidedView.getLayoutParams();
        localLayoutParams.addRule(11);
        localLayoutParams.addRule(9, 0);
        localLayoutParams.setMargins(0, 0, (int)(this.app.getAppContext().getResources().getDisplayMetrics().density * 14.0F), 0);
        localString = localStructMsg.msg.msg_decided.get();
        paramViewHolder.decidedView.setText(localString);
        paramViewHolder.actionView.setVisibility(View.GONE);
        break;
      // Unlike case 1, this case hides the additional line when it shows the action button. Any
      // other state, including a null or empty action list, falls through to the decided text.
      case 9: 
        if ((localStructMsg.msg.actions.get() != null) && (localStructMsg.msg.actions.get().size() > 0) && (!TextUtils.isEmpty(localStructMsg.msg.actions.get().get(0).name.get())))
        {
          paramViewHolder.additionalView.setVisibility(View.GONE);
          paramViewHolder.decidedView.setVisibility(View.GONE);
          paramViewHolder.actionView.setVisibility(View.VISIBLE);
          localString = localStructMsg.msg.actions.get().get(0).name.get();
          paramViewHolder.actionView.setText(localString);
          break;
        }
        paramViewHolder.decidedView.setVisibility(View.VISIBLE);
        localLayoutParams = (RelativeLayout.LayoutParams)paramViewHolder.decidedView.getLayoutParams();
        localLayoutParams.addRule(11);
        localLayoutParams.addRule(9, 0);
        localLayoutParams.setMargins(0, 0, (int)(this.app.getAppContext().getResources().getDisplayMetrics().density * 14.0F), 0);
        localString = localStructMsg.msg.msg_decided.get();
        paramViewHolder.decidedView.setText(localString);
        paramViewHolder.actionView.setVisibility(View.GONE);
        break;
      case 10: 
        if ((localStructMsg.msg.actions.get() != null) && (localStructMsg.msg.actions.get().size() > 0) && (!TextUtils.isEmpty(localStructMsg.msg.actions.get().get(0).name.get())))
        {
          paramViewHolder.additionalView.setVisibility(View.GONE);
          paramViewHolder.decidedView.setVisibility(View.GONE);
          paramViewHolder.actionView.setVisibility(View.VISIBLE);
          localString = localStructMsg.msg.actions.get().get(0).name.get();
          paramViewHolder.actionView.setText(localString);
          break;
        }
        paramViewHolder.decidedView.setVisibility(View.VISIBLE);
        localLayoutParams = (RelativeLayout.LayoutParams)paramViewHolder.decidedView.getLayoutParams();
        localLayoutParams.addRule(11);
        localLayoutParams.addRule(9, 0);
        localLayoutParams.setMargins(0, 0, (int)(this.app.getAppContext().getResources().getDisplayMetrics().density * 14.0F), 0);
        localString = localStructMsg.msg.msg_decided.get();
        paramViewHolder.decidedView.setText(localString);
        paramViewHolder.actionView.setVisibility(View.GONE);
        break;
      default: 
        break;
      }
      // The listener and tag are set after the switch for every sub_type, including ones whose
      // action button stayed hidden.
      paramViewHolder.actionView.setTag(paramViewHolder);
      paramViewHolder.actionView.setOnClickListener(this.actionClickListener);
      if (QLog.isColorLevel()) {
        QLog.d("Q.systemmsg.SystemMsgActivityNew", 2, "bindBuddySystemMsgView! structMsg.msg.sub_type.get() = " + subType);
      }
    }
  }
  
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {}
  
  private boolean isFriendUin(String paramString)
  {
    return ((FriendManager)this.app.getManager(4)).isFriend(paramString);
  }
  
  /**
   * Marks the holder 1 when the text starts with the requester marker and 2 when it starts with
   * the actor marker. When neither matches, describeUinType keeps its previous value.
   */
  public void setTroopDescribeType(ViewHolder paramViewHolder, String paramString)
  {
    if (paramString.startsWith(getString(R.string.sysmsg_describe_requester)))
    {
      paramViewHolder.describeUinType = 1;
      return;
    }
    if (paramString.startsWith(getString(R.string.sysmsg_describe_actor)))
    {
      paramViewHolder.describeUinType = 2;
      return;
    }
  }
  
  /**
   * Sends the action at the given index to the system-message manager, together with the message's
   * type, sequence, requester, sub-type, source ids and group type. It returns true only when the
   * message is non-null, the action list is non-null, and the index is below the list size.
   */
  private boolean handleSystemMsgAction(int paramInt, structmsg.StructMsg paramStructMsg)
  {
    boolean bool = false;
    if (paramStructMsg != null)
    {
      int i = paramStructMsg.msg_type.get();
      long l1 = paramStructMsg.msg_seq.get();
      long l2 = paramStructMsg.req_uin.get();
      int j = paramStructMsg.msg.sub_type.get();
      int k = paramStructMsg.msg.src_id.get();
      int m = paramStructMsg.msg.sub_src_id.get();
      int n = paramStructMsg.msg.group_msg_type.get();
      List localList = paramStructMsg.msg.actions.get();
      if ((localList != null) && (paramInt < localList.size()))
      {
        this.app.getSystemMsgManager().handleAction(i, l1, l2, j, k, m, n, ((structmsg.SystemMsgAction)localList.get(paramInt)).action_info.get(), paramInt);
        bool = true;
      }
    }
    return bool;
  }
  
  /**
   * Builds the cache key by adding msg_seq and msg_type; for example, seq 5000 and type 2 give
   * 5002. The message is cached under that key and removed from the controller under the same key,
   * then the record id paramLong is marked read.
   */
  private void processSystemMsg(structmsg.StructMsg paramStructMsg, long paramLong)
  {
    if (paramStructMsg != null)
    {
      long l = paramStructMsg.get().msg_seq.get() + paramStructMsg.get().msg_type.get();
      SystemMsgController.getInstance().cacheMsg(Long.valueOf(l), paramStructMsg.get());
      SystemMsgController.getInstance().removeMsg(l);
      SystemMsgController.getInstance().markRead(paramLong);
    }
  }
  
  /**
   * Safe to call more than once: the footer is inflated once and added only when it has no parent.
   * It stays hidden until a page load starts.
   */
  private void initFooterView()
  {
    if (this.footerView == null) {
      this.footerView = LayoutInflater.from(this).inflate(R.layout.sysmsg_list_footer, null);
    }
    if (this.footerView.getParent() == null) {
      this.mXListView.addFooterView(this.footerView);
    }
    this.footerView.setVisibility(View.GONE);
  }
  
  /**
   * Does nothing while a load is in progress. Without a network it shows a toast and returns. It
   * requests a page only when the list holds at least 10 records and the controller's hasNextPage
   * returns false, and then sets loadingMore and shows the footer.
   */
  public final void loadNextPage()
  {
    if (this.loadingMore) {
      return;
    }
    if (!NetworkUtil.isNetSupport(BaseApplication.getContext()))
    {
      QQToast.makeText(this, getString(R.string.no_network), 0).setYOffset(getTitleBarHeight());
      return;
    }
    if ((this.mlist.size() >= 10) && (!SystemMsgController.getInstance().hasNextPage(this.app)))
    {
      this.loadingMore = true;
      this.footerView.setVisibility(View.VISIBLE);
      this.app.getSystemMsgManager().loadNextPage();
      if (QLog.isColorLevel()) {
        QLog.i("Q.systemmsg.SystemMsgActivityNew", 2, "loadNextPage.get next page.");
      }
    }
  }
  
  /**
   * Hides the footer and clears loadingMore so the next loadNextPage call can proceed. It is safe
   * to call before the footer exists.
   */
  public final void stopLoadMore()
  {
    if (this.footerView != null) {
      this.footerView.setVisibility(View.GONE);
    }
    this.loadingMore = false;
    if (QLog.isColorLevel()) {
      QLog.i("Q.systemmsg.SystemMsgActivityNew", 2, "stopLoadMore().");
    }
  }
  
  /**
   * Every startActivity call from this activity notifies the controller first, including the ones
   * in the row-tap handlers.
   */
  @Override
  public void startActivity(Intent paramIntent)
  {
    SystemMsgController.getInstance().onStartActivity();
    super.startActivity(paramIntent);
  }
  
  /**
   * The read confirmation is sent only when rows exist. finishing must be set before
   * super.finish() so that the onDestroy that follows releases the controller.
   */
  @Override
  public void finish()
  {
    SystemMsgController.getInstance().onFinish();
    if ((this.adapter != null) && (this.adapter.getCount() > 0)) {
      sendReadConfirm();
    }
    this.finishing = true;
    super.finish();
  }
  
  private String getSystemMsgUin()
  {
    return String.valueOf(AppConstants.SYSTEM_MSG_UIN);
  }
  
  /**
   * Asks the app for a read confirmation, with a ReadConfirmCallback bound to this activity. When
   * the app reference is null, only the debug log line runs.
   */
  public final void sendReadConfirm()
  {
    if (this.app != null) {
      this.app.requestReadConfirm(new ReadConfirmCallback(this));
    }
    if (QLog.isColorLevel()) {
      QLog.i("Q.systemmsg.SystemMsgActivityNew", 2, "sendReadConfirm is end!");
    }
  }
}
