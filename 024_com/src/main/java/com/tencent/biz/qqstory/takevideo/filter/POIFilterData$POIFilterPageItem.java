/*
 * Page item for a point-of-interest filter that shows the text from POIFilterData.buildDisplayText
 * in a single TextView. Binding null or calling reset clears the text, so a recycled item shows no
 * stale location.
 */
package com.tencent.biz.qqstory.takevideo.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class POIFilterData$POIFilterPageItem
  extends FilterData$FilterPageItem<POIFilterData>
{
  final POIFilterData filterData;
  /**
   * Field initializers run after the super constructor, so view is already inflated when this
   * lookup runs.
   */
  TextView textView = (TextView)this.view.findViewById(2131430778);
  
  POIFilterData$POIFilterPageItem(POIFilterData filterData, @NonNull Context context, ViewGroup group)
  {
    super(context, group);
    this.filterData = filterData;
  }
  
  @Override
  public void bind(POIFilterData data, int position)
  {
    super.bind(data, position);
    if (data != null)
    {
      this.textView.setText(data.buildDisplayText());
      return;
    }
    this.textView.setText("");
  }
  
  @Override
  protected View createView(@NonNull Context context, ViewGroup group)
  {
    // attachToRoot is false, so the caller must add the returned view to the parent itself.
    return LayoutInflater.from(context).inflate(2130905591, group, false);
  }
  
  @Override
  public void reset()
  {
    super.reset();
    this.textView.setText("");
  }
}
