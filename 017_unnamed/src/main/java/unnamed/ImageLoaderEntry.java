/*
 * Groups what one image load needs: the creator that builds the drawable, the loader told of
 * failures, and the AsyncImageDrawable tied to the task.
 */
package unnamed;

import com.tencent.mobileqq.util.ImageCreator;
import com.tencent.mobileqq.util.ImageLoader;

public class ImageLoaderEntry {
	// 用来创建位图
	ImageCreator creator;
	// 位图延时加载回调器
	public ImageLoader loader;

	public AsyncImageDrawable asyncDrawable;

	public ImageLoaderEntry(ImageCreator creator,
			ImageLoader loader, AsyncImageDrawable asyncDrawable) {
		this.creator = creator;
		this.loader = loader;
		this.asyncDrawable = asyncDrawable;
	}
}
