/*
 * Lists DiscussionInfo rows in an XListView and handles pull-to-refresh, row taps and title bar
 * actions for them. onInitView registers two observers with the app, builds a header with a
 * tap-only EditText and a pull-down status view, and attaches a new DiscussionListAdapter2.
 * onRestart registers the observers again and rebuilds the adapter, and onDestroy removes them.
 * Pulling the list down calls onOverScrollReady, onOverScrollRefreshRequested and
 * onOverScrollReset. All three reach the status views through a DiscussionFooterHolder kept in the
 * pull-down view's tag, and show the last refresh time read from SharedPreferences. Tapping a row,
 * or coming back from SelectMemberActivity with request code 1300, opens ChatActivity for that
 * discussion.
 */
package com.tencent.mobileqq.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.common.app.InnerFrame;
import com.tencent.component.util.NetworkUtil;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.SelectMemberActivity;
import com.tencent.mobileqq.adapter.DiscussionListAdapter2;
import com.tencent.mobileqq.app.DiscussionHandler;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.widget.AdapterView;
import com.tencent.widget.OverScrollViewListener;
import com.tencent.widget.XListView;

import unnamed.DiscussionFooterHolder;
import unnamed.DiscussionRetryRunnable;
import unnamed.DiscussionListObserver;
import unnamed.DiscussionStateObserver;

public class DiscussionListInnerFrame extends InnerFrame
  implements View.OnClickListener, AdapterView.OnItemClickListener, OverScrollViewListener
{
  /**
   * Has the same value as the 1200 ms delay that onOverScrollRefreshRequested passes to
   * postDelayed after a failed refresh.
   */
  private static final int PULL_REFRESH_RESULT_DISAPPEAR_DELAY = 1200;
  /**
   * saveRefreshTime and formatLastRefreshTime repeat this text as a literal, using it as both the
   * preferences file name and the key, so all three must stay in step.
   */
  private static final String REC_LAST_DISCUSSION_LIST_REFRESH_TIME = "rec_last_discussion_list_refresh_time";
  /**
   * setupAdapter replaces this with a new instance on each call. It stays null until listView
   * exists, which is why onResume and refreshAdapter check it first.
   */
  public DiscussionListAdapter2 discussionAdapter;
  /**
   * Created in every constructor, so the addObserver and removeObserver calls always get a
   * non-null object, and the same reference is removed as was added.
   */
  private DiscussionListObserver discussionListObserver;
  private DiscussionStateObserver discussionStateObserver;
  /**
   * Inflated in onInitView and handed to setOverScrollHeader, so it is the view the list pulls
   * down. Its tag holds the DiscussionFooterHolder that the over-scroll callbacks read.
   */
  public View footerView;
  public XListView listView;

  public DiscussionListInnerFrame(Context paramContext)
  {
    super(paramContext);
    this.discussionListObserver = new DiscussionListObserver(this);
    this.discussionStateObserver = new DiscussionStateObserver(this);
  }

  public DiscussionListInnerFrame(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.discussionListObserver = new DiscussionListObserver(this);
    this.discussionStateObserver = new DiscussionStateObserver(this);
  }

  public DiscussionListInnerFrame(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.discussionListObserver = new DiscussionListObserver(this);
    this.discussionStateObserver = new DiscussionStateObserver(this);
  }

  /**
   * Uses request code 0, so the result of this chat does not match the 1300 branch in
   * onActivityResult.
   */
  private void openChat(String paramString1, String paramString2)
  {
    Intent localIntent = new Intent(this.context, ChatActivity.class);
    localIntent.putExtra("uin", paramString1);
    localIntent.putExtra("uintype", 3000);
    localIntent.putExtra("uinname", paramString2);
    startActivityForResult(localIntent, 0);
  }

  /**
   * Returns false without sending anything when no network is available, and the caller then shows
   * its failure state. A true result only means the request was sent, not that it succeeded.
   */
  private boolean requestRefresh()
  {
    boolean bool = NetworkUtil.isNetworkAvailable(this.context);
    if (bool)
      ((DiscussionHandler)this.app.getBusinessHandler("discussion")).refreshDiscussionList(Long.valueOf(this.app.getCurrentAccountUin()));
    return bool;
  }

  @Override
  public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // Acts only on RESULT_OK (-1) for request code 1300 with non-null data, which is the member
    // selection started from onClick. Every other result goes only to super.
    if ((-1 == paramInt2) && (paramInt1 == 1300) && (paramIntent != null))
    {
      String str1 = paramIntent.getStringExtra("roomId");
      if (str1 != null)
      {
        // If FriendManager does not know the returned roomId, or the discussion has no name, a
        // string resource becomes the chat title. The Intent built below is the same one openChat
        // builds.
        DiscussionInfo localDiscussionInfo = ((FriendManager)this.app.getManager("FRIEND_MANAGER")).findDiscussion(str1);
        String str2;
        if ((localDiscussionInfo != null) && (localDiscussionInfo.discussionName != null))
          str2 = localDiscussionInfo.discussionName;
        else
          str2 = this.host.context.getString(2131428182);
        Intent localIntent = new Intent(this.context, ChatActivity.class);
        localIntent.putExtra("uin", str1);
        localIntent.putExtra("uintype", 3000);
        localIntent.putExtra("uinname", str2);
        startActivityForResult(localIntent, 0);
      }
    }
  }

  @Override
  public void onClick(View paramView)
  {
    // A tap on the header EditText (2131624408) switches the host to tab 2. A tap on 2131624486
    // sends the navigator back to frame 0. A tap on 2131624491 starts member selection, whose
    // result comes back to onActivityResult.
    switch (paramView.getId())
    {
    case 2131624408:
      this.host.switchTab(2);
      break;
    case 2131624486:
      this.navigator.switchToFrame(0);
      break;
    case 2131624491:
    {
      Intent localIntent = new Intent(this.context, SelectMemberActivity.class);
      localIntent.putExtra("param_type", 3000);
      localIntent.putExtra("param_subtype", 0);
      localIntent.putExtra("param_from", 1002);
      localIntent.putExtra("param_entrance", 1);
      // Request code 1300 is the value that onActivityResult checks before it opens the new
      // discussion's chat.
      startActivityForResult(localIntent, 1300);
      break;
    }
    default:
      break;
    }
  }

  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    // Undoes the registrations made in onInitView and onRestart.
    this.app.removeObserver(this.discussionListObserver);
    this.app.removeObserver(this.discussionStateObserver);
  }

  @Override
  public final void onInitView()
  {
    super.onInitView();
    this.app.addObserver(this.discussionListObserver);
    this.app.addObserver(this.discussionStateObserver);
    this.listView = ((XListView)findViewById(2131624434));
    LayoutInflater localLayoutInflater = LayoutInflater.from(this.context);
    // attachToRoot is false, so the inflated view gets layout params from the list but is attached
    // only by addHeaderView.
    View localView1 = localLayoutInflater.inflate(2130903446, this.listView, false);
    localView1.findViewById(2131624409).setVisibility(8);
    EditText localEditText = (EditText)localView1.findViewById(2131624408);
    // With touch focus and the cursor turned off, a touch does not start text entry. It is
    // delivered as a click to onClick, which switches tabs.
    localEditText.setFocusableInTouchMode(false);
    localEditText.setOnClickListener(this);
    localEditText.setCursorVisible(false);
    this.listView.addHeaderView(localView1);
    this.footerView = localLayoutInflater.inflate(2130903318, this.listView, false);
    // The holder caches the three status views. It is stored as the view's tag because the
    // over-scroll callbacks receive only the view and read it back from getTag.
    DiscussionFooterHolder localDiscussionFooterHolder = new DiscussionFooterHolder();
    localDiscussionFooterHolder.statusText = ((TextView)this.footerView.findViewById(2131625031));
    localDiscussionFooterHolder.arrow = ((ImageView)this.footerView.findViewById(2131625029));
    localDiscussionFooterHolder.progressBar = ((ProgressBar)this.footerView.findViewById(2131625030));
    this.footerView.setTag(localDiscussionFooterHolder);
    // The list calls this frame's OverScrollViewListener methods with this view as the argument.
    this.listView.setOverScrollHeader(this.footerView);
    this.listView.setOverScrollListener(this);
    this.listView.setOnItemClickListener(this);
    // Runs last because setupAdapter does nothing while listView is still null.
    setupAdapter();
  }

  @Override
  public final void onPause()
  {
    super.onPause();
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt)
  {
    // getItemAtPosition returns null for rows without data, such as the header, and those taps are ignored.
    Object localObject = paramAdapterView.getItemAtPosition(paramInt);
    if (localObject != null)
    {
      // The cast assumes the adapter returns a DiscussionInfo for every row that has data.
      String str1 = ((DiscussionInfo)localObject).uin;
      String str2 = ((DiscussionInfo)localObject).discussionName;
      openChat(str1, str2);
    }
  }

  @Override
  public final void onOverScrollEnd()
  {
  }

  @Override
  public final void onOverScrollReady(View paramView)
  {
    // Turns the arrow from 0 to 180 degrees around its own centre (RELATIVE_TO_SELF, 0.5) in 100
    // ms. fillAfter keeps it flipped until the refresh or reset callback calls clearAnimation.
    RotateAnimation localRotateAnimation = new RotateAnimation(0.0F, 180.0F, 1, 0.5F, 1, 0.5F);
    localRotateAnimation.setDuration(100L);
    localRotateAnimation.setFillAfter(true);
    // The pattern "%s\n%s%s" produces two lines: the state string, then the label string followed
    // directly by the time. For example, state X, label Y and time T give "X\nYT". With no saved
    // time, only the state string is shown.
    String str1 = formatLastRefreshTime();
    String str2;
    if (str1 != null)
    {
      Object[] arrayOfObject2 = new Object[3];
      arrayOfObject2[0] = this.context.getString(2131428369);
      arrayOfObject2[1] = this.context.getString(2131428370);
      arrayOfObject2[2] = str1;
      str2 = String.format("%s\n%s%s", arrayOfObject2);
    }
    else
    {
      str2 = this.context.getString(2131428369);
    }
    DiscussionFooterHolder localDiscussionFooterHolder = (DiscussionFooterHolder)paramView.getTag();
    localDiscussionFooterHolder.statusText.setText(str2);
    localDiscussionFooterHolder.arrow.startAnimation(localRotateAnimation);
    // The spinner stays hidden in this state, so only the flipped arrow shows.
    localDiscussionFooterHolder.progressBar.setVisibility(8);
  }

  @Override
  public final boolean onOverScrollRefreshRequested(View paramView)
  {
    DiscussionFooterHolder localDiscussionFooterHolder = (DiscussionFooterHolder)paramView.getTag();
    // Clears the flip first, so the image and visibility changes below act on an arrow at rest.
    localDiscussionFooterHolder.arrow.clearAnimation();
    boolean bool = requestRefresh();
    // When offline, the arrow gets image 2130837810 and the text gets string 2131428544. A
    // DiscussionRetryRunnable is posted on listView to run after 1200 ms.
    if (!bool)
    {
      localDiscussionFooterHolder.arrow.setImageResource(2130837810);
      localDiscussionFooterHolder.statusText.setText(2131428544);
      this.listView.postDelayed(new DiscussionRetryRunnable(this), 1200L);
    }
    else
    {
      String str1;
      // When the request is sent, the first line uses string 2131428368. The arrow is hidden and
      // the spinner shown until onOverScrollReset restores them.
      String str2 = formatLastRefreshTime();
      if (str2 != null)
      {
        Object[] arrayOfObject = new Object[3];
        arrayOfObject[0] = this.context.getString(2131428368);
        arrayOfObject[1] = this.context.getString(2131428370);
        arrayOfObject[2] = str2;
        str1 = String.format("%s\n%s%s", arrayOfObject);
      }
      else
      {
        str1 = this.context.getString(2131428368);
      }
      localDiscussionFooterHolder.arrow.setVisibility(8);
      localDiscussionFooterHolder.progressBar.setVisibility(0);
      localDiscussionFooterHolder.statusText.setText(str1);
    }
    // Returns true on both branches, whether the network was available or not.
    return true;
  }

  @Override
  public final void onOverScrollReset(View paramView)
  {
    // Builds the same two-line text as the other callbacks, but with string 2131428367 as the
    // first line.
    String str1 = formatLastRefreshTime();
    String str2;
    if (str1 != null)
    {
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = this.context.getString(2131428367);
      arrayOfObject[1] = this.context.getString(2131428370);
      arrayOfObject[2] = str1;
      str2 = String.format("%s\n%s%s", arrayOfObject);
    }
    else
    {
      str2 = this.context.getString(2131428367);
    }
    DiscussionFooterHolder localDiscussionFooterHolder = (DiscussionFooterHolder)paramView.getTag();
    localDiscussionFooterHolder.statusText.setText(str2);
    localDiscussionFooterHolder.arrow.clearAnimation();
    // Restores the arrow image and makes the arrow visible again, because the refresh callback may
    // have swapped its image or hidden it.
    localDiscussionFooterHolder.arrow.setImageResource(2130839398);
    localDiscussionFooterHolder.arrow.setVisibility(0);
    localDiscussionFooterHolder.progressBar.setVisibility(8);
  }

  @Override
  protected final void onRestart()
  {
    super.onRestart();
    this.app.addObserver(this.discussionListObserver);
    this.app.addObserver(this.discussionStateObserver);
    // Replaces the adapter with a new one, which the list then shows in place of the old one.
    setupAdapter();
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    // Asks the current adapter to redraw its rows each time the frame resumes.
    if (this.discussionAdapter != null)
      this.discussionAdapter.notifyDataSetChanged();
  }

  @Override
  public final void onSetupTitleBar()
  {
    super.onSetupTitleBar();
    // Both the left and right buttons use this frame as their click listener, so their taps reach
    // onClick's switch. The search container is GONE, but the search input is only INVISIBLE and
    // keeps its layout space.
    this.host.getLeftButton().setVisibility(0);
    this.host.getLeftButton().setOnClickListener(this);
    this.host.getLeftButton().setText(2131427763);
    this.host.getSearchContainer().setVisibility(8);
    this.host.getSearchInput().setVisibility(4);
    this.host.getRightButton().setVisibility(0);
    this.host.getRightButton().setText(2131429178);
    this.host.getRightButton().setOnClickListener(this);
    this.host.getTitleText().setText(2131427768);
  }

  @Override
  public final void onStop()
  {
    super.onStop();
  }

  /**
   * Builds the same header, pull-down view and adapter as onInitView. It neither calls
   * super.onInitView nor registers the observers.
   */
  private void initListView()
  {
    this.listView = ((XListView)findViewById(2131624434));
    LayoutInflater localLayoutInflater = LayoutInflater.from(this.context);
    View localView1 = localLayoutInflater.inflate(2130903446, this.listView, false);
    localView1.findViewById(2131624409).setVisibility(8);
    EditText localEditText = (EditText)localView1.findViewById(2131624408);
    localEditText.setFocusableInTouchMode(false);
    localEditText.setOnClickListener(this);
    localEditText.setCursorVisible(false);
    this.listView.addHeaderView(localView1);
    this.footerView = localLayoutInflater.inflate(2130903318, this.listView, false);
    DiscussionFooterHolder localDiscussionFooterHolder = new DiscussionFooterHolder();
    localDiscussionFooterHolder.statusText = ((TextView)this.footerView.findViewById(2131625031));
    localDiscussionFooterHolder.arrow = ((ImageView)this.footerView.findViewById(2131625029));
    localDiscussionFooterHolder.progressBar = ((ProgressBar)this.footerView.findViewById(2131625030));
    this.footerView.setTag(localDiscussionFooterHolder);
    this.listView.setOverScrollHeader(this.footerView);
    this.listView.setOverScrollListener(this);
    this.listView.setOnItemClickListener(this);
    setupAdapter();
  }

  private void refreshAdapter()
  {
    // Uses the same null-guarded refresh as onResume, so it does nothing before the adapter
    // exists.
    if (this.discussionAdapter != null)
      this.discussionAdapter.notifyDataSetChanged();
  }

  private void saveRefreshTime()
  {
    // Stores the current wall-clock time in milliseconds. Any non-zero value makes
    // formatLastRefreshTime return text. commit writes synchronously.
    long l = System.currentTimeMillis();
    this.context.getSharedPreferences("rec_last_discussion_list_refresh_time", 0).edit().putLong("rec_last_discussion_list_refresh_time", l).commit();
  }

  private void setupAdapter()
  {
    // While listView is null, for example before onInitView, this leaves discussionAdapter
    // untouched.
    if (this.listView != null)
    {
      this.discussionAdapter = new DiscussionListAdapter2(this.context, this.app);
      this.listView.setAdapter(this.discussionAdapter);
    }
  }

  // Returns the formatted time of the last refresh, or null if there was none yet.
  private String formatLastRefreshTime()
  {
    SharedPreferences localSharedPreferences = this.context.getSharedPreferences("rec_last_discussion_list_refresh_time", 0);
    // A missing key reads as 0L, the same as "never refreshed". A saved value of exactly 0 would
    // also be treated that way.
    long l = localSharedPreferences.getLong("rec_last_discussion_list_refresh_time", 0L);
    String str = null;
    if (l != 0L)
      str = TimeFormatterUtils.formatRefreshTime(this.context, l);
    return str;
  }
}
