/*
 * Feeds one page of the emoticon grid that EmoEditPanel builds. The page has totalCount cells: the
 * first emoCount show emoticons, the last shows a delete icon, and any between get a blank bitmap.
 * The constructor maps page-local positions to drawable ids through EMOTION_POS_ARRAY. It offsets
 * them by (page - 1) * (totalCount - 1), since every page reserves its last cell. getView builds a
 * centered ImageView cell once and rebinds only the image when reused. positionToEmoIndex turns a
 * cell into the same global index, or a marker.
 */
package com.syteria.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syteria.R;
import com.tencent.mobileqq.service.message.EmoWindow;

public class EmoWindowAdapter
  extends BaseAdapter
{
  private Context context;
  private Integer[] emoIds;
  /**
   * Cell edge in pixels; images are sized cellSize - cellSize/7 with cellSize/7 margins.
   */
  int cellSize;
  /**
   * Empty square ARGB_8888 bitmap as tall as R.drawable.f000, shown in unused cells.
   */
  private Bitmap blankBitmap;
  private int page;
  private int emoCount;
  private int totalCount;
  
  public EmoWindowAdapter(Context context, int page, int emoCount, int totalCount)
  {
    this.context = context;
    this.emoIds = new Integer[emoCount];
    this.emoCount = emoCount;
    this.totalCount = totalCount;
    this.page = page;
    this.cellSize = ((int)this.context.getResources().getDimension(R.dimen.qzone_emo_cell_size));
    int i = 0;
    while (i < this.emoCount)
    {
      // Example: with 21-cell pages, page 2 cell 0 reads EMOTION_POS_ARRAY[20]. Ids are offsets
      // from R.drawable.f000, so emoticon drawables need consecutive ids.
      this.emoIds[i] = Integer.valueOf(R.drawable.f000 + com.tencent.mobileqq.service.message.EmoWindow.EMOTION_POS_ARRAY[((page - 1) * (totalCount - 1) + i)]);
      i += 1;
    }
    int height = this.context.getResources().getDrawable(R.drawable.f000).getIntrinsicHeight();
    this.blankBitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
  }
  
  @Override
  public int getCount()
  {
    // Counts every cell, including the blank and delete cells.
    return this.totalCount;
  }
  
  @Override
  public Object getItem(int position)
  {
    return Integer.valueOf(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    LinearLayout layout;
    if (convertView == null)
    {
      ImageView imageView = new ImageView(this.context);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.cellSize, this.cellSize);
      params.setMargins(this.cellSize / 7, this.cellSize / 7, this.cellSize / 7, this.cellSize / 7);
      imageView.setLayoutParams(params);
      imageView.setAdjustViewBounds(false);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      if (position < this.emoCount)
      {
        // The drawable is looked up by its offset from f000; if none comes back, the resource id
        // is used directly.
        Drawable drawable = EmoWindow.getLocalEmoDrawable(this.emoIds[position].intValue() - R.drawable.f000, this.cellSize - this.cellSize / 7, this.context);
        if (drawable != null)
        {
          drawable.setBounds(0, 0, this.cellSize - this.cellSize / 7, this.cellSize - this.cellSize / 7);
          imageView.setImageDrawable(drawable);
        }
        else
        {
          imageView.setImageResource(this.emoIds[position].intValue());
        }
      }
      else if (position == this.totalCount - 1)
      {
        imageView.setImageResource(R.drawable.qzone_emo_delete);
      }
      else
      {
        imageView.setImageBitmap(this.blankBitmap);
      }
      layout = new LinearLayout(this.context);
      layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
      layout.setGravity(Gravity.CENTER);
      layout.addView(imageView);
    }
    else
    {
      // A reused cell keeps its wrapper and single ImageView; only the image changes.
      layout = (LinearLayout)convertView;
      ImageView imageView = (ImageView)layout.getChildAt(0);
      if (position < this.emoCount)
      {
        Drawable drawable = EmoWindow.getLocalEmoDrawable(this.emoIds[position].intValue() - R.drawable.f000, this.cellSize - this.cellSize / 7, this.context);
        if (drawable != null)
        {
          drawable.setBounds(0, 0, this.cellSize - this.cellSize / 7, this.cellSize - this.cellSize / 7);
          imageView.setImageDrawable(drawable);
        }
        else
        {
          imageView.setImageResource(this.emoIds[position].intValue());
        }
      }
      else if (position == this.totalCount - 1)
      {
        imageView.setImageResource(R.drawable.qzone_emo_delete);
      }
      else
      {
        imageView.setImageBitmap(this.blankBitmap);
      }
    }
    return layout;
  }
  
  // -1 for the last cell of the page, -2 for an empty cell
  public int positionToEmoIndex(int position)
  {
    // Example: 21 cells on page 2, position 3 gives (2 - 1) * 20 + 3 = 23.
    return position < this.emoCount ? (this.page - 1) * (this.totalCount - 1) + position : position == this.totalCount - 1 ? -1 : -2;
  }
}
