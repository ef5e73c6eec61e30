/*
 * Grid adapter for the watermark scenes shown in a dialog. getCount pads the item count up to a
 * full last row, and the padding cells come back from getItem as null. getView gives each cell a
 * background based on its place in the grid, a thumbnail taken from a shared cache or from the
 * activity, a retry button when no thumbnail can be had, and a foreground badge for new or
 * selected scenes. animatedFlags lets the new-scene animation start once per position while its
 * entry stays in the cache.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.camera.CameraActivity;
import com.tencent.zebra.foundation.widget.StyleableDialog;
import com.tencent.zebra.util.data.database.WaterMarkSceneItem;

import java.util.List;

public class WaterMarkSceneAdapter2 extends BaseAdapter
  {
    final CameraActivity activity;
    /**
     * Shared thumbnail cache keyed by cell position; getView both reads from it and fills it.
     */
    final LruCache bitmapCache;
    final int thumbSize;
    final StyleableDialog dialog;
    private final Context context;
    private final List<WaterMarkSceneItem> items;
    private final int columns;
    /**
     * Compared with each item's scene id to mark the selected cell; an item with an empty scene id
     * is never selected.
     */
    private final String selectedId;
    /**
     * Sized to the item count so that every position's flag can be held.
     */
    private LruCache<Integer, Boolean> animatedFlags;

    public WaterMarkSceneAdapter2(CameraActivity activity, Context paramContext, List<WaterMarkSceneItem> paramList, int paramInt, String paramString, LruCache bitmapCache, 
                                  int thumbSize, StyleableDialog dialog)
    {
      this.activity = activity;
      this.bitmapCache = bitmapCache;
      this.thumbSize = thumbSize;
      this.dialog = dialog;
      this.context = paramContext;
      this.items = paramList;
      this.columns = paramInt;
      this.selectedId = paramString;
      // LruCache needs a positive size
      this.animatedFlags = new LruCache<Integer, Boolean>(Math.max(1, this.items.size()));
    }

    /**
     * For example, 7 items in 3 columns gives 7 % 3 = 1, so the count becomes 7 + (3 - 1) = 9
     * cells, while 6 items stay at 6. columns must not be zero, or the modulo throws.
     */
    public int getCount()
    {
      int i = this.items.size();
      if (i == 0)
        i = 0;
      // pad with empty cells up to a full last row
      else if (i % this.columns != 0)
        i = i + (this.columns - i % this.columns);
      return i;
    }

    public Object getItem(int paramInt)
    {
      // Positions past the real items are padding cells and return null.
      if (paramInt >= this.items.size())
        return null;
      return (WaterMarkSceneItem)this.items.get(paramInt);
    }

    public long getItemId(int paramInt)
    {
      return paramInt;
    }

    public View getView(int paramInt, View convertView, ViewGroup parent)
    {
      WaterMarkViewHolder localWatermarkViewHolder;
      if (convertView == null)
      {
        convertView = LayoutInflater.from(this.context).inflate(2130903757, null);
        localWatermarkViewHolder = new WaterMarkViewHolder(this);
        localWatermarkViewHolder.imageView = ((ImageView)convertView.findViewById(R.id.watermark_image));
        localWatermarkViewHolder.nameView = ((TextView)convertView.findViewById(R.id.watermark_name));
        localWatermarkViewHolder.downloadView = ((TextView)convertView.findViewById(R.id.watermark_download_img));
        convertView.setTag(localWatermarkViewHolder);
      }
      else
      {
        localWatermarkViewHolder = (WaterMarkViewHolder)convertView.getTag();
      }
      WaterMarkSceneItem localWaterMarkSceneItem = (WaterMarkSceneItem)getItem(paramInt);
      FrameLayout localFrameLayout = (FrameLayout)convertView;
      // an empty cell fills the last row
      boolean bool = (localWaterMarkSceneItem == null);
      boolean selected = bool ? false : TextUtils.isEmpty(localWaterMarkSceneItem.getSceneId()) ? false : localWaterMarkSceneItem.getSceneId().equals(this.selectedId);
      // A grid that fits in one row uses single-row backgrounds. Otherwise the checks run top row,
      // bottom row, side columns, then interior, and each branch has a variant for a padding cell.
      // With 3 columns and 9 cells, position 0 is top-left, 1 top-middle, 2 top-right, 6
      // bottom-left, 7 bottom-middle, 8 bottom-right, 3 left edge, 5 right edge and 4 interior.
      if (getCount() == this.columns)
      {
        if (paramInt == 0)
        {
          convertView.setBackgroundResource(bool ? 2130840696 : 2130840695);
        }
        else if (paramInt == this.columns - 1)
        {
          convertView.setBackgroundResource(bool ? 2130840702 : 2130840701);
        }
        else
        {
          convertView.setBackgroundResource(bool ? 2130840699 : 2130840698);
        }
      }
      else if (paramInt == 0)
      {
        convertView.setBackgroundResource(bool ? 2130840668 : 2130840667);
      }
      else if (paramInt < this.columns - 1)
      {
        convertView.setBackgroundResource(bool ? 2130840671 : 2130840670);
      }
      else if (paramInt == this.columns - 1)
      {
        convertView.setBackgroundResource(bool ? 2130840674 : 2130840673);
      }
      else if (paramInt == getCount() - this.columns)
      {
        convertView.setBackgroundResource(bool ? 2130840686 : 2130840685);
      }
      else if ((paramInt > getCount() - this.columns) && (paramInt == getCount() - 2))
      {
        convertView.setBackgroundResource(bool ? 2130840689 : 2130840688);
      }
      else if (paramInt == getCount() - 1)
      {
        convertView.setBackgroundResource(bool ? 2130840692 : 2130840691);
      }
      else if (paramInt % this.columns == 0)
      {
        convertView.setBackgroundResource(bool ? 2130840677 : 2130840676);
      }
      else if (paramInt % this.columns == this.columns - 1)
      {
        convertView.setBackgroundResource(bool ? 2130840683 : 2130840682);
      }
      else if (bool)
      {
        convertView.setBackgroundColor(this.context.getResources().getColor(android.R.color.white));
      }
      else
      {
        convertView.setBackgroundResource(2130840679);
      }
      if (!bool)
      {
        // The cached thumbnail is tried first, then CameraActivity._access$4400 at thumbSize; a
        // bitmap found either way is put back in the cache under this position.
        Bitmap  bitmap = (Bitmap)this.bitmapCache.get(paramInt);
        if (bitmap == null)
          bitmap = CameraActivity._access$4400(this.activity, localWaterMarkSceneItem, this.thumbSize);
        // With no thumbnail, the image is cleared and the download view becomes a visible retry
        // button (0 is VISIBLE) that carries the image view as its tag and a retry listener for
        // this item and position.
        if (bitmap == null)
        {
          localWatermarkViewHolder.imageView.setImageBitmap(null);
          localWatermarkViewHolder.downloadView.setBackgroundResource(2130840616);
          localWatermarkViewHolder.downloadView.setTag(localWatermarkViewHolder.imageView);
          localWatermarkViewHolder.downloadView.setText(2131495817);
          localWatermarkViewHolder.downloadView.setOnClickListener(new WaterMarkRetryClickListener(this, localWaterMarkSceneItem, paramInt));
          localWatermarkViewHolder.downloadView.setVisibility(0);
        }
        else
        {
          this.bitmapCache.put(paramInt, bitmap);
          localWatermarkViewHolder.imageView.setImageBitmap(bitmap);
          localWatermarkViewHolder.downloadView.setVisibility(8);
        }
        localWatermarkViewHolder.nameView.setText(localWaterMarkSceneItem.getSceneName());
        // A new scene takes priority over the selected badge. The animation is posted 150 ms later
        // only when this position has no flag yet, so binding the same cell again does not restart
        // it.
        if (localWaterMarkSceneItem.isNew())
        {
          localFrameLayout.setForegroundGravity(Gravity.TOP | Gravity.RIGHT);
          if (this.animatedFlags.get(paramInt) == null)
          {
            this.animatedFlags.put(paramInt, true);
            convertView.postDelayed(new WatermarkAnimationRunnable(this, localWaterMarkSceneItem), 150L);
          }
        }
        else if (selected)
        {
          localFrameLayout.setForeground(this.context.getResources().getDrawable(2130840792));
          localFrameLayout.setForegroundGravity(Gravity.BOTTOM | Gravity.RIGHT);
        }
        else
        {
          // A recycled cell must drop any badge left from an earlier item.
          localFrameLayout.setForeground(null);
        }
      }
      else
      {
        // Padding cells clear everything a recycled view might still show, and hide the download
        // view (8 is GONE).
        localWatermarkViewHolder.imageView.setImageBitmap(null);
        localWatermarkViewHolder.nameView.setText(null);
        localFrameLayout.setForeground(null);
        localWatermarkViewHolder.downloadView.setVisibility(8);
      }
      return convertView;
    }
  }
