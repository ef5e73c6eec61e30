/*
 * Button handler for the action sheet opened on a comment in the feed detail page. Index 0 sends
 * the comment id and owner uin to the engine and drops the comment from the adapter, and every
 * index closes the sheet.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqreadinjoy.Feeds.FeedDetailActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.struct.FeedComment;
import com.tencent.widget.ActionSheet;

public class FeedDetailCommentDeleteListener implements ActionSheet.OnButtonClickListener {
   final FeedDetailActivity activity;
   final Long commentId;
   final FeedComment comment;
   final String ownerUin;
   final ActionSheet sheet;

   public FeedDetailCommentDeleteListener(FeedDetailActivity feedDetailActivity, Long id, String uin, FeedComment feedComment, ActionSheet actionSheet) {
      this.activity = feedDetailActivity;
      this.commentId = id;
      this.ownerUin = uin;
      this.comment = feedComment;
      this.sheet = actionSheet;
   }

   public void OnClick(View view, int which) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZH7ERHRYQQ4+SfjwAd8tO9NW18cNiEja9eoiAr1gymAlH/KFrNHeBgL2i0rsMKx8fZ7GcU8YpWeA/N3ovozjqh9dzg8YsOdEV7fFO3xBWPSe4dBxJfLbZZ74wVdvZLFadkKfzK3TYOwMOwSmWt1ZWnC7CGq1gjpVH");
      switch(which) {
      // Case 0 has no break, so after updating the engine and the adapter it falls through to
      // dismiss the sheet. Any other index only dismisses.
      case 0:
         ReadInJoyLogicEngine.getInstance().updateFeedContent(FeedDetailActivity.getRecommendUin(this.activity), this.commentId.longValue(), this.ownerUin);
         FeedDetailActivity.getAdapter(this.activity).removeComment(this.comment);
         // notifyDataSetChanged must follow removeComment so the list redraws without the comment.
         FeedDetailActivity.getAdapter(this.activity).notifyDataSetChanged();
      default:
         this.sheet.dismiss();
      }
   }
}
