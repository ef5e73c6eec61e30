/*
 * Shows a full-screen, swipeable gallery whose pictures come from a PictureViewerLogicBase, chosen
 * by the intent's className. The gallery has a page indicator, an optional delete button and a
 * text input panel. onCreate measures the screen and calls loadIntent, which checks the intent's
 * cut infos, initialises the logic, scales picture sizes and binds a ViewFlowAdapter. Later
 * intents go through handleNewIntent, which is deferred while the activity is suspended or
 * exiting. Exiting either fades and shrinks the page or animates the image back to its crop
 * bounds, and the suspended and exiting flags swallow key and touch input meanwhile. Typed text
 * reaches the logic through submitContent, filtered by contentCache.
 */
package com.tencent.preview;

import com.tencent.mobileqq.R;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.activities.QZoneSelectFriendActivity;
import com.syteria.business.datamodel.BusinessContentCacheDataHelper;
import com.syteria.business.datamodel.PictureCutInfo;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.utils.ToastUtil;
import com.syteria.view.EmoEditPanel;
import com.syteria.view.EmoEditPanel$OnAtClickCallback;
import com.syteria.view.EmoEditPanel$OnCacelCallback;
import com.syteria.view.EmoEditPanel$OnDoneCallback;
import com.syteria.view.EmoEditPanel$OnTextChangeCallback;
import com.syteria.view.component.photo.ImageParam$CutValue;
import com.syteria.widget.NavigationView;
import com.tencent.component.compound.image.UrlKeyGenerator;
import com.tencent.preview.service.PictureManager;
import com.tencent.preview.view.ImageViewTouchBase;
import com.tencent.preview.view.ImageViewTouchBase.AnimationOverListener;
import com.tencent.preview.view.ViewFlow;
import com.tencent.preview.view.ViewFlow$ImageGestureListener;
import com.tencent.preview.view.ViewFlow$ImageZoomListener;
import com.tencent.preview.view.ViewFlow$ViewSwitchListener;
import com.tencent.util.ViscousFluidInterpolator;

import java.util.ArrayList;

import unnamed.DelayedIntentRunnable;
import unnamed.ExitMessageHandler;
import unnamed.ResultMessageHandler;
import unnamed.DeletePhotoCallback;
import unnamed.HideIndicatorRunnable;
import unnamed.ViewSwitchListenerImpl;
import unnamed.ImageGestureListenerImpl;
import unnamed.ImageZoomListenerImpl;
import unnamed.ShowIndicatorRunnable;
import unnamed.PictureItemViewHolder;

public class PictureViewerActivity extends Activity
  implements EmoEditPanel$OnAtClickCallback, EmoEditPanel$OnCacelCallback, EmoEditPanel$OnDoneCallback, EmoEditPanel$OnTextChangeCallback, PictureViewerLogicBase.RefreshUIListener, ImageViewTouchBase.AnimationOverListener
{
  /**
   * Same value as the message.what that exitSimple and exitWithAnimation queue on exitHandler 400
   * ms after an exit animation starts.
   */
  private static final int FINISHFORCE = 4132;
  private static final int REFRESH = 4133;
  /**
   * Values of touchState; updateIndicator skips re-posting the indicator hide only while
   * touchState equals TOUCH_DOWN.
   */
  public static final int TOUCH_DOWN = 1;
  public static final int TOUCH_NONE = 0;
  public static final int TOUCH_UP = 2;
  private static UrlKeyGenerator URL_KEY_GENERATOR;
  /**
   * Set by each onCreate to the newest instance; onDestroy releases the logic only when the
   * destroyed activity is still this instance, so an older activity torn down after a newer one
   * leaves the logic alone.
   */
  private static PictureViewerActivity staticObjectActivity = null;
  public boolean animateBack;
  public AlphaAnimation hideAnimation;
  public Handler handler;
  public boolean hasDelButton;
  public View headerView;
  private LinearLayout bottomContainer;
  private ArrayList cutInfos;
  private int currentPosition;
  public boolean exiting;
  private View overlayView;
  public ArrayList pictureInfos;
  public LinearLayout pageIndicatorLayout;
  /**
   * Starting page, picture count and page offset, all read from the logic; pageUnit is added to
   * the 1-based page number in the text indicator.
   */
  public int startIndex;
  public int totalCount;
  public int pageUnit;
  /**
   * Pixel budget for a displayed picture; starts at 384000, but onCreate replaces it with the
   * screen area before loadIntent uses it.
   */
  private int maxPixels;
  /**
   * Multiple of maxPixels a picture may reach before fillPictureInfos shrinks it; halved for
   * landscape pictures wider than 1200.
   */
  private float maxScale;
  public int screenWidth;
  public int screenHeight;
  public Runnable hideIndicatorRunnable;
  private LinearLayout topContainer;
  private View deleteButtonView;
  private NavigationView navigationView;
  private TextView pageNumberView;
  public ViewFlow viewFlow;
  public ViewFlowAdapter flowAdapter;
  public PictureViewerLogicBase logic;
  public EmoEditPanel emoEditPanel;
  private String className = "";
  private PictureViewerLogicBase.OnInputFinishListener inputFinishListener = null;
  public BusinessContentCacheDataHelper contentCache = new BusinessContentCacheDataHelper();
  /**
   * Set to startIndex whenever an intent is loaded; -1 until then.
   */
  public int lastPosition = -1;
  public View placeholderView = null;
  /**
   * updateIndicator shows the page and schedules the hide only while this is true.
   */
  public boolean indicatorEnabled = false;
  /**
   * Set by suspend() and cleared by onFirstAnimationOver; while set, key and touch events are
   * swallowed and onNewIntent defers.
   */
  public boolean suspended;
  public int touchState = 0;
  public String currentTitle = "";
  private boolean isCut = false;
  /**
   * Crop data of the picture being viewed, first taken from cutInfos at the intent's currentpos
   * and later refreshed by exitWithAnimation; passed to the adapter and used as the target of the
   * animate-back exit.
   */
  private int[] cutBounds;
  private ImageParam$CutValue cutValue;
  ViewFlow$ViewSwitchListener viewSwitchListener = new ViewSwitchListenerImpl(this);
  ViewFlow$ImageGestureListener imageGestureListener = new ImageGestureListenerImpl(this);
  private ViewFlow$ImageZoomListener imageZoomListener = new ImageZoomListenerImpl(this);
  Handler exitHandler = new ExitMessageHandler(this);
  Handler resultHandler = new ResultMessageHandler(this);
  /**
   * When true, onFirstAnimationOver and flushPendingRefresh clear it and post one RefreshRunnable
   * on the UI thread.
   */
  public boolean pendingRefresh = false;

  public PictureViewerActivity()
  {
    this.startIndex = 0;
    this.totalCount = 0;
    this.pageUnit = 0;
    this.maxPixels = 384000;
    this.maxScale = 1.5F;
    this.handler = new Handler();
  }

  public static void addHeaderView()
  {
  }

  public final void clearTopContainer()
  {
    if (this.topContainer != null)
      this.topContainer.removeAllViews();
  }

  /**
   * Ignores a null view; otherwise adds it at MATCH_PARENT width and WRAP_CONTENT height.
   */
  public final void addBottomView(View view)
  {
    if ((this.bottomContainer != null) && (view != null))
      this.bottomContainer.addView(view, new ViewGroup.LayoutParams(-1, -2));
  }

  public final void clearBottomContainer()
  {
    if (this.bottomContainer != null)
      this.bottomContainer.removeAllViews();
  }

  final void deletePhoto(PictureViewerActivity$PictureInfo info)
  {
    // Only a picture with a non-empty photoKey is sent for deletion; the PictureManager sender
    // carries the request, and DeletePhotoCallback, bound to this activity and the info, gets the
    // outcome.
    if ((info != null) && (!TextUtils.isEmpty(info.photoKey)))
    {
      PictureManager.getInstance().getSender().delPhoto(new DeletePhotoCallback(this, info), info.photoKey);
    }
  }

  private boolean handleBackPressed()
  {
    boolean handled = true;
    if ((this.emoEditPanel != null) && (this.emoEditPanel.panelView.getVisibility() == View.VISIBLE))
    {
      submitContent(1);
      this.emoEditPanel.dismiss(false);
    }
    else
    {
      handled = false;
    }
    return handled;
  }

  /**
   * Reloads for a later intent without building a new adapter: it refreshes crop data, fetches the
   * logic again by className, refills pictureInfos and moves the flow to startIndex. A missing
   * className or logic, or a failed initialize, finishes the activity. Unlike loadIntent, a
   * missing or out-of-range cut entry does not finish here; the previous crop data stays.
   */
  private void handleNewIntent(Intent intent)
  {
    this.exiting = false;
    this.className = intent.getStringExtra("className");
    this.cutInfos = intent.getParcelableArrayListExtra("cutInfos");
    this.currentPosition = intent.getIntExtra("currentpos", 0);
    if ((this.cutInfos != null) && (this.currentPosition >= 0) && (this.currentPosition < this.cutInfos.size()) && (this.cutInfos.get(this.currentPosition) != null))
    {
      this.cutBounds = ((PictureCutInfo)this.cutInfos.get(this.currentPosition)).cropBounds;
      this.isCut = isCutAt(this.currentPosition);
      this.cutValue = getCutValue(this.currentPosition);
    }
    if (TextUtils.isEmpty(this.className))
    {
      finish();
    }
    else
    {
      if (this.logic != null)
        this.logic = null;
      this.logic = PictureViewerManager.getInstance().getLogic(this.className);
      if (this.logic == null)
      {
        finish();
      }
      else if (!this.logic.initialize(this, intent.getExtras()))
      {
        finish();
      }
      else
      {
        this.startIndex = this.logic.getCurrentPosition();
        this.totalCount = this.logic.getPictureCount();
        this.pageUnit = this.logic.getOperationMode();
        // Album logic gets no page indicator here.
        if (!(this.logic instanceof PictureViewerLogicAlbum))
          setupIndicator(this.totalCount, this.startIndex);
        ArrayList infos = this.logic.getPictureInfoList();
        // Pictures are replaced only when the list is non-empty and startIndex lies inside it;
        // otherwise the old pictures remain while the selection still moves to startIndex.
        if ((infos != null) && (infos.size() > 0) && (this.startIndex >= 0) && (this.startIndex < infos.size()))
        {
          fillPictureInfos(infos);
          this.currentTitle = ((PictureViewerActivity$PictureInfo)infos.get(this.startIndex)).title;
        }
        this.viewFlow.setSelection(this.startIndex);
        this.lastPosition = this.startIndex;
      }
    }
  }

  /**
   * onCreate calls this after loadIntent. updateIndicator posts hideIndicatorRunnable, so the
   * runnable must exist before the first page switch reaches updateIndicator.
   */
  private void initAnimations()
  {
    this.hideAnimation = new AlphaAnimation(1.0F, 0.0F);
    this.hideAnimation.setDuration(300L);
    this.hideAnimation.setAnimationListener(new HideAnimationListener(this));
    this.hideIndicatorRunnable = new HideIndicatorRunnable(this);
  }

  private void initDeleteButton()
  {
    // A ViewStub can be inflated only once, so the inflated button is kept and the stub is not
    // looked up again.
    if (this.deleteButtonView == null)
    {
      View button = ((ViewStub)findViewById(R.id.delete_btn_stub)).inflate();
      button.setOnClickListener(new DeleteClickListener(this));
      this.deleteButtonView = button;
    }
  }

  private void initEmoPanel()
  {
    // Inflated from its stub the first time input is needed; the activity registers itself for the
    // done, cancel, text-change and @-click callbacks.
    if (this.emoEditPanel == null)
    {
      EmoEditPanel panel = (EmoEditPanel)((ViewStub)findViewById(R.id.panelview_stub)).inflate();
      panel.initUI();
      panel.setOnDoneCallback(this);
      panel.setOnCacelCallback(this);
      panel.setOnContentChangeCallback(this);
      panel.setAtClickProcessor(this);
      this.emoEditPanel = panel;
    }
  }

  private void initViews()
  {
    this.headerView = findViewById(R.id.picture_viewer_header_layout);
    this.overlayView = findViewById(R.id.picture_viewer_overlay);
    AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
    fadeIn.setDuration(300L);
    fadeIn.setFillAfter(true);
    this.overlayView.startAnimation(fadeIn);
    this.viewFlow = ((ViewFlow)findViewById(R.id.detail_gallery));
    this.topContainer = ((LinearLayout)findViewById(R.id.detail_top_container));
    this.bottomContainer = ((LinearLayout)findViewById(R.id.detail_top_container));
    this.pageIndicatorLayout = ((LinearLayout)findViewById(R.id.detail_indicator_layout));
    this.pageNumberView = ((TextView)findViewById(R.id.detail_page_number));
    this.navigationView = new NavigationView(this);
    try
    {
      // Switch the gallery to a software layer
      View.class.getMethod("setLayerType", new Class[] { Integer.TYPE, Paint.class }).invoke(this.viewFlow, new Object[] { Integer.valueOf(1), null });
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private boolean isCutAt(int index)
  {
    // An entry counts as cut only when its type is 1.
    return ((PictureCutInfo)this.cutInfos.get(index)).type == 1;
  }

  private ImageParam$CutValue getCutValue(int index)
  {
    ImageParam$CutValue value;
    // Maps the entry's numeric cutValue: 0 to NONE, 1 to WIDTH, 2 to HEIGHT, and any other value
    // to NONE.
    switch (((PictureCutInfo)this.cutInfos.get(index)).cutValue)
    {
      case 0:
        value = ImageParam$CutValue.NONE;
        break;
      case 1:
        value = ImageParam$CutValue.WIDTH;
        break;
      case 2:
        value = ImageParam$CutValue.HEIGHT;
        break;
      default:
        value = ImageParam$CutValue.NONE;
        break;
    }
    return value;
  }

  /**
   * Does the first setup from the launching intent: checks it, picks and initialises the logic,
   * fills the picture infos and binds a new ViewFlowAdapter. finish() does not return early, so
   * each failed check skips the rest through the else branches.
   */
  private void loadIntent(Intent intent)
  {
    this.exiting = false;
    // A fresh list on every load; fillPictureInfos fills it, and the same list reference is passed
    // to the adapter below.
    this.pictureInfos = new ArrayList();
    if (intent == null)
    {
      finish();
    }
    else
    {
      this.hasDelButton = intent.getBooleanExtra("has_del_btn", false);
      // The delete button is inflated on first need and is only hidden, not removed, when a later
      // intent turns it off.
      if (this.hasDelButton)
      {
        if (this.deleteButtonView == null)
          initDeleteButton();
        this.deleteButtonView.setVisibility(View.VISIBLE);
      }
      else if (this.deleteButtonView != null)
      {
        this.deleteButtonView.setVisibility(View.GONE);
      }
      this.className = intent.getStringExtra("className");
      this.cutInfos = intent.getParcelableArrayListExtra("cutInfos");
      this.currentPosition = intent.getIntExtra("currentpos", 0);
      // Finishes when there is no cut entry at currentpos, because the adapter's cutBounds and
      // cutValue come from that entry.
      if ((this.cutInfos == null) || (this.cutInfos.size() == 0) || (this.currentPosition >= this.cutInfos.size()) || (this.cutInfos.get(this.currentPosition) == null))
      {
        finish();
      }
      else
      {
        this.cutBounds = ((PictureCutInfo)this.cutInfos.get(this.currentPosition)).cropBounds;
        this.isCut = isCutAt(this.currentPosition);
        this.cutValue = getCutValue(this.currentPosition);
        if (TextUtils.isEmpty(this.className))
        {
          finish();
        }
        else
        {
          this.logic = PictureViewerManager.getInstance().getLogic(this.className);
          if (this.logic == null)
          {
            finish();
          }
          else if (!this.logic.initialize(this, intent.getExtras()))
          {
            finish();
          }
          else
          {
            // The logic, not the intent, decides the starting page, the count and pageUnit.
            this.startIndex = this.logic.getCurrentPosition();
            this.totalCount = this.logic.getPictureCount();
            this.pageUnit = this.logic.getOperationMode();
            if (!(this.logic instanceof PictureViewerLogicAlbum))
              setupIndicator(this.totalCount, this.startIndex);
            ArrayList infos = this.logic.getPictureInfoList();
            if ((infos != null) && (infos.size() > 0) && (this.startIndex >= 0) && (this.startIndex < infos.size()))
            {
              fillPictureInfos(infos);
              this.currentTitle = ((PictureViewerActivity$PictureInfo)infos.get(this.startIndex)).title;
            }
            this.lastPosition = this.startIndex;

            // The adapter gets the screen size and the starting picture's crop data; suggestKey is
            // that picture's title, and currentPath is the key getString makes from its photoKey.
            this.flowAdapter = new ViewFlowAdapter(this, this.pictureInfos, this.headerView, this.screenWidth, this.screenHeight, this.cutBounds, this.cutValue);
            this.flowAdapter.enableSuggest = true;
            PictureViewerActivity$PictureInfo info = getPictureInfo(this.startIndex);
            if (info != null)
            {
              this.flowAdapter.suggestKey = info.title;
              this.flowAdapter.currentPath = getString(info.photoKey);
            }

            this.viewFlow.setAdapter(this.flowAdapter, this.startIndex);
            this.viewFlow.setOnViewSwitchListener(this.viewSwitchListener);
            this.viewFlow.setImageGestureListener(this.imageGestureListener);
            this.viewFlow.setImageZoomListener(this.imageZoomListener);
          }
        }
      }
    }
  }

  // Shrinks pictures whose pixel count exceeds the allowed multiple of the screen area
  private void fillPictureInfos(ArrayList infos)
  {
    // Infos are changed in place. Example with maxPixels 384000 (a 480x800 screen) and a 2000x1500
    // picture: it is wider than tall and over 1200, so scale is 0.75. 3000000 exceeds 288000, so
    // ratio = sqrt(288000/3000000) ≈ 0.31, which gives about 619x464, just under the budget.
    if ((this.pictureInfos != null) && (infos != null))
    {
      this.pictureInfos.clear();
      for (int i = 0; i < infos.size(); i++)
      {
        PictureViewerActivity$PictureInfo info = (PictureViewerActivity$PictureInfo)infos.get(i);
        int width = info.width;
        int height = info.height;
        float pixels = width * height;
        float scale = this.maxScale;
        if ((width > height) && (width > 1200))
          scale = this.maxScale / 2.0F;
        if (pixels > this.maxPixels * scale)
        {
          // The square root is used because scaling both sides by ratio scales the area by ratio
          // squared, which lands the area at scale * maxPixels.
          float ratio = (float)Math.sqrt(scale * this.maxPixels / pixels);
          info.width = (int)(width * ratio);
          info.height = (int)(ratio * height);
        }
        this.pictureInfos.add(info);
      }
    }
  }

  /**
   * Plays a 350 ms fade plus a shrink to half size around the view centre, fades the overlay at
   * the same time, and queues message on exitHandler 400 ms later, just after the animation ends.
   * A null view does nothing, not even set exiting.
   */
  private void startExitAnimation(Message message, View view)
  {
    if (view != null)
    {
      this.exitHandler.sendMessageDelayed(message, 400L);
      AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
      fadeOut.setInterpolator(new ViscousFluidInterpolator());
      fadeOut.setDuration(350L);
      fadeOut.setFillAfter(true);
      ScaleAnimation shrink = new ScaleAnimation(1.0F, 0.5F, 1.0F, 0.5F, view.getWidth() / 2, view.getHeight() / 2);
      shrink.setInterpolator(new DecelerateInterpolator());
      shrink.setDuration(350L);
      AnimationSet exitAnimation = new AnimationSet(true);
      exitAnimation.addAnimation(fadeOut);
      exitAnimation.addAnimation(shrink);
      exitAnimation.setFillAfter(true);
      exitAnimation.setAnimationListener(new ExitAnimationListener(this));
      this.overlayView.startAnimation(fadeOut);
      view.startAnimation(exitAnimation);
      // From here on, dispatchKeyEvent and dispatchTouchEvent swallow input and onNewIntent
      // defers.
      this.exiting = true;
    }
  }

  private static void toast(String text)
  {
    ToastUtil.showToast(text);
  }

  /**
   * With one picture or none, the indicator stays invisible. Otherwise, for an in-range position
   * and only when indicatorEnabled is set, a pending hide is removed, any running indicator
   * animation is cancelled and the page is shown. The hide is posted again unless touchState is
   * TOUCH_DOWN.
   */
  public final void updateIndicator(int position)
  {
    if (this.pictureInfos.size() <= 1)
    {
      this.pageIndicatorLayout.setVisibility(View.INVISIBLE);
    }
    else if ((position >= 0) && (position < this.pictureInfos.size()) && (this.indicatorEnabled))
    {
      this.handler.removeCallbacks(this.hideIndicatorRunnable);
      if (this.pageIndicatorLayout.getAnimation() != null)
      {
        try
        {
          // If the reflective lookup or call throws, the exception is only printed and the
          // indicator is still updated.
          Animation.class.getMethod("cancel", new Class[0]).invoke(this.pageIndicatorLayout.getAnimation());
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      setPageIndicator(position);
      if (this.touchState != 1)
        this.handler.post(this.hideIndicatorRunnable);
    }
  }

  /**
   * Turns a URL or path into a key with a generator set on first use; exitWithAnimation matches
   * photoKey against cutPath by these keys, and loadIntent stores one as the adapter's
   * currentPath.
   */
  public static String getString(String url)
  {
    if (URL_KEY_GENERATOR == null)
      URL_KEY_GENERATOR = UrlKeyGenerator.GENERATOR_DESPITE_DOMAIN_HASH;
    return URL_KEY_GENERATOR.generate(url);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // RESULT_OK for request 1000000 shows the forwarded toast. Any result other than
    // RESULT_CANCELED for the request that killPictureProcess starts passes its data to the
    // panel's addAtFromIntent. super is called only for results that are not cancelled.
    if ((resultCode == -1) && (requestCode == 1000000))
      ToastUtil.showToast(R.string.qzone_detail_forwarded, 0);
    if (resultCode != 0)
    {
      if (requestCode == 20110905)
        if (this.emoEditPanel != null)
          this.emoEditPanel.addAtFromIntent(data);
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onPause()
  {
    // Visible panel text is submitted as mode 2, the same mode each text change uses, before the
    // activity leaves the foreground.
    if ((this.emoEditPanel != null) && (this.emoEditPanel.panelView.getVisibility() == View.VISIBLE))
      submitContent(2);
    super.onPause();
  }

  @Override
  protected void onResume()
  {
    if (this.emoEditPanel != null)
      this.emoEditPanel.requestInputFocus();
    super.onResume();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    StatisticCollector.getInstance().reportPageOpen();
    // FEATURE_NO_TITLE; a window feature must be requested before setContentView.
    requestWindowFeature(1);
    Intent intent = getIntent();
    // finish() only schedules finishing, so the rest of onCreate still runs.
    if (intent.getBooleanExtra("start_process", false))
      finish();
    setContentView(R.layout.picture_viewer_main);
    Display display = getWindowManager().getDefaultDisplay();
    this.screenWidth = display.getWidth();
    this.screenHeight = display.getHeight();
    // The picture budget becomes one screen's area; for example, 480x800 gives 384000.
    this.maxPixels = (this.screenWidth * this.screenHeight);
    URL_KEY_GENERATOR = UrlKeyGenerator.GENERATOR_DESPITE_DOMAIN_HASH;
    this.headerView = findViewById(R.id.picture_viewer_header_layout);
    this.overlayView = findViewById(R.id.picture_viewer_overlay);
    AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
    fadeIn.setDuration(300L);
    fadeIn.setFillAfter(true);
    this.overlayView.startAnimation(fadeIn);
    this.viewFlow = ((ViewFlow)findViewById(R.id.detail_gallery));
    this.topContainer = ((LinearLayout)findViewById(R.id.detail_top_container));
    this.bottomContainer = ((LinearLayout)findViewById(R.id.detail_top_container));
    this.pageIndicatorLayout = ((LinearLayout)findViewById(R.id.detail_indicator_layout));
    this.pageNumberView = ((TextView)findViewById(R.id.detail_page_number));
    this.navigationView = new NavigationView(this);
    try
    {
      View.class.getMethod("setLayerType", new Class[] { Integer.TYPE, Paint.class }).invoke(this.viewFlow, new Object[] { Integer.valueOf(1), null });
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    loadIntent(intent);
    initAnimations();
    // Marks this instance as the one whose onDestroy releases the logic.
    staticObjectActivity = this;
  }

  @Override
  public void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    // The intent is handled at once only when the activity is neither suspended nor exiting;
    // otherwise a copy is retried after 400 ms, the same delay as the exit message.
    if ((!this.suspended) && (!this.exiting))
    {
      handleNewIntent(intent);
    }
    else
    {
      // Retry once the current animation or suspension is over
      Intent retryIntent = new Intent(intent);
      new Handler().postDelayed(new DelayedIntentRunnable(this, retryIntent), 400L);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    if (this.emoEditPanel != null)
      this.emoEditPanel.refreshEmoGrid();
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Only the instance still registered in staticObjectActivity releases the logic; any other
    // instance just drops its reference.
    if (this.logic != null)
    {
      if (staticObjectActivity == this)
      {
        this.logic.release();
        staticObjectActivity = null;
      }
      this.logic = null;
    }
    // Removes pending posts on this handler, such as the scheduled indicator hide.
    this.handler.removeCallbacksAndMessages(null);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled;
    // The back key (code 4) starts the animated exit and is always consumed. It only gets here
    // when dispatchKeyEvent did not close the panel and the activity is neither suspended nor
    // exiting.
    if (keyCode == 4)
    {
      exitWithAnimation();
      handled = true;
    }
    else
    {
      handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }

  private void hideControls()
  {
    // INVISIBLE keeps each control's layout space, so the page does not re-layout while it
    // animates out.
    if (this.deleteButtonView != null)
      this.deleteButtonView.setVisibility(View.INVISIBLE);
    if (this.topContainer != null)
      this.topContainer.setVisibility(View.INVISIBLE);
    if (this.bottomContainer != null)
      this.bottomContainer.setVisibility(View.INVISIBLE);
    if (this.pageIndicatorLayout != null)
      this.pageIndicatorLayout.setVisibility(View.INVISIBLE);
  }

  public final void exitSimple()
  {
    hideControls();
    Message message = new Message();
    message.what = 4132;
    startExitAnimation(message, this.viewFlow.getSelectedView());
  }

  public final void exitWithAnimation()
  {
	  // Does nothing until the flow's scroller has finished, so a back press during a swipe is
	  // ignored.
	  if ((!this.viewFlow.scroller.isFinished() ? 1 : 0) == 0)
	  {
	    // With a delete button and animateBack set, the plain fade-and-shrink is used; otherwise
	    // the code tries to animate the image back to its crop bounds.
	    if ((this.hasDelButton) && (this.animateBack))
	    {
	      exitSimple();
	    }
	    else
	    {
	      hideControls();
	      // Set to 1 when some cutInfos entry's cutPath gives the same key as the shown picture's
	      // photoKey.
	      int matched = 0;
	      Message message = new Message();
	      message.what = 4132;
	      View selectedView = viewFlow.getSelectedView();
	      if (selectedView != null) {
	        Object tag = selectedView.getTag();
	        if ((tag != null) && ((tag instanceof PictureItemViewHolder)))
	        {
	          PictureItemViewHolder holder = (PictureItemViewHolder)tag;
	          Object tag2 = holder.imageView.getTag();
	          if ((tag2 != null) && ((tag2 instanceof PictureViewerActivity$PictureInfo)))
	          {
	            PictureViewerActivity$PictureInfo info = (PictureViewerActivity$PictureInfo)tag2;
	            String theurl = getString(info.photoKey);
	            if ((!TextUtils.isEmpty(theurl)) && (!theurl.equals("")))
	            {
	              // Look up the cut info of the picture currently shown
	              int i = 0;
	              // The first matching entry wins, and its crop data replaces the values taken
	              // from currentpos.
	              while (i < this.cutInfos.size())
	              {
	                if (theurl.equals(getString(((PictureCutInfo)this.cutInfos.get(i)).cutPath)))
	                {
	                  this.cutBounds = ((PictureCutInfo)this.cutInfos.get(i)).cropBounds;
	                  this.isCut = isCutAt(i);
	                  this.cutValue = getCutValue(i);
	                  matched = 1;
	                  break;
	                }
	                i++;
	              }
	            }
	          }
	        }
	        // A matched picture that is not cut animates its image toward cutBounds. This activity
	        // becomes the image view's animation listener, and its onSecondAnimationOver finishes
	        // the activity; FINISHFORCE is also queued for 400 ms later. Unmatched or cut pictures
	        // fall back to the fade-and-shrink.
	        if ((matched != 0) && (!this.isCut))
	        {
	          exitHandler.sendMessageDelayed(message, 400L);
	          Object tag3 = selectedView.getTag();
	          if ((tag3 != null) && ((tag3 instanceof PictureItemViewHolder)))
	          {
	            PictureItemViewHolder tempHolder = (PictureItemViewHolder)tag3;
	            ImageViewTouchBase imageView = tempHolder.imageView;
	            imageView.secondAnimState = 1;
	            imageView.animatingSecond = true;
	            imageView.targetRect = this.cutBounds;
	            imageView.cutValue = this.cutValue;
	            imageView.invalidate();
	            tempHolder.imageView.animationListener = this;
	            AlphaAnimation widthAnim = new AlphaAnimation(1.0F, 0.0F);
	            widthAnim.setInterpolator(new DecelerateInterpolator());
	            widthAnim.setDuration(350L);
	            widthAnim.setFillAfter(true);
	            overlayView.startAnimation(widthAnim);
	            exiting = true;
	          }
	          else
	          {
	            // A selected view without a holder tag finishes without any animation.
	            finish();
	          }
	        }
	        else
	        {
	          startExitAnimation(message, selectedView);
	        }
	      }
	      else {
	        // With no selected page to animate, the activity finishes straight away.
	        finish();
	      }
	    }
	  }
  }

  public final Drawable getDrawable(ImageRequest request)
  {
    // Returns null when no logic is set, for example after onDestroy.
    return this.logic != null ? this.logic.getImageDrawable(request) : null;
  }

  public final PictureViewerActivity$PictureInfo getPictureInfo(int index)
  {
    // Returns null for a null list or for an index outside 0..size-1.
    return (this.pictureInfos != null) && (this.pictureInfos.size() > index) && (index >= 0) ? (PictureViewerActivity$PictureInfo)this.pictureInfos.get(index) : null;
  }

  @Override
  public final void beforeTextChanged(String text, int start, int count, int after) {

  }

  @Override
  public final void onTextChanged(String text, int start, int before, int count) {

  }

  @Override
  public final void onCancel(String text) {

  }

  public final void setBottomMargin(int margin)
  {
	  if (pageIndicatorLayout != null) {
	      // The indicator's layout params must be MarginLayoutParams, or this cast throws
	      // ClassCastException.
	      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)pageIndicatorLayout.getLayoutParams();
	      layoutParams.bottomMargin = margin;
	      pageIndicatorLayout.setLayoutParams(layoutParams);
	    }
  }

  /**
   * Rebuilds the indicator. One picture hides it, 2 to 9 pictures use the NavigationView with its
   * count set, and any other count (0, or 10 and more) uses the text page number. After the
   * current page is marked, ShowIndicatorRunnable is posted for one second later.
   */
  public final void setupIndicator(int count, int current)
  {
	  pageIndicatorLayout.removeAllViews();
      if (count == 1) {
        pageIndicatorLayout.setVisibility(View.INVISIBLE);
      } else {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER;
        if ((count <= 9) && (count > 1))
        {
        	navigationView.setCount(count);
          	pageIndicatorLayout.addView(navigationView, layoutParams);
        } else {
          	pageIndicatorLayout.addView(pageNumberView, layoutParams);
	     }
	     setPageIndicator(current);
	     new Handler().postDelayed(new ShowIndicatorRunnable(this), 1000L);
      }
  }

  @Override
  public final void onFirstAnimationOver()
  {
	  // Ends the suspension. It shows the selected page's progress circle while the adapter's
	  // hasDisplayed is false, then flushes any pending refresh.
	  suspended = false;
	  View selectedView = viewFlow.getSelectedView();
	  if (selectedView != null)
	  {
	      Object tag = selectedView.getTag();
	      if ((tag != null) && ((tag instanceof PictureItemViewHolder)))
	      {
	        PictureItemViewHolder holder = (PictureItemViewHolder)tag;
	        ViewFlowAdapter adapter = this.flowAdapter;
	        if ((holder != null) && (!adapter.hasDisplayed))
	          holder.progressCircle.setVisibility(View.VISIBLE);
	      }
	  }

      if (pendingRefresh)
      {
        this.pendingRefresh = false;
        runOnUiThread(new RefreshRunnable(this));
      }
  }

  public final void setPageIndicator(int index) {
    if (totalCount == 1) {
      pageIndicatorLayout.setVisibility(View.INVISIBLE);
    } else {
      if ((totalCount <= 9) && (totalCount > 1)) {
        navigationView.setCurrent(index);
      } else {
        // (index + 1) + pageUnit is integer addition before the string join: index 2, pageUnit 0,
        // totalCount 20 gives "3/20", and pageUnit 1 gives "4/20".
        pageNumberView.setText((index + 1) + pageUnit + "/" + totalCount);
      }
        pageIndicatorLayout.setVisibility(View.VISIBLE);
    }
  }

  public final void notifyCurrentPage() {
    int position = viewFlow.getSelectedItemPosition();
    // Opens the logic's action sheet only when the selected position is a valid index into
    // pictureInfos.
    if ((logic != null) && (position >= 0) && (position < pictureInfos.size())) {
      logic.showActionSheet(position, this);
    }
  }

  @Override
  public final void onDone(View view, String text, String tag)
  {
    // Passes the text and the selected position to the listener stored by requestInput, then
    // clears the input. It throws IllegalStateException if the panel's UI was never initialised.
    if (this.inputFinishListener != null)
    {
      int position = this.viewFlow.getSelectedItemPosition();
      this.inputFinishListener.onInputFinish(text, position);
    }
    if (this.emoEditPanel != null)
    {
      EmoEditPanel panel = this.emoEditPanel;
      if (!panel.uiInitialized)
        throw new IllegalStateException("please call initUI() first");
      panel.inputEditText.setText("");
    }
  }

  @Override
  public final void killPictureProcess()
  {
    // Opens QZoneSelectFriendActivity with FLAG_ACTIVITY_CLEAR_TOP under request code 20110905;
    // onActivityResult hands its data to the panel.
    Intent intent = new Intent(this, QZoneSelectFriendActivity.class);
    intent.addFlags(67108864);
    startActivityForResult(intent, 20110905);
  }

  private void submitContent(int mode)
  {
    // Does nothing until requestInput has set contentCache.cacheKey. Mode 1 comes from closing the
    // panel with back; mode 2 comes from onPause and from each text change. Empty text calls
    // unpraise, and only in mode 1.
    if ((!TextUtils.isEmpty(this.contentCache.cacheKey)) && (this.emoEditPanel != null))
    {
      EmoEditPanel panel = this.emoEditPanel;
      if (!panel.uiInitialized)
        throw new IllegalStateException("please call initUI() first");
      String content = panel.inputEditText.getEditableText().toString();
      if (TextUtils.isEmpty(content))
      {
        if (mode == 1)
          this.logic.unpraise(this.resultHandler, this.contentCache.cacheKey);
      }
      else
      {
        // Non-empty text gets the serialized friends appended after a fixed separator. It is sent
        // only if shouldSubmit agrees for this text, time and mode, and the sent text and time are
        // then cached for the next comparison.
        String friends = this.emoEditPanel.serializeFriends();
        if (!TextUtils.isEmpty(friends))
          content = content + "<{@QzOnEaT@}>" + friends;
        // Whole seconds since the epoch, cast to int.
        int timestamp = (int)(System.currentTimeMillis() / 1000L);
        if (this.contentCache.shouldSubmit(content, timestamp, mode))
        {
          this.logic.addComment(this.resultHandler, this.contentCache.cacheKey, content, timestamp, mode);
          this.contentCache.content = content;
          this.contentCache.lastTimestamp = timestamp;
        }
      }
    }
  }

  @Override
  public final int getImageType()
  {
    // Asks the adapter for the type of the selected page view; returns 0 when no page is selected.
    View selectedView = this.viewFlow.getSelectedView();
    int type;
    if (selectedView != null)
      type = ViewFlowAdapter.getViewType(selectedView);
    else
      type = 0;
    return type;
  }

  @Override
  public final String getTag()
  {
    // Returns the panel's current text, inflating the panel first if needed.
    initEmoPanel();
    EmoEditPanel panel = this.emoEditPanel;
    if (!panel.uiInitialized)
      throw new IllegalStateException("please call initUI() first");
    return panel.inputEditText.getEditableText().toString();
  }

  @Override
  public final void requestInput(String hint, PictureViewerLogicBase.OnInputFinishListener listener)
  {
    // Resets contentCache and keys it by the logic's tag so that submitContent targets that item.
    // It then calls the logic's praise with resultHandler and keeps listener for onDone.
    initEmoPanel();
    this.emoEditPanel.showInput(hint, null);
    String tag = this.logic.getTag();
    BusinessContentCacheDataHelper cache = this.contentCache;
    cache.cacheKey = null;
    cache.content = null;
    cache.cachedExtra = null;
    cache.lastTimestamp = 0;
    cache.cacheKey = tag;
    this.logic.praise(this.resultHandler, tag);
    this.inputFinishListener = listener;
  }

  @Override
  public final void afterTextChanged(String text)
  {
    submitContent(2);
  }

  @Override
  public final void onRefresh()
  {
    // runOnUiThread runs the RefreshRunnable at once when called on the UI thread, and posts it
    // otherwise.
    runOnUiThread(new RefreshRunnable(this));
  }

  public final void flushPendingRefresh()
  {
    if (this.pendingRefresh)
    {
      this.pendingRefresh = false;
      runOnUiThread(new RefreshRunnable(this));
    }
  }

  @Override
  public final void onSecondAnimationOver()
  {
    // Ends the animate-to-crop exit that exitWithAnimation started.
    finish();
  }

  public final boolean isSuspended()
  {
    return this.suspended;
  }

  public final void suspend()
  {
    // Cleared again by onFirstAnimationOver; until then input is swallowed and new intents are
    // deferred.
    this.suspended = true;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    boolean result = true;
    boolean panelClosed;
    // A back-key down with the panel visible submits the text (mode 1) and dismisses the panel,
    // consuming the event.
    if ((event.getKeyCode() == 4) && (event.getAction() == 0) && (this.emoEditPanel != null) && (this.emoEditPanel.panelView.getVisibility() == View.VISIBLE))
    {
      submitContent(1);
      this.emoEditPanel.dismiss(false);
      panelClosed = true;
    }
    else
    {
      panelClosed = false;
    }
    // While suspended or exiting, every key event is consumed without dispatch, so onKeyDown
    // cannot start a second exit.
    if ((!panelClosed) && (!this.suspended) && (!this.exiting))
      result = super.dispatchKeyEvent(event);
    return result;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    boolean result;
    // Touches are consumed without dispatch while suspended or exiting, so gestures cannot reach
    // the page during those animations.
    if ((this.suspended) || (this.exiting))
      result = true;
    else
      result = super.dispatchTouchEvent(ev);
    return result;
  }
}
