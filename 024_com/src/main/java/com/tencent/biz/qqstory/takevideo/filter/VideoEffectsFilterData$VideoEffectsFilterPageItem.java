/*
 * Shows one video-effects filter as a page: bind fills the inflated icon, title and description
 * views from the bound filter, and reset hides them again.
 */
package com.tencent.biz.qqstory.takevideo.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class VideoEffectsFilterData$VideoEffectsFilterPageItem
  extends FilterData$FilterPageItem<VideoEffectsFilterData>
{
  final VideoEffectsFilterData filterData;
  /**
   * Field initializers run after the super constructor returns, so this.view must already be set
   * by then.
   */
  public final ImageView iconView = (ImageView)this.view.findViewById(2131427387);
  public final TextView titleView = (TextView)this.view.findViewById(2131429316);
  public final TextView descriptionView = (TextView)this.view.findViewById(2131438164);
  
  VideoEffectsFilterData$VideoEffectsFilterPageItem(VideoEffectsFilterData filterData, @NonNull Context context, ViewGroup group)
  {
    super(context, group);
    this.filterData = filterData;
  }
  
  @Override
  public void bind(VideoEffectsFilterData data, int position)
  {
    // The checks below read this.data, not the parameter, so they must follow the superclass bind.
    super.bind(data, position);
    // Resource id 0 means no icon; such entries get a blank page with empty description.
    if ((this.data == null) || (this.data.iconResId == 0) || (this.data.name == null))
    {
      this.iconView.setVisibility(View.INVISIBLE);
      this.titleView.setVisibility(View.INVISIBLE);
      this.descriptionView.setText("");
      return;
    }
    this.iconView.setVisibility(View.VISIBLE);
    this.iconView.setImageResource(this.data.iconResId);
    this.titleView.setVisibility(View.VISIBLE);
    this.titleView.setText(this.data.name);
    this.descriptionView.setText(this.data.description);
  }
  
  @Override
  protected View createView(@NonNull Context context, ViewGroup group)
  {
    // attachToRoot is false, so group only supplies layout parameters and the caller adds the
    // view.
    return LayoutInflater.from(context).inflate(2130905508, group, false);
  }
  
  @Override
  public void reset()
  {
    super.reset();
    // The description text is left as it was.
    this.titleView.setVisibility(View.INVISIBLE);
    this.iconView.setVisibility(View.INVISIBLE);
  }
}
