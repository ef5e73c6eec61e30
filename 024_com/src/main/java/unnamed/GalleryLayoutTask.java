/*
 * Runnable that, when it runs, makes the given Gallery perform its layout.
 */
package unnamed;

import com.tencent.widget.Gallery;

public class GalleryLayoutTask implements Runnable
{
    final Gallery gallery;

    public GalleryLayoutTask(Gallery gallery)
    {
        this.gallery = gallery;
    }

    public void run()
    {
        this.gallery.performLayout();
    }
}
