/*
 * A Runnable that holds a comment, its owner id and a text, all captured when it is built. When
 * run, it logs and asks the activity to show the action choices for that comment, so it can be
 * posted to run later.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqreadinjoy.Feeds.FeedDetailActivity;
import com.tencent.qqreadinjoy.struct.FeedComment;

public class FeedDetailReplyRunnable implements Runnable {
   final FeedDetailActivity activity;
   final FeedComment comment;
   final String content;
   final Long ownerId;

   public FeedDetailReplyRunnable(FeedDetailActivity feedDetailActivity, FeedComment feedComment, Long owner, String text) {
      this.activity = feedDetailActivity;
      this.comment = feedComment;
      this.ownerId = owner;
      this.content = text;
   }

   public void run() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZydtaBRP6IppwxDsVsgSgVNcMGqvD87hEfIYwfGChdO2yR4oN3W+KLSu9D1htlQVmc7m8hpnW0S4=");
      FeedDetailActivity.showCommentActionsFor(this.activity, this.comment, this.ownerId, this.content);
   }
}
