/*
 * Per-row view holder for secret-file chat bubbles. SecretFileItemBuilder.getBubbleView fills its
 * view fields when a row is first inflated, and later callbacks fetch it back through
 * AIOUtils.getHolder to redraw the same row.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.aio.BaseBubbleBuilder$ViewHolder;
import com.tencent.mobileqq.activity.photopreview.SecretFileTimerTextView;
import com.tencent.mobileqq.customviews.MessageProgressTextView;

public class SecretFileItemBuilder$Holder
  extends BaseBubbleBuilder$ViewHolder
{
  public View bubbleView;
  public View contentView;
  public TextView nameText;
  public ImageView pictureIcon;
  public MessageProgressTextView progressText;
  public SecretFileTimerTextView timerText;
  public View statusView;
  /**
   * The builder that created this holder, set once in the constructor and never reassigned.
   */
  final SecretFileItemBuilder builder;
  
  public SecretFileItemBuilder$Holder(SecretFileItemBuilder paramSecretFileItemBuilder)
  {
    super();
    this.builder = paramSecretFileItemBuilder;
  }
}
