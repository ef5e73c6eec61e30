/*
 * Finishes a face swap that FaceAvatarLoader starts: when the fade-out ends, it sets the new
 * drawable and fades the view back in.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import com.tencent.image.URLDrawable;

class FaceFadeInListener extends AnimatorListenerAdapter {
     final FaceAvatarLoader loader;
     final URLDrawable drawable;

     FaceFadeInListener(FaceAvatarLoader loader, URLDrawable drawable)
     {
       this.loader = loader;
       this.drawable = drawable;
     }

     @Override
     public void onAnimationEnd(Animator animator)
     {
       // Runs only once the fade-out has ended, so the image changes while the view sits at 0.1
       // alpha.
       loader.faceView.setImageDrawable(drawable);
       ObjectAnimator.ofFloat(loader.faceView, "alpha", 0.1f, 1.0f).setDuration(1500).start();
     }
   }
