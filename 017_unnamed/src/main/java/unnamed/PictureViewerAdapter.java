/*
 * Supplies the pages of a picture viewer's pager: each page is an inflated or recycled view
 * holding one AsyncMultiTransformImageView for one PhotoInfo in the viewer's photos array. The
 * adapter reads and writes much of BasePictureViewer's state, such as currentIndex, loadMode, the
 * reuse counters and the animating flag, and passes gestures back to it. Images load through
 * loadImage, which asks shouldLoad and attaches a PictureLoadListener. Destroyed pages go to a
 * ViewRecycler for reuse. During a drag, onPageScrolled starts loads for a neighbour that the load
 * mode deferred.
 */
package unnamed;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syteria.preview.BasePictureViewer;
import com.syteria.preview.model.PhotoInfo;
import com.syteria.preview.service.PictureManager;
import com.syteria.preview.view.AsyncMultiTransformImageView;
import com.syteria.preview.view.MultiTransformImgPositionController;
import com.syteria.preview.view.ViewPager;

public class PictureViewerAdapter extends ViewPager.PagerAdapter
  implements MultiTransformImgPositionController.OnDoubleTapListener, MultiTransformImgPositionController.OnGestureListener, MultiTransformImgPositionController.OnImageFlingListener, ViewPager.OnPageChangeListener
{
  private ViewRecycler recycler;
  /**
   * Last value from onPageScrollStateChanged; onPageScrolled preloads only while it is 1.
   */
  private int scrollState = 0;

  /**
   * Stays true until the page at currentIndex is first created, so the enter animation is posted
   * only once.
   */
  boolean firstShow = true;
  BasePictureViewer viewer;

  public PictureViewerAdapter(BasePictureViewer paramBasePictureViewer)
  {
    this.recycler = new ViewRecycler(this);
    this.firstShow = true;
    this.viewer = paramBasePictureViewer;
  }

  public void clearRecycler()
  {
    this.recycler.clear();
  }

  public int getScrollState()
  {
    return this.scrollState;
  }

  public int getCount()
  {
    return this.viewer.photos == null ? 0 : this.viewer.photos.length;
  }

  public int getItemPosition(Object paramObject)
  {
    return -2;
  }

  public PhotoInfo getPhoto(int paramInt)
  {
    // Returns null for a missing array or an index outside 0..length-1, so callers may pass
    // shifted or neighbour indices without a bounds check.
    return (this.viewer.photos != null) && (paramInt >= 0) && (paramInt < this.viewer.photos.length) ? this.viewer.photos[paramInt] : null;
  }

  public void startUpdate(View paramView)
  {
  }

  public Object instantiateItem(View paramView, int paramInt)
  {
    View reusedView;
    View itemView;
    // While reuse is on, a pooled view is looked up by the position minus positionOffset; for
    // example, position 4 with offset 1 looks for tag 3. Each such call uses up one reuseCount,
    // and reuse turns off when the count reaches zero.
    if ((this.viewer.reuseRecycledViews) && (this.viewer.reuseCount > 0))
    {
      itemView = this.recycler.obtainForPosition(paramInt - this.viewer.positionOffset);
      this.viewer.reuseCount--;
      if (this.viewer.reuseCount <= 0)
        this.viewer.reuseRecycledViews = false;
      reusedView = itemView;
    }
    else
    {
      // Otherwise the first pooled view is taken, whatever its tag; recycle cleared its image if
      // reuse was off at that time.
      itemView = this.recycler.obtain();
      reusedView = null;
    }
    if (itemView == null)
      itemView = this.viewer.inflater.inflate(2130903546, null);
    // The tag holds the position; onPageScrolled, onPageScrollStateChanged and
    // ViewRecycler.obtainForPosition all match pages by it.
    itemView.setTag(Integer.valueOf(paramInt));
    AsyncMultiTransformImageView imageView = (AsyncMultiTransformImageView)itemView.findViewById(2131298056);
    imageView.setViewPager(this.viewer.viewPager);
    imageView.setAsyncPriority(paramInt == this.viewer.currentIndex);
    ((ViewGroup)paramView).addView(itemView);
    imageView.setOnGestureListener(this);
    imageView.setOnDoubleTapListener(this);
    imageView.setOnImageFlingListener(this);
    imageView.setAnimationOverListener(this.viewer.animationOverListener);
    // A pending transform matrix is applied once, to the current page, and then dropped.
    if ((paramInt == this.viewer.currentIndex) && (this.viewer.transformMatrix != null))
    {
      imageView.setTransformMatrix(this.viewer.transformMatrix);
      this.viewer.transformMatrix = null;
    }
    imageView.setIsLongpressEnabled(true);
    if ((this.firstShow) && (paramInt == this.viewer.currentIndex))
    {
      // animating stays set until PictureAnimationListener clears it at the end of the enter
      // animation; meanwhile PictureLoadListener keeps progress hidden.
      this.viewer.getMainHandler().post(new EnterAnimationTask(this, imageView));
      this.viewer.animating = true;
      this.firstShow = false;
    }
    // Views taken back from the recycler keep their image; only fresh ones load
    if (reusedView == null)
      loadImage(itemView, paramInt);
    return itemView;
  }

  /**
   * Starts a load only when the photo exists, has an image or backup URL, and shouldLoad allows
   * it. Type 2 photos are shown fit-centre with transforms off, and all other types keep
   * transforms on.
   */
  private void loadImage(View paramView, int paramInt)
  {
    PhotoInfo localPhotoInfo = getPhoto(paramInt);
    if ((localPhotoInfo != null) && ((!TextUtils.isEmpty(localPhotoInfo.imageUrl)) || (!TextUtils.isEmpty(localPhotoInfo.backupUrl))) && (shouldLoad(localPhotoInfo, paramInt)))
    {
      AsyncMultiTransformImageView imageView = (AsyncMultiTransformImageView)paramView.findViewById(2131298056);
      int i = localPhotoInfo.photoType == 2 ? 1 : 0;
      PictureLoadListener localPictureLoadListener = new PictureLoadListener(this, paramView, paramInt, this.viewer.dataReloadFlag);
      imageView.setAsyncJustCover(false);
      imageView.setAsyncImageListener(localPictureLoadListener);
      if (i == 0)
      {
        imageView.setTransformEnabled(true);
      }
      else
      {
        imageView.setTransformEnabled(false);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      }
      imageView.setAsyncImage(localPhotoInfo.imageUrl, new String[] { localPhotoInfo.backupUrl });
      // Checked after the load is queued; with no connection the viewer is told, but the request
      // has still been made.
      if (!PictureManager.getInstance().checkNetworkConnect())
        this.viewer.onNetworkUnavailable();
    }
  }

  /**
   * Mode 0, or a photo already marked requested, loads at once. Otherwise mode 1 allows the
   * current and next positions, mode 16 the current and previous, mode 17 only the current, and
   * any other mode none; an allowed photo is marked requested. Example: in mode 1 with current 5,
   * position 6 loads and position 7 waits.
   */
  boolean shouldLoad(PhotoInfo paramPhotoInfo, int paramInt)
  {
    boolean bool = false;
    if ((this.viewer.loadMode != 0) && (!paramPhotoInfo.loadRequested))
    {
      switch (this.viewer.loadMode)
      {
      case 1:
        if ((paramInt == this.viewer.currentIndex) || (paramInt == this.viewer.currentIndex + 1))
          bool = true;
        break;
      case 16:
        if ((paramInt == this.viewer.currentIndex) || (paramInt == this.viewer.currentIndex - 1))
          bool = true;
        break;
      case 17:
        if (paramInt == this.viewer.currentIndex)
          bool = true;
        break;
      default:
        break;
      }
      if (bool)
        paramPhotoInfo.loadRequested = true;
    }
    else
    {
      bool = true;
    }
    return bool;
  }

  public void destroyItem(View paramView, int paramInt, Object paramObject)
  {
    ((ViewGroup)paramView).removeView((View)paramObject);
    // Removed pages go to the recycler, which keeps at most five.
    this.recycler.recycle((View)paramObject);
  }

  public void finishUpdate(View paramView)
  {
  }

  public void setPrimaryItem(View paramView, int paramInt, Object paramObject)
  {
    // Records the page on screen; PictureAnimationListener uses it to reveal that page's progress
    // circle.
    this.viewer.currentView = ((View)paramObject);
  }

  public boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }

  public Parcelable saveState()
  {
    return null;
  }

  public void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader)
  {
  }

  /**
   * Loads a neighbour that shouldLoad deferred, while a drag is under way and a load mode is set.
   * A positive pixel offset at currentIndex means the next page is coming in, and a position one
   * below currentIndex means the previous page is; the child with that tag is loaded.
   */
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
    if ((this.scrollState == 1) && (this.viewer.loadMode != 0))
    {
      if ((paramInt1 == this.viewer.currentIndex) && (paramInt2 > 0))
      {
        PhotoInfo localPhotoInfo2 = getPhoto(paramInt1 + 1);
        if ((localPhotoInfo2 != null) && (!localPhotoInfo2.loadRequested))
        {
          int j = this.viewer.viewPager.getChildCount();
          for (int k = 0; k < j; k++)
          {
            View localView2 = this.viewer.viewPager.getChildAt(k);
            if (((Integer)localView2.getTag()).intValue() == paramInt1 + 1)
            {
              // Marking the photo requested first sends shouldLoad down its pass-through branch,
              // so the load mode cannot block this load.
              localPhotoInfo2.loadRequested = true;
              loadImage(localView2, paramInt1 + 1);
            }
          }
        }
      }
      else if (paramInt1 == this.viewer.currentIndex - 1)
      {
        PhotoInfo localPhotoInfo1 = getPhoto(paramInt1);
        if ((localPhotoInfo1 != null) && (!localPhotoInfo1.loadRequested))
        {
          int m = this.viewer.viewPager.getChildCount();
          for (int n = 0; n < m; n++)
          {
            View localView1 = this.viewer.viewPager.getChildAt(n);
            if (((Integer)localView1.getTag()).intValue() == paramInt1)
            {
              localPhotoInfo1.loadRequested = true;
              loadImage(localView1, paramInt1);
            }
          }
        }
      }
    }
  }

  public void onPageSelected(int paramInt)
  {
    // Stores the new index first, then asks the viewer to refresh its page index and photo info.
    this.viewer.currentIndex = paramInt;
    this.viewer.updatePageIndex();
    this.viewer.updatePhotoInfo();
  }

  public void onPageScrollStateChanged(int paramInt)
  {
    this.scrollState = paramInt;
    // Once scrolling settles at 0, every page other than the current item that has a drawable gets
    // resetTransform.
    if (paramInt == 0)
    {
      int i = this.viewer.viewPager.getChildCount();
      int j = this.viewer.viewPager.getCurrentItem();
      for (int k = 0; k < i; k++)
      {
        View localView = this.viewer.viewPager.getChildAt(k);
        if (((Integer)localView.getTag()).intValue() != j)
        {
          AsyncMultiTransformImageView imageView = (AsyncMultiTransformImageView)localView.findViewById(2131298056);
          if ((imageView != null) && (imageView.getDrawable() != null))
            imageView.resetTransform();
        }
      }
    }
  }

  public boolean onDown(MotionEvent paramMotionEvent)
  {
    return false;
  }

  public boolean onShowPress(MotionEvent paramMotionEvent)
  {
    return false;
  }

  public boolean onSingleTapUp(MotionEvent paramMotionEvent)
  {
    return false;
  }

  /**
   * Single taps and long presses go to the viewer; of these handlers, only the long press returns
   * true.
   */
  public boolean onSingleTapConfirmed(MotionEvent paramMotionEvent)
  {
    this.viewer.onImageSingleTap();
    return false;
  }

  @Override
  public boolean onLongPress(MotionEvent paramMotionEvent)
  {
    this.viewer.onImageLongPress();
    return true;
  }

  public boolean onDoubleTap(MotionEvent paramMotionEvent)
  {
    return false;
  }

  public boolean onDoubleTapEvent(MotionEvent paramMotionEvent)
  {
    return false;
  }

  public void onFlingStart()
  {
  }

  @Override
  public void onFlingEnd()
  {
  }
}
