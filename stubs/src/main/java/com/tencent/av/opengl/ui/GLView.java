package com.tencent.av.opengl.ui;

import android.graphics.Rect;

/**
 * Stand-in for a node of the AV engine's GL view tree (the maker's renderer, not rebuilt). It
 * keeps its bounds, visibility (0 shown, 1 hidden), background colour and rotation; nothing is
 * drawn.
 */
public class GLView {
    public static final int VISIBLE = 0;
    public static final int INVISIBLE = 1;

    protected final Rect mBounds = new Rect();
    protected GLViewGroup mParent;
    private int mVisibility = VISIBLE;
    private int mBackgroundColor;
    private int mRotation;

    public void layout(int left, int top, int right, int bottom) {
        boolean changed = mBounds.left != left || mBounds.top != top || mBounds.right != right || mBounds.bottom != bottom;
        mBounds.set(left, top, right, bottom);
        onLayout(changed, left, top, right, bottom);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public Rect getBounds() {
        return mBounds;
    }

    public int getWidth() {
        return mBounds.width();
    }

    public int getHeight() {
        return mBounds.height();
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setRotation(int degrees) {
        mRotation = degrees;
    }

    public int getRotation() {
        return mRotation;
    }

    public GLViewGroup getParent() {
        return mParent;
    }

    public void invalidate() {
        if (mParent != null) {
            mParent.invalidate();
        }
    }
}
