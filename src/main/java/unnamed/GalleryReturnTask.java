package unnamed;

import com.tencent.common.galleryactivity.GalleryManager;

/** Posted by GalleryManager.toggleScene: slides back from the image list to the gallery. */
public class GalleryReturnTask implements Runnable {
    private final GalleryManager galleryManager;

    public GalleryReturnTask(GalleryManager galleryManager) {
        this.galleryManager = galleryManager;
    }

    @Override
    public void run() {
        galleryManager.startGalleryScene(true);
    }
}
