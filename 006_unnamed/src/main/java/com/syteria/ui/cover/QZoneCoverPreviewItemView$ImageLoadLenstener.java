/*
 * Callback that a preview item uses to report its image has finished loading.
 */
package com.syteria.ui.cover;

public interface QZoneCoverPreviewItemView$ImageLoadLenstener {

    void onImageLoaded();
}
