/*
 * Base feed screen that picks big or small feed photos, prompts the user about that choice, shows
 * a network tip and opens the media behind a tapped feed item. refreshPhotoMode turns the
 * photo_size_preference setting and the Wi-Fi state into photoMode and reports whether it changed.
 * onNetworkChanged, the preference listener and the static helper call the abstract refreshPhotos
 * only when refreshPhotoMode reports that change. onResume and showPhotoSizeAdvise share
 * photoSizeDialog and lastNetworkType, so the photo-size prompt comes up at most once for each
 * switch to Wi-Fi. Picture clicks build crop information from each image view's position in the
 * window and pass it, with the decoded feed data, to the picture viewer; isNavigating, cleared in
 * onResume, blocks repeat launches.
 */
package com.syteria.activities.base;

import NS_MOBILE_FEEDS.cell_operation;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.taf.jce.JceInputStream;
import com.syteria.activities.QzoneAdaptVideoActivity;
import com.syteria.activities.ServerSetting;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.data.BusinessFeedData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.PictureCutInfo;
import com.syteria.business.datamodel.PictureInfo;
import com.syteria.util.FPSUtil;
import com.syteria.util.JumpDetailUtil;
import com.syteria.util.ToolUtils;
import com.syteria.util.config.LocalConfig;
import com.syteria.view.FeedImageView;
import com.syteria.view.component.photo.ImageParam;
import com.syteria.view.component.photo.MyPhotoView;
import com.syteria.view.feed.FeedViewBuilder;
import com.syteria.view.model.ClickedPicture;
import com.tencent.component.network.NetworkState;
import com.syteria.component.util.QZLog;
import com.tencent.component.widget.ExtendGridView;
import com.tencent.component.widget.drawable.ScaleDrawable;
import com.tencent.component.widget.drawable.SpecifiedDrawable;
import com.tencent.preview.PictureViewerFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import unnamed.RefreshTask;
import unnamed.PhotoSizeAdvisePositiveListener;
import unnamed.PhotoSizeAdviseNegativeListener;
import unnamed.NetworkTipClickListener;

/**
 * Subclasses must supply refreshPhotos, which runs after the computed photo mode changes; they may
 * override isCustomBackEnabled, which returns false here.
 */
public abstract class QzoneBaseFeedActivity extends CustomListViewActivity
  implements SharedPreferences.OnSharedPreferenceChangeListener
{
  private static final int MENU_ID_SERVER = 1;
  private static final int MSG_START_PICTURE_PROCESS = 1001;
  private static final int NETWORK_2G3G = 2;
  private static final int NETWORK_WIFI = 1;
  private static final String PARAM_FLASH = "&real_flash=";
  public static final int PULL_REFRESH_RESULT_DISAPPEAR_DELAY = 500;
  /**
   * Kept so a new photo-size prompt is built only when no earlier one is still showing; each new
   * prompt replaces this reference.
   */
  public Dialog photoSizeDialog;
  protected View networkTipView;
  /**
   * Null until onCreate's first refreshPhotoMode call; after that it holds ALWAYS_BIG or
   * ALWAYS_SMALL as set by that method.
   */
  public FeedViewBuilder.PhotoMode photoMode;
  /**
   * Set true when a click starts the picture viewer, video player or browser, and cleared in
   * onResume, so repeated taps before the new screen appears launch only once.
   */
  public boolean isNavigating = false;
  /**
   * Holds 1 after a Wi-Fi check and 2 after a non-Wi-Fi check, matching NETWORK_WIFI and
   * NETWORK_2G3G; starting at 0 means the first Wi-Fi check always counts as a change.
   */
  private int lastNetworkType = 0;
  /**
   * Read from the "FromWidget" intent extra in onCreate and onNewIntent; it picks the title, adds
   * a home launch on back, and makes leaving the screen finish it.
   */
  protected boolean fromWidget = false;

  /**
   * Static form of updatePhotoModeAndRefresh that takes the activity as an argument; photos are
   * redrawn only when refreshPhotoMode reports a change.
   */
  public static void access$000(QzoneBaseFeedActivity activity)
  {
    if (activity.refreshPhotoMode())
      activity.refreshPhotos();
  }

  private void updatePhotoModeAndRefresh()
  {
    boolean bool = refreshPhotoMode();
    if (bool)
      refreshPhotos();
  }

  /**
   * Builds the photo-size prompt from four entries of a string-array resource (title, message,
   * positive label, negative label) with the caller's button listeners; it does nothing while an
   * earlier prompt is showing or the activity is finishing.
   */
  private void showConfirmDialog(DialogInterface.OnClickListener paramOnClickListener1, DialogInterface.OnClickListener paramOnClickListener2)
  {
    if ((this.photoSizeDialog == null) || (!this.photoSizeDialog.isShowing()))
      if (!isFinishing())
      {
        // getStringFromArray returns an empty string for a missing entry, so a short array gives
        // blank labels instead of an exception.
        String[] arrayOfString1 = getResources().getStringArray(2131230759);
        String str1 = getStringFromArray(arrayOfString1, 0);
        String str2 = getStringFromArray(arrayOfString1, 1);
        String str3 = getStringFromArray(arrayOfString1, 2);
        String str4 = getStringFromArray(arrayOfString1, 3);
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
        localBuilder.setTitle(str1);
        localBuilder.setMessage(str2);
        localBuilder.setIcon(2130839193);
        localBuilder.setPositiveButton(str3, paramOnClickListener1);
        localBuilder.setNegativeButton(str4, paramOnClickListener2);
        this.photoSizeDialog = localBuilder.create();
        this.photoSizeDialog.show();
      }
  }

  /**
   * Inflates the tip view only once, starts it hidden (GONE) and adds it to a FrameLayout in this
   * layout; later calls reuse the same view.
   */
  private void ensureNetworkTipView()
  {
    if (this.networkTipView == null)
    {
      this.networkTipView = LayoutInflater.from(this).inflate(2130903366, null);
      this.networkTipView.setOnClickListener(new NetworkTipClickListener(this));
      this.networkTipView.setVisibility(8);
      ((FrameLayout)findViewById(2131625184)).addView(this.networkTipView);
    }
  }

  /**
   * Uses the same crop calculation as getPictureCutInfo but for MyPhotoView, whose cut value comes
   * straight from its imageParam, or NONE when imageParam is null; any other view type gives null.
   */
  private PictureCutInfo getMyPhotoCutInfo(View paramView)
  {
    PictureCutInfo localPictureCutInfo;
    if (paramView instanceof MyPhotoView)
    {
      localPictureCutInfo = new PictureCutInfo();
      int[] arrayOfInt = new int[2];
      paramView.getLocationInWindow(arrayOfInt);
      new Rect(arrayOfInt[0], arrayOfInt[1], arrayOfInt[0] + paramView.getWidth(), arrayOfInt[1] + paramView.getHeight());
      // Example: with a top offset of 120 and a view whose top sits at y 100 in the window, the
      // view is partly under the top area and topCovered becomes 1; an offset of 0 never sets it.
      int i = getTopOffset();
      if ((i != 0) && (arrayOfInt[1] < i))
        localPictureCutInfo.topCovered = 1;
      MyPhotoView localMyPhotoView2 = (MyPhotoView)paramView;
      localPictureCutInfo.cutWidth = (localMyPhotoView2.imageParam == null ? ImageParam.CutValue.NONE : localMyPhotoView2.imageParam.cutValue).value();
      MyPhotoView localMyPhotoView1 = (MyPhotoView)paramView;
      Rect localRect;
      if (localMyPhotoView1.imageParam == null)
      {
        localRect = new Rect(0, 0, localMyPhotoView1.getWidth(), localMyPhotoView1.getHeight());
      }
      else
      {
        // center the image bounds inside the view
        localRect = new Rect();
        int left = (localMyPhotoView1.imageParam.viewWidth - localMyPhotoView1.imageParam.imageWidth) / 2;
        int top = (localMyPhotoView1.imageParam.viewHeight - localMyPhotoView1.imageParam.imageHeight) / 2;
        localRect.set(left, top, localMyPhotoView1.imageParam.imageWidth + left, localMyPhotoView1.imageParam.imageHeight + top);
      }
      // The image rectangle starts in view coordinates; shifting it by the window location puts
      // cropBounds in window coordinates, in left, top, right, bottom order.
      localRect.offset(arrayOfInt[0], arrayOfInt[1]);
      localPictureCutInfo.cropBounds = new int[] { localRect.left, localRect.top, localRect.right, localRect.bottom };
    }
    else
    {
      localPictureCutInfo = null;
    }
    return localPictureCutInfo;
  }

  /**
   * Returns the entry at the index, or an empty string when the array is null or the index is
   * negative or past the end.
   */
  private static String getStringFromArray(String[] paramArrayOfString, int paramInt)
  {
    return paramArrayOfString != null && paramInt < paramArrayOfString.length && paramInt >= 0 ? paramArrayOfString[paramInt] : "";
  }

  private static boolean needToAdvisePhotoMode()
  {
    return true;
  }

  /**
   * The photo_size_preference value decides the mode: always_small gives ALWAYS_SMALL, auto lets
   * the network decide (Wi-Fi gives ALWAYS_BIG, anything else gives ALWAYS_SMALL), and any other
   * value gives ALWAYS_BIG. Returns true only if the mode changed, so callers redraw photos only
   * when needed.
   */
  private boolean refreshPhotoMode()
  {
    FeedViewBuilder.PhotoMode localPhotoMode;
    String strPhotoSize = LocalConfig.getString("photo_size_preference", "auto");
    if (strPhotoSize.equals("always_small"))
      localPhotoMode = FeedViewBuilder.PhotoMode.ALWAYS_SMALL;
    else if (!strPhotoSize.equals("auto"))
      localPhotoMode = FeedViewBuilder.PhotoMode.ALWAYS_BIG;
    else if (NetworkState.getInstance().isWifi())
      localPhotoMode = FeedViewBuilder.PhotoMode.ALWAYS_BIG;
    else
      localPhotoMode = FeedViewBuilder.PhotoMode.ALWAYS_SMALL;
    // Comparing before assigning is what lets the result say whether the mode changed; on the
    // first call photoMode is null, so the result is true.
    boolean bool = this.photoMode != localPhotoMode;
    this.photoMode = localPhotoMode;
    return bool;
  }

  /**
   * The prompt needs the always_small preference and no never-show-again flag; within that, it
   * also needs Wi-Fi and a network type that differs from the last check.
   */
  private void showPhotoSizeAdvise()
  {
    String str1 = LocalConfig.getString("photo_size_preference", "auto");
    if ((!LocalConfig.getBool("photo_size_advise_never_show_again", false)) && (str1.equals("always_small")))
    {
      boolean bool = NetworkState.getInstance().isWifi();
      int j = bool ? 1 : 2;
      // goodType is true when photos are already big or the mode is AUTO, and in that case no
      // prompt is offered.
      boolean goodType = this.photoMode == FeedViewBuilder.PhotoMode.ALWAYS_BIG || this.photoMode == FeedViewBuilder.PhotoMode.AUTO;
      if (!goodType && bool && j != this.lastNetworkType)
      {
        DialogInterface.OnClickListener localOnClickListener1 = new PhotoSizeAdvisePositiveListener(this);
        DialogInterface.OnClickListener localOnClickListener2 = new PhotoSizeAdviseNegativeListener(this);
        if ((this.photoSizeDialog == null) || (!this.photoSizeDialog.isShowing()))
          if (!isFinishing())
          {
            String[] arrayOfString1 = getResources().getStringArray(2131230759);
            String str2 = getStringFromArray(arrayOfString1, 0);
            String str3 = getStringFromArray(arrayOfString1, 1);
            String str4 = getStringFromArray(arrayOfString1, 2);
            String str5 = getStringFromArray(arrayOfString1, 3);
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
            localBuilder.setTitle(str2);
            localBuilder.setMessage(str3);
            localBuilder.setIcon(2130839193);
            localBuilder.setPositiveButton(str4, localOnClickListener1);
            localBuilder.setNegativeButton(str5, localOnClickListener2);
            this.photoSizeDialog = localBuilder.create();
            this.photoSizeDialog.show();
          }
      }
      // lastNetworkType is updated whether or not a prompt appeared, so the prompt returns only
      // after the device leaves Wi-Fi and comes back; checks on mobile, then Wi-Fi, then Wi-Fi
      // store 2, 1, 1 and prompt only on the second.
      this.lastNetworkType = j;
    }
  }

  /**
   * Skips the preference and network checks and always wires the advise listeners, but still does
   * nothing while a prompt is showing or the activity is finishing.
   */
  private void showPhotoSizeDialog()
  {
    DialogInterface.OnClickListener localOnClickListener1 = new PhotoSizeAdvisePositiveListener(this);
    DialogInterface.OnClickListener localOnClickListener2 = new PhotoSizeAdviseNegativeListener(this);
    if ((this.photoSizeDialog == null) || (!this.photoSizeDialog.isShowing()))
      if (!isFinishing())
      {
        String[] arrayOfString1 = getResources().getStringArray(2131230759);
        String str1 = getStringFromArray(arrayOfString1, 0);
        String str2 = getStringFromArray(arrayOfString1, 1);
        String str3 = getStringFromArray(arrayOfString1, 2);
        String str4 = getStringFromArray(arrayOfString1, 3);
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
        localBuilder.setTitle(str1);
        localBuilder.setMessage(str2);
        localBuilder.setIcon(2130839193);
        localBuilder.setPositiveButton(str3, localOnClickListener1);
        localBuilder.setNegativeButton(str4, localOnClickListener2);
        this.photoSizeDialog = localBuilder.create();
        this.photoSizeDialog.show();
      }
  }

  /**
   * Searches the running processes for one named after this package with the ":picture" suffix and
   * kills the first match; if none is running nothing happens, and any exception during the search
   * is printed and swallowed.
   */
  private void killPictureProcess()
  {
    try
    {
      Iterator<ActivityManager.RunningAppProcessInfo> localIterator = ((ActivityManager)getSystemService("activity")).getRunningAppProcesses().iterator();
      while (localIterator.hasNext())
      {
        ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo = localIterator.next();
        if (!localRunningAppProcessInfo.processName.equals(getPackageName() + ":picture"))
          continue;
        QZLog.d("QZLog", "---QzoneBaseFeedActivity---PictureProcess killed--");
        android.os.Process.killProcess(localRunningAppProcessInfo.pid);
        return;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Describes where a feed image is drawn so the picture viewer can start from it: topCovered, the
   * cut value and the image bounds in window coordinates; any view that is not a FeedImageView
   * gives null.
   */
  public final PictureCutInfo getPictureCutInfo(View paramView)
  {
    PictureCutInfo localPictureCutInfo;
    if (paramView instanceof FeedImageView)
    {
      localPictureCutInfo = new PictureCutInfo();
      int[] arrayOfInt = new int[2];
      paramView.getLocationInWindow(arrayOfInt);
      new Rect(arrayOfInt[0], arrayOfInt[1], arrayOfInt[0] + paramView.getWidth(), arrayOfInt[1] + paramView.getHeight());
      int i = getTopOffset();
      if ((i != 0) && (arrayOfInt[1] < i))
        localPictureCutInfo.topCovered = 1;
      FeedImageView localFeedImageView2 = (FeedImageView)paramView;
      ImageParam.CutValue localCutValue;
      if ((localFeedImageView2.getDrawable() != null) && (localFeedImageView2.getDrawable() instanceof SpecifiedDrawable))
      {
        SpecifiedDrawable localSpecifiedDrawable = (SpecifiedDrawable)localFeedImageView2.getDrawable();
        // Copying the inner ScaleDrawable's cut value onto the SpecifiedDrawable changes that
        // drawable's own state, not just the returned info.
        if (localSpecifiedDrawable.drawable instanceof ScaleDrawable)
          localSpecifiedDrawable.cutValue = ((ScaleDrawable)localSpecifiedDrawable.drawable).cutValue;
        localCutValue = localSpecifiedDrawable.cutValue;
      }
      else
      {
        localCutValue = ImageParam.CutValue.NONE;
      }
      localPictureCutInfo.cutWidth = localCutValue.value();
      FeedImageView localFeedImageView1 = (FeedImageView)paramView;
      Rect localRect;
      if (localFeedImageView1.imageParam == null)
      {
        localRect = new Rect(0, 0, localFeedImageView1.getWidth(), localFeedImageView1.getHeight());
      }
      else
      {
        // center the image bounds inside the view
        localRect = new Rect();
        // Example: a 300x200 view with a 200x150 image gives left 50 and top 25, so the rectangle
        // is (50, 25, 250, 175); a window location of (10, 100) then shifts it to (60, 125, 260,
        // 275).
        int left = (localFeedImageView1.imageParam.viewWidth - localFeedImageView1.imageParam.imageWidth) / 2;
        int top = (localFeedImageView1.imageParam.viewHeight - localFeedImageView1.imageParam.imageHeight) / 2;
        localRect.set(left, top, localFeedImageView1.imageParam.imageWidth + left, localFeedImageView1.imageParam.imageHeight + top);
      }
      localRect.offset(arrayOfInt[0], arrayOfInt[1]);
      localPictureCutInfo.cropBounds = new int[] { localRect.left, localRect.top, localRect.right, localRect.bottom };
    }
    else
    {
      localPictureCutInfo = null;
    }
    return localPictureCutInfo;
  }

  /**
   * Auto mode depends on Wi-Fi, so a network change can flip the photo mode; photos are redrawn
   * only when it does.
   */
  @Override
  public void onNetworkChanged(boolean paramBoolean)
  {
    super.onNetworkChanged(paramBoolean);
    if (refreshPhotoMode())
      refreshPhotos();
  }

  /**
   * With true, the tip view is hidden if it exists and is visible; with false, a warning is
   * logged, the tip view is created on first use by the same steps as ensureNetworkTipView, and it
   * is made VISIBLE.
   */
  @Override
  protected final void handleNetworkState(boolean paramBoolean) {
      super.handleNetworkState(paramBoolean);
      if (paramBoolean) {
          if (this.networkTipView != null && this.networkTipView.getVisibility() != 8) {
              this.networkTipView.setVisibility(8);
          }
      } else {
          QZLog.w("QZLog", this.logTag + "\t handleNetworkState Newwork is false \u5c0f\u9ec4\u6761\u51fa\u73b0\u4e86");
          if (this.networkTipView == null) {
              this.networkTipView = LayoutInflater.from(this).inflate(2130903366, null);
              this.networkTipView.setOnClickListener(new NetworkTipClickListener(this));
              this.networkTipView.setVisibility(8);
              ((FrameLayout) findViewById(2131625184)).addView(this.networkTipView);
          }
          if (this.networkTipView.getVisibility() != 0) {
              this.networkTipView.setVisibility(0);
          }
      }
  }

  /**
   * Pull refresh, like load more below, also needs a logged-in session from the business service
   * singleton.
   */
  @Override
  protected final boolean canRefresh() {
      return super.canRefresh() && QZoneBusinessService.getInstance().isLoggedIn();
  }

  /**
   * When the screen was opened from a widget, the intent from ToolUtils.launchHome is started
   * before normal back handling; the picture process is killed in either case.
   */
  @Override
  public boolean handleBackPressed() {
      if (this.fromWidget) {
          startActivity(ToolUtils.launchHome());
      }
      killPictureProcess();
      return super.handleBackPressed();
  }

  @Override
  protected final void onViewShown(View paramView) {
      super.onViewShown(paramView);
      FPSUtil.showResult();
  }

  /**
   * The picture process is killed before the base exit handling runs.
   */
  @Override
  public boolean handleExit() {
      killPictureProcess();
      return super.handleExit();
  }

  @Override
  protected final boolean supportsCustomBack() {
      return isCustomBackEnabled();
  }

  /**
   * refreshData runs only when the base check returns true, and that same result is returned.
   */
  @Override
  protected final boolean checkAndRefresh() {
      boolean res = super.checkAndRefresh();
      if (res) {
          refreshData();
      }
      return res;
  }

  @Override
  protected final boolean canLoadMore() {
      return super.canLoadMore() && QZoneBusinessService.getInstance().isLoggedIn();
  }

  /**
   * Called after each change to photoMode; implementations redraw the feed photos for the new
   * mode.
   */
  public abstract void refreshPhotos();

  /**
   * A screen opened from a widget finishes itself as soon as the user leaves it.
   */
  @Override
  protected void onUserLeaveHint() {
      super.onUserLeaveHint();
      if (this.fromWidget) {
          finish();
      }
  }

  /**
   * The new intent's "FromWidget" extra, false when absent, replaces the stored flag before the
   * title is redrawn.
   */
  @Override
  public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      this.fromWidget = intent.getBooleanExtra("FromWidget", false);
      updateTitle();
  }

  /**
   * Picks one of two title strings from fromWidget; with no title view it does nothing.
   */
  protected final void updateTitle() {
      if (this.titleView != null) {
          if (!this.fromWidget) {
              this.titleView.setText(2131427512);
          } else {
              this.titleView.setText(2131427513);
          }
      }
  }

  protected boolean isCustomBackEnabled()
  {
    return false;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu paramMenu) {
      return super.onCreateOptionsMenu(paramMenu);
  }

  /**
   * Item id 1 (MENU_ID_SERVER) opens ServerSetting and consumes the event; every other id goes to
   * the base class.
   */
  @Override
  public boolean onMenuItemSelected(int paramInt, MenuItem paramMenuItem) {
      boolean res;
      switch (paramMenuItem.getItemId()) {
          case MENU_ID_SERVER:
              startActivity(new Intent(this, ServerSetting.class));
              res = true;
              break;
          default:
              res = super.onMenuItemSelected(paramInt, paramMenuItem);
      }
      return res;
  }

  @Override
  public void onResume() {
      // Cleared first so that a screen the user returns to can launch viewers again.
      this.isNavigating = false;
      super.onResume();
      String strPhotoSize = LocalConfig.getString("photo_size_preference", "auto");
      // Same rule as showPhotoSizeAdvise: return early unless always_small is chosen and the
      // prompt is not suppressed, leaving lastNetworkType unchanged.
      if (LocalConfig.getBool("photo_size_advise_never_show_again", false) || !strPhotoSize.equals("always_small")) {
          return;
      }
      boolean isWifi = NetworkState.getInstance().isWifi();
      int netType = isWifi ? 1 : 2;
      boolean goodType = this.photoMode == FeedViewBuilder.PhotoMode.ALWAYS_BIG || this.photoMode == FeedViewBuilder.PhotoMode.AUTO;
      if (!goodType && isWifi && netType != this.lastNetworkType) {
          PhotoSizeAdvisePositiveListener positiveListener = new PhotoSizeAdvisePositiveListener(this);
          PhotoSizeAdviseNegativeListener negativeListener = new PhotoSizeAdviseNegativeListener(this);
          if ((this.photoSizeDialog == null || !this.photoSizeDialog.isShowing()) && !isFinishing()) {
              String[] labels = getResources().getStringArray(2131230759);
              String title = getStringFromArray(labels, 0);
              String message = getStringFromArray(labels, 1);
              String positive = getStringFromArray(labels, 2);
              String negative = getStringFromArray(labels, 3);
              AlertDialog.Builder builder = new AlertDialog.Builder(this);
              builder.setTitle(title);
              builder.setMessage(message);
              builder.setIcon(2130839193);
              builder.setPositiveButton(positive, positiveListener);
              builder.setNegativeButton(negative, negativeListener);
              this.photoSizeDialog = builder.create();
              this.photoSizeDialog.show();
          }
      }
      this.lastNetworkType = netType;
  }

  /**
   * The widget flag is read before the title is set, the photo mode is computed before the
   * preference listener is registered, and onDestroy removes that listener again.
   */
  @Override
  public void onCreate(Bundle paramBundle) {
      super.onCreate(paramBundle);
      this.fromWidget = getIntent().getBooleanExtra("FromWidget", false);
      updateTitle();
      // The return value is ignored because this call only seeds photoMode; since photoMode starts
      // null, it reports a change here.
      refreshPhotoMode();
      LocalConfig.getPreferences().registerOnSharedPreferenceChangeListener(this);
      // A RefreshTask built with this activity runs on the activity's handler 3000 ms after
      // creation.
      getHandler().postDelayed(new RefreshTask(this), 3000);
  }

  @Override
  public void onPause() {
      super.onPause();
  }

  @Override
  public void onDestroy() {
      // Pairs with the registration in onCreate, so preference changes no longer call back into a
      // destroyed activity.
      LocalConfig.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
      super.onDestroy();
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences paramSharedPreferences, String paramString) {
      // Only the photo size key matters; any other key, or a null key, is ignored.
      if ("photo_size_preference".equals(paramString) && refreshPhotoMode()) {
          refreshPhotos();
      }
  }

  public void jumpToPhotoDetail(BusinessFeedData paramFeedData) {
      JumpDetailUtil.JumpPhotoDetail(this, paramFeedData, getFromSource());
  }

  /**
   * Starts QzoneAdaptVideoActivity with the URL under the "videoUrl" extra.
   */
  protected final void playVideo(String paramString) {
      Intent intent = new Intent(this, QzoneAdaptVideoActivity.class);
      intent.putExtra("videoUrl", paramString);
      startActivity(intent);
  }

  /**
   * Opens a tapped item's media by priority: photos in the content or forwarded area open the
   * picture viewer, else video plays, else music opens in a browser; isNavigating lets only one
   * launch through until onResume.
   */
  protected final void onPictureClicked(ClickedPicture paramClickedPicture, BusinessFeedData paramFeedData, View paramView) {
      String url;
      int i = paramClickedPicture.position;
      int feedType = paramFeedData.getCommonArea().feedType;
      Map map = null;
      // The operation bytes are read as Jce with UTF-8 as the server encoding; the busi_param map
      // of the decoded cell_operation goes to the viewer, and the map stays null when there are no
      // bytes.
      if (paramFeedData.getOperationData() != null) {
          cell_operation operation = new cell_operation();
          JceInputStream jis = new JceInputStream(paramFeedData.getOperationData());
          jis.setServerEncoding("utf8");
          operation.readFrom(jis);
          map = operation.busi_param;
      }
      long uin = paramFeedData.getTitleArea().owner.getUin();
      long login_uin = LoginData.getInstance().getUin();
      String feed_key = paramFeedData.getCommonArea().feedKey;
      String busi_param = paramFeedData.getCommonArea().feedExtra;
      if (paramFeedData.getContentArea().photoInfo == null && paramFeedData.getForwardArea().photoInfo == null) {
          if (paramFeedData.getContentArea().videoInfo == null && paramFeedData.getForwardArea().videoInfo == null) {
              if (paramFeedData.getForwardArea().musicInfo != null || paramFeedData.getContentArea().musicInfo != null) {
                  if (paramClickedPicture.fromForward) {
                      // fromForward chooses the forwarded area's music, otherwise the content
                      // area's; if the chosen area has no music the url is null and the click does
                      // nothing.
                      url = paramFeedData.getForwardArea().musicInfo != null ? paramFeedData.getForwardArea().musicInfo.url : null;
                  } else {
                      url = paramFeedData.getContentArea().musicInfo != null ? paramFeedData.getContentArea().musicInfo.url : null;
                  }
                  if (!TextUtils.isEmpty(url) && !isNavigating) {
                      isNavigating = true;
                      JumpDetailUtil.toBrowser(url, this);
                  }
              }
          } else {
              if (paramClickedPicture.fromForward) {
                  url = (paramFeedData.getForwardArea().videoInfo != null && !TextUtils.isEmpty(paramFeedData.getForwardArea().videoInfo.url)) ? paramFeedData.getForwardArea().videoInfo.url : null;
              } else {
                  url = (paramFeedData.getContentArea().videoInfo != null && !TextUtils.isEmpty(paramFeedData.getContentArea().videoInfo.url)) ? paramFeedData.getContentArea().videoInfo.url : null;
              }
              // When the chosen area has no usable video URL, the common area's videoUrl is the
              // fallback; with neither, nothing plays.
              if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(paramFeedData.getCommonArea().videoUrl)) {
                  url = paramFeedData.getCommonArea().videoUrl;
              }
              if (!TextUtils.isEmpty(url) && !isNavigating) {
                  isNavigating = true;
                  playVideo(url);
              }
          }
      } else {
          // Content photos take priority over forwarded ones here, whatever fromForward says.
          PictureInfo photoInfo = paramFeedData.getContentArea().photoInfo != null ? paramFeedData.getContentArea().photoInfo : paramFeedData.getForwardArea().photoInfo;
          ArrayList pCutInfos = new ArrayList();
          // Crop info is gathered for each FeedImageView child of the grid, in child order,
          // skipping other children; a view outside a grid sends an empty list.
          if (paramView.getParent() instanceof ExtendGridView) {
              ExtendGridView gv = (ExtendGridView) paramView.getParent();
              int j = 0;
              while (j < gv.getChildCount()) {
                  if (gv.getChildAt(j) instanceof FeedImageView) {
                      PictureCutInfo pCutInfo = getPictureCutInfo(gv.getChildAt(j));
                      if (pCutInfo != null) {
                          pCutInfos.add(pCutInfo);
                      }
                  }
                  j++;
              }
          }
          if (!isNavigating) {
              isNavigating = true;
              // The clicked position and the crop list let the viewer open at the tapped image,
              // and the file size comes from the chosen photo info.
              PictureViewerFactory.showPictureViewerAlbum(this, photoInfo, i, uin, photoInfo.fileSize, paramFeedData.getTitleArea().owner.getNickname(), paramFeedData.getCommonArea().shareId, 20121204, pCutInfos, feed_key, busi_param, feedType, login_uin, map);
          }
      }
  }
}
