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

/**
 * Binds one grid cell. It sizes the image by emoticon type, loads the drawable, shows the badge
 * for animated picture emoticons and attaches the tap handler.
 */
public class EmoticonGridAdapter extends EmoticonLinearLayout$EmoticonAdapter
{
  final EmoticonPagerAdapter adapter;

  public EmoticonGridAdapter(EmoticonPagerAdapter paramEmoticonPagerAdapter)
  {
    this.adapter = paramEmoticonPagerAdapter;
  }

  @Override
  public void bindItem(int paramInt, RelativeLayout paramRelativeLayout, ViewGroup paramViewGroup)
  {
    ImageView localImageView1 = (ImageView)paramRelativeLayout.findViewById(2131297169);
    ImageView localImageView2 = (ImageView)paramRelativeLayout.findViewById(2131297170);
    // The badge is hidden first so that one left from an earlier binding does not stay. Only
    // animated PIC_EMO items show it again.
    localImageView2.setVisibility(View.GONE);
    EmoticonInfo localEmoticonInfo = getEmoticonAt(paramInt);
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localImageView1.getLayoutParams();
    if (localEmoticonInfo != null)
    {
      // Types other than these four keep whatever size the layout params already hold.
      if ((localEmoticonInfo.type == "PIC_EMO") || (localEmoticonInfo.type == "fav"))
      {
        localLayoutParams.width = this.adapter.cellSize;
        localLayoutParams.height = this.adapter.cellSize;
      }
      else if ((localEmoticonInfo.type == "emoji") || (localEmoticonInfo.type == "system"))
      {
        localLayoutParams.width = this.adapter.iconSize;
        localLayoutParams.height = this.adapter.iconSize;
      }
      if (localEmoticonInfo.type != null)
      {
        Drawable localDrawable = localEmoticonInfo.getDrawable(this.adapter.getContext(), this.adapter.density);
        // A URL drawable may finish loading later. The listener then sets it on the image again.
        if ((localDrawable instanceof URLDrawable))
          ((URLDrawable)localDrawable).setURLDrawableListener(new ImageLoadListener3(this, localImageView1));
        localImageView1.setImageDrawable(localDrawable);
        if ((localEmoticonInfo.type == "PIC_EMO") && ((localEmoticonInfo instanceof PicEmoticonInfo)) && (((PicEmoticonInfo)localEmoticonInfo).isAnimated()))
        {
          localImageView2.setImageResource(2130840574);
          localImageView2.setVisibility(View.VISIBLE);
        }
      }
      else if ("delete".equals(localEmoticonInfo.code))
      {
        // An item with a null type is drawn only if it is the delete key.
        localImageView1.setImageResource(2130838117);
      }
    }
    else
    {
      // For an empty cell the image is cleared. A tap handler is still attached with a null item,
      // and its onClick returns at once.
      localImageView1.setImageDrawable(null);
    }
    ((View)paramRelativeLayout.getParent()).setOnClickListener(new EmoticonInsertClickListener(this, localEmoticonInfo));
  }
}
