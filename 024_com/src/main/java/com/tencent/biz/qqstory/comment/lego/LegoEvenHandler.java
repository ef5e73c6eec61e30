/*
 * Click handler base whose default onClick ignores every click.
 */
package com.tencent.biz.qqstory.comment.lego;

import android.view.View;

public abstract class LegoEvenHandler
  implements View.OnClickListener
{
  public void onClick(View paramView) {}
}
