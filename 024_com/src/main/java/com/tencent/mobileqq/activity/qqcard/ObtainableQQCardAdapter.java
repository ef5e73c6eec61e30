/*
 * List adapter for nearby coupons: each row shows a coupon's title, a description joined from its
 * distance, validity tips and source, an icon loaded from its URL, and an obtain button.
 * updateItems replaces or extends the backing list and refreshes the list view; tapping a row's
 * obtain button opens the coupon's URL in the in-app browser, found through the row position
 * stored as the button's tag.
 */
package com.tencent.mobileqq.activity.qqcard;

import QCARD.NearCouponItem;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.urldrawable.URLDrawableDecodeHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.ObtainableCouponViewHolder;

public class ObtainableQQCardAdapter
  extends BaseAdapter
  implements View.OnClickListener
{
  public static final String TAG = "ObtainableQQCardAdapter";
  private Activity activity;
  private LayoutInflater inflater;
  private List items;
  
  public ObtainableQQCardAdapter(Activity paramActivity)
  {
    boolean bool = NotVerifyClass.DO_VERIFY_CLASS;
    items = new ArrayList();
    activity = paramActivity;
    inflater = ((LayoutInflater)paramActivity.getSystemService("layout_inflater"));
  }
  
  /**
   * With paramBoolean true the old items are dropped first, as for a refresh; otherwise the new
   * items are appended, as for a next page. paramList must not be null.
   */
  public void updateItems(List paramList, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      items.clear();
      items.addAll(paramList);
    }
    else
    {
      items.addAll(paramList);
    }
    notifyDataSetChanged();
  }
  
  @Override
  public int getCount()
  {
    return items.size();
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    return items.get(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    return 0L;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ObtainableCouponViewHolder localViewHolder;
    // Rows are recycled: a new row caches its child views in a holder kept as the view's tag, and
    // a reused row reads the holder back.
    if (paramView == null)
    {
      paramView = inflater.inflate(2130904310, paramViewGroup, false);
      localViewHolder = new ObtainableCouponViewHolder(this);
      localViewHolder.itemView = paramView;
      localViewHolder.iconView = ((ImageView)paramView.findViewById(2131296592));
      localViewHolder.titleView = ((TextView)paramView.findViewById(2131297084));
      localViewHolder.descView = ((TextView)paramView.findViewById(2131296791));
      localViewHolder.obtainButton = ((TextView)paramView.findViewById(2131301745));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ObtainableCouponViewHolder)paramView.getTag();
    }
    Drawable localDrawable = activity.getResources().getDrawable(2130840993);
    NearCouponItem localNearCouponItem = (NearCouponItem)getItem(paramInt);
    localViewHolder.titleView.setText(localNearCouponItem.title);
    // Non-empty parts are joined with two spaces: distance "500m", empty tips and from "Shop" give
    // "500m  Shop"; with an empty distance the text starts with the two spaces.
    StringBuffer localStringBuffer = new StringBuffer();
    if (!TextUtils.isEmpty(localNearCouponItem.distance)) {
      localStringBuffer.append(localNearCouponItem.distance);
    }
    if (!TextUtils.isEmpty(localNearCouponItem.validtips)) {
      localStringBuffer.append("  ").append(localNearCouponItem.validtips);
    }
    if (!TextUtils.isEmpty(localNearCouponItem.from)) {
      localStringBuffer.append("  ").append(localNearCouponItem.from);
    }
    localViewHolder.descView.setText(localStringBuffer.toString());
    localViewHolder.obtainButton.setOnClickListener(this);
    // The position is stored on the button so onClick can find the item; it is rewritten each time
    // a recycled row is rebound.
    localViewHolder.obtainButton.setTag(Integer.valueOf(paramInt));
    if (!TextUtils.isEmpty(localNearCouponItem.iconurl))
    {
      // The local placeholder is shown while loading and on failure, and also when the item has no
      // icon URL.
      URLDrawable localURLDrawable = URLDrawable.getDrawable(localNearCouponItem.iconurl, QQCardConstant.ICON_SIZE, QQCardConstant.ICON_SIZE, localDrawable, localDrawable);
      localURLDrawable.setDecodeHandler(URLDrawableDecodeHandler.DECODE_HANDLER);
      localViewHolder.iconView.setImageDrawable(localURLDrawable);
    }
    else
    {
      localViewHolder.iconView.setImageDrawable(localDrawable);
    }
    return paramView;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Only the obtain button is handled; clicks from any other view are ignored.
    switch (paramView.getId())
    {
    default: 
      return;
    case 2131301745: 
      NearCouponItem localNearCouponItem = (NearCouponItem)getItem(((Integer)paramView.getTag()).intValue());
      Intent localIntent = new Intent(activity, QQBrowserActivity.class);
      localIntent.putExtra("url", localNearCouponItem.getUrl);
      activity.startActivity(localIntent);
    }
  }
}
