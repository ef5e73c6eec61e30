/*
 * Shows a text bubble above a pet inside a given FrameLayout. The constructor adds a hidden
 * CellTextView to the parent. showChatBubble sizes and places it from the model's position and
 * plays a fade-and-grow animation, and hideChatBubble makes it invisible again. A Handler callback
 * on message 1 fades the bubble out over 500 ms and then hides it. The isShowing flag and the two
 * last-animation fields are shared by these paths, and each show first cancels whatever animation
 * is still running.
 */
package com.jalnovik.module.pet.chat.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.syteria.component.util.QZLog;
import com.syteria.petsdk.R;
import com.syteria.widget.CellTextView;
import com.jalnovik.module.pet.service.WAModel;
import com.jalnovik.module.pet.utils.PetUtil;

import java.lang.ref.WeakReference;

public class ChatBubble
{
  private static final String TAG = ChatBubble.class.getSimpleName();
  private static final int BUBBLE_WIDTH = 150;
  private static final int WHAT_MESSAGE_SHOW_TIMEOUT = 1;
  private FrameLayout mParent;
  /**
   * Held weakly, so handleShowBubble checks it and builds and adds a fresh view when the reference
   * has been cleared.
   */
  private WeakReference<CellTextView> mBubbleView;
  private Handler mHandler;
  private boolean isShowing = false;
  private ObjectAnimator mLastHideAnimate;
  private AnimatorSet mLastShowAnimate;

  public ChatBubble(FrameLayout parent)
  {
    this.mParent = parent;
    this.mBubbleView = new WeakReference<>(createView());
    // mHCallback is set by a field initializer, which runs before this constructor body, so it is
    // already non-null here.
    this.mHandler = new Handler(this.mHCallback);
  }

  private CellTextView createView()
  {
    // -2 is WRAP_CONTENT and gravity 80 is Gravity.BOTTOM, so the bubble is placed by its bottom
    // margin from the parent's bottom edge.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
    params.gravity = 80;
    CellTextView textView = new CellTextView(this.mParent.getContext());
    textView.setBackgroundResource(R.drawable.qzone_chat_qipao_down);
    params.leftMargin = PetUtil.dip2px(10.0F);
    textView.setLayoutParams(params);
    textView.setTextSize(PetUtil.getSpValue(12.0F));
    textView.setTextColor(Color.rgb(133, 145, 176));
    // Starts INVISIBLE (4): it is laid out in the parent but draws nothing until a show.
    textView.setVisibility(4);
    textView.setClickable(true);
    this.mParent.addView(textView);
    return textView;
  }

  public void showChatBubble(WAModel model, String text)
  {
    QZLog.d(TAG, "showChaBubble: text=" + text);
    // Null or empty text is ignored, and any bubble already showing is left as it is.
    if (!TextUtils.isEmpty(text))
      handleShowBubble(model, text);
  }

  private void handleShowBubble(WAModel model, String text)
  {
    // Drops a pending fade-out, then cancels both animations before isShowing is set true. The
    // show animation's cancel listener calls hideChatBubble, which clears the flag, so this order
    // keeps the new show from being undone.
    this.mHandler.removeMessages(1);
    if (this.mLastShowAnimate != null)
      this.mLastShowAnimate.cancel();
    if (this.mLastHideAnimate != null)
      this.mLastHideAnimate.cancel();
    hideChatBubble();
    this.isShowing = true;
    if (this.mBubbleView.get() == null)
      this.mBubbleView = new WeakReference<>(createView());
    String temple = text;
    CellTextView view = this.mBubbleView.get();
    // Copying the drawable's own padding onto the view keeps the text inside the bubble's content
    // area.
    view.setBackgroundResource(R.drawable.qzone_chat_qipao_down);
    Rect paddingRect = new Rect();
    view.getBackground().getPadding(paddingRect);
    view.setPadding(paddingRect.left, paddingRect.top, paddingRect.right, paddingRect.bottom);
    view.setRichText(temple);
    // Limit the bubble width relative to the pet's horizontal position
    int width = (int)((model.getPosX() - PetUtil.dip2px(52.0F)) / 2.0F + 0.5F);
    // Example: posX 400px at density 2 gives (400 - 104) / 2 + 0.5 = 148, less 70 = 78px. A pet
    // near the left edge can make this zero or negative, and then BUBBLE_WIDTH is used instead.
    width -= PetUtil.dip2px(35.0F);
    if (width <= 0)
      width = PetUtil.dip2px(BUBBLE_WIDTH);
    view.setMaxWidth(width);
    Rect r = new Rect();
    this.mParent.getWindowVisibleDisplayFrame(r);
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)view.getLayoutParams();
    // Puts the bubble's bottom edge 95dp above the model's y. With parent height 1000px, posY
    // 600px and density 2, y is 600 - 190 = 410 and bottomMargin is 590, so the bottom edge sits
    // 410px from the top.
    int y = (int)(model.getPosY() - PetUtil.dip2px(95.0F));
    lp.bottomMargin = (this.mParent.getMeasuredHeight() - y);
    view.setLayoutParams(lp);
    // Made VISIBLE (0) before animating. The alpha animation starts at 0.4, which also restores a
    // view that an earlier fade-out left at alpha 0.
    view.setVisibility(0);
    ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "alpha", new float[] { 0.4F, 1.0F });
    anim1.setDuration(150L);
    PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", new float[] { 0.2F, 1.0F });
    PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", new float[] { 0.2F, 1.0F });
    ObjectAnimator anim2 = ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[] { pvhX, pvhY });
    anim2.setDuration(200);
    // Pivot properties exist only from API 11, so older devices skip setting the pivot.
    if (Build.VERSION.SDK_INT >= 11)
    {
      // Scale from the bottom-left corner of the bubble
      view.measure(View.MeasureSpec.makeMeasureSpec(width, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(this.mParent.getHeight(), Integer.MIN_VALUE));
      // The measure call uses AT_MOST specs (Integer.MIN_VALUE), which gives a measured height
      // before layout runs. The pivot therefore lands on the bottom edge of the text as wrapped at
      // width.
      view.setPivotX(0.0F);
      view.setPivotY(view.getMeasuredHeight());
    }
    this.mLastShowAnimate = new AnimatorSet();
    // Alpha runs for 150 ms and scale for 200 ms at the same time, so the bubble is fully opaque
    // before it reaches full size.
    this.mLastShowAnimate.play(anim1).with(anim2);
    this.mLastShowAnimate.addListener(new Animator.AnimatorListener()
    {
      public void onAnimationStart(Animator animator)
      {
      }

      public void onAnimationEnd(Animator animator)
      {
      }

      // Only cancellation hides the bubble; a normal end leaves it visible.
      public void onAnimationCancel(Animator animator)
      {
        ChatBubble.this.hideChatBubble();
      }

      public void onAnimationRepeat(Animator animator)
      {
      }
    });
    this.mLastShowAnimate.start();
  }

  public void hideChatBubble()
  {
    // Hides without animation and keeps the view attached, so a later show reuses it.
    this.isShowing = false;
    if (this.mBubbleView.get() != null)
      this.mBubbleView.get().setVisibility(4);
  }

  private Handler.Callback mHCallback = new Handler.Callback()
  {
    public boolean handleMessage(Message msg)
    {
      switch (msg.what)
      {
      default:
        break;
      // Fades from full opacity to zero over 500 ms. Both end and cancel hide the view and leave
      // alpha at 0 until the next show animates it back.
      case 1:
        if (ChatBubble.this.mBubbleView.get() != null)
        {
          ChatBubble.this.mLastHideAnimate = ObjectAnimator.ofFloat(ChatBubble.this.mBubbleView.get(), "alpha", new float[] { 1.0F, 0.0F });
          ChatBubble.this.mLastHideAnimate.setDuration(500L);
          ChatBubble.this.mLastHideAnimate.start();
          ChatBubble.this.mLastHideAnimate.addListener(new Animator.AnimatorListener()
          {
            public void onAnimationStart(Animator animator)
            {
            }

            public void onAnimationEnd(Animator animator)
            {
              ChatBubble.this.hideChatBubble();
            }

            public void onAnimationCancel(Animator animator)
            {
              ChatBubble.this.hideChatBubble();
            }

            public void onAnimationRepeat(Animator animator)
            {
            }
          });
        }
        break;
      }
      // Returning false lets the Handler also run its own handleMessage after this callback.
      return false;
    }
  };

  public boolean isChatBubbleVisible(WAModel model)
  {
    // Reflects the flag set by a show and cleared by any hide, including the hide that runs when a
    // fade-out ends.
    return this.isShowing;
  }
}
