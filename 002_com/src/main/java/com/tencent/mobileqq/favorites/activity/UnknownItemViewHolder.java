/*
 * List row for favorite types with no dedicated view: shows a fixed icon and label and cannot be
 * opened.
 */
package com.tencent.mobileqq.favorites.activity;

import com.tencent.mobileqq.R;
import android.content.Intent;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.FavoriteData;

public class UnknownItemViewHolder
  extends BaseItemViewHolder
{
  public UnknownItemViewHolder(BaseActivity paramBaseActivity, ItemViewFactory paramItemViewFactory)
  {
    super(paramBaseActivity, paramItemViewFactory);
  }
  
  @Override
  protected Intent createIntent()
  {
    // No detail screen exists for this type, so no intent is built.
    return null;
  }
  
  @Override
  protected void setData(FavoriteData paramFavoriteData)
  {
    super.setData(paramFavoriteData);
    this.icon.setImageResource(R.drawable.favorite_unknown_item_icon);
    this.textView.setText(this.activity.getString(R.string.favorite_unknown_item_text));
    // Removing the click listener keeps a tap from trying to open a screen through the null
    // intent.
    this.clickView.setOnClickListener(null);
  }
}
