package com.tencent.av.opengl.ui;

import java.util.ArrayList;

/**
 * Stand-in for a container of the AV engine's GL view tree (the maker's renderer, not rebuilt):
 * it holds its children in order. (031's GLViewGroup is the engine of another version, with
 * addChild and a GL canvas.)
 */
public class GLViewGroup extends GLView {
    private final ArrayList<GLView> mChildren = new ArrayList<GLView>();

    public void addView(GLView view) {
        if (view.mParent != null) {
            throw new IllegalStateException("view already has a parent");
        }
        view.mParent = this;
        mChildren.add(view);
    }

    public void removeView(GLView view) {
        if (mChildren.remove(view)) {
            view.mParent = null;
        }
    }

    public void removeAllView() {
        for (GLView view : mChildren) {
            view.mParent = null;
        }
        mChildren.clear();
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public GLView getChild(int index) {
        return mChildren.get(index);
    }
}
