/*
 * Lists the members of one discussion, whose uin comes from the "uin" intent extra, in an indexed
 * list, and lets the user search them and open a member's profile card. onCreate builds the views
 * first, then loadMembers turns the friend manager's member records into DiscussionMemberEntry
 * items in members, leaving out the current user, whose name goes on a separate row near the top.
 * Touching the header search box opens a dialog with its own result list, and filterMembers ranks
 * members into sortedList, which that list's adapter shows. Row clicks lead to openMemberProfile,
 * whose request code 1 brings control back to onActivityResult.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.R;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter$ViewHolder;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.proxy.FriendProxy;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.widget.IndexView;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.widget.AdapterView;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActivityDismissListener;
import unnamed.ClearSearchClickListener;
import unnamed.DialogCancelClickListener;
import unnamed.DiscussionFriendListObserver;
import unnamed.DiscussionMemberEntry;
import unnamed.IndexedMemberAdapter;
import unnamed.KeyboardHideTouchListener;
import unnamed.MemberEntryNameComparator;
import unnamed.MemberListAdapter;
import unnamed.MemberPickItemClickListener;

public class DiscussionMemberActivity extends IphoneTitleBarActivity
  implements View.OnClickListener, View.OnTouchListener, IndexView.OnIndexChangedListener, PinnedDividerListView.OnLayoutListener, AdapterView.OnItemClickListener
{
  /**
   * Adapter of the main indexed list, created in onCreate only after loadMembers has filled
   * members; onIndexChanged asks it for section positions and onDestroy releases it.
   */
  public IndexedMemberAdapter adapter;
  private String discussionName;
  private String discussionUin;
  public View dividerLayout;
  public EditText editText;
  private View footerView;
  private FriendProxy friendProxy;
  private View headerView;
  private EditText headerSearchEdit;
  private IndexView indexView;
  private ImageButton mClearSearch;
  private View mEmptyView;
  private RelativeLayout mSearchLayout;
  public XListView mSearchList;
  public MemberListAdapter memberListAdapter;
  public PinnedDividerListView memberListView;
  /**
   * All loaded members except the current user, as DiscussionMemberEntry items; filterMembers
   * reads it and loadMembers refills it.
   */
  public List members = new ArrayList();
  private final int mode = 1;
  /**
   * Search results in ranked order, cleared by each filterMembers call and each new dialog, and
   * passed to the dialog's MemberListAdapter.
   */
  private List sortedList = new ArrayList();
  
  /**
   * Precondition: the dialog views mClearSearch, mSearchList, mEmptyView and memberListAdapter are
   * set only in showSearchDialog, so this must not run before the dialog has opened once. A null
   * keyword throws on equals.
   */
  public void filterMembers(String keyword)
  {
    this.sortedList.clear();
    // A keyword that is empty or only whitespace, such as "  ", hides the clear button, the result
    // list and the empty view, and leaves sortedList empty.
    if ((!keyword.equals("")) && (keyword.trim().length() != 0))
    {
      this.mClearSearch.setVisibility(View.VISIBLE);
      this.mSearchList.setVisibility(View.VISIBLE);
      List exactMatches = new ArrayList();
      List prefixMatches = new ArrayList();
      List partialMatches = new ArrayList();
      // exact matches first, then prefix matches (sorted), then matches inside the text
      for (DiscussionMemberEntry entry : (List<DiscussionMemberEntry>) this.members)
      {
        if (entry != null) {
          // displayName and uin are compared with the keyword as typed, while alias and sortKey
          // are compared with its lower-case form. An entry counts as exact if any of the four
          // fields equals it.
          if ((!entry.displayName.equals(keyword)) && (!entry.uin.equals(keyword)) && (!entry.alias.equals(keyword.toLowerCase())) && (!entry.sortKey.equals(keyword.toLowerCase()))) {
            // With keyword "li": a member named "li" is exact, "lin" is a prefix match, "ali" is a
            // partial match, and "bo" is dropped. Each entry lands in at most one bucket, so there
            // are no duplicates.
            if ((entry.displayName.indexOf(keyword) == 0) || (entry.uin.indexOf(keyword) == 0) || (entry.sortKey.indexOf(keyword.toLowerCase()) == 0) || (entry.alias.indexOf(keyword.toLowerCase()) == 0)) {
              prefixMatches.add(entry);
            } else if ((entry.displayName.indexOf(keyword) > 0) || (entry.uin.indexOf(keyword) > 0) || (entry.sortKey.indexOf(keyword.toLowerCase()) > 0) || (entry.alias.indexOf(keyword.toLowerCase()) > 0)) {
              partialMatches.add(entry);
            }
          } else {
            exactMatches.add(entry);
          }
        }
      }
      // Only prefix matches are re-sorted; exact and partial matches keep the order they have in
      // members.
      Collections.sort(prefixMatches, new MemberEntryNameComparator(this));
      this.sortedList.addAll(exactMatches);
      this.sortedList.addAll(prefixMatches);
      this.sortedList.addAll(partialMatches);
      // The empty view shows when no bucket got an entry, for example keyword "zz" with no member
      // containing it.
      if (this.sortedList.isEmpty()) {
        this.mEmptyView.setVisibility(View.VISIBLE);
      } else {
        this.mEmptyView.setVisibility(View.GONE);
      }
    }
    else
    {
      this.mClearSearch.setVisibility(View.GONE);
      this.mSearchList.setVisibility(View.GONE);
      this.mEmptyView.setVisibility(View.GONE);
    }
    // Runs in both branches, so the dialog list also refreshes when the keyword is cleared.
    this.memberListAdapter.notifyDataSetChanged();
  }
  
  /**
   * Builds members from the manager's records for discussionUin. If the manager or its list is
   * null, members is left unchanged (empty on first load) and discussionName stays null.
   */
  private void loadMembers()
  {
    FriendManager friendManager = (FriendManager)this.app.getManager(6);
    if (friendManager != null)
    {
      List memberInfos = friendManager.getGroupUins(this.discussionUin);
      if (memberInfos != null)
      {
        this.members.clear();
        for (DiscussionMemberInfo memberInfo : (List<DiscussionMemberInfo>) memberInfos)
        {
          // The current user is not added as an entry; their record only supplies discussionName,
          // which onCreate then writes onto the top row.
          if (memberInfo.memberUin.equals(this.app.getCurrentUin()))
          {
            this.discussionName = getMemberName(memberInfo);
            continue;
          }
          DiscussionMemberEntry memberEntry = new DiscussionMemberEntry(this);
          memberEntry.uin = memberInfo.memberUin;
          memberEntry.displayName = getFriendDisplayName(memberInfo, friendManager);
          Friends friends = friendManager.getFriendByUin(memberEntry.uin);
          if (friends != null) {
            memberEntry.faceId = friends.faceid;
          } else {
            // Members who are not friends get face id 0.
            memberEntry.faceId = 0;
          }
          // alias and sortKey are both derived from displayName with different spell-code modes,
          // and both are searched in lower case by filterMembers.
          memberEntry.alias = ChnToSpell.MakeSpellCode(memberEntry.displayName, 1);
          memberEntry.sortKey = ChnToSpell.MakeSpellCode(memberEntry.displayName, 2);
          this.members.add(memberEntry);
        }
      }
    }
  }
  
  /**
   * Reads the uin from the clicked view's tag; views without a holder or uin do nothing. Every
   * branch opens the profile with request code 1, which onActivityResult checks before refreshing
   * the main list.
   */
  public void openMemberProfile(View view)
  {
    FacePreloadBaseAdapter$ViewHolder holder = (FacePreloadBaseAdapter$ViewHolder)view.getTag();
    if ((holder != null) && (holder.uin != null))
    {
      String uin = holder.uin;
      // Three cases: the current user gets a bare profile, a blocked uin gets a profile with
      // friend info, and any other member also gets the discussion context (member uin, uin type
      // and discussionUin).
      if (uin.equals(this.app.getCurrentUin()))
      {
        ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(uin, 0);
        allInOne.profileSource = 5;
        ProfileActivity.openProfileCardForResult(this, allInOne, 1);
      }
      else if (((FriendManager)this.app.getManager(6)).isBlocked(uin))
      {
        ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(uin, 1);
        allInOne.friendInfo = this.friendProxy.getFriendInfo(uin, 0);
        allInOne.profileSource = 5;
        ProfileActivity.openProfileCardForResult(this, allInOne, 1);
      }
      else
      {
        ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(uin, 46);
        allInOne.friendInfo = this.friendProxy.getFriendInfo(uin, 0);
        allInOne.memberUin = uin;
        allInOne.uinType = 3000;
        allInOne.discussionUin = this.discussionUin;
        allInOne.profileSource = 5;
        ProfileActivity.openProfileCardForResult(this, allInOne, 1);
      }
    }
  }
  
  /**
   * Builds a new search dialog on each call and points the fields editText, mClearSearch,
   * mEmptyView, mSearchList and memberListAdapter at its views, replacing the ones from any
   * earlier dialog.
   */
  private void showSearchDialog()
  {
    Dialog dialog = new Dialog(this);
    dialog.setCanceledOnTouchOutside(true);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The window pans and the keyboard shows when the dialog
    // opens.
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    dialog.setContentView(R.layout.search_layout);
    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
    attributes.x = 0;
    attributes.y = 0;
    // -1 is MATCH_PARENT, so the dialog spans the full width; the default ColorDrawable below
    // gives it a transparent background.
    attributes.width = -1;
    attributes.windowAnimations = android.R.style.Animation;
    attributes.gravity = 51;
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    // Both animations move by the header's current height: hide slides dividerLayout up by that
    // many pixels over 300 ms, and setFillAfter keeps it there until the show animation brings it
    // back from -height to 0.
    int height = this.headerView.getHeight();
    TranslateAnimation hideAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -height);
    hideAnimation.setDuration(300L);
    hideAnimation.setFillAfter(true);
    TranslateAnimation showAnimation = new TranslateAnimation(0.0F, 0.0F, -height, 0.0F);
    showAnimation.setDuration(300L);
    InputMethodManager inputMethodManager = (InputMethodManager)getSystemService("input_method");
    // A single listener is shared by both animations and is given the hide animation and the
    // dialog.
    DismissAnimationListener animationListener = new DismissAnimationListener(this, hideAnimation, dialog);
    hideAnimation.setAnimationListener(animationListener);
    showAnimation.setAnimationListener(animationListener);
    this.dividerLayout.startAnimation(hideAnimation);
    // The observer added here is handed to the dismiss listener together with the show animation
    // and the input method manager.
    DiscussionFriendListObserver friendListObserver = new DiscussionFriendListObserver(this);
    addObserver(friendListObserver);
    dialog.setOnDismissListener(new ActivityDismissListener(this, showAnimation, inputMethodManager, friendListObserver));
    this.editText = ((EditText)dialog.findViewById(R.id.discussion_member_search_edit));
    this.editText.addTextChangedListener(new SearchTextWatcher2(this));
    this.editText.setSelection(0);
    this.editText.requestFocus();
    this.mClearSearch = ((ImageButton)dialog.findViewById(R.id.discussion_member_search_clear));
    this.mClearSearch.setOnClickListener(new ClearSearchClickListener(this));
    Button cancelButton = (Button)dialog.findViewById(R.id.discussion_member_search_cancel);
    cancelButton.setVisibility(View.VISIBLE);
    cancelButton.setOnClickListener(new DialogCancelClickListener(this, dialog));
    this.mEmptyView = dialog.findViewById(R.id.discussion_member_search_empty);
    this.mSearchLayout = ((RelativeLayout)dialog.findViewById(R.id.discussion_member_search_root));
    this.mSearchLayout.setOnClickListener(new DialogDismissClickListener(this, dialog));
    this.mSearchList = ((XListView)dialog.findViewById(R.id.discussion_member_search_list));
    this.mSearchList.setBackgroundDrawable(getResources().getDrawable(R.drawable.discussion_member_search_list_bg));
    this.mSearchList.setDividerHeight(0);
    // The list is cleared before the new adapter wraps it, so results from an earlier search don't
    // show when the dialog reopens.
    this.sortedList.clear();
    this.memberListAdapter = new MemberListAdapter(this, this.sortedList);
    this.mSearchList.setAdapter(this.memberListAdapter);
    this.mSearchList.setOnTouchListener(new KeyboardHideTouchListener(this, inputMethodManager));
    this.mSearchList.setOnItemClickListener(new MemberPickItemClickListener(this, dialog));
  }
  
  /**
   * Fallback chain: a real friend's nickname, otherwise the member's inteRemark, then memberName,
   * and finally the uin. For example, a non-friend with empty remark and name shows as their uin.
   */
  private String getFriendDisplayName(DiscussionMemberInfo memberInfo, FriendManager friendManager)
  {
    Friends friends = friendManager.getFriendByUin(memberInfo.memberUin);
    String name;
    if ((friends != null) && (friends.isFriend())) {
      name = friendManager.getNickname(memberInfo.memberUin);
    } else {
      name = memberInfo.inteRemark;
    }
    if (TextUtils.isEmpty(name)) {
      name = memberInfo.memberName;
    }
    return TextUtils.isEmpty(name) ? memberInfo.memberUin : name;
  }
  
  /**
   * Same idea for the current user: inteRemark, then memberName, then the app's current nickname,
   * then the current uin, so the result is never empty while those are set.
   */
  private String getMemberName(DiscussionMemberInfo memberInfo)
  {
    String str;
    if (TextUtils.isEmpty(memberInfo.inteRemark)) {
      str = memberInfo.memberName;
    } else {
      str = memberInfo.inteRemark;
    }
    if (TextUtils.isEmpty(str)) {
      str = this.app.getCurrentNickname();
    }
    return TextUtils.isEmpty(str) ? this.app.getCurrentUin() : str;
  }
  
  private void initViews()
  {
    this.memberListView = ((PinnedDividerListView)findViewById(R.id.discussion_member_list));
    this.indexView = ((IndexView)findViewById(R.id.discussion_member_index));
    this.memberListView.setSelector(R.color.discussion_member_list_selector);
    this.memberListView.setOnItemClickListener(this);
    this.memberListView.setOnLayoutListener(this);
    // "$" sits above the letters and makes onIndexChanged jump to the top of the list; the other
    // entries are looked up as adapter sections.
    this.indexView.setIndex(new String[] { "$", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" });
    this.indexView.setOnIndexChangedListener(this);
    // headerView is the parent of the title content, and dividerLayout is its parent;
    // showSearchDialog slides dividerLayout by headerView's height.
    this.headerView = ((View)findViewById(R.id.acntwspr_content).getParent());
    this.dividerLayout = ((View)this.headerView.getParent());
    setTitle("讨论组成员");
    RelativeLayout searchBarLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.search_box, this.memberListView, false);
    searchBarLayout.setPadding(0, 0, 40, 0);
    this.headerSearchEdit = ((EditText)searchBarLayout.findViewById(R.id.discussion_member_search_edit));
    // The header edit cannot take focus; onTouch handles its touches and opens the search dialog
    // instead.
    this.headerSearchEdit.setFocusable(false);
    this.headerSearchEdit.setOnTouchListener(this);
    ((Button)searchBarLayout.findViewById(R.id.discussion_member_search_cancel)).setVisibility(View.GONE);
    this.memberListView.addHeaderView(searchBarLayout);
    // Although named footerView, this row for the current user is added as a second header, after
    // the search bar. Its name is set here from the nickname or uin and later replaced in
    // onCreate.
    this.footerView = getLayoutInflater().inflate(R.layout.discussion_member_list_item, this.memberListView, false);
    TroopMemberListActivity$ViewHolder viewHolder = new TroopMemberListActivity$ViewHolder();
    viewHolder.uin = this.app.getCurrentUin();
    viewHolder.avatarView = ((ImageView)this.footerView.findViewById(R.id.discussion_member_item_face));
    viewHolder.avatarView.setBackgroundDrawable(this.app.getFaceDrawable(this.app.getCurrentUin()));
    viewHolder.nameText = ((TextView)this.footerView.findViewById(R.id.discussion_member_item_name));
    String nickname = this.app.getCurrentNickname();
    viewHolder.nameText.setText((nickname == null) || (nickname.trim().length() <= 0) ? this.app.getCurrentUin() : nickname);
    this.footerView.setTag(viewHolder);
    this.footerView.setOnClickListener(this);
    this.memberListView.addHeaderView(this.footerView);
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    // -1 is Activity.RESULT_OK, and request code 1 matches every profile opened by
    // openMemberProfile.
    if ((-1 == resultCode) && (requestCode == 1)) {
      this.adapter.notifyDataSetChanged();
    }
  }
  
  @Override
  public void onClick(View view)
  {
    // Only the current-user row registers this activity as its click listener; other rows go
    // through onItemClick.
    if (view == this.footerView) {
      openMemberProfile(view);
    }
  }
  
  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.select_member_character_divided_listview);
    // The order matters: initViews creates footerView, loadMembers sets discussionName, and the
    // next step writes that name onto the row. If no member record matched the current user, the
    // name set here is null.
    this.discussionUin = getIntent().getStringExtra("uin");
    this.friendProxy = this.app.getFriendProxy();
    initViews();
    loadMembers();
    ((TroopMemberListActivity$ViewHolder)this.footerView.getTag()).nameText.setText(this.discussionName);
    this.adapter = new IndexedMemberAdapter(this);
    this.memberListView.setAdapter(this.adapter);
  }
  
  @Override
  protected void onDestroy()
  {
    // The adapter is released before the superclass teardown.
    this.adapter.release();
    super.onDestroy();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
    // The keyboard does not resize or pan the member
    // list.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
  }
  
  @Override
  public void onItemClick(AdapterView adapterView, View view, int position, long id)
  {
    openMemberProfile(view);
  }
  
  /**
   * Positions passed to setSelection count the header rows. With the search bar and the
   * current-user row as headers, a section the adapter places at 5 is selected at list position 7.
   * An index the adapter returns -1 for is ignored, and "$" selects position 0, the search bar.
   */
  @Override
  public void onIndexChanged(String index)
  {
    if ("$".equals(index))
    {
      this.memberListView.setSelection(0);
    }
    else
    {
      int position = this.adapter.getSectionPosition(index);
      if (position != -1) {
        this.memberListView.setSelection(position + this.memberListView.getHeaderCount());
      }
    }
  }
  
  @Override
  public void onLayout(View view, int left, int top, int right, int bottom)
  {
    // show the index bar only when the list does not fit on screen
    if ((this.memberListView.getFirstVisiblePosition() > 0) || ((this.memberListView.getFirstVisiblePosition() == 0) && (this.memberListView.getChildCount() < this.adapter.getCount() + this.memberListView.getHeaderCount()))) {
      this.indexView.setVisibility(View.VISIBLE);
    }
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // The dialog opens once per tap; returning true consumes every touch
    // on the header search box.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // Opening happens on ACTION_UP, so a tap shows the dialog once, when the finger lifts.
      showSearchDialog();
    }
    return true;
  }
}
