/*
 * Hides the hint view of the owner's select-items activity once an animation finishes, and logs
 * each animation callback through the shared logger instance. The owner runnable supplies the
 * activity, and the hint stays on screen for the whole animation.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.huanji.activity.SelectItemsActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

class FadeOutListener implements Animation.AnimationListener {
   final FadeOutRunnable owner;

   FadeOutListener(FadeOutRunnable owner) {
      this.owner = owner;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYk8mz6hyYa/OOhlpW2Ij2KyFryhXD0IpbDsYiMLhTIag6xkS4UPzP7EWPeuV8M0RrB9i0DdbOvXA1BceZPOc77wLIRzvH2M99t2OwNCmoYcWvw7ORLOCMqV");
      // GONE rather than INVISIBLE also frees the hint's layout space. It is set only at the end,
      // so the hint does not disappear before the animation plays out.
      SelectItemsActivity.getHintView(this.owner.activity).setVisibility(View.GONE);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYk8mz6hyYa/OOhlpW2Ij2KyFryhXD0IpbDsYiMLhTIag6xkS4UPzP7EWPeuV8M0RrB9i0DdbOvXA1BceZPOc77wLIRzvH2M99t6RZkIng4FZiyEc7x9jPfbnivA/P4xVL0=");
   }

   @Override
   public void onAnimationStart(Animation animation) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYk8mz6hyYa/OOhlpW2Ij2KyFryhXD0IpbDsYiMLhTIag6xkS4UPzP7EWPeuV8M0RrB9i0DdbOvXA1BceZPOc77wLIRzvH2M99tlPW1SFbV3uH3KB6vNom/qLsIarWCOlUc=");
   }
}
