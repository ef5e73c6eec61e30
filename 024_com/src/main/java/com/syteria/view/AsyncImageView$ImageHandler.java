/*
 * Callbacks an AsyncImageView uses to report image loading, passing itself to onImageLoaded.
 */
package com.syteria.view;

public interface AsyncImageView$ImageHandler {

		public void onImageStart();

		public void onImageLoaded(AsyncImageView image);
	}
