/*
 * Feeds a list of settings-style entries to a ListView, each row showing a title, an optional
 * description and an optional icon. getView inflates a row once and caches its subviews in a
 * holder stored as the view tag. bindView then fills that holder from the model at the row's
 * position and attaches a click listener. A click passes the model's link and extra value to
 * IntentUtils. For one title, matched against a string resource, the click also clears two stored
 * prompt flags and hides that row's icon.
 */
package com.tencent.huanji.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.huanji.activity.SwitchPhoneActivity;
import com.tencent.huanji.link.IntentUtils;
import com.tencent.huanji.utils.ViewUtils;

import java.util.ArrayList;

import unnamed.UserCenterItemClickListener;
import unnamed.UserCenterViewHolder;

public class UserCenterAdapter
  extends BaseAdapter
{
  private Context context;
  /**
   * Models shown in order; a null list counts as zero rows in getCount.
   */
  private ArrayList items;
  
  /**
   * Static entry point that lets code outside the adapter run the private click handling, given
   * the adapter, the row holder and the model.
   */
  public static void performItemClick(UserCenterAdapter paramUserCenterAdapter, UserCenterViewHolder paramUserCenterViewHolder, UserCenterAdapter$Model paramModel)
  {
    paramUserCenterAdapter.onItemClick(paramUserCenterViewHolder, paramModel);
  }
  
  private void onItemClick(UserCenterViewHolder paramUserCenterViewHolder, UserCenterAdapter$Model paramModel)
  {
    // A row whose model has no intent URI does nothing when clicked.
    if ((paramUserCenterViewHolder == null) || (paramModel == null) || (TextUtils.isEmpty(paramModel.intentUri))) {
      return;
    }
    Bundle localBundle = new Bundle();
    // The model's extra value reaches the link handler under the key "extra" in the bundle.
    localBundle.putString("extra", paramModel.extraValue);
    IntentUtils.handleLink(this.context, paramModel.intentUri, localBundle);
    // Only the entry whose title equals this string resource also clears both prompt flags. It
    // hides its icon at once, so the marker disappears without waiting for a rebind.
    if (this.context.getString(1963720911).equals(paramModel.title))
    {
      SwitchPhoneActivity.setBooleanSetting("has_home_prompt", false);
      SwitchPhoneActivity.setBooleanSetting("uc_has_recovery_prompt", false);
      setIconVisible(paramUserCenterViewHolder, false);
    }
  }
  
  private void bindView(UserCenterViewHolder paramUserCenterViewHolder, UserCenterAdapter$Model paramModel, int paramInt)
  {
    if ((paramUserCenterViewHolder == null) || (paramModel == null)) {
      return;
    }
    paramUserCenterViewHolder.titleText.setText(paramModel.title);
    // The holder's root view is shown only for the first row; for example, position 0 is VISIBLE
    // and position 3 is GONE.
    if (paramInt == 0) {
      paramUserCenterViewHolder.rootView.setVisibility(0);
    } else {
      paramUserCenterViewHolder.rootView.setVisibility(8);
    }
    // A new listener is attached on every bind because a recycled view would otherwise keep the
    // previous row's model.
    paramUserCenterViewHolder.contentLayout.setOnClickListener(new UserCenterItemClickListener(this, paramUserCenterViewHolder, paramModel));
    setDescriptionText(paramUserCenterViewHolder, paramModel.description);
    setIconVisible(paramUserCenterViewHolder, paramModel.iconVisible);
  }
  
  @Override
  public int getCount()
  {
    ArrayList localArrayList = this.items;
    int i;
    if (localArrayList != null) {
      i = localArrayList.size();
    } else {
      i = 0;
    }
    return i;
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    if ((paramInt >= 0) && (paramInt < this.items.size())) {
      return this.items.get(paramInt);
    }
    // An out-of-range position yields an empty model instead of throwing, so bindView still
    // receives a non-null model.
    return new UserCenterAdapter$Model();
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    LayoutInflater localLayoutInflater = LayoutInflater.from(this.context);
    UserCenterViewHolder localUserCenterViewHolder;
    // A new row is inflated and its subviews are looked up once. Recycled rows reuse the holder
    // saved in the tag, which avoids repeated findViewById calls.
    if (paramView == null)
    {
      paramView = localLayoutInflater.inflate(1963130957, null);
      localUserCenterViewHolder = new UserCenterViewHolder(null);
      localUserCenterViewHolder.contentLayout = ((LinearLayout)paramView.findViewById(1963393163));
      localUserCenterViewHolder.titleText = ((TextView)paramView.findViewById(1963393361));
      localUserCenterViewHolder.rootView = paramView.findViewById(1963393359);
      localUserCenterViewHolder.iconView = ((ImageView)paramView.findViewById(1963393362));
      localUserCenterViewHolder.headerLayout = ((RelativeLayout)paramView.findViewById(1963393360));
      localUserCenterViewHolder.summaryText = ((TextView)paramView.findViewById(1963393363));
      paramView.setTag(localUserCenterViewHolder);
    }
    else
    {
      localUserCenterViewHolder = (UserCenterViewHolder)paramView.getTag();
    }
    UserCenterAdapter$Model localModel = (UserCenterAdapter$Model)getItem(paramInt);
    bindView(localUserCenterViewHolder, localModel, paramInt);
    return paramView;
  }
  
  public void setDescriptionText(UserCenterViewHolder paramUserCenterViewHolder, String paramString)
  {
    if ((paramUserCenterViewHolder == null) || (paramUserCenterViewHolder.headerLayout == null) || (paramUserCenterViewHolder.summaryText == null)) {
      return;
    }
    // With a description, the header grows to a minimum of 83 dp. Without one, it drops to 73 dp
    // and the summary is cleared and hidden, so a recycled row shows no stale text.
    if (!TextUtils.isEmpty(paramString))
    {
      paramUserCenterViewHolder.summaryText.setText(paramString);
      paramUserCenterViewHolder.summaryText.setVisibility(0);
      paramUserCenterViewHolder.headerLayout.setMinimumHeight(ViewUtils.dip2px(this.context, 83.0F));
    }
    else
    {
      paramUserCenterViewHolder.summaryText.setText("");
      paramUserCenterViewHolder.summaryText.setVisibility(8);
      paramUserCenterViewHolder.headerLayout.setMinimumHeight(ViewUtils.dip2px(this.context, 73.0F));
    }
  }
  
  public void setIconVisible(UserCenterViewHolder paramUserCenterViewHolder, boolean paramBoolean)
  {
    if ((paramUserCenterViewHolder == null) || (paramUserCenterViewHolder.iconView == null)) {
      return;
    }
    ImageView localImageView = paramUserCenterViewHolder.iconView;
    int i;
    // true maps to VISIBLE (0) and false to GONE (8).
    if (paramBoolean) {
      i = 0;
    } else {
      i = 8;
    }
    localImageView.setVisibility(i);
  }
}
