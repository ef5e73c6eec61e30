/*
 * Caches one pad row's views, which GroupPadListItemBuilder.getItemView fills, and keeps the
 * builder that created it, also passing it to PadItemHolder.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.troop.widget.SingleLineHotwordTextView;

class PadViewHolder
  extends PadItemHolder
{
  View editInfoLayout;
  ImageView iconView;
  TextView editTimeView;
  SingleLineHotwordTextView titleView;
  TextView editInfoView;
  TextView creatorView;
  final GroupPadListItemBuilder builder;
  
  PadViewHolder(GroupPadListItemBuilder builder)
  {
    super(builder);
    this.builder = builder;
  }
}
