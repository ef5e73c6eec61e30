/*
 * Sizes the loading image of a rich item after the base bind. The width is always the screen width
 * in pixels. The height is 200dp for plugins 769, 1113 and 3050 and 190dp for the rest.
 */
package com.tencent.mobileqq.activity.leba;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.BaseActivity;

public class LebaLoadingRichItemBuilder extends LebaRichItemBuilder
{
  public ImageView imageView;

  public LebaLoadingRichItemBuilder(View paramView, BaseActivity paramBaseActivity)
  {
    super(paramView, paramBaseActivity);
    this.imageView = ((ImageView)paramView.findViewById(2131364580));
  }

  @Override
  public void bind(LebaRichItemInfo paramLebaRichItemInfo, int paramInt)
  {
    super.bind(paramLebaRichItemInfo, paramInt);
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.imageView.getLayoutParams();
    localLayoutParams.width = this.itemView.getResources().getDisplayMetrics().widthPixels;
    // With a null info, the height keeps its previous value, but the width is still set to the
    // screen width.
    if (paramLebaRichItemInfo != null)
    {
      if ((paramLebaRichItemInfo.pluginId == 769) || (paramLebaRichItemInfo.pluginId == 1113) || (paramLebaRichItemInfo.pluginId == 3050))
        localLayoutParams.height = AIOUtils.dpToPx(200.0F, this.imageView.getResources());
      else
        localLayoutParams.height = AIOUtils.dpToPx(190.0F, this.imageView.getResources());
    }
    this.imageView.setLayoutParams(localLayoutParams);
  }

  /**
   * Has nothing to release.
   */
  @Override
  public void recycle()
  {
  }
}
