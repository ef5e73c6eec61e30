/*
 * Lets the user pick a chat bubble from a grid and shows their membership status. onCreate wires
 * the grid to a BubbleListAdapter, registers a bubble-list listener with BubbleSettingManager and
 * an SVIP observer with the app, and schedules delayed UI steps; onDestroy undoes both
 * registrations. A grid tap goes through onItemClick, which may first show a trial notice dialog;
 * requestBubbleChange then hands the change to SVIPHandler along with a BubbleSetCallback.
 * currentBubbleType holds the VIP type last shown, and onResume refreshes the status only when
 * isBubbleChanged reports a real change. The open* methods all launch QQBrowserActivity for a
 * result with request code 0.
 */
package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.image.URLImageView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.SVIPHandler;
import com.tencent.mobileqq.app.SVIPObserver;
import com.tencent.mobileqq.bubble.BubbleSettingManager;
import com.tencent.mobileqq.bubble.BubbleSettingManager$IOnGetBubbleListListener;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.BounceScrollView;
import com.tencent.mobileqq.widget.MyGridView;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.BubbleListListener;
import unnamed.BubbleSetCallback;
import unnamed.DialogCancelListener;
import unnamed.OpenUrlClickListener;
import unnamed.RetryClickListener2;
import unnamed.RetryCancelListener;
import unnamed.SvipStateObserver;
import unnamed.ConfirmCancelListener2;
import unnamed.ConfirmOkListener;
import unnamed.SetButtonClickListener;
import unnamed.ScrollToSelectedRunnable;
import unnamed.HideLoadingRunnable;
import unnamed.PreviewLayoutRunnable;
import unnamed.ShowGridRunnable;
import unnamed.BubbleListAdapter;

public class ChatBubbleSettingActivity extends IphoneTitleBarActivity implements AdapterView.OnItemClickListener
{
  public static final int RESULT_ERR = 1;
  public static final int RESULT_NOAUTH = 100;
  public static final int RESULT_NOAUTH_ACTION = 96;
  public static final int RESULT_NOAUTH_LIMIT = 97;
  public static final int RESULT_NOAUTH_SVIP = 98;
  public static final int RESULT_NOAUTH_VIP = 99;
  public static final int RESULT_OK = 0;

  /**
   * Static accessor so that helper classes outside this one can reach the protected app field of a
   * given activity.
   */
  public static com.tencent.mobileqq.app.QQAppInterface _access$1200(ChatBubbleSettingActivity activity)
  {
    return activity.app;
  }
  private Button actionButton;
  public BubbleListAdapter bubbleAdapter;
  public MyGridView bubbleGrid;
  /**
   * Registered with the BubbleSettingManager singleton in onCreate; onDestroy clears that
   * registration and nulls this field.
   */
  BubbleSettingManager$IOnGetBubbleListListener bubbleListListener = new BubbleListListener(this);
  public SparseBooleanArray checkedItems = new SparseBooleanArray();
  public int currentBubbleType = 0;
  public int itemHeight;
  /**
   * Click guard: onItemClick sets it before showing a dialog or sending a change, and returns at
   * once while it is true, so only one bubble change is in flight at a time.
   */
  public boolean itemPendingActionDown = false;
  public Dialog retryDialog = null;
  /**
   * True between onResume and onPause; callbacks can read it to tell whether the screen is in the
   * foreground.
   */
  public boolean resumed = false;
  public int screenWidth;
  private TextView statusText;
  public SVIPHandler svipHandler;
  /**
   * Added to the app in onCreate and removed in onDestroy, so it only receives updates while this
   * activity exists.
   */
  private SVIPObserver svipObserver = new SvipStateObserver(this);
  public URLImageView thumbImage;
  
  /**
   * progressView is not used here. The OK listener receives the parent, position and bubble id so
   * it can go on to make the change, and both listeners get the item view.
   */
  private void showConfirmDialog(View parent, View itemView, int position, int bubbleId, View progressView, String message)
  {
    ConfirmCancelListener2 cancelListener = new ConfirmCancelListener2(this, itemView);
    ConfirmOkListener okListener = new ConfirmOkListener(this, itemView, parent, position, bubbleId);
    DialogUtil.createCustomDialog(this, 230, getString(R.string.chat_bubble_setting_try_title), message, R.string.cancel, R.string.chat_bubble_setting_try_use, okListener, cancelListener).show();
  }
  
  /**
   * Hides the selection mark only in grid children that currently exist; GridView recycles views,
   * so rows scrolled off screen are not touched.
   */
  public void hideNewBadges()
  {
    int i = 0;
    while (i < this.bubbleGrid.getChildCount())
    {
      this.bubbleGrid.getChildAt(i).findViewById(R.id.chat_bubble_setting_selected).setVisibility(View.GONE);
      i += 1;
    }
  }
  
  /**
   * True when the VIP type differs from the one last captured, except that 0 and 2 count as
   * the same. For example, 0 to 2 gives false, but 1 to 3 gives true.
   */
  public boolean isBubbleChanged()
  {
    int vipType = this.svipHandler.getVipType();
    if ((this.currentBubbleType != vipType) && ((this.currentBubbleType != 0) || (vipType != 2)) && ((this.currentBubbleType != 2) || (vipType != 0))) {
      return true;
    }
    return false;
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Keeps the handler for the rest of the activity's life; isBubbleChanged, onResume,
    // onItemClick and the web-page methods all read the VIP type or URL from it.
    this.svipHandler = ((SVIPHandler)this.app.getBusinessHandler(14));
    setContentView(R.layout.chat_bubble_vip_setting);
    setTitle(getString(R.string.chat_bubble_setting_title));
    this.statusText = ((TextView)findViewById(R.id.chat_bubble_setting_status));
    this.thumbImage = ((URLImageView)findViewById(R.id.chat_bubble_setting_preview));
    this.actionButton = ((Button)findViewById(R.id.chat_bubble_setting_action));
    this.actionButton.setOnClickListener(new SetButtonClickListener(this));
    Handler handler = new Handler();
    this.bubbleGrid = ((MyGridView)findViewById(R.id.chat_bubble_setting_grid));
    // Creates the adapter only if it does not already exist, so a value set earlier is kept.
    if (this.bubbleAdapter == null) {
      this.bubbleAdapter = new BubbleListAdapter(this);
    }
    // The three postDelayed steps run in order at 50, 150 and 1000 ms, after the layout has had
    // time to form.
    handler.postDelayed(new ScrollToSelectedRunnable(this), 50L);
    this.bubbleGrid.setClickable(true);
    this.bubbleGrid.setOnItemClickListener(this);
    handler.postDelayed(new HideLoadingRunnable(this), 150L);
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    this.screenWidth = metrics.widthPixels;
    // Each item is a third of the screen width, for example 1080 px wide gives 360; the preview is
    // sized to the full width by that height.
    this.itemHeight = (this.screenWidth / 3);
    this.thumbImage.setLayoutParams(new RelativeLayout.LayoutParams(this.screenWidth, this.itemHeight));
    BubbleSettingManager.getInstance(this.app).setBubbleListListener(this.bubbleListListener);
    BounceScrollView scrollView = (BounceScrollView)findViewById(R.id.chat_bubble_setting_scroll);
    // Posting to the scroll view runs the runnable after the view's own queued work, so it can use
    // measured sizes.
    scrollView.post(new PreviewLayoutRunnable(this, scrollView));
    this.app.addObserver(this.svipObserver);
    // Captures the type before updateStatus so that the first status matches it and later onResume
    // calls compare against this value.
    this.currentBubbleType = this.svipHandler.getVipType();
    updateStatus();
    handler.postDelayed(new ShowGridRunnable(this), 1000L);
  }
  
  protected void onDestroy()
  {
    // Both registrations are undone before super.onDestroy so no callback reaches a destroyed
    // activity.
    this.app.removeObserver(this.svipObserver);
    BubbleSettingManager.getInstance(this.app).clearBubbleListListener();
    this.bubbleListListener = null;
    this.checkedItems.clear();
    super.onDestroy();
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (this.itemPendingActionDown) {
      return;
    }
    ChatBubbleSettingActivity$BubbleListItem item = (ChatBubbleSettingActivity$BubbleListItem)this.bubbleAdapter.getItem(position);
    // Tapping the bubble that is already selected does nothing, and it returns before the guard
    // flag is set.
    if (this.bubbleAdapter.getSelectedBubbleId() == item.bubbleId) {
      return;
    }
    this.itemPendingActionDown = true;
    // A non-zero expireTime marks a bubble that can be tried; zero skips straight to the normal
    // change.
    if (item.expireTime != 0L)
    {
      int vipType = this.svipHandler.getVipType();
      // a limited-free bubble above the user's level first shows its free trial end date
      boolean needsNotice = ((vipType == 0) && (item.permission == 2)) || ((vipType == 1) && (item.permission == 3));
      BubbleSettingManager bubbleManager = BubbleSettingManager.getInstance(this.app);
      // isTryBubble and addTryBubble together make the notice appear once per bubble; the id is
      // recorded before the dialog is shown, so cancelling it does not bring the notice back.
      if ((needsNotice) && (!bubbleManager.isTryBubble(this, item.bubbleId)))
      {
        // expireTime is in seconds, so it is multiplied by 1000 for Date, then formatted with a
        // month and day pattern.
        String notice = "此限免气泡可免费试用到" + new SimpleDateFormat("MM月dd日").format(new Date(item.expireTime * 1000L)) + "。";
        bubbleManager.addTryBubble(item.bubbleId);
        showConfirmDialog(parent, view, position, item.bubbleId, null, notice);
        return;
      }
    }
    // Shows the item's progress spinner and invalidates the grid before the asynchronous request
    // begins.
    View progressView = view.findViewById(R.id.chat_bubble_setting_progress);
    progressView.setVisibility(View.VISIBLE);
    parent.postInvalidate();
    requestBubbleChange(parent, view, position, item.bubbleId, progressView);
  }
  
  protected void onPause()
  {
    this.resumed = false;
    super.onPause();
  }
  
  protected void onResume()
  {
    this.resumed = true;
    // Refreshes only on a real type change; moving between 0 and 2 leaves the status alone because
    // updateStatus renders them the same way.
    if (isBubbleChanged()) {
      this.currentBubbleType = this.svipHandler.getVipType();
      updateStatus();
    }
    super.onResume();
  }
  
  public void openBubbleWebPage(boolean open, boolean fromBubble)
  {
    String url = this.svipHandler.getVipUrl(open, fromBubble);
    Intent intent = new Intent(this, QQBrowserActivity.class);
    intent.putExtra("uin", this.app.getCurrentUin());
    intent.putExtra("reqType", 1);
    intent.putExtra("hide_more_button", true);
    intent.putExtra("title", getString(R.string.chat_bubble_setting_web_title));
    intent.putExtra("url", url);
    startActivityForResult(intent, 0);
  }
  
  /**
   * Unlike the other two web methods, it puts no reqType extra on the intent.
   */
  public void openUrl(String url)
  {
    Intent intent = new Intent(this, QQBrowserActivity.class);
    intent.putExtra("uin", this.app.getCurrentUin());
    intent.putExtra("hide_more_button", true);
    intent.putExtra("title", getString(R.string.chat_bubble_setting_web_title));
    intent.putExtra("url", url);
    startActivityForResult(intent, 0);
  }
  
  public void openWebPage(String url, String title, boolean hideMoreButton)
  {
    Intent intent = new Intent(this, QQBrowserActivity.class);
    intent.putExtra("uin", this.app.getCurrentUin());
    intent.putExtra("reqType", 1);
    intent.putExtra("hide_more_button", hideMoreButton);
    // A null title falls back to the bubble settings page title.
    intent.putExtra("title", title == null ? getString(R.string.chat_bubble_setting_web_title) : title);
    intent.putExtra("url", url);
    startActivityForResult(intent, 0);
  }
  
  public void requestBubbleChange(View parent, View itemView, int position, int bubbleId, View progressView)
  {
    // The change is asynchronous, and BubbleSetCallback receives the views and position to
    // update afterwards.
    this.svipHandler.changeBubble(bubbleId, new BubbleSetCallback(this, progressView, itemView, position, parent));
  }
  
  /**
   * Builds the dialog and stores it in the retryDialog field but does not show it; the caller must
   * call show(). The retry listener gets the same arguments so it can resend the same change.
   */
  Dialog retryDialog(View parent, View itemView, int position, int bubbleId, View progressView)
  {
    this.retryDialog = new Dialog(this, R.style.ChatHistoryProgressDialogTheme);
    this.retryDialog.setContentView(R.layout.custom_dialog);
    ((TextView)this.retryDialog.findViewById(R.id.title)).setText(R.string.chat_bubble_setting_failed);
    ((TextView)this.retryDialog.findViewById(R.id.message)).setText("是否重试 ?");
    TextView retryButton = (TextView)this.retryDialog.findViewById(R.id.dialogRightBtn);
    retryButton.setText("重试");
    retryButton.setOnClickListener(new RetryClickListener2(this, parent, itemView, position, bubbleId, progressView));
    TextView cancelButton = (TextView)this.retryDialog.findViewById(R.id.dialogLeftBtn);
    cancelButton.setText("取消");
    cancelButton.setOnClickListener(new RetryCancelListener(this, progressView));
    return this.retryDialog;
  }
  
  public void showMessageDialog(String title, String message, String buttonText, String url)
  {
    QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230, title, message, R.string.cancel, R.string.chat_bubble_setting_ok, null, new DialogCancelListener(this));
    // Replaces the dialog's OK button with buttonText, which opens url when tapped.
    dialog.setPositiveButton(buttonText, new OpenUrlClickListener(this, url));
    // Skips showing when the activity is finishing, since its window is being torn down.
    if (!isFinishing()) {
      dialog.show();
    }
  }
  
  public void updateStatus()
  {
    // 8 is View.GONE and 0 is View.VISIBLE. Types 1 and 3 hide the action button; any other value,
    // such as 0 or 2, shows it with the normal status text.
    int visibility = 8;
    int statusRes;
    switch (this.currentBubbleType)
    {
    case 1: 
      statusRes = R.string.chat_bubble_setting_status_vip;
      break;
    case 3: 
      statusRes = R.string.chat_bubble_setting_status_svip;
      break;
    default: 
      visibility = 0;
      statusRes = R.string.chat_bubble_setting_status_normal;
      break;
    }
    this.statusText.setText(statusRes);
    this.actionButton.setVisibility(visibility);
  }
}
