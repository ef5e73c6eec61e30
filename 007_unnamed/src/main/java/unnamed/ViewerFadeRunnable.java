/*
 * Fades out the viewer's indicator layout over 300 ms if it is visible, attaching a
 * FadeAnimationListener built from this runnable.
 */
package unnamed;

import com.tencent.mobileqq.troop.ablum.preview.BasePictureViewer;

public class ViewerFadeRunnable implements Runnable{
	final BasePictureViewer viewer;
	
	public ViewerFadeRunnable(BasePictureViewer basepictureviewer)
    {
       viewer = basepictureviewer;
    }
    
    /**
     * 执行Fade
     */
    public void run()
    {
        // 0 is View.VISIBLE, so an indicator that is invisible or gone is left alone.
        if(viewer.indicatorLayout.getVisibility() == 0)
        {
        	viewer.fadeOutAnimation.setDuration(300L);
        	viewer.indicatorLayout.startAnimation(viewer.fadeOutAnimation);
        	viewer.fadeOutAnimation.setAnimationListener(new FadeAnimationListener(this));
        }
    }
}
