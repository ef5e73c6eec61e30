/*
 * Floating overlay that shows the remote video in a small window placed through the WindowManager
 * with the shared static params. surfaceChanged hands its surface to the ChatVideoActivity in slot
 * 2 and, unless the video state is 2, paints a notice bar over it. One finger moves the window,
 * two resize it, and a second quick tap removes the overlay and starts the full activity. The
 * touch fields carry state between events, so each move or up is read against what the preceding
 * down and pointer-down stored.
 */
package com.tencent.video.surfaceview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.tencent.av.VideoController;
import com.tencent.video.activity.ChatVideoActivity;

public class ChatWinRemoteView
  extends SurfaceView
  implements SurfaceHolder.Callback
{
  public static int TOOL_BAR_HIGH = 0;
  /**
   * Shared by every instance: the overlay's window layout, changed in place by drag and zoom
   * before each updateViewLayout.
   */
  public static WindowManager.LayoutParams params = new WindowManager.LayoutParams();
  private Context context;
  private long lastClickTime;
  WindowManager windowManager = (WindowManager)getContext().getApplicationContext().getSystemService("window");
  private float rawX;
  private float rawY;
  private float secondRawX;
  private float secondRawY;
  private float touchOffsetX;
  private float touchOffsetY;
  private float viewX;
  private float viewY;
  private float initialPinchDistance;
  private float downRawX;
  private float downRawY;
  private boolean dragged;
  
  public ChatWinRemoteView(Context context)
  {
    super(context);
    this.context = context;
    getHolder().addCallback(this);
  }
  
  /**
   * Clamps the window to 160..320 wide and 120..240 high; for example, a width of 400 becomes 320
   * and a height of 100 becomes 120.
   */
  private static void StandardizeSize()
  {
    if (params.width > 320) {
      params.width = 320;
    } else if (params.width < 160) {
      params.width = 160;
    }
    if (params.height > 240) {
      params.height = 240;
    } else if (params.height < 120) {
      params.height = 120;
    }
  }
  
  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
    int minBarHeight = 25;
    int videoState = VideoController.getVideoState();
    ((ChatVideoActivity)this.context).attachHolder(2, holder);
    if (videoState != 2) {
      try
      {
        Canvas canvas = holder.lockCanvas();
        if (canvas != null)
        {
          // Notice text on a translucent bar at the bottom of the view
          String noticeText = VideoController.getNoticeText();
          Rect clipBounds = canvas.getClipBounds();
          // Sizes scale with the surface height and have floors: a bottom of 240 gives 12, 16 and
          // 4, which are raised to 18, 25 and 8, while a bottom of 1000 keeps 50, 70 and 20.
          int textSize = clipBounds.bottom * 5 / 100;
          int barHeight = clipBounds.bottom * 7 / 100;
          int textMargin = clipBounds.bottom * 2 / 100;
          if (textSize < 18) {
            textSize = 18;
          }
          if (barHeight < 25) {
            barHeight = minBarHeight;
          }
          if (textMargin < 8) {
            textMargin = 8;
          }
          Paint paint = new Paint();
          paint.setStyle(Paint.Style.FILL);
          paint.setColor(-2147483648);
          canvas.drawRect(clipBounds.left, clipBounds.bottom - barHeight, clipBounds.right, clipBounds.bottom, paint);
          paint.setColor(Color.WHITE);
          paint.setTextSize(textSize);
          canvas.drawText(noticeText, clipBounds.left + 5, clipBounds.bottom - textMargin, paint);
        }
        holder.unlockCanvasAndPost(canvas);
      }
      catch (Exception e) {}
    }
  }
  
  @Override
  public void surfaceCreated(SurfaceHolder holder) {}
  
  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {}
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    int pointerCount = event.getPointerCount();
    this.rawX = event.getRawX();
    this.rawY = event.getRawY();
    if (pointerCount > 1)
    {
      // Screen position of the last pointer, like the raw first pointer.
      this.secondRawX = event.getX(pointerCount - 1) + this.rawX - event.getX();
      this.secondRawY = event.getY(pointerCount - 1) + this.rawY - event.getY();
    }
    switch (event.getAction() & MotionEvent.ACTION_MASK)
    {
    case 0: 
      this.touchOffsetX = event.getX();
      this.touchOffsetY = event.getY();
      this.downRawX = this.rawX;
      this.downRawY = this.rawY;
      this.dragged = false;
      break;
    case 5: 
      // Half the pointer distance at the moment the second finger lands; zoomWindow divides by it,
      // so the scale ratio starts at 1.
      this.initialPinchDistance = ((float)Math.sqrt((this.rawX - this.secondRawX) * (this.rawX - this.secondRawX) + (this.rawY - this.secondRawY) * (this.rawY - this.secondRawY)) / 2.0F);
      break;
    case 1: 
      long now = System.currentTimeMillis();
      // A second tap without a drag within a second reopens the full video activity
      if (!this.dragged && now - this.lastClickTime < 1000L)
      {
        ChatVideoActivity activity = (ChatVideoActivity)this.context;
        activity.removeRemoteView();
        activity.startActivity(new Intent(activity, ChatVideoActivity.class));
        break;
      }
      this.touchOffsetY = 0.0F;
      this.touchOffsetX = 0.0F;
      // After a drag the tap time is cleared, so a drag followed by a single tap never counts as a
      // double tap.
      this.lastClickTime = this.dragged ? 0L : now;
      break;
    case 2: 
      int slop = ViewConfiguration.get(this.context).getScaledTouchSlop();
      // A second pointer, or a move past the system touch slop from the down point, marks the
      // gesture as a drag and rules out the double tap.
      if (pointerCount > 1 || Math.abs(this.rawX - this.downRawX) > slop || Math.abs(this.rawY - this.downRawY) > slop)
        this.dragged = true;
      if (pointerCount > 1) {
        zoomWindow();
      } else {
        dragWindow();
      }
      break;
    default: 
      break;
    }
    return true;
  }
  
  private void dragWindow()
  {
    // Subtracting the touch point inside the view keeps that point under the finger; a touch 30 px
    // from the left edge at raw x 200 puts the window at x 170.
    this.viewX = (this.rawX - this.touchOffsetX);
    params.x = ((int)this.viewX);
    this.viewY = (this.rawY - this.touchOffsetY);
    params.y = ((int)this.viewY);
    this.windowManager.updateViewLayout(this, params);
  }
  
  // Scales the window with the pinch distance and centers it between the two pointers
  private void zoomWindow()
  {
    float distance = (float)Math.sqrt((this.rawX - this.secondRawX) * (this.rawX - this.secondRawX) + (this.rawY - this.secondRawY) * (this.rawY - this.secondRawY)) / 2.0F;
    // Size is the base 160x120 times the current-to-initial ratio, not a scale of the size the
    // window had, so 4:3 is kept. A half-distance grown from 100 to 150 gives 240x180, and
    // clamping bounds the result.
    params.width = ((int)(160.0F * distance / this.initialPinchDistance));
    params.height = ((int)(distance * 120.0F / this.initialPinchDistance));
    StandardizeSize();
    this.viewX = ((this.rawX + this.secondRawX) / 2.0F);
    params.x = ((int)this.viewX);
    this.viewY = ((this.rawY + this.secondRawY) / 2.0F);
    params.y = ((int)this.viewY);
    this.windowManager.updateViewLayout(this, params);
  }
}
