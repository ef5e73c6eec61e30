/*
 * Lets the user pick a friend to forward content to and returns the choice to the caller. onCreate
 * reads forward_type, forward_thumb and forward_text from the intent, finds the views, resets the
 * tabs to the first screen and queries the friend groups, passing a non-empty cursor to a
 * runnable. onItemClick builds a confirmation dialog for the tapped contact. forwardToContact puts
 * the target into the original extras bundle and finishes with an OK result. showPanel slides the
 * tab container up while it prepares a dialog, and onDestroy closes the adapter's cursor and any
 * open dialog.
 */
package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.adapter.ForwardFriendListAdapter;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQServiceEntry;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.CustomedTabWidget;
import com.tencent.mobileqq.widget.Workspace;
import com.tencent.widget.AdapterView;

import unnamed.ForwardFileTouchListener;
import unnamed.ForwardFileBackClickListener;
import unnamed.ForwardFileItemClickListener;
import unnamed.ForwardFileDialogClickListener;
import unnamed.ForwardFriendListRunnable;
import unnamed.ForwardFileChildClickListener;
import unnamed.PanelSlideOutListener;
import unnamed.ForwardFileAnimationListener;
import unnamed.ForwardFileDismissListener;

public class ForwardFileSelectionActivity extends BaseActivity

{
  private final String tag = "ForwardFileSelectionActivity";
  public ExpandableListView friendList;
  /**
   * These are the launching intent's extras. forwardToContact adds the chosen target to this same
   * bundle and returns it.
   */
  private Bundle extras;
  /**
   * Defaults to -1 when the intent has no forward_type. The value -2 switches the confirmation
   * dialog to location text.
   */
  private int forwardType;
  private String forwardThumb;
  private String forwardText;
  private float density;
  public ForwardFriendListAdapter friendAdapter;
  public LinearLayout tabContainer;
  public RelativeLayout panel;
  private TextView headerText;
  private TextView confirmText;
  public QQCustomDialog customDialog;
  private CustomedTabWidget tabWidget;
  private Workspace workspace;
  public Dialog loadingDialog;
  AdapterView.OnItemClickListener itemClickListener = new ForwardFileItemClickListener(this);
  ExpandableListView.OnChildClickListener childClickListener = new ForwardFileChildClickListener(this);

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.forward_file_selection);

    this.density = getResources().getDisplayMetrics().density;
    this.extras = getIntent().getExtras();
    this.forwardType = getIntent().getIntExtra("forward_type", -1);

    this.forwardThumb = getIntent().getStringExtra("forward_thumb");
    this.forwardText = getIntent().getStringExtra("forward_text");
    // The workspace must be found before setupTabs runs, because setupTabs resets it to the first
    // screen.
    this.workspace = ((Workspace)findViewById(2131297216));
    initViews();
    setupFriendList();
    setupTabs();
    View tablayout = findViewById(2131296533);

  }

  @Override
  protected void onResume() {
    super.onResume();
    // Colors are applied again on every resume so the tab text matches the current tab.
    highlightTab(tabWidget.getCurrentTab());
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
  }

  private void highlightTab(int selected) {
    // Indexes out of range change nothing. Every child is cast to TextView: with three tabs and
    // selected 1, child 1 gets the first color and children 0 and 2 get the second.
    if ((selected >= 0) && (selected < tabWidget.getChildCount())) {
      int blueColor = getResources().getColor(2131361854);
      for (int i = 0; i < tabWidget.getChildCount(); i++) {
        ((TextView)tabWidget.getChildAt(i)).setTextColor(i == selected ? blueColor : getResources().getColor(2131361853));
      }
    }
  }

  private void setupTabs()
  {
    this.tabWidget = ((CustomedTabWidget)findViewById(2131297211));
    this.tabWidget.setCurrentTab(0);
    this.workspace.setCurrentScreen(0);
  }

  protected void onDestroy() {
    // friendAdapter stays null when no groups were found, so the cursor is closed and the adapter
    // detached only when one exists. A dialog that is still showing is dismissed so its window
    // does not outlive the activity.
    if (this.friendAdapter != null) {
      this.friendAdapter.getCursor().close();
      this.friendList.setAdapter((ExpandableListAdapter) null);
    }
    if ((this.customDialog != null) && (this.customDialog.isShowing())) {
      this.customDialog.dismiss();
    }
    super.onDestroy();
  }

  private void setupFriendList() {
    this.friendList = ((ExpandableListView)findViewById(2131297218));

    this.friendList.setOnChildClickListener(this.childClickListener);
    hasGroups();

    EditText searchField = (EditText)findViewById(2131296955);

    searchField.setCursorVisible(false);
    // With no cursor and TYPE_NULL input, the field accepts no typing and does not raise the soft
    // keyboard. Touches go to the listener instead.
    searchField.setInputType(InputType.TYPE_NULL);
    searchField.setOnTouchListener(new ForwardFileTouchListener(this));
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // A tap while a dialog is showing is ignored, so dialogs never stack.
    if ((this.customDialog != null) && (this.customDialog.isShowing())) {
      return;
    }
    TextView name = (TextView)view.findViewById(2131296450);
    // Rows without a name view keep the fallback "Ta". A name view with null text gives null.
    String text = "Ta";
    if (name != null) {
      text = name.getText() != null ? name.getText().toString() : null;
    }
    // Rows from the list with that id use type 3000, and all others use type 1. Every row's tag
    // must be a QQServiceEntry.Tag for the uin lookup.
    if ((parent != null) && (parent.getId() == 2131297223)) {
      this.customDialog = createForwardDialog(((QQServiceEntry.Tag)view.getTag()).uin, 3000, text);
      this.customDialog.show();
    } else {
      this.customDialog = createForwardDialog(((QQServiceEntry.Tag)view.getTag()).uin, 1, text);
      this.customDialog.show();
    }
  }

  public QQCustomDialog createForwardDialog(String uin, int type, String name) {
    QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230, name, this.forwardText, new ForwardFileDialogClickListener(this,uin, type, name), new NoopDialogClickListener(this));

    // Type -2 shows the intent's location string. Any other type shows forwardText laid out with
    // the screen density read in onCreate. Either way, the message is capped at two lines.
    if (this.forwardType == -2) {
      dialog.setLocationText(getIntent().getStringExtra("forward_location_string"));
    } else {
      dialog.setContentText(this.forwardText, this.density);
    }
    dialog.setMessageMaxLines(2);
    attachDialog(this.forwardThumb, dialog);

    return dialog;
  }

  private void attachDialog(String thumbPath, QQCustomDialog dialog) {
  }

  public void forwardToContact(String uin, int istroop, String name) {
    Intent intent = new Intent();
    // The original extras travel back too, so the caller receives the forward payload plus uin,
    // uintype, uinname, isBack2Root and leftBackText. The -1 passed to setResult is
    // Activity.RESULT_OK.
    this.extras.putString("uin", uin);
    this.extras.putInt("uintype", istroop);
    this.extras.putString("uinname", name);
    this.extras.putBoolean("isBack2Root", true);
    this.extras.putString("leftBackText", getString(2131494014));
    intent.putExtras(this.extras);
    setResult(-1, intent);
    finish();
  }

  private boolean hasGroups() {
    Cursor groups = getContentResolver().query(Uri.parse("content://qq.friendlist/group/" + this.app.getCurrentAccountUin()), null, null, null, "seqid");

    // A non-empty cursor is handed to the runnable still open, and only an empty one is closed
    // here. Because this is called from onCreate on the UI thread, runOnUiThread runs the runnable
    // at once instead of queueing it.
    if ((groups != null) && (groups.getCount() > 0)) {
      runOnUiThread(new ForwardFriendListRunnable(this, groups));
      return true;
    }
    if (groups != null) {
      groups.close();
    }
    return false;
  }

  public void showPanel(int toState)
  {
    this.loadingDialog = new ForwardFileSearchDialog(this, getActivity(), toState);
    this.loadingDialog.setCanceledOnTouchOutside(true);
    // The height must come from a panel that has been laid out. With a 96 px panel, the tab
    // container slides from 0 to -96 over 300 ms, and fillAfter holds it there.
    int toggleHeight = this.panel.getHeight();
    final TranslateAnimation sliderOut = new TranslateAnimation(0.0F, 0.0F, 0.0F, -toggleHeight);
    sliderOut.setDuration(300L);
    sliderOut.setFillAfter(true);

    // sliderIn reverses that move. It is only built here and passed, together with the height, to
    // the dialog's dismiss listener.
    final TranslateAnimation sliderIn = new TranslateAnimation(0.0F, 0.0F, -toggleHeight, 0.0F);
    sliderIn.setDuration(300L);

    sliderOut.setAnimationListener(new PanelSlideOutListener(this));

    sliderIn.setAnimationListener(new ForwardFileAnimationListener(this,toggleHeight));

    this.loadingDialog.setOnDismissListener(new ForwardFileDismissListener(this, toggleHeight,sliderIn));

    this.tabContainer.startAnimation(sliderOut);
  }

  private void initViews() {
    this.tabContainer = ((LinearLayout)findViewById(2131296562));
    this.panel = ((RelativeLayout)findViewById(2131296923));

    this.headerText = ((TextView)findViewById(2131296534));
    // Header and confirm text use the same string. The confirm view is made visible and wired to
    // the back listener.
    this.headerText.setText(2131493875);

    this.confirmText = ((TextView)findViewById(2131296538));
    this.confirmText.setVisibility(View.VISIBLE);
    this.confirmText.setText(2131493875);
    this.confirmText.setOnClickListener(new ForwardFileBackClickListener(this));

    findViewById(2131297007).setVisibility(View.GONE);
    IphoneTitleBarActivity.setLayerType(this.confirmText);
  }

  public boolean onBackEvent() {
    // Back finishes without setting a result, so the caller gets the default canceled result.
    finish();
    return false;
  }
}
