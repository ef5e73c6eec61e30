/*
 * Builds a screen with a title bar holding only a back button, a pinned-header expandable list fed
 * by FriendsListAdapter, a tap-only search box and a pull-to-refresh header above the list.
 * onCreate wires the views, and onStart and onStop add and remove three business observers on the
 * shared app object. The list drives the refresh header through the over-scroll callbacks, which
 * move it from the pull label to the release label to the refreshing state. startRefresh asks
 * requestRefresh to check the network and possibly reload friends through the "friendlist"
 * handler. A time stored by saveRefreshTime in shared preferences is appended to every header
 * label, and openChat opens ChatActivity for a chosen contact.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.contact.SearchResultDialog;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.widget.OverScrollViewListener;
import com.tencent.widget.PinnedHeaderExpandableListView;

import java.lang.reflect.Method;

import unnamed.OnlineFriendsCloseListener;
import unnamed.OnlineFriendsPanelClickListener;
import unnamed.OnlineChildClickListener;
import unnamed.OnlineFriendsHandler;
import unnamed.OnlineCardObserver;
import unnamed.OnlineFriendListObserver;
import unnamed.OnlineMessageObserver;
import unnamed.FriendsListAdapter;
import unnamed.RefreshViewHolder;

public class OnlineFriendsActivity extends BaseActivity
  implements OverScrollViewListener
{
  /**
   * The same text also appears as a literal in saveRefreshTime and getLastRefreshTime, where it
   * names both the preferences file and the key inside it.
   */
  private static final String LAST_REFRESH_TIME = "online_friends_last_refresh_time";
  private static final int MIN_REFRESH_INTERVAL = 1000;
  private static final int PULL_REFRESH_RESULT_DISAPPEAR_DELAY = 1200;
  private float density;
  public View refreshHeader;
  public LinearLayout contentLayout;
  public RelativeLayout titleBar;
  public TextView titleView;
  public FriendsListAdapter adapter;
  public SearchResultDialog searchDialog;
  public PinnedHeaderExpandableListView listView;
  private BusinessObserver friendListObserver;
  private BusinessObserver onlineObserver;
  private BusinessObserver configObserver;
  public int friendCount;
  /**
   * Starts true. When false, requestRefresh still reports a started refresh but sends no request
   * to the friend-list handler.
   */
  public boolean shouldRequestFriendList;
  /**
   * Set true by requestRefresh once the network check passes.
   */
  public boolean isRefreshing;
  private Handler handler;

  /**
   * Each observer is built once here, so onStart and onStop add and remove the very same
   * instances; a fresh instance in onStop would not match the one registered.
   */
  public OnlineFriendsActivity()
  {
    this.friendListObserver = new OnlineFriendListObserver(this);
    this.onlineObserver = new OnlineCardObserver(this);
    this.configObserver = new OnlineMessageObserver(this);
    this.friendCount = 0;
    this.shouldRequestFriendList = true;
    this.isRefreshing = false;
    this.handler = new OnlineFriendsHandler(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Feature 1 is Window.FEATURE_NO_TITLE. Android requires it before setContentView, or it
    // throws.
    requestWindowFeature(1);
    setContentView(R.layout.online_friends);
    this.contentLayout = ((LinearLayout)findViewById(R.id.online_friends_content));
    this.titleBar = ((RelativeLayout)findViewById(R.id.online_friends_title_bar));
    this.titleView = ((TextView)findViewById(R.id.ivTitleName));
    TextView backButton = (TextView)findViewById(R.id.ivTitleBtnLeft);
    backButton.setVisibility(View.VISIBLE);
    backButton.setText(R.string.back);
    backButton.setOnClickListener(new OnlineFriendsCloseListener(this));
    TextView rightText = (TextView)findViewById(R.id.ivTitleBtnRightText);
    rightText.setVisibility(View.GONE);
    TextView rightImage = (TextView)findViewById(R.id.online_friends_title_right_image);
    rightImage.setVisibility(View.GONE);
    // Both hidden right-side views still get a software layer, as do the title container and the
    // back button on the next lines.
    IphoneTitleBarActivity.setLayerType(rightImage);
    IphoneTitleBarActivity.setLayerType(rightText);
    setLayerType(findViewById(R.id.online_friends_title_container));
    setLayerType((TextView)findViewById(R.id.ivTitleBtnLeft));
    ChnToSpell.initChnToSpellDB(this);
    Resources resources = getResources();
    // Converts the dp sizes below to pixels. For example, at density 2.0 the group indicator runs
    // from 28 to 52 pixels.
    this.density = resources.getDisplayMetrics().density;
    this.listView = ((PinnedHeaderExpandableListView)findViewById(R.id.online_friends_list));
    this.listView.setGroupIndicator(getResources().getDrawable(R.drawable.contacts_group_indicator));
    this.listView.setSelector(R.color.online_friends_list_selector);
    this.listView.setDividerHeight(0);
    this.listView.setIndicatorBounds((int)(14.0F * this.density), (int)(26.0F * this.density));
    // The adapter is built after listView is found because it takes the list, and it also serves
    // as the list's scroll listener on the next line.
    this.adapter = new FriendsListAdapter(this, this, this.app, this.listView);
    this.listView.setOnScrollListener(this.adapter);
    this.listView.setContentBackgroundColor(getResources().getColor(R.color.online_friends_list_bg));
    View searchBox = LayoutInflater.from(getActivity()).inflate(R.layout.search_box, this.listView, false);
    searchBox.findViewById(R.id.discussion_member_search_cancel).setVisibility(View.GONE);
    EditText searchEdit = (EditText)searchBox.findViewById(R.id.discussion_member_search_edit);
    // The search field cannot take focus or show a cursor, so a tap reaches
    // OnlineFriendsPanelClickListener instead of opening a keyboard for typing here.
    searchEdit.setFocusableInTouchMode(false);
    searchEdit.setOnClickListener(new OnlineFriendsPanelClickListener(this));
    searchEdit.setCursorVisible(false);
    // The search box is added as a header before setAdapter. Plain Android ListView on older API
    // levels rejects header views added after an adapter is set.
    this.listView.addHeaderView(searchBox);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnChildClickListener(new OnlineChildClickListener(this));
    this.refreshHeader = getLayoutInflater().inflate(R.layout.online_friends_refresh_header, this.listView, false);
    RefreshViewHolder headerHolder = new RefreshViewHolder();
    headerHolder.label = ((TextView)this.refreshHeader.findViewById(R.id.online_friends_refresh_label));
    headerHolder.icon = ((ImageView)this.refreshHeader.findViewById(R.id.online_friends_refresh_arrow));
    headerHolder.progressBar = ((ProgressBar)this.refreshHeader.findViewById(R.id.online_friends_refresh_progress));
    // The over-scroll callbacks reach the label, arrow and progress bar only through this tag. The
    // header must therefore carry the holder before the list can report a pull.
    this.refreshHeader.setTag(headerHolder);
    this.listView.setOverScrollHeader(this.refreshHeader);
    this.listView.setOverScrollListener(this);
  }

  /**
   * Repeats the title-bar steps of onCreate: it looks up the layout fields again, shows a back
   * button that closes through OnlineFriendsCloseListener, and hides both right-side views.
   */
  private void initTitleBar()
  {
    this.contentLayout = ((LinearLayout)findViewById(R.id.online_friends_content));
    this.titleBar = ((RelativeLayout)findViewById(R.id.online_friends_title_bar));
    this.titleView = ((TextView)findViewById(R.id.ivTitleName));
    TextView backButton = (TextView)findViewById(R.id.ivTitleBtnLeft);
    backButton.setVisibility(View.VISIBLE);
    backButton.setText(R.string.back);
    backButton.setOnClickListener(new OnlineFriendsCloseListener(this));
    TextView rightText = (TextView)findViewById(R.id.ivTitleBtnRightText);
    rightText.setVisibility(View.GONE);
    TextView rightImage = (TextView)findViewById(R.id.online_friends_title_right_image);
    rightImage.setVisibility(View.GONE);
    IphoneTitleBarActivity.setLayerType(rightImage);
    IphoneTitleBarActivity.setLayerType(rightText);
    setLayerType(findViewById(R.id.online_friends_title_container));
    setLayerType((TextView)findViewById(R.id.ivTitleBtnLeft));
  }

  /**
   * Gives only the title container and the back button a software layer, the same last two steps
   * as initTitleBar.
   */
  private void applyTitleLayerTypes()
  {
    setLayerType(findViewById(R.id.online_friends_title_container));
    setLayerType((TextView)findViewById(R.id.ivTitleBtnLeft));
  }

  // Switches the view to a software layer; called by reflection so older API levels still load.
  private static void setLayerType(View view)
  {
    // setLayerType first appears in API level 11, hence the check SDK_INT > 10. A null view or an
    // older device leaves the view untouched.
    if (view != null && Build.VERSION.SDK_INT > 10)
    {
      try
      {
        Method method = view.getClass().getMethod("setLayerType", new Class[] { Integer.TYPE, Paint.class });
        Object[] args = new Object[2];
        // 1 is View.LAYER_TYPE_SOFTWARE, and the null Paint keeps default layer drawing. Any
        // reflection failure is swallowed, so the view simply keeps its layer type.
        args[0] = Integer.valueOf(1);
        args[1] = null;
        method.invoke(view, args);
      }
      catch (Exception ignored)
      {
      }
    }
  }

  /**
   * Sets up the list with the same steps as onCreate. The search box it inflates and wires is not
   * added to the list here.
   */
  private void initListView()
  {
    ChnToSpell.initChnToSpellDB(this);
    Resources resources = getResources();
    this.density = resources.getDisplayMetrics().density;
    this.listView = ((PinnedHeaderExpandableListView)findViewById(R.id.online_friends_list));
    this.listView.setGroupIndicator(getResources().getDrawable(R.drawable.contacts_group_indicator));
    this.listView.setSelector(R.color.online_friends_list_selector);
    this.listView.setDividerHeight(0);
    this.listView.setIndicatorBounds((int)(14.0F * this.density), (int)(26.0F * this.density));
    this.adapter = new FriendsListAdapter(this, this, this.app, this.listView);
    this.listView.setOnScrollListener(this.adapter);
    this.listView.setContentBackgroundColor(getResources().getColor(R.color.online_friends_list_bg));
    View searchBox = LayoutInflater.from(getActivity()).inflate(R.layout.search_box, this.listView, false);
    searchBox.findViewById(R.id.discussion_member_search_cancel).setVisibility(View.GONE);
    EditText searchEdit = (EditText)searchBox.findViewById(R.id.discussion_member_search_edit);
    searchEdit.setFocusableInTouchMode(false);
    searchEdit.setOnClickListener(new OnlineFriendsPanelClickListener(this));
    searchEdit.setCursorVisible(false);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnChildClickListener(new OnlineChildClickListener(this));
    this.refreshHeader = getLayoutInflater().inflate(R.layout.online_friends_refresh_header, this.listView, false);
    RefreshViewHolder headerHolder = new RefreshViewHolder();
    headerHolder.label = ((TextView)this.refreshHeader.findViewById(R.id.online_friends_refresh_label));
    headerHolder.icon = ((ImageView)this.refreshHeader.findViewById(R.id.online_friends_refresh_arrow));
    headerHolder.progressBar = ((ProgressBar)this.refreshHeader.findViewById(R.id.online_friends_refresh_progress));
    this.refreshHeader.setTag(headerHolder);
    this.listView.setOverScrollHeader(this.refreshHeader);
    this.listView.setOverScrollListener(this);
  }

  /**
   * The extras "uin", "uintype" and "uinname" are always set. "cSpecialFlag" is added only when
   * the friend manager exists and knows this uin, so ChatActivity may get the intent without that
   * extra.
   */
  public void openChat(String uin, int uinType, String uinName)
  {
    Intent intent = new Intent(getActivity(), ChatActivity.class);
    intent.putExtra("uin", uin);
    FriendManager friendManager = (FriendManager)this.app.getManager("FRIEND_MANAGER");
    if (friendManager != null)
    {
      Friends friend = friendManager.findFriend(String.valueOf(uin));
      if (friend != null) {
        intent.putExtra("cSpecialFlag", (int)friend.cSpecialFlag);
      }
    }
    intent.putExtra("uintype", uinType);
    intent.putExtra("uinname", uinName);
    startActivity(intent);
  }

  @Override
  protected void onStart()
  {
    // Observers are added before super.onStart and removed in onStop, so results reach this screen
    // only while it is started.
    this.app.addObserver(this.friendListObserver);
    this.app.addObserver(this.onlineObserver);
    this.app.addObserver(this.configObserver);
    super.onStart();
  }

  @Override
  protected void onStop()
  {
    this.app.removeObserver(this.friendListObserver);
    this.app.removeObserver(this.onlineObserver);
    this.app.removeObserver(this.configObserver);
    super.onStop();
  }

  public void saveRefreshTime()
  {
    long now = System.currentTimeMillis();
    // Mode 0 is Context.MODE_PRIVATE.
    SharedPreferences prefs = getActivity().getSharedPreferences("online_friends_last_refresh_time", 0);
    // commit writes synchronously. getLastRefreshTime reads the same file and key.
    prefs.edit().putLong("online_friends_last_refresh_time", now).commit();
  }

  private String getLastRefreshTime()
  {
    long lastTime = getActivity().getSharedPreferences("online_friends_last_refresh_time", 0).getLong("online_friends_last_refresh_time", 0L);
    String formatted = null;
    // A stored 0, which is also the default when nothing was saved, yields null. Each label
    // builder then shows only its one-line action text.
    if (lastTime != 0L) {
      formatted = TimeFormatterUtils.formatRefreshTime(getActivity(), lastTime);
    }
    return formatted;
  }

  // Returns false when there is no network; otherwise starts the refresh.
  private boolean requestRefresh()
  {
    boolean started = false;
    // With no network this returns false at once and leaves isRefreshing untouched.
    if (NetworkUtil.isNetSupport(this))
    {
      if (this.shouldRequestFriendList)
      {
        FriendListHandler friendListHandler = (FriendListHandler)this.app.getBusinessHandler("friendlist");
        // Runs only when shouldRequestFriendList is set. Otherwise the method still marks a
        // refresh as running and returns true.
        friendListHandler.refreshOnlineFriends();
      }
      this.isRefreshing = true;
      started = true;
    }
    return started;
  }

  public void notifyListChanged()
  {
    this.adapter.notifyDataSetChanged();
  }

  public final void showPullState(View header)
  {
    String lastTime = getLastRefreshTime();
    String label;
    if (lastTime != null)
    {
      String pullText = getActivity().getString(R.string.online_friends_pull);
      // With a saved time the label has two lines: the pull text, then the last-time caption
      // joined straight to the formatted time with no separator.
      label = String.format("%s\n%s%s", pullText, getActivity().getString(R.string.online_friends_last_time), lastTime);
    }
    else
    {
      label = getActivity().getString(R.string.online_friends_pull);
    }
    // Every view passed to the pull, release and refresh callbacks must carry a RefreshViewHolder
    // tag, as refreshHeader does; any other view fails this cast.
    RefreshViewHolder holder = (RefreshViewHolder)header.getTag();
    holder.label.setText(label);
    // Clearing the animation undoes the 180-degree flip that showReleaseState leaves in place
    // through setFillAfter, so the arrow points the pull way again.
    holder.icon.clearAnimation();
    holder.icon.setImageResource(R.drawable.pull_refresh_arrow);
    holder.icon.setVisibility(View.VISIBLE);
    holder.progressBar.setVisibility(View.GONE);
  }

  public final void showReleaseState(View header)
  {
    // Turns from 0 to 180 degrees about the icon's centre, since type 1 is
    // Animation.RELATIVE_TO_SELF at 0.5 on each axis. setFillAfter keeps the arrow flipped after
    // the 100 ms run.
    RotateAnimation flip = new RotateAnimation(0.0F, 180.0F, 1, 0.5F, 1, 0.5F);
    flip.setDuration(100L);
    flip.setFillAfter(true);
    String lastTime = getLastRefreshTime();
    String label;
    if (lastTime != null)
    {
      String releaseText = getActivity().getString(R.string.online_friends_release);
      label = String.format("%s\n%s%s", releaseText, getActivity().getString(R.string.online_friends_last_time), lastTime);
    }
    else
    {
      label = getActivity().getString(R.string.online_friends_release);
    }
    RefreshViewHolder holder = (RefreshViewHolder)header.getTag();
    holder.label.setText(label);
    holder.icon.startAnimation(flip);
    holder.progressBar.setVisibility(View.GONE);
  }

  public final boolean startRefresh(View header)
  {
    RefreshViewHolder holder = (RefreshViewHolder)header.getTag();
    // The label and the progress bar switch to the refreshing state before the network check. If
    // no network is found, the header still shows that state while the toast appears.
    holder.icon.clearAnimation();
    String lastTime = getLastRefreshTime();
    String label;
    if (lastTime != null)
    {
      String refreshingText = getActivity().getString(R.string.online_friends_refreshing);
      label = String.format("%s\n%s%s", refreshingText, getActivity().getString(R.string.online_friends_last_time), lastTime);
    }
    else
    {
      label = getActivity().getString(R.string.online_friends_refreshing);
    }
    holder.icon.setVisibility(View.GONE);
    holder.progressBar.setVisibility(View.VISIBLE);
    holder.label.setText(label);
    boolean bool;
    if (!requestRefresh())
    {
      // The toast is built with the title bar's height, so the title bar must already be laid out.
      // The false result is handed back to the list through onViewCompleteVisableAndReleased.
      QQToast.makeText(this, 1, R.string.online_friends_no_network, 0).buildToast(this.titleBar.getHeight()).show();
      bool = false;
    }
    else
    {
      bool = true;
    }
    return bool;
  }

  /**
   * Empty, so a header released before it is fully shown changes nothing here. The label and arrow
   * stay as the last pull callback left them.
   */
  public final void onOverScrollEnd()
  {
  }

  // The list's over-scroll callbacks: a pull shown in part shows the pull label, shown whole the
  // release label, and a release while shown whole starts the refresh.
  @Override
  public void onNotCompleteVisable(int position, View view, com.tencent.widget.ListView list)
  {
    showPullState(view);
  }

  @Override
  public void onViewCompleteVisable(int position, View view, com.tencent.widget.ListView list)
  {
    showReleaseState(view);
  }

  @Override
  public boolean onViewCompleteVisableAndReleased(int position, View view, com.tencent.widget.ListView list)
  {
    // True only when requestRefresh passed the network check.
    return startRefresh(view);
  }

  @Override
  public void onViewNotCompleteVisableAndReleased(int position, View view, com.tencent.widget.ListView list)
  {
    onOverScrollEnd();
  }

  // Reached by FriendsListAdapter.
  public static com.tencent.mobileqq.app.QQAppInterface _access$600(OnlineFriendsActivity activity) { return activity.app; }
  /**
   * Returns the same inherited app field as _access$600, for code outside this class that cannot
   * read the protected field directly.
   */
  public static com.tencent.mobileqq.app.QQAppInterface _access$800(OnlineFriendsActivity activity) { return activity.app; }
}
