/*
 * Keeps an ordered list of child GLViews and passes root attachment, rendering, visibility changes
 * and touch events down to them. The list is re-sorted with the group's comparator after each add
 * and remove. List order sets both drawing order, first to last, and hit-test order, last to
 * first. A down event that a child accepts makes that child the touch target. Later events of the
 * gesture go to it without a bounds check until an up or cancel arrives. Removing the target child
 * first sends a synthetic cancel so its gesture ends.
 */
package com.tencent.av.opengl.ui;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.tencent.av.opengl.glrenderer.GLCanvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import unnamed.ChildZOrderChangedListener;
import unnamed.ChildZOrderComparator;

public class GLViewGroup extends GLView
{
  private static final String TAG = "GLViewGroup";
  /**
   * Stays null until the first addChild; getChildCount reports 0 for null.
   */
  private ArrayList children;
  protected final Rect boundsRect = new Rect();
  protected final Rect tempRect = new Rect();
  private GLView.OnZOrderChangedListener zOrderListener = new ChildZOrderChangedListener(this);
  private Comparator zOrderComparator = new ChildZOrderComparator(this);
  /**
   * Child that accepted the current gesture's down event; null between gestures.
   */
  private GLView touchTarget;

  public static ArrayList getChildren(GLViewGroup paramGLViewGroup)
  {
    // Returns the live list itself, so callers see and affect later changes.
    return paramGLViewGroup.children;
  }

  public static Comparator getZOrderComparator(GLViewGroup paramGLViewGroup)
  {
    return paramGLViewGroup.zOrderComparator;
  }

  /**
   * With checkBounds set, a point outside the child's bounds is refused. The event is passed on
   * in the child's coordinates and restored afterwards.
   */
  protected boolean dispatchTouchToChild(MotionEvent paramMotionEvent, int paramInt1, int paramInt2, GLView paramGLView, boolean paramBoolean)
  {
    Rect localRect = paramGLView.bounds;
    if ((paramBoolean) && (!localRect.contains(paramInt1, paramInt2)))
      return false;
    paramMotionEvent.offsetLocation(-localRect.left, -localRect.top);
    // The group's touchListener is asked only when the child itself declines, and it receives the
    // child as the view.
    boolean bool = (paramGLView.onTouchEvent(paramMotionEvent)) || ((this.touchListener != null) && (this.touchListener.onTouch(paramGLView, paramMotionEvent)));
    // Undoing the offset matters because the hit-test loop reuses the same event for the next
    // child.
    paramMotionEvent.offsetLocation(localRect.left, localRect.top);
    return bool;
  }

  public void addChild(GLView paramGLView)
  {
    // A view may have only one parent; a view still attached elsewhere makes this throw.
    if (paramGLView.parent != null)
      throw new IllegalStateException();
    if (this.children == null)
      this.children = new ArrayList();
    this.children.add(paramGLView);
    paramGLView.parent = this;
    paramGLView.setZOrderListener(this.zOrderListener);
    Collections.sort(this.children, this.zOrderComparator);
    // Without a root yet, the child is attached later when attachToRoot recurses over all
    // children.
    if (this.root != null)
      paramGLView.attachToRoot(this.root);
  }

  @Override
  protected void attachToRoot(GLRootView paramGLRootView)
  {
    this.root = paramGLRootView;
    int i = getChildCount();
    for (int j = 0; ; j++)
    {
      if (j >= i)
        return;
      getChild(j).attachToRoot(paramGLRootView);
    }
  }

  @Override
  protected void detachFromRoot()
  {
    int i = getChildCount();
    for (int j = 0; ; j++)
    {
      if (j >= i)
      {
        // The root is cleared only after every child has been detached.
        this.root = null;
        return;
      }
      getChild(j).detachFromRoot();
    }
  }

  public GLView getChild(int paramInt)
  {
    // An empty group or an index outside 0 to size-1 throws rather than returning null.
    if ((this.children == null) || (paramInt < 0) || ((paramInt >= this.children.size())))
      throw new ArrayIndexOutOfBoundsException(paramInt);
    return (GLView)this.children.get(paramInt);
  }

  public int getChildCount()
  {
    if (this.children == null)
      return 0;
    return this.children.size();
  }

  @Override
  protected boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    int i = (int)paramMotionEvent.getX();
    int j = (int)paramMotionEvent.getY();
    int k = paramMotionEvent.getAction();
    if (this.touchTarget != null)
    {
      // Actions other than down (0) skip the bounds check, so a drag that leaves the child still
      // reaches it; up (1) or cancel (3) ends the gesture.
      if (k != 0)
      {
        dispatchTouchToChild(paramMotionEvent, i, j, this.touchTarget, false);
        if ((k == 3) || (k == 1))
          this.touchTarget = null;
        return true;
      }
      // a new gesture starts: cancel the one still held by the previous target
      MotionEvent localMotionEvent = MotionEvent.obtain(paramMotionEvent);
      localMotionEvent.setAction(3);
      dispatchTouchToChild(localMotionEvent, i, j, this.touchTarget, false);
      this.touchTarget = null;
    }
    if (k == 0)
    {
      // topmost visible child hit by the down event becomes the target
      for (int m = -1 + getChildCount(); m >= 0; m--)
      {
        GLView localGLView = getChild(m);
        if ((localGLView.getVisibility() == 0) && (dispatchTouchToChild(paramMotionEvent, i, j, localGLView, true)))
        {
          this.touchTarget = localGLView;
          return true;
        }
      }
    }
    // Reached when no child takes a down event, or when a non-down event arrives with no target.
    return super.onTouchEvent(paramMotionEvent);
  }

  @Override
  protected void onVisibilityChanged(int paramInt)
  {
    int i = getChildCount();
    for (int j = 0; ; j++)
    {
      if (j >= i)
        return;
      GLView localGLView = getChild(j);
      // Only children whose own visibility is 0 are told of the change.
      if (localGLView.getVisibility() == 0)
        localGLView.onVisibilityChanged(paramInt);
    }
  }

  @Override
  protected void render(GLCanvas paramGLCanvas)
  {
    renderBackground(paramGLCanvas);
    int i = getChildCount();
    for (int j = 0; ; j++)
    {
      if (j >= i)
        return;
      renderChild(paramGLCanvas, getChild(j));
    }
  }

  public void removeAllChildren()
  {
    int i = getChildCount();
    for (int j = 0; ; j++)
    {
      if (j >= i)
      {
        // Runs after the loop; the null check covers a group that never had children.
        if (this.children != null)
          this.children.clear();
        return;
      }
      GLView localGLView = (GLView)this.children.get(j);
      // The cancel at (0,0) goes through onTouchEvent: with a target set and action 3, it reaches
      // the target and clears touchTarget.
      if (this.touchTarget == localGLView)
      {
        long l = SystemClock.uptimeMillis();
        MotionEvent localMotionEvent = MotionEvent.obtain(l, l, 3, 0.0F, 0.0F, 0);
        onTouchEvent(localMotionEvent);
        localMotionEvent.recycle();
      }
      localGLView.detachFromRoot();
      localGLView.parent = null;
      localGLView.setZOrderListener(null);
    }
  }

  public boolean removeChild(GLView paramGLView)
  {
    // A view that is not a child leaves everything unchanged and yields false.
    if ((this.children != null) && (this.children.remove(paramGLView)))
    {
      if (this.touchTarget == paramGLView)
      {
        long l = SystemClock.uptimeMillis();
        MotionEvent localMotionEvent = MotionEvent.obtain(l, l, 3, 0.0F, 0.0F, 0);
        onTouchEvent(localMotionEvent);
        localMotionEvent.recycle();
      }
      paramGLView.detachFromRoot();
      paramGLView.parent = null;
      paramGLView.setZOrderListener(null);
      Collections.sort(this.children, this.zOrderComparator);
      return true;
    }
    return false;
  }

  protected void renderChild(GLCanvas paramGLCanvas, GLView paramGLView)
  {
    // A child is skipped only when its visibility is not 0 and it has no background, so a hidden
    // child with a background is still rendered.
    if ((paramGLView.getVisibility() != 0) && (paramGLView.background == null))
      return;
    // Example: bounds.left 100 and scrollX 30 give a translation of 70, which is undone after the
    // child renders.
    int i = paramGLView.bounds.left - this.scrollX;
    int j = paramGLView.bounds.top - this.scrollY;
    paramGLCanvas.translate(i, j);
    paramGLView.render(paramGLCanvas);
    paramGLCanvas.translate(-i, -j);
  }
}
