/*
 * Shows the recent-conversation tab: a RecentListAdapter over a cursor on
 * MessageRecordIf.FULL_INFO_CONTENT_URI fills the ListView. Click, dialog and animation callbacks
 * go to helper objects constructed with a reference to this activity. Background work is handed to
 * SCApplication.getInstance().a. handleMessage reacts to codes 12, 13, 14 and 1236987225 by
 * updating the empty view, the refresh spinner and the cursor. onResume starts a rotating refresh
 * icon that winds down once message 12 or 13 sets its repeat count to zero. onDestroy undoes the
 * setup: thread, pending message, player, cursor and adapter.
 */
package com.tencent.sc.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqservice.sub.friendlist.FriendListManagerListener;
import com.tencent.qqservice.sub.friendlist.TroopListManagerListener;
import com.tencent.sc.R;
import com.tencent.sc.adapter.RecentListAdapter;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.app.SCApplication;
import com.tencent.sc.content.MessageRecordIf;

import java.text.SimpleDateFormat;
import java.util.Locale;


public class TabQQActivity
  extends SCBaseActivity
{
  public static final String CATEGORY_CONTACT = "android.intent.category.CONTACT";
  public static final int MSG_HIDE_PROGRESSBAR = 12;
  public static final int MSG_REFRESH_LIST_REQ = 13;
  public static final int MSG_REFRESH_ONRESUME = 14;
  public static final int MSG_SHOW_PROGRESSBAR = 11;
  public static final int REQUEST_CHATWINDOW = 1;
  private static final long TASK_DELAY = 2000L;
  public RecentListAdapter adapter;
  Animation refreshAnimation;
  private View refreshButton;
  View refreshIcon;
  public TextView refreshText;
  /**
   * Only when this is true does onDestroy stop recentRefreshThread.
   */
  public boolean threadStarted;
  LayoutInflater layoutInflater;
  public ListView listView;
  private final String tag;
  View emptyView;
  public FriendListManagerListener friendListListener;
  public boolean isFirstResume;
  private View.OnClickListener footerClickListener;
  private View footerView;
  private LinearLayout footerLayout;
  private TextView footerText;
  private MediaPlayer mediaPlayer;
  private Thread recentRefreshThread;
  Thread refreshThread;
  public TroopListManagerListener troopListListener;
  SimpleDateFormat dateFormat;
  private BaseActionListener actionListener;
  
  public TabQQActivity()
  {
    this.tag = "TabQQActivity";
    // The month is unpadded and the day padded: 5 March at 14:07 formats as 3月05日14:07.
    this.dateFormat = new SimpleDateFormat("M月dd日HH:mm", Locale.CHINA);
    this.threadStarted = false;
    this.isFirstResume = true;
    this.footerClickListener = new FooterClickListener(this);
    // Built once per activity and handed off in onCreate; onResume builds a fresh
    // ListRefreshThread on each call instead.
    this.recentRefreshThread = new RecentRefreshThread(this);
    this.friendListListener = new FriendListListener(this);
    this.troopListListener = new TroopListListener(this);
    this.actionListener = new ActionResultListener(this);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    QLog.d("TabQQActivity", "--------TabQQActivity onCreate------");
    super.onCreate(savedInstanceState);
    this.layoutInflater = LayoutInflater.from(this);
    setContentView(R.layout.sc_tab_qq);
    // The adapter takes this cursor; onDestroy closes it through adapter.getCursor().
    Cursor cursor = getContentResolver().query(MessageRecordIf.FULL_INFO_CONTENT_URI, null, null, null, null);
    this.adapter = new RecentListAdapter(this, cursor);
    this.refreshText = ((TextView)findViewById(R.id.sc_refresh_text));
    this.emptyView = findViewById(R.id.sc_empty_view);
    this.refreshButton = findViewById(R.id.sc_refresh_button);
    this.refreshIcon = findViewById(R.id.sc_refresh_icon);
    this.refreshAnimation = AnimationUtils.loadAnimation(this, R.anim.sc_refresh_rotate);
    this.refreshAnimation.setAnimationListener(new RefreshAnimationListener(this));
    this.refreshButton.setOnClickListener(new RefreshClickListener(this));
    // The null guard keeps the list, footer and item listeners from being wired twice if initViews
    // runs as well.
    if (this.listView == null)
    {
      this.listView = ((ListView)findViewById(R.id.sc_qq_list));
      this.footerLayout = ((LinearLayout)this.layoutInflater.inflate(R.layout.sc_qq_list_footer, null));
      this.listView.setAdapter(this.adapter);
      this.footerView = this.footerLayout.findViewById(R.id.sc_footer_button);
      this.footerText = ((TextView)this.footerLayout.findViewById(R.id.sc_footer_text));
      this.footerView.setOnClickListener(this.footerClickListener);
      this.listView.setOnItemClickListener(new ItemClickListener(this));
      this.listView.setOnItemLongClickListener(new ItemLongClickListener(this));
    }
    // the process's Application is the host app's here, not an SCApplication: its instance runs the work
    SCApplication.getInstance().a(this.recentRefreshThread);
    // With no rows yet, message 12 fires after 2000 ms to recheck the count and possibly show the
    // empty view; otherwise the empty view is hidden at once.
    if (this.adapter.getCount() == 0)
    {
      this.messageHandler.sendEmptyMessageDelayed(12, 2000L);
      return;
    }
    this.emptyView.setVisibility(View.GONE);
  }
  
  @Override
  protected Dialog onCreateDialog(int id)
  {
    // The id is ignored, so every showDialog call from this activity yields the clear-all
    // confirmation; showClearDialog uses id 1.
    return new AlertDialog.Builder(this).setIcon(R.drawable.sc_dialog_icon).setTitle(R.string.sc_clear_title).setPositiveButton(R.string.sc_clear_confirm, new DialogConfirmListener(this)).setNegativeButton(R.string.sc_clear_cancel, new CreateDialogCancelListener(this)).create();
  }
  
  private void loadRecentList()
  {
    ContentLoadTask loadTask = new ContentLoadTask(this);
    SCApplication.getInstance().a(loadTask);
  }
  
  @Override
  protected void onResume()
  {
    this.currentTab = "tab_qq";
    super.onResume();
    // Orientation 2 is landscape and 1 is portrait. The preview limit is the screen width less 170
    // or 150 px, so 800 px landscape gives 630 and 480 px portrait gives 330. Any other
    // orientation value keeps the previous limit.
    if (getResources().getConfiguration().orientation == 2) {
      RecentListAdapter.setQQMsgLimit(getResources().getDisplayMetrics().widthPixels - 170);
    } else if (getResources().getConfiguration().orientation == 1) {
      RecentListAdapter.setQQMsgLimit(getResources().getDisplayMetrics().widthPixels - 150);
    }
    // A repeat count of -1 spins the icon without end until handleMessage sets it to 0, which lets
    // the current turn finish.
    this.refreshAnimation.setRepeatCount(-1);
    this.refreshIcon.startAnimation(this.refreshAnimation);
    this.refreshText.setText("刷新中");
    // Each resume creates a new refresh thread, so the previous one is interrupted before the
    // field is overwritten.
    if (this.refreshThread != null) {
      this.refreshThread.interrupt();
    }
    this.refreshThread = new ListRefreshThread(this);
    SCApplication.getInstance().a(this.refreshThread);
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // Applies the same width rule as onResume; notifyDataSetChanged redraws the rows so the new
    // limit shows at once.
    if (getResources().getConfiguration().orientation == 2) {
      RecentListAdapter.setQQMsgLimit(getResources().getDisplayMetrics().widthPixels - 170);
    } else if (getResources().getConfiguration().orientation == 1) {
      RecentListAdapter.setQQMsgLimit(getResources().getDisplayMetrics().widthPixels - 150);
    }
    if (this.adapter != null) {
      this.adapter.notifyDataSetChanged();
    }
  }
  
  /**
   * Repeats the view lookups of onCreate; the listView null guard keeps a second call from
   * re-binding the list.
   */
  private void initViews()
  {
    this.refreshText = ((TextView)findViewById(R.id.sc_refresh_text));
    this.emptyView = findViewById(R.id.sc_empty_view);
    this.refreshButton = findViewById(R.id.sc_refresh_button);
    this.refreshIcon = findViewById(R.id.sc_refresh_icon);
    this.refreshAnimation = AnimationUtils.loadAnimation(this, R.anim.sc_refresh_rotate);
    this.refreshAnimation.setAnimationListener(new RefreshAnimationListener(this));
    this.refreshButton.setOnClickListener(new RefreshClickListener(this));
    if (this.listView == null)
    {
      this.listView = ((ListView)findViewById(R.id.sc_qq_list));
      this.footerLayout = ((LinearLayout)this.layoutInflater.inflate(R.layout.sc_qq_list_footer, null));
      this.listView.setAdapter(this.adapter);
      this.footerView = this.footerLayout.findViewById(R.id.sc_footer_button);
      this.footerText = ((TextView)this.footerLayout.findViewById(R.id.sc_footer_text));
      this.footerView.setOnClickListener(this.footerClickListener);
      this.listView.setOnItemClickListener(new ItemClickListener(this));
      this.listView.setOnItemLongClickListener(new ItemLongClickListener(this));
    }
  }
  
  void showAlertDialog(String uin, String msgType)
  {
    // The row's uin and message type are captured in the listener attached to the positive button.
    new AlertDialog.Builder(this).setTitle(R.string.sc_delete_title).setPositiveButton(R.string.sc_delete_confirm, new AlertConfirmListener(this, uin, msgType)).setNegativeButton(R.string.sc_delete_cancel, new AlertCancelListener(this)).create().show();
  }
  
  void openQQ()
  {
    PackageInfo packageInfo;
    try
    {
      // Flag 1 (GET_ACTIVITIES) fills packageInfo.activities, which the check below reads.
      packageInfo = getPackageManager().getPackageInfo("com.tencent.mobileqq", 1);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      // the QQ client is not installed: offer to download it
      e.printStackTrace();
      new AlertDialog.Builder(this).setMessage("是否下载手机QQ客户端?").setPositiveButton("确认", new DownloadConfirmListener(this)).setNegativeButton("取消", new DownloadCancelListener(this)).create().show();
      return;
    }
    String activityName = null;
    // The launch goes ahead only when the package reports a first activity with a name.
    if (packageInfo != null) {
      activityName = packageInfo.activities[0].name;
    }
    if (activityName != null)
    {
      Intent intent = new Intent();
      // The activity class is hard-coded; the activity name read above only decides whether to
      // launch.
      // HomeActivity of another version: this app's main window
      intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
      intent.putExtra("selfuin", AccountInfo.uin);
      intent.addCategory("android.intent.category.CONTACT");
      intent.putExtra("single", true);
      intent.putExtra("TabPosition", 1);
      // These are NEW_TASK, CLEAR_TOP and RESET_TASK_IF_NEEDED, so the client opens in its own
      // task with activities above the target cleared.
      intent.addFlags(67108864);
      intent.addFlags(268435456);
      intent.addFlags(2097152);
      try
      {
        startActivity(intent);
      }
      catch (Exception e)
      {
        // A failed launch is only logged; the user sees no message.
        e.printStackTrace();
      }
    }
  }
  
  private void playSound()
  {
    // The player is created once and reused, and a sound that is still playing is not restarted.
    if ((this.mediaPlayer == null) || (!this.mediaPlayer.isPlaying()))
    {
      if (this.mediaPlayer == null) {
        this.mediaPlayer = MediaPlayer.create(getApplicationContext(), R.xml.data_migration_paths);
      }
      try
      {
        // MediaPlayer.create returns null when the resource cannot be prepared, hence this second
        // null check.
        if (this.mediaPlayer != null) {
          this.mediaPlayer.start();
        }
        return;
      }
      catch (IllegalStateException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  @Override
  public final boolean handleMessage(Message msg)
  {
    switch (msg.what)
    {
    // Message 12 is the delayed recheck from onCreate: it sets the empty view from the row count
    // and lets the spinner stop after its current turn.
    case 12:
      if (this.adapter.getCount() == 0) {
        this.emptyView.setVisibility(View.VISIBLE);
      } else {
        this.emptyView.setVisibility(View.GONE);
      }
      this.refreshAnimation.setRepeatCount(0);
      break;
    // Message 13 redraws the rows, then applies the same empty-view and spinner rules as message
    // 12; it does nothing while the adapter is null.
    case 13:
      if (this.adapter != null)
      {
        this.adapter.notifyDataSetChanged();
        if (this.adapter.getCount() == 0)
        {
          this.emptyView.setVisibility(View.VISIBLE);
          try
          {
            // Flag 0 only checks that the package exists; a missing package is logged and nothing
            // else changes.
            getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
          }
          catch (PackageManager.NameNotFoundException e)
          {
            e.printStackTrace();
          }
        }
        else
        {
          this.emptyView.setVisibility(View.GONE);
        }
        this.refreshAnimation.setRepeatCount(0);
      }
      break;
    case 14:
      // Message 14 syncs unread counts for the signed-in account, then requeries the adapter's
      // cursor.
      SCApplication.sycQQUnreadNum(AccountInfo.uin, true, false, 0);
      this.adapter.getCursor().requery();
      break;
    case 1236987225:
      String fromUin = msg.getData().getString("fromUin");
      // Requeries only when the message's fromUin is the signed-in account; a missing fromUin or
      // another account's uin is ignored.
      if ((fromUin != null) && (fromUin.equals(AccountInfo.uin))) {
        this.adapter.getCursor().requery();
      }
      break;
    default:
      break;
    }
    // Every code, handled here or not, is also passed on to the base class.
    return super.handleMessage(msg);
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {}
  
  @Override
  protected void onDestroy()
  {
    QLog.d("TabQQActivity", "--------TabQQActivity onDestroy------");
    if (this.threadStarted) {
      this.recentRefreshThread.stop();
    }
    // Drops a pending delayed message 12 so that it cannot reach the views after teardown.
    this.messageHandler.removeMessages(12);
    if (this.mediaPlayer != null) {
      this.mediaPlayer.release();
    }
    if ((this.adapter != null) && (this.adapter.getCursor() != null)) {
      this.adapter.getCursor().close();
    }
    this.listView.setAdapter(null);
    super.onDestroy();
  }
  
  private static void registerMsgPush() {}
  
  private void showClearDialog()
  {
    // The dialog opens only when the adapter exists and holds at least one row.
    if ((this.adapter != null) && (this.adapter != null) && (this.adapter.getCount() != 0)) {
      showDialog(1);
    }
  }
  
  private void refreshUnread()
  {
    // Unread counts are refreshed only once onCreate has built the adapter.
    if (this.adapter != null)
    {
      UnreadRefreshTask refreshTask = new UnreadRefreshTask(this);
      SCApplication.getInstance().a(refreshTask);
    }
  }
}
