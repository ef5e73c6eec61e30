/*
 * Clears the gallery's flinging flag before calling layout, so the layout pass runs with flinging
 * off.
 */
package unnamed;

import com.syteria.widget.ExtendGallery;

public class GalleryLayoutRunnable implements Runnable {

	final ExtendGallery gallery;

	public GalleryLayoutRunnable(ExtendGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void run() {
		this.gallery.flinging = false;
		this.gallery.layout();
	}
}
