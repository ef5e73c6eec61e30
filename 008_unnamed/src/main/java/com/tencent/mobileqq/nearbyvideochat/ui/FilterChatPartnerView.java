/*
 * Floating panel that lists chat partner filter options from the FilterChatPartnerJsonData held by
 * VideoController. Each constructor runs initView, which inflates the layout, binds the adapter
 * and registers an observer on the shared data. Touches that reach the panel itself hide it and
 * send an event through the app interface set by setFilterViewAppInterface.
 */
package com.tencent.mobileqq.nearbyvideochat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.mobileqq.nearbyvideochat.R;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;
import com.tencent.widget.XListView;

import java.util.List;

import unnamed.FilterChatPartnerAdapter;
import unnamed.FilterDataObserver;
import unnamed.FilterItemClickListener;

public class FilterChatPartnerView
  extends FrameLayout
{
  public FilterChatPartnerAdapter adapter;
  protected ImageView backgroundArrow;
  public Context context;
  public NearbyVideoAppInterface appInterface;
  protected XListView listView;
  
  public FilterChatPartnerView(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
    initView();
  }
  
  public FilterChatPartnerView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    initView();
  }
  
  public FilterChatPartnerView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.context = paramContext;
    initView();
  }
  
  /**
   * The adapter is created before inflation so it can be bound at once. The observer is registered
   * before the current items are read, and the defaults are loaded when nothing has been parsed.
   */
  private void initView()
  {
    this.adapter = new FilterChatPartnerAdapter(this);
    LayoutInflater.from(this.context).inflate(R.layout.qb_nearby_videochat_filter_partner_view, this, true);
    this.backgroundArrow = ((ImageView)findViewById(R.id.background_arrow));
    this.listView = ((XListView)findViewById(R.id.listView));
    this.listView.setDivider(null);
    this.listView.setAdapter(this.adapter);
    FilterChatPartnerJsonData localFilterChatPartnerJsonData = VideoController.getInstance().filterJsonData;
    // Each constructed view adds one more observer to the shared data object.
    localFilterChatPartnerJsonData.addObserver(new FilterDataObserver(this, localFilterChatPartnerJsonData));
    List localList = localFilterChatPartnerJsonData.getFilterItems();
    if (localList != null) {
      this.adapter.setData(localList);
    }
    this.listView.setOnItemClickListener(new FilterItemClickListener(this));
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // 8 is View.GONE. This runs only for touches no child consumed, such as taps outside the list,
    // and appInterface must already be set because it is used without a null check.
    setVisibility(8);
    this.appInterface.notifyEvent(new Object[] { Integer.valueOf(137) });
    return super.onTouchEvent(paramMotionEvent);
  }
  
  public void setFilterViewAppInterface(NearbyVideoAppInterface paramNearbyVideoAppInterface)
  {
    // Must be called before the first touch that reaches onTouchEvent.
    this.appInterface = paramNearbyVideoAppInterface;
  }
}
