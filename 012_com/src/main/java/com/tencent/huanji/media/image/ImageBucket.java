/*
 * Groups the images of one media folder together with a separate selection list. selectAll
 * replaces the lazily created selection with every image, and deselectAll empties it if it exists.
 */
package com.tencent.huanji.media.image;

import java.util.ArrayList;
import java.util.List;

public class ImageBucket
{
	public int count;
	public String bucketId;
	public String displayName;
	public boolean checked;
	public List<ImageInfo> images;
	public List<ImageInfo> selectedImages;

	public void selectAll()
	{
		if (selectedImages == null) {
			selectedImages = new ArrayList();
		}
		selectedImages.clear();
		selectedImages.addAll(images);
	}

	public void deselectAll()
	{
		if (selectedImages != null) selectedImages.clear();
	}
}
