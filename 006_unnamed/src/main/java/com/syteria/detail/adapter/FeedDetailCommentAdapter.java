/*
 * Adapts a list of comments to FeedDetailComment rows. Each row is filled with the user, a display
 * time plus an optional suffix, the content, the replies and the reply flags. The two public flags
 * apply to every row on its next getView.
 */
package com.syteria.detail.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syteria.business.datamodel.Comment;
import com.syteria.component.widget.CopyableTextView.FloatMenuRelativeLayout;
import com.syteria.view.feeddetail.component.FeedDetailComment;
import com.syteria.util.ToolUtils;
import com.syteria.view.util.DateUtil;

import java.util.List;

public class FeedDetailCommentAdapter extends BaseAdapter
{
    private Context context;
    private List<Comment> comments;
    private Handler handler;

    public boolean replyEnabled = true;
    public boolean replyVisible = true;

    private FloatMenuRelativeLayout floatMenuLayout;

    public FeedDetailCommentAdapter(Context context, Handler handler, ViewGroup parentView)
    {
        this.context = context;
        this.handler = handler;
        // parentView must be a FloatMenuRelativeLayout, or this cast throws ClassCastException.
        floatMenuLayout = (FloatMenuRelativeLayout) parentView;
    }

    public void setComments(List<Comment> comments)
    {
        // Does not call notifyDataSetChanged; the caller must do so for the list to refresh.
        this.comments = comments;
    }

    @Override
    public int getCount()
    {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position)
    {
        return comments == null ? null : comments.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Comment comment = (Comment) getItem(position);
        // A recycled view is assumed to be a FeedDetailComment. The position given at creation is
        // refreshed by setPosition for recycled rows.
        FeedDetailComment feedDetailComment = convertView != null ? (FeedDetailComment) convertView : new FeedDetailComment(context, handler, position);
        feedDetailComment.setPosition(position);
        String timeExt = "";
        feedDetailComment.setUser(comment.user);
        if (comment.timeSuffix != null && comment.timeSuffix.length() > 0)
        {
            // The suffix is joined with one leading space; a null or empty suffix adds nothing.
            timeExt = " " + comment.timeSuffix;
        }
        // The comment time is the seconds as text; multiplying by 1000L turns it into milliseconds
        // as a long, so it cannot overflow as an int.
        feedDetailComment.setPublishTimeDesc(DateUtil.getDisplayTime(ToolUtils.parseLong(comment.time) * 1000L, true) + timeExt);
        feedDetailComment.setContent(comment.content);
        feedDetailComment.setReply(comment.replies);
        // Reply is enabled only when it is allowed adapter-wide and not disabled on this comment.
        feedDetailComment.setReplyEnable(replyEnabled && !comment.replyDisabled);
        feedDetailComment.setReplyVisible(replyVisible);
        return feedDetailComment;
    }
}
