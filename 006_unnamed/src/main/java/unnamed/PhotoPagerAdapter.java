/*
 * Supplies the viewer's pages from its photos array and drives their image loading.
 * instantiateItem reuses or inflates a page view, tags it with its position, and wires gesture
 * listeners on its full and cover image views. It then starts the cover load and, subject to the
 * preload setting, the full load. destroyItem hands views back to a five-slot recycler. While
 * dragging, scroll callbacks load neighbouring pages on demand, and once scrolling stops they
 * reset zoom on pages that are off screen. Long press opens the action sheet and a confirmed
 * single tap exits. State such as currentIndex, lastIndex and the pending-exit counters is shared
 * with the viewer.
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

import com.syteria.R;
import com.tencent.component.compound.image.ImageLoader;
import com.syteria.preview.BasePictureViewer;
import com.syteria.preview.model.PhotoInfo;
import com.syteria.preview.service.PictureManager;
import com.syteria.preview.view.AsyncMultiTransformImageView;
import com.syteria.preview.view.MultiTransformImgPositionController.OnDoubleTapListener;
import com.syteria.preview.view.MultiTransformImgPositionController.OnGestureListener;
import com.syteria.preview.view.MultiTransformImgPositionController.OnImageFlingListener;
import com.syteria.preview.view.ViewPager.OnPageChangeListener;
import com.syteria.preview.view.ViewPager.PagerAdapter;

public class PhotoPagerAdapter extends PagerAdapter implements OnDoubleTapListener, OnGestureListener,
									OnImageFlingListener, OnPageChangeListener{
	/**
	 * firstLoad is set true so that the first full load of the current page posts the cut-info
	 * transition.
	 */
	public PhotoPagerAdapter(BasePictureViewer activity){
		firstLoad = true;
		viewer = activity;
		loadingAnimation = AnimationUtils.loadAnimation(viewer, R.anim.qz_picture_viewer_loading);
		imageLoader = ImageLoader.getInstance(activity);
	}
	/**
	 * Pool of page views given back by destroyItem and reused by instantiateItem.
	 */
	private ViewRecycler2 recycler = new ViewRecycler2(this);
	public void clearRecycledViews(){
		recycler.clearPool();
	}
	/**
	 * Called before the photo list is rebuilt: the pool is emptied, so instantiateItem takes back
	 * by position only the views the pager gives up for this update.
	 */
	public void prepareUpdate(){
		recycler.clearPool();
	}
	BasePictureViewer viewer;
	Animation loadingAnimation;
	private ImageLoader imageLoader;
	/**
	 * onPageScrolled preloads only while this is 1, and onPageScrollStateChanged resets off-screen
	 * pages when it becomes 0.
	 */
	private int scrollState = 0;
	public int getScrollState() {
		return scrollState;
	}
	@Override
	public int getCount() {
		return viewer.photos ==null?0:viewer.photos.length;
	}
    @Override
    public int getItemPosition(Object object) {
          return -2;
    }
    /**
     * Field initializers run before the constructor body, which sets this true; loadFullImage
     * clears it after posting the cut-info runnable once.
     */
    boolean firstLoad = false;
    public PhotoInfo getPhotoInfo(int position){
    	// Returns null for a missing array or an out-of-range index such as -1 or photos.length,
    	// so callers can probe neighbours without bounds checks.
    	return viewer.photos==null || position<0 || position>=viewer.photos.length ? null : viewer.photos[position];
    }
	@Override
	public void startUpdate(View container) {
	}
	@Override
	public Object instantiateItem(View container, int position) {
		View convertView = null;
		View view = null;
		// While an exit is pending with pendingPosition pages left, each call takes the pooled
		// view tagged position minus lastIndex and counts pendingPosition down, ending the pending
		// state at 0; e.g. lastIndex 3 and position 5 look for the view tagged 2.
		if(viewer.pendingExit && viewer.pendingPosition>0){
			// reuse the view that showed this photo before, so it keeps its images
			int realPosition = position - viewer.lastIndex;
			convertView = recycler.takeByPosition(realPosition);
			view = convertView;
			viewer.pendingPosition--;
			if(viewer.pendingPosition<=0){
				viewer.pendingExit = false;
			}
		}else{
			view = recycler.obtainView();
		}
		// No pooled view, or none tagged for that position, so a fresh page is inflated.
		if(view==null){
			view = viewer.inflater.inflate(R.layout.qz_picture_viewer_page, null);
		}
		// takeByPosition and the scroll callbacks find pages by this Integer tag.
		view.setTag(Integer.valueOf(position));
		
		AsyncMultiTransformImageView image = (AsyncMultiTransformImageView) view.findViewById(R.id.qz_image);
		image.setViewPager(viewer.viewPager);
		// Only the current page gets priority loading.
		image.setAsyncPriority(position == viewer.currentIndex);
		image.setOnGestureListener(this);
		image.setOnDoubleTapListener(this);
		image.setOnImageFlingListener(this);
		image.setAnimationOverListener(viewer.animationListener);
		image.setIsLongpressEnabled(true);
		// The viewer's pending matrix is applied once to the current page and then cleared, so
		// pages built later do not take it.
		if(position == viewer.currentIndex && viewer.matrix != null){
			image.setTransformMatrix(viewer.matrix);
			viewer.matrix = null;
		}
		try{
			// Any failure while setting the layer type is only logged, and page setup goes on.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
				image.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		AsyncMultiTransformImageView coverImage = (AsyncMultiTransformImageView) view.findViewById(R.id.qz_image_cover);
		coverImage.setViewPager(viewer.viewPager);
		coverImage.setOnGestureListener(this);
		coverImage.setOnDoubleTapListener(this);
		coverImage.setOnImageFlingListener(this);
		coverImage.setAnimationOverListener(viewer.animationListener);
		coverImage.setIsLongpressEnabled(true);

		((ViewGroup) container).addView(view);

		// A view taken by position keeps the images it showed, so loading starts only for inflated
		// views or views from obtainView.
		if(convertView==null){
			PhotoInfo photo = getPhotoInfo(position);
			if(photo!=null && !photo.loaded){
				// The photo counts as loaded if the loader returns a drawable for url or, failing
				// that, for fallbackUrl; empty URLs are skipped.
				boolean loaded = !TextUtils.isEmpty(photo.url) && imageLoader.loadDrawable(photo.url)!=null
				||	!TextUtils.isEmpty(photo.fallbackUrl) && imageLoader.loadDrawable(photo.fallbackUrl)!=null;
				photo.loaded = loaded;
			}
			loadCoverImage(view, position);
			loadFullImage(view, position);
		}
		return view;
	}
	/**
	 * Shows the cover view untransformed and centred, using coverUrl if the loader returns a
	 * drawable for it and otherwise thumbUrl; when neither returns one, nothing is set. Photos
	 * already loading or loaded are skipped.
	 */
	private void loadCoverImage(View convertView, int position){
		PhotoInfo photo = getPhotoInfo(position);
		if(photo!=null){
			if(!TextUtils.isEmpty(photo.thumbUrl) || !TextUtils.isEmpty(photo.coverUrl)){
				if(!photo.loading && !photo.loaded){
					AsyncMultiTransformImageView coverImage = (AsyncMultiTransformImageView) convertView.findViewById(R.id.qz_image_cover);
					coverImage.setVisibility(View.VISIBLE);
					coverImage.setAsyncJustCover(true);
					coverImage.setTransformEnabled(false);
					coverImage.setScaleType(ImageView.ScaleType.CENTER);
					if(!TextUtils.isEmpty(photo.coverUrl) && imageLoader.loadDrawable(photo.coverUrl)!=null){
						coverImage.setAsyncImage(photo.coverUrl);
					}else if(!TextUtils.isEmpty(photo.thumbUrl) && imageLoader.loadDrawable(photo.thumbUrl)!=null){
						coverImage.setAsyncImage(photo.thumbUrl);
					}
				}
			}
		}
	}
	/**
	 * Runs only for photos with a url that pass shouldLoadImage; the listener records
	 * dialogShowing so it can map its position back later.
	 */
	private void loadFullImage(View v,int position){
		PhotoInfo photo = getPhotoInfo(position);
		if(photo!=null && !TextUtils.isEmpty(photo.url) && shouldLoadImage(photo,position)){
			AsyncMultiTransformImageView ami = (AsyncMultiTransformImageView) v.findViewById(R.id.qz_image);
			// state 2 is shown fitted, without transforms
			boolean use_cover = photo.state == 2;
			// Only the first full load of the current page that is not state 2 posts the cut-info
			// transition and marks the viewer animating.
			if(firstLoad && position == viewer.currentIndex && !use_cover){
				viewer.getUiHandler().post(new CutInfoRunnable(this, ami));
				viewer.animating = true;
				firstLoad = false;
			}				
			PhotoLoadListener listener = new PhotoLoadListener(this, v, position, viewer.dialogShowing);
			ami.setAsyncJustCover(false);
			ami.setAsyncImageListener(listener);
			if(!use_cover){
				ami.setTransformEnabled(true);
			}else{
				ami.setTransformEnabled(false);
				ami.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
			ami.setAsyncImage(photo.url, photo.fallbackUrl);
			// With no network connection the request is still made, and a toast is shown through
			// showToastOnce.
			if(!PictureManager.getInstance().checkNetworkConnect()){
				viewer.showToastOnce();
			}
		}
	}
	/**
	 * With preloadFlag 0, or a photo already requested, the result is always true. Otherwise flag
	 * 1 allows the current and next pages, 16 the current and previous, 17 the current only, and
	 * any other value none. A true result marks the photo requested, so later calls pass it
	 * without the window check; e.g. with flag 1 and current 4, positions 4 and 5 load but 3 does
	 * not.
	 */
	boolean shouldLoadImage(PhotoInfo photo, int position){
		boolean shouldLoad = false;
		// with preloading off, or once requested, the photo always loads
		if(viewer.preloadFlag != 0 && !photo.requested){
			switch(viewer.preloadFlag){
				case 1:
			        if(position == viewer.currentIndex || position == viewer.currentIndex + 1){
			            shouldLoad = true;
			        }else{
			        	shouldLoad = false;
			        }
				break;
				case 16:
			        if(position == viewer.currentIndex || position == viewer.currentIndex - 1){
			            shouldLoad = true;
			        }else{
			        	shouldLoad = false;
			        }
				break;
				case 17:
					if(position == viewer.currentIndex){
						shouldLoad = true;
					}else{
						shouldLoad = false;
					}
				break;
				default:
				break;
			}
			if(shouldLoad){
				photo.requested = true;
			}
		}else{
			shouldLoad = true;
		}
		return shouldLoad;
    }
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewGroup)container).removeView((View) object);
		// The view leaves the pager before it is pooled; recycleView clears its images unless an
		// exit is pending.
		recycler.recycleView((View)object);
	}
	@Override
	public void finishUpdate(View container) {
		
	}
	@Override
	public void setPrimaryItem(View container, int position, Object o) {
		viewer.pageView = (View) o;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is its own key, since instantiateItem returns the view itself.
		return view == object;
	}
	@Override
	public Parcelable saveState() {
		return null;
	}
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}
	@Override
	public void onPageScrolled(int index, float offset, int position) {
		// while dragging, start loading the page that comes into view
		if(scrollState==1 && viewer.preloadFlag!=0){
			if(index == viewer.currentIndex && position>0){
				PhotoInfo photo = getPhotoInfo(index+1);
				if(photo != null && !photo.requested){
					int count = viewer.viewPager.getChildCount();
					for(int i=0;i<count;i++){
						View v = viewer.viewPager.getChildAt(i);
						if(((Integer)v.getTag()).intValue()==index+1){
							// The photo is marked requested before loadFullImage, so
							// shouldLoadImage lets it through regardless of the preload window.
							photo.requested = true;
							loadFullImage(v,index+1);
						}
					}
				}
			}else if(index == viewer.currentIndex-1){
				PhotoInfo photo = getPhotoInfo(index);
				if(photo != null && !photo.requested){
					int count = viewer.viewPager.getChildCount();
					for(int i=0;i<count;i++){
						View v = viewer.viewPager.getChildAt(i);
						if(((Integer)v.getTag()).intValue()==index){
							photo.requested = true;
							loadFullImage(v,index);
						}
					}
				}
			}
		}
	}
	@Override
	public void onPageSelected(int index) {
    	viewer.currentIndex = index;
    	viewer.refreshIndicator();
    	viewer.refreshUi();
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
		// When scrolling settles, every child other than the current item that has a drawable has
		// its transform reset, so pages come back unzoomed.
		if(state == 0){
			int count = viewer.viewPager.getChildCount();
			int current = viewer.viewPager.getCurrentItem();
			for(int i=0;i<count;i++){
				View v = viewer.viewPager.getChildAt(i);
	    		int tag = ((Integer)v.getTag()).intValue();
	    		if(tag != current){
	    			AsyncMultiTransformImageView imgView = (AsyncMultiTransformImageView) v.findViewById(R.id.qz_image);
	    			if(imgView!=null && imgView.getDrawable()!=null){
	    				imgView.resetTransformMatrix();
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
	public boolean onUp(MotionEvent e) {
		
		return false;
	}
	@Override
	public boolean onShowPress(MotionEvent e) {
		
		return false;
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		return false;
	}
	@Override
	public boolean onLongPress(MotionEvent e) {
		// Long press opens the action sheet but does not consume the event.
		viewer.showActionSheet();
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		
		return false;
	}
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// A confirmed single tap exits the viewer and consumes the event.
		viewer.exitWithAnimation();
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e) {
		
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e) {
		
		return false;
	}
	@Override
	public void onFlingStart() {
		
	}
	@Override
	public void onFlingEnd() {
		
	}

}
