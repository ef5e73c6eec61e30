/*
 * Shows a full-screen, swipeable picture viewer activity that subclasses extend by implementing
 * refreshUi and updateContent and by adding views to the top bar and bottom panel. onCreate takes
 * the photo list, start index and options from a saved bundle if there is one, otherwise from the
 * intent extras, then builds the layout and the pager, whose adapter also listens for page
 * changes. currentIndex drives the page indicator, the copy and save tasks started from the action
 * sheet, and the exit transition. Background results come back as Handler messages whose what is 1
 * for error, 2 for success with the path in obj, or 3 when external storage can't be written.
 * Leaving goes through exitWithAnimation, which either animates the current image back into its
 * cut region or fades and shrinks the page.
 */
package com.syteria.preview;

import com.syteria.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.activities.FeedActionPanelActivity;
import com.syteria.business.CommonTaskThread;
import com.tencent.component.compound.image.ImageLoader;
import com.syteria.component.network.NetworkState;
import com.syteria.component.network.downloader.DownloaderManager;
import com.syteria.component.util.FileUtil;
import com.syteria.component.util.ImageUtil;
import com.syteria.component.util.QZLog;
import com.syteria.preview.model.PhotoInfo;
import com.syteria.preview.view.AsyncMultiTransformImageView;
import com.syteria.preview.view.DotNumberView;
import com.syteria.preview.view.MultiTransformImageView;
import com.syteria.preview.view.ViewPager;
import com.syteria.util.SDCardUtil;
import com.tencent.utils.ToastUtil;
import com.tencent.util.ViscousFluidInterpolator;
import com.syteria.view.ActionSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ViewerEnterAnimationListener;
import unnamed.ViewerExitAnimationListener;
import unnamed.PictureViewerHandler;
import unnamed.ViewerFinishReceiver;
import unnamed.ViewerHideTask;
import unnamed.ViewerBackClickListener;
import unnamed.ViewerActionClickListener;
import unnamed.ViewerSaveResultHandler;
import unnamed.PhotoSaveTask;
import unnamed.ViewerSaveMessageHandler;
import unnamed.PhotoSaveToPhotoDirTask;
import unnamed.ViewerAnimationListener;
import unnamed.PhotoPagerAdapter;

public abstract class BasePictureViewer extends Activity
{
  /**
   * Codes 1 and 2 match the item ids passed to addItem in initActionSheet.
   */
  protected static final int MORE_FORWARD_QQ = 1;
  protected static final int MORE_SAVE = 2;
  protected static final int MORE_DELETE_PHOTO = 3;
  /**
   * Same values as the what codes copyPictrue sends, though it writes them as literals.
   */
  private static final int SAVE_ERROR = 1;
  private static final int SAVE_SUCCESS = 2;
  private static final int SAVE_SDERROR = 3;
  public static final String TAG = BasePictureViewer.class.getSimpleName();
  /**
   * Matches the one-second delay scheduleIndicatorHide uses before hiding the indicator.
   */
  public static final int SHOW_INDICATE_DELAY = 1000;
  public ViewPager viewPager;
  public PhotoPagerAdapter pagerAdapter;
  public LayoutInflater inflater;
  protected ActionSheetDialog actionSheet;
  public Matrix matrix = null;
  public Handler copyHandler;
  public Handler saveHandler;
  /**
   * Reused on each enter; showEnterAnimation sets its duration and listener.
   */
  private Animation fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
  public Animation fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
  public PhotoInfo[] photos;
  /**
   * Set true on resume; onPause clears it only while the window has focus.
   */
  protected boolean visible = true;
  protected int mode = 0;
  /**
   * Index into photos; getPhoto and refreshIndicator check it against the array bounds.
   */
  public int currentIndex = 0;
  /**
   * Taken from photos.length in readArguments but from the saved value in restoreState; the
   * indicator uses this count, not the array length.
   */
  public int photoCount;
  public int preloadFlag;
  public int selectedCount;
  public boolean animating;
  public boolean needBackAnimation = true;
  public boolean pendingExit = false;
  public boolean dialogShowing = false;
  public int pendingPosition = 0;
  public int lastIndex = 0;
  private boolean showMenu = true;
  protected boolean toastShown = false;
  /**
   * Page whose image is transformed on exit and on rotation; when null, exitViewAnimation calls
   * finish at once.
   */
  public View pageView;
  public View backgroundView;
  private LinearLayout topBar;
  private LinearLayout bottomPanel;
  public RelativeLayout indicatorLayout;
  private DotNumberView dotNumberView;
  private TextView pageCountText;
  /**
   * Posted by scheduleIndicatorHide, which removes any earlier post first, so at most one hide is
   * pending.
   */
  Runnable hideIndicatorTask = new ViewerHideTask(this);
  public MultiTransformImageView.AnimationOverListener animationListener = new ViewerAnimationListener(this);
  protected Handler uiHandler = new PictureViewerHandler(this);
  /**
   * Registered in onCreate and unregistered in onDestroy.
   */
  private BroadcastReceiver exitReceiver = new ViewerFinishReceiver(this);

  @Override
  public void onCreate(Bundle icicle)
  {
    super.onCreate(icicle);
    // Clears the downloader's static traffic-report flag; nothing in this class sets it back.
    DownloaderManager.needReportTraffic = false;
    registerExitReceiver();
    // A saved bundle wins over the intent extras, so a recreated activity keeps the page it was
    // on.
    if (icicle != null)
      restoreState(icicle);
    else
      readArguments(getIntent().getExtras());
    // Views must exist before initPager, which uses viewPager and backgroundView.
    initViews();
    initPager();
  }

  protected void readArguments(Bundle args)
  {
    // on 2G a fixed preload flag is used instead of the caller's
    if (NetworkState.getInstance().getNetworkType() == 3)
      this.preloadFlag = 17;
    else
      this.preloadFlag = args.getInt("preload_flag", 0);
    this.showMenu = args.getBoolean("show_menu", true);
    this.mode = args.getInt("mode");
    this.currentIndex = args.getInt("curindex");
    // When no list is passed, photos stays null and photoCount stays 0, so the indicator and
    // content are never refreshed.
    ArrayList pictureList = (ArrayList)args.getSerializable("picturelist");
    if (pictureList != null)
      this.photos = ((PhotoInfo[])pictureList.toArray(new PhotoInfo[0]));
    if (this.photos != null)
      this.photoCount = this.photos.length;
    this.selectedCount = args.getInt("select_picture_num");
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // These keys mirror the ones readArguments reads; photo_count and need_back_animation are read
    // only by restoreState.
    outState.putInt("preload_flag", this.preloadFlag);
    outState.putBoolean("show_menu", this.showMenu);
    outState.putInt("curindex", this.currentIndex);
    outState.putInt("mode", this.mode);
    outState.putInt("select_picture_num", this.selectedCount);
    // photos may be null when no picture list was passed, and Arrays.asList(null) throws.
    if (this.photos != null)
    {
      List photoList = Arrays.asList(this.photos);
      outState.putSerializable("picturelist", new ArrayList<>(photoList));
    }
    outState.putInt("photo_count", this.photoCount);
    outState.putBoolean("need_back_animation", this.needBackAnimation);
  }

  protected void restoreState(Bundle savedInstanceState)
  {
    this.preloadFlag = savedInstanceState.getInt("preload_flag");
    // Defaults to false when absent here, unlike the true default in readArguments.
    this.showMenu = savedInstanceState.getBoolean("show_menu");
    this.currentIndex = savedInstanceState.getInt("curindex");
    ArrayList pictureList = (ArrayList)savedInstanceState.getSerializable("picturelist");
    if (pictureList != null)
      this.photos = ((PhotoInfo[])pictureList.toArray(new PhotoInfo[0]));
    // photoCount comes from the saved value and is not recomputed from photos.
    this.mode = savedInstanceState.getInt("mode");
    this.selectedCount = savedInstanceState.getInt("select_picture_num");
    this.photoCount = savedInstanceState.getInt("photo_count");
    this.needBackAnimation = savedInstanceState.getBoolean("need_back_animation");
  }

  public abstract void refreshUi();

  /**
   * Called by refreshIndicator right after the indicator changes, and only for a valid
   * currentIndex.
   */
  protected abstract void updateContent();

  @Override
  public void onResume()
  {
    super.onResume();
    this.visible = true;
    // Each resume shows the indicator again for one second.
    refreshIndicator();
  }

  protected void initViews()
  {
    this.inflater = LayoutInflater.from(this);
    setContentView(R.layout.qz_activity_picture_viewer);
    this.backgroundView = findViewById(R.id.picture_viewer_background);
    this.viewPager = ((ViewPager)findViewById(R.id.picture_viewer_pager));
    // Leaves a 30-pixel gap between neighbouring pages while swiping.
    this.viewPager.setPageMargin(30);
    this.topBar = ((LinearLayout)findViewById(R.id.picture_viewer_top));
    this.bottomPanel = ((LinearLayout)findViewById(R.id.picture_viewer_bottom));
    this.indicatorLayout = ((RelativeLayout)findViewById(R.id.picture_viewer_indicator));
    // Stays hidden until updateIndicator first shows it.
    this.indicatorLayout.setVisibility(View.INVISIBLE);
    this.dotNumberView = ((DotNumberView)findViewById(R.id.picture_viewer_dots));
    this.pageCountText = ((TextView)findViewById(R.id.picture_viewer_page_count));
  }

  protected void addTopView(View view)
  {
    // Does nothing before initViews or for a null view; each added view spans the bar's width.
    if ((this.topBar != null) && (view != null))
      this.topBar.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  protected void addBottomView(View view)
  {
    if ((this.bottomPanel != null) && (view != null))
      this.bottomPanel.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  public void setIndicatorBottomMargin(int margin)
  {
    if (this.indicatorLayout != null)
    {
      // Relies on the indicator's layout params being MarginLayoutParams.
      ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)this.indicatorLayout.getLayoutParams();
      lp.bottomMargin = margin;
      this.indicatorLayout.setLayoutParams(lp);
    }
  }

  protected void initPager()
  {
    // The background fade starts before the adapter fills the pager.
    showEnterAnimation();
    this.pagerAdapter = new PhotoPagerAdapter(this);
    this.viewPager.setAdapter(this.pagerAdapter);
    this.viewPager.setOnPageChangeListener(this.pagerAdapter);
    // Opens the pager on the page that was read or restored.
    this.viewPager.setCurrentItem(this.currentIndex);
    initActionSheet();
  }

  public void showToastOnce()
  {
    if (!this.toastShown)
    {
      // toastShown is never reset here, so the message appears at most once per activity instance.
      this.toastShown = true;
      ToastUtil.showToast(R.string.qzone_detail_no_network);
    }
  }

  private void showEnterAnimation()
  {
    // Fades the background in only if it is not already visible; the listener is attached after
    // the animation starts.
    if (this.backgroundView.getVisibility() != View.VISIBLE)
    {
      this.fadeInAnimation.setDuration(300L);
      this.backgroundView.startAnimation(this.fadeInAnimation);
      this.fadeInAnimation.setAnimationListener(new ViewerEnterAnimationListener(this));
    }
  }

  private void scheduleIndicatorHide()
  {
    // Cancels any running hide animation and the pending hide, so each page change restarts the
    // one-second countdown.
    this.indicatorLayout.clearAnimation();
    getUiHandler().removeCallbacks(this.hideIndicatorTask);
    getUiHandler().postDelayed(this.hideIndicatorTask, 1000L);
  }

  public void refreshIndicator()
  {
    // For example, with five photos and currentIndex 5 the check fails and nothing is updated.
    if ((this.photos != null) && (this.currentIndex < this.photos.length) && (this.currentIndex >= 0))
    {
      updateIndicator(this.currentIndex, this.photoCount);
      updateContent();
    }
  }

  protected boolean canShowIndicator()
  {
    return true;
  }

  // up to 9 pages are shown as dots, more as "index / count" text
  private void updateIndicator(int index, int count)
  {
    if (canShowIndicator())
    {
      // Example: count 4 shows four dots with the second lit for index 1; index 2 of count 12
      // shows the text "3 / 12".
      if (count <= 1)
      {
        this.pageCountText.setVisibility(View.GONE);
        this.dotNumberView.setVisibility(View.GONE);
      }
      else if ((count > 1) && (count <= 9))
      {
        this.pageCountText.setVisibility(View.GONE);
        this.dotNumberView.setVisibility(View.VISIBLE);
        this.dotNumberView.setDotImage(index, count);
      }
      else
      {
        this.dotNumberView.setVisibility(View.GONE);
        this.pageCountText.setVisibility(View.VISIBLE);
        this.pageCountText.setText(index + 1 + " / " + count);
      }
      // The hide is scheduled just before the indicator is shown, so it always disappears again.
      scheduleIndicatorHide();
      this.indicatorLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      // Subclasses that return false from canShowIndicator keep the indicator hidden.
      this.indicatorLayout.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public boolean onKeyLongPress(int keyCode, KeyEvent event)
  {
    return super.onKeyLongPress(keyCode, event);
  }

  protected void openActionPanel(Context context, int requestCode, String feedTextHintKey, Parcelable parcelable, String cacheKey)
  {
    // The panel is started for a result under the caller's requestCode; the parcelable extra is
    // added only when given.
    Intent intent = new Intent(context, FeedActionPanelActivity.class);
    intent.putExtra("extraRequestCode", requestCode);
    intent.putExtra("extraCacheKey", cacheKey);
    intent.putExtra("canVertical", true);
    intent.putExtra("feedTextHintKey", feedTextHintKey);
    if (parcelable != null)
      intent.putExtra("extraIntentKeyParcelable", parcelable);
    startActivityForResult(intent, requestCode);
  }

  public PhotoInfo getPhoto(int index)
  {
    // An out-of-range index yields a blank PhotoInfo rather than null, so callers can read its
    // fields directly.
    if ((this.photos != null) && (index < this.photos.length) && (index >= 0))
      return this.photos[index];
    return new PhotoInfo();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Cancelled results (0) stop here and never reach the superclass.
    if (resultCode != 0)
    {
      // -1 is RESULT_OK, and 1000000 is the request code forwardToQQ uses.
      if ((resultCode == -1) && (requestCode == 1000000))
        ToastUtil.showToast(R.string.qz_picture_viewer_forward_done);
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  protected void initActionSheet()
  {
    // With showMenu false actionSheet stays null, so showActionSheet skips it and
    // isActionSheetShowing returns false.
    if (this.showMenu)
    {
      this.actionSheet = new ActionSheetDialog(this, 16973840);
      this.actionSheet.addItem(1, R.string.qz_picture_viewer_forward_to_qq, 0, new ViewerBackClickListener(this));
      this.actionSheet.addItem(2, R.string.qz_picture_viewer_save, 0, new ViewerActionClickListener(this));
    }
  }

  public void showActionSheet()
  {
    if ((this.showMenu) && (!isActionSheetShowing()))
      this.actionSheet.show();
  }

  public void dismissActionSheet()
  {
    if ((isActionSheetShowing()) && (this.actionSheet != null))
      this.actionSheet.dismiss();
  }

  protected boolean isActionSheetShowing()
  {
    return (this.actionSheet != null) && (this.actionSheet.isShowing());
  }

  public void copyCurrentPicture()
  {
    // The handler is created lazily on first use and kept for later calls; the task itself runs on
    // CommonTaskThread.
    if (this.copyHandler == null)
      this.copyHandler = new ViewerSaveResultHandler(this);
    PhotoInfo photo = getPhoto(this.currentIndex);
    CommonTaskThread.post(new PhotoSaveTask(this, photo));
  }

  public void saveCurrentPicture()
  {
    if (this.saveHandler == null)
      this.saveHandler = new ViewerSaveMessageHandler(this);
    PhotoInfo photo = getPhoto(this.currentIndex);
    CommonTaskThread.post(new PhotoSaveToPhotoDirTask(this, photo));
  }

  public void forwardToQQ(String path)
  {
    // A null or empty path is ignored; the result comes back through onActivityResult with code
    // 1000000.
    if (!TextUtils.isEmpty(path))
    {
      Intent intent = new Intent("com.tencent.intent.QQ_FORWARD");
      intent.putExtra("forward_type", 1);
      intent.putExtra("forward_thumb", path);
      startActivityForResult(intent, 1000000);
    }
  }

  public static void copyPictrue(Context context, PhotoInfo photo, String copyDir, Handler handler)
  {
    // One message is obtained, and each return path sends it exactly once with what and obj set.
    Message msg = Message.obtain();
    if (photo == null)
    {
      msg.what = 1;
      handler.sendMessage(msg);
      return;
    }
    if (!SDCardUtil.isWriteable())
    {
      msg.what = 3;
      handler.sendMessage(msg);
      return;
    }
    ImageLoader loader = ImageLoader.getInstance(context);
    // Tries the cached original first, then the big image, then the current one, and uses the
    // first file found.
    File originFile = loader.getCachedFile(photo.originUrl);
    if (originFile == null)
    {
      originFile = loader.getCachedFile(photo.bigUrl);
      if (originFile == null)
        originFile = loader.getCachedFile(photo.currentUrl);
    }
    if (originFile == null)
    {
      msg.what = 1;
      handler.sendMessage(msg);
      return;
    }
    String ext = judgeImageFormat(originFile.getAbsolutePath());
    if (ext == null)
    {
      msg.what = 1;
      handler.sendMessage(msg);
      return;
    }
    // Names the copy after the current time in milliseconds; with time T and format jpeg the
    // target is copyDir + T + ".jpeg", so copyDir must end with a separator.
    String destName = System.currentTimeMillis() + ".";
    boolean save = false;
    // webp images are re-encoded as jpeg; the cached file is copied if that fails
    if (ext.equals("webp"))
      try
      {
        Bitmap b = BitmapFactory.decodeFile(originFile.getAbsolutePath());
        if (b != null)
        {
          msg.what = 2;
          msg.obj = copyDir + destName + "jpeg";
          // Re-encodes at quality 100; on success msg already holds what 2 and the jpeg path.
          save = ImageUtil.saveBitmapToFile(b, (String) msg.obj, Bitmap.CompressFormat.JPEG, 100, true);
        }
      }
      catch (OutOfMemoryError outofmemoryerror)
      {
        // Running out of memory while decoding leaves save false, so the plain copy below runs.
        QZLog.i(TAG, outofmemoryerror.toString());
      }
    // When the webp re-encode succeeds, the message already holds what 2 and the jpeg's path.
    if ((!ext.equals("webp")) || (!save))
    {
      destName = destName + ext;
      String dest = copyDir + destName;
      // Keeps the original bytes and the extension derived from the mime type.
      FileUtil.copyFiles(originFile.getAbsolutePath(), dest);
      msg.what = 2;
      msg.obj = dest;
    }
    handler.sendMessage(msg);
  }

  // decodable images without a mime type are taken as webp
  public static String judgeImageFormat(String fileName)
  {
    BitmapFactory.Options opt = new BitmapFactory.Options();
    // Reads only the header, so no pixel memory is allocated.
    opt.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(fileName, opt);
    if ((opt.outWidth > 0) && (opt.outHeight > 0) && (opt.outMimeType == null))
      return "webp";
    if (opt.outMimeType != null)
    {
      // Returns the subtype after the slash, for example "jpeg" from "image/jpeg".
      int index = opt.outMimeType.indexOf('/');
      if (index != -1)
        return opt.outMimeType.substring(index + 1);
    }
    // Reached when the file can't be decoded and no mime type was found.
    return "png";
  }

  public Matrix getCurrentMatrix()
  {
    // Returns null when there is no current page or it has no qz_image view.
    if (this.pageView != null)
    {
      AsyncMultiTransformImageView imageView = (AsyncMultiTransformImageView)this.pageView.findViewById(R.id.qz_image);
      if (imageView != null)
        return imageView.getUserMatrix();
    }
    return null;
  }

  @Override
  public void onPause()
  {
    if (hasWindowFocus())
      this.visible = false;
    super.onPause();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Keys that arrive without window focus are not handled here.
    if (!hasWindowFocus())
      return false;
    // Menu toggles the action sheet and then falls through to the superclass.
    if (keyCode == KeyEvent.KEYCODE_MENU)
      if (isActionSheetShowing())
        dismissActionSheet();
      else
        showActionSheet();
    // Back is consumed and starts the animated exit instead of finishing at once.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      exitWithAnimation();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onDestroy()
  {
    // Recycled page views are cleared before the handler and receiver are released.
    if (this.pagerAdapter != null)
      this.pagerAdapter.clearRecycledViews();
    // Removes every pending callback, including the indicator hide task.
    getUiHandler().removeCallbacksAndMessages(null);
    // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered, so
    // the failure is logged and destruction continues.
    try
    {
      unregisterExitReceiver();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    super.onDestroy();
  }

  public final boolean isCurrentPhotoFlagged()
  {
    PhotoInfo photo = getPhoto(this.currentIndex);
    // True when the current photo is either flagged or marked.
    return (photo != null) && ((photo.flagged) || (photo.marked));
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    if (this.pageView != null)
    {
      AsyncMultiTransformImageView imageView = (AsyncMultiTransformImageView)this.pageView.findViewById(R.id.qz_image);
      // Refits the loaded image after a rotation; images still loading are left alone.
      if ((imageView != null) && (imageView.getDrawable() != null))
        imageView.resetTransformMatrix();
    }
  }

  public void exitWithAnimation()
  {
    // Hides the chrome and stops any swipe so the page doesn't move during the exit animation.
    this.topBar.setVisibility(View.INVISIBLE);
    this.bottomPanel.setVisibility(View.INVISIBLE);
    this.indicatorLayout.setVisibility(View.INVISIBLE);
    this.viewPager.stopScroll();
    View target = this.pageView;
    PhotoInfo photo = getPhoto(this.currentIndex);
    // The shrink-back transition is skipped when it is disabled, when there is no cutInfo,
    // when cutInfo.type is 1, or when photoType is 2.
    if ((!this.needBackAnimation) || (photo == null) || (photo.cutInfo == null) || (photo.cutInfo.type == 1) || (photo.photoType == 2))
    {
      exitViewAnimation(target);
      return;
    }
    AsyncMultiTransformImageView imageView = (AsyncMultiTransformImageView)this.pageView.findViewById(R.id.qz_image);
    if ((imageView != null) && (imageView.getDrawable() != null))
    {
      // The listener is attached before the transition starts so its end is reported.
      imageView.setAnimationOverListener(this.animationListener);
      imageView.startPictureTransition(photo.cutInfo);
      AlphaAnimation backgroundAnimation = new AlphaAnimation(1.0F, 0.0F);
      backgroundAnimation.setInterpolator(new DecelerateInterpolator());
      // The background fades over 350 ms and stays transparent through fill-after.
      backgroundAnimation.setDuration(350L);
      backgroundAnimation.setFillAfter(true);
      this.backgroundView.startAnimation(backgroundAnimation);
      // Marks that an exit animation is running.
      this.animating = true;
      return;
    }
    // Reached when the image has no drawable yet, so there is nothing to shrink back.
    exitViewAnimation(target);
  }

  private void exitViewAnimation(View target)
  {
    if (target == null)
    {
      finish();
      return;
    }
    AlphaAnimation backgroundAnimation = new AlphaAnimation(1.0F, 0.0F);
    backgroundAnimation.setInterpolator(new ViscousFluidInterpolator());
    backgroundAnimation.setDuration(350L);
    backgroundAnimation.setFillAfter(true);
    // Shrinks to half size about the page centre; a 1080 by 1920 page pivots at 540, 960.
    ScaleAnimation animation = new ScaleAnimation(1.0F, 0.5F, 1.0F, 0.5F, target.getWidth() / 2, target.getHeight() / 2);
    animation.setInterpolator(new DecelerateInterpolator());
    animation.setDuration(350L);
    AnimationSet set = new AnimationSet(true);
    set.addAnimation(backgroundAnimation);
    set.addAnimation(animation);
    set.setFillAfter(true);
    // The listener is on the set played on the page, not on the background animation.
    set.setAnimationListener(new ViewerExitAnimationListener(this));
    this.backgroundView.startAnimation(backgroundAnimation);
    target.startAnimation(set);
    this.animating = true;
  }

  public Handler getUiHandler()
  {
    return this.uiHandler;
  }

  /**
   * Empty hook for subclasses.
   */
  public void handleMessage(Message msg)
  {
  }

  private void registerExitReceiver()
  {
    // Listens for the app-wide exit broadcast action.
    registerReceiver(this.exitReceiver, new IntentFilter("com.tencent.qzone.intent.action.EXIT_APP"));
  }

  private void unregisterExitReceiver()
  {
    unregisterReceiver(this.exitReceiver);
  }
}
