/*
 * Shows a photo panel's pictures as square gallery cells. updateImages turns each picture item
 * into a NetworkImageInfo built from the first available URL among thumb, small and big, and
 * records the thumb and small URLs on it. getView sizes each cell to the panel's cell width and
 * loads a URL chosen by network type, passing the small URL alongside it.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syteria.business.datamodel.NetworkImageInfo;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.PictureUrl;
import com.syteria.component.compound.image.processor.SpecifiedSizeProcessor;
import com.syteria.component.network.NetworkState;
import com.syteria.ui.homepage.portal.panel.PhotoPanel;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.ExtendGallery;

import java.util.ArrayList;

public class PhotoPanelAdapter extends BaseAdapter
{
	final PhotoPanel panel;
	/**
	 * Filled only by updateImages and starts empty, so getCount is 0 before the first update.
	 */
	private ArrayList<NetworkImageInfo> images = new ArrayList<NetworkImageInfo>();
    private static final String THUMB_KEY = "thumb";
    private static final String SMALL_KEY = "small";
    
    private PhotoPanelAdapter(PhotoPanel panel)
    {
    	this.panel = panel;
    }

    /**
     * Public entry point; the access tag is not used beyond choosing this constructor over the
     * private one.
     */
    public PhotoPanelAdapter(PhotoPanel panel, PhotoPanelAccessTag accessTag)
    {
    	this(panel);
    }

    public void updateImages(ArrayList<PictureItem> pictures)
    {
      // Each call replaces the whole list; a null list leaves it empty.
      images.clear();
      if (null != pictures)
      {
        for (PictureItem i : pictures)
        {
          if (null == i)
          {
            continue;
          }
          // The sources are tried in order thumb, small, big: an item with no thumb URL but a
          // small one is created from the small URL, and an item for which none yields an image is
          // skipped.
          NetworkImageInfo image = null;
          if (null == image)
          {
            image = (i.thumbUrl == null)?null:NetworkImageInfo.create(i.thumbUrl.url);
          }
          if (null == image)
          {
            image = (i.smallUrl == null)?null:NetworkImageInfo.create(i.smallUrl.url);
          }
          if (null == image)
          {
            image = (i.bigUrl == null)?null:NetworkImageInfo.create(i.bigUrl.url);
          }
          if (null == image)
          {
            continue;
          }
          // The raw thumb and small entries are stored under these keys, where pickPictureUrl and
          // getSmallImageUrl look them up later.
          image.putPictureUrl("thumb", i.thumbUrl);
          image.putPictureUrl("small", i.smallUrl);
          images.add(image);
        }
      }
      notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
      return images.size();
    }

    @Override
    public NetworkImageInfo getItem(int position)
    {
      return images.get(position);
    }

    @Override
    public long getItemId(int position)
    {
      // The position doubles as the item id.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      if (convertView == null)
      {
        convertView = panel.getInflater().inflate(2130903451, null);
      }
      
      // Every cell is forced into a square of the panel's cell width, and the image is clipped and
      // processed to that same size.
      int cellWidth = PhotoPanel._access$300(panel);
      ViewGroup.LayoutParams lp = new ExtendGallery.LayoutParams(cellWidth, cellWidth);
      convertView.setLayoutParams(lp);
      AsyncImageView portrait = (AsyncImageView)convertView.findViewById(2131297793);
      
      NetworkImageInfo image = getItem(position);
      portrait.setDefaultImage(2130839658);
      portrait.setAsyncClipSize(cellWidth, cellWidth);
      // pickPictureUrl gives the main URL, while getSmallImageUrl gives a second URL that may be
      // null.
      PictureUrl siblingImageUrl = pickPictureUrl(image);
      portrait.setAsyncImageProcessor(new SpecifiedSizeProcessor(cellWidth, cellWidth));
      portrait.setAsyncImage(siblingImageUrl.url,  getSmallImageUrl(image));
        
      return convertView;
    }

    
    private PictureUrl pickPictureUrl(NetworkImageInfo image)
    {
        if (null == image)
        {
          return null;
        }
        // 缩略图
        PictureUrl thumb = image.getPictureUrl("thumb");
        // 小图
        PictureUrl small = image.getPictureUrl("small");

        // 根据网络类型选择小图或缩略图
        PictureUrl picUrls = null;
        // With a network available, type 1 selects the small picture and every other type selects
        // the thumbnail; with no network, neither is chosen.
        if (NetworkState.getInstance().isAvailable())
        {
          switch (NetworkState.getInstance().getNetworkType())
          {
          case 1:
            picUrls = small;
            break;
          default:
            picUrls = thumb;
            break;
          }
        }

        // Falls back to the image's own URL with zero sizes when the chosen entry is missing or
        // has an empty URL, which includes the no-network case.
        if (null == picUrls || TextUtils.isEmpty(picUrls.url))
        {
          picUrls = new PictureUrl(image.getUrl(), 0, 0);
        }

        return picUrls;
    }
    
    private String getSmallImageUrl(NetworkImageInfo image)
    {
        String url = null;
        if (null != image)
        {
          PictureUrl picUrl = image.getPictureUrl("small");
          // Returns only a non-empty small URL; otherwise the result is null.
          if (null != picUrl && !TextUtils.isEmpty(picUrl.url))
          {
            url = picUrl.url;
          }
        }
        return url;
    }

}
