/*
 * Carries a row's video id, container, position and article id to the click handler.
 */
package com.tencent.qqreadinjoy.video;

import android.widget.FrameLayout;

public class VideoListAdapter$PlayVideoParamsWrapper
{
  public long articleId;
  public FrameLayout container;
  public String vid;
  public int position;
}
