/*
 * Shows a list of NetImageInfo thumbnails as async image views, each fetched from thumbUrl at a
 * fixed square size read once from a dimension resource. Positions double as item ids.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syteria.component.compound.image.processor.SpecifiedSizeProcessor;
import com.syteria.util.image.NetImageInfo;
import com.syteria.widget.AsyncMarkImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectedImageAdapter extends BaseAdapter
{
  private List<NetImageInfo> items;
  private Context context;
  private int imageSize;
  private int clipSize;
  private LayoutInflater inflater;

  public SelectedImageAdapter(List<NetImageInfo> imageList, Context hostContext)
  {
    this.context = hostContext;
    // The caller's list itself is kept, not copied, and null becomes an empty list.
    if (imageList != null)
      this.items = imageList;
    else
      this.items = new ArrayList();
    if (this.context != null)
    {
      this.inflater = LayoutInflater.from(this.context);
      // Crop size matches image size, so every thumbnail is produced square at this pixel size.
      this.imageSize = this.context.getResources().getDimensionPixelSize(R.dimen.troop_info_item_padding_left);
      this.clipSize = this.imageSize;
    }
  }

  public int getCount()
  {
    return this.items.size();
  }

  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
      convertView = this.inflater.inflate(com.syteria.R.layout.qz_homepage_album_selected_item, null);
    AsyncMarkImageView imageView = (AsyncMarkImageView)convertView.findViewById(R.id.album_selected_image);
    // The processor, fail image and clip size are set again on each call, so a recycled row gets
    // the same settings as a new one.
    imageView.setAsyncImageProcessor(new SpecifiedSizeProcessor(this.imageSize, this.clipSize));
    imageView.setAdjustViewBounds(false);
    imageView.setFailImage(R.drawable.qzone_defaultphoto);
    imageView.setAsyncClipSize(this.imageSize, this.imageSize);
    NetImageInfo imageInfo = (NetImageInfo)getItem(position);
    if (imageInfo != null)
      imageView.setAsyncImage(imageInfo.thumbUrl);
    // The view's tag holds the row's NetImageInfo, which is null when the list holds null.
    convertView.setTag(imageInfo);
    return convertView;
  }
}
