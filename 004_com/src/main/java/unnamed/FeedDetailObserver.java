/*
 * Applies engine results to the feed detail activity through its static accessors. A fetched feed
 * replaces the stored one, a comment send result settles a pending comment, and a removal result
 * strips a comment from the feed and the adapter. After each send result the commented feed id and
 * the reply target are reset to -1 and null.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qqreadinjoy.Feeds.FeedDetailActivity;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;
import com.tencent.qqreadinjoy.struct.Feed;
import com.tencent.qqreadinjoy.struct.FeedComment;

public class FeedDetailObserver extends ReadInJoyObserver {
   final FeedDetailActivity activity;

   public FeedDetailObserver(FeedDetailActivity feedDetailActivity) {
      this.activity = feedDetailActivity;
   }

   @Override
   public void onFeedResult(boolean success, long feedId, Feed feed) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZMiaG29FYJhKiX27PfXmiMUYMznwr6vAUrFBU+HMGLS2g53oSssFT2VCwyYTBRRCG63saIql9AVMuwhqtYI6VRw==");
      // A non-null feed replaces the stored one and is redrawn. A null result shows the deleted
      // tips only when no feed is stored, so a feed already on screen stays there.
      if(feed != null) {
         FeedDetailActivity.setFeed(this.activity, feed);
         FeedDetailActivity.refreshFeedFor(this.activity, FeedDetailActivity.getFeed(this.activity));
      } else if(FeedDetailActivity.getFeed(this.activity) == null) {
         FeedDetailActivity.showDeletedTipsDialog(this.activity);
      }

   }

   @Override
   public void onStringCommentResult(boolean success, long feedId, String commentId, FeedComment comment, long pendingId) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZMiaG29FYJhKiX27PfXmiMaM/4I2hrLuNG1xo+TrSPc2g53oSssFT2VCwyYTBRRCGVM7nBj0d4da1gEuhX8wbr6To/GSrL91os0ZcQO5+cBs=");
      // The input view is told the send finished before the outcome is checked, so this runs for
      // success and failure alike.
      if(FeedDetailActivity.getInputView(this.activity) != null) {
         FeedDetailActivity.getInputView(this.activity).onSendComplete();
      }

      if(success) {
         FeedDetailActivity.updatePendingCommentIdFor(this.activity, pendingId, commentId);
         FeedDetailActivity.refreshFeedFor(this.activity, FeedDetailActivity.getFeed(this.activity));
      } else {
         // On failure the pending entry keyed by pendingId is dropped, the comments are reset from
         // the stored feed's list, and a toast is shown offset by the title bar height.
         FeedDetailActivity.removePendingCommentFor(this.activity, pendingId);
         FeedDetailActivity.setCommentsFor(this.activity, FeedDetailActivity.getFeed(this.activity).mCommentList);
         QQToast.makeText(this.activity, this.activity.getResources().getString(R.string.readinjoy_feeds_comment_failed), 0).show(BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.title_bar_height));
      }

      FeedDetailActivity.setCommentFeedId(this.activity, -1L);
      FeedDetailActivity.setReplyComment(this.activity, (FeedComment)null);
   }

   @Override
   public void onStringOnly(boolean success, long feedId, String commentId) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZMiaG29FYJhKiX27PfXmiMZrU0f465TpoOBeljT4D9JQGR5PDC0Oot3Shiz5HIUEZRt341VjdwjJGvFDFNgdz6w==");
      if(success) {
         // The stored feed is edited only when it and its comment list exist, but the adapter's
         // reference is removed on every successful result.
         if(FeedDetailActivity.getFeed(this.activity) != null && FeedDetailActivity.getFeed(this.activity).mCommentList != null) {
            FeedDetailActivity.removeCommentByIdFor(this.activity, FeedDetailActivity.getFeed(this.activity), commentId);
            FeedDetailActivity.refreshFeedFor(this.activity, FeedDetailActivity.getFeed(this.activity));
         }

         FeedDetailActivity.getAdapter(this.activity).removeCommentRef(commentId);
      }

   }
}
