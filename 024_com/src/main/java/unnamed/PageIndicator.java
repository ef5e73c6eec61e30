/*
 * Page counter drawn over the image list scene. setup creates a bottom-centred text view in the
 * scene's RelativeLayout container and wires the fade animations to their listeners; it must run
 * first because every other member uses countText. onPageChanged writes "position/total" and
 * schedules hideRunnable to hide the counter after a delay.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.galleryactivity.GalleryPageView$3;
import com.tencent.widget.AdapterView;

public class PageIndicator
  extends IndicatorBase
{
  private boolean firstShow = true;
  ImageListScene host;
  public int bottomMarginDp = 3;
  public TextView countText;
  public AlphaAnimation fadeOutAnim = new AlphaAnimation(1.0F, 0.0F);
  AlphaAnimation fadeInAnim = new AlphaAnimation(0.0F, 1.0F);
  /**
   * Posted with a delay from onPageChanged and removed again when a new page arrives while the
   * counter is showing.
   */
  Runnable hideRunnable = new GalleryPageView$3(this);


  @Override
  public void setVisibility(int paramInt)
  {
    this.countText.setVisibility(paramInt);
  }

  @Override
  public void onPageChanged(AdapterView paramAdapterView, int paramInt) {
    // With one page or none, the counter is hidden instead of updated.
    if (paramAdapterView.getCount() > 1)
    {
      // Position is zero-based, so position 0 of 5 shows "1/5".
      this.countText.setText(paramInt + 1 + "/" + paramAdapterView.getCount());
      // From hidden (4 is INVISIBLE), the counter fades in and hides after 3000 ms the first time
      // and 2000 ms after that. When it is already showing, the pending hide is cancelled and
      // rescheduled, so the counter stays up while the user keeps paging.
      if (this.countText.getVisibility() == 4)
      {
        this.countText.setVisibility(0);
        this.countText.startAnimation(this.fadeInAnim);
        if (this.firstShow)
        {
          this.countText.postDelayed(this.hideRunnable, 3000L);
          this.firstShow = false;
        }
        else
        {
          this.countText.postDelayed(this.hideRunnable, 2000L);
        }
      }
      else
      {
        this.countText.removeCallbacks(this.hideRunnable);
        this.countText.clearAnimation();
        this.countText.postDelayed(this.hideRunnable, 2000L);
      }
    }
    else
    {
      this.countText.setVisibility(4);
    }

  }
  @Override
  public void setup(Activity paramActivity, ImageListScene paramImageListScene, int paramInt) {
    RelativeLayout localRelativeLayout = (RelativeLayout)paramImageListScene.getContainer();
    this.countText = new TextView(paramActivity);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    // Rule 12 is ALIGN_PARENT_BOTTOM and rule 14 is CENTER_HORIZONTAL; -1 is RelativeLayout.TRUE.
    localLayoutParams.addRule(12, -1);
    localLayoutParams.addRule(14, -1);
    // Unit 1 is dp. The extra offset passed in is added in pixels to the converted margin.
    int i = (int)TypedValue.applyDimension(1, this.bottomMarginDp, paramActivity.getResources().getDisplayMetrics());
    localLayoutParams.bottomMargin = (i + paramInt);
    this.countText.setTextColor(Color.parseColor("#e6e9e9e9"));
    // Unit 2 is sp.
    this.countText.setTextSize(2, 15.0F);
    this.countText.setId(2131367017);
    localRelativeLayout.addView(this.countText, localLayoutParams);
    this.countText.setVisibility(4);
    this.fadeInAnim.setDuration(300L);
    this.fadeOutAnim.setDuration(300L);
    this.host = paramImageListScene;
    this.fadeInAnim.setAnimationListener(new IndicatorFadeInListener(this));
    this.fadeOutAnim.setAnimationListener(new IndicatorFadeOutListener(this));
  }

}
