/*
 * Fragment showing a pull-to-refresh, load-more list of nearby coupons. onCreateView builds the
 * list, header, footer and adapter once, reusing the list view afterwards, registers cardObserver
 * and starts a first full load. Requests run on a sub thread through NearCouponRequestRunnable;
 * the requesting flag keeps a second one from starting while it is set. The static accessors let
 * other classes read and update private state such as hasMore, lbsInfo, requesting and the footer.
 * Over-scroll callbacks drive the header text, the footer text and the next request.
 */
package com.tencent.mobileqq.activity.qqcard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQCardHandler;
import com.tencent.mobileqq.app.QQCardObserver;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.fragment.BaseFragment;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ListView;
import com.tencent.widget.OverScrollViewListener;
import com.tencent.widget.XListView;

import qqwifi.LBS.LBSInfo;

import unnamed.NearCouponObserver;
import unnamed.NearCouponRequestRunnable;

public class ObtainableQQCardFragment
  extends BaseFragment
  implements Handler.Callback, OverScrollViewListener
{
  public static final String TAG;
  private Handler handler;
  private View footerView;
  private ObtainableQQCardAdapter adapter;
  private QQCardHandler cardHandler;
  private PullRefreshHeader refreshHeader;
  public static final int MSG_SPRING_BACK = 1;
  private XListView listView;
  private LBSInfo lbsInfo;
  private boolean requesting = false;
  private boolean hasMore = false;
  private QQCardObserver cardObserver = new NearCouponObserver(this);
  
  static
  {
    boolean bool = NotVerifyClass.DO_VERIFY_CLASS;
    TAG = ObtainableQQCardFragment.class.getSimpleName();
  }
  
  /**
   * Static accessors and setters that expose private state to other classes; each setter returns
   * the value it stored.
   */
  public static Handler getHandler(ObtainableQQCardFragment paramFragment)
  {
    return paramFragment.handler;
  }
  
  public static View getFooterView(ObtainableQQCardFragment paramFragment)
  {
    return paramFragment.footerView;
  }
  
  public static ObtainableQQCardAdapter getAdapter(ObtainableQQCardFragment paramFragment)
  {
    return paramFragment.adapter;
  }
  
  public static QQCardHandler getCardHandler(ObtainableQQCardFragment paramFragment)
  {
    return paramFragment.cardHandler;
  }
  
  public static PullRefreshHeader getRefreshHeader(ObtainableQQCardFragment paramFragment)
  {
    return paramFragment.refreshHeader;
  }
  
  public static XListView getListView(ObtainableQQCardFragment paramFragment)
  {
    return paramFragment.listView;
  }
  
  public static LBSInfo getLbsInfo(ObtainableQQCardFragment paramFragment)
  {
    return paramFragment.lbsInfo;
  }
  
  public static LBSInfo setLbsInfo(ObtainableQQCardFragment paramFragment, LBSInfo paramLBSInfo)
  {
    paramFragment.lbsInfo = paramLBSInfo;
    return paramLBSInfo;
  }
  
  public static void showFooterState(ObtainableQQCardFragment paramFragment, int paramInt)
  {
    paramFragment.updateFooterState(paramInt);
  }
  
  public static boolean getHasMore(ObtainableQQCardFragment paramFragment)
  {
    return paramFragment.hasMore;
  }
  
  public static boolean setHasMore(ObtainableQQCardFragment paramFragment, boolean paramBoolean)
  {
    paramFragment.hasMore = paramBoolean;
    return paramBoolean;
  }
  
  public static boolean setRequesting(ObtainableQQCardFragment paramFragment, boolean paramBoolean)
  {
    paramFragment.requesting = paramBoolean;
    return paramBoolean;
  }
  
  public ObtainableQQCardFragment()
  {
    fragmentType = 1;
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    // A list view kept from an earlier call is returned as is, without re-registering the observer
    // or requesting again.
    if (listView != null)
    {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "onCreateView, reuse list view");
      }
      return listView;
    }
    handler = new Handler(this);
    cardHandler = ((QQCardHandler)baseActivity.app.getBusinessHandler(69));
    // The observer added here is removed in onDestroy.
    baseActivity.app.addObserver(cardObserver);
    listView = new XListView(baseActivity);
    listView.setDivider(null);
    // When the list has no layout params yet they are created; either way both sides end up
    // MATCH_PARENT (-1).
    ViewGroup.LayoutParams localLayoutParams = listView.getLayoutParams();
    if (localLayoutParams == null) {
      localLayoutParams = new ViewGroup.LayoutParams(-1, -1);
    } else {
      localLayoutParams.width = -1;
    }
    localLayoutParams.height = -1;
    listView.setLayoutParams(localLayoutParams);
    listView.setOverscrollHeader(getResources().getDrawable(2130838104));
    listView.setContentBackground(getResources().getDrawable(2130837695), false, true);
    listView.setNeedCheckSpringback(true);
    refreshHeader = ((PullRefreshHeader)paramLayoutInflater.inflate(2130903444, listView, false));
    listView.setOverScrollHeader(refreshHeader);
    listView.setOverScrollHeight(getResources().getDimensionPixelSize(2131492894));
    listView.setOverScrollListener(this);
    // updateFooterState changes only this footer's text and progress bar.
    footerView = paramLayoutInflater.inflate(2130904311, null);
    adapter = new ObtainableQQCardAdapter(baseActivity);
    listView.setAdapter(adapter);
    // The first load is a full refresh (true).
    requestNearCouponList(true);
    return listView;
  }
  
  @Override
  public boolean handleMessage(Message paramMessage)
  {
    // MSG_SPRING_BACK (1) springs the over-scroll back and, when there are no more pages, removes
    // the footer.
    switch (paramMessage.what)
    {
    default: 
      break;
    case 1: 
      listView.springBackOverScrollView();
      if (!hasMore) {
        listView.setOverScrollFooter(null);
      }
      break;
    }
    return false;
  }
  
  @Override
  public void onOverScrollPulling(int paramInt, View paramView, ListView paramListView)
  {
    // Position 0 is the header: it shows loading while a request runs, otherwise the pull prompt.
    // Position 1 is the footer.
    if (paramInt == 0)
    {
      if (requesting) {
        refreshHeader.showLoading();
      } else {
        refreshHeader.showPullToRefresh(0L);
      }
    }
    else if (paramInt == 1) {
      updateFooterState(1);
    }
  }
  
  @Override
  public void onOverScrollReleased(int paramInt, View paramView, ListView paramListView)
  {
    if (paramInt == 0)
    {
      // While a request runs the header keeps its loading state.
      if (!requesting) {
        refreshHeader.showReleaseToRefresh(0L);
      }
    }
    else if (paramInt == 1) {
      updateFooterState(2);
    }
  }
  
  @Override
  public boolean onOverScrollComplete(int paramInt, View paramView, ListView paramListView)
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "onViewCompleteVisableAndReleased overScrollPosition=" + paramInt);
    }
    if (paramInt == 0)
    {
      // Releasing the header starts a full refresh unless a request is already running.
      if (!requesting)
      {
        refreshHeader.showRefreshing(0L);
        requestNearCouponList(true);
      }
    }
    else if ((paramInt == 1) && (adapter.getCount() > 1) && (!requesting) && (hasMore))
    {
      // A next page needs more than one item, no running request and hasMore; with a single item,
      // pulling the footer loads nothing.
      updateFooterState(3);
      requestNearCouponList(false);
    }
    return true;
  }
  
  @Override
  public void onOverScrollFooterShown(int paramInt, View paramView, ListView paramListView)
  {
    if (paramInt == 1) {
      updateFooterState(1);
    }
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Balances the addObserver call in onCreateView.
    baseActivity.app.removeObserver(cardObserver);
  }
  
  private void requestNearCouponList(boolean paramBoolean)
  {
    // A call while a request is pending is dropped, whatever its refresh flag.
    if (requesting)
    {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "getNearCouponList, is requesting");
      }
      return;
    }
    requesting = true;
    // requesting is set back to false only through setRequesting.
    ThreadManager.getSubThreadHandler().post(new NearCouponRequestRunnable(this, paramBoolean));
  }
  
  private void updateFooterState(int paramInt)
  {
    // Views are looked up on each call; states 1 and 2 come from the pulling and released
    // callbacks and 3 (loading) is the only state that shows the progress bar, while values
    // without a case, such as 0, change nothing.
    TextView localTextView = (TextView)footerView.findViewById(2131301746);
    ProgressBar localProgressBar = (ProgressBar)footerView.findViewById(2131296782);
    switch (paramInt)
    {
    default: 
      break;
    case -1: 
      localTextView.setText(2131367968);
      localProgressBar.setVisibility(8);
      break;
    case 1: 
      localTextView.setText(2131367959);
      localProgressBar.setVisibility(8);
      break;
    case 2: 
      localTextView.setText(2131367962);
      localProgressBar.setVisibility(8);
      break;
    case 4: 
      localTextView.setText(2131367968);
      localProgressBar.setVisibility(8);
      break;
    case 3: 
      localTextView.setText(2131367961);
      localProgressBar.setVisibility(0);
      break;
    case 5: 
      localTextView.setText(2131365978);
      localProgressBar.setVisibility(8);
    }
  }
}
