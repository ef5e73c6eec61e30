/*
 * Plays a stacked-card entrance: up to four back cards drop in one after another through delayed
 * main-thread messages, then the front card falls in from above the view with an enter listener
 * attached. startEnterAnimation queues the messages, and handleMessage turns each one into a
 * visibility change and an animation start. onLayout places the front card by hand and builds both
 * front-card animations from the measured size, so without a prior layout pass the front card only
 * appears without moving. setCardCount decides how many back cards take part, setCantGotState
 * shows every card at rest, and the static accessors expose the front card, its bob animation and
 * the ready flag.
 */
package com.tencent.mobileqq.apollo.redPacket.widget;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.apollo.utils.ApolloUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.AnimateUtils;
import com.tencent.util.WeakReferenceHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardEnterAnimationListener;

public class MoreRedPacketTipsView
  extends RelativeLayout
  implements Handler.Callback
{
  private Animation cardAnimation;
  /**
   * Listener attached to the front card's enter animation in handleMessage; it is built with this
   * view.
   */
  private AnimateUtils.AnimationAdapter animationListener = new CardEnterAnimationListener(this);
  /**
   * Width-to-height ratio of the front card; onLayout derives cardHeight = width / aspectRatio,
   * e.g. width 230 gives 310.
   */
  private float aspectRatio = 0.7419355F;
  /**
   * Fraction of the layout height left free below the front card.
   */
  private float bottomRatio = 0.19F;
  /**
   * Total cards including the front one, kept in 1..5 by setCardCount; startEnterAnimation drops
   * cardCount - 1 back cards.
   */
  private int cardCount;
  private Animation[] cardAnimations;
  private TranslateAnimation cardEnterAnimation;
  private View cardView;
  /**
   * Back cards; index 0 is added last of the four so it draws above the others, and the front card
   * is added after all of them.
   */
  private View[] cardViews;
  private boolean entering;
  /**
   * Posts on the main looper, so the delayed card steps run on the UI thread; messages 1 and 2
   * come back to handleMessage.
   */
  private WeakReferenceHandler handler;
  private int layoutHeight;
  private int layoutWidth;
  private boolean ready;
  
  /**
   * Static accessors give code outside this class read access to the front card, its bob animation
   * and the ready flag.
   */
  public static View getCardView(MoreRedPacketTipsView tipsView)
  {
    return tipsView.cardView;
  }
  
  public static Animation getCardAnimation(MoreRedPacketTipsView tipsView)
  {
    return tipsView.cardAnimation;
  }
  
  public static boolean isReady(MoreRedPacketTipsView tipsView)
  {
    return tipsView.ready;
  }
  
  public MoreRedPacketTipsView(Context context)
  {
    super(context);
    this.cardCount = 5;
    this.handler = new WeakReferenceHandler(Looper.getMainLooper(), this);
    initViews(context);
  }
  
  public MoreRedPacketTipsView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.cardCount = 5;
    this.handler = new WeakReferenceHandler(Looper.getMainLooper(), this);
    initViews(context);
  }
  
  private void initViews(Context context)
  {
    this.cardViews = new View[4];
    // Cards are added from index 3 down to 0, so lower indices sit higher in drawing order; all
    // start invisible until an enter step shows them.
    this.cardViews[3] = new View(context);
    this.cardViews[3].setVisibility(View.INVISIBLE);
    ApolloUtil.setViewBackground(this.cardViews[3], R.drawable.qqsport_redpacket_0662);
    super.addView(this.cardViews[3], new RelativeLayout.LayoutParams(-1, -2));
    this.cardViews[2] = new View(context);
    this.cardViews[2].setVisibility(View.INVISIBLE);
    ApolloUtil.setViewBackground(this.cardViews[2], R.drawable.qqsport_redpacket_0661);
    super.addView(this.cardViews[2], new RelativeLayout.LayoutParams(-1, -2));
    this.cardViews[1] = new View(context);
    this.cardViews[1].setVisibility(View.INVISIBLE);
    ApolloUtil.setViewBackground(this.cardViews[1], R.drawable.qqsport_redpacket_0660);
    super.addView(this.cardViews[1], new RelativeLayout.LayoutParams(-1, -2));
    this.cardViews[0] = new View(context);
    this.cardViews[0].setVisibility(View.INVISIBLE);
    ApolloUtil.setViewBackground(this.cardViews[0], R.drawable.qqsport_redpacket_065f);
    super.addView(this.cardViews[0], new RelativeLayout.LayoutParams(-1, -2));
    this.cardAnimations = new TranslateAnimation[this.cardViews.length];
    for (int i = this.cardAnimations.length - 1; i >= 0; i--)
    {
      // Relative-to-self translation from one card height above its spot down to its spot, with no
      // horizontal movement.
      this.cardAnimations[i] = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, -1.0F, 1, 0.0F);
      // the first card to drop in (the last one) moves slower
      if (i != this.cardAnimations.length - 1) {
        this.cardAnimations[i].setDuration(100L);
      } else {
        this.cardAnimations[i].setDuration(150L);
      }
    }
    // Added without layout params because onLayout positions it by hand.
    this.cardView = new View(context);
    ApolloUtil.setViewBackground(this.cardView, R.drawable.qqsport_redpacket_064d);
    this.cardView.setVisibility(View.INVISIBLE);
    super.addView(this.cardView);
  }
  
  public void cancelCardAnimation()
  {
    this.cardView.clearAnimation();
  }
  
  @Override
  public boolean handleMessage(Message msg)
  {
    switch (msg.what)
    {
    // Message 1 shows the back card carried in obj and starts the drop animation stored at index
    // arg1; reset lets an animation object that already ran play again.
    case 1:
      if (((msg.obj instanceof View)) && (this.cardAnimations.length > msg.arg1))
      {
        Animation animation = this.cardAnimations[msg.arg1];
        animation.reset();
        ((View)msg.obj).setVisibility(View.VISIBLE);
        ((View)msg.obj).startAnimation(animation);
      }
      if (QLog.isColorLevel()) {
        QLog.d("qqsport_redPacket_MoreRedPacketTipsView", 2, "MSG_CODE_ENTER_IN msg.arg1:" + msg.arg1);
      }
      break;
    case 2:
      // Message 2 reveals the front card; clearAnimation drops any running bob first. If onLayout
      // has not built cardEnterAnimation yet, the card just appears.
      this.cardView.setVisibility(View.VISIBLE);
      this.cardView.clearAnimation();
      if (this.cardEnterAnimation != null)
      {
        this.cardEnterAnimation.reset();
        this.cardEnterAnimation.setAnimationListener(this.animationListener);
        this.cardView.startAnimation(this.cardEnterAnimation);
      }
      if (QLog.isColorLevel()) {
        QLog.d("qqsport_redPacket_MoreRedPacketTipsView", 2, "MSG_CODE_CARDVIEW_IN");
      }
      break;
    default:
      break;
    }
    return false;
  }
  
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    int width = right - left;
    int height = bottom - top;
    int cardHeight = (int)(width / this.aspectRatio);
    // Rebuilds only when the size changed or cardView's height no longer equals cardHeight, e.g.
    // after super.onLayout placed it by its own params.
    if ((width != this.layoutWidth) || (height != this.layoutHeight) || (this.cardView.getHeight() != cardHeight))
    {
      this.layoutWidth = width;
      this.layoutHeight = height;
      // bottomGap is the gap kept below the card, e.g. 0.19 of height 1000 gives 190 px.
      float bottomGap = this.bottomRatio * this.layoutHeight;
      // With height 1000 and cardHeight 310, bottomGap is 190, so the card spans 500..810; this
      // runs after super.onLayout so the manual bounds win.
      this.cardView.layout(0, (int)(this.layoutHeight - cardHeight - bottomGap), this.layoutWidth, (int)(this.layoutHeight - bottomGap));
      // Distance to the layout top in card heights: (1000 - 190) / 310 ≈ 2.61, so the enter
      // animation starts with the card's top at -310, fully above the view.
      float startOffset = (this.layoutHeight - bottomGap) / cardHeight;
      // Starts about one layout height above and ends bottomGap/cardHeight below the laid-out spot, so the
      // card overshoots downward by the bottom gap.
      this.cardEnterAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, -startOffset, 1, bottomGap / cardHeight);
      this.cardEnterAnimation.setDuration(150L);
      this.cardAnimation = new AnimationSet(false);
      // The bob goes from the laid-out spot down bottomGap/cardHeight card heights, in the example
      // 190 px to the layout's bottom edge, 600 ms each way.
      TranslateAnimation bobAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, bottomGap / cardHeight);
      bobAnimation.setDuration(600L);
      bobAnimation.setRepeatMode(2);
      bobAnimation.setRepeatCount(-1);
      // The AnimationSet built above is replaced here; cardAnimation ends as a single endless
      // reversing bob of bottomGap px down and back.
      this.cardAnimation = bobAnimation;
      if (QLog.isColorLevel()) {
        QLog.d("qqsport_redPacket_MoreRedPacketTipsView", 2, new Object[] { "onLayout layout CardView mWidth:" + this.layoutWidth, ",mHeight:" + this.layoutHeight + ",mCardView.getHeight():", Integer.valueOf(this.cardView.getHeight()) });
      }
    }
  }
  
  public void setCardCount(int requestedCount)
  {
    // Clamps to 1..5: 7 becomes 5, 0 or -2 becomes 1.
    int count = 5;
    if (requestedCount < 5) {
      count = requestedCount;
    }
    if (count <= 0) {
      count = 1;
    }
    if (this.cardCount != count)
    {
      this.cardCount = count;
      // Back cards to hide, counted from the top index: count 3 gives 2, so cardViews[3] and [2]
      // go GONE; this method only hides, while startEnterAnimation and setCantGotState show cards
      // again.
      int hiddenCount = 5 - this.cardCount;
      if ((hiddenCount > 0) && (hiddenCount <= this.cardViews.length))
      {
        int j = this.cardViews.length - 1;
        while (j >= this.cardViews.length - hiddenCount)
        {
          this.cardViews[j].setVisibility(View.GONE);
          j -= 1;
        }
      }
      super.postInvalidate();
    }
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_MoreRedPacketTipsView", 2, new Object[] { "setCardCount:", Integer.valueOf(count) });
    }
  }
  
  /**
   * Shows the front card at rest and all four back cards regardless of cardCount, after stopping
   * the front card's animation.
   */
  public void setCantGotState()
  {
    cancelCardAnimation();
    this.cardView.setVisibility(View.VISIBLE);
    int i = 0;
    while (i < this.cardViews.length)
    {
      this.cardViews[i].setVisibility(View.VISIBLE);
      i += 1;
    }
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_MoreRedPacketTipsView", 2, "setCantGotState");
    }
  }
  
  /**
   * Both values are read only inside onLayout when it places the front card; this call does not
   * request a layout.
   */
  public void setLayoutData(float ratio, int bottomGapRatio)
  {
    this.aspectRatio = ratio;
    this.bottomRatio = bottomGapRatio;
  }
  
  public void startEnterAnimation()
  {
    this.entering = true;
    // Highest back-card index to drop, cardCount - 2: count 5 gives 3 so cards 3, 2, 1, 0 fall;
    // count 1 gives -1 and no back card falls.
    int lastIndex = this.cardCount - 1 - 1;
    List shownIndices = new ArrayList();
    for (int j = lastIndex; (j <= this.cardViews.length - 1) && (j >= 0); j--)
    {
      this.cardViews[j].clearAnimation();
      Message msg = this.handler.obtainMessage(1);
      msg.obj = this.cardViews[j];
      msg.arg1 = j;
      // Delays grow by 200 ms per card from the highest index: with count 5, card 3 at 200, 2 at
      // 400, 1 at 600 and 0 at 800 ms.
      this.handler.sendMessageDelayed(msg, (lastIndex - j + 1) * 200);
      shownIndices.add(Integer.valueOf(j));
    }
    // Any back card not queued above is set GONE, so the stack matches cardCount.
    for (int j = 0; j < this.cardViews.length; j++)
    {
      if (!shownIndices.contains(Integer.valueOf(j))) {
        this.cardViews[j].setVisibility(View.GONE);
      }
    }
    // The front card stays hidden until message 2 arrives cardCount * 200 ms later, e.g. 1000 ms
    // for 5, one step after the last back card.
    this.cardView.setVisibility(View.INVISIBLE);
    this.handler.sendEmptyMessageDelayed(2, this.cardCount * 200);
  }
}
