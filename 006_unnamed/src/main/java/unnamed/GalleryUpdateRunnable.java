/*
 * When run, calls clearPressedState on the gallery it was built with.
 */
package unnamed;

import com.syteria.widget.ExtendGallery;

public class GalleryUpdateRunnable implements Runnable {
	
	final ExtendGallery gallery;
	
	public GalleryUpdateRunnable(ExtendGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void run() {
		this.gallery.clearPressedState();
	}
}
