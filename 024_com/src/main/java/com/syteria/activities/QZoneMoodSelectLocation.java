/*
 * Lets the user pick a point of interest from a pull-to-refresh list and hands the choice back to
 * the calling activity. POI requests go out through POIUtil: a refresh asks from 0, and load-more
 * asks from the current item count. The answer arrives as message 999912 on the activity's
 * handler, which is registered with the LBS service in onResume. handleMessage replaces the
 * adapter's items with the returned list and sets the load state from hasMore. The header button
 * and the search dialog work over those same adapter items, and returnSelectedPoi reports a chosen
 * POI as RESULT_OK and closes.
 */
package com.syteria.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.syteria.activities.base.CustomListViewActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.data.LbsData;
import com.syteria.business.result.QZoneResult;
import com.syteria.search.SearchDialogExt;
import com.syteria.search.SearchPoiResultDialog;
import com.syteria.util.POIUtil;
import com.syteria.widget.QZonePullToRefreshListView;
import com.syteria.component.util.QZLog;

import java.util.ArrayList;

import unnamed.CancelListener;
import unnamed.HeaderClickListener;
import unnamed.ItemClickListener;
import unnamed.PoiAdapter;
import unnamed.PoiSelectListener;
import unnamed.RefreshListener;
import unnamed.ScrollListener;

public class QZoneMoodSelectLocation extends CustomListViewActivity
{
  /**
   * Extra key under which returnSelectedPoi stores the chosen POI; that method writes the same
   * text as a literal.
   */
  public static final String ITEM_SELECT_POI = "key_select_poi";
  public static final String KEY_CURRENT_POI_INFO = "key_current_poi_info";
  private static final int WHAT_REFRESH_FEED = 1;
  public View headerButton;

  private void addHeaderButton()
  {
    // The inflated button sits inside a FrameLayout, and that wrapper, not the button itself,
    // becomes the list header.
    FrameLayout localFrameLayout = new FrameLayout(this);
    ((ListView)this.listView.getRefreshableView()).addHeaderView(localFrameLayout);
    this.headerButton = LayoutInflater.from(this).inflate(2130903396, null).findViewById(2131625270);
    this.headerButton.setOnClickListener(new HeaderClickListener(this));
    localFrameLayout.addView(this.headerButton);
  }

  private void initListView()
  {
    this.listView = ((QZonePullToRefreshListView)findViewById(2131625099));
    this.listView.setOnScrollListener(new ScrollListener(this));
    this.listView.setOnRefreshListener(new RefreshListener(this));
    ((ListView)this.listView.getRefreshableView()).setOnItemClickListener(new ItemClickListener(this));
  }

  private void showSearchDialog()
  {
    // The dialog is given the adapter's current item list, which is whatever the last POI response
    // put there.
    SearchDialogExt localSearchDialogExt = new SearchPoiResultDialog(this, ((PoiAdapter)this.adapter).items);
    localSearchDialogExt.setPoiSelectListener(new PoiSelectListener(this));
    localSearchDialogExt.setCanceledOnTouchOutside(true);
    localSearchDialogExt.setOnCancelListener(new CancelListener(this));
    if (!localSearchDialogExt.isShowing())
      localSearchDialogExt.show();
  }

  private void returnSelectedPoi(LbsData.PoiInfo paramPoiInfo)
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("key_select_poi", paramPoiInfo);
    // -1 is Activity.RESULT_OK, so the caller receives the POI in onActivityResult; finish then
    // plays the custom exit animation.
    setResult(-1, localIntent);
    finish();
  }

  @Override
  protected final boolean canLoadMore()
  {
    // no further pages once the list holds 80 entries
    if ((this.adapter.getCount() < 80 ? this.adapter.getCount() : -1) >= 0)
      return super.canLoadMore();
    // Worked case: with 79 items the expression yields 79, which is non-negative, so the base
    // class decides; with 80 or more it yields -1, the state is set to 4 and false stops further
    // paging.
    setLoadState(4);
    return false;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    default:
      return;
    case 999912:
    }
    QZLog.d("QZLog", this.logTag + "\t MSG_GET_POI_LIST_FINISH");
    // Only message 999912 reaches here; other codes return after the base class has handled them.
    // A null unpacked result leaves the view untouched.
    QZoneResult localQZoneResult = QZoneResult.unpack(paramMessage);
    if (localQZoneResult != null)
    {
      if (localQZoneResult.isSuccess())
      {
        this.listView.setStatusText(getString(2131427533));
        LbsData.PoiList localPoiList = (LbsData.PoiList)localQZoneResult.getData();
        if ((localPoiList != null) && (localPoiList.poiInfos != null))
        {
          boolean bool = localQZoneResult.hasMore();
          PoiAdapter localPoiAdapter = (PoiAdapter)this.adapter;
          // The items are replaced by a copy of the returned list rather than appended to, so each
          // response, whether refresh or load-more, defines the whole list.
          localPoiAdapter.items = new ArrayList(localPoiList.poiInfos);
          if (localPoiAdapter.activity.listView != null)
            localPoiAdapter.activity.listView.onRefreshComplete();
          localPoiAdapter.notifyDataSetChanged();
          // State 5 marks more pages available and 4 marks the end, the same state canLoadMore
          // sets at 80 items.
          if (bool)
            setLoadState(5);
          else
            setLoadState(4);
        }
      }
      else
      {
        this.listView.setStatusText(getString(2131427534), localQZoneResult.getErrorMessage());
        setLoadState(this.errorState);
      }
      // Runs after both success and failure, including a success whose data or poiInfos is null;
      // in that case items and load state stay as they were.
      updateViewState();
    }
  }

  @Override
  protected final void onLoadMore()
  {
    super.onLoadMore();
    // The current item count is passed with request type 3, while a pull-to-refresh passes 0 with
    // type 2.
    POIUtil.getInstance(this).updateRequest(3, this.adapter.getCount());
  }

  @Override
  protected final void onRefreshStart()
  {
    super.onRefreshStart();
    POIUtil.getInstance(this).updateRequest(2, 0);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903338);
    // Adapter first, then the list and its header, and setAdapter last, since ListView on older
    // Android versions rejects addHeaderView once an adapter is attached.
    this.adapter = new PoiAdapter(this, this);
    initListView();
    addHeaderButton();
    initLayout();
    ((ListView)this.listView.getRefreshableView()).setAdapter(this.adapter);
    setTitle(getResources().getString(2131427538));
    this.listView.setRefreshing(false);
    this.listView.onRefreshComplete();
    updateViewState();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    QZoneBusinessService.getInstance().getLbsService().unregister(this.poiListener);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Registers this activity's handler with the LBS service each time it resumes; POI results
    // reach handleMessage through it.
    QZoneBusinessService.getInstance().getLbsService().register(getHandler());
  }

  @Override
  public void finish()
  {
    super.finish();
    overridePendingTransition(2130968587, 2130968588);
  }
}
