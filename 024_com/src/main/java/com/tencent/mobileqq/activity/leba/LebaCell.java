/*
 * An abstract list cell for one plugin, built on RelativeLayout. bind stores the cell info,
 * installs a click listener, and then either asks the plugin's handler for its red touch or clears
 * the badge. updateRedTouch passes app info to the RedTouch view. For a rich cell, each red type
 * other than 0 or 5 triggers a one-time background request, and the type list is then collapsed to
 * a single type-0 entry.
 */
package com.tencent.mobileqq.activity.leba;

import android.content.Context;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.redtouch.RedTouch;
import com.tencent.pb.getbusiinfo.BusinessInfoCheckUpdate$AppInfo;
import com.tencent.pb.getbusiinfo.BusinessInfoCheckUpdate$RedTypeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.LebaCellClickListener;
import unnamed.RedTypeRequestTask;

public abstract class LebaCell extends RelativeLayout
{
  public BaseActivity activity;
  public Context context;
  public LebaCellInfo cellInfo;
  public int pluginId;
  public RedTouch redTouch;
  // each plugin id / red type pair is requested only once
  private List sentKeys = new ArrayList();

  public LebaCell(Context paramContext, BaseActivity paramBaseActivity)
  {
    super(paramContext);
    this.context = paramContext;
    this.activity = paramBaseActivity;
    // init runs inside this constructor. Fields that a subclass initializes in their declarations
    // are not yet assigned when init executes.
    init(paramContext);
  }

  protected abstract void init(Context paramContext);

  public void hideRedTouch()
  {
    ((LebaNewManager)this.activity.app.getManager(211)).getPluginHandlerManager().getHandler(this.pluginId).requestRedTouch(false);
  }

  public void bind(LebaCellInfo paramLebaCellInfo)
  {
    this.cellInfo = paramLebaCellInfo;
    // With null info, only cellInfo is reset. The previous pluginId and click listener stay in
    // place.
    if (paramLebaCellInfo != null)
    {
      this.pluginId = paramLebaCellInfo.pluginId;
      LebaCellClickListener localLebaCellClickListener = new LebaCellClickListener(this, paramLebaCellInfo);
      setOnClickListener(localLebaCellClickListener);
      LebaNewManager localLebaNewManager = (LebaNewManager)this.activity.app.getManager(211);
      PluginHandler localPluginHandler = localLebaNewManager.getPluginHandlerManager().getHandler(paramLebaCellInfo.pluginId);
      // Only when lebaNew exists and its red touch is not hidden is the handler asked. Otherwise
      // the badge is cleared by passing null app info.
      if ((localLebaNewManager.lebaNew != null) && (!localLebaNewManager.lebaNew.redTouchHidden))
        localPluginHandler.requestRedTouch(false);
      else
        updateRedTouch(this.pluginId, null);
    }
  }

  public boolean isRichCell()
  {
    return this instanceof LebaRichCell;
  }

  public void updateRedTouch(int paramInt, BusinessInfoCheckUpdate$AppInfo paramAppInfo)
  {
    // If any level of the info is missing, an empty AppInfo is shown. redTouch must already be
    // set, because it is used without a null check.
    if ((paramAppInfo != null) && (paramAppInfo.red_display_info != null) && (paramAppInfo.red_display_info.red_type_info != null))
    {
      if (isRichCell())
      {
        boolean bool1 = false;
        List localList = paramAppInfo.red_display_info.red_type_info.get();
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext())
        {
          BusinessInfoCheckUpdate$RedTypeInfo localRedTypeInfo = (BusinessInfoCheckUpdate$RedTypeInfo)localIterator.next();
          int i;
          if (localRedTypeInfo.red_type.has())
            i = localRedTypeInfo.red_type.get();
          else
            i = -1;
          if ((i != 5) && (i != 0))
          {
            bool1 = true;
            requestRedType(paramInt, i);
          }
        }
        if (bool1)
        {
          // This edits the caller's AppInfo in place. For example, types [5, 3] request type 3,
          // and the list becomes [0].
          localList.clear();
          BusinessInfoCheckUpdate$RedTypeInfo localRedTypeInfo1 = new BusinessInfoCheckUpdate$RedTypeInfo();
          localRedTypeInfo1.red_type.set(0);
          localList.add(localRedTypeInfo1);
        }
      }
      this.redTouch.setAppInfo(paramAppInfo);
    }
    else
    {
      this.redTouch.setAppInfo(new BusinessInfoCheckUpdate$AppInfo());
    }
  }

  private void requestRedType(int paramInt1, int paramInt2)
  {
    // The key joins the two numbers with a separator, so each pair has its own key.
    String str = String.valueOf(paramInt1) + ":" + String.valueOf(paramInt2);
    // sentKeys is never cleared, so repeated updates on the same cell never post a pair twice.
    if (!this.sentKeys.contains(str))
    {
      this.sentKeys.add(str);
      ThreadManager.post(new RedTypeRequestTask(this, paramInt1, paramInt2), null, false);
    }
  }
}
