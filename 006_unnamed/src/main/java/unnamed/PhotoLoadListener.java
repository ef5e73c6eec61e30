/*
 * Receives async image events for one pager page and keeps the page's progress overlay and the
 * photo's loading flags in step with them. The page view is held weakly, so each UI step first
 * checks that it still exists and, mostly, that it is visible. Progress shows as a spinning icon
 * with a percent label. The label is reset to 0% on start, updated on progress, and cleared on
 * load or failure. On success the cover image over the page is hidden.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.syteria.preview.model.PhotoInfo;
import com.syteria.R;
import com.syteria.preview.view.AsyncMultiTransformImageView;
import com.tencent.utils.ToastUtil;
import com.syteria.widget.AsyncImageable;
import com.syteria.widget.AsyncImageable$AsyncImageListener;

import java.lang.ref.WeakReference;

class PhotoLoadListener implements AsyncImageable$AsyncImageListener{
	final PhotoPagerAdapter owner;
	private WeakReference<View> viewRef;
	int position;
	boolean fromThumb;
	public PhotoLoadListener(PhotoPagerAdapter adapter,View v, int pos, boolean thumb){
		owner = adapter;
		viewRef = new WeakReference<View>(v);
		position = pos;
		fromThumb = thumb;
	}
	@Override
	public void onImageStarted(AsyncImageable image) {
		// fromThumb holds dialogShowing as it was when the listener was made; if it has changed
		// since, lastIndex is added to map the position back, e.g. position 2 with lastIndex 5
		// gives photo 7.
		int realPosition = fromThumb==owner.viewer.dialogShowing? position : position + owner.viewer.lastIndex; 
		PhotoInfo photo = owner.getPhotoInfo(realPosition);
	    if(photo!=null){
			photo.loading = false;
		}
		// The overlay is only reset for photos not yet loaded, so a cached photo shows no 0%
		// flash.
		if(photo!=null && !photo.loaded){
		    resetProgress();
	    }
	}
	@Override
	public void onImageLoaded(AsyncImageable image) {
		hideProgress(true);
		int realPosition = fromThumb==owner.viewer.dialogShowing? position : position + owner.viewer.lastIndex; 
		PhotoInfo info = owner.getPhotoInfo(realPosition);
		if(info!=null){
			// With both flags set, loadCoverImage skips the cover for this photo on later page
			// builds.
			info.loading = true;
			info.loaded = true;
		}
	    View container = getView();
	    if(container!=null && container.getVisibility() ==View.VISIBLE){
	    	AsyncMultiTransformImageView imgView = (AsyncMultiTransformImageView) container.findViewById(R.id.qz_image_cover);
			imgView.setVisibility(View.INVISIBLE);
	    }
	}
	@Override
	public void onImageProgress(AsyncImageable image, float progress) {
		 updateProgress(progress);
	} 
	@Override
	public void onImageFailed(AsyncImageable image) {
	    hideProgress(false);
	    // Only the page at currentIndex shows a failure toast, so failed neighbour preloads stay
	    // silent.
	    if(position == owner.viewer.currentIndex){
	    	ToastUtil.showToast(R.string.qz_picture_viewer_load_failed);
		}
	}
    private View getView(){
    	return viewRef.get();
    }
    private void resetProgress(){
	    View container = getView();
	    if(container!=null){
	    	View progressView = container.findViewById(R.id.qz_progress_2);
	    	progressView.startAnimation(owner.loadingAnimation);
	    	TextView textView = (TextView) container.findViewById(R.id.qz_progress_text);
	    	// During the entry animation the current page keeps its overlay hidden; other pages,
	    	// or any page once animating is false, show 0%.
	    	if(!owner.viewer.animating || position != owner.viewer.currentIndex){
	    		textView.setText("0%");
	    	    container.findViewById(R.id.qz_image_progress).setVisibility(View.VISIBLE);
	    	}
	    }
    }
    private void hideProgress(boolean success){
	    View container = getView();
	    if(container!=null && container.getVisibility() ==View.VISIBLE){
	    	View v = container.findViewById(R.id.qz_progress_2);
		    v.clearAnimation();
		    TextView textView = (TextView) container.findViewById(R.id.qz_progress_text);
		    textView.setText("");
		    container.findViewById(R.id.qz_image_progress).setVisibility(View.INVISIBLE);
	    }
    }
    private void updateProgress(float f){
	    View container = getView();
	    if(container!=null && container.getVisibility() == View.VISIBLE){
		    View progressView = container.findViewById(R.id.qz_progress_2);
		    // The spinner is started only when none is running, so a stream of progress events
		    // does not restart it.
		    if(progressView.getAnimation()==null){
		    	progressView.startAnimation(owner.loadingAnimation);
		    }
		    TextView textView = (TextView) container.findViewById(R.id.qz_progress_text);
		    int percent = (int)(f*100);
		    // Capped at 99, so f=0.999 and f=1.0 both read "99%"; the label is cleared on load
		    // instead of reaching 100.
		    String text = (percent>99?"99":(percent+"")) + "%";
		    textView.setText(text);
	    }
    }
}
