/*
 * Extends the story comment and like panel so that commenting and liking on a video depend on
 * expire mode, the video's mAllowComment flag and whether the viewer is the author or subscribed
 * to the author. New comments are sent to StorySvc.do_comment_video, and AddCommentCallback
 * receives the entry; insertComment then shows a comment locally. Pages are fetched from
 * StorySvc.get_public_comment_list and appended by renderCommentList. latestIndex and foldIndex
 * record the last server-loaded row and a "see remaining" placeholder row; tapping that row loads
 * more comments. reportObserver is registered in the constructor and removed in onDestroy, which
 * also cancels delayed item-click tasks.
 */
package com.tencent.biz.qqstory.playvideo.viewpager;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.tencent.biz.ProtoUtils;
import com.tencent.biz.qqstory.base.QQStoryObserver;
import com.tencent.biz.qqstory.database.CommentEntry;
import com.tencent.biz.qqstory.model.NickNameManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.network.pb.qqstory_service$ReqAddComment;
import com.tencent.biz.qqstory.network.pb.qqstory_service$ReqGetPublicCommentList;
import com.tencent.biz.qqstory.pgc.model.UserInfo;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.support.report.StoryReportor;
import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class QQStoryVIPCommentLikeView extends QQStoryCommentLikeView
{
    /**
     * Combined with latestIndex in insertComment to work out how many comments have not been
     * loaded yet.
     */
    public int totalCommentCount;
    protected Handler handler = new Handler();

    /**
     * Index in adapter.commentList of the last row appended from a server page; loadComments reads
     * that row's commentId as the paging cursor.
     */
    int latestIndex = 0;
    /**
     * Position of the fold placeholder row in adapter.commentList; 0 means no placeholder is
     * present.
     */
    int foldIndex = 0;
    /**
     * Blocks addComment while a request is outstanding; set to true just before sending.
     */
    public boolean isSubmitting = false;
    /** Whether the author has closed the comment area; nothing in this version closes it. */
    public boolean commentClosed;

    private QQStoryObserver reportObserver = new CommentReportObserver(this);

    public QQStoryVIPCommentLikeView(Context context, StoryVideoItem video)
    {
         super(context, video);
        // Paired with removeObserver in onDestroy.
        PlayModeUtils.getApp().addObserver(reportObserver);
    }

    @Override
    public void updateInputHint()
    {
        // Checks in priority order: expire mode disables input entirely, then the allow flag (0 or
        // -1 allows comments), then the viewer's relation to the author, then whether a reply
        // target is set.
        if (isExpireMode)
        {
            editText.setHint("24小时后仅自己可见，无法赞和评论");
            editText.setEnabled(false);
            editText.setOnClickListener(null);
        }
        else if (videoItem.mAllowComment == 0 || videoItem.mAllowComment == -1)
        {
            // A missing userInfo is treated like the author or a subscriber, so the input stays
            // usable.
            if (userInfo == null || (userInfo.uid == selfUin || userInfo.isSubscribe))
            {
                if (replyUin == 0)
                {
                    editText.setHint("评论");
                    editText.setEnabled(true);
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.setOnClickListener(null);
                }
                else
                {
                    NickNameManager manager = (NickNameManager) SuperManager.getManager(17);
                    editText.setHint("回复" + manager.getNickName(String.valueOf(replyUin)));
                    editText.setEnabled(true);
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.setOnClickListener(null);
                }
            }
            else
            {
                //评论回复他人 需要关注
                editText.setHint("关注该用户后可以点赞和评论");
                editText.setEnabled(true);
                // The input can't be focused, so a tap reaches onClick, which explains why
                // commenting is blocked instead of opening the keyboard.
                editText.setFocusableInTouchMode(false);
                editText.setFocusable(false);
                editText.setOnClickListener(this);
            }

        }
        else
        {
            //禁止评论 需要点击事件
            editText.setHint("该用户已设置为不允许评论");
            editText.setEnabled(true);
            editText.setFocusableInTouchMode(false);
            editText.setFocusable(false);
            editText.setOnClickListener(this);
        }

        if (QLog.isColorLevel())
        {
            QLog.d("[CommentLike]-QQStoryVIPCommentLikeView", 2, "updateInputState: mIsExpireMode=" + isExpireMode +
                    "mStoryVideoItem.mAllowComment=" + videoItem.mAllowComment + "mUserInfo=" + (userInfo == null ?
                    "null" : userInfo.toString())
                    + "mReplyUin=" + replyUin);
        }
    }

    /**
     * 缓存UserInfo并刷新输入框
     *
     * @param userInfo 需要缓存的UserInfo
     */
    @Override
    public void setUserInfo(UserInfo userInfo)
    {
        super.setUserInfo(userInfo);
        //每次同步用户设置都进行刷新输入框样式
        updateInputHint();

    }

    @Override
    public void addComment(String contentText, long replyUin)
    {
        // Empty text or a pending submission returns without building a request.
        if (isSubmitting || contentText.length() <= 0)
            return;

        CommentEntry entry = new CommentEntry();
        entry.content = contentText;
        entry.replyTime = System.currentTimeMillis();
        entry.replyUin = replyUin;
        entry.authorUin = selfUin;
        entry.status = 1;

        qqstory_service$ReqAddComment req = new qqstory_service$ReqAddComment();
        req.vid.set(ByteStringMicro.copyFromUtf8(vid));
        req.content.set(ByteStringMicro.copyFromUtf8(entry.content));
        req.fake_id.set(entry.fakeId);
        // reply_uid is left unset for a top-level comment, which has replyUin 0.
        if (entry.replyUin != 0)
        {
            req.reply_uid.set(entry.replyUin);
        }

        isSubmitting = true;
        // State 0 is not 3, so it goes to the base implementation after the footer is hidden.
        setViewState(0);
        if (QLog.isColorLevel())
        {
            QLog.d("[CommentLike]-QQStoryVIPCommentLikeView", 2, "AddComment: " + entry.toString());
        }

        // The local entry travels with the callback, which can then insert it once the server
        // responds.
        ProtoUtils.sendRequest(app, new AddCommentCallback(this, entry), req.toByteArray(), "StorySvc.do_comment_video");
    }

    public void insertComment(CommentEntry item)
    {
        commentManager.saveComment(item);
        setKeyBoardState(false);
        resetInput();
        updateInputHint();

        // Rows still on the server beyond the last loaded one, e.g. totalCommentCount 10 and
        // latestIndex 4 give 10 - 4 - 1 = 5, which becomes the text "查看其余5个评论".
        int unloadCount = totalCommentCount - latestIndex - 1;
        // A placeholder is added only when none exists yet, so repeated local inserts do not stack
        // several of them.
        if (!commentClosed && (foldIndex == 0) && (unloadCount > 0))
        {
            //取消状态插入item
            CommentEntry item1 = new CommentEntry();
            item1.type = 1;
            item1.status = 0;
            item1.content = "查看其余" + UIUtils.formatCount(unloadCount) + "个评论";
            List<CommentEntry> list = adapter.commentList;
            list.add(item1);
            // Records the placeholder's position so renderCommentList can remove it and everything
            // after it.
            foldIndex = list.size() - 1;

            //上报折叠项曝光
            StoryReportor.report("play_video", "exp_fold", 0, 0, new String[]{"", "", "", videoItem.mVid});
        }

        //插入最新评论到列表
        adapter.commentList.add(item);
        // The new comment sits below any placeholder, and the selection jumps to the last row so
        // it is visible.
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
        notifyCommentCountChanged(1, item);
    }

    @Override
    protected void onLikeButtonClick()
    {
        // A like reaches the base class only for the author or a subscriber; others get a toast
        // and an exposure report. A missing userInfo also falls through to the base class.
        if (userInfo != null)
        {
            if (userInfo.uid == selfUin || userInfo.isSubscribe)
            {
                super.onLikeButtonClick();
            }
            else
            {
                QQToast.makeText(PlayModeUtils.getContext(), 1, "无法点赞，关注该用户后可以点赞", 0).show();

                //曝光用户无法关注,弹出toast
                ReportController.reportEvent(PlayModeUtils.getApp(), "dc00899", "grp_story", "",
                        "play_video", "exp_interact", 0, 0, "", "", "", videoItem.mVid);
            }
        }
        else
        {
            super.onLikeButtonClick();
            if (QLog.isColorLevel())
            {
                QLog.w("[CommentLike]-QQStoryVIPCommentLikeView", 2, "onLikeBtnClick: 进入评论界面, 但是没有拿到用户信息! 肯定是哪里出错了");
            }
        }

    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        // Only the input box is handled here; it receives clicks only when updateInputHint made it
        // non-focusable, and each branch shows the matching reason.
        if (id == R.id.qqstory_comment_input)
        {
            if ((videoItem.mAllowComment == 0) || (videoItem.mAllowComment == -1))
            {
                if (userInfo == null)
                {
                    if (QLog.isColorLevel())
                    {
                        QLog.w("[CommentLike]-QQStoryVIPCommentLikeView", 2, "onTouch: 进入评论界面, 但是没有拿到用户信息! 肯定是哪里出错了");
                    }
                }
                else if (userInfo.uid != selfUin && !userInfo.isSubscribe)
                {
                    QQToast.makeText(PlayModeUtils.getContext(), 1, "无法评论，关注该用户后可以评论", 0).show();

                    //曝光用户无法关注,弹出toast
                    ReportController.reportEvent(PlayModeUtils.getApp(), "dc00899", "grp_story", "",
                            "play_video", "exp_interact", 0, 0, "", "", "", videoItem.mVid);

                }
            }
            else
            {
                //无权发评论提示
                QQToast.makeText(PlayModeUtils.getContext(), 1, "该用户已设置为不允许评论", 0).show();
            }
        }
        else
        {
            super.onClick(view);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        PlayModeUtils.getApp().removeObserver(reportObserver);
        // Clears any CommentItemClickTask still waiting in its 500 ms delay so it doesn't run
        // after the view is destroyed.
        handler.removeCallbacksAndMessages(null);

        if (QLog.isColorLevel())
        {
            QLog.d("[CommentLike]-QQStoryVIPCommentLikeView", 2, "onDestroy");
        }
    }

    /**
     * 拉取最新评论列表
     *
     * @param latestCommentId 最新列表Id
     */
    @Override
    public void getCommentListData(int latestCommentId)
    {
        // When the area is closed the loading footer is hidden and no request is sent.
        if (commentClosed)
        {
            // 关闭评论区域
            footerLoadingLayout.setVisibility(View.GONE);
        }
        else
        {
            //重新打开评论区域
            footerLoadingLayout.setVisibility(View.VISIBLE);

            qqstory_service$ReqGetPublicCommentList req = new qqstory_service$ReqGetPublicCommentList();
            req.vid.set(ByteStringMicro.copyFromUtf8(vid));
            // The server is asked for comments relative to this id; loadComments passes 0 when it
            // has no loaded row.
            req.latest_comment_id.set(latestCommentId);

            if (QLog.isColorLevel())
            {
                QLog.d("[CommentLike]-QQStoryVIPCommentLikeView", 2, "getCommentListData by latest_comment_id: " + latestCommentId);
            }

            ProtoUtils.sendRequest(app, new CommentListCallback(this), req.toByteArray(), "StorySvc.get_public_comment_list");
        }
    }

    /**
     * UI渲染拉取的评论列表
     *
     * @param listItems 网络拉取的评论列表
     */
    @Override
    public void renderCommentList(List listItems)
    {
        List<CommentEntry> adapterList = adapter.commentList;

        //如果存在折叠项,则需要先清空折叠项，保证列表正确性
        if (foldIndex != 0)
        {
            // Removes the placeholder and every row after it, including comments added locally by
            // insertComment, e.g. [a,b,c,F,x] with foldIndex 3 becomes [a,b,c] before the new page
            // is appended.
            adapterList.subList(foldIndex, adapterList.size()).clear();
            foldIndex = 0;
        }

        //直接将列表添加到现在列表尾部
        adapterList.addAll(listItems);
        // Moves the paging cursor to the last appended row, so the next loadComments continues
        // from there.
        latestIndex = adapterList.size() - 1;
        adapter.notifyDataSetChanged();

        if (QLog.isColorLevel())
        {
            QLog.d("[CommentLike]-QQStoryVIPCommentLikeView", 2, "renderCommentList:" + listItems + "falseItemPosition:" + foldIndex);
        }

    }

    @Override
    public void setViewState(int state)
    {
        // The footer is hidden for every state, including those handled by the base class.
        footerLoadingLayout.setVisibility(View.GONE);
        // State 3 shows the failure toast and the retry button and hides the list.
        if (state == 3)
        {
            QQToast.makeText(BaseApplication.getContext(), 1, "数据拉取失败", 0).show();
            statusLayout.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        else
        {
            super.setViewState(state);
        }
    }

    @Override
    protected void onPause()
    {
        // Loads only when no placeholder is pending; otherwise the user must tap the placeholder
        // to load.
        if (foldIndex == 0)
        {
            loadComments();
        }
    }

    private void loadComments()
    {
        if (commentClosed)
        {
            setViewState(2);
        }
        else
        {
            int count = adapter.commentList.size();
            int latestCommentId = 0;

            // Bounds-checks latestIndex before reading, so an empty list or a stale index sends 0;
            // negative ids are also clamped to 0.
            if ((count > 0) && (latestIndex >= 0) && (latestIndex < count))
            {
                latestCommentId = ((CommentEntry) adapter.commentList.get(latestIndex)).commentId;
            }
            getCommentListData(latestCommentId < 0 ? 0 : latestCommentId);

            ReportController.reportEvent(PlayModeUtils.getApp(), "dc00899", "grp_story", "",
                    "play_video", "load_reply", 0, 0, "", "", "", videoItem.mVid);
        }
    }

    @Override
    protected void onCommentItemClick(final CommentEntry item, final int position)
    {
        if (QLog.isColorLevel())
        {
            QLog.d("[CommentLike]-QQStoryVIPCommentLikeView", 2,
                    "onCommentItemClick item:" + item.toString());
        }

        // Type 0 is a normal comment; type 1 is the placeholder row built in insertComment.
        if (item.type == 0)
        {
            if (!isExpireMode)
            {
                // Tapping one's own comment goes to the base handler without any permission
                // checks.
                if (item.authorUin == selfUin)
                {
                    super.onCommentItemClick(item, position);
                }
                else
                {
                    boolean isAllow = videoItem.mAllowComment == 0 || videoItem.mAllowComment == -1;
                    if (isAllow)
                    {
                        // With no userInfo the tap is only logged and still reaches the delayed
                        // reply task below.
                        if (userInfo == null)
                        {
                            if (QLog.isColorLevel())
                            {
                                QLog.w("[CommentLike]-QQStoryVIPCommentLikeView", 2, "onItemClick: 进入评论界面, 但是没有拿到用户信息! 肯定是哪里出错了");
                            }
                        }
                        else if (userInfo.uid != selfUin && !userInfo.isSubscribe)
                        {
                            QQToast.makeText(PlayModeUtils.getContext(), 1, "评论失败，关注该用户后可以评论", 0).show();
                            return;
                        }

                        // Runs the reply handling after 500 ms on this view's handler; onDestroy
                        // cancels it if the view goes away first.
                        handler.postDelayed(new CommentItemClickTask(this, item, position), 500);
                    }
                    else
                    {
                        QQToast.makeText(PlayModeUtils.getContext(), 1, "该用户已设置为不允许评论", 0).show();
                    }
                }
            }

        }
        else if (item.type == 1)
        {
            //加载之前折叠的评论列表
            loadComments();
            // Loads the next page from latestIndex; renderCommentList then drops this placeholder
            // before appending.
            StoryReportor.report("play_video", "clk_fold", 0, 0, new String[]{"", "", "", videoItem.mVid});
        }
    }
}
