/*
 * Applies a next-page result to MentionedActivity. A non-empty page is appended and moves the
 * cursor, and the footer and clear button are updated after every result.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqreadinjoy.Feeds.MentionedActivity;

public class MentionedNextPageTask extends MentionedLoadCallback {
   final MentionedActivity activity3;

   public MentionedNextPageTask(MentionedActivity mentionedActivity) {
      super(mentionedActivity);
      this.activity3 = mentionedActivity;
   }

   public void run() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0Se7YE3UkQzECXjADgN6yr7iPnc2eiUDmr7VYdQx1cAo4QESpMbnrum70MGQjI2XdiiLhH8AANsy7CGq1gjpVH");
      if(this.records != null && this.records.size() > 0) {
         this.activity3.hasMore = this.hasMore;
         this.activity3.adapter.appendItems(this.records);
         this.activity3.adapter.notifyDataSetChanged();
         this.activity3.cursorId = this.minId;
      } else {
         // For an empty page, the empty view shows only when lastTimestamp is below cursorId. For
         // example, lastTimestamp 5 with cursorId 9 shows it, while 9 with 5 does not.
         if(this.activity3.lastTimestamp < this.activity3.cursorId) {
            MentionedActivity.showEmptyView(this.activity3);
         }

         this.activity3.hasMore = this.hasMore;
      }

      MentionedActivity.setFooterLoading(this.activity3, false);
      // Once hasMore is false, the footer is removed and footerAdded is cleared so that it is not
      // removed a second time.
      if(!this.activity3.hasMore && this.activity3.footerAdded) {
         this.activity3.listView.removeFooterView(this.activity3.footerView);
         this.activity3.footerAdded = false;
      }

      MentionedActivity.setClearButtonEnabled(this.activity3, this.activity3.adapter.isEmpty() ^ true);
   }
}
