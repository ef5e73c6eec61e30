/*
 * Adapter that shows at most five emoticons as fixed-size image cells on the detail screen,
 * loading each image as a drawable built through a PicEmoticonInfo.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.EmosmDetailActivity;
import com.tencent.mobileqq.data.Emoticon;
import com.tencent.mobileqq.emoticonview.PicEmoticonInfo;

import java.util.ArrayList;
import java.util.List;

public class EmosmPreviewAdapter extends BaseAdapter
{
  /**
   * How many times in a row getView has been asked for position 0; any other position resets it to
   * 0.
   */
  private int consecutiveZeros = 0;
  private float density;
  final EmosmDetailActivity activity;
  private List items;

  public EmosmPreviewAdapter(EmosmDetailActivity activity, ArrayList emoticons)
  {
    this.activity = activity;
    // Lists under six are used whole, and six or more are cut to the first five through subList,
    // which is a view backed by the caller's list. So 8 items show 5, and 5 items also show 5.
    if (emoticons.size() < 6)
      this.items = emoticons;
    else
      this.items = emoticons.subList(0, 5);
    // Screen density is read once and passed to every drawable load.
    this.density = activity.context.getResources().getDisplayMetrics().density;
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // From the second consecutive request for position 0 onward, the drawable setup is skipped;
    // for example, positions 0, 0, 1, 0 load, skip, load, load.
    if (position == 0)
      this.consecutiveZeros = (1 + this.consecutiveZeros);
    else
      this.consecutiveZeros = 0;
    // position 0 requested again in a row: return a plain view without loading the drawable
    if (this.consecutiveZeros > 1)
    {
      // A skipped cell gets no layout params or image, so a recycled view keeps whatever it showed
      // last.
      if (convertView == null)
        convertView = new ImageView(this.activity.context);
    }
    else
    {
      ImageView imageView = (ImageView)(convertView == null ? new ImageView(this.activity.context) : convertView);
      imageView.setLayoutParams(new AbsListView.LayoutParams(this.activity.itemWidth, this.activity.itemHeight));
      Emoticon emoticon = (Emoticon)getItem(position);
      // A fresh PicEmoticonInfo is built on every call, bound to the current account's uin.
      PicEmoticonInfo emoticonInfo = new PicEmoticonInfo(this.activity.app.getCurrentUin());
      emoticonInfo.emoticon = emoticon;
      Drawable drawable = emoticonInfo.getDrawable(this.activity.context, this.density);
      if ((drawable instanceof URLDrawable))
        ((URLDrawable)drawable).setURLDrawableListener(new PreviewDrawableListener(this, imageView));
      imageView.setImageDrawable(drawable);
      convertView = imageView;
    }
    return convertView;
  }
}
