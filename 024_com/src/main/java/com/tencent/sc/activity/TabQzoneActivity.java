/*
 * Shows a list of friend feed entries read from FriendFeedIf.FULL_INFO_CONTENT_URI through a
 * FeedListAdapter, and runs refreshes, load-more errors, photo upload and the publish screen
 * through numbered messages handled in handleMessage. onCreate inflates the layout, opens the
 * first cursor, builds the adapter and then wires the views in initViews and initListView, in that
 * order. Refresh paths ask QZoneServiceImpl.get().getFriendFeed(0) for the first page; offline
 * they post 313 and 90326 to this class's handler instead. Replies arrive as messages that toggle
 * the empty view against the list, stop the spinner by setting its repeat count to 0, and update
 * the shared loadFailed and needRefresh flags.
 */
package com.tencent.sc.activity;

import com.tencent.sc.app.ScAppInterface;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.R;
import com.tencent.sc.adapter.FeedListAdapter;
import com.tencent.sc.adapter.FeedListDataBinder;
import com.tencent.sc.adapter.FeedListOnItemClick;
import com.tencent.sc.adapter.QZoneViewFeed;
import com.tencent.sc.app.DraftMgr;
import com.tencent.sc.app.SCApplication;
import com.tencent.sc.app.ScAppStatusMgr;
import com.tencent.sc.content.FriendFeedIf;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.qzone.QZoneServiceImpl;
import com.tencent.sc.utils.PhotoUploadUtil;
import com.tencent.sc.widget.PullDownRefreshListView;
import com.tencent.sc.widget.UploaderDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


/**
 * 好友空间的Activity
 */
public class TabQzoneActivity extends SCBaseActivity
{
  /**
   * Static, so the last error text from message 500 is shared by every instance of this activity.
   */
  private static String error_str = null;
  public Dialog feedDialog;
  LayoutInflater layoutInflater;
  View emptyView;
  public Animation refreshAnimation;
  Button actionButton;
  EditText editText;
  TextView hintView;
  
  public FeedListAdapter feedAdapter;
  public FeedListOnItemClick itemClickListener;
  PhotoUploadUtil photoUploadUtil;
  public PullDownRefreshListView listView;
  UploaderDialog uploaderDialog;

  ViewGroup toolbarContainer;
  Button submitButton;
  public TextView refreshText;
  String imageUriString;
  ViewGroup contentView;
  public View refreshButton;
  /**
   * Built per instance from the date_format resource, so BaseApplication.getContext() must already
   * be usable when the activity object is constructed.
   */
  SimpleDateFormat dateFormat = new SimpleDateFormat(
      BaseApplication.getContext().getString(R.string.date_format),
      Locale.CHINA);
  /**
   * Set true by each online refresh, by initListView and by a first-page reply of request type 2
   * (message 90311); cleared only by message 501 with error code -5500002.
   */
  boolean needRefresh = true;
  /**
   * 刷新的listener
   */
  private PullDownRefreshListView.OnRefreshListener refreshListener = new TabQzoneRefreshListener(
      this);
  /**
   * 滚动条滚动的listener
   */
  private AbsListView.OnScrollListener scrollListener = new TabQzoneScrollListener(
      this);
  public Dialog imageChooserDialog = null;
  public InputMethodManager inputMethodManager = null;
  public String statusText = null;

  /**
   * 中转处理过的协议返回的消息的Bundle
   */
  private void dispatchBundle(Bundle messageBundle)
  {
    // A null bundle is dropped; otherwise the bundle travels as the message's obj under what 0,
    // which no case here matches, so it reaches super.handleMessage.
    if (messageBundle != null)
    {
      Message msg = handler.obtainMessage(0, 0, 0,
          messageBundle);
      handler.sendMessage(msg);
    }
  }

  /**
   * 消息分派处理
   */
  @Override
  public final boolean handleMessage(Message msg)
  {
    // Cases that return true consume the message; cases that break also pass it on to
    // super.handleMessage.
    switch (msg.what)
    {
      // Same steps as startPublishMood: the preference flag is committed before the publish screen
      // starts, and its result comes back under request code 100.
      case 206:
        Intent it = new Intent(this,
            QZonePublishMoodActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ScAppInterface.getPravitePreferences().edit()
            .putString("isFromActivity", "isFromActivity").commit();
        startActivityForResult(it, 100);
        return true;
      case 313:
        // Requeries the cursor and reruns the filter with an empty query; with rows the list is
        // shown, otherwise the spinner stops after its current cycle and the list is hidden.
        feedAdapter.getCursor().requery();
        feedAdapter.getFilterQueryProvider().runQuery("");
        if (feedAdapter.getCount() != 0) {
          emptyView.setVisibility(View.GONE);
          listView.setVisibility(View.VISIBLE);
          return true;
        }
        refreshAnimation.setRepeatCount(0);
        listView.setVisibility(View.GONE);
        return true;
      case 314:
        refreshList();
        break;
      case 315:
        if (feedAdapter != null) {
          feedAdapter.getCursor().requery();
          feedAdapter.notifyDataSetChanged();
        }
        break;
      case 500: {
        // The spinner is only stopped when the empty view is what the user sees.
        if (emptyView.getVisibility() == View.VISIBLE) {
          refreshAnimation.setRepeatCount(0);
        }
        Bundle b = msg.getData();
        int type = b.getInt("QZ_requestType");
        error_str = b.getString("errorString");
        // Request type 2 takes the load-more error path: it stops item loading, shows the failure
        // text, and sets loadFailed so a later 90322 does not report success; loadFailed is reset
        // only by refreshFeeds or refreshList.
        if (type == 2) {
          FeedListOnItemClick.stopLoading();
          listView.setErrorRst(R.string.reresh_fail);
          loadFailed = true;
          handler.postDelayed(new TabQzoneLoadMoreErrorTask(this), 1000L);
          return true;
        }
        // Any other request type just reloads the cursor and falls through to the base handler.
        this.feedAdapter.getCursor().requery();
        break;
      }
      case 501:
      {
        // Any 501 reveals the list, even when the adapter is empty.
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        int errCode = msg.getData().getInt("errorCode");
        if (-5500002 == errCode && needRefresh) {
          needRefresh = false;
        }

      }
      break;
      case 601:
        QZoneServiceImpl.get().getFriendFeed(0);
        return true;
      case 602:
        // Mode 0 puts the uploader dialog back in its idle state before the hint toast.
        uploaderDialog.setMode(0);

        Toast
            .makeText(
                this.context,
                BaseApplication.getContext().getString(
                    R.string.photo_feed_hint), Toast.LENGTH_SHORT)
            .show();
        return true;
      case 606:
        // Mode 1 is set before uploadAsync starts, so the dialog already shows the uploading
        // state.
        uploaderDialog.setMode(1);
        this.photoUploadUtil.uploadAsync();
        return true;
      // Marks the upload cancelled before any open connection is dropped, so the cancel reports no
      // failure.
      case 607: {
        /* Cancel Upload */
        uploaderDialog.setMode(0);
        PhotoUploadUtil uploadUtil = this.photoUploadUtil;
        uploadUtil.cancelled = true;
        if (uploadUtil.connection != null) {
          uploadUtil.connection.disconnect();
        }
        return true;
      }
      case 1001:
        // Arrives from onActivityResult when the publish screen returns 1001; the photo draft is
        // cleared before the list reloads.
        DraftMgr.clearPhotoDraft(this);
        refreshList();
        return true;
      case 2005:
        if (feedDialog != null) {
          feedDialog.dismiss();
        }
        // Hides the keyboard with this window's token and flag 0x02, the value of HIDE_NOT_ALWAYS.
        if (inputManager.isActive()) {
          inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0x02);
        }
        return true;
      case 66303:
        feedAdapter.getCursor().requery();
        break;
      case 90311: {
        Bundle b = msg.getData();
        // Only the first page of a type-2 request re-arms needRefresh; other replies are consumed
        // without change.
        if (b.getInt("QZ_requestType") == 2 && b.getBoolean("firstPage", false)) {
          needRefresh = true;
        }
        return true;
      }
      case 90322:
        // Success is shown only when no load-more failure was recorded since the last refresh; the
        // done task runs one second later so the result state stays visible.
        if (!loadFailed) {
          if (emptyView.getVisibility() == View.VISIBLE)
            refreshAnimation.setRepeatCount(0);
          listView.setResult(true);
          handler.postDelayed(new TabQzoneRefreshDoneTask(this), 1000L);
        }
        return true;
      case 90326:
        // Shown for the offline path and failed refreshes; the error task runs one second later.
        if (emptyView.getVisibility() == View.VISIBLE) {
          refreshAnimation.setRepeatCount(0);
        }
        listView.setErrorRst(R.string.reresh_fail);
        handler.postDelayed(new TabQzoneRefreshErrorTask(this), 1000L);
        return true;
      case 1236987228: {
        // Rebuilds the adapter on a fresh cursor; the old cursor is closed only after the list is
        // bound to the new adapter, and the identity check keeps the new cursor open if the
        // resolver hands back the same object.
        Cursor oldCursor = feedAdapter != null ? feedAdapter.getCursor() : null;
        Cursor cursor = getContentResolver().query(
            FriendFeedIf.FULL_INFO_CONTENT_URI, null, null, null,
            null);
        feedAdapter = new FeedListAdapter(this,
            cursor);
        // With no rows the empty view and an endless spinner show while the first page loads.
        if (feedAdapter.getCount() <= 0) {
          emptyView.setVisibility(View.VISIBLE);
          listView.setVisibility(View.GONE);
          refreshAnimation.setRepeatCount(Animation.INFINITE);
          refreshButton.startAnimation(refreshAnimation);
          refreshText.setText(BaseApplication.getContext().getString(R.string.loading));
        }else {
          emptyView.setVisibility(View.GONE);
          listView.setVisibility(View.VISIBLE);
        }
        this.listView.setAdapter(feedAdapter);
        if (oldCursor != null && oldCursor != cursor && !oldCursor.isClosed()) {
          oldCursor.close();
        }

        // Offline, 313 re-checks the rows and 90326 shows the refresh failure instead of calling
        // the service.
        if (!BaseApplication.isNetSupport()) {
          SCApplication.getHandler(TabQzoneActivity.class).sendEmptyMessage(313);
          SCApplication.getHandler(TabQzoneActivity.class).sendEmptyMessage(90326);
          break;
        }
        QZoneServiceImpl.get().getFriendFeed(0);
        break;
      }
      default:
        break;
    }
    return super.handleMessage(msg);
  }

  /**
   * 开启发表心情页面
   */
  private void startPublishMood()
  {
    Intent it = new Intent(this, QZonePublishMoodActivity.class);
    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    ScAppInterface.getPravitePreferences().edit()
        .putString("isFromActivity", "isFromActivity").commit();
    startActivityForResult(it, 100);
  }

  /**
   * 关闭对话框并收起软键盘
   */
  private void dismissDialogAndHideKeyboard()
  {
    if (feedDialog != null) {
      feedDialog.dismiss();
    }
    if (inputManager.isActive()) {
      inputManager.hideSoftInputFromWindow(null, 0x02);
    }
  }

  @Override
  protected final View createRightTitleView()
  {
    super.createRightTitleView();
    // The cast relies on super.createRightTitleView having set titleView to a TextView.
    TextView tv = (TextView) this.titleView;
    this.titleView.setVisibility(View.VISIBLE);
    tv.setText(R.string.menu_post);

    tv.setOnClickListener(new TabQzonePostClickListener(this));
    return this.titleView;
  }

  @Override
  protected String setLastActivityName(boolean force)
  {
    return getString(R.string.friend_space);
  }

  @Override
  public void onCreate(android.os.Bundle savedInstanceState)
  {

    // Set before super.onCreate so the base activity sees the type during its own setup.
    this.activityType = 1;
    super.onCreate(savedInstanceState);

    layoutInflater = LayoutInflater.from(context);
    // The layout, first cursor and view wiring happen only while contentView is still null.
    if (contentView == null) {
      contentView = (ViewGroup) layoutInflater.inflate(R.layout.tab_qzone_activity, null);
      emptyView = contentView.findViewById(R.id.list_empty);
      Cursor cursor = getContentResolver().query(
          FriendFeedIf.FULL_INFO_CONTENT_URI, null, null,
          null, null);
      feedAdapter = new FeedListAdapter(this, cursor);
      setContentView(contentView);
      initViews();
    }

    this.setTitle(R.string.friend_space);

    IntentFilter filter = new IntentFilter();
    filter.addAction("com.tencent.msf.intent.logout");
    filter.addAction("com.tencent.msf.intent.main_user.changed");
    filter.addAction("com.tencent.msf.intent.login");
    // Chooses empty view or list by the rows the cursor already holds; the spinner starts in both
    // cases below.
    if (feedAdapter.getCount() > 0) {
      emptyView.setVisibility(View.GONE);
      listView.setVisibility(View.VISIBLE);
    } else {
      emptyView.setVisibility(View.VISIBLE);
      listView.setVisibility(View.GONE);
    }
    refreshAnimation.setRepeatCount(Animation.INFINITE);
    refreshButton.startAnimation(refreshAnimation);
    refreshText.setText(BaseApplication.getContext().getString(R.string.loading));

    // Offline, the same two messages as in handleMessage stand in for the network request and end
    // the spinner.
    if (!BaseApplication.isNetSupport()) {
      SCApplication.getHandler(TabQzoneActivity.class)
          .sendEmptyMessage(313);
      SCApplication.getHandler(TabQzoneActivity.class).sendEmptyMessage(
          90326);
      return;
    } else {
      QZoneServiceImpl.get().getFriendFeed(0);
    }

  }

  /**
   * Must run after setContentView, because refreshButton and refreshText are found through the
   * activity's window rather than contentView.
   */
  private void initViews() {

    toolbarContainer = (ViewGroup) contentView.findViewById(R.id.rl_members);
    refreshButton = findViewById(R.id.bt_refresh);
    refreshButton.setOnClickListener(new TabQzoneRefreshClickListener(this));
    refreshAnimation = AnimationUtils.loadAnimation(this, R.anim.refresh_data_anim);
    refreshText = (TextView) findViewById(R.id.tv_refresh);
    refreshAnimation.setAnimationListener(new TabQzoneAnimationListener(this));

    initListView();
  }

  /**
   * True after a load-more failure; keeps message 90322 from showing success until the next
   * refreshFeeds or refreshList call.
   */
  private boolean loadFailed = false;
  private void initListView() {
    // Wiring runs once; the click listener gets this activity's handler, so item clicks report
    // back as messages handled here.
    if (listView == null) {
      listView = (PullDownRefreshListView) contentView.findViewById(R.id.public_account_msg_lv);
      listView.setOnRefreshListener(refreshListener);
      this.itemClickListener = new FeedListOnItemClick(handler);
      this.listView.setOnItemClickListener(itemClickListener);
      this.listView.setAdapter(this.feedAdapter);
      this.listView.setOnScrollListener(scrollListener);
      needRefresh = true;
    }
  }

   /**
    * Scrolls to the top, then either posts the offline messages or requests the first page and
    * starts QCenterService with the direct extra set to true.
    */
   public final void refreshFeeds()
   {
    loadFailed=false;
    this.listView
        .setSelectionFromTop(0, 0);
    if (!BaseApplication.isNetSupport()) {
      SCApplication.getHandler(TabQzoneActivity.class).sendEmptyMessage(313);
      SCApplication.getHandler(TabQzoneActivity.class).sendEmptyMessage(90326);
    } else {
      QZoneServiceImpl.get().getFriendFeed(0);
      needRefresh = true;
      Intent intent = new Intent(this, QCenterService.class);
      intent.putExtra("direct", true);
      this.startService(intent);
    }
  }

  /**
   * When the empty view shows and the spinner has stopped (repeat count 0), the spinner restarts
   * and refreshFeeds does the work; otherwise the pull-down header animates and QCenterService is
   * poked through its handler with message 0 instead of being started.
   */
  public final void refreshList()
  {
    loadFailed=false;
    if (emptyView.getVisibility() == View.VISIBLE
        && refreshAnimation.getRepeatCount() == 0) {
      refreshAnimation.setRepeatCount(Animation.INFINITE);
      refreshButton.startAnimation(refreshAnimation);
      refreshText.setText(BaseApplication.getContext().getString(R.string.loading));
      this.refreshFeeds();

    } else {
      this.listView
          .setSelectionFromTop(0, 0);
      this.listView.startRefreshing();
      if (!BaseApplication.isNetSupport()) {
        SCApplication.getHandler(TabQzoneActivity.class).sendEmptyMessage(313);
        SCApplication.getHandler(TabQzoneActivity.class).sendEmptyMessage(90326);
      } else {
        QZoneServiceImpl.get().getFriendFeed(0);
        needRefresh = true;
        // Requires a running QCenterService instance, since its handler is used directly.
        QCenterService QCService = QCenterService.getInstance();
        QCService.handler.sendEmptyMessage(0);
      }
    }
  }

  /**
   * 滚动到列表的第二项
   */
  private void scrollToSecondItem()
  {
    this.listView.setSelection(1);
  }

  /**
   * 按时间戳从新到旧的顺序插入动态
   */
  private static void insertFeed(QZoneViewFeed feed, List listFeed)
  {
    // Keeps the list ordered from newest to oldest; equal timestamps go after the existing ones
    // because the test is strict, e.g. inserting 20 into [30, 20, 10] gives [30, 20, 20(new), 10].
    int timestamp = feed.timestamp;
    if (listFeed != null) {
      for (int i = 0; i < listFeed.size(); i++) {
        int tTimestamp = ((QZoneViewFeed) listFeed.get(i)).timestamp;

        if (timestamp > tTimestamp) {
          listFeed.add(i, feed);
          return;
        }
      }
    } else {
      listFeed = new ArrayList<QZoneViewFeed>();
    }
    // Reached when no older entry was found, so the feed goes to the end.
    listFeed.add(feed);

  }

  /**
   * activity返回结果
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // A result code of 0 is ignored; 464646 finishes this activity whatever the request code.
    if (resultCode != 0) {
      if (resultCode == 464646) {
        finish();
      } else {
        switch (requestCode) {
          case 100:
            //处理返回值
            if (resultCode == 1001) {
              handler.sendEmptyMessage(1001);
            }
            break;

          case 600: {
            Uri albumUri = null;
            if (data != null) {
              albumUri = data.getData();
            }
            Bundle bundleBack = new Bundle();

            // Without an album Uri the stored imageUriString is sent as a String under the same
            // IMAGE_URI key that otherwise holds a Uri, so the publish screen must accept both
            // types.
            if (albumUri == null) {
              bundleBack.putString("IMAGE_URI", imageUriString);
            } else {
              bundleBack.putParcelable("IMAGE_URI", albumUri);
            }
            Intent refreshIntent = new Intent(this,
                QZonePublishMoodActivity.class);
            refreshIntent.putExtra("IsBack", true);
            refreshIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEXT_CMD 313 is passed to the publish screen along with the image.
            bundleBack.putInt("NEXT_CMD", 313);
            refreshIntent.putExtras(bundleBack);
            if (imageChooserDialog != null) {
              imageChooserDialog.dismiss();
            }
            ScAppInterface.getPravitePreferences().edit()
            .putString("isFromActivity", "isFromActivity").commit();
            startActivityForResult(refreshIntent, 100);
            break;
          }

          case 605: {
            Uri selectUri = data.getData();
            Intent qzoneIntent = new Intent(this,
                QZonePublishMoodActivity.class);
            qzoneIntent.putExtra("IsBack", true);
            qzoneIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            Bundle bundleAlbum = new Bundle();
            bundleAlbum.putParcelable("IMAGE_URI", selectUri);
            bundleAlbum.putInt("NEXT_CMD", 313);
            qzoneIntent.putExtras(bundleAlbum);
            if (imageChooserDialog != null) {
              imageChooserDialog.dismiss();
            }
            ScAppInterface.getPravitePreferences().edit()
            .putString("isFromActivity", "isFromActivity").commit();
            startActivityForResult(qzoneIntent, 100);
            break;
          }

          case 606: {
            // Posts 601, which requests the first page of feeds again.
            Message message = new Message();
            message.what = 601;
            handler.sendMessage(message);
            break;
          }

          case 10011:
            if (resultCode == 3011) {
              handler.sendEmptyMessage(3011);
            }
            break;

          case 707070:
            // Only result 727272 opens the current user's album, by posting 543434 with the
            // account number, nickname and tab 1; 543434 has no case here, so super.handleMessage
            // handles it.
            if (resultCode != 717171 && resultCode == 727272) {
              Bundle albumInfo = new Bundle();
              albumInfo.putLong("qqid", Long.valueOf(AccountInfo.uin));
              albumInfo.putString("QZ_ALBUM_USERNAME", AccountInfo.nickname);
              albumInfo.putInt("tab", 1);
              Message message = new Message();
              message.what = 543434;
              message.setData(albumInfo);
              this.handler.sendMessage(message);
            }
            break;

          case 737373: {
            long touin = data.getExtras().getLong("uin");

            // A uin of 0 means no user was chosen, so nothing is opened.
            if (touin != 0) {
              Bundle bundle = new Bundle();
              bundle.putLong("qqid", touin);
              bundle.putInt("tab", 1);
              bundle.putBoolean("isbackmenu", true);
              Message message = new Message();
              message.what = 543434;
              message.setData(bundle);
              this.handler.sendMessage(message);
            }
            break;
          }

          default:
            break;
        }
      }
    }

  }

  @Override
  protected void onResume()
  {
    super.onResume();
    //根据屏幕宽度来适配三张图的问题
    updatePhotoLayout();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    updatePhotoLayout();
  }

  /**
   * Compares the screen width in pixels with 428 and 302 dp scaled by density; at density 2.0 a
   * 720 px wide screen is under 856 but at least 604, so two photos show and the third is hidden.
   */
  private void updatePhotoLayout()
  {
    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    int width = wm.getDefaultDisplay().getWidth();
    float density = getResources().getDisplayMetrics().density;
    if (width >= 428 * density) { //大屏幕
      // These flags are static on FeedListDataBinder, so they apply to every list that uses the
      // binder.
      FeedListDataBinder.showPhoto2 = true;
      FeedListDataBinder.showPhoto3 = true;
    } else if(width >= 302 * density){ //中屏幕
      FeedListDataBinder.showPhoto2 = true;
      FeedListDataBinder.showPhoto3 = false;
    }else{ //小屏幕
      FeedListDataBinder.showPhoto2 = false;
      FeedListDataBinder.showPhoto3 = false;
    }
  }

  @Override
  protected void onDestroy()
  {
    // The status flag is cleared first, then the cursor is closed before the adapter is detached
    // from the list.
    ScAppStatusMgr.isActive = false;
    QLog.d("SCBaseActivity",""+android.os.Process.myPid() + " ondestory ScAppStatusMgr.isActive=" + ScAppStatusMgr.isActive);
    if (feedAdapter != null && feedAdapter.getCursor() != null) {
      feedAdapter.getCursor().close();
    }

    listView.setAdapter(null);
    super.onDestroy();
  }

}
