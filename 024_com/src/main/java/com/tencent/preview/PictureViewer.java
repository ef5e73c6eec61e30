/*
 * A picture viewer layout that inflates a ViewFlow for paging images, a progress bar, and top and
 * bottom containers for controls. loadImages wires the ViewFlow to the adapter field, which
 * callers must assign first, and installs the switch and gesture listeners built at construction.
 * Public static helpers expose the private visibility toggle and the edge tests, which report
 * whether the displayed image rect touches a given side of its view.
 */
package com.tencent.preview;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.preview.view.ImageViewTouch;
import com.tencent.preview.view.ViewFlow;
import com.tencent.preview.view.ViewFlow$ImageGestureListener;
import com.tencent.preview.view.ViewFlow$ViewSwitchListener;
import com.tencent.utils.ToastUtil;

import java.util.ArrayList;

import unnamed.PictureGestureListener;
import unnamed.PictureViewSwitchListener;

public class PictureViewer extends RelativeLayout
{
  /**
   * MOVE_LEFT and MOVE_UP equal true, which is the branch of each edge test that checks the right
   * or bottom side.
   */
  private static final boolean MOVE_DOWN = false;
  private static final boolean MOVE_LEFT = true;
  private static final boolean MOVE_RIGHT = false;
  private static final boolean MOVE_UP = true;
  public View contentView;
  private Context context;
  private int currentIndex = 0;
  private int count = 0;
  public int imageWidth = 480;
  public int imageHeight = 800;
  public boolean controlsVisible = true;
  public int selectedIndex = -1;
  /**
   * Both listeners receive this viewer at field initialisation, and loadImages installs them on
   * the ViewFlow.
   */
  private ViewFlow$ViewSwitchListener switchHandler = new PictureViewSwitchListener(this);
  ViewFlow$ImageGestureListener gestureListener = new PictureGestureListener(this);
  public ViewFlow viewFlow;
  public LinearLayout topContainer;
  public LinearLayout bottomContainer;
  public ViewFlowAdapter adapter;
  private ProgressBar progressBar;
  public ViewFlow$ViewSwitchListener viewSwitchListener;
  public View bottomView;

  /**
   * Public static forwarders that let other classes reach private methods. The PictureViewer
   * argument of the edge checks is not passed on.
   */
  public static void changeControlsVisible(PictureViewer paramPictureViewer, boolean paramBoolean)
  {
    paramPictureViewer.setControlsVisible(paramBoolean);
  }

  public static boolean checkReachImageEdge(PictureViewer paramPictureViewer, ImageViewTouch paramImageViewTouch, boolean paramBoolean)
  {
    return isReachImageEdge(paramImageViewTouch, paramBoolean);
  }

  public static boolean checkReachImageVerticalEdge(PictureViewer paramPictureViewer, ImageViewTouch paramImageViewTouch, boolean paramBoolean)
  {
    return isReachImageVericalEdge(paramImageViewTouch, paramBoolean);
  }

  public PictureViewer(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
    initViews();
  }

  public PictureViewer(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    initViews();
  }

  private void initViews()
  {
    ((LayoutInflater)getContext().getSystemService("layout_inflater")).inflate(2130903235, this, true);
    this.contentView = findViewById(2131559237);
    this.viewFlow = ((ViewFlow)findViewById(2131559238));
    this.progressBar = ((ProgressBar)findViewById(2131559242));
    this.topContainer = ((LinearLayout)findViewById(2131559243));
    this.bottomContainer = ((LinearLayout)findViewById(2131559244));
  }

  private void loadImages(ArrayList paramArrayList, int paramInt1, int paramInt2, int paramInt3)
  {
    // A null list leaves the viewer unchanged. An empty list gives a count of 0 and an index of 0.
    if ((paramArrayList == null) || (paramArrayList.size() < 0))
      return;
    this.count = paramArrayList.size();
    // An out-of-range start index falls back to the first image: with 5 images, both 7 and -1
    // become 0.
    if ((paramInt1 < 0) || (paramInt1 >= this.count))
      paramInt1 = 0;
    this.currentIndex = paramInt1;
    this.imageWidth = paramInt2;
    this.imageHeight = paramInt3;
    // The caller must already have set the adapter field, because nothing in this class assigns
    // it.
    this.viewFlow.setAdapter(this.adapter, this.currentIndex);
    this.viewFlow.setOnViewSwitchListener(this.switchHandler);
    this.viewFlow.setImageGestureListener(this.gestureListener);
    this.progressBar.setProgress(0);
  }

  private void addTopView(View paramView)
  {
    if (this.topContainer == null)
      return;
    this.topContainer.addView(paramView);
    this.contentView.requestLayout();
  }

  private void clearTopViews()
  {
    if (this.topContainer == null)
      return;
    this.topContainer.removeAllViews();
    this.contentView.requestLayout();
  }

  private void addBottomView(View paramView)
  {
    if (this.bottomContainer == null)
      return;
    this.bottomContainer.addView(paramView);
    this.contentView.requestLayout();
  }

  private void clearBottomViews()
  {
    if (this.bottomContainer == null)
      return;
    this.bottomContainer.removeAllViews();
    this.contentView.requestLayout();
  }

  private void setControlsVisible(boolean paramBoolean)
  {
    this.controlsVisible = paramBoolean;
    // 0 is View.VISIBLE and 8 is View.GONE, so hidden controls also give up their layout space.
    if (this.controlsVisible)
    {
      this.topContainer.setVisibility(0);
      this.bottomContainer.setVisibility(0);
      return;
    }
    this.topContainer.setVisibility(8);
    this.bottomContainer.setVisibility(8);
  }

  private void showProgress(String paramString)
  {
    // The same string test as checkIsCurrentPage gates each progress method, so calls for any
    // other key change nothing.
    if ((paramString != null) && (paramString.compareTo("") == 0))
      this.progressBar.setVisibility(0);
  }

  private void hideProgress(String paramString)
  {
    if ((paramString != null) && (paramString.compareTo("") == 0))
      this.progressBar.setVisibility(8);
  }

  private void showLoadError(String paramString)
  {
    if ((paramString != null) && (paramString.compareTo("") == 0))
    {
      this.progressBar.setVisibility(8);
      ToastUtil.showToast("图片读取失败");
    }
  }

  private void updateProgress(String paramString, int paramInt1, int paramInt2)
  {
    if ((paramString != null) && (paramString.compareTo("") == 0))
    {
      this.progressBar.setVisibility(0);
      // The maximum is set before the progress so that the value is not clamped against an older,
      // smaller maximum. With a max of 100, setting progress 250 of 400 first would stick at 100.
      this.progressBar.setMax(paramInt2);
      this.progressBar.setProgress(paramInt1);
    }
  }

  private static boolean checkIsCurrentPage(String paramString)
  {
    return (paramString != null) && (paramString.compareTo("") == 0);
  }

  /**
   * A true flag tests the right side and false tests the left, comparing the display rect with the
   * view's on-screen left i and right j. For a view at x 0 with width 480 and a rect right of
   * 480.4, |480 - 480.4| < 1, so the right edge counts as reached.
   */
  private static boolean isReachImageEdge(ImageViewTouch paramImageViewTouch, boolean paramBoolean)
  {
    if (paramImageViewTouch == null)
      return false;
    int[] arrayOfInt = new int[2];
    paramImageViewTouch.getLocationOnScreen(arrayOfInt);
    int i = arrayOfInt[0];
    int j = i + paramImageViewTouch.getWidth();
    RectF localRectF = paramImageViewTouch.getDisplayRect();
    // Without a display rect, the image is treated as already at its edge.
    if (localRectF == null)
      return true;
    boolean bool = false;
    if (paramBoolean)
    {
      // Besides the one-pixel tolerance against j and against the view width, a view whose
      // on-screen left is above 0 also counts as at the right edge.
      if ((Math.abs(j - localRectF.right) < 1.0F) || (Math.abs(paramImageViewTouch.getWidth() - localRectF.right) < 1.0F))
        bool = true;
      else if (i > 0)
        bool = true;
    }
    else
    {
      if ((Math.abs(i - localRectF.left) < 1.0F) || (Math.abs(localRectF.left) < 1.0F))
        bool = true;
      else if (j < paramImageViewTouch.getWidth())
        bool = true;
    }
    // an image narrower than the view is always at its edge
    if (paramImageViewTouch.getWidth() > localRectF.width())
      bool = true;
    return bool;
  }

  /**
   * Works the same way vertically but with no tolerance: true tests j >= rect bottom and false
   * tests i >= rect top, where i is the view's on-screen top.
   */
  private static boolean isReachImageVericalEdge(ImageViewTouch paramImageViewTouch, boolean paramBoolean)
  {
    if (paramImageViewTouch == null)
      return false;
    int[] arrayOfInt = new int[2];
    paramImageViewTouch.getLocationOnScreen(arrayOfInt);
    int i = arrayOfInt[1];
    int j = i + paramImageViewTouch.getHeight();
    RectF localRectF = paramImageViewTouch.getDisplayRect();
    if (localRectF == null)
      return true;
    boolean bool = false;
    if (paramBoolean)
    {
      if (j >= localRectF.bottom)
        bool = true;
    }
    else if (i >= localRectF.top)
    {
      bool = true;
    }
    if (paramImageViewTouch.getHeight() > localRectF.height())
      bool = true;
    return bool;
  }
}
