/*
 * Holds child elements in insertion order and forwards attach, resume, pause, destroy, drawing and
 * touch to them. addChild turns every layout parameter into MarginLayoutParams, which measureChild
 * then casts without checking. Drawing walks the list forward, so later children paint over
 * earlier ones. The touch hit test takes the first match, so earlier children win where they
 * overlap. A remembered pressed child lets the group clear the pressed state when a touch moves to
 * another child or to empty space.
 */
package com.tencent.mobileqq.nearby.flat.canvas;

import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

abstract public class UIElementGroup extends AbstractUIElement {

    /**
     * Initialized here and final, so it is never null; its order sets both paint order and touch
     * priority.
     */
    public final List<UIElement> children = new ArrayList<>();
    /**
     * The last AbstractUIElement that received a touch, kept so its pressed state can be cleared
     * when the touch leaves it.
     */
    AbstractUIElement pressedChild;

    public UIElementGroup(UIElementHost adapter) {
        this(adapter, null);
    }

    public UIElementGroup(UIElementHost adapter, AttributeSet attrs) {
        super(adapter, attrs);
    }

    @Override
    public boolean attach(UIElementHost adapter) {
        // The group attaches itself before its children and returns only its own result; each
        // child's result is ignored.
        boolean b = super.attach(adapter);
        if (children != null) {
            for (UIElement child : children) {
                child.attach(adapter);
            }
        }
        return b;
    }

    @Override
    public void onResume() {
        // The group resumes before its children; onPause below keeps the same order.
        super.onResume();
        if(children != null) {
            for (UIElement child : children) {
                if (child instanceof AbstractUIElement) {
                    ((AbstractUIElement) child).onResume();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (UIElement child : children) {
            if (child instanceof AbstractUIElement) {
                ((AbstractUIElement) child).onPause();
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The count is taken before save(), so restoreToCount also undoes any saves a child leaves
        // unbalanced.
        int save = canvas.getSaveCount();
        canvas.save();
        for (UIElement child : children) {
            // Both INVISIBLE and GONE children are skipped here.
            if (child.getVisibility() == View.VISIBLE) {
                child.draw(canvas);
            }
        }
        canvas.restoreToCount(save);
    }

    @Override
    public void onDestroy() {
        // Children are destroyed in list order but stay in the list.
        for (UIElement child : children) {
            child.onDestroy();
        }
    }

    public void addChild(UIElement child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // With no params of its own, a child gets WRAP_CONTENT in both directions.
        if (lp == null)
            lp = defaultLayoutParams();
        addChild(child, lp);
    }

    public void addChild(UIElement child, ViewGroup.LayoutParams params) {
        // Plain params are rebuilt keeping only width and height, so LayoutParams(100,
        // MATCH_PARENT) becomes MarginLayoutParams(100, -1) with zero margins.
        if (!checkMarginLayoutParams(params)) {
            params = toMarginLayoutParams(params);
        }
        child.setLayoutParams(params);
        // Nothing stops the same child from being added twice.
        children.add(child);
        invalidateLayout();
    }

    public void removeChild(UIElement child) {
        // Only the first matching entry is removed.
        children.remove(child);
        invalidateLayout();
    }

    public UIElement findChildById(int id) {
        // Linear scan that returns the earliest child with the id, or null when there is none.
        for (Object o : children) {
            UIElement child = (UIElement)o;
            if (child.getId() == id) {
                return child;
            }
        }
        return null;
    }

    protected boolean checkMarginLayoutParams(ViewGroup.LayoutParams p) {
        return p != null && p instanceof ViewGroup.MarginLayoutParams;
    }

    protected ViewGroup.LayoutParams toMarginLayoutParams(ViewGroup.LayoutParams params) {
        return (params != null ? new ViewGroup.MarginLayoutParams(params.width, params.height) : defaultLayoutParams());
    }

    public ViewGroup.LayoutParams createLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    protected ViewGroup.LayoutParams defaultLayoutParams() {
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void measureChild(UIElement child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

        // Example: a parent spec of EXACTLY 500 with client insets 10 and 10, margins 5 and 5 and
        // widthUsed 0 gives padding 30. A MATCH_PARENT child then gets EXACTLY 470.
        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getClientLeft() + getClientRight() + lp.leftMargin + lp.rightMargin
                        + widthUsed, lp.width);
        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                getClientTop() + getClientBottom() + lp.topMargin + lp.bottomMargin
                        + heightUsed, lp.height);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    protected static int getChildMeasureSpec(int spec, int padding, int childDimension) {
        int specMode = MeasureSpec.getMode(spec);
        int specSize = MeasureSpec.getSize(spec);

        // Clamped so that too much padding yields 0 instead of a negative size. For example, size
        // 20 with padding 30 gives 0.
        int size = Math.max(0, specSize - padding);

        // These zeros survive when childDimension is neither non-negative, MATCH_PARENT nor
        // WRAP_CONTENT, giving size 0 in UNSPECIFIED mode.
        int resultSize = 0;
        int resultMode = 0;

        switch (specMode) {
            // Parent has imposed an exact size on us
            case MeasureSpec.EXACTLY:
                if (childDimension >= 0) {
                    resultSize = childDimension;
                    resultMode = MeasureSpec.EXACTLY;
                } else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                    // Child wants to be our size. So be it.
                    resultSize = size;
                    resultMode = MeasureSpec.EXACTLY;
                } else if (childDimension == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // Child wants to determine its own size. It can't be
                    // bigger than us.
                    resultSize = size;
                    resultMode = MeasureSpec.AT_MOST;
                }
                break;

            // Parent has imposed a maximum size on us
            case MeasureSpec.AT_MOST:
                if (childDimension >= 0) {
                    // Child wants a specific size... so be it
                    resultSize = childDimension;
                    resultMode = MeasureSpec.EXACTLY;
                } else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                    // Child wants to be our size, but our size is not fixed.
                    // Constrain child to not be bigger than us.
                    resultSize = size;
                    resultMode = MeasureSpec.AT_MOST;
                } else if (childDimension == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // Child wants to determine its own size. It can't be
                    // bigger than us.
                    resultSize = size;
                    resultMode = MeasureSpec.AT_MOST;
                }
                break;

            // Parent asked to see how big we want to be
            case MeasureSpec.UNSPECIFIED:
                if (childDimension >= 0) {
                    // Child wants a specific size... let them have it
                    resultSize = childDimension;
                    resultMode = MeasureSpec.EXACTLY;
                } else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                    // Child wants to be our size... find out how big it should
                    // be
                    resultSize = 0;
                    resultMode = MeasureSpec.UNSPECIFIED;
                } else if (childDimension == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // Child wants to determine its own size.... find out how
                    // big it should be
                    resultSize = 0;
                    resultMode = MeasureSpec.UNSPECIFIED;
                }
                break;
        }
        return MeasureSpec.makeMeasureSpec(resultSize, resultMode);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Event coordinates are compared directly with child bounds, so both must be in the same
        // coordinate space.
        UIElement child = findElementAt(e.getX(), e.getY());
        if (child != null) {
            if (child instanceof AbstractUIElement) {
                // Children that are not AbstractUIElement still get the event but never change
                // pressedChild.
                if(pressedChild == null) {
                    pressedChild = (AbstractUIElement)child;
                } else if(pressedChild != child) {
                    // The old child is released before the new one is tracked, so at most one
                    // child stays marked pressed.
                    pressedChild.setPressed(false);
                    pressedChild = (AbstractUIElement)child;
                }
            }
            // The child's own answer decides whether the event counts as consumed.
            return child.onTouchEvent(e);
        } else if(pressedChild != null) {
            // A touch over empty space releases the tracked child and is reported as not handled.
            pressedChild.setPressed(false);
            pressedChild = null;
        }
        return false;
    }

    UIElement findElementAt(float x, float y) {
        for (UIElement child : children) {
            // Half-open bounds: a child spanning 0 to 100 catches x = 99 but not x = 100. Children
            // with zero or negative size are never hit. Visibility is not checked, so hidden
            // children can still catch touches.
            boolean b = child.getLeft() < child.getRight()
                    && child.getTop() < child.getBottom()
                    && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom();
            if(b) {
                return child;
            }
        }
        return null;
    }
}
