/*
 * Overlays a bubble animation on a chat message view and places it relative to that anchor view,
 * with coordinates taken relative to a container view. checkTrigger or show starts the animation
 * and stores the anchor, message and attributes. Each draw calls updateRects, which finds the
 * anchor's position and lays out the drawable, or dismisses once the anchor is hidden or the
 * animation has stopped. The container field must be set before show or any drawable callback
 * runs, because both invalidate it directly.
 */
package com.tencent.mobileqq.bubble;

import com.tencent.mobileqq.chat.BubbleInfo;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForText;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.qphone.base.util.BaseApplication;

import unnamed.BubbleDrawable;

public class BubbleAnimationView
  extends View
{
  public static final int ANIMATION_COUNT = 3;
  private static final String TAG = BubbleAnimationView.class.getSimpleName();
  private View anchor;
  private BubbleDrawable bubbleDrawable;
  private BubbleInfo bubbleInfo;
  private Rect containerRect = new Rect();
  ViewGroup container;
  private Context context;
  private Rect drawRect = new Rect();
  private Rect anchorRect = new Rect();
  // true for received messages, whose bubbles sit on the left
  private boolean leftAligned = false;
  private ChatMessage message;
  // 1 = keyword trigger, 2 = word count trigger
  private int position = 0;
  
  public BubbleAnimationView(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public BubbleAnimationView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public BubbleAnimationView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.context = paramContext;
    // The drawable's callback is this view, so each animation frame comes back through
    // invalidateDrawable and redraws the container.
    this.bubbleDrawable = new BubbleDrawable(paramContext.getResources());
    this.bubbleDrawable.setCallback(this);
  }
  
  public void setParent(View paramView) {}
  
  /**
   * Position 0 selects the base attributes, 1 the keyword ones and 2 the word count ones. If the
   * message is the one already shown, the running animation is kept and only a redraw is asked
   * for. If the attributes or their animation are missing, the method returns with the drawable
   * reset and the view visible, so the next draw dismisses it.
   */
  public void show(View paramView, ChatMessage paramChatMessage, BubbleInfo paramBubbleInfo, int paramInt)
  {
    setVisibility(0);
    this.anchor = paramView;
    this.bubbleInfo = paramBubbleInfo;
    if (paramChatMessage != this.message)
    {
      this.bubbleDrawable.reset();
      BubbleInfo.CommonAttrs localCommonAttrs = paramBubbleInfo.getAttrs(paramInt);
      if ((localCommonAttrs == null) || (localCommonAttrs.animation == null)) {
        return;
      }
      this.bubbleDrawable.setAnimation(localCommonAttrs.animation, (int)localCommonAttrs.duration);
      // The repeat count is set only for trigger positions: playOnce forces 1, and otherwise
      // repeatCount is used.
      if (paramInt != 0) {
        this.bubbleDrawable.setRepeatCount(localCommonAttrs.playOnce ? 1 : localCommonAttrs.repeatCount);
      }
      this.leftAligned = !paramChatMessage.isSend();
      this.bubbleDrawable.setLeftAligned(this.leftAligned);
      this.position = paramInt;
      this.message = paramChatMessage;
    }
    invalidate();
    this.container.invalidate();
  }
  
  private boolean hasMessage()
  {
    return this.message != null;
  }
  
  @Override
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    // remember where the container is, so anchor positions can be made relative to it
    locateView(this.container, this.containerRect);
  }
  
  /**
   * Puts the drawable's intrinsic size next to the anchor rect. When the flag is true it lines up
   * with the anchor's right edge and offset.left moves it further left. Otherwise it lines up with
   * the left edge and offset.left moves it right. Example: anchor (100,50,300,150), drawable
   * 40x40, anchorType 2, flag false, offset (5,3,…): i=100, k=150-50-20=80, giving
   * (105,83,145,123).
   */
  private void layoutDrawable(Rect paramRect1, Rect paramRect2, boolean paramBoolean, Drawable paramDrawable)
  {
    BubbleInfo.CommonAttrs localCommonAttrs = this.bubbleInfo.getAttrs(this.position);
    if (localCommonAttrs != null)
    {
      Rect localRect = localCommonAttrs.offset;
      int m = paramDrawable.getIntrinsicWidth();
      int n = paramDrawable.getIntrinsicHeight();
      int i;
      int k;
      if (paramBoolean)
      {
        i = paramRect1.right;
        k = paramRect1.top;
        // Types 0 and 1 use the top or bottom edge. Type 2 centres the drawable vertically on the
        // anchor. Types 3 and 4 centre it horizontally, at the top or bottom. Any other value
        // keeps the top corner.
        switch (localCommonAttrs.anchorType)
        {
        case 0: 
          i = paramRect1.right;
          k = paramRect1.top;
          break;
        case 1: 
          i = paramRect1.right;
          k = paramRect1.bottom;
          break;
        case 2: 
          i = paramRect1.right;
          k = (int)(paramRect1.bottom - paramRect1.height() / 2.0F - n / 2.0F);
          break;
        case 3: 
          i = (int)(paramRect1.right - paramRect1.width() / 2.0F + m / 2.0F);
          k = paramRect1.top;
          break;
        case 4: 
          i = (int)(paramRect1.right - paramRect1.width() / 2.0F + m / 2.0F);
          k = paramRect1.bottom;
          break;
        default: 
          break;
        }
        paramRect2.right = (i - localRect.left);
        paramRect2.top = (k + localRect.top);
        paramRect2.left = (paramRect2.right - m);
        paramRect2.bottom = (paramRect2.top + n);
      }
      else
      {
        i = paramRect1.left;
        k = paramRect1.top;
        switch (localCommonAttrs.anchorType)
        {
        case 0: 
          i = paramRect1.left;
          k = paramRect1.top;
          break;
        case 1: 
          i = paramRect1.left;
          k = paramRect1.bottom;
          break;
        case 2: 
          i = paramRect1.left;
          k = (int)(paramRect1.bottom - paramRect1.height() / 2.0F - n / 2.0F);
          break;
        case 3: 
          i = (int)(paramRect1.left + paramRect1.width() / 2 - m / 2.0F);
          k = paramRect1.top;
          break;
        case 4: 
          i = (int)(paramRect1.left + paramRect1.width() / 2 - m / 2.0F);
          k = paramRect1.bottom;
          break;
        default: 
          break;
        }
        paramRect2.left = (i + localRect.left);
        paramRect2.top = (k + localRect.top);
        paramRect2.right = (paramRect2.left + m);
        paramRect2.bottom = (paramRect2.top + n);
      }
    }
  }
  
  /**
   * Adds getLeft and getTop at each step up the parent chain until the parent is no longer a View.
   * This gives a rect in root coordinates based only on layout positions. It always returns true.
   */
  private boolean locateView(View paramView, Rect paramRect)
  {
    boolean bool = true;
    int j = paramView.getWidth();
    int k = paramView.getHeight();
    int i = paramView.getLeft();
    int m = paramView.getTop();
    View localView;
    for (; (paramView.getParent() instanceof View); paramView = localView)
    {
      localView = (View)paramView.getParent();
      i += localView.getLeft();
      m += localView.getTop();
    }
    paramRect.set(i, m, i + j, m + k);
    return bool;
  }
  
  /**
   * Runs on every draw. Subtracting containerRect makes the anchor rect relative to the container,
   * which is the space drawRect and container invalidation use. Any failed condition, including
   * the animation having finished, dismisses the overlay.
   */
  private boolean updateRects()
  {
    if ((this.anchor != null) && (this.anchor.isShown()) && (this.bubbleDrawable.isAnimating()) && (locateView(this.anchor, this.anchorRect)) && (!this.anchorRect.isEmpty()))
    {
      this.anchorRect.offset(-this.containerRect.left, -this.containerRect.top);
      layoutDrawable(this.anchorRect, this.drawRect, this.leftAligned, this.bubbleDrawable);
      return true;
    }
    dismiss();
    return false;
  }
  
  /**
   * Does nothing while a message is already animating. A keyword match on a text message takes
   * priority as position 1. Otherwise the anchor's height is passed to the word count test for
   * position 2.
   */
  public void checkTrigger(View paramView, ChatMessage paramChatMessage, BubbleInfo paramBubbleInfo)
  {
    if (!hasMessage())
    {
      // a keyword match wins over the word count trigger
      if ((paramChatMessage instanceof MessageForText))
      {
        String str = paramBubbleInfo.matchKeyword(paramChatMessage.msg);
        if (str != null)
        {
          reportEvent("keyword_trigger", paramBubbleInfo.id, str);
          show(paramView, paramChatMessage, paramBubbleInfo, 1);
          return;
        }
      }
      if (paramBubbleInfo.shouldTriggerByWordNum(paramView.getHeight()))
      {
        reportEvent("wordnum_trigger", paramBubbleInfo.id, null);
        show(paramView, paramChatMessage, paramBubbleInfo, 2);
      }
    }
  }
  
  /**
   * Reports only when the context is a BaseActivity whose runtime is non-null. The bubble id is
   * sent as a string, and the keyword is sent when there is one.
   */
  private void reportEvent(String paramString1, int paramInt, String paramString2)
  {
    QQAppInterface localQQAppInterface;
    if ((this.context instanceof BaseActivity)) {
      localQQAppInterface = (QQAppInterface)((BaseActivity)this.context).getAppRuntime();
    } else {
      localQQAppInterface = null;
    }
    if (localQQAppInterface != null) {
      StatisticCollector.getInstance(BaseApplication.getContext()).reportAction(localQQAppInterface, localQQAppInterface.getAccount(), "Bubble", paramString1, 0, 1, null, String.valueOf(paramInt), null, paramString2, null);
    }
  }
  
  /**
   * Leaves the view INVISIBLE, so it keeps its layout space. It clears the message, so
   * checkTrigger can fire again.
   */
  public void dismiss()
  {
    setVisibility(4);
    this.bubbleDrawable.reset();
    this.message = null;
    this.bubbleInfo = null;
    this.anchor = null;
  }
  
  @Override
  public void draw(Canvas paramCanvas)
  {
    if (updateRects())
    {
      this.bubbleDrawable.setBounds(this.drawRect);
      this.bubbleDrawable.draw(paramCanvas);
    }
  }
  
  /**
   * Same reset as dismiss, but the view becomes GONE and gives up its layout space.
   */
  public void hide()
  {
    setVisibility(8);
    this.bubbleDrawable.reset();
    this.anchor = null;
    this.bubbleInfo = null;
    this.message = null;
  }
  
  @Override
  public void invalidateDrawable(Drawable paramDrawable)
  {
    super.invalidateDrawable(paramDrawable);
    // The drawable's bounds are container-relative, so only that region of the container is
    // redrawn.
    this.container.invalidate(paramDrawable.getBounds());
  }
  
  @Override
  protected boolean verifyDrawable(Drawable paramDrawable)
  {
    // Accepting bubbleDrawable here lets its scheduled frames and invalidations pass through this
    // view.
    return (this.bubbleDrawable == paramDrawable) || (super.verifyDrawable(paramDrawable));
  }
}
