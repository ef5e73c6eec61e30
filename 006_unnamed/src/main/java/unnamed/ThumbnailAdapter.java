/*
 * Feeds the preview's thumbnail strip from a list of ImageInfo. Each row view is inflated once,
 * and its image view is cached in a holder kept as the view's tag so recycled rows skip the
 * lookup. The list can be swapped wholesale or edited item by item, but none of these methods call
 * notifyDataSetChanged. The highlight is read from preview.currentIndex on each getView, so moving
 * it needs a redraw.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;
import com.tencent.mobileqq.widget.PhotoViewSelectedImageView;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the thumbnail strip. The row whose position equals preview.currentIndex is drawn as
 * selected.
 */
public class ThumbnailAdapter extends BaseAdapter {
    final NewPhotoPreview preview;
    private List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();

    /**
     * 重新设置数据
     *
     * @param imageInfos
     */
    public void setImageInfos(List<ImageInfo> imageInfos) {
        // Keeps the caller's list itself, so later add, remove or clear calls change that list
        // too; a null list makes getCount return 0.
        this.imageInfos = imageInfos;
    }

    /**
     * 清空数据
     */
    public synchronized void clear() {
        imageInfos.clear();
    }

    /**
     * 移除一项背部数据
     */
    public synchronized void removeItem(int idx) {
        // Removes by index, so idx must lie in 0 to size minus 1.
        imageInfos.remove(idx);

    }

    /**
     * 添加一项数据
     */
    public synchronized void addItem(ImageInfo imageInfo) {
        imageInfos.add(imageInfo);
    }

    public ThumbnailAdapter(NewPhotoPreview preview) {
        super();
        this.preview = preview;
    }

    @Override
    public int getCount() {
        return imageInfos != null ? imageInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Row data is never returned here; getView reads imageInfos directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoThumbnailViewHolder viewHolder;
        if (convertView == null) {
            convertView = preview.getLayoutInflater()
                    .inflate(R.layout.photo_thumbnail_indicator, null);
            viewHolder = new PhotoThumbnailViewHolder();
            viewHolder.imageView = (PhotoViewSelectedImageView) convertView
                    .findViewById(R.id.imagePreview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PhotoThumbnailViewHolder) convertView.getTag();
        }

        // Both branches set the flag so a recycled view drops the highlight of the row it last
        // showed.
        if(preview.currentIndex == position){
            viewHolder.imageView.setSelected(true);
        }else{
            viewHolder.imageView.setSelected(false);
        }

        if (imageInfos != null && !imageInfos.isEmpty()) {
            ImageInfo mImageInfo = imageInfos.get(position);
            String locFile = null;
            // With no thumbnailPath the default drawable is shown. With a path to a missing file
            // the default drawable is shown too.
            if (mImageInfo.thumbnailPath != null) {
                locFile = mImageInfo.thumbnailPath;
            }
            if (locFile != null) {
                // Set before the file check so a recycled view never keeps the previous row's
                // image, and it stays if the file is missing.
                viewHolder.imageView.setImageDrawable(preview.placeholder);
                File file = new File(locFile);
                if (file.exists()){
                    try {
                        viewHolder.imageView.setImageDrawable(URLDrawable.getDrawable(
                                file.toURL(), preview.placeholder,preview.placeholder));
                    } catch (MalformedURLException mule) {
                        // On failure the placeholder set above remains shown.
                        mule.printStackTrace();
                    }
                }
            } else {
                viewHolder.imageView.setImageDrawable(preview.placeholder);
            }
        }

        return convertView;
    }
}
