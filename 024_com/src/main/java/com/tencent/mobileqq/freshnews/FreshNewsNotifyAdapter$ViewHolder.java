/*
 * Per-row view references, plus the bound notification and position, kept as a row view's tag for
 * reuse.
 */
package com.tencent.mobileqq.freshnews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class FreshNewsNotifyAdapter$ViewHolder
{
  ImageView avatar;
  TextView eventText;
  TextView nickName;
  FreshNewsNotify notify;
  public int position;
  ImageView picture;
  View readIndicator;
  TextView timeText;
}
