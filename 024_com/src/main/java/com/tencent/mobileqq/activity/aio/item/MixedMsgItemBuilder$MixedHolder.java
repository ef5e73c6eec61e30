/*
 * View holder for mixed-message rows. It keeps the owning builder, the layout built for the row,
 * and the uniseq last bound, which lets the builder skip rebinding the same message.
 */
package com.tencent.mobileqq.activity.aio.item;

import com.tencent.mobileqq.activity.aio.BaseBubbleBuilder$ViewHolder;
import com.tencent.mobileqq.widget.MixedMsgLinearLayout;

public class MixedMsgItemBuilder$MixedHolder extends BaseBubbleBuilder$ViewHolder
{
  long boundUniseq = 0L;
  final MixedMsgItemBuilder builder;
  MixedMsgLinearLayout layout;

  public MixedMsgItemBuilder$MixedHolder(MixedMsgItemBuilder paramMixedMsgItemBuilder)
  {
    super();
    this.builder = paramMixedMsgItemBuilder;
  }
}
