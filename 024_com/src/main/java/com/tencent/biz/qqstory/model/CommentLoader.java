/*
 * Pages through the comments of one video for a barrage view, holding each fetched entry in a
 * pending list until the nicknames for its author and any reply target are known, then moving the
 * batch into the visible list and telling a listener. requestNext sends either the public or the
 * ordinary list request, starting after the commentId of the last delivered entry.
 * onCommentsLoaded and onNewComment resolve names through NickNameManager and try flushPending.
 * Nickname update events from the dispatcher fill in missing names and retry the flush. release
 * unregisters the receiver and drops the listener, after which isValidate reports false.
 */
package com.tencent.biz.qqstory.model;

import com.tencent.biz.ProtoUtils;
import com.tencent.biz.qqstory.app.QQStoryContext;
import com.tencent.biz.qqstory.database.CommentEntry;
import com.tencent.biz.qqstory.network.pb.qqstory_service$ReqGetCommentList;
import com.tencent.biz.qqstory.network.pb.qqstory_service$ReqGetPublicCommentList;
import com.tencent.biz.qqstory.network.pb.qqstory_struct$StoryVideoCommentInfo;
import com.tencent.biz.qqstory.view.widget.barrage.BarrageView;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.QLog;
import com.tribe.async.dispatch.Dispatcher;
import com.tribe.async.dispatch.Dispatchers;
import com.tribe.async.dispatch.IEventReceiver;
import com.tribe.async.dispatch.QQUIEventReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 评论载入器, 用于取comment和弹幕数据
 */
public class CommentLoader implements BarrageView.OnBarrageEnterListener, IEventReceiver {
  public String videoId;
  /**
   * Set by requestNext just before a request is sent; while true, further requestNext calls are
   * refused.
   */
  public boolean loading = false;
  /**
   * Copied from the flag passed to onCommentsLoaded; once true no more pages are requested and
   * onNewComment starts accepting live comments.
   */
  public boolean finished = false;
  /**
   * released is set only by release and negated by isValidate; isVip chooses the public comment
   * list request over the ordinary one.
   */
  boolean
      released = false,
      isVip;
  QQAppInterface app;
  /**
   * pendingComments hold entries still waiting for nicknames; comments hold entries already handed
   * to the listener, and the last one's commentId is the paging cursor.
   */
  List
      pendingComments = new ArrayList(),
      comments = new ArrayList();
  NickNameManager nickNameManager;
  IOnCommentUpdate updateListener;
  QQUIEventReceiver nickUpdateReceiver;

  public CommentLoader(QQAppInterface app, String videoId, boolean isVip, IOnCommentUpdate updateListener) {
    this.app = app;
    this.videoId = videoId;
    this.isVip = isVip;
    this.nickNameManager = (NickNameManager) SuperManager.getManager(17);
    this.updateListener = updateListener;
    // The receiver gets this loader through onEvent rather than a field, so the same receiver
    // class can serve any loader.
    this.nickUpdateReceiver = new NickNameUpdateReceiver(this);

    // Stays registered until release, so every loader must be released to stop receiving nickname
    // events.
    Dispatchers.get().registerSubscriber("", nickUpdateReceiver);
  }

  /**
   * 当取消订阅评论时, 调用此方法可以取消评论数据的获取行为
   * 调用此法后, CommentLoader不再可用 *
   */
  public void release() {
    // The guard makes release idempotent, so the receiver is unregistered at most once.
    if (!released) {
      if (QLog.isColorLevel()) {
        QLog.i("Q.qqstory.StoryBarrage.CommentLoader", 2, "release, vid=" + videoId);
      }
      Dispatchers.get().unRegisterSubscriber(nickUpdateReceiver);
      // With the listener null, onCommentsLoaded and onNewComment skip flushPending, so anything
      // arriving later stays pending and is never delivered.
      updateListener = null;
      released = true;
    }
  }

  /**
   * 检查是否所有的评论列表已经拉取完成 *
   */
  public boolean isFinished() {
    return finished;
  }

  /**
   * 获得所有评论
   */
  public List getComments() {
    return comments;
  }

  /**
   * 拉取更多的评论 *
   */
  public void requestNext() {
    if (loading || finished || released) {
      if (QLog.isColorLevel()) {
        QLog.d("Q.qqstory.StoryBarrage.CommentLoader", 2, "request next rejected, " +
            "l=" + loading +
            ", e=" + finished +
            ", r=" + released);
      }

      return;
    }

    // The cursor is read from comments only, so sending now would repeat the request for the page
    // still waiting in pendingComments.
    if (pendingComments.size() > 0) {
      if (QLog.isColorLevel()) {
        QLog.d("Q.qqstory.StoryBarrage.CommentLoader", 2, "request next rejected, waiting nick "
            + pendingComments.size());
      }

      return;
    }
    loading = true;

    if (isVip) {
      requestPublicComments();
    } else {
      requestComments();
    }
  }

  /**
   * 拉取普通评论
   */
  private void requestComments() {
    // Example: if the last delivered entry has commentId 57, the request asks for comments after
    // 57; with nothing delivered yet it sends 0.
    int startIndex = comments.size() > 0 ? ((CommentEntry) comments.get(comments.size() - 1)).commentId : 0;
    if (QLog.isColorLevel()) {
      QLog.i("Q.qqstory.StoryBarrage.CommentLoader", 2, "request comment user, vid=" + videoId + ", start=" + startIndex);
    }
    qqstory_service$ReqGetCommentList req = new qqstory_service$ReqGetCommentList();
    req.vid.set(ByteStringMicro.copyFromUtf8(videoId));
    req.latest_comment_id.set(startIndex);

    ProtoUtils.sendRequest(app, new CommentListResponseHandler(this, startIndex), req.toByteArray(), "StorySvc.get_comment_list");
  }

  /**
   * 拉取特权评论 *
   */
  private void requestPublicComments() {
    // Same cursor rule as requestComments, but sent to the public comment list command.
    int startIndex = comments.size() > 0 ? ((CommentEntry) comments.get(comments.size() - 1)).commentId : 0;
    if (QLog.isColorLevel()) {
      QLog.i("Q.qqstory.StoryBarrage.CommentLoader", 2, "request comment vip, vid=" + videoId + ", start=" + startIndex);
    }

    qqstory_service$ReqGetPublicCommentList req = new qqstory_service$ReqGetPublicCommentList();
    req.vid.set(ByteStringMicro.copyFromUtf8(videoId));
    req.latest_comment_id.set(startIndex);

    ProtoUtils.sendRequest(app, new PublicCommentListResponseHandler(this, startIndex), req.toByteArray(), "StorySvc.get_public_comment_list");
  }

  /**
   * 检查pendingComments中的评论是否已经就绪, 若就绪则把它主动移动到comments数组中 *
   */
  boolean flushPending() {
    // An empty pending list counts as flushed.
    if (pendingComments.size() == 0) {
      return true;
    }

    int numNotReadyNick = 0;
    Iterator iterator = pendingComments.iterator();
    while (iterator.hasNext()) {
      CommentEntry entry = (CommentEntry) iterator.next();
      // An entry is ready when authorName is set and, if it replies to someone (replyUin > 0),
      // replierName is set too.
      if (entry.authorName == null || (entry.replyUin > 0 && entry.replierName == null)) {
        ++numNotReadyNick;
        // Without color logging the first unready entry decides the result; with logging the loop
        // goes on so the log shows the full count.
        if (!QLog.isColorLevel()) {
          break;
        }
      }
    }

    if (QLog.isColorLevel()) {
      QLog.d("Q.qqstory.StoryBarrage.CommentLoader", 2, "verify nick total=" + pendingComments.size() + ", notready=" + numNotReadyNick);
    }

    // do update
    boolean result = false;
    // All or nothing: if 5 entries are pending and one lacks replierName, the method returns false
    // and none of the 5 move.
    if (numNotReadyNick <= 0) {
      comments.addAll(pendingComments);
      if (updateListener != null) {
        // The listener gets a copy because pendingComments is cleared right after the call.
        ArrayList clone = new ArrayList(pendingComments);
        updateListener.onCommentsAdded(this, clone);
      }
      pendingComments.clear();

      result = true;
    }

    return result;
  }

  /**
   * 当拉取动作就绪的回调
   *
   * @param commentInfos 回取到的新评论列表
   * @param finished     是否已经拉取到最后一个评论
   */
  public void onCommentsLoaded(List commentInfos, boolean finished) {
    Iterator iterator = commentInfos.iterator();
    while (iterator.hasNext()) {
      qqstory_struct$StoryVideoCommentInfo commentInfo = (qqstory_struct$StoryVideoCommentInfo) iterator.next();
      CommentEntry comment = CommentEntry.convertFrom(commentInfo);
      // Passing null as the default leaves an unknown name null, which keeps the entry unready;
      // the uin is queued without flushing so the call after the loop sends every queued uin in
      // one batch.
      comment.authorName = nickNameManager.resolveNickName(String.valueOf(comment.authorUin), false, false, null);
      if (comment.replyUin > 0) {
        comment.replierName = nickNameManager.resolveNickName(String.valueOf(comment.replyUin), false, false, null);
      }

      this.pendingComments.add(comment);
    }

    nickNameManager.flushNickRequests();
    // Stored before the flush, so a listener reacting to the added comments already sees the final
    // state.
    this.finished = finished;

    if (updateListener != null) {
      flushPending();
    }
  }

  /**
   * 新评论到达时的回调
   *
   * @param comment 接收到的新评论
   */
  public void onNewComment(CommentEntry comment) {
    // Live comments are dropped until all history pages are loaded, so they are only appended
    // after the complete history.
    if (!finished) {
      return;
    }

    comment.authorName = nickNameManager.resolveNickName(String.valueOf(comment.authorUin), false, false, null);
    if (comment.replyUin > 0) {
      comment.replierName = nickNameManager.resolveNickName(String.valueOf(comment.replyUin), false, false, null);
    }

    pendingComments.add(comment);
    nickNameManager.flushNickRequests();

    if (updateListener != null) {
      flushPending();
    }
  }

  /**
   * 从评论列表里删除某条评论
   *
   * @param comment 将要删除的评论
   */
  public void removeComment(CommentEntry comment) {
    // Matching is by commentId, not object identity, so a separately built entry with the same id
    // removes the stored one.
    boolean removed = false;
    Iterator iterator = comments.iterator();
    while (iterator.hasNext()) {
      CommentEntry entry = (CommentEntry) iterator.next();
      if (entry.commentId == comment.commentId) {
        iterator.remove();
        removed = true;
        break;
      }
    }

    // Only removal from comments is reported, with the remaining list; an entry taken from
    // pendingComments was never shown to the listener, so no callback is needed.
    if (removed && updateListener != null) {
      updateListener.onCommentsRemoved(this, comments);
    } else if (!removed) {
      iterator = pendingComments.iterator();
      while (iterator.hasNext()) {
        CommentEntry entry = (CommentEntry) iterator.next();
        if (entry.commentId == comment.commentId) {
          iterator.remove();
          break;
        }
      }
    }
  }

  public static class NickNameUpdateReceiver extends QQUIEventReceiver {
    public NickNameUpdateReceiver(CommentLoader cmtLoader) {
      super(cmtLoader);
    }

    @Override
    public void onEvent(IEventReceiver receiver, Dispatcher.Dispatchable event) {
      onNickNameUpdate((CommentLoader) receiver, (NickNameManager.NickNameUpdateEvent) event);
    }

    @Override
    public Class acceptEventClass() {
      return NickNameManager.NickNameUpdateEvent.class;
    }

    public void onNickNameUpdate(CommentLoader loader, NickNameManager.NickNameUpdateEvent evt) {
      // With nothing pending there are no names to fill, so the event is ignored.
      if (loader.pendingComments.size() == 0) {
        return;
      }

      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "receive nick update");
      }

      // Only names still null are filled, looked up by the uin as a string; a uin missing from the
      // event map stays null and flushPending keeps waiting.
      for (CommentEntry entry : (List<CommentEntry>) loader.pendingComments) {
        if (entry.authorName == null) {
          entry.authorName = (String) evt.nickNames.get(String.valueOf(entry.authorUin));
        }

        if (entry.replyUin > 0 && entry.replierName == null) {
          entry.replierName = (String) evt.nickNames.get(String.valueOf(entry.replyUin));
        }
      }

      loader.flushPending();
    }
  }

  @Override
  public boolean isValidate() {
    return !released;
  }

  @Override
  public void onBarrageEnter(BarrageView host, int startIndex, int endIndex) {
    // A new page is asked for only while history remains and the visible range spans exactly 10
    // entries; requestNext's own guards drop repeated triggers.
    if (!finished && (endIndex - startIndex) == 10) {
      requestNext();
    }
    if (startIndex == 1) {
      ReportController.reportEvent(QQStoryContext.getInstance().getApp(), "dc00899", "grp_story", "", "play_video", "exp_danmu", 0, 0, "", "", "", "");
    }
  }

  /**
   * 对评论列表的改变进行回调 *
   */
  public static interface IOnCommentUpdate {
    /**
     * 新增评论时的回调
     * 通知上层有新评论出现 *
     *
     * @param loader        评论载入器
     * @param addedComments 被新加入到评论列表去的评论
     */
    public void onCommentsAdded(CommentLoader loader, List addedComments);

    /**
     * 删除评论时的回调
     *
     * @param loader   评论载入器
     * @param comments 删除某条评论后剩余的评论列表
     */
    public void onCommentsRemoved(CommentLoader loader, List comments);
  }
}
