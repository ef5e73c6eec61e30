/*
 * Holder for a tag card row that caches the root view and the title TextView, found by resource
 * id.
 */
package com.tencent.mobileqq.activity.qqcard;

import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

public class TagItemBuilder$ViewHolder extends BaseCardItemBuilder$BaseHolder
{
  /**
   * Stays null until bindView has run.
   */
  public TextView titleView;
  
  public TagItemBuilder$ViewHolder(View view)
  {
    super(view);
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  @Override
  public void bindView(View view)
  {
    this.rootView = view;
    this.titleView = ((TextView)view.findViewById(2131301992));
  }
}
