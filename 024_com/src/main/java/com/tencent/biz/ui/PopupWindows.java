/*
 * Wraps a PopupWindow with its context and the window manager service. Every touch first reaches a
 * PopupWindowsTouchListener, which is given this wrapper. Callers must call setContentView before
 * show, which throws otherwise. show only sets the window's background, size, touch flags and
 * content; it does not place the window on screen.
 */
package com.tencent.biz.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import unnamed.PopupWindowsTouchListener;

public class PopupWindows
{
  protected Drawable background = null;
  public View contentView;
  public Context context;
  public PopupWindow popupWindow;
  public WindowManager windowManager;
  
  public PopupWindows(Context context)
  {
    this.context = context;
    this.popupWindow = new PopupWindow(context);
    // Touches reach PopupWindowsTouchListener first.
    this.popupWindow.setTouchInterceptor(new PopupWindowsTouchListener(this));
    this.windowManager = ((WindowManager)context.getSystemService("window"));
  }
  
  public void show()
  {
    if (this.contentView == null) {
      throw new IllegalStateException("setContentView was not called with a view to display.");
    }
    // A blank BitmapDrawable is used when no background was given, so the window always has a
    // background drawable.
    if (this.background == null) {
      this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    } else {
      this.popupWindow.setBackgroundDrawable(this.background);
    }
    // -2 is WRAP_CONTENT, so the window takes the size of its content.
    this.popupWindow.setWidth(-2);
    this.popupWindow.setHeight(-2);
    this.popupWindow.setTouchable(true);
    // Not focusable but outside-touchable, so touches outside the window are delivered to it
    // rather than captured by it.
    this.popupWindow.setFocusable(false);
    this.popupWindow.setOutsideTouchable(true);
    this.popupWindow.setContentView(this.contentView);
  }
  
  public void setContentView(View view)
  {
    this.contentView = view;
    popupWindow.setContentView(view);
  }
  
  public void setOnDismissListener(PopupWindow.OnDismissListener listener)
  {
    this.popupWindow.setOnDismissListener(listener);
  }

  public void dismiss()
  {
    popupWindow.dismiss();
  }
}
