/*
 * When the slide animation ends, makes the content view of the helper's _access$000 object visible
 * and sets the tag_slid image's alpha to 255; start and repeat events are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.tencent.camera.SlideHelper;

  public class SlideAnimationListener implements Animation.AnimationListener
  {
    final SlideHelper helper;
    
    public SlideAnimationListener(SlideHelper helper)
    {
      this.helper = helper;
    }

    public void onAnimationEnd(Animation paramAnimation) {
      SlideHelper._access$000(helper).getContentView().setVisibility(View.VISIBLE);
      ((ImageView)SlideHelper._access$000(helper).getContentView().findViewById(R.id.tag_slid)).setAlpha(255);
    }

    public void onAnimationRepeat(Animation paramAnimation)
    {
    }

    public void onAnimationStart(Animation paramAnimation)
    {
    }
  }
