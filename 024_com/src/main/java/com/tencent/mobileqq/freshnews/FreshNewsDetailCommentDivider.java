/*
 * Shows the separator row that the comment adapter places after the hot comments, with a
 * background that depends on the app's night mode. The context must be a BaseActivity, since both
 * constructors cast it and initView reads its app field.
 */
package com.tencent.mobileqq.freshnews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.theme.ThemeUtil;

public class FreshNewsDetailCommentDivider extends LinearLayout
{
  private BaseActivity activity;

  public FreshNewsDetailCommentDivider(Context context)
  {
    super(context);
    this.activity = ((BaseActivity)context);
    initView(context);
  }

  public FreshNewsDetailCommentDivider(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.activity = ((BaseActivity)context);
    initView(context);
  }

  private void initView(Context context)
  {
    // Inflating with this as the root and attaching returns this view, so the background below is
    // set on the divider itself.
    View view = LayoutInflater.from(context).inflate(2130969852, this, true);
    if (ThemeUtil.isInNightMode(this.activity.app))
    {
      view.setBackgroundResource(2131493188);
      return;
    }
    view.setBackgroundResource(2131492944);
  }
}
