/*
 * Supplies the full-size preview pages from its own list of images. The list starts empty; it can
 * be cleared, extended, trimmed or replaced. Each page shows the image at the item's previewPath
 * as a URLDrawable, using the preview's placeholder drawable. A page drawn while the list is empty
 * shows only the placeholder.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class PreviewPagerAdapter extends BaseAdapter {

	final NewPhotoPreview preview;
	/**
	 * Starts as an empty list so clear and addItem work before setImageInfos is ever called.
	 */
	private List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();

	public PreviewPagerAdapter(NewPhotoPreview preview) {
		super();
		this.preview = preview;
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
		// idx must be within the list; an index out of range makes List.remove throw
		// IndexOutOfBoundsException.
		imageInfos.remove(idx);

	}

	/**
	 * 添加一项数据
	 */
	public synchronized void addItem(ImageInfo imageInfo) {
		imageInfos.add(imageInfo);

	}

	/**
	 * 重新设置数据
	 * 
	 * @param imageInfos
	 */
	public void setImageInfos(List<ImageInfo> imageInfos) {
		// Replaces the list by reference without synchronizing; passing null makes getCount return
		// 0, but a later clear or addItem would then throw NullPointerException.
		this.imageInfos = imageInfos;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return imageInfos != null ? imageInfos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Every position returns null here, so callers cannot read the image back through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoPreviewViewHolder viewHolder;
		if (convertView == null) {
			// Inflating with a null root builds the page without parent layout params.
			convertView = preview.getLayoutInflater().inflate(R.layout.photo_preview_pager_index, null);
			viewHolder = new PhotoPreviewViewHolder();
			viewHolder.imageView = (URLImageView) convertView.findViewById(R.id.imagePreview);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (PhotoPreviewViewHolder) convertView.getTag();
		}

		if (imageInfos != null && !imageInfos.isEmpty()) {
			String locFile = imageInfos.get(position).previewPath;
			// When previewPath is null or the file does not exist, the image view is left as it
			// was.
			if (locFile != null) {
				File file = new File(locFile);
				if (file.exists()){
					try {
						// The placeholder is passed for both drawable arguments of
						// URLDrawable.getDrawable.
						viewHolder.imageView.setImageDrawable(URLDrawable.getDrawable(file.toURL(),preview.placeholder, preview.placeholder));
					} catch (MalformedURLException mule) {
						// A malformed file URL is only printed, and the page keeps its previous
						// drawable.
						mule.printStackTrace();
					}
				}
			}
		} else {
			// An empty list shows the placeholder instead of an image.
			viewHolder.imageView.setImageDrawable(preview.placeholder);
		}
		return convertView;
	}

}
