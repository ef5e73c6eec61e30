/*
 * Builds a row as tall as paramView2 that shows one of two message states chosen by an Integer
 * flag. A row whose tag is already an FNEmptyItemHolder is reused; otherwise a new one is inflated
 * and tagged.
 */
package com.tencent.mobileqq.freshnews.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView$LayoutParams;

public class FNEmptyItemBuilder
  extends FNBaseItemBuilder
{
  @Override
  public View getView(int paramInt, Object paramObject, FaceDecoder paramFaceDecoder, boolean paramBoolean, View paramView1, View paramView2, Context paramContext, View.OnClickListener paramOnClickListener)
  {
    FNEmptyItemBuilder$FNEmptyItemHolder localObject = null;
    if ((paramView1 != null) && ((paramView1.getTag() instanceof FNEmptyItemBuilder$FNEmptyItemHolder))) {
      localObject = (FNEmptyItemBuilder$FNEmptyItemHolder)paramView1.getTag();
    }
    if (localObject == null)
    {
      localObject = new FNEmptyItemBuilder$FNEmptyItemHolder();
      paramView1 = LayoutInflater.from(paramContext).inflate(2130969855, null);
      // The height is read from paramView2 only when the row is first inflated, so a reused row
      // keeps that height even if paramView2 later resizes.
      AbsListView$LayoutParams localLayoutParams = new AbsListView$LayoutParams(-1, -1);
      localLayoutParams.width = -1;
      localLayoutParams.height = paramView2.getHeight();
      paramView1.setLayoutParams(localLayoutParams);
      localObject.icon = ((ImageView)paramView1.findViewById(2131363250));
      localObject.title = ((TextView)paramView1.findViewById(2131363875));
      localObject.subtitle = ((TextView)paramView1.findViewById(2131363882));
      paramView1.setTag(localObject);
    }
    // paramBoolean picks between two background colours on every bind.
    if (paramBoolean) {
      paramView1.setBackgroundResource(2131493191);
    } else {
      paramView1.setBackgroundResource(2131493190);
    }
    // Flag 0 shows the icon, title and subtitle with their texts; flag 1 shows the icon and title
    // only and does not set the title text, so the title keeps its earlier text; any other value
    // hides all three. Data that is not an Integer leaves the views as they were.
    if ((paramObject instanceof Integer))
    {
      paramInt = ((Integer)paramObject).intValue();
      if (QLog.isColorLevel()) {
        QLog.d("Q.nearby.freshNews", 2, "FNEmptyItemBuilder|emptyFlag:" + paramInt);
      }
      if (paramInt == 0)
      {
        localObject.icon.setVisibility(0);
        localObject.title.setVisibility(0);
        localObject.subtitle.setVisibility(0);
        localObject.icon.setImageResource(2130840909);
        localObject.title.setText(2131438339);
        localObject.subtitle.setText(2131438340);
        localObject.title.setTextColor(paramContext.getResources().getColor(2131493974));
      }
      else if (paramInt == 1)
      {
        localObject.icon.setVisibility(0);
        localObject.title.setVisibility(0);
        localObject.subtitle.setVisibility(8);
        localObject.icon.setImageResource(2130838265);
        localObject.title.setTextColor(paramContext.getResources().getColor(2131492902));
      }
      else
      {
        localObject.icon.setVisibility(8);
        localObject.title.setVisibility(8);
        localObject.subtitle.setVisibility(8);
      }
    }
    return paramView1;
  }
}
