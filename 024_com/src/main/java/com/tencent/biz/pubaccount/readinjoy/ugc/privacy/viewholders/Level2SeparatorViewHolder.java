/*
 * Row holder that adds nothing to the base class; a tap on a branch node still toggles its
 * expansion.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.privacy.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import java.util.Set;

public class Level2SeparatorViewHolder
  extends NodeViewHolder
{
  public Level2SeparatorViewHolder(View paramView, @NonNull Set<Long> paramSet)
  {
    super(paramView, paramSet);
  }
}
