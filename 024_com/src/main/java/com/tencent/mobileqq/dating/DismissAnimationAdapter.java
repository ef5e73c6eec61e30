/*
 * Abstract BaseAdapter type that adds no members of its own.
 */
package com.tencent.mobileqq.dating;

import android.widget.BaseAdapter;

public abstract class DismissAnimationAdapter
  extends BaseAdapter
{
}
