/*
 * Cancel handler for the feeds list delete dialog. It only dismisses the helper's dialog when that
 * dialog exists and is showing, and it deletes nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.qqreadinjoy.Feeds.FeedsListHelper;

public class FeedsListDismissListener implements View.OnClickListener {
   final FeedsListHelper helper;

   public FeedsListDismissListener(FeedsListHelper feedsListHelper) {
      this.helper = feedsListHelper;
   }

   public void onClick(View view) {
      if(FeedsListHelper.getDeleteDialog(this.helper) != null && FeedsListHelper.getDeleteDialog(this.helper).isShowing()) {
         FeedsListHelper.getDeleteDialog(this.helper).dismiss();
      }

   }
}
