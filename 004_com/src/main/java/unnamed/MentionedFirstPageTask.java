/*
 * Applies a first-page result, whose fields come from MentionedLoadCallback, to MentionedActivity.
 * It fills the list or shows the empty view, saves the paging bounds, broadcasts a read id when
 * hasNewer is set, and updates the clear button.
 */
package unnamed;

import android.content.Intent;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qqreadinjoy.Feeds.MentionedActivity;

public class MentionedFirstPageTask extends MentionedLoadCallback {
   final MentionedActivity activity2;

   public MentionedFirstPageTask(MentionedActivity mentionedActivity) {
      super(mentionedActivity);
      this.activity2 = mentionedActivity;
   }

   public void run() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0Se7YE3UkQzECXjADgN6yrk7jeq4wjoiJhDBdjL2tmLpu9DBkIyNl3Yoi4R/AADbMuwhqtYI6VRw==");
      // A non-empty page replaces all items. minId is stored as cursorId and maxId as
      // lastTimestamp, and the next-page task compares these two values.
      if(this.records != null && this.records.size() != 0) {
         this.activity2.adapter.replaceItems(this.records);
         this.activity2.cursorId = this.minId;
         this.activity2.lastTimestamp = this.maxId;
      } else {
         MentionedActivity.showEmptyView(this.activity2);
      }

      this.activity2.adapter.notifyDataSetChanged();
      if(this.hasNewer) {
         Intent intent = new Intent("notify_main_feeds_msg_newcomment_read");
         intent.putExtra("read_id", this.maxId);
         BaseApplication.getContext().sendBroadcast(intent);
      }

      // isEmpty() ^ true equals !isEmpty(), so the clear button is enabled only when the list has
      // items.
      MentionedActivity.setClearButtonEnabled(this.activity2, this.activity2.adapter.isEmpty() ^ true);
   }
}
