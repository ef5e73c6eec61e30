/*
 * Lets the user pick friends to add to the group whose code arrives in the "groupcode" intent
 * extra. Friend groups are read from a content provider cursor into an expandable list, and
 * tapping a friend row toggles its checkbox and adds or removes that friend in selectedFriends,
 * which a one-row grid in a horizontal scroller displays. A search dialog filters allFriends, the
 * flat list built by loadFriendList, by name, uin or pinyin. Friends are looked up in allFriends
 * both when filtering and when checking a row, so it must be filled before either can find anyone.
 * Listener and handler classes each get a reference to this activity and work through its
 * non-private fields.
 */
package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.GetHeadImageHelper;
import com.tencent.mobileqq.content.FriendList;
import com.tencent.mobileqq.data.FriendDetail;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.skin.SkinEngine;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public class AddTroopMemberActivity extends BaseActivity implements ExpandableListView.OnChildClickListener
{
  private static final int addReqError = 1;
  private static final int addReqOK = 0;
  /**
   * Screen density, used to turn the dp sizes in updateSelectedView into pixels.
   */
  float density;
  /**
   * Measured height of the whole window, recorded each time the search dialog opens.
   */
  public int windowHeight;
  public Dialog loadingDialog;
  public View titleBar;
  public EditText searchEdit;
  public ExpandableListView friendListView;
  public GridView selectedGrid;
  public HorizontalScrollView selectedScroll;
  public ImageView searchIcon;
  public ListView searchResultList;
  public ProgressBar loadingProgress;
  public RelativeLayout contentLayout;
  public TextView loadingText;
  public SearchResultAdapter searchAdapter;
  private FriendGroupAdapter groupAdapter;
  private SelectedMemberAdapter selectedAdapter;
  /**
   * Uins already in the group, from the intent; onChildClick refuses to select any of them.
   */
  public ArrayList memberUinList;
  /**
   * Every friend as a FriendDetail, filled by loadFriendList with status-10 friends at the front;
   * searched by filterFriends and onChildClick.
   */
  public List allFriends;
  private View topContainer;
  public ImageView loadingIcon;
  private TextView rightButton;
  /**
   * The same list instance backs SearchResultAdapter, so it is cleared and refilled in place and
   * the adapter is then notified.
   */
  public List searchResults;
  public View dialogContentView;
  /**
   * Shared with SelectedMemberAdapter; adding or removing here followed by updateSelectedView is
   * what changes the grid.
   */
  public List selectedFriends;
  public String groupCode = "";
  /**
   * Registered with the app in onCreate so app events reach this screen.
   */
  public BaseActionListener appListener = new AddMemberActionListener(this);
  /**
   * Receives message 0, posted 200 ms after a friend is added to the selection.
   */
  private Handler scrollHandler = new ScrollHandler(this);
  public final Handler mainHandler = new MainHandler(this);

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView.
    requestWindowFeature(1);
    setContentView(R.layout.add_troop_member);

    this.app.addActionListener(this.appListener);
    // Assumes the intent carries extras; getExtras() is dereferenced directly.
    this.groupCode = getIntent().getExtras().getString("groupcode");

    this.memberUinList = getIntent().getStringArrayListExtra("memberUinList");
    this.density = getResources().getDisplayMetrics().density;
    this.searchEdit = ((EditText)findViewById(R.id.add_troop_member_search));
    // With input type 0 and no cursor the field on the main screen accepts no typing; touches on
    // it go to SearchEditTouchListener.
    this.searchEdit.setCursorVisible(false);
    this.searchEdit.setInputType(0);
    this.searchEdit.setOnTouchListener(new SearchEditTouchListener(this));
    this.searchIcon = ((ImageView)findViewById(R.id.add_troop_member_search_icon));
    this.topContainer = findViewById(R.id.add_troop_member_top);
    this.titleBar = findViewById(R.id.add_troop_member_title_bar);
    this.contentLayout = ((RelativeLayout)findViewById(R.id.add_troop_member_content));

    this.allFriends = new ArrayList();
    this.searchResults = new ArrayList();
    this.selectedFriends = new ArrayList();
    this.selectedGrid = ((GridView)findViewById(R.id.add_troop_member_selected_grid));
    // The grid adapter is given the selectedFriends list itself, not a copy made here.
    this.selectedAdapter = new SelectedMemberAdapter(this, this.selectedFriends);
    this.selectedGrid.setAdapter(this.selectedAdapter);
    this.selectedScroll = ((HorizontalScrollView)findViewById(R.id.add_troop_member_selected_scroll));

    this.titleBar.findViewById(R.id.add_troop_member_back).setOnClickListener(new BackClickListener2(this));

    // Same view that got the click listener above; its text is the "leftViewText" extra, or the
    // back string when that extra is absent.
    TextView backButton = (TextView)this.titleBar.findViewById(R.id.add_troop_member_back);
    String leftviewString = getIntent().getExtras().getString("leftViewText");
    if (leftviewString == null) leftviewString = getString(R.string.button_back);
    QLog.d("back", "leftviewString = " + leftviewString);
    backButton.setText(leftviewString);

    TextView titleText = (TextView)this.titleBar.findViewById(R.id.add_troop_member_title);
    titleText.setText(R.string.add_troop_member_title);

    // The right title button is shown with the "done" text and handled by
    // RightButtonClickListener.
    this.rightButton = ((TextView)this.titleBar.findViewById(R.id.add_troop_member_right));
    this.rightButton.setVisibility(View.VISIBLE);
    this.rightButton.setText(R.string.add_troop_member_done);
    this.rightButton.setOnClickListener(new RightButtonClickListener(this));

    this.selectedGrid.setOnItemClickListener(new SelectedItemClickListener(this));
    this.friendListView = ((ExpandableListView)findViewById(R.id.add_troop_member_friends));
    this.friendListView.setOnChildClickListener(this);

    try
    {
      // Friend groups ordered by seqid; the cursor is handed to the adapter and not closed here.
      Cursor cursor = getContentResolver().query(FriendList.GROUP_LIST_CONTENT_URI, null, null, null, "seqid");
      // A null or empty cursor leaves the list without an adapter.
      if ((cursor != null) && (cursor.getCount() > 0))
      {
        // The first successful query creates the adapter; any later one only swaps in the new
        // cursor.
        if (this.groupAdapter == null)
        {
          this.groupAdapter = new FriendGroupAdapter(this, this, cursor);
          this.friendListView.setAdapter(this.groupAdapter);
          // GetHeadImageHelper is the list's scroll listener, built with the app and the group
          // adapter.
          this.friendListView.setOnScrollListener(new GetHeadImageHelper(this.app, this.groupAdapter));
        }
        else
        {
          this.groupAdapter.setGroupCursor(cursor);
        }
      }
    }
    catch (Exception e)
    {
      // Any failure while querying or binding is only logged and the screen continues without a
      // friend list.
      QLog.e(e.getMessage());
    }

    app.registerObserver(new FriendListObserver2(this));
  }

  /**
   * 初始化控件和数据
   */
  private void initViews() {

      // Repeats the view and data setup of onCreate step for step; calling it after onCreate
      // replaces allFriends, searchResults and selectedFriends with new empty lists and builds a
      // new grid adapter over the new selection list.
      this.density = getResources().getDisplayMetrics().density;
      this.searchEdit = ((EditText)findViewById(R.id.add_troop_member_search));
      this.searchEdit.setCursorVisible(false);
      this.searchEdit.setInputType(0);
      this.searchEdit.setOnTouchListener(new SearchEditTouchListener(this));
      this.searchIcon = ((ImageView)findViewById(R.id.add_troop_member_search_icon));
      this.topContainer = findViewById(R.id.add_troop_member_top);
      this.titleBar = findViewById(R.id.add_troop_member_title_bar);
      this.contentLayout = ((RelativeLayout)findViewById(R.id.add_troop_member_content));

      this.allFriends = new ArrayList();
      this.searchResults = new ArrayList();
      this.selectedFriends = new ArrayList();
      this.selectedGrid = ((GridView)findViewById(R.id.add_troop_member_selected_grid));
      this.selectedAdapter = new SelectedMemberAdapter(this, this.selectedFriends);
      this.selectedGrid.setAdapter(this.selectedAdapter);
      this.selectedScroll = ((HorizontalScrollView)findViewById(R.id.add_troop_member_selected_scroll));

      this.titleBar.findViewById(R.id.add_troop_member_back).setOnClickListener(new BackClickListener2(this));

      TextView backButton = (TextView)this.titleBar.findViewById(R.id.add_troop_member_back);
      String leftviewString = getIntent().getExtras().getString("leftViewText");
      if (leftviewString == null) leftviewString = getString(R.string.button_back);
      QLog.d("back", "leftviewString = " + leftviewString);
      backButton.setText(leftviewString);

      TextView titleText = (TextView)this.titleBar.findViewById(R.id.add_troop_member_title);
      titleText.setText(R.string.add_troop_member_title);

      this.rightButton = ((TextView)this.titleBar.findViewById(R.id.add_troop_member_right));
      this.rightButton.setVisibility(View.VISIBLE);
      this.rightButton.setText(R.string.add_troop_member_done);
      this.rightButton.setOnClickListener(new RightButtonClickListener(this));

      this.selectedGrid.setOnItemClickListener(new SelectedItemClickListener(this));
      this.friendListView = ((ExpandableListView)findViewById(R.id.add_troop_member_friends));
      this.friendListView.setOnChildClickListener(this);

      // 设置数据
      try
      {
          Cursor cursor = getContentResolver().query(FriendList.GROUP_LIST_CONTENT_URI, null, null, null, "seqid");
          if ((cursor != null) && (cursor.getCount() > 0))
          {
              if (this.groupAdapter == null)
              {
                  this.groupAdapter = new FriendGroupAdapter(this, this, cursor);
                  this.friendListView.setAdapter(this.groupAdapter);
                  this.friendListView.setOnScrollListener(new GetHeadImageHelper(this.app, this.groupAdapter));
              }
              else
              {
                  this.groupAdapter.setGroupCursor(cursor);
              }
          }
      }
      catch (Exception e)
      {
          QLog.e(e.getMessage());
      }

      app.registerObserver(new FriendListObserver2(this));
  }

  /**
   * 更新标题栏左侧返回按钮的文字
   */
  private void setLeftText() {
      // Same fallback as onCreate: the "leftViewText" extra, or the back string when that extra is
      // missing.
      TextView backButton = (TextView)this.titleBar.findViewById(R.id.add_troop_member_back);
      String leftviewString = getIntent().getExtras().getString("leftViewText");
      if (leftviewString == null) leftviewString = getString(R.string.button_back);
      QLog.d("back", "leftviewString = " + leftviewString);
      backButton.setText(leftviewString);
  }

  /**
   * 刷新已选好友的横向列表，scrollToEnd 为 true 时延迟发送滚动消息
   */
  void updateSelectedView(boolean scrollToEnd)
  {
    // Example: three selected friends give 3*42 + 2*14 + 24 = 178 dp, which at density 2.0 is a
    // 356 px grid width.
    if (this.selectedFriends.size() > 0) {
      this.selectedScroll.setVisibility(View.VISIBLE);
      // One column per friend keeps every item in a single row, so the horizontal scroller is what
      // scrolls through them.
      this.selectedGrid.setNumColumns(this.selectedFriends.size());
      ViewGroup.LayoutParams gridParams = this.selectedGrid.getLayoutParams();
      // 每项宽 42dp，间距 14dp，另加 24dp 边距
      int gridWidth = (int)((this.selectedFriends.size() * 42 + (this.selectedFriends.size() - 1) * 14 + 24) * this.density);
      gridParams.width = gridWidth;
      this.selectedGrid.setLayoutParams(gridParams);
      // The scroll message is posted only when the caller passes true.
      if (scrollToEnd)
        this.scrollHandler.sendEmptyMessageDelayed(0, 200L);
    }
    else
    {
      this.selectedScroll.setVisibility(View.GONE);
    }
    // Notified in both branches, so removing the last friend also refreshes the grid before it is
    // hidden.
    this.selectedAdapter.notifyDataSetChanged();
  }

  void showSearchDialog()
  {
    // Taken before the title bar and list start moving.
    this.windowHeight = getWindow().getDecorView().getMeasuredHeight();
    Dialog dialog = new Dialog(this);
    dialog.setCanceledOnTouchOutside(true);
    int titleHeight = this.titleBar.getHeight();
    // Moves the title bar, content and list up by the title height over 300 ms; fillAfter keeps
    // them there once the animation ends.
    TranslateAnimation slideUp = new TranslateAnimation(0.0F, 0.0F, 0.0F, -titleHeight);
    slideUp.setDuration(300L);
    slideUp.setFillAfter(true);
    this.titleBar.startAnimation(slideUp);
    this.contentLayout.startAnimation(slideUp);
    this.friendListView.startAnimation(slideUp);
    dialog.requestWindowFeature(1);
    // Soft input mode 4 is SOFT_INPUT_STATE_VISIBLE, asking for the keyboard when the dialog
    // window gets focus.
    dialog.getWindow().setSoftInputMode(4);
    dialog.setContentView(R.layout.add_troop_member_search);
    View searchTop = dialog.findViewById(R.id.add_troop_member_search_top);
    searchTop.setVisibility(View.GONE);

    WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
    windowParams.x = 0;
    windowParams.y = 0;
    // Width -1 is MATCH_PARENT and gravity 51 is TOP|LEFT, so the dialog spans the full width from
    // the top-left corner.
    windowParams.width = -1;
    windowParams.windowAnimations = android.R.style.Animation;
    windowParams.gravity = 51;
    // A ColorDrawable with no color set is transparent, so the default dialog frame is not drawn.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    // Reverse slide without fillAfter, given to the dismiss listener and the result click
    // listener.
    TranslateAnimation slideDown = new TranslateAnimation(0.0F, 0.0F, -titleHeight, 0.0F);
    slideDown.setDuration(300L);
    // One listener instance serves both animations; it is built with slideUp and the dialog.
    PanelAnimationListener panelListener = new PanelAnimationListener(this, slideUp, dialog);
    slideUp.setAnimationListener(panelListener);
    slideDown.setAnimationListener(panelListener);
    dialog.setOnDismissListener(new PanelDismissListener(this, slideDown));

    this.dialogContentView = dialog.findViewById(R.id.add_troop_member_search_panel);
    // From here on searchEdit and searchIcon refer to the dialog's views, so dispatchTouchEvent
    // measures the dialog's field after the first search.
    this.searchEdit = ((EditText)dialog.findViewById(R.id.add_troop_member_search));
    this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    this.searchEdit.setSelection(0);
    this.searchEdit.requestFocus();
    this.searchIcon = ((ImageView)dialog.findViewById(R.id.add_troop_member_search_icon));
    if (this.searchIcon != null)
    {
      // The icon's image is replaced with the skin engine's drawable for this view id, passing its
      // current drawable along.
      Drawable iconDrawable = SkinEngine.getSkinDrawable(this.searchIcon.getId(), "src", this.searchIcon.getDrawable());
      this.searchIcon.setImageDrawable(iconDrawable);
    }
    // The cancel button is handled by PanelConfirmClickListener with the dialog.
    Button cancelButton = (Button)dialog.findViewById(R.id.add_troop_member_search_cancel);
    cancelButton.setVisibility(View.VISIBLE);
    cancelButton.setOnClickListener(new PanelConfirmClickListener(this, dialog));
    this.searchResultList = ((ListView)dialog.findViewById(R.id.add_troop_member_search_results));
    this.searchResultList.setDividerHeight(0);
    // Each opening starts with no results, and a new adapter is bound over the same list instance.
    this.searchResults.clear();
    this.searchAdapter = new SearchResultAdapter(this, this.searchResults);
    this.searchResultList.setAdapter(this.searchAdapter);
    // "input_method" is Context.INPUT_METHOD_SERVICE; the manager lets the touch listener hide the
    // keyboard while results are touched.
    InputMethodManager imm = (InputMethodManager)getSystemService("input_method");
    this.searchResultList.setOnTouchListener(new HideKeyboardTouchListener(this, imm));
    this.searchResultList.setOnItemClickListener(new SearchResultClickListener(this, slideDown, dialog));
  }

  void setFriendChecked(String uin, boolean checked)
  {
    // Only rows currently attached to the list are searched, so rows scrolled out of view are not
    // changed; the row's tag must equal uin, and the loop stops at the first match.
    for (int i = 0; i < this.friendListView.getChildCount(); i++)
    {
      View row = this.friendListView.getChildAt(i);
      if (!uin.equals((String)row.getTag()))
        continue;
      ((CheckBox)row.findViewById(R.id.add_troop_member_check)).setChecked(checked);
      return;
    }
  }

  // 刷新好友分组数据
  void initGroupCursor() {

      try
      {
          // Same query and adapter handling as onCreate; each call also registers a new
          // FriendListObserver2.
          Cursor cursor = getContentResolver().query(FriendList.GROUP_LIST_CONTENT_URI, null, null, null, "seqid");
          if ((cursor != null) && (cursor.getCount() > 0))
          {
              if (this.groupAdapter == null)
              {
                  this.groupAdapter = new FriendGroupAdapter(this, this, cursor);
                  this.friendListView.setAdapter(this.groupAdapter);
                  this.friendListView.setOnScrollListener(new GetHeadImageHelper(this.app, this.groupAdapter));
              }
              else
              {
                  this.groupAdapter.setGroupCursor(cursor);
              }
          }
      }
      catch (Exception e)
      {
          QLog.e(e.getMessage());
      }

      app.registerObserver(new FriendListObserver2(this));
  }

  void filterFriends(String query)
  {
    this.searchResults.clear();
    // -1 is MATCH_PARENT, letting the panel fill the dialog while results are shown.
    this.dialogContentView.getLayoutParams().height = -1;
    // An empty or whitespace-only query hides the result list; results were already cleared, but
    // the adapter is notified only in the matching branch.
    if (!query.equals("") && query.trim().length() != 0)
    {
      this.searchResultList.setVisibility(View.VISIBLE);
      for (int i = 0; i < this.allFriends.size(); i++)
      {
        FriendDetail friend = (FriendDetail)this.allFriends.get(i);
        // A friend is kept when the name or uin contains the query as typed, or full pinyin or
        // pinyin initials contain it lowercased; e.g. "Zs" matches initials "zs". Matches keep
        // their order in allFriends.
        if (((friend == null) || (friend.getName().indexOf(query) < 0)) && (friend.getUin().indexOf(query) < 0) && (friend.getPyAll().indexOf(query.toLowerCase()) < 0) && (friend.getPyFirst().indexOf(query.toLowerCase()) < 0))
          continue;
        this.searchResults.add(friend);
      }
      this.searchAdapter.notifyDataSetChanged();
    }
    else
    {
      this.searchResultList.setVisibility(View.GONE);
    }
  }

  public final synchronized void loadFriendList()
  {
    // Friends with group id 0 or more, ordered by status and then by name; the method is
    // synchronized so two calls cannot fill allFriends at once.
    List friendsList = this.app.getEntityManagerFactory().createEntityManager().query(Friends.class, "groupid>=?", new String[] { "0" }, "status,name");
    // The pinyin database is set up before MakeSpellCode is used in the loop.
    ChnToSpell.initChnToSpellDB(this);
    // Entries are appended to whatever allFriends already holds; the list is not cleared here.
    for (int i = 0; ; i++)
    {
      if (i >= friendsList.size())
        return;
      Friends friend = (Friends)friendsList.get(i);
      FriendDetail detail = new FriendDetail();
      // A friend with no name is shown and searched by uin.
      detail.setName(friend.name == null ? friend.uin : friend.name);
      detail.setUin(friend.uin);
      // Mode 2 is stored as the initials (pyFirst) and mode 1 as the full spelling (pyAll), both
      // built from the display name.
      detail.setPyFirst(ChnToSpell.MakeSpellCode(detail.getName(), 2));
      detail.setPyAll(ChnToSpell.MakeSpellCode(detail.getName(), 1));
      detail.setStatus(friend.status);
      detail.setMqqOnLine(friend.isMqqOnLine);
      detail.setdetalStatusFlag(friend.detalStatusFlag);
      // Each status-10 friend is put at index 0, so they end up first in reverse query order:
      // A(10), B(10), C(20) becomes B, A, C.
      if (friend.status == 10)
        this.allFriends.add(0, detail);
      else
        this.allFriends.add(detail);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Closes the loading dialog, if one was created, as the activity ends.
    if (this.loadingDialog != null)
      this.loadingDialog.dismiss();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    // Actions 3, 1 and 4 are CANCEL, UP and OUTSIDE: when a gesture ends outside the search
    // field's on-screen area the keyboard is hidden.
    if ((ev.getAction() == 3) || (ev.getAction() == 1) || (ev.getAction() == 4))
    {
      Rect rect = new Rect();
      this.searchEdit.getGlobalVisibleRect(rect);
      if (!rect.contains((int)ev.getRawX(), (int)ev.getRawY()))
      {
        InputMethodManager imm = (InputMethodManager)getSystemService("input_method");
        imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
      }
      // Both paths pass the event on unchanged, so hiding the keyboard never consumes a touch.
      return super.dispatchTouchEvent(ev);
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
  {
    // Friend rows carry the friend's uin as their tag; a row without one is ignored.
    String uin = (String)v.getTag();
    if (uin != null)
    {
      // A friend already in the group gets a short toast and the row's checkbox is left as it was.
      Iterator memberIterator = this.memberUinList.iterator();
      while (memberIterator.hasNext())
      {
        if (((String)memberIterator.next()).equals(uin))
        {
          Toast.makeText(this, R.string.add_troop_member_already, 0).show();
          return false;
        }
      }
      CheckBox checkBox = (CheckBox)v.findViewById(R.id.add_troop_member_check);
      boolean added;
      // The checkbox state decides the action: checked means unselect, unchecked means select.
      if (checkBox.isChecked())
      {
        checkBox.setChecked(false);
        Iterator selectedIterator = this.selectedFriends.iterator();
        while (selectedIterator.hasNext())
        {
          FriendDetail friend = (FriendDetail)selectedIterator.next();
          if (friend.getUin().equals(uin))
          {
            // Removing during iteration is followed at once by break, so the iterator is not
            // advanced after the list changed.
            this.selectedFriends.remove(friend);
            break;
          }
        }
        added = false;
      }
      else
      {
        // The box is checked even when no entry in allFriends has this uin; in that case nothing
        // is added to selectedFriends and added stays false, so no scroll is posted.
        checkBox.setChecked(true);
        added = false;
        Iterator friendIterator = this.allFriends.iterator();
        while (friendIterator.hasNext())
        {
          FriendDetail friend = (FriendDetail)friendIterator.next();
          if (friend.getUin().equals(uin))
          {
            this.selectedFriends.add(friend);
            added = true;
            break;
          }
        }
      }
      // Only a successful add passes true, so the grid scrolls after adding but not after
      // removing.
      updateSelectedView(added);
    }
    // Returns false in all cases, leaving the click unconsumed.
    return false;
  }

  void showLoadingDialog()
  {
    // The dialog is built but not shown here; the caller must show it, and onDestroy dismisses it.
    this.loadingDialog = new Dialog(this, R.style.add_troop_member_loading);
    this.loadingDialog.setContentView(R.layout.add_troop_member_loading);
    this.loadingText = ((TextView)this.loadingDialog.findViewById(R.id.add_troop_member_loading_text));
    this.loadingText.setText(getString(R.string.add_troop_member_sending));
    this.loadingProgress = ((ProgressBar)this.loadingDialog.findViewById(R.id.add_troop_member_loading_progress));
    // While sending, the progress bar is visible and the result icon is hidden.
    this.loadingProgress.setVisibility(View.VISIBLE);
    this.loadingIcon = ((ImageView)this.loadingDialog.findViewById(R.id.add_troop_member_loading_icon));
    this.loadingIcon.setVisibility(View.INVISIBLE);
  }
}
