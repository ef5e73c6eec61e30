/*
 * Produces feed item views for a troop session and handles clicks on them. getItemView maps an
 * item's type to a view type, lazily creates one provider per view type, caches it in providers
 * and asks it for the view. Providers receive this factory, so they share its app, session, data
 * manager and drawables. As the click listener, a tap on a view tagged with NoticeViewTag goes to
 * the feeds center logic. Other taps, throttled to one per clickIntervalMs, open a browser
 * activity on the troop's notification page with the user's role and report a click for story
 * items.
 */
package com.tencent.mobileqq.troop.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.TroopFeedItem;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.troop.data.TroopFeedsDataManager;
import com.tencent.mobileqq.troop.logic.TroopFeedsCenterLogic;

import java.util.HashMap;
import java.util.LinkedHashMap;

import unnamed.AltFeedViewProvider;
import unnamed.DefaultFeedViewProvider;
import unnamed.NoticeViewTag;

public class TroopFeedViewFactory implements View.OnClickListener
{
  public Context context;
  public QQAppInterface app;
  public SessionInfo sessionInfo;
  public TroopFeedsDataManager dataManager;
  protected TroopFeedsCenterLogic centerLogic;
  public Drawable firstDrawable;
  public Drawable secondDrawable;
  public Drawable thirdDrawable;
  /**
   * Keyed by view type; the LinkedHashMap keeps providers in the order they were first created.
   */
  protected HashMap<Integer, TroopFeedViewFactory$ViewProvider> providers = new LinkedHashMap();
  
  /**
   * Uptime of the last click that opened the page; the starting 0 lets the first click through
   * once the device has been up for a second.
   */
  long lastClickTime = 0L;
  int clickIntervalMs = 1000; // ms
  
  
  public TroopFeedViewFactory(QQAppInterface app, Context context, SessionInfo sessionInfo, TroopFeedsDataManager dataManager, TroopFeedsCenterLogic centerLogic)
  {
    this.context = context;
    this.sessionInfo = sessionInfo;
    this.app = app;
    this.dataManager = dataManager;
    this.centerLogic = centerLogic;
  }
  
  public View getItemView(TroopFeedItem item, int position, boolean flag)
  {
    View view = null;
    // While any provider is stored under key 2, every call returns null; removeProvider clears
    // that key.
    if (this.providers.get(2) != null) {
      view = null;
    } else {
      // In this class getViewType maps every item type to 0, which createProvider turns into a
      // DefaultFeedViewProvider.
      int viewType = getViewType(item.type);
      TroopFeedViewFactory$ViewProvider provider = (TroopFeedViewFactory$ViewProvider)this.providers.get(viewType);
      if (provider == null)
      {
        provider = createProvider(viewType);
        this.providers.put(viewType, provider);
      }
      if (provider != null) {
        view = provider.getView(item, position, flag);
      }
    }
    return view;
  }
  
  public void removeProvider()
  {
    this.providers.remove(Integer.valueOf(2));
  }
  
  protected TroopFeedViewFactory$ViewProvider createProvider(int viewType)
  {
    switch (viewType)
    {
      case 0: 
        return new DefaultFeedViewProvider(this);
      case 1:
        return new AltFeedViewProvider(this);
      default: 
        return new DefaultFeedViewProvider(this);
    }
  }
  
  protected int getViewType(int type)
  {
    switch (type)
    {
    default: 
      return 0;
    }
  }
  
  public void onClick(View view)
  {
    Object tag = view.getTag();
    // Notice taps skip both the throttle and the browser launch.
    if ((tag instanceof NoticeViewTag))
    {
      this.centerLogic.handleNoticeClick(true);
    }
    else if (SystemClock.uptimeMillis() - lastClickTime >= clickIntervalMs)
    {
      // Example with the 1000 ms interval: a click at uptime 5000 ms opens the page, one at 5600
      // ms is ignored, and one at 6100 ms opens it again.
      lastClickTime = SystemClock.uptimeMillis();
      Intent intent = new Intent(this.context, QQBrowserActivity.class);
      TroopManager troopManager = (TroopManager)this.app.getManager(51);

      // Roles are 0 for owner, 1 for administrator and 2 for others; the admin check matches
      // the whole account number within the Administrator string.
      String role = "2";// 0 群主 1 管理员 2 普通用户
      TroopInfo troopInfo = troopManager.findTroopInfo(this.sessionInfo.troopUin);
      String account = this.app.getCurrentAccountUin();
      if (null != troopInfo && null != account)
      {
          if (account.equals(troopInfo.troopowneruin))
          {
            role = "0";
          }
          else if (null != troopInfo.Administrator && troopInfo.isTroopAdmin(account))
          {
        	role = "1";
          }
      }

      // The role string is parsed back to an int for the %d placeholder, so an owner gets role=0
      // in the query.
      String url = String.format("http://notice.example/web/m/group/notification/index.html?gc=%s&role=%d&_bid=2223&_wv=1031", new Object[] { this.sessionInfo.troopUin, Integer.valueOf(Integer.parseInt(role)) });
      intent.putExtra("url", url);

      this.context.startActivity(intent);
      // The tag is read again after starting the activity; only a view holder with a story-type
      // feed item produces the report.
      tag = view.getTag();
      if ((tag instanceof TroopFeedViewFactory$ViewHolder))
      {
        TroopFeedItem feedItem = ((TroopFeedViewFactory$ViewHolder)tag).feedItem;
        if (feedItem != null) {
          if (feedItem.isStoryType()) {
            ReportController.reportClickEvent(this.app, "P_CliOper", "Grp_AIO", "", "notice_center", "Clk_story_pgc", 0, 0, this.sessionInfo.troopUin, "", "", "");
          }
        }
      }
    }
  }
}
