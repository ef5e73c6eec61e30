/*
 * Click handler that dismisses the activity's tips dialog if it is showing, and then finishes the
 * feed detail activity, so one tap leaves the page.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqreadinjoy.Feeds.FeedDetailActivity;

public class DeletedTipsBackListener implements View.OnClickListener {
   final FeedDetailActivity activity;

   public DeletedTipsBackListener(FeedDetailActivity feedDetailActivity) {
      this.activity = feedDetailActivity;
   }

   @Override
   public void onClick(View v) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZDe6uRPDrBwDwOa3or1S5ywnigS9Yx5U01IvIf/7BAMYzAA8TL4F6Bibj01xRxhBuF+sPttJ5RS+ogMXKI4rdFAKkSOceFDoGnivA/P4xVL0=");
      if(FeedDetailActivity.getTipsDialog(this.activity) != null && FeedDetailActivity.getTipsDialog(this.activity).isShowing()) {
         FeedDetailActivity.getTipsDialog(this.activity).dismiss();
      }

      // finish runs whether or not a dialog was showing.
      this.activity.finish();
   }
}
