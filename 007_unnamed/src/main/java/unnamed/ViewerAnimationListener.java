/*
 * Reacts to the end and the reveal of a MultiTransformImageView animation on behalf of a
 * BasePictureViewer. The end closes the viewer with result -1, the value of Activity.RESULT_OK.
 * The reveal clears exitAnimating and may show the selector.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.troop.ablum.preview.BasePictureViewer;
import com.tencent.mobileqq.troop.ablum.preview.MultiTransformImageView$AnimationOverListener;

public class ViewerAnimationListener implements MultiTransformImageView$AnimationOverListener
{

   final BasePictureViewer viewer;
    
    public ViewerAnimationListener(BasePictureViewer basepictureviewer)
    {
    	viewer = basepictureviewer;
    }

    /**
     * 动画结束后finish
     */
    @Override
    public void onAnimationOver()
    {
    	viewer.setResult(-1);
    	viewer.finish();
    }

    @Override
    public void onAnimationReveal()
    {
    	viewer.exitAnimating = false;
        // Visibility 0 is View.VISIBLE. The selector shows only when the page view exists and the
        // current photo is not selected.
        if(viewer.pageView!=null && !viewer.isCurrentPhotoSelected())
        	viewer.pageView.findViewById(R.id.mainSelector).setVisibility(0);
    }
}
