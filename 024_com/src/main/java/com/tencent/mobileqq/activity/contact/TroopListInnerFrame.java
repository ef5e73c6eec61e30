/*
 * Lists TroopInfo rows in an XListView with a search-tab header, a pull-to-refresh view and a
 * title bar, using the same pull-down flow as the discussion list frame. onInitView builds the
 * header, the pull-down view with a TroopFooterHolder in its tag and a new TroopListAdapter2, and
 * only then registers three observers. onRestart registers them again and rebuilds the adapter,
 * and onDestroy removes all three. A pull-down asks FriendListHandler.refreshTroopList for new
 * data only when the network is up. The status lines show the last refresh time kept in
 * SharedPreferences. Tapping a row opens ChatActivity with the troop's uin and name, and with its
 * troop code when that is known.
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
import com.tencent.mobileqq.adapter.TroopListAdapter2;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.widget.AdapterView;
import com.tencent.widget.OverScrollViewListener;
import com.tencent.widget.XListView;

import unnamed.TroopEntryClickListener;
import unnamed.TroopRetryRunnable;
import unnamed.TroopStateObserver;
import unnamed.TroopInfoObserver;
import unnamed.TroopListObserver;
import unnamed.TroopFooterHolder;

public class TroopListInnerFrame extends InnerFrame
  implements View.OnClickListener, AdapterView.OnItemClickListener, OverScrollViewListener
{
  /**
   * Has the same value as the 1200 ms delay posted after a failed troop refresh.
   */
  private static final int PULL_REFRESH_RESULT_DISAPPEAR_DELAY = 1200;
  /**
   * saveRefreshTime and formatLastRefreshTime repeat this text as both the preferences file name
   * and the key, so they must keep matching it.
   */
  private static final String REC_LAST_TROOP_LIST_REFRESH_TIME = "rec_last_troop_list_refresh_time";
  /**
   * Inflated in onInitView and passed to setOverScrollHeader. Its tag is the TroopFooterHolder
   * used by the three over-scroll callbacks.
   */
  public View footerView;
  public XListView listView;
  private TroopInfoObserver troopInfoObserver;
  private TroopListObserver troopListObserver;
  private TroopStateObserver troopStateObserver;
  /**
   * setupAdapter replaces this with a new instance on each call. It is null until listView exists,
   * so readers check it first.
   */
  public TroopListAdapter2 troopAdapter;

  public TroopListInnerFrame(Context paramContext)
  {
    super(paramContext);
    // Each constructor creates all three observers, so register and unregister always act on the
    // same non-null objects.
    this.troopListObserver = new TroopListObserver(this);
    this.troopStateObserver = new TroopStateObserver(this);
    this.troopInfoObserver = new TroopInfoObserver(this);
  }

  public TroopListInnerFrame(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.troopListObserver = new TroopListObserver(this);
    this.troopStateObserver = new TroopStateObserver(this);
    this.troopInfoObserver = new TroopInfoObserver(this);
  }

  public TroopListInnerFrame(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.troopListObserver = new TroopListObserver(this);
    this.troopStateObserver = new TroopStateObserver(this);
    this.troopInfoObserver = new TroopInfoObserver(this);
  }

  /**
   * Looks up the troop by uin and adds "troop_uin" only when a TroopInfo with a non-null troopcode
   * is found. Otherwise ChatActivity gets just uin, uintype 1 and name. Request code 0 means no
   * result is handled here.
   */
  private void openChat(String paramString1, String paramString2)
  {
    Intent localIntent = new Intent(this.context, ChatActivity.class);
    localIntent.putExtra("uin", paramString1);
    TroopInfo localTroopInfo = ((FriendManager)this.app.getManager("FRIEND_MANAGER")).findTroop(paramString1);
    if ((localTroopInfo != null) && (localTroopInfo.troopcode != null))
      localIntent.putExtra("troop_uin", localTroopInfo.troopcode);
    localIntent.putExtra("uintype", 1);
    localIntent.putExtra("uinname", paramString2);
    startActivityForResult(localIntent, 0);
  }

  /**
   * Returns false without sending anything when the network is unavailable. Unlike the discussion
   * list, this refresh call takes no account argument.
   */
  private boolean requestRefresh()
  {
    boolean bool = NetworkUtil.isNetworkAvailable(this.context);
    if (bool)
      ((FriendListHandler)this.app.getBusinessHandler("friendlist")).refreshTroopList();
    return bool;
  }

  @Override
  public void onClick(View paramView)
  {
    // Only the header EditText (2131624408) and 2131624486 are handled here. The header switches
    // the host to tab 1 and 2131624486 returns the navigator to frame 0. The right title button
    // has its own TroopEntryClickListener.
    switch (paramView.getId())
    {
    case 2131624408:
      this.host.switchTab(1);
      break;
    case 2131624486:
      this.navigator.switchToFrame(0);
      break;
    default:
      break;
    }
  }

  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    // Removes the three observers added in onInitView and onRestart.
    this.app.removeObserver(this.troopListObserver);
    this.app.removeObserver(this.troopStateObserver);
    this.app.removeObserver(this.troopInfoObserver);
  }

  @Override
  public final void onInitView()
  {
    super.onInitView();
    // Uses list id 2131624435, where the discussion frame uses 2131624434. The header and
    // pull-down layouts are the same.
    this.listView = ((XListView)findViewById(2131624435));
    LayoutInflater localLayoutInflater = LayoutInflater.from(this.context);
    View localView1 = localLayoutInflater.inflate(2130903446, this.listView, false);
    localView1.findViewById(2131624409).setVisibility(8);
    EditText localEditText = (EditText)localView1.findViewById(2131624408);
    // Turning off touch focus and the cursor makes a tap arrive as a click on onClick rather than
    // start text entry.
    localEditText.setFocusableInTouchMode(false);
    localEditText.setOnClickListener(this);
    localEditText.setCursorVisible(false);
    this.listView.addHeaderView(localView1);
    this.footerView = localLayoutInflater.inflate(2130903318, this.listView, false);
    // The holder is stored as the pull-down view's tag so the callbacks, which receive only the
    // view, can reach the text, arrow and spinner.
    TroopFooterHolder localTroopFooterHolder = new TroopFooterHolder();
    localTroopFooterHolder.statusText = ((TextView)this.footerView.findViewById(2131625031));
    localTroopFooterHolder.arrow = ((ImageView)this.footerView.findViewById(2131625029));
    localTroopFooterHolder.progressBar = ((ProgressBar)this.footerView.findViewById(2131625030));
    this.footerView.setTag(localTroopFooterHolder);
    this.listView.setOverScrollHeader(this.footerView);
    this.listView.setOverScrollListener(this);
    this.listView.setOnItemClickListener(this);
    setupAdapter();
    // Observers are registered only after the adapter is in place, the reverse of the discussion
    // frame's order.
    this.app.addObserver(this.troopListObserver);
    this.app.addObserver(this.troopStateObserver);
    this.app.addObserver(this.troopInfoObserver);
  }

  @Override
  public final void onPause()
  {
    super.onPause();
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt)
  {
    // getItemAtPosition returns null for the header row, and such taps are ignored.
    Object localObject = paramAdapterView.getItemAtPosition(paramInt);
    if (localObject != null)
    {
      // The cast assumes every data row from the adapter is a TroopInfo. troopuin becomes the chat
      // uin and troopname its title.
      String str1 = ((TroopInfo)localObject).troopuin;
      String str2 = ((TroopInfo)localObject).troopname;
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
    // Flips the arrow 180 degrees about its own centre in 100 ms and keeps it flipped (fillAfter)
    // until clearAnimation runs.
    RotateAnimation localRotateAnimation = new RotateAnimation(0.0F, 180.0F, 1, 0.5F, 1, 0.5F);
    localRotateAnimation.setDuration(100L);
    localRotateAnimation.setFillAfter(true);
    // With a saved time, the text is the state string, a newline, the label string, then the time,
    // e.g. "X\nYT". Without one, it is only the state string.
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
    TroopFooterHolder localTroopFooterHolder = (TroopFooterHolder)paramView.getTag();
    localTroopFooterHolder.statusText.setText(str2);
    localTroopFooterHolder.arrow.startAnimation(localRotateAnimation);
    localTroopFooterHolder.progressBar.setVisibility(8);
  }

  @Override
  public final boolean onOverScrollRefreshRequested(View paramView)
  {
    TroopFooterHolder localTroopFooterHolder = (TroopFooterHolder)paramView.getTag();
    // Resets the flipped arrow before the branch below changes it.
    localTroopFooterHolder.arrow.clearAnimation();
    boolean bool = requestRefresh();
    // When offline, the arrow image and text switch to a failure state, and a TroopRetryRunnable
    // is posted on listView for 1200 ms later.
    if (!bool)
    {
      localTroopFooterHolder.arrow.setImageResource(2130837810);
      localTroopFooterHolder.statusText.setText(2131428544);
      this.listView.postDelayed(new TroopRetryRunnable(this), 1200L);
    }
    else
    {
      String str1;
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
      // When the request was sent, the arrow is hidden and the spinner shown. onOverScrollReset
      // later brings back the arrow image and hides the spinner.
      localTroopFooterHolder.arrow.setVisibility(8);
      localTroopFooterHolder.progressBar.setVisibility(0);
      localTroopFooterHolder.statusText.setText(str1);
    }
    // Always returns true, including when the network check failed.
    return true;
  }

  @Override
  public final void onOverScrollReset(View paramView)
  {
    // Uses the same two-line format as the other callbacks, with string 2131428367 first.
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
    TroopFooterHolder localTroopFooterHolder = (TroopFooterHolder)paramView.getTag();
    localTroopFooterHolder.statusText.setText(str2);
    localTroopFooterHolder.arrow.clearAnimation();
    // Puts back the arrow image the offline branch may have replaced, and shows the arrow that the
    // online branch hid.
    localTroopFooterHolder.arrow.setImageResource(2130839398);
    localTroopFooterHolder.arrow.setVisibility(0);
    localTroopFooterHolder.progressBar.setVisibility(8);
  }

  @Override
  protected final void onRestart()
  {
    super.onRestart();
    this.app.addObserver(this.troopListObserver);
    this.app.addObserver(this.troopStateObserver);
    this.app.addObserver(this.troopInfoObserver);
    // Rebuilds the adapter after re-registering the observers. Before onInitView it does nothing,
    // because listView is still null.
    setupAdapter();
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    // Redraws the current adapter on each resume.
    if (this.troopAdapter != null)
      this.troopAdapter.notifyDataSetChanged();
  }

  @Override
  public final void onSetupTitleBar()
  {
    super.onSetupTitleBar();
    this.host.getLeftButton().setVisibility(0);
    this.host.getLeftButton().setOnClickListener(this);
    this.host.getLeftButton().setText(2131427763);
    this.host.getSearchContainer().setVisibility(8);
    // The search input is GONE here, while the discussion frame only makes it INVISIBLE. The right
    // button's click goes to TroopEntryClickListener instead of onClick.
    this.host.getSearchInput().setVisibility(8);
    this.host.getRightButton().setVisibility(0);
    this.host.getRightButton().setText(2131429178);
    this.host.getRightButton().setOnClickListener(new TroopEntryClickListener(this));
    this.host.getTitleText().setText(2131427767);
  }

  @Override
  public final void onStop()
  {
    super.onStop();
  }

  /**
   * Repeats onInitView's list, header, pull-down view and adapter setup without calling
   * super.onInitView or registering observers.
   */
  private void initListView()
  {
    this.listView = ((XListView)findViewById(2131624435));
    LayoutInflater localLayoutInflater = LayoutInflater.from(this.context);
    View localView1 = localLayoutInflater.inflate(2130903446, this.listView, false);
    localView1.findViewById(2131624409).setVisibility(8);
    EditText localEditText = (EditText)localView1.findViewById(2131624408);
    localEditText.setFocusableInTouchMode(false);
    localEditText.setOnClickListener(this);
    localEditText.setCursorVisible(false);
    this.listView.addHeaderView(localView1);
    this.footerView = localLayoutInflater.inflate(2130903318, this.listView, false);
    TroopFooterHolder localTroopFooterHolder = new TroopFooterHolder();
    localTroopFooterHolder.statusText = ((TextView)this.footerView.findViewById(2131625031));
    localTroopFooterHolder.arrow = ((ImageView)this.footerView.findViewById(2131625029));
    localTroopFooterHolder.progressBar = ((ProgressBar)this.footerView.findViewById(2131625030));
    this.footerView.setTag(localTroopFooterHolder);
    this.listView.setOverScrollHeader(this.footerView);
    this.listView.setOverScrollListener(this);
    this.listView.setOnItemClickListener(this);
    setupAdapter();
  }

  private void refreshAdapter()
  {
    // Redraws the adapter only if setupAdapter has created one.
    if (this.troopAdapter != null)
      this.troopAdapter.notifyDataSetChanged();
  }

  private void saveRefreshTime()
  {
    // Saves the current time in milliseconds. Any non-zero value lets formatLastRefreshTime show a
    // time line. commit writes synchronously.
    long l = System.currentTimeMillis();
    this.context.getSharedPreferences("rec_last_troop_list_refresh_time", 0).edit().putLong("rec_last_troop_list_refresh_time", l).commit();
  }

  private void setupAdapter()
  {
    // Skipped while listView is null, leaving troopAdapter as it was.
    if (this.listView != null)
    {
      this.troopAdapter = new TroopListAdapter2(this.context, this.app);
      this.listView.setAdapter(this.troopAdapter);
    }
  }

  // Returns the formatted time of the last refresh, or null if there was none yet.
  private String formatLastRefreshTime()
  {
    SharedPreferences localSharedPreferences = this.context.getSharedPreferences("rec_last_troop_list_refresh_time", 0);
    // A missing key reads as 0L, which is taken to mean no refresh has been recorded.
    long l = localSharedPreferences.getLong("rec_last_troop_list_refresh_time", 0L);
    String str = null;
    if (l != 0L)
      str = TimeFormatterUtils.formatRefreshTime(this.context, l);
    return str;
  }
}
