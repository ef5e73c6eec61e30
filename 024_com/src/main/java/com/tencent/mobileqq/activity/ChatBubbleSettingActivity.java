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

/**
 * Grid of chat bubbles. Tapping one asks SVIPHandler to switch to it, and the status text follows
 * the VIP type captured in currentBubbleType.
 */
public class ChatBubbleSettingActivity extends IphoneTitleBarActivity implements AdapterView.OnItemClickListener
{
  public static final int RESULT_ERR = 1;
  public static final int RESULT_NOAUTH = 100;
  public static final int RESULT_NOAUTH_ACTION = 96;
  public static final int RESULT_NOAUTH_LIMIT = 97;
  public static final int RESULT_NOAUTH_SVIP = 98;
  public static final int RESULT_NOAUTH_VIP = 99;
  public static final int RESULT_OK = 0;

  public static com.tencent.mobileqq.app.QQAppInterface _access$1200(ChatBubbleSettingActivity activity)
  {
    return activity.app;
  }
  private Button actionButton;
  public BubbleListAdapter bubbleAdapter;
  public MyGridView bubbleGrid;
  BubbleSettingManager$IOnGetBubbleListListener bubbleListListener = new BubbleListListener(this);
  public SparseBooleanArray checkedItems = new SparseBooleanArray();
  public int currentBubbleType = 0;
  public int itemHeight;
  /**
   * While true, onItemClick ignores taps. A tap sets it before a notice dialog or a change request
   * starts, so a second tap cannot start another.
   */
  public boolean itemPendingActionDown = false;
  public Dialog retryDialog = null;
  public boolean resumed = false;
  public int screenWidth;
  private TextView statusText;
  public SVIPHandler svipHandler;
  private SVIPObserver svipObserver = new SvipStateObserver(this);
  public URLImageView thumbImage;
  
  private void showConfirmDialog(View paramView1, View paramView2, int paramInt1, int paramInt2, View paramView3, String paramString)
  {
    ConfirmCancelListener2 localDismissClickListener = new ConfirmCancelListener2(this, paramView2);
    ConfirmOkListener localConfirmClickListener = new ConfirmOkListener(this, paramView2, paramView1, paramInt1, paramInt2);
    DialogUtil.createCustomDialog(this, 230, getString(R.string.chat_bubble_setting_try_title), paramString, R.string.cancel, R.string.chat_bubble_setting_try_use, localConfirmClickListener, localDismissClickListener).show();
  }
  
  /**
   * Only the grid's attached children are visited, so items scrolled out of view keep their badge
   * view's state.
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
    int i = this.svipHandler.getVipType();
    if ((this.currentBubbleType != i) && ((this.currentBubbleType != 0) || (i != 2)) && ((this.currentBubbleType != 2) || (i != 0))) {
      return true;
    }
    return false;
  }
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.svipHandler = ((SVIPHandler)this.app.getBusinessHandler(14));
    setContentView(R.layout.chat_bubble_vip_setting);
    setTitle(getString(R.string.chat_bubble_setting_title));
    this.statusText = ((TextView)findViewById(R.id.chat_bubble_setting_status));
    this.thumbImage = ((URLImageView)findViewById(R.id.chat_bubble_setting_preview));
    this.actionButton = ((Button)findViewById(R.id.chat_bubble_setting_action));
    this.actionButton.setOnClickListener(new SetButtonClickListener(this));
    Handler localHandler = new Handler();
    this.bubbleGrid = ((MyGridView)findViewById(R.id.chat_bubble_setting_grid));
    if (this.bubbleAdapter == null) {
      this.bubbleAdapter = new BubbleListAdapter(this);
    }
    // The three delayed posts run on the main thread in this order: 50 ms, 150 ms, then 1000 ms
    // after onCreate.
    localHandler.postDelayed(new ScrollToSelectedRunnable(this), 50L);
    this.bubbleGrid.setClickable(true);
    this.bubbleGrid.setOnItemClickListener(this);
    localHandler.postDelayed(new HideLoadingRunnable(this), 150L);
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    this.screenWidth = localDisplayMetrics.widthPixels;
    // The thumbnail spans the full width at one third of it. A 1080 px wide screen gives 360 px.
    this.itemHeight = (this.screenWidth / 3);
    this.thumbImage.setLayoutParams(new RelativeLayout.LayoutParams(this.screenWidth, this.itemHeight));
    // Must stay paired with clearBubbleListListener in onDestroy.
    BubbleSettingManager.getInstance(this.app).setBubbleListListener(this.bubbleListListener);
    BounceScrollView localBounceScrollView = (BounceScrollView)findViewById(R.id.chat_bubble_setting_scroll);
    localBounceScrollView.post(new PreviewLayoutRunnable(this, localBounceScrollView));
    this.app.addObserver(this.svipObserver);
    // Captured before updateStatus, which reads it.
    this.currentBubbleType = this.svipHandler.getVipType();
    updateStatus();
    localHandler.postDelayed(new ShowGridRunnable(this), 1000L);
  }
  
  protected void onDestroy()
  {
    // Unregister before super.onDestroy so no observer or list callback reaches a destroyed
    // activity.
    this.app.removeObserver(this.svipObserver);
    BubbleSettingManager.getInstance(this.app).clearBubbleListListener();
    this.bubbleListListener = null;
    this.checkedItems.clear();
    super.onDestroy();
  }
  
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (this.itemPendingActionDown) {
      return;
    }
    ChatBubbleSettingActivity$BubbleListItem localBubbleListItem = (ChatBubbleSettingActivity$BubbleListItem)this.bubbleAdapter.getItem(paramInt);
    // Re-tapping the selected bubble is a no-op and leaves the pending flag unset.
    if (this.bubbleAdapter.getSelectedBubbleId() == localBubbleListItem.bubbleId) {
      return;
    }
    this.itemPendingActionDown = true;
    // A nonzero freeEndTime is in seconds. It is multiplied by 1000L as a long before being turned
    // into a Date.
    if (localBubbleListItem.expireTime != 0L)
    {
      int i = this.svipHandler.getVipType();
      // a limited-free bubble above the user's level first shows its free trial end date
      boolean needsNotice = ((i == 0) && (localBubbleListItem.permission == 2)) || ((i == 1) && (localBubbleListItem.permission == 3));
      BubbleSettingManager localBubbleSettingManager = BubbleSettingManager.getInstance(this.app);
      // Shown once per bubble, because addTryBubble records it first. The confirm dialog then
      // carries on the change, and the pending flag stays set.
      if ((needsNotice) && (!localBubbleSettingManager.isTryBubble(this, localBubbleListItem.bubbleId)))
      {
        // The date is formatted in the device's default time zone.
        String localObject = "此限免气泡可免费试用到" + new SimpleDateFormat("MM月dd日").format(new Date(localBubbleListItem.expireTime * 1000L)) + "。";
        localBubbleSettingManager.addTryBubble(localBubbleListItem.bubbleId);
        showConfirmDialog(paramAdapterView, paramView, paramInt, localBubbleListItem.bubbleId, null, localObject);
        return;
      }
    }
    // This child view is made visible and passed to the change callback along with the item view
    // and position.
    View localView = paramView.findViewById(R.id.chat_bubble_setting_progress);
    localView.setVisibility(View.VISIBLE);
    paramAdapterView.postInvalidate();
    requestBubbleChange(paramAdapterView, paramView, paramInt, localBubbleListItem.bubbleId, localView);
  }
  
  protected void onPause()
  {
    this.resumed = false;
    super.onPause();
  }
  
  protected void onResume()
  {
    this.resumed = true;
    if (isBubbleChanged()) {
      this.currentBubbleType = this.svipHandler.getVipType();
      updateStatus();
    }
    super.onResume();
  }
  
  /**
   * Request code 0 for every browser launch in this class.
   */
  public void openBubbleWebPage(boolean paramBoolean1, boolean paramBoolean2)
  {
    String localUrl = this.svipHandler.getVipUrl(paramBoolean1, paramBoolean2);
    Intent localIntent = new Intent(this, QQBrowserActivity.class);
    localIntent.putExtra("uin", this.app.getCurrentUin());
    localIntent.putExtra("reqType", 1);
    localIntent.putExtra("hide_more_button", true);
    localIntent.putExtra("title", getString(R.string.chat_bubble_setting_web_title));
    localIntent.putExtra("url", localUrl);
    startActivityForResult(localIntent, 0);
  }
  
  /**
   * Unlike the other two launchers, this one sends no reqType extra.
   */
  public void openUrl(String paramString)
  {
    Intent localIntent = new Intent(this, QQBrowserActivity.class);
    localIntent.putExtra("uin", this.app.getCurrentUin());
    localIntent.putExtra("hide_more_button", true);
    localIntent.putExtra("title", getString(R.string.chat_bubble_setting_web_title));
    localIntent.putExtra("url", paramString);
    startActivityForResult(localIntent, 0);
  }
  
  public void openWebPage(String paramString1, String paramString2, boolean paramBoolean)
  {
    Intent localIntent = new Intent(this, QQBrowserActivity.class);
    localIntent.putExtra("uin", this.app.getCurrentUin());
    localIntent.putExtra("reqType", 1);
    localIntent.putExtra("hide_more_button", paramBoolean);
    // A null title falls back to the default page title.
    localIntent.putExtra("title", paramString2 == null ? getString(R.string.chat_bubble_setting_web_title) : paramString2);
    localIntent.putExtra("url", paramString1);
    startActivityForResult(localIntent, 0);
  }
  
  public void requestBubbleChange(View paramView1, View paramView2, int paramInt1, int paramInt2, View paramView3)
  {
    // The change is asynchronous, and BubbleSetCallback receives the views and position to
    // update afterwards.
    this.svipHandler.changeBubble(paramInt2, new BubbleSetCallback(this, paramView3, paramView2, paramInt1, paramView1));
  }
  
  /**
   * Built and stored in the field but not shown; the caller must show it. Retry receives the same
   * arguments so it can reissue the change.
   */
  Dialog retryDialog(View paramView1, View paramView2, int paramInt1, int paramInt2, View paramView3)
  {
    this.retryDialog = new Dialog(this, R.style.ChatHistoryProgressDialogTheme);
    this.retryDialog.setContentView(R.layout.custom_dialog);
    ((TextView)this.retryDialog.findViewById(R.id.title)).setText(R.string.chat_bubble_setting_failed);
    ((TextView)this.retryDialog.findViewById(R.id.message)).setText("是否重试 ?");
    TextView localTextView = (TextView)this.retryDialog.findViewById(R.id.dialogRightBtn);
    localTextView.setText("重试");
    localTextView.setOnClickListener(new RetryClickListener2(this, paramView1, paramView2, paramInt1, paramInt2, paramView3));
    TextView localCancelView = (TextView)this.retryDialog.findViewById(R.id.dialogLeftBtn);
    localCancelView.setText("取消");
    localCancelView.setOnClickListener(new RetryCancelListener(this, paramView3));
    return this.retryDialog;
  }
  
  public void showMessageDialog(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    // The positive button label and the value passed to its listener come from the caller.
    QQCustomDialog localDialog = DialogUtil.createCustomDialog(this, 230, paramString1, paramString2, R.string.cancel, R.string.chat_bubble_setting_ok, null, new DialogCancelListener(this));
    localDialog.setPositiveButton(paramString3, new OpenUrlClickListener(this, paramString4));
    // Showing a dialog on a finishing activity can fail with a bad window token, so it is only
    // shown while the activity is alive.
    if (!isFinishing()) {
      localDialog.show();
    }
  }
  
  public void updateStatus()
  {
    // Types 1 and 3 hide the action button (GONE). Every other type, including 0 and 2, shows it
    // with the default text.
    int i = 8;
    int j;
    switch (this.currentBubbleType)
    {
    case 1: 
      j = R.string.chat_bubble_setting_status_vip;
      break;
    case 3: 
      j = R.string.chat_bubble_setting_status_svip;
      break;
    default: 
      i = 0;
      j = R.string.chat_bubble_setting_status_normal;
      break;
    }
    this.statusText.setText(j);
    this.actionButton.setVisibility(i);
  }
}
