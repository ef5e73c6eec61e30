/*
 * A gesture layout whose init builds a GestureListener bound to this layout and wraps it in a
 * TopGestureLayout$StickerDismissGestureDetector. Its two static helpers both just return
 * isInTwoFingerMode.
 */
package com.tencent.biz.pubaccount.AccountDetail.view;

import android.content.Context;

import com.tencent.mobileqq.activity.fling.TopGestureLayout$StickerDismissGestureDetector;

import unnamed.GestureListener;

public class ReadInJoyNewFeedsTopGestureLayout extends AccountDetailTopGestureLayout
{
  public static boolean isTwoFingerModeOf(ReadInJoyNewFeedsTopGestureLayout paramReadInJoyNewFeedsTopGestureLayout)
  {
    return paramReadInJoyNewFeedsTopGestureLayout.isInTwoFingerMode();
  }

  public static boolean isInTwoFingerModeFor(ReadInJoyNewFeedsTopGestureLayout paramReadInJoyNewFeedsTopGestureLayout)
  {
    return paramReadInJoyNewFeedsTopGestureLayout.isInTwoFingerMode();
  }

  public ReadInJoyNewFeedsTopGestureLayout(Context paramContext)
  {
    super(paramContext);
  }

  @Override
  public void init(Context paramContext)
  {
    this.gestureListener = new GestureListener(this, paramContext);
    this.mTopGestureDetector = new TopGestureLayout$StickerDismissGestureDetector(this, paramContext, this.gestureListener);
    // The same detector also serves as defaultGestureDetector, so both fields hold one object.
    this.defaultGestureDetector = this.mTopGestureDetector;
  }
}
