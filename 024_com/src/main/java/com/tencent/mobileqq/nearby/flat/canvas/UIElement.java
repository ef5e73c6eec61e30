/*
 * Defines the contract for a lightweight element drawn straight onto a host's canvas rather than
 * living as a real View. It follows the View pattern of measure, layout, draw, touch and hover
 * handling, visibility and start/stop lifecycle, and binds to a UIElementHost through attach.
 */
package com.tencent.mobileqq.nearby.flat.canvas;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;

public interface UIElement {

    void onDestroy();

    Context getContext();

    void draw(Canvas canvas);

    Resources getResources();

    /**
     * The group sums left plus right and top plus bottom client values with margins as measuring
     * padding, so these act as inset sizes.
     */
    int getClientLeft();
    int getClientTop();
    int getClientRight();
    int getClientBottom();
    int getLeft();
    int getTop();
    int getRight();
    int getBottom();
    int getWidth();
    int getHeight();

    int getScrollX();

    int getScrollY();

    boolean onTouchEvent(MotionEvent e);
    ViewGroup.LayoutParams getLayoutParams();
    void setLayoutParams(ViewGroup.LayoutParams layoutParams);
    void measure(int widthMeasureSpec, int heightMeasureSpec);
    void layout(int l, int t, int r, int b);
    void setVisibility(int visibility);
    int getVisibility();
    void onStart();
    void onStop();

    int getId();

    void invalidateLayout();

    boolean isFocused();

    void setBounds(int left,int top,int right,int bottom);

    boolean attach(UIElementHost adapter);

    boolean onHoverEvent(MotionEvent event);
}
