/*
 * Plain holder for one text run's text, color, size, boldness, optional typeface and margins, read
 * by MultiStyleTextView.
 */
package com.tencent.mobileqq.apollo.redPacket.widget;

import android.graphics.Typeface;

public class MultiStyleTextView$StyleData
{
  public boolean bold;
  public int marginBottom;
  public int marginLeft;
  public int marginRight;
  public int marginTop;
  public String text;
  public int textColor;
  public float textSize;
  public Typeface typeface;
}
