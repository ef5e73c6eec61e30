/*
 * Screen for composing a secret message to one friend: the user picks a recipient through a member
 * picker, types up to 140 characters and chooses one of three paper colors, then sends through
 * SecMsgManager. Recipient, text and paper number are kept as a draft in the account's
 * SharedPreferences. onLeave and selectPaper write the draft, and restoreDraft reads it back at
 * the end of initViews. After setup, the send button is toggled through the UI handler: message 1
 * recomputes its state from recipient and text, and message 2 disables it after a send. Static
 * accessors let the text watcher and observer classes reach the private handler, the counter
 * update and the progress dialog.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.mobileqq.app.SecMsgManager;
import com.tencent.mobileqq.app.SecMsgObserver;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.util.WeakReferenceHandler;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.SecMsgCreateObserver;
import unnamed.SecMsgCreateTextWatcher;

public class SecMsgSessionCreateActivity
  extends SecMsgBaseActivity
  implements Handler.Callback, View.OnClickListener
{
  private static final int MAX_TEXT_LENGTH = 140;
  /**
   * Codes for handleMessage: 1 recomputes whether send is enabled, 2 disables it.
   */
  private static final int MSG_DISABLE_SEND = 2;
  private static final int MSG_UPDATE_SEND_STATE = 1;
  /**
   * Request code that openMemberSelect and onActivityResult both use as the literal 2.
   */
  private static final int REQUEST_SELECT_MEMBER = 2;
  private View colorView;
  private TextView countText;
  private View draftView;
  private EditText editContent;
  private ImageView friendHead;
  private TextView friendName;
  private Handler handler;
  /**
   * Set only by updateCountText; when true, onLeave reports an add_content event.
   */
  private boolean isTextChanged;
  /**
   * Time of the last accepted send tap in ms; starting at 0 means the first tap always passes the
   * interval check.
   */
  long lastSendTime = 0L;
  private TextWatcher listener = new SecMsgCreateTextWatcher(this);
  private SecMsgObserver observer = new SecMsgCreateObserver(this);
  /**
   * Paper number, 1 to 3, of the selected color; also saved under sec_msg_draftpaperid.
   */
  private int paperId;
  private ImageView paperIvOne;
  private ImageView paperIvThree;
  private ImageView paperIvTwo;
  /**
   * Per-account preferences holding the draft; opened in doOnCreate before initViews runs and set
   * to null in doOnDestroy.
   */
  public SharedPreferences prefs;
  /**
   * Minimum gap in ms between accepted send taps.
   */
  long sendIntervalMs = 1000L;
  private TextView sendText;
  private ImageView textGroupListNum;
  private TextView textGroupListTitle;
  private String uin;
  private String uinName;
  
  /**
   * Gives the watcher and observer classes the private handler; returns null once doOnDestroy has
   * run.
   */
  public static Handler getUiHandler(SecMsgSessionCreateActivity activity)
  {
    return activity.handler;
  }
  
  public static void updateCount(SecMsgSessionCreateActivity activity)
  {
    activity.updateCountText();
  }
  
  public static boolean dismissProgress(SecMsgSessionCreateActivity activity)
  {
    return activity.dismissProgressDialog();
  }
  
  /**
   * Binds views, shows the first-time guide once per account, highlights the saved paper, wires
   * click and text listeners and finally restores the draft. prefs and handler must already be
   * set, because restoreDraft reads the one and posts to the other.
   */
  public void initViews()
  {
    this.colorView = findViewById(R.id.sec_msg_color_view);
    this.friendHead = ((ImageView)findViewById(R.id.sec_msg_friend_head));
    this.editContent = ((EditText)findViewById(R.id.sec_msg_content));
    this.friendName = ((TextView)findViewById(R.id.sec_msg_friend_name));
    this.paperIvOne = ((ImageView)findViewById(R.id.sec_msg_paper_one));
    this.paperIvTwo = ((ImageView)findViewById(R.id.sec_msg_paper_two));
    this.paperIvThree = ((ImageView)findViewById(R.id.sec_msg_paper_three));
    this.countText = ((TextView)findViewById(R.id.sec_msg_count));
    this.countText.setText(String.valueOf(140));
    this.sendText = ((TextView)findViewById(R.id.ivTitleBtnRightText));
    this.draftView = findViewById(R.id.sec_msg_draft);
    this.sendText.setSoundEffectsEnabled(false);
    this.sendText.setEnabled(false);
    this.textGroupListTitle = ((TextView)super.findViewById(R.id.sec_msg_guide_title));
    this.textGroupListNum = ((ImageView)super.findViewById(R.id.sec_msg_guide_num));
    this.textGroupListTitle.setVisibility(View.GONE);
    this.textGroupListNum.setVisibility(View.GONE);
    // The guide flag is written as soon as the guide is shown, so the guide appears only on the
    // first visit for this account.
    SharedPreferences accountPrefs = this.app.getApp().getSharedPreferences(this.app.getCurrentAccountUin(), 0);
    if (!accountPrefs.getBoolean("sec_msg_newr_guide_flag_create", false))
    {
      this.textGroupListTitle.setVisibility(View.VISIBLE);
      this.textGroupListNum.setVisibility(View.VISIBLE);
      accountPrefs.edit().putBoolean("sec_msg_newr_guide_flag_create", true).commit();
      this.textGroupListNum.setOnClickListener(this);
    }
    // A missing key gives paper 1. For a stored value outside 1 to 3 the default branch passes
    // paper one's view, but selectPaper switches on paperId and returns early, so nothing is
    // highlighted.
    this.paperId = accountPrefs.getInt("sec_msg_draftpaperid", 1);
    switch (this.paperId)
    {
    case 2: 
      selectPaper(this.paperIvTwo);
      break;
    case 3: 
      selectPaper(this.paperIvThree);
      break;
    default: 
      selectPaper(this.paperIvOne);
      break;
    }
    this.friendHead.setOnClickListener(this);
    this.draftView.setOnClickListener(this);
    this.paperIvOne.setOnClickListener(this);
    this.paperIvTwo.setOnClickListener(this);
    this.paperIvThree.setOnClickListener(this);
    this.editContent.addTextChangedListener(this.listener);
    this.editContent.setFocusable(true);
    restoreDraft();
  }
  
  /**
   * Opens the picker limited to exactly one friend and without the contacts list; the result comes
   * back to onActivityResult under request code 2.
   */
  private void openMemberSelect()
  {
    Intent intent = new Intent(BaseApplication.getContext(), SelectMemberActivity.class);
    intent.putExtra("param_donot_need_contacts", true);
    intent.putExtra("param_min", 1);
    intent.putExtra("param_max", 1);
    intent.putExtra("param_only_friends", true);
    intent.addFlags(67108864);
    super.startActivityForResult(intent, 2);
  }
  
  /**
   * Reapplies the saved draft: the recipient, with its display name looked up from the friend
   * list, then the text with the cursor at its end, then the paper. Each part is optional, and a
   * missing paper key (-1) keeps the choice made in initViews. It ends by posting message 1 so the
   * send button matches the restored state.
   */
  private void restoreDraft()
  {
    String draftUin = this.prefs.getString("sec_msg_draft_uin", null);
    String draftContent = this.prefs.getString("sec_msg_draft_content", null);
    int draftPaperId = this.prefs.getInt("sec_msg_draftpaperid", -1);
    if (draftUin != null)
    {
      this.uin = draftUin;
      this.uinName = ((FriendManager)this.app.getManager(7)).getDisplayName(this.uin);
      Drawable head = this.app.getFriendHeadDrawable(this.uin);
      this.friendHead.setBackgroundDrawable(head);
      this.friendName.setText(this.uinName);
    }
    if (draftContent != null)
    {
      this.editContent.setText(draftContent);
      this.editContent.setSelection(draftContent.length());
    }
    if (-1 != draftPaperId)
    {
      this.paperId = draftPaperId;
      switch (this.paperId)
      {
      case 1: 
        selectPaper(this.paperIvOne);
        break;
      case 2: 
        selectPaper(this.paperIvTwo);
        break;
      case 3: 
        selectPaper(this.paperIvThree);
        break;
      default: 
        break;
      }
    }
    this.handler.sendEmptyMessage(1);
  }
  
  /**
   * Shows the remaining characters as 140 minus the current length. For example, 150 characters
   * shows -10 in the over-limit color. It also posts message 1 and marks the text as changed.
   */
  private void updateCountText()
  {
    int i = this.editContent.getText().toString().length();
    this.handler.sendEmptyMessage(1);
    i = 140 - i;
    this.countText.setText(String.valueOf(i));
    this.countText.setTextColor(getResources().getColor(i < 0 ? R.color.sec_msg_count_over : R.color.sec_msg_count_normal));
    this.isTextChanged = true;
  }
  
  @Override
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    super.doOnCreate(savedInstanceState);
    super.setContentView(R.layout.sec_msg_session_create);
    super.setTitle(R.string.sec_msg_create_title);
    super.setRightButton(R.string.send, this);
    super.setLeftViewName(R.string.button_back);
    this.prefs = this.app.getApp().getSharedPreferences(this.app.getCurrentAccountUin(), 0);
    this.handler = new WeakReferenceHandler(getMainLooper(), this);
    initViews();
    super.addObserver(this.observer);
    // Only updateCountText sets isTextChanged, so clearing it after initViews drops any value set
    // while the draft text was restored; only later edits count as added content.
    this.isTextChanged = false;
    super.onCreateDone();
    return true;
  }
  
  @Override
  protected void doOnDestroy()
  {
    super.doOnDestroy();
    // After destroy the handler and prefs are null, so any later call that posts to getUiHandler's
    // result or touches the draft would fail.
    this.handler = null;
    this.prefs = null;
    super.removeObserver(this.observer);
  }
  
  @Override
  protected void doOnPause()
  {
    super.doOnPause();
    if (isFinishing()) {}
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only a successful (-1) result for the picker request is handled here, and that path returns
    // without calling super; every other result goes to the base class.
    if (resultCode == -1) {
      switch (requestCode)
      {
      case 2: 
        if (data != null)
        {
          onMemberPicked(data);
          ((InputMethodManager)getSystemService("input_method")).toggleSoftInput(0, 2);
          // Puts the cursor at the end of the text after the keyboard is toggled.
          this.editContent.setSelection(this.editContent.getText().toString().length());
        }
        return;
      default: 
        break;
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  /**
   * Takes the first record of result_set as the recipient and shows its name, or its uin when the
   * name is empty. A missing extra or an empty list leaves the current recipient unchanged. It
   * then posts message 1 so the send button can enable.
   */
  public void onMemberPicked(Intent data)
  {
    if (data == null) {
      return;
    }
    ArrayList results = data.getParcelableArrayListExtra("result_set");
    if (results == null) {
      return;
    }
    Iterator iterator = results.iterator();
    if (iterator.hasNext())
    {
      SelectMemberActivity.ResultRecord record = (SelectMemberActivity.ResultRecord)iterator.next();
      if (!TextUtils.isEmpty(record.name)) {
        this.uinName = record.name;
      } else {
        this.uinName = record.uin;
      }
      this.uin = record.uin;
      Drawable head = this.app.getFriendHeadDrawable(this.uin);
      this.friendHead.setBackgroundDrawable(head);
      this.friendName.setText(this.uinName);
      this.handler.sendEmptyMessage(1);
    }
  }
  
  @Override
  public void onClick(View view)
  {
    // eventValue stays empty unless a branch sets it. Every branch that breaks out of the switch
    // reaches the report at the end, even with an empty eventName.
    String eventValue = "";
    String eventName;
    switch (view.getId())
    {
    case R.id.ivTitleBtnRightText: 
    {
      // Without network the tap shows a toast and returns before the throttle and before any
      // report.
      if (!NetworkUtil.isNetworkAvailable(this))
      {
        QQToast.makeText(this, R.string.sec_msg_no_network, 0).show(getTitleBarHeight());
        return;
      }
      long now = System.currentTimeMillis();
      // taps repeated within the send interval are ignored
      if (now - this.lastSendTime >= this.sendIntervalMs)
      {
        // The time is recorded before validation, so a rejected tap also starts a new interval.
        // For taps at 5000 and 5600 ms only the first is processed, because 600 < 1000; a tap at
        // 6000 passes again.
        this.lastSendTime = now;
        // Newlines become spaces before the checks and the send; this keeps the length unchanged,
        // so the 140 check matches the counter.
        String content = this.editContent.getText().toString().replaceAll("\n", " ");
        String errorText;
        // Checks run in this order and the first failure wins. eventValue records the outcome for the
        // report: "2" no recipient, "1" empty text, "3" over 140, "0" sent.
        if (TextUtils.isEmpty(this.uin))
        {
          errorText = getResources().getString(R.string.sec_msg_need_friend);
          eventValue = "2";
        }
        else if (TextUtils.isEmpty(content))
        {
          errorText = getResources().getString(R.string.sec_msg_need_content);
          eventValue = "1";
        }
        else if (140 < content.length())
        {
          errorText = getResources().getString(R.string.sec_msg_too_long, new Object[] { Integer.valueOf(140) });
          eventValue = "3";
        }
        else
        {
          // After the message goes to the manager, message 2 disables the send button and a
          // progress dialog opens; the dismissProgress accessor is how other classes can close it.
          SecMsgManager secMsgManager = (SecMsgManager)this.app.getManager(53);
          if (secMsgManager != null) {
            secMsgManager.sendMessage(this.uin, content, this.paperId);
          }
          this.handler.sendEmptyMessage(2);
          showProgressDialog();
          content.length();
          errorText = null;
          eventValue = "0";
        }
        if (!TextUtils.isEmpty(errorText)) {
          QQToast.makeText(this, errorText, 0).show(getTitleBarHeight());
        }
        eventName = "clk_send";
        break;
      }
      // Reached only by a tap inside the send interval, which is dropped without a report.
      return;
    }
    case R.id.sec_msg_guide_num: 
    case R.id.sec_msg_guide_title: 
      this.textGroupListNum.setVisibility(View.GONE);
      this.textGroupListTitle.setVisibility(View.GONE);
      eventName = "";
      break;
    case R.id.sec_msg_draft: 
    case R.id.sec_msg_friend_head: 
      openMemberSelect();
      eventName = "add_frd";
      break;
    case R.id.sec_msg_paper_one: 
    case R.id.sec_msg_paper_two: 
    case R.id.sec_msg_paper_three: 
      // The swatch's tag is parsed as the paper number before selectPaper runs, because
      // selectPaper reads paperId rather than the view; the same tag string is reported as the
      // event value.
      this.paperId = Integer.parseInt((String)view.getTag());
      selectPaper((ImageView)view);
      eventValue = (String)view.getTag();
      eventName = "change_cover";
      break;
    default: 
      eventName = "";
      break;
    }
    SecMsgManager secMsgManager = (SecMsgManager)this.app.getManager(53);
    if (secMsgManager != null) {
      secMsgManager.reportEvent(eventName, eventValue);
    }
  }
  
  /**
   * Highlights paperView as the current paper. The other two swatches return to their flat color
   * at normal size, and the chosen one gets the selected drawable with a 3 dp stroke, filled with
   * its color at the selected size. The top color view takes that color, and paperId is saved at
   * once. paperView must be the swatch matching paperId; with paperId outside 1 to 3 the method
   * returns before changing anything.
   */
  public void selectPaper(ImageView paperView)
  {
    int normalSize = getResources().getDimensionPixelSize(R.dimen.sec_msg_paper_size);
    int selectedSize = getResources().getDimensionPixelSize(R.dimen.sec_msg_paper_selected_size);
    int paperColor;
    switch (this.paperId)
    {
    case 1: 
      this.paperIvTwo.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.sec_msg_paper_two)));
      this.paperIvTwo.getLayoutParams().height = normalSize;
      this.paperIvTwo.getLayoutParams().width = normalSize;
      this.paperIvThree.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.sec_msg_paper_three)));
      this.paperIvThree.getLayoutParams().height = normalSize;
      this.paperIvThree.getLayoutParams().width = normalSize;
      paperColor = getResources().getColor(R.color.sec_msg_paper_one);
      break;
    case 2: 
      this.paperIvOne.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.sec_msg_paper_one)));
      this.paperIvOne.getLayoutParams().height = normalSize;
      this.paperIvOne.getLayoutParams().width = normalSize;
      this.paperIvThree.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.sec_msg_paper_three)));
      this.paperIvThree.getLayoutParams().height = normalSize;
      this.paperIvThree.getLayoutParams().width = normalSize;
      paperColor = getResources().getColor(R.color.sec_msg_paper_two);
      break;
    case 3: 
      this.paperIvOne.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.sec_msg_paper_one)));
      this.paperIvOne.getLayoutParams().height = normalSize;
      this.paperIvOne.getLayoutParams().width = normalSize;
      this.paperIvTwo.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.sec_msg_paper_two)));
      this.paperIvTwo.getLayoutParams().height = normalSize;
      this.paperIvTwo.getLayoutParams().width = normalSize;
      paperColor = getResources().getColor(R.color.sec_msg_paper_three);
      break;
    default: 
      return;
    }
    GradientDrawable selectedBackground = (GradientDrawable)getResources().getDrawable(R.drawable.sec_msg_paper_selected);
    selectedBackground.setStroke(AIOUtils.dpToPx(3.0F, getResources()), 2013265919);
    selectedBackground.setColor(paperColor);
    paperView.setBackgroundDrawable(selectedBackground);
    paperView.getLayoutParams().width = selectedSize;
    paperView.getLayoutParams().height = selectedSize;
    this.colorView.setBackgroundColor(paperColor);
    this.prefs.edit().putInt("sec_msg_draftpaperid", this.paperId).commit();
  }
  
  /**
   * Message 1 enables send when a recipient or some text exists and disables it only when both are
   * empty; the remaining checks wait for the tap. Message 2 disables it unconditionally. Every
   * message is reported as handled.
   */
  @Override
  public boolean handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1: 
    {
      String content = this.editContent.getText().toString();
      if ((TextUtils.isEmpty(this.uin)) && (TextUtils.isEmpty(content)))
      {
        this.sendText.setEnabled(false);
        this.sendText.setSoundEffectsEnabled(false);
        break;
      }
      this.sendText.setEnabled(true);
      this.sendText.setSoundEffectsEnabled(true);
      break;
    }
    case 2: 
      this.sendText.setEnabled(false);
      this.sendText.setSoundEffectsEnabled(false);
      break;
    default: 
      break;
    }
    return true;
  }
  
  /**
   * Saves the draft on leaving. Recipient and text are each written when non-empty and removed
   * otherwise, so restoreDraft reads null for cleared parts. The paper is always written, and
   * add_content is reported only if updateCountText ran after onCreate.
   */
  @Override
  public boolean onLeave()
  {
    if (!TextUtils.isEmpty(this.uin)) {
      this.prefs.edit().putString("sec_msg_draft_uin", this.uin).commit();
    } else {
      this.prefs.edit().remove("sec_msg_draft_uin").commit();
    }
    if (!TextUtils.isEmpty(this.editContent.getText().toString())) {
      this.prefs.edit().putString("sec_msg_draft_content", this.editContent.getText().toString()).commit();
    } else {
      this.prefs.edit().remove("sec_msg_draft_content").commit();
    }
    this.prefs.edit().putInt("sec_msg_draftpaperid", this.paperId).commit();
    if (this.isTextChanged)
    {
      SecMsgManager secMsgManager = (SecMsgManager)this.app.getManager(53);
      if (secMsgManager != null) {
        secMsgManager.reportEvent("add_content", null);
      }
    }
    return super.onLeave();
  }
}
