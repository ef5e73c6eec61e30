/*
 * Click handler for the cancel button of the feed detail delete dialog. It logs the click and
 * dismisses the dialog, leaving the activity and the feed untouched.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqreadinjoy.Feeds.FeedDetailActivity;

public class DeleteDialogCancelListener implements View.OnClickListener {
   final FeedDetailActivity activity;

   public DeleteDialogCancelListener(FeedDetailActivity feedDetailActivity) {
      this.activity = feedDetailActivity;
   }

   @Override
   public void onClick(View v) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZDe6uRPDrBwBrSF8MBMVJRc2iv/OM6RJ0YHDXdzv47emSYTeHm5aJcc1PF4nSB+lsGnOawc4owZr4bqEu9XSzqPZiCSUSsMyLvG6TnOw++tIuwhqtYI6VRw==");
      // The dialog is read through the activity's static accessor and dismissed only when it
      // exists and is showing.
      if(FeedDetailActivity.getDeleteDialog(this.activity) != null && FeedDetailActivity.getDeleteDialog(this.activity).isShowing()) {
         FeedDetailActivity.getDeleteDialog(this.activity).dismiss();
      }

   }
}
