package com.tencent.preview.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * The picture viewer's pages side by side: the selected page fills the view, its neighbours wait
 * beside it. A horizontal drag that the picture does not take pulls in a neighbour; letting go past
 * a third of the width (or flinging) settles on it. Taps, double taps, long presses, pans and
 * pinches on the selected page go to the image listeners.
 */
public class ViewFlow extends AdapterView<Adapter>
{
  private static final int SNAP_DURATION = 300;
  public Scroller scroller;
  private Adapter adapter;
  private int currentIndex = -1;
  private View currentView;
  private View previousView;
  private View nextView;
  private ViewFlow$ViewSwitchListener switchListener;
  private ViewFlow$ImageGestureListener gestureListener;
  private ViewFlow$ImageZoomListener zoomListener;
  private GestureDetector gestureDetector;
  private ScaleGestureDetector scaleDetector;
  private boolean scaling;
  private float flingVelocity;
  private int targetIndex = -1;
  private final DataSetObserver observer = new DataSetObserver()
  {
    @Override
    public void onChanged()
    {
      setSelection(currentIndex < 0 ? 0 : currentIndex);
    }
  };

  public ViewFlow(Context paramContext)
  {
    super(paramContext);
    init(paramContext);
  }

  public ViewFlow(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init(paramContext);
  }

  private void init(Context paramContext)
  {
    this.scroller = new Scroller(paramContext);
    this.gestureDetector = new GestureDetector(paramContext, new GestureDetector.SimpleOnGestureListener()
    {
      @Override
      public boolean onDown(MotionEvent e)
      {
        flingVelocity = 0.0F;
        return true;
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy)
      {
        if (scaling)
          return true;
        if ((getScrollX() == 0) && (gestureListener != null) && (currentView != null) && (gestureListener.onScroll(currentView, dx, dy)))
          return true;
        int min = previousView != null ? -getWidth() : 0;
        int max = nextView != null ? getWidth() : 0;
        scrollTo(Math.max(min, Math.min(max, (int)(getScrollX() + dx))), 0);
        return true;
      }

      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy)
      {
        flingVelocity = vx;
        return true;
      }

      @Override
      public boolean onSingleTapConfirmed(MotionEvent e)
      {
        if ((gestureListener != null) && (currentView != null))
          gestureListener.onSingleTap(currentView);
        return true;
      }

      @Override
      public boolean onDoubleTap(MotionEvent e)
      {
        return (gestureListener != null) && (currentView != null) && (gestureListener.onDoubleTap(currentView, e.getX(), e.getY()));
      }

      @Override
      public void onLongPress(MotionEvent e)
      {
        if ((gestureListener != null) && (currentView != null) && (!scaling))
          gestureListener.onLongPress(currentView);
      }
    });
    this.scaleDetector = new ScaleGestureDetector(paramContext, new ScaleGestureDetector.SimpleOnScaleGestureListener()
    {
      @Override
      public boolean onScaleBegin(ScaleGestureDetector detector)
      {
        scaling = true;
        return true;
      }

      @Override
      public boolean onScale(ScaleGestureDetector detector)
      {
        if ((zoomListener != null) && (currentView != null))
          zoomListener.onZoom(currentView, detector.getScaleFactor());
        return true;
      }

      @Override
      public void onScaleEnd(ScaleGestureDetector detector)
      {
        if ((zoomListener != null) && (currentView != null))
          zoomListener.onZoomEnd(currentView);
      }
    });
  }

  public void setOnViewSwitchListener(ViewFlow$ViewSwitchListener paramListener)
  {
    this.switchListener = paramListener;
  }

  public void setImageGestureListener(ViewFlow$ImageGestureListener paramListener)
  {
    this.gestureListener = paramListener;
  }

  public void setImageZoomListener(ViewFlow$ImageZoomListener paramListener)
  {
    this.zoomListener = paramListener;
  }

  @Override
  public Adapter getAdapter()
  {
    return this.adapter;
  }

  @Override
  public void setAdapter(Adapter paramAdapter)
  {
    setAdapter(paramAdapter, 0);
  }

  public void setAdapter(Adapter paramAdapter, int paramInt)
  {
    if (this.adapter != null)
      this.adapter.unregisterDataSetObserver(this.observer);
    this.adapter = paramAdapter;
    if (this.adapter != null)
      this.adapter.registerDataSetObserver(this.observer);
    this.currentIndex = -1;
    setSelection(paramInt);
  }

  @Override
  public View getSelectedView()
  {
    return this.currentView;
  }

  @Override
  public int getSelectedItemPosition()
  {
    return this.currentIndex;
  }

  /** Shows the page at paramInt (clamped into the adapter) with its neighbours beside it. */
  @Override
  public void setSelection(int paramInt)
  {
    this.scroller.forceFinished(true);
    scrollTo(0, 0);
    removeAllViewsInLayout();
    this.currentView = null;
    this.previousView = null;
    this.nextView = null;
    int i = this.adapter == null ? 0 : this.adapter.getCount();
    if (i == 0)
    {
      this.currentIndex = -1;
      requestLayout();
      return;
    }
    int j = Math.max(0, Math.min(i - 1, paramInt));
    boolean changed = j != this.currentIndex;
    this.currentIndex = j;
    this.currentView = addPage(j);
    if (j > 0)
      this.previousView = addPage(j - 1);
    if (j < i - 1)
      this.nextView = addPage(j + 1);
    requestLayout();
    invalidate();
    if ((changed) && (this.switchListener != null))
      this.switchListener.onSwitched(this.currentView, j);
  }

  private View addPage(int paramInt)
  {
    View localView = this.adapter.getView(paramInt, null, this);
    LayoutParams localLayoutParams = localView.getLayoutParams();
    if (localLayoutParams == null)
      localLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    addViewInLayout(localView, -1, localLayoutParams, true);
    return localView;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
    int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
    for (int i = 0; i < getChildCount(); i++)
      getChildAt(i).measure(w, h);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    int w = right - left;
    int h = bottom - top;
    if (this.currentView != null)
      this.currentView.layout(0, 0, w, h);
    if (this.previousView != null)
      this.previousView.layout(-w, 0, 0, h);
    if (this.nextView != null)
      this.nextView.layout(w, 0, 2 * w, h);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    return true;
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    int action = paramMotionEvent.getActionMasked();
    if ((action == MotionEvent.ACTION_DOWN) && (this.gestureListener != null))
      this.gestureListener.onTouch(true);
    this.scaleDetector.onTouchEvent(paramMotionEvent);
    this.gestureDetector.onTouchEvent(paramMotionEvent);
    if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL))
    {
      this.scaling = false;
      snap();
      if (this.gestureListener != null)
        this.gestureListener.onTouch(false);
    }
    return true;
  }

  /** Settles on the neighbour the drag or fling points to, or back on the selected page. */
  private void snap()
  {
    int w = getWidth();
    int x = getScrollX();
    if ((w == 0) || (x == 0))
      return;
    int dest = 0;
    if (((x > w / 3) || (this.flingVelocity < -1000.0F)) && (x > 0) && (this.nextView != null))
      dest = w;
    else if (((x < -w / 3) || (this.flingVelocity > 1000.0F)) && (x < 0) && (this.previousView != null))
      dest = -w;
    this.targetIndex = dest == 0 ? this.currentIndex : this.currentIndex + (dest > 0 ? 1 : -1);
    this.scroller.startScroll(x, 0, dest - x, 0, SNAP_DURATION);
    invalidate();
  }

  @Override
  public void computeScroll()
  {
    if (this.scroller.computeScrollOffset())
    {
      scrollTo(this.scroller.getCurrX(), 0);
      postInvalidate();
    }
    else if (this.targetIndex >= 0)
    {
      int i = this.targetIndex;
      this.targetIndex = -1;
      if (i != this.currentIndex)
        setSelection(i);
      else
        scrollTo(0, 0);
    }
  }
}
