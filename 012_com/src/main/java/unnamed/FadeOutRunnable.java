/*
 * Fades the activity's hint view from fully opaque to transparent over 800 ms. The attached
 * FadeOutListener then hides it, so the view ends up gone rather than just invisible.
 */
package unnamed;

import android.view.animation.AlphaAnimation;

import com.tencent.huanji.activity.SelectItemsActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class FadeOutRunnable implements Runnable {
   final SelectItemsActivity activity;

   public FadeOutRunnable(SelectItemsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYk8mz6hyYa/OOhlpW2Ij2KyFryhXD0IpbCeK8D8/jFUvQ==");
      // A missing hint view skips the animation entirely, and in that case no listener is created.
      if(SelectItemsActivity.getHintView(this.activity) != null) {
         AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
         animation.setDuration(800L);
         animation.setAnimationListener(new FadeOutListener(this));
         SelectItemsActivity.getHintView(this.activity).startAnimation(animation);
      }

   }
}
