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
  private static final int FINISHFORCE = 4132;
  private static final int REFRESH = 4133;
  public static final int TOUCH_DOWN = 1;
  public static final int TOUCH_NONE = 0;
  public static final int TOUCH_UP = 2;
  private static UrlKeyGenerator URL_KEY_GENERATOR;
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
  public int startIndex;
  public int totalCount;
  public int pageUnit;
  private int maxPixels;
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
  public int lastPosition = -1;
  public View placeholderView = null;
  public boolean indicatorEnabled = false;
  public boolean suspended;
  public int touchState = 0;
  public String currentTitle = "";
  private boolean isCut = false;
  private int[] cutBounds;
  private ImageParam$CutValue cutValue;
  ViewFlow$ViewSwitchListener viewSwitchListener = new ViewSwitchListenerImpl(this);
  ViewFlow$ImageGestureListener imageGestureListener = new ImageGestureListenerImpl(this);
  private ViewFlow$ImageZoomListener imageZoomListener = new ImageZoomListenerImpl(this);
  Handler exitHandler = new ExitMessageHandler(this);
  Handler resultHandler = new ResultMessageHandler(this);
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

  public final void addBottomView(View paramView)
  {
    if ((this.bottomContainer != null) && (paramView != null))
      this.bottomContainer.addView(paramView, new ViewGroup.LayoutParams(-1, -2));
  }

  public final void clearBottomContainer()
  {
    if (this.bottomContainer != null)
      this.bottomContainer.removeAllViews();
  }

  final void deletePhoto(PictureViewerActivity$PictureInfo paramPictureInfo)
  {
    if ((paramPictureInfo != null) && (!TextUtils.isEmpty(paramPictureInfo.photoKey)))
    {
      PictureManager.getInstance().getSender().delPhoto(new DeletePhotoCallback(this, paramPictureInfo), paramPictureInfo.photoKey);
    }
  }

  private boolean handleBackPressed()
  {
    boolean bool = true;
    if ((this.emoEditPanel != null) && (this.emoEditPanel.panelView.getVisibility() == View.VISIBLE))
    {
      submitContent(1);
      this.emoEditPanel.dismiss(false);
    }
    else
    {
      bool = false;
    }
    return bool;
  }

  private void handleNewIntent(Intent paramIntent)
  {
    this.exiting = false;
    this.className = paramIntent.getStringExtra("className");
    this.cutInfos = paramIntent.getParcelableArrayListExtra("cutInfos");
    this.currentPosition = paramIntent.getIntExtra("currentpos", 0);
    // Unlike loadIntent, missing cut info here does not finish; the earlier cut bounds are kept.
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
      else if (!this.logic.initialize(this, paramIntent.getExtras()))
      {
        finish();
      }
      else
      {
        this.startIndex = this.logic.getCurrentPosition();
        this.totalCount = this.logic.getPictureCount();
        this.pageUnit = this.logic.getOperationMode();
        // Album logic sets up no page indicator here.
        if (!(this.logic instanceof PictureViewerLogicAlbum))
          setupIndicator(this.totalCount, this.startIndex);
        ArrayList localArrayList = this.logic.getPictureInfoList();
        // Picture infos and title are taken only when startIndex lies inside the list; otherwise
        // the previous list stays.
        if ((localArrayList != null) && (localArrayList.size() > 0) && (this.startIndex >= 0) && (this.startIndex < localArrayList.size()))
        {
          fillPictureInfos(localArrayList);
          this.currentTitle = ((PictureViewerActivity$PictureInfo)localArrayList.get(this.startIndex)).title;
        }
        this.viewFlow.setSelection(this.startIndex);
        this.lastPosition = this.startIndex;
      }
    }
  }

  private void initAnimations()
  {
    this.hideAnimation = new AlphaAnimation(1.0F, 0.0F);
    this.hideAnimation.setDuration(300L);
    this.hideAnimation.setAnimationListener(new HideAnimationListener(this));
    this.hideIndicatorRunnable = new HideIndicatorRunnable(this);
  }

  private void initDeleteButton()
  {
    if (this.deleteButtonView == null)
    {
      View localView = ((ViewStub)findViewById(R.id.delete_btn_stub)).inflate();
      localView.setOnClickListener(new DeleteClickListener(this));
      this.deleteButtonView = localView;
    }
  }

  private void initEmoPanel()
  {
    if (this.emoEditPanel == null)
    {
      EmoEditPanel localEmoEditPanel = (EmoEditPanel)((ViewStub)findViewById(R.id.panelview_stub)).inflate();
      localEmoEditPanel.initUI();
      localEmoEditPanel.setOnDoneCallback(this);
      localEmoEditPanel.setOnCacelCallback(this);
      localEmoEditPanel.setOnContentChangeCallback(this);
      localEmoEditPanel.setAtClickProcessor(this);
      this.emoEditPanel = localEmoEditPanel;
    }
  }

  private void initViews()
  {
    this.headerView = findViewById(R.id.picture_viewer_header_layout);
    this.overlayView = findViewById(R.id.picture_viewer_overlay);
    AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
    localAlphaAnimation.setDuration(300L);
    localAlphaAnimation.setFillAfter(true);
    this.overlayView.startAnimation(localAlphaAnimation);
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
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  private boolean isCutAt(int paramInt)
  {
    return ((PictureCutInfo)this.cutInfos.get(paramInt)).type == 1;
  }

  private ImageParam$CutValue getCutValue(int paramInt)
  {
    ImageParam$CutValue localCutValue;
    switch (((PictureCutInfo)this.cutInfos.get(paramInt)).cutValue)
    {
      case 0:
        localCutValue = ImageParam$CutValue.NONE;
        break;
      case 1:
        localCutValue = ImageParam$CutValue.WIDTH;
        break;
      case 2:
        localCutValue = ImageParam$CutValue.HEIGHT;
        break;
      default:
        localCutValue = ImageParam$CutValue.NONE;
        break;
    }
    return localCutValue;
  }

  private void loadIntent(Intent paramIntent)
  {
    this.exiting = false;
    this.pictureInfos = new ArrayList();
    if (paramIntent == null)
    {
      finish();
    }
    else
    {
      this.hasDelButton = paramIntent.getBooleanExtra("has_del_btn", false);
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
      this.className = paramIntent.getStringExtra("className");
      this.cutInfos = paramIntent.getParcelableArrayListExtra("cutInfos");
      this.currentPosition = paramIntent.getIntExtra("currentpos", 0);
      // Without cut info for the current position the viewer cannot open, so it finishes.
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
          else if (!this.logic.initialize(this, paramIntent.getExtras()))
          {
            finish();
          }
          else
          {
            this.startIndex = this.logic.getCurrentPosition();
            this.totalCount = this.logic.getPictureCount();
            this.pageUnit = this.logic.getOperationMode();
            if (!(this.logic instanceof PictureViewerLogicAlbum))
              setupIndicator(this.totalCount, this.startIndex);
            ArrayList localArrayList = this.logic.getPictureInfoList();
            if ((localArrayList != null) && (localArrayList.size() > 0) && (this.startIndex >= 0) && (this.startIndex < localArrayList.size()))
            {
              fillPictureInfos(localArrayList);
              this.currentTitle = ((PictureViewerActivity$PictureInfo)localArrayList.get(this.startIndex)).title;
            }
            this.lastPosition = this.startIndex;

            // The adapter is built from pictureInfos after fillPictureInfos, so it sees the
            // resized sizes.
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
  private void fillPictureInfos(ArrayList paramArrayList)
  {
    // The info objects are resized in place, so the caller's list sees the new sizes as well.
    if ((this.pictureInfos != null) && (paramArrayList != null))
    {
      this.pictureInfos.clear();
      for (int i = 0; i < paramArrayList.size(); i++)
      {
        PictureViewerActivity$PictureInfo info = (PictureViewerActivity$PictureInfo)paramArrayList.get(i);
        int width = info.width;
        int height = info.height;
        // The product is taken in int before widening to float, so it is exact only while
        // width*height fits in an int.
        float pixels = width * height;
        float scale = this.maxScale;
        if ((width > height) && (width > 1200))
          scale = this.maxScale / 2.0F;
        if (pixels > this.maxPixels * scale)
        {
          // The ratio is a square root because it is applied to both sides, so the area shrinks by
          // its square and lands on the limit.
          float ratio = (float)Math.sqrt(scale * this.maxPixels / pixels);
          info.width = (int)(width * ratio);
          info.height = (int)(ratio * height);
        }
        this.pictureInfos.add(info);
      }
    }
  }

  /**
   * A null view does nothing: no message is sent and exiting stays false.
   */
  private void startExitAnimation(Message paramMessage, View paramView)
  {
    if (paramView != null)
    {
      // The 400 ms delayed message outlasts the 350 ms animations, so the activity closes even if
      // the listener never fires.
      this.exitHandler.sendMessageDelayed(paramMessage, 400L);
      AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
      localAlphaAnimation.setInterpolator(new ViscousFluidInterpolator());
      localAlphaAnimation.setDuration(350L);
      localAlphaAnimation.setFillAfter(true);
      // The pivot is the view centre, so the picture shrinks to half size about its middle while
      // fading.
      ScaleAnimation localScaleAnimation = new ScaleAnimation(1.0F, 0.5F, 1.0F, 0.5F, paramView.getWidth() / 2, paramView.getHeight() / 2);
      localScaleAnimation.setInterpolator(new DecelerateInterpolator());
      localScaleAnimation.setDuration(350L);
      AnimationSet localAnimationSet = new AnimationSet(true);
      localAnimationSet.addAnimation(localAlphaAnimation);
      localAnimationSet.addAnimation(localScaleAnimation);
      localAnimationSet.setFillAfter(true);
      localAnimationSet.setAnimationListener(new ExitAnimationListener(this));
      // The overlay only fades; the scale is applied to the picture view alone.
      this.overlayView.startAnimation(localAlphaAnimation);
      paramView.startAnimation(localAnimationSet);
      this.exiting = true;
    }
  }

  private static void toast(String paramString)
  {
    ToastUtil.showToast(paramString);
  }

  public final void updateIndicator(int paramInt)
  {
    // With one picture or none the indicator stays hidden.
    if (this.pictureInfos.size() <= 1)
    {
      this.pageIndicatorLayout.setVisibility(View.INVISIBLE);
    }
    else if ((paramInt >= 0) && (paramInt < this.pictureInfos.size()) && (this.indicatorEnabled))
    {
      // A pending hide is cancelled and any running animation stopped before the page changes, so
      // the new page is not hidden at once.
      this.handler.removeCallbacks(this.hideIndicatorRunnable);
      if (this.pageIndicatorLayout.getAnimation() != null)
      {
        try
        {
          Animation.class.getMethod("cancel", new Class[0]).invoke(this.pageIndicatorLayout.getAnimation());
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
      setPageIndicator(paramInt);
      // While a finger is down (touchState 1) the indicator stays visible; the hide is posted only
      // otherwise.
      if (this.touchState != 1)
        this.handler.post(this.hideIndicatorRunnable);
    }
  }

  /**
   * The generator is set lazily so the static helper works before onCreate.
   */
  public static String getString(String url)
  {
    if (URL_KEY_GENERATOR == null)
      URL_KEY_GENERATOR = UrlKeyGenerator.GENERATOR_DESPITE_DOMAIN_HASH;
    return URL_KEY_GENERATOR.generate(url);
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Result code -1 is RESULT_OK and 0 is RESULT_CANCELED; the friend picker result reaches the
    // panel only when not cancelled.
    if ((paramInt2 == -1) && (paramInt1 == 1000000))
      ToastUtil.showToast(R.string.qzone_detail_forwarded, 0);
    if (paramInt2 != 0)
    {
      if (paramInt1 == 20110905)
        if (this.emoEditPanel != null)
          this.emoEditPanel.addAtFromIntent(paramIntent);
      super.onActivityResult(paramInt1, paramInt2, paramIntent);
    }
  }

  @Override
  protected void onPause()
  {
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
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    StatisticCollector.getInstance().reportPageOpen();
    requestWindowFeature(1);
    Intent localIntent = getIntent();
    // finish() only marks the activity as finishing, so setup below still runs for this intent.
    if (localIntent.getBooleanExtra("start_process", false))
      finish();
    setContentView(R.layout.picture_viewer_main);
    Display localDisplay = getWindowManager().getDefaultDisplay();
    this.screenWidth = localDisplay.getWidth();
    this.screenHeight = localDisplay.getHeight();
    // maxPixels is the screen area, replacing the 384000 set in the constructor.
    this.maxPixels = (this.screenWidth * this.screenHeight);
    URL_KEY_GENERATOR = UrlKeyGenerator.GENERATOR_DESPITE_DOMAIN_HASH;
    this.headerView = findViewById(R.id.picture_viewer_header_layout);
    this.overlayView = findViewById(R.id.picture_viewer_overlay);
    AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
    localAlphaAnimation.setDuration(300L);
    localAlphaAnimation.setFillAfter(true);
    this.overlayView.startAnimation(localAlphaAnimation);
    this.viewFlow = ((ViewFlow)findViewById(R.id.detail_gallery));
    this.topContainer = ((LinearLayout)findViewById(R.id.detail_top_container));
    this.bottomContainer = ((LinearLayout)findViewById(R.id.detail_top_container));
    this.pageIndicatorLayout = ((LinearLayout)findViewById(R.id.detail_indicator_layout));
    this.pageNumberView = ((TextView)findViewById(R.id.detail_page_number));
    this.navigationView = new NavigationView(this);
    try
    {
      // Called through reflection so older platforms without setLayerType still run; 1 selects a
      // software layer.
      View.class.getMethod("setLayerType", new Class[] { Integer.TYPE, Paint.class }).invoke(this.viewFlow, new Object[] { Integer.valueOf(1), null });
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    loadIntent(localIntent);
    initAnimations();
    staticObjectActivity = this;
  }

  @Override
  public void onNewIntent(Intent paramIntent)
  {
    super.onNewIntent(paramIntent);
    // An intent that arrives while suspended or exiting is copied and tried again after 400 ms,
    // not dropped.
    if ((!this.suspended) && (!this.exiting))
    {
      handleNewIntent(paramIntent);
    }
    else
    {
      // Retry once the current animation or suspension is over
      Intent localIntent = new Intent(paramIntent);
      new Handler().postDelayed(new DelayedIntentRunnable(this, localIntent), 400L);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    if (this.emoEditPanel != null)
      this.emoEditPanel.refreshEmoGrid();
    super.onConfigurationChanged(paramConfiguration);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (this.logic != null)
    {
      // Only the last created instance releases the logic, so an older instance being destroyed
      // leaves the newer one's logic alone.
      if (staticObjectActivity == this)
      {
        this.logic.release();
        staticObjectActivity = null;
      }
      this.logic = null;
    }
    // Pending indicator hide and show callbacks on this handler are dropped so they do not run
    // after destroy.
    this.handler.removeCallbacksAndMessages(null);
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool;
    if (paramInt == 4)
    {
      exitWithAnimation();
      bool = true;
    }
    else
    {
      bool = super.onKeyDown(paramInt, paramKeyEvent);
    }
    return bool;
  }

  private void hideControls()
  {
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
    Message localMessage = new Message();
    localMessage.what = 4132;
    startExitAnimation(localMessage, this.viewFlow.getSelectedView());
  }

  public final void exitWithAnimation()
  {
	  // Back does nothing while the gallery is still scrolling, so exit never starts mid-fling.
	  if ((!this.viewFlow.scroller.isFinished() ? 1 : 0) == 0)
	  {
	    // With a delete button and animateBack set, the cut-aware lookup below is skipped for the
	    // plain fade-and-shrink exit.
	    if ((this.hasDelButton) && (this.animateBack))
	    {
	      exitSimple();
	    }
	    else
	    {
	      hideControls();
	      int f = 0;
	      Message localMessage = new Message();
	      localMessage.what = 4132;
	      View localView = viewFlow.getSelectedView();
	      if (localView != null) {
	        Object tag = localView.getTag();
	        if ((tag != null) && ((tag instanceof PictureItemViewHolder)))
	        {
	          PictureItemViewHolder holder = (PictureItemViewHolder)tag;
	          Object tag2 = holder.imageView.getTag();
	          if ((tag2 != null) && ((tag2 instanceof PictureViewerActivity$PictureInfo)))
	          {
	            PictureViewerActivity$PictureInfo info = (PictureViewerActivity$PictureInfo)tag2;
	            String theurl = getString(info.photoKey);
	            // Each cutInfos url goes through getString, so it is compared as a key and not as
	            // a raw URL.
	            if ((!TextUtils.isEmpty(theurl)) && (!theurl.equals("")))
	            {
	              // Look up the cut info of the picture currently shown
	              int i = 0;
	              while (i < this.cutInfos.size())
	              {
	                if (theurl.equals(getString(((PictureCutInfo)this.cutInfos.get(i)).cutPath)))
	                {
	                  this.cutBounds = ((PictureCutInfo)this.cutInfos.get(i)).cropBounds;
	                  this.isCut = isCutAt(i);
	                  this.cutValue = getCutValue(i);
	                  f = 1;
	                  break;
	                }
	                i++;
	              }
	            }
	          }
	        }
	        // Only a matched picture with cutFlag other than 1 takes the cut-mode exit; everything
	        // else fades and shrinks.
	        if ((f != 0) && (!this.isCut))
	        {
	          // The finish message is posted before the animation, so the activity still closes
	          // after 400 ms if the image view never reports the end of its animation.
	          exitHandler.sendMessageDelayed(localMessage, 400L);
	          Object tag3 = localView.getTag();
	          if ((tag3 != null) && ((tag3 instanceof PictureItemViewHolder)))
	          {
	            PictureItemViewHolder tempHolder = (PictureItemViewHolder)tag3;
	            ImageViewTouchBase localImageView = tempHolder.imageView;
	            // Switching the image view into cut mode with the matched bounds makes it draw its
	            // crop for the exit.
	            localImageView.secondAnimState = 1;
	            localImageView.animatingSecond = true;
	            localImageView.targetRect = this.cutBounds;
	            localImageView.cutValue = this.cutValue;
	            localImageView.invalidate();
	            tempHolder.imageView.animationListener = this;
	            AlphaAnimation widthAnim = new AlphaAnimation(1.0F, 0.0F);
	            widthAnim.setInterpolator(new DecelerateInterpolator());
	            widthAnim.setDuration(350L);
	            widthAnim.setFillAfter(true);
	            overlayView.startAnimation(widthAnim);
	            // Setting exiting makes dispatchTouchEvent and dispatchKeyEvent swallow input for
	            // the rest of the exit.
	            exiting = true;
	          }
	          else
	          {
	            finish();
	          }
	        }
	        else
	        {
	          startExitAnimation(localMessage, localView);
	        }
	      }
	      else {
	        finish();
	      }
	    }
	  }
  }

  public final Drawable getDrawable(ImageRequest paramImageRequest)
  {
    return this.logic != null ? this.logic.getImageDrawable(paramImageRequest) : null;
  }

  /**
   * Returns null for any index out of range instead of throwing.
   */
  public final PictureViewerActivity$PictureInfo getPictureInfo(int paramInt)
  {
    return (this.pictureInfos != null) && (this.pictureInfos.size() > paramInt) && (paramInt >= 0) ? (PictureViewerActivity$PictureInfo)this.pictureInfos.get(paramInt) : null;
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

  public final void setBottomMargin(int paramInt)
  {
	  if (pageIndicatorLayout != null) {
	      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)pageIndicatorLayout.getLayoutParams();
	      layoutParams.bottomMargin = paramInt;
	      pageIndicatorLayout.setLayoutParams(layoutParams);
	    }
  }

  public final void setupIndicator(int paramInt1, int paramInt2)
  {
	  pageIndicatorLayout.removeAllViews();
      if (paramInt1 == 1) {
        pageIndicatorLayout.setVisibility(View.INVISIBLE);
      } else {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER;
        // Two to nine pictures use the dot navigation view; ten or more use the text page counter.
        if ((paramInt1 <= 9) && (paramInt1 > 1))
        {
        	navigationView.setCount(paramInt1);
          	pageIndicatorLayout.addView(navigationView, layoutParams);
        } else {
          	pageIndicatorLayout.addView(pageNumberView, layoutParams);
	     }
	     setPageIndicator(paramInt2);
	     // The indicator is shown again one second later through a fresh Handler.
	     new Handler().postDelayed(new ShowIndicatorRunnable(this), 1000L);
      }
  }

  @Override
  public final void onFirstAnimationOver()
  {
	  suspended = false;
	  View localView = viewFlow.getSelectedView();
	  if (localView != null)
	  {
	      Object tag = localView.getTag();
	      if ((tag != null) && ((tag instanceof PictureItemViewHolder)))
	      {
	        PictureItemViewHolder localPictureItemViewHolder = (PictureItemViewHolder)tag;
	        ViewFlowAdapter localViewFlowAdapter = this.flowAdapter;
	        if ((localPictureItemViewHolder != null) && (!localViewFlowAdapter.hasDisplayed))
	          localPictureItemViewHolder.progressCircle.setVisibility(View.VISIBLE);
	      }
	  }

      // A refresh held back while suspended runs once the viewer resumes.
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
        // The counter is 1-based, with pageUnit added to the index.
        pageNumberView.setText((index + 1) + pageUnit + "/" + totalCount);
      }
        pageIndicatorLayout.setVisibility(View.VISIBLE);
    }
  }

  public final void notifyCurrentPage() {
    int i = viewFlow.getSelectedItemPosition();
    if ((logic != null) && (i >= 0) && (i < pictureInfos.size())) {
      logic.showActionSheet(i, this);
    }
  }

  @Override
  public final void onDone(View paramView, String paramString, String paramTag)
  {
    if (this.inputFinishListener != null)
    {
      int i = this.viewFlow.getSelectedItemPosition();
      this.inputFinishListener.onInputFinish(paramString, i);
    }
    if (this.emoEditPanel != null)
    {
      EmoEditPanel localEmoEditPanel = this.emoEditPanel;
      // editText exists only after initUI, which initEmoPanel always calls.
      if (!localEmoEditPanel.uiInitialized)
        throw new IllegalStateException("please call initUI() first");
      localEmoEditPanel.inputEditText.setText("");
    }
  }

  @Override
  public final void killPictureProcess()
  {
    Intent localIntent = new Intent(this, QZoneSelectFriendActivity.class);
    // 67108864 is FLAG_ACTIVITY_CLEAR_TOP.
    localIntent.addFlags(67108864);
    startActivityForResult(localIntent, 20110905);
  }

  /**
   * Mode 1 (back with the panel open) with empty text withdraws the praise; text is sent only when
   * the cache allows it for this content, time and mode.
   */
  private void submitContent(int paramInt)
  {
    if ((!TextUtils.isEmpty(this.contentCache.cacheKey)) && (this.emoEditPanel != null))
    {
      EmoEditPanel localEmoEditPanel = this.emoEditPanel;
      if (!localEmoEditPanel.uiInitialized)
        throw new IllegalStateException("please call initUI() first");
      String str1 = localEmoEditPanel.inputEditText.getEditableText().toString();
      if (TextUtils.isEmpty(str1))
      {
        if (paramInt == 1)
          this.logic.unpraise(this.resultHandler, this.contentCache.cacheKey);
      }
      else
      {
        String str3 = this.emoEditPanel.serializeFriends();
        if (!TextUtils.isEmpty(str3))
          str1 = str1 + "<{@QzOnEaT@}>" + str3;
        // The timestamp is in seconds and is kept with the content so the cache can judge repeated
        // sends.
        int i = (int)(System.currentTimeMillis() / 1000L);
        if (this.contentCache.shouldSubmit(str1, i, paramInt))
        {
          this.logic.addComment(this.resultHandler, this.contentCache.cacheKey, str1, i, paramInt);
          this.contentCache.content = str1;
          this.contentCache.lastTimestamp = i;
        }
      }
    }
  }

  @Override
  public final int getImageType()
  {
    View localView = this.viewFlow.getSelectedView();
    int i;
    if (localView != null)
      i = ViewFlowAdapter.getViewType(localView);
    else
      i = 0;
    return i;
  }

  @Override
  public final String getTag()
  {
    initEmoPanel();
    EmoEditPanel localEmoEditPanel = this.emoEditPanel;
    if (!localEmoEditPanel.uiInitialized)
      throw new IllegalStateException("please call initUI() first");
    return localEmoEditPanel.inputEditText.getEditableText().toString();
  }

  @Override
  public final void requestInput(String paramString, PictureViewerLogicBase.OnInputFinishListener paramOnInputFinishListener)
  {
    initEmoPanel();
    this.emoEditPanel.showInput(paramString, null);
    String str = this.logic.getTag();
    BusinessContentCacheDataHelper localBusinessContentCacheDataHelper = this.contentCache;
    // The cache is cleared before the new key is set, so no content from the earlier picture
    // carries over.
    localBusinessContentCacheDataHelper.cacheKey = null;
    localBusinessContentCacheDataHelper.content = null;
    localBusinessContentCacheDataHelper.cachedExtra = null;
    localBusinessContentCacheDataHelper.lastTimestamp = 0;
    localBusinessContentCacheDataHelper.cacheKey = str;
    this.logic.praise(this.resultHandler, str);
    this.inputFinishListener = paramOnInputFinishListener;
  }

  @Override
  public final void afterTextChanged(String text)
  {
    submitContent(2);
  }

  @Override
  public final void onRefresh()
  {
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
    finish();
  }

  public final boolean isSuspended()
  {
    return this.suspended;
  }

  public final void suspend()
  {
    this.suspended = true;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent paramKeyEvent)
  {
    boolean bool1 = true;
    boolean bool2;
    // Back with the edit panel open submits and closes the panel without exiting.
    if ((paramKeyEvent.getKeyCode() == 4) && (paramKeyEvent.getAction() == 0) && (this.emoEditPanel != null) && (this.emoEditPanel.panelView.getVisibility() == View.VISIBLE))
    {
      submitContent(1);
      this.emoEditPanel.dismiss(false);
      bool2 = true;
    }
    else
    {
      bool2 = false;
    }
    // While suspended or exiting, key events are eaten and reported as handled.
    if ((!bool2) && (!this.suspended) && (!this.exiting))
      bool1 = super.dispatchKeyEvent(paramKeyEvent);
    return bool1;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bool;
    // Touches are eaten during suspension and exit so the gallery cannot move under the animation.
    if ((this.suspended) || (this.exiting))
      bool = true;
    else
      bool = super.dispatchTouchEvent(paramMotionEvent);
    return bool;
  }
}
