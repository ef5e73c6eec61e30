package unnamed;

import com.tencent.common.galleryactivity.GalleryManager;

/** Posted by GalleryManager.toggleScene once the layout is done: slides from the gallery to the image list. */
public class ImageListSwitchTask implements Runnable {
    private final GalleryManager galleryManager;

    public ImageListSwitchTask(GalleryManager galleryManager) {
        this.galleryManager = galleryManager;
    }

    @Override
    public void run() {
        galleryManager.startImageListScene();
    }
}
