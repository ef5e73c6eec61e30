/*
 * Supplies the photo viewer's pager with one page per entry in the viewer's photos array, each
 * page holding a full image view and a thumbnail view. Pages come from a recycler: destroyItem
 * hands removed views back, and instantiateItem takes them again, either by position during a
 * pending custom transition or from the general pool. Each page is tagged with its position and
 * wired to this adapter's gesture callbacks; unless it was taken back by position, loadThumbnail
 * and then loadImage fill it. The viewer's preload flag decides which images load, and
 * onPageScrolled loads the neighbour being dragged into view. The adapter shares state with the
 * viewer, reading and writing currentIndex, transformMatrix, pendingDelay and the transition
 * flags.
 */
package unnamed;

import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.tencent.mobileqq.troop.ablum.data.PhotoInfo;
import com.tencent.mobileqq.troop.ablum.image.ImageLoader;
import com.tencent.mobileqq.troop.ablum.preview.AsyncMultiTransformImageView;
import com.tencent.mobileqq.troop.ablum.preview.BasePictureViewer;
import com.tencent.mobileqq.troop.ablum.preview.MultiTransformImgPositionController;
import com.tencent.mobileqq.troop.ablum.preview.ViewPager.OnPageChangeListener;
import com.tencent.mobileqq.troop.ablum.preview.ViewPager.PagerAdapter;
import com.tencent.mobileqq.troop.ablum.util.NetworkState;
import com.tencent.mobileqq.troop.ablum.util.NetworkState.NetworkStateListener;

public class PhotoPagerAdapter extends PagerAdapter implements
    MultiTransformImgPositionController.OnDoubleTapListener,
    MultiTransformImgPositionController.OnGestureListener,
    MultiTransformImgPositionController.OnImageFlingListener,
    OnPageChangeListener {
  private ViewRecycler2 recycler;
  BasePictureViewer viewer;
  /**
   * Holds the last value passed to onPageScrollStateChanged. onPageScrolled acts only while it is
   * 1, and a change to 0 resets the transforms of off-screen pages.
   */
  private int scrollState;
  /**
   * Stays true until loadImage first handles the current photo when that photo is not of type 2.
   * At that point CutApplyTask is posted once and this flag is cleared.
   */
  boolean pendingInitialLoad;
  /**
   * Set by initNetworkState from NetworkState. loadImage reads it to decide whether to show the
   * limit toast.
   */
  boolean networkAvailable;
  NetworkStateListener networkListener;
  private ImageLoader imageLoader;
  Animation loadingAnimation;


  public PhotoPagerAdapter(BasePictureViewer viewer) {
    this.recycler = new ViewRecycler2(this);
    this.scrollState = 0;
    this.pendingInitialLoad = false;
    this.networkListener = new NetworkChangeListener(this);
    this.pendingInitialLoad = true;
    this.viewer = viewer;
    this.loadingAnimation = AnimationUtils.loadAnimation(viewer, R.anim.loading);
    this.imageLoader = ImageLoader.getInstance(viewer);
  }

  public void clearRecycler() {
    this.recycler.clear();
  }

  public int getScrollState() {
    return this.scrollState;
  }

  @Override
  public int getCount() {
    // A null photos array counts as zero pages.
    return this.viewer.photos == null ? 0 : this.viewer.photos.length;
  }

  @Override
  public int getItemPosition(Object object) {
    // Returns -2 for every object, without looking at it.
    return -2;
  }

  public PhotoInfo getPhotoInfo(int index) {
    // The null and range guard lets callers probe neighbours such as currentIndex + 1 on the last
    // page and get null instead of an exception.
    if (this.viewer.photos == null || index < 0 || index >= this.viewer.photos.length) {
      return null;
    } else {
      return this.viewer.photos[index];
    }
  }

  @Override
  public void startUpdate(View page) {
  }

  @Override
  public Object instantiateItem(View container, int position) {
    boolean fakeRecycle = false;
    Object view;
    // A page taken back by position keeps the content it already has, so fakeRecycle is false and
    // no reload happens below. Only a miss, or a page from the general pool, triggers loading.
    if (this.viewer.hasCustomTransition && this.viewer.pendingDelay > 0) {
      // reuse the page that was cached for this position, if any
      view = this.recycler.takeByPosition(position - this.viewer.pendingFlags);
      fakeRecycle = view == null;
      // Each instantiation in this mode uses up one unit. With pendingDelay at 2, two pages are
      // served by position; the second call drops it to 0 and clears hasCustomTransition, so later
      // pages come from the pool.
      --this.viewer.pendingDelay;
      if (this.viewer.pendingDelay <= 0) {
        this.viewer.hasCustomTransition = false;
      }
    } else {
      view = this.recycler.obtain();
      fakeRecycle = true;
    }

    // A fresh page is inflated only when the recycler has nothing to give.
    if (view == null) {
      view = this.viewer.inflater.inflate(R.layout.photo_page, null);
    }

    ((View) view).setTag(position);
    AsyncMultiTransformImageView image = (AsyncMultiTransformImageView) ((View) view).findViewById(R.id.image);
    image.setViewPager(this.viewer.viewPager);
    // Only the current page gets async priority.
    image.setAsyncPriority(position == this.viewer.currentIndex);
    image.setOnGestureListener(this);
    image.setOnDoubleTapListener(this);
    image.setOnImageFlingListener(this);
    image.setAnimationOverListener(this.viewer.animationOverListener);
    image.setIsLongpressEnabled(true);

    // The viewer's pending matrix goes only to the current page and is then nulled, so it is
    // applied once.
    if (position == this.viewer.currentIndex && this.viewer.transformMatrix != null) {
      image.setTransformMatrix(this.viewer.transformMatrix);
      this.viewer.transformMatrix = null;
    }

    try {
      // setLayerType exists from API 11. Layer type 1 puts the image on a software layer.
      if (Build.VERSION.SDK_INT >= 11) {
        image.setLayerType(1, null);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    AsyncMultiTransformImageView thumbnail = (AsyncMultiTransformImageView) ((View) view).findViewById(R.id.thumbnail);
    thumbnail.setViewPager(this.viewer.viewPager);
    thumbnail.setOnGestureListener(this);
    thumbnail.setOnDoubleTapListener(this);
    thumbnail.setOnImageFlingListener(this);
    thumbnail.setAnimationOverListener(this.viewer.animationOverListener);
    thumbnail.setIsLongpressEnabled(true);

    ((ViewGroup) container).addView((View) view);
    if (fakeRecycle) {
      PhotoInfo photo;
      boolean cached;
      photo = this.getPhotoInfo(position);
      // If the full bitmap for url, or else for path, is already in the loader cache, the photo is
      // marked loaded. For example, a cached url gives loaded = true, and loadThumbnail then skips
      // the thumbnail.
      if (photo != null && !photo.loaded) {
        cached = false;
        if (!TextUtils.isEmpty(photo.url) && this.imageLoader.getCachedBitmap(photo.url) != null) {
          cached = true;
        } else if (!TextUtils.isEmpty(photo.path) && this.imageLoader.getCachedBitmap(photo.path) != null) {
          cached = true;
        }

        photo.loaded = cached;
      }
      // The thumbnail goes before the image so it can cover the page while the full image loads.
      this.loadThumbnail((View) view, position);
      this.loadImage((View) view, position);
    }

    return view;
  }


  private void loadThumbnail(View page, int position) {
    PhotoInfo photoInfo = this.getPhotoInfo(position);
    // A thumbnail is shown only for a photo that is neither completed nor already loaded.
    if (photoInfo != null && !TextUtils.isEmpty(photoInfo.thumbUrl) && !photoInfo.completed && !photoInfo.loaded) {
      AsyncMultiTransformImageView thumbnail = (AsyncMultiTransformImageView) page.findViewById(R.id.thumbnail);
      thumbnail.setVisibility(0);
      thumbnail.setAsyncJustCover(true);
      thumbnail.setTransformEnabled(false);
      thumbnail.setScaleType(ImageView.ScaleType.CENTER);

      // Only a thumbnail already in the cache is set here. Nothing is fetched for it.
      if (!TextUtils.isEmpty(photoInfo.thumbUrl) && this.imageLoader.getCachedBitmap(photoInfo.thumbUrl) != null) {
        thumbnail.setAsyncImage(photoInfo.thumbUrl);
      }
    }
  }


  public boolean isNetworkAvailable() {
    return this.networkAvailable;
  }

  public void initNetworkState() {
    // The state is refreshed before the listener is added and the availability is read.
    NetworkState.getInstance().refresh();
    NetworkState.getInstance().addListener(this.networkListener);
    this.networkAvailable = NetworkState.getInstance().isAvailable();
  }

  private void loadImage(View page, int position) {
    boolean isOriginal = false;
    PhotoInfo photoInfo = this.getPhotoInfo(position);
    if (photoInfo != null && !TextUtils.isEmpty(photoInfo.url) && this.shouldLoadImage(photoInfo, position)) {
      AsyncMultiTransformImageView image = (AsyncMultiTransformImageView) page.findViewById(R.id.image);
      // Type 2 photos are shown fit-centre with transforms off. Other types allow transforms.
      if (photoInfo.type == 2) {
        isOriginal = true;
      }

      // Runs only for the first current, non-type-2 photo, because pendingInitialLoad is cleared
      // right after.
      if (this.pendingInitialLoad && position == this.viewer.currentIndex && !isOriginal) {
        this.viewer.getHandler().post(new CutApplyTask(this, image));
        this.viewer.exitAnimating = true;
        this.pendingInitialLoad = false;
      }

      // The callback captures the viewer's isLoading value at this moment, not a live reference to
      // it.
      ImageLoadCallback asyncImageListener = new ImageLoadCallback(this, page, position, this.viewer.isLoading);
      image.setAsyncJustCover(false);
      image.setAsyncImageListener(asyncImageListener);
      if (!isOriginal) {
        image.setTransformEnabled(true);
      } else {
        image.setTransformEnabled(false);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
      }

      image.setAsyncImage(photoInfo.url, photoInfo.path);
      // The limit toast appears only when the network is available.
      if (this.isNetworkAvailable()) {
        this.viewer.showLimitToast();
      }
    }
  }

  // with a preload flag set, only the current page and its neighbour in that direction are loaded
  boolean shouldLoadImage(PhotoInfo photoInfo, int position) {
    boolean shouldLoad = true;
    // A photo already marked requested always loads, whatever the flag.
    if (this.viewer.preloadFlag == 0 || photoInfo.requested) {
      return true;
    } else {
      // Example: with currentIndex 5 and flag 16, positions 5 and 4 load and position 6 does not.
      // Any nonzero flag other than 1, 16 or 17 loads nothing.
      switch (this.viewer.preloadFlag) {
        case 1:
          shouldLoad = position == this.viewer.currentIndex || position == this.viewer.currentIndex + 1;
          break;
        case 16:
          shouldLoad = position == this.viewer.currentIndex || position == this.viewer.currentIndex - 1;
          break;
        case 17:
          shouldLoad = position == this.viewer.currentIndex;
          break;
        default:
          shouldLoad = false;
      }

      if (shouldLoad) {
        // Marking the photo requested makes every later call for it return true straight away.
        photoInfo.requested = true;
      }

      return shouldLoad;
    }
  }


  @Override
  public void destroyItem(View container, int position, Object object) {
    ((ViewGroup) container).removeView((View) object);
    // Removed pages go back to the recycler, where instantiateItem can obtain them.
    this.recycler.recycle((View) object);
  }

  @Override
  public void finishUpdate(View page) {
  }

  @Override
  public void setPrimaryItem(View container, int position, Object object) {
    // The viewer keeps a reference to the page that is currently primary.
    this.viewer.pageView = (View) object;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public Parcelable saveState() {
    // No adapter state is saved, and restoreState ignores what it receives.
    return null;
  }

  @Override
  public void restoreState(Parcelable state, ClassLoader loader) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    if (this.scrollState == 1) {
      if (this.viewer.preloadFlag != 0) {
        PhotoInfo photoInfo;
        int idx;
        View page;
        // Example: with currentIndex 3, dragging gives position 3 with positive pixels, so page 4
        // is loaded if it is not yet requested. Dragging back gives position 2, which is handled
        // in the next branch.
        if (position == this.viewer.currentIndex && positionOffsetPixels > 0) {
          photoInfo = this.getPhotoInfo(position + 1);
          if (photoInfo != null && !photoInfo.requested) {
            idx = this.viewer.viewPager.getChildCount();

            for (int i = 0; i < idx; ++i) {
              page = this.viewer.viewPager.getChildAt(i);
              // Only the child whose tag matches the neighbour position is loaded.
              if ((Integer) page.getTag() == position + 1) {
                photoInfo.requested = true;
                this.loadImage(page, position + 1);
              }
            }
          }
        } else if (position == this.viewer.currentIndex - 1) {
          photoInfo = this.getPhotoInfo(position);
          if (photoInfo != null && !photoInfo.requested) {
            idx = this.viewer.viewPager.getChildCount();

            for (int i = 0; i < idx; ++i) {
              page = this.viewer.viewPager.getChildAt(i);
              if ((Integer) page.getTag() == position) {
                photoInfo.requested = true;
                this.loadImage(page, position);
              }
            }
          }
        }
      }
    }
  }


  @Override
  public void onPageSelected(int position) {
    // currentIndex is set before refreshPage and onContentReady so both see the new page.
    this.viewer.currentIndex = position;
    this.viewer.refreshPage();
    this.viewer.onContentReady();
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    this.scrollState = state;
    // Once scrolling stops, zoom or pan is undone on every child except the current item, provided
    // it has a drawable.
    if (state == 0) {
      int childCount = this.viewer.viewPager.getChildCount();
      int currentItem = this.viewer.viewPager.getCurrentItem();

      for (int i = 0; i < childCount; ++i) {
        View page = this.viewer.viewPager.getChildAt(i);
        if ((Integer) page.getTag() != currentItem) {
          AsyncMultiTransformImageView imageView = (AsyncMultiTransformImageView) page.findViewById(R.id.image);
          if (imageView != null && imageView.getDrawable() != null) {
            imageView.resetTransform();
          }
        }
      }
    }
  }


  @Override
  public boolean onDown(MotionEvent e) {
    return false;
  }

  @Override
  public boolean onShowPress(MotionEvent e) {
    return false;
  }

  @Override
  public boolean onLongPress(MotionEvent e) {
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent e) {
    return false;
  }

  @Override
  public boolean onSingleTap(MotionEvent e) {
    // A single tap on either image closes the viewer with its exit animation and consumes the
    // event.
    this.viewer.finishWithAnimation();
    return true;
  }

  @Override
  public boolean onDoubleTap(MotionEvent e) {
    // Double taps, like the other gestures here except single tap, are not consumed: false is
    // returned.
    return false;
  }

  @Override
  public boolean onDoubleTapEvent(MotionEvent e) {
    return false;
  }

  @Override
  public void onGestureStart() {
  }

  @Override
  public void onGestureEnd() {
  }
}
