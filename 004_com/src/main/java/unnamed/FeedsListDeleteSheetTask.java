/*
 * Runnable that builds and shows an action sheet with a delete button and a cancel button on the
 * helper's activity. It holds the comment id and owner uin that the sheet's listener reads later.
 */
package unnamed;

import com.tencent.qqreadinjoy.Feeds.FeedsListHelper;
import com.tencent.mobileqq.R;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;

public class FeedsListDeleteSheetTask implements Runnable {
   final Long commentId;
   final FeedsListHelper helper;
   final String ownerUin;

   public FeedsListDeleteSheetTask(FeedsListHelper feedsListHelper, Long id, String uin) {
      this.helper = feedsListHelper;
      this.commentId = id;
      this.ownerUin = uin;
   }

   public void run() {
      ActionSheet sheet = (ActionSheet)ActionSheetHelper.createDialog(FeedsListHelper.getActivity(this.helper), null);
      sheet.addButton(R.string.delete_btn, 3);
      sheet.addCancelButton(R.string.cancel);
      // The listener gets both this task and the sheet, so it can read the ids and close the sheet
      // itself.
      sheet.setOnButtonClickListener(new FeedsListDeleteSheetListener(this, sheet));
      sheet.show();
   }
}
