/*
 * Serves album photos by position from a list the caller owns and that is read on each call, so a
 * change to that list must be followed by notifyDataSetChanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ShowCardActivity;

import java.util.ArrayList;

/**
 * The album photos of ShowCardActivity's card: one square cell each; a photo whose file is missing
 * (a null entry) shows the empty-photo placeholder.
 */
public class AlbumAdapter extends BaseAdapter
{
  final ShowCardActivity activity;
  final ArrayList albumBitmaps;

  public AlbumAdapter(ShowCardActivity activity, ArrayList albumBitmaps)
  {
    this.activity = activity;
    this.albumBitmaps = albumBitmaps;
  }

  @Override
  public int getCount()
  {
    return albumBitmaps.size();
  }

  @Override
  public Object getItem(int position)
  {
    return albumBitmaps.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // A recycled cell is reused only when it is an ImageView; any other view is replaced by a new
    // one.
    ImageView photo = convertView instanceof ImageView ? (ImageView)convertView : new ImageView(activity);
    // The cell side is 60 dp converted to pixels: at a density of 2.0 that is 120 pixels, square.
    int size = (int)(60 * activity.density);
    photo.setLayoutParams(new AbsListView.LayoutParams(size, size));
    photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // Entries are cast to Bitmap, so the list may hold only Bitmaps or nulls.
    Bitmap bitmap = (Bitmap)albumBitmaps.get(position);
    if (bitmap != null)
      photo.setImageBitmap(bitmap);
    else
      photo.setImageResource(R.drawable.nearby_square_nick_empty);
    return photo;
  }
}
