package com.tencent.mobileqq.favorites.activity;

import android.content.Intent;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.FavoriteData;

/**
 * List row for favorites of an unhandled type. It shows a fixed icon and message and has no detail
 * screen.
 */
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
    // Returns null because no detail activity exists for this item type.
    return null;
  }
  
  @Override
  protected void setData(FavoriteData paramFavoriteData)
  {
    super.setData(paramFavoriteData);
    this.icon.setImageResource(2130839103);
    this.textView.setText(this.activity.getString(2131494337));
    // Clears the click listener on clickView after the base setup has run.
    this.clickView.setOnClickListener(null);
  }
}
