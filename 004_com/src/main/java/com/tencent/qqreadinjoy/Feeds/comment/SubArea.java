/*
 * Base for a drawable, touchable region drawn inside a host view. It holds size, alpha, enabled
 * and press state, plus a weak reference to its hosting shell. Subclasses implement drawContent;
 * draw and render both delegate to it, and onTouchEvent delegates to dispatchTouch, which consumes
 * nothing by default. onShow, onHide and invalidateText reach the shell only while it is still
 * referenced. postRefresh sends a message carrying this area to the main-thread handler instead of
 * drawing directly.
 */
package com.tencent.qqreadinjoy.Feeds.comment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

import unnamed.MainThreadHandler2;

public abstract class SubArea implements ViewArea {
    /**
     * Weak, so a cached area does not keep its host alive; once the host is collected, onShow,
     * onHide and invalidateText do nothing.
     */
    public WeakReference shellRef;
    /**
     * Stays -1 unless a subclass assigns an id.
     */
    protected int areaId = -1;
    protected boolean enabled;
    protected boolean pressed;
    protected int width;
    protected int height;
    protected int alpha = 255;
    protected boolean longPressed;

    private static final int MSG_UPDATE = 100;
    public static final long LONG_PRESS_DELAY = 600;
    private static final int MSG_CLEAR = 101;

    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 2;
    public static final int FLAG_4 = 4;
    public static final int FLAG_5 = 5;
    public static final int FLAG_6 = 6;
    public static final int FLAG_10 = 10;
    public static final int FLAG_12 = 12;

    /**
     * Bound to the main looper, so postRefresh can be called from any thread.
     */
    protected static Handler mainHandler = new MainThreadHandler2(Looper.getMainLooper());

    public void onShow() {
        if (shellRef != null) {
            ViewShell shell = (ViewShell) shellRef.get();
            if (shell != null) {
                shell.notifyShow();
            }
        }
    }

    public void onHide() {
        if (shellRef != null) {
            ViewShell shell = (ViewShell) shellRef.get();
            if (shell != null) {
                shell.notifyHide();
            }
        }
    }

    /**
     * Each call replaces the previous reference.
     */
    public void setShell(SubAreaShell shell) {
        shellRef = new WeakReference(shell);
    }

    @Override
    public int getAreaId() {
        return areaId;
    }

    public boolean draw(Canvas g, Paint paint) {
        return drawContent(g, paint);
    }

    protected void onRelease() {
    }

    public boolean dispatchTouch(MotionEvent event, SubAreaShell areaShell, boolean isLast) {
        return false;
    }

    public void setData(Object data) {
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean isPressed() {
        return pressed;
    }

    public abstract boolean drawContent(Canvas canvas, Paint paint);

    public void postRefresh() {
        // Message.obtain sets what to MSG_UPDATE and obj to this area, so the handler knows which
        // area to refresh.
        mainHandler.sendMessage(
                Message.obtain(mainHandler, MSG_UPDATE, this));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public void setMaxWidth(int width) {
    }

    // The area as its shell sees it (ViewArea), and as its text layout sees it (TextLayoutBase).

    public void attachShell(SubAreaShell shell) {
        setShell(shell);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /** An area's size is set with its content, so the space offered changes nothing. */
    public void measure(int maxWidth, int maxHeight) {
    }

    /** Drops the press and any selection, when the touch goes elsewhere. */
    public void cancel() {
        // The press is cleared first, then the subclass's release hook runs.
        setPressed(false);
        onRelease();
    }

    /** The areas here carry no tag. */
    public Object getTag() {
        return null;
    }

    public boolean render(Canvas canvas, Paint paint) {
        return drawContent(canvas, paint);
    }

    public boolean onTouchEvent(MotionEvent event, SubAreaShell areaShell, boolean isLast) {
        return dispatchTouch(event, areaShell, isLast);
    }

    /** Redraws the area in its host view at once (postRefresh does it from any thread). */
    public void invalidateText() {
        ViewShell shell = shellRef == null ? null : (ViewShell) shellRef.get();
        if (shell != null) {
            shell.invalidate();
        }
    }

    /**
     * Clearing a selection only triggers a redraw here.
     */
    public void onSelectionCleared() {
        invalidateText();
    }

    /**
     * These are aliases for setPressed and isPressed.
     */
    public void setTouchPressed(boolean pressed) {
        setPressed(pressed);
    }

    public boolean isTouchPressed() {
        return isPressed();
    }

    public void setLongPressed(boolean longPressed) {
        this.longPressed = longPressed;
    }

    public boolean isLongPressed() {
        return longPressed;
    }

    /** Where a finger went down (screen coordinates): the start of a possible long press. */
    public void setTouchPoint(PointF point) {
        onPressDown(point);
    }

    /**
     * The base class ignores the point; subclasses override it to start press handling.
     */
    public void onPressDown(PointF point) {
    }
}
