package unnamed;

import com.tencent.image.URLImageView;
import com.tencent.mobileqq.filemanager.data.PreviewImageAdapter;

/** The views of one page of PreviewImageAdapter: its picture. */
public class ImageHolder {
	final PreviewImageAdapter adapter;
	public URLImageView imageView;

	public ImageHolder(PreviewImageAdapter adapter) {
		this.adapter = adapter;
	}
}
