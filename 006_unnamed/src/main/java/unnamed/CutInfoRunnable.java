/*
 * Posted by the pager adapter on the first full-image load of the current page, it starts the
 * image view's rectangle transition from the current photo's crop bounds and cut value, or, when
 * the view has no drawable yet, reports the animation as over at once.
 */
package unnamed;

import com.syteria.business.datamodel.PictureCutInfo;
import com.syteria.preview.view.AsyncMultiTransformImageView;
import com.syteria.view.component.photo.CutValue;

class CutInfoRunnable implements Runnable{
	final PhotoPagerAdapter owner;
	final AsyncMultiTransformImageView imageView;
	CutInfoRunnable(PhotoPagerAdapter owner, AsyncMultiTransformImageView amiv){
		this.owner = owner;
		this.imageView = amiv;
	}
	@Override
	public void run() {
		PictureCutInfo ci = owner.viewer.getPhoto(owner.viewer.currentIndex).cutInfo;
		if(imageView.getDrawable()!=null){
			imageView.startRectTransition(ci!=null?ci.cropBounds:null,ci!=null?ci.cutValue:CutValue.NONE.value());
		}else{
			owner.viewer.animationListener.onAnimationOver();
		}
	}
	
}
