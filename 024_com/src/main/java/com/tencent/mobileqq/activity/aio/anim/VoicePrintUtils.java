/*
 * Sizes and places a voice print inside a VIP speech bubble, and decides whether a voice message
 * gets such a bubble at all. initVipBubble picks a bubble id, builds the holder's bubble info and
 * reports whether that info has animation config 7. The two compute methods read the same config
 * from the holder to derive width, margins and height. When the flag is false or the app is null,
 * both compute methods return plain fallback values.
 */
package com.tencent.mobileqq.activity.aio.anim;

import android.content.Context;
import android.widget.BaseAdapter;

import com.tencent.mobileqq.activity.MultiForwardActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.bubble.BubbleManager;
import com.tencent.mobileqq.data.MessageForPtt;
import com.tencent.util.Pair;

import unnamed.BubbleIdResolver;
import unnamed.BubbleProviderFactory;
import unnamed.BubbleResource;
import unnamed.DensityUtils;
import unnamed.PttBubbleHolder;
import unnamed.ThemeModeUtil;
import unnamed.VoicePrintHolder;

public class VoicePrintUtils
{
  /**
   * Returns {width, left margin, right margin}. The starting width is paramInt1 plus 6 dp when
   * paramBoolean2 is true, or plus 24 dp when it is false.
   */
  public static int[] computeVoicePrintLayout(QQAppInterface paramQQAppInterface, boolean paramBoolean1, boolean paramBoolean2, int paramInt1, VoicePrintHolder paramVoicePrintHolder)
  {
    if ((paramBoolean1) && (paramQQAppInterface != null))
    {
      int i = paramInt1 + DensityUtils.dpToPx(paramBoolean2 ? 6.0F : 24.0F, paramQQAppInterface.getApp().getResources());
      Pair localPair = paramVoicePrintHolder.bubbleInfo.getAnimationConfig(paramQQAppInterface, 7);
      if (localPair == null) {
        return new int[] { i, 0, 0 };
      }
      BubbleResource localBubbleResource = (BubbleResource)localPair.first;
      int m;
      // The configured left offset is measured against the content view's left edge once it is
      // laid out. Before layout, a 12 dp edge is assumed instead. A negative result is clamped to
      // 0.
      if (paramVoicePrintHolder.contentView.getLeft() > 0) {
        m = localBubbleResource.voicePrintConfig.leftOffset - paramVoicePrintHolder.contentView.getLeft();
      } else {
        m = localBubbleResource.voicePrintConfig.leftOffset - DensityUtils.dpToPx(12.0F, paramQQAppInterface.getApp().getResources());
      }
      if (m < 0) {
        m = 0;
      }
      int j = DensityUtils.dpToPx(6.0F, paramQQAppInterface.getApp().getResources());
      // The space left for the print after removing the left margin m and a fixed 6 dp right
      // margin.
      int n = i - m - j;
      int[] arrayOfInt = localBubbleResource.voicePrintConfig.widthSteps;
      int k = 0;
      // Snap the width down to the nearest configured step; the remainder is split into the margins
      if ((arrayOfInt != null) && (arrayOfInt.length > 0))
      {
        if (n <= arrayOfInt[0])
        {
          n = arrayOfInt[0];
        }
        else if (n >= arrayOfInt[(arrayOfInt.length - 1)])
        {
          k = n - arrayOfInt[(arrayOfInt.length - 1)];
          n = arrayOfInt[(arrayOfInt.length - 1)];
        }
        else
        {
          // This assumes widthSteps is in ascending order. With steps {100, 150, 200}, n = 170
          // gives width 150 and remainder 20, so each side gains 10. n = 250 gives width 200 with
          // remainder 50. n = 80 is raised to 100 with no remainder.
          for (int i1 = 0; i1 < arrayOfInt.length - 1; i1++)
          {
            if ((n >= arrayOfInt[i1]) && (n < arrayOfInt[(i1 + 1)]))
            {
              k = n - arrayOfInt[i1];
              n = arrayOfInt[i1];
              break;
            }
          }
        }
      }
      // The remainder is halved by integer division, so an odd remainder loses one pixel.
      return new int[] { n, k / 2 + m, k / 2 + j };
    }
    return new int[] { paramInt1, 0, 0 };
  }
  
  /**
   * Returns the height available for the print: the bubble layout's height minus the configured
   * top and bottom margins, capped at the content view height. Before layout, 57 dp minus the
   * margins is used. With no config, or when the app is null or the flag is false, the result is
   * 0.
   */
  public static int computeVoicePrintOffsetY(QQAppInterface paramQQAppInterface, boolean paramBoolean, VoicePrintHolder paramVoicePrintHolder)
  {
    int i = 0;
    if ((paramQQAppInterface != null) && (paramBoolean))
    {
      Pair localPair = paramVoicePrintHolder.bubbleInfo.getAnimationConfig(paramQQAppInterface, 7);
      if (localPair != null)
      {
        BubbleResource localBubbleResource = (BubbleResource)localPair.first;
        if ((paramVoicePrintHolder.bubbleLayout != null) && (paramVoicePrintHolder.bubbleLayout.getHeight() > 0))
        {
          i = paramVoicePrintHolder.bubbleLayout.getHeight() - localBubbleResource.voicePrintConfig.topMargin - localBubbleResource.voicePrintConfig.bottomMargin;
          if (i > paramVoicePrintHolder.contentView.getHeight()) {
            i = paramVoicePrintHolder.contentView.getHeight();
          }
        }
        else
        {
          i = DensityUtils.dpToPx(57.0F, paramQQAppInterface.getApp().getResources()) - localBubbleResource.voicePrintConfig.topMargin - localBubbleResource.voicePrintConfig.bottomMargin;
        }
      }
    }
    return i;
  }
  
  public static boolean initVipBubble(QQAppInterface paramQQAppInterface, Context paramContext, BaseAdapter paramBaseAdapter, PttBubbleHolder paramPttBubbleHolder, MessageForPtt paramMessageForPtt)
  {
    boolean bool = false;
    // Night mode and messages that need no VIP bubble never get one.
    if ((!ThemeModeUtil.isNightMode()) && (paramMessageForPtt.needVipBubble()))
    {
      // A nonzero forced id overrides the per-message lookup.
      int i = BubbleManager.forcedBubbleId;
      if (i == 0) {
        i = ((BubbleIdResolver)paramQQAppInterface.getManager(13)).getBubbleId(paramMessageForPtt);
      }
      if (i != 0)
      {
        // The last argument is false only when the context is a MultiForwardActivity.
        paramPttBubbleHolder.bubbleInfo = BubbleProviderFactory.createBubbleInfo(i, paramQQAppInterface, paramContext.getResources(), paramBaseAdapter, !(paramContext instanceof MultiForwardActivity));
        // Only a positive bubble id counts, and the result is true only if animation config 7
        // exists with a non-null first element.
        if ((paramPttBubbleHolder.bubbleInfo != null) && (paramPttBubbleHolder.bubbleInfo.bubbleId > 0))
        {
          Pair localPair = paramPttBubbleHolder.bubbleInfo.getAnimationConfig(paramQQAppInterface, 7);
          bool = (localPair != null) && (localPair.first != null);
        }
      }
    }
    return bool;
  }
}
