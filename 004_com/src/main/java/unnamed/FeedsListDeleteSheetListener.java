/*
 * Button handler for the sheet built by FeedsListDeleteSheetTask. It reads the comment id, owner
 * uin and helper from that task.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qqreadinjoy.Feeds.FeedsListHelper;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.widget.ActionSheet;

class FeedsListDeleteSheetListener implements ActionSheet.OnButtonClickListener {
   final ActionSheet sheet;
   final FeedsListDeleteSheetTask task;

   FeedsListDeleteSheetListener(FeedsListDeleteSheetTask sheetTask, ActionSheet actionSheet) {
      this.task = sheetTask;
      this.sheet = actionSheet;
   }

   public void OnClick(View view, int which) {
      switch(which) {
      // Case 0 sends the comment to the engine with -1 as the first argument and reports an event
      // only when the helper's list type is 0. It has no break, so it falls through to dismiss the
      // sheet.
      case 0:
         ReadInJoyLogicEngine.getInstance().updateFeedContent(-1L, this.task.commentId.longValue(), this.task.ownerUin);
         if(FeedsListHelper.getListType(this.task.helper) == 0) {
            ReportController.reportClickEvent(null, "CliOper", "", "", "0X8005A01", "0X8005A01", 0, 0, "", "", "", "");
         }
      default:
         this.sheet.dismiss();
      }
   }
}
