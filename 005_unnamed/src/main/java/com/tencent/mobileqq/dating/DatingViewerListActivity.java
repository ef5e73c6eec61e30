/*
 * Shows who viewed a dating appointment in a pull-to-refresh list, starting from a first page that
 * start() hands over through a static field and doOnCreate takes and clears. Tapping the footer
 * asks the dating handler for the next page from loadedCount, while a released pull-down asks from
 * offset 0. A main-looper handler bounces the header back or times out the refresh. A face decoder
 * fills avatars, pausing in some scroll states and pushing finished bitmaps into visible rows
 * whose holder's uin matches.
 */
package com.tencent.mobileqq.dating;

import android.content.Context;

import com.tencent.mobileqq.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.widget.AbsListView;
import com.tencent.widget.AdapterView;
import com.tencent.widget.ListView;
import com.tencent.widget.OverScrollViewListener;
import com.tencent.widget.XListView;

import java.util.List;

import unnamed.DatingViewerListObserver;

public class DatingViewerListActivity extends DatingBaseActivity
  implements Handler.Callback, FaceDecoder.DecodeTaskCompletionListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OverScrollViewListener
{
  protected static final int MSG_LOADING_TIMEOUT = 2;
  protected static final int MSG_STOP_LOADING = 1;
  private static final int PAGE_SIZE = 50;
  // first page handed over from start() to the next created instance
  private static List<DatingStranger> sStrangers;
  public DatingViewerListActivity$DatingViewerListAdapter adapter;
  // 1 when every viewer is already in the list
  public int allLoaded;
  protected String appointId;
  protected DatingHandler datingHandler;
  protected FaceDecoder faceDecoder;
  protected XListView listView;
  /**
   * Used as the offset of the next page requested from the footer.
   */
  public int loadedCount;
  // true while a pull-down refresh request is running
  public boolean loading = false;
  public PullRefreshHeader mHeader;
  DatingObserver mObserver = new DatingViewerListObserver(this);
  public int totalCount;
  public Handler uiHandler;
  
  public static void start(Context context, String appointId, List<DatingStranger> strangers, int totalCount)
  {
    if ((context == null) || (TextUtils.isEmpty(appointId))) {
      return;
    }
    // A handed-over list that no instance has taken yet blocks another launch, so one handover
    // cannot overwrite another.
    if (sStrangers != null) {
      return;
    }
    Intent intent = new Intent(context, DatingViewerListActivity.class);
    intent.putExtra("appoint_id", appointId);
    intent.putExtra("totalCount", totalCount);
    // The list travels through this static field rather than the intent, so it must be set before
    // startActivity; doOnCreate reads it once.
    sStrangers = strangers;
    context.startActivity(intent);
  }
  
  @Override
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    super.doOnCreate(savedInstanceState);
    List<DatingStranger> strangers = sStrangers;
    // Cleared at once so start() can launch again and no later instance reuses the same list.
    sStrangers = null;
    Intent intent = getIntent();
    this.appointId = intent.getStringExtra("appoint_id");
    this.totalCount = intent.getIntExtra("totalCount", 0);
    this.loadedCount = (strangers == null) ? 0 : strangers.size();
    // 50 strangers with totalCount 120 leave allLoaded at 0, while a null list with totalCount 0
    // gives 0 >= 0 and marks everything loaded.
    if (this.loadedCount >= this.totalCount) {
      this.allLoaded = 1;
    } else {
      this.allLoaded = 0;
    }
    setContentView(R.layout.dating_viewer_list);
    getWindow().setBackgroundDrawable(null);
    setTitle(R.string.dating_viewer_title);
    this.titleRightView.setVisibility(View.GONE);
    this.adapter = new DatingViewerListActivity$DatingViewerListAdapter(this, this);
    // A null handover leaves only the footer row.
    this.adapter.setItems(strangers);
    this.listView = ((XListView)findViewById(R.id.dating_viewer_listview));
    this.listView.setOnItemClickListener(this);
    this.listView.setContentBackground(R.drawable.dating_viewer_list_bg);
    this.listView.setAdapter(this.adapter);
    this.mHeader = ((PullRefreshHeader)LayoutInflater.from(this).inflate(R.layout.contacts_pull_refresh_header, this.listView, false));
    this.listView.setOverScrollHeader(this.mHeader);
    this.listView.setOverScrollListener(this);
    this.listView.setOnScrollListener(this);
    this.datingHandler = ((DatingHandler)this.app.getBusinessHandler(39));
    addObserver(this.mObserver);
    this.uiHandler = new Handler(getMainLooper(), this);
    this.faceDecoder = new FaceDecoder(this, this.app);
    // Decoded faces arrive through onDecodeTaskCompleted.
    this.faceDecoder.setDecodeTaskCompletionListener(this);
    return true;
  }
  
  @Override
  protected void doOnDestroy()
  {
    super.doOnDestroy();
    removeObserver(this.mObserver);
    this.faceDecoder.destroy();
  }
  
  public void onDecodeTaskCompleted(int remaining, int type, String uin, Bitmap bitmap)
  {
    DatingUtil.log("onDecodeTaskCompleted", new Object[] { Integer.valueOf(remaining), Integer.valueOf(type), uin, bitmap });
    // Failed decodes and empty uins are ignored.
    if ((!TextUtils.isEmpty(uin)) && (bitmap != null))
    {
      long uinValue;
      try
      {
        uinValue = Long.parseLong(uin);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        // An unparseable uin falls back to 0 and then matches only a stranger whose uin is 0.
        uinValue = 0L;
      }
      BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
      // Only rows attached to the list are scanned; rows bound later fetch their face again in
      // getView.
      int childCount = this.listView.getChildCount();
      for (int i = 0; i < childCount; i++)
      {
        View child = this.listView.getChildAt(i);
        if (child != null)
        {
          Object tag = child.getTag();
          if ((tag instanceof DatingViewerListActivity$Holder))
          {
            DatingViewerListActivity$Holder holder = (DatingViewerListActivity$Holder)tag;
            if ((holder.faceView != null) && (holder.stranger != null) && (uinValue == holder.stranger.uin)) {
              holder.faceView.setImageDrawable(drawable);
            }
          }
        }
      }
    }
  }
  
  @Override
  public boolean handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case MSG_STOP_LOADING:
      // Hides the header but leaves the loading flag unchanged.
      this.listView.hideOverScrollHeader();
      break;
    case MSG_LOADING_TIMEOUT:
      // Clearing the flag lets a later pull start a new refresh.
      this.loading = false;
      if (this.listView != null) {
        this.listView.hideOverScrollHeader();
      }
      break;
    default:
      break;
    }
    return false;
  }
  
  public void onNotCompleteVisable(int index, View headerView, ListView list)
  {
    if (list == this.listView)
    {
      // While a refresh runs, a partly pulled header keeps showing loading; otherwise it returns
      // to idle.
      if (this.loading) {
        this.mHeader.showLoading(0L);
      } else {
        this.mHeader.resetToIdle(0L);
      }
    }
  }
  
  public void onViewCompleteVisable(int index, View headerView, ListView list)
  {
    // A release hint is shown only when no refresh is in progress.
    if ((list != this.listView) || (this.loading)) {
      return;
    }
    this.mHeader.showReleaseHint(0L);
  }
  
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    if (parent != this.listView) {
      return;
    }
    int viewType = this.adapter.getItemViewType(position);
    // Stranger rows report the click even when getItem returns null.
    if (viewType == DatingViewerListActivity$DatingViewerListAdapter.TYPE_STRANGER)
    {
      DatingStranger stranger = (DatingStranger)this.adapter.getItem(position);
      if (stranger != null) {
        DatingUtil.openProfile(this, stranger.uin, this.appointId, null, 4, stranger.nickname, stranger.age, stranger.gender);
      }
      reportClick("0X8004987");
      return;
    }
    // Footer taps do nothing once everything is loaded or without a dating handler.
    if ((viewType != DatingViewerListActivity$DatingViewerListAdapter.TYPE_LOAD_MORE) || (this.allLoaded == 1) || (this.datingHandler == null)) {
      return;
    }
    if (!NetworkUtil.isNetworkAvailable(getApplicationContext()))
    {
      showToast(R.string.dating_viewer_no_network);
      return;
    }
    // The adapter flag keeps later footer binds in the loading state and blocks pull-down refresh.
    this.adapter.loading = true;
    Object tag = view.getTag();
    // The tapped footer is updated directly rather than through notifyDataSetChanged.
    if ((tag instanceof DatingViewerListActivity$Holder))
    {
      DatingViewerListActivity$Holder holder = (DatingViewerListActivity$Holder)tag;
      holder.tipsView.setText(R.string.dating_viewer_loading);
      holder.progressBar.setVisibility(View.VISIBLE);
      holder.arrowView.setVisibility(View.GONE);
    }
    // Asks for up to 50 viewers after those already shown; with 50 loaded, the offset is 50.
    this.datingHandler.requestViewerList(this.appointId, 0, 0, this.loadedCount, 50);
  }
  
  public boolean onViewCompleteVisableAndReleased(int index, View headerView, ListView list)
  {
    if (list != this.listView) {
      return false;
    }
    // A pull acts only when neither a refresh nor a footer load is running; either way the release
    // counts as handled.
    if ((!this.loading) && (true != this.adapter.loading))
    {
      this.mHeader.showLoading(0L);
      // Without a handler or network, the header still shows loading but the flag stays false.
      if ((this.datingHandler != null) && (NetworkUtil.isNetworkAvailable(getApplicationContext())))
      {
        this.loading = true;
        this.datingHandler.requestViewerList(this.appointId, 0, 0, 0, 50);
      }
      // Any earlier timeout is dropped so only one stays pending.
      this.uiHandler.removeMessages(MSG_LOADING_TIMEOUT);
      // a running request gets a longer timeout than the bare header bounce
      if (this.loading) {
        this.uiHandler.sendEmptyMessageDelayed(MSG_LOADING_TIMEOUT, 60000L);
      } else {
        // Offline, the header is hidden again after 800 ms.
        this.uiHandler.sendEmptyMessageDelayed(MSG_LOADING_TIMEOUT, 800L);
      }
      return true;
    }
    return true;
  }
  
  public void onViewNotCompleteVisableAndReleased(int index, View headerView, ListView list) {}
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
  
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Any scroll state other than 0 and 1 pauses face decoding and skips refreshing visible faces.
    if ((scrollState != 0) && (scrollState != 1))
    {
      this.faceDecoder.pause();
      this.faceDecoder.isPausing();
      return;
    }
    // In state 0 or 1 the decoder resumes and every visible stranger row asks for its face again,
    // picking up faces skipped while paused.
    if (this.faceDecoder.isPausing()) {
      this.faceDecoder.resume();
    }
    DatingUtil.log("onScrollStateChanged", new Object[] { Integer.valueOf(scrollState), Boolean.valueOf(this.faceDecoder.isPausing()) });
    int childCount = this.listView.getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      View child = this.listView.getChildAt(i);
      if ((child != null) && ((child.getTag() instanceof DatingViewerListActivity$Holder)))
      {
        DatingViewerListActivity$Holder holder = (DatingViewerListActivity$Holder)child.getTag();
        if ((holder.stranger != null) && (holder.faceView != null))
        {
          Drawable face = DatingUtil.getFaceDrawable(String.valueOf(holder.stranger.uin), this.app, this.faceDecoder, 3001);
          holder.faceView.setImageDrawable(face);
        }
      }
    }
  }
}
