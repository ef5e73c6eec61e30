/*
 * Shows or hides the loading and progress indicators of a gallery's currently selected item in
 * response to image-loading callbacks. Each callback looks up the selected view by id, and the
 * indicators change only when the image that fired belongs to that selected view, so loads for
 * other items leave the visible item alone.
 */
package com.syteria.view.feeddetail.component.manager;

import android.graphics.drawable.ClipDrawable;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.syteria.view.AsyncImageView;
import com.syteria.view.AsyncImageView$ImageHandler;

public class FeedDetailImageGalleryWatcher
  implements AsyncImageView$ImageHandler
{
  /**
   * The watcher's only state; it is asked for the selected view on every callback.
   */
  private Gallery gallery;

  public FeedDetailImageGalleryWatcher(Gallery gallery)
  {
    this.gallery = gallery;
  }

  private void updateProgress(AsyncImageView imageView, int total, int loaded)
  {
    View selectedView = this.gallery.getSelectedView();
    if (selectedView != null)
    {
      AsyncImageView selectedImage = (AsyncImageView)selectedView.findViewById(2131559150);
      if (selectedImage == imageView)
      {
        ImageView loadingView = (ImageView)selectedView.findViewById(2131559149);
        ImageView progressView = (ImageView)selectedView.findViewById(2131559151);
        if (progressView != null)
        {
          loadingView.setVisibility(View.VISIBLE);
          progressView.setVisibility(View.VISIBLE);
          ClipDrawable progressDrawable = (ClipDrawable)progressView.getDrawable();
          progressView.setAdjustViewBounds(true);
          // Clip level runs from 0 to 10000
          progressDrawable.setLevel((int)((float)loaded / total * 10000.0F));
          progressView.invalidate();
        }
      }
    }
  }

  @Override
  public final void onImageLoaded(AsyncImageView imageView)
  {
    // The image itself is made visible even when it is not in the selected item.
    if (imageView != null)
    {
      imageView.setVisibility(View.VISIBLE);
    }
    View selectedView = this.gallery.getSelectedView();
    if (selectedView != null)
    {
      AsyncImageView selectedImage = (AsyncImageView)selectedView.findViewById(2131559150);
      if (selectedImage == imageView)
      {
        ImageView loadingView = (ImageView)selectedView.findViewById(2131559149);
        ImageView progressView = (ImageView)selectedView.findViewById(2131559151);
        if (progressView != null)
        {
          loadingView.setVisibility(View.GONE);
          progressView.setVisibility(View.GONE);
        }
      }
    }
  }

  @Override
  public final void onImageStart()
  {
    // No image is passed here, so the selected item's loading view is shown without checking which
    // image started.
    View selectedView = this.gallery.getSelectedView();
    if (selectedView != null)
    {
      ImageView loadingView = (ImageView)selectedView.findViewById(2131559149);
      if (loadingView != null)
        loadingView.setVisibility(View.VISIBLE);
    }
  }
}
