package com.tencent.av.opengl.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * Stand-in for the AV engine's GL surface that hosts a GL view tree (the maker's renderer, not
 * rebuilt): it holds its content pane and lays it out to its size; it renders nothing.
 */
public class GLRootView extends GLSurfaceView {
    private GLView mContentPane;

    public GLRootView(Context context) {
        super(context);
    }

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentPane(GLView pane) {
        mContentPane = pane;
        if (pane != null && getWidth() > 0) {
            pane.layout(0, 0, getWidth(), getHeight());
        }
    }

    public GLView getContentPane() {
        return mContentPane;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mContentPane != null) {
            mContentPane.layout(0, 0, w, h);
        }
    }
}
