package com.tencent.qqreadinjoy.Feeds.UIUtils;

import android.widget.TextView;

/**
 * Told by an ExpandableTextView when its expand or collapse animation has ended, with its text view
 * and whether the whole text now shows.
 */
public interface ExpandableTextView$OnExpandStateListener
{
  void onExpandStateChanged(TextView textView, boolean isExpanded);
}
