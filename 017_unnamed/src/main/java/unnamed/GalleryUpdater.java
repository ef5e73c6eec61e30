/*
 * Runnable that calls Gallery._access$400 on the stored gallery.
 */
package unnamed;

import com.tencent.widget.Gallery;

public class GalleryUpdater implements Runnable
{
	final Gallery gallery;
	
	public GalleryUpdater(Gallery gallery)
	{
		this.gallery = gallery;
	}
	
	@Override
	public void run()
	{
		Gallery._access$400(gallery);
	}
}
