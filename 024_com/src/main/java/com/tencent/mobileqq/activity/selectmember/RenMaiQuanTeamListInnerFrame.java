/*
 * Lists the circle groups to pick from, reusing the same layout and search header as the member
 * frame. Unlike that frame, the groups are loaded once in onCreate through circleManager. The
 * result can show a loading indicator or a toast, and groupObserver is registered for updates.
 * Touching the search box starts search mode, and refresh redraws the adapter.
 */
package com.tencent.mobileqq.activity.selectmember;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.CircleManager;
import com.tencent.mobileqq.service.circle.IGroupObserver;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.TeamListGroupObserver;
import unnamed.TeamListAdapter2;

public class RenMaiQuanTeamListInnerFrame
  extends SelectMemberInnerFrame
  implements View.OnTouchListener
{
  public CircleManager circleManager;
  public TeamListAdapter2 adapter;
  /**
   * Filled by circleManager.loadGroups in onCreate.
   */
  public ArrayList groupList = new ArrayList();
  public XListView listView;
  IGroupObserver groupObserver = new TeamListGroupObserver(this);
  RelativeLayout header;
  EditText searchBox;
  
  public RenMaiQuanTeamListInnerFrame(Context context)
  {
    super(context);
  }
  
  public RenMaiQuanTeamListInnerFrame(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public RenMaiQuanTeamListInnerFrame(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(2130904102);
    this.listView = ((XListView)findViewById(2131300319));
    this.listView.setSelector(2131361835);
    // The header is kept as a field, unlike the member frame's local one.
    this.header = ((RelativeLayout)this.activity.getLayoutInflater().inflate(2130904073, this.listView, false));
    this.searchBox = ((EditText)this.header.findViewById(2131298877));
    this.searchBox.setOnTouchListener(this);
    ((TextView)this.header.findViewById(2131300272)).setText(2131495569);
    ((Button)this.header.findViewById(2131297506)).setVisibility(8);
    this.listView.addHeaderView(this.header);
    this.circleManager = ((CircleManager)this.app.getManager(31));
    // With no manager, loading and observer registration are skipped, but the adapter is still
    // attached below.
    if (this.circleManager != null)
    {
      this.circleManager.addGroupObserver(this.groupObserver);
      int result = this.circleManager.loadGroups(this.groupList);
      // A non-zero result is mapped as in the member frame: state 0 shows loading, -2 shows a
      // toast, and other states do nothing.
      if (result != 0)
      {
        int state = this.circleManager.getLoadState(result);
        if (state == 0) {
          this.activity.showLoading();
        } else if (state == -2) {
          QQToast.makeText(this.activity, this.activity.getString(2131495300), 0).showWithOffset(this.activity.titleBar.getHeight());
        }
      }
    }
    this.adapter = new TeamListAdapter2(this, null);
    this.listView.setAdapter(this.adapter);
  }
  
  @Override
  public void onStart(Bundle bundle)
  {
    super.onStart(bundle);
    // The title strings are fixed resources, not values from the bundle.
    this.activity.setupTitleBar(true, this.activity.getString(2131497675), this.activity.getString(2131497667));
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    this.circleManager.removeGroupObserver(this.groupObserver);
  }
  
  @Override
  public void refresh()
  {
    this.adapter.notifyDataSetChanged();
  }
  
  @Override
  public String getGroupUin()
  {
    // A fixed "-1" is returned, since this frame is not tied to one group.
    return "-1";
  }
  
  @Override
  public List getMemberList()
  {
    // Returns null when no manager was found in onCreate.
    if (this.circleManager == null) {
      return null;
    }
    return this.circleManager.getBuddies(-1000, 1);
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == 1)
    {
      this.activity.enterSearchMode();
      // The flag "0" marks a search started from this frame.
      ReportController.reportClickEvent(this.app, "CliOper", "", "", "Network_circle", "Mutichat_circle_search", 0, 0, "0", "", "", "");
    }
    return true;
  }
}
