package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.preview.ImageLoadListener;
import com.tencent.preview.ImageRequest;
import com.tencent.preview.PictureViewerActivity$PictureInfo;
import com.tencent.preview.ViewFlowAdapter;

/**
 * A page's picture load: shows the picture on the page still bound to it, and keeps the download
 * fraction per photo key for the page's loading circle. Calls may come from a loader thread, so
 * the views are touched on the adapter's handler.
 */
public class ItemLoadCallback implements ImageLoadListener
{
  final ViewFlowAdapter adapter;
  final PictureItemViewHolder holder;
  final PictureViewerActivity$PictureInfo info;

  public ItemLoadCallback(ViewFlowAdapter paramAdapter, PictureItemViewHolder paramHolder, PictureViewerActivity$PictureInfo paramInfo)
  {
    this.adapter = paramAdapter;
    this.holder = paramHolder;
    this.info = paramInfo;
  }

  private boolean stillBound()
  {
    return this.holder.imageView != null && this.holder.imageView.getTag() == this.info;
  }

  public void onSuccess(final Drawable paramDrawable, ImageRequest paramImageRequest)
  {
    this.adapter.handler.post(new Runnable()
    {
      public void run()
      {
        if (info.photoKey != null)
          adapter.loadProgress.remove(info.photoKey);
        if (!stillBound())
          return;
        adapter.bindDrawable(holder.imageView, paramDrawable, info);
        holder.progressCircle.setVisibility(View.GONE);
      }
    });
  }

  public void onProgress(final float paramFloat, ImageRequest paramImageRequest)
  {
    this.adapter.handler.post(new Runnable()
    {
      public void run()
      {
        if (info.photoKey != null)
          adapter.loadProgress.put(info.photoKey, Float.valueOf(paramFloat));
        if (!stillBound())
          return;
        holder.progressCircle.progress = paramFloat;
        holder.progressCircle.invalidate();
      }
    });
  }

  public void onFail(ImageRequest paramImageRequest, String paramString)
  {
    this.adapter.handler.post(new Runnable()
    {
      public void run()
      {
        if (stillBound())
          holder.progressCircle.setVisibility(View.GONE);
      }
    });
  }
}
