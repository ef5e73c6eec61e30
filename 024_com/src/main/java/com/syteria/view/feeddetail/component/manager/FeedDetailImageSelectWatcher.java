/*
 * Keeps a cursor bar under a photo gallery in step with the selected photo and tells a Handler
 * which photo is selected. bindContainer must be called once the gallery has its adapter; it finds
 * the indicator views and sizes the cursor to one slot per photo. Each later selection moves the
 * cursor and, after a 500 ms pause, sends GALLERY_CHANGE_POSITION with the position in arg1.
 */
package com.syteria.view.feeddetail.component.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syteria.business.QZoneBusinessService;
import com.syteria.view.QZonePhotoCommentGallery;
import com.syteria.view.feeddetail.component.adapter.FeedDetailImageGalleryAdapter;

public class FeedDetailImageSelectWatcher
  implements AdapterView.OnItemSelectedListener
{
  /**
   * The cursor's width is set only when a slot is wider than this many pixels; narrower slots keep
   * the cursor's existing layout width.
   */
  private static final int BARMINWIDTH = 15;
  public static final int GALLERY_CHANGE_POSITION = 2456;
  private boolean initialSelectionHandled = false;
  private Context context;
  public ImageView cursorImage;
  public RelativeLayout indicatorLayout;
  private Handler handler;
  public RelativeLayout containerLayout;
  public QZonePhotoCommentGallery gallery;
  public int itemWidth;
  public int horizontalPadding;

  public FeedDetailImageSelectWatcher(Context context, Handler handler, QZonePhotoCommentGallery gallery)
  {
    this.context = context;
    this.handler = handler;
    this.gallery = gallery;
    this.horizontalPadding = context.getResources().getDimensionPixelSize(2131296297);
  }

  private void refreshIndicator()
  {
    FeedDetailImageGalleryAdapter adapter = (FeedDetailImageGalleryAdapter)this.gallery.getAdapter();
    if (adapter != null)
    {
      int count = adapter.getCount();
      this.cursorImage = ((ImageView)this.containerLayout.findViewById(2131558615));
      this.indicatorLayout = ((RelativeLayout)this.containerLayout.findViewById(2131559141));
      if (count > 1)
      {
        this.indicatorLayout.setVisibility(0);
        // Split the screen width (minus padding on both sides) between the images
        int width = (QZoneBusinessService.screen_width - 2 * this.horizontalPadding) / count;
        // Example: a 720 px screen, padding 20 and 4 photos give (720 - 40) / 4 = 170 px per slot.
        // More photos than pixels would give 0, which is raised to 1 so cursor positions still
        // grow with the index.
        if (width == 0)
          width = 1;
        this.itemWidth = width;
        if (width > 15)
        {
          RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.cursorImage.getLayoutParams();
          layoutParams.width = width;
          this.cursorImage.setLayoutParams(layoutParams);
        }
      }
      else
      {
        this.indicatorLayout.setVisibility(8);
      }
      // Places the cursor at the first slot; this does nothing when the indicator is hidden.
      moveCursor(0);
    }
  }

  public final void bindContainer(RelativeLayout container)
  {
    if (container != null)
    {
      this.containerLayout = container;
      refreshIndicator();
    }
  }

  public final void moveCursor(int position)
  {
    // A negative position or a hidden indicator is ignored, and indicatorLayout must already be
    // set by refreshIndicator. Example: position 2 with 170 px slots spans 340 to 510.
    if ((position >= 0) && (this.indicatorLayout.getVisibility() == 0))
    {
      int left = position * this.itemWidth;
      this.cursorImage.layout(left, this.cursorImage.getTop(), left + this.itemWidth, this.cursorImage.getBottom());
      this.indicatorLayout.invalidate();
    }
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    // The first selection event is skipped
    if (!this.initialSelectionHandled)
    {
      this.initialSelectionHandled = true;
      return;
    }
    if (this.gallery != null)
      this.gallery.selectedPosition = position;
    // Dropping any pending message first means a quick run of selections reaches the handler once,
    // with the position held when scrolling paused for 500 ms.
    this.handler.removeMessages(2456);
    Message message = Message.obtain();
    message.what = 2456;
    message.arg1 = position;
    this.handler.sendMessageDelayed(message, 500L);
    if (this.containerLayout != null)
      moveCursor(position);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent)
  {
  }
}
