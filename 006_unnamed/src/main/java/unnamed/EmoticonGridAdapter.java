/*
 * Binds one emoticon grid cell. It sizes the icon from the pager adapter's cell or icon size,
 * loads the emoticon's drawable, and shows a badge on animated picture emoticons. Drawables loaded
 * from a URL get an ImageLoadListener3, which sets the image again once loading succeeds. An
 * EmoticonInsertClickListener carrying the cell's info is attached to the cell's parent view, not
 * to the cell itself.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.emoticonview.EmoticonInfo;
import com.tencent.mobileqq.emoticonview.EmoticonLinearLayout$EmoticonAdapter;
import com.tencent.mobileqq.emoticonview.EmoticonPagerAdapter;
import com.tencent.mobileqq.emoticonview.PicEmoticonInfo;

public class EmoticonGridAdapter extends EmoticonLinearLayout$EmoticonAdapter
{
  /**
   * The pager adapter supplies the context, the density and both sizes;
   * EmoticonInsertClickListener also reads its density.
   */
  final EmoticonPagerAdapter adapter;

  public EmoticonGridAdapter(EmoticonPagerAdapter pagerAdapter)
  {
    this.adapter = pagerAdapter;
  }

  @Override
  public void bindItem(int position, RelativeLayout cell, ViewGroup parent)
  {
    ImageView iconView = (ImageView)cell.findViewById(2131297169);
    ImageView badgeView = (ImageView)cell.findViewById(2131297170);
    // The badge is hidden at the start of every bind, so a reused cell shows it only when the
    // current entry is animated.
    badgeView.setVisibility(View.GONE);
    EmoticonInfo info = getEmoticonAt(position);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)iconView.getLayoutParams();
    if (info != null)
    {
      // Picture and favourite types fill the cell size, emoji and system types use the icon size,
      // and any other type keeps its existing layout size.
      if ((info.type == "PIC_EMO") || (info.type == "fav"))
      {
        params.width = this.adapter.cellSize;
        params.height = this.adapter.cellSize;
      }
      else if ((info.type == "emoji") || (info.type == "system"))
      {
        params.width = this.adapter.iconSize;
        params.height = this.adapter.iconSize;
      }
      // An entry with no type but the code "delete" gets the fixed delete image. An entry with
      // neither keeps whatever image the view already had.
      if (info.type != null)
      {
        Drawable drawable = info.getDrawable(this.adapter.getContext(), this.adapter.density);
        // A URL drawable may still be loading, so the listener puts it back on this view once it
        // finishes.
        if ((drawable instanceof URLDrawable))
          ((URLDrawable)drawable).setURLDrawableListener(new ImageLoadListener3(this, iconView));
        iconView.setImageDrawable(drawable);
        if ((info.type == "PIC_EMO") && ((info instanceof PicEmoticonInfo)) && (((PicEmoticonInfo)info).isAnimated()))
        {
          badgeView.setImageResource(2130840574);
          badgeView.setVisibility(View.VISIBLE);
        }
      }
      else if ("delete".equals(info.code))
      {
        iconView.setImageResource(2130838117);
      }
    }
    else
    {
      // An empty slot clears its image but still gets a click listener with null info, which
      // ignores the tap.
      iconView.setImageDrawable(null);
    }
    ((View)cell.getParent()).setOnClickListener(new EmoticonInsertClickListener(this, info));
  }
}
