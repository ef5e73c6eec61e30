/*
 * Shows the footer row under a comment's replies: either an expand label with a reply count or a
 * collapse label. setPreData must supply the feed, parent comment and parent row position before
 * bindData, since binding is skipped while the feed or comment is null. A tap on a label is
 * reported to the CommentElementClickListener as code 10 or 11. The report carries the parent
 * position and an array of the comment and this row's index.
 */
package com.tencent.biz.qqcircle.comment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.tencent.biz.qqcircle.widgets.QCircleBaseWidgetView;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

import feedcloud.FeedCloudMeta$StComment;
import feedcloud.FeedCloudMeta$StFeed;

import unnamed.CommentElementClickListener;
import unnamed.ReplyRowData;

public class QCircleMoreReplyItemView extends QCircleBaseWidgetView<ReplyRowData> implements View.OnClickListener
{
    //展开回复
    private TextView expandText;
    //收起回复
    private TextView collapseText;

    private CommentElementClickListener clickListener;

    private FeedCloudMeta$StFeed feed;
    private FeedCloudMeta$StComment comment;
    /**
     * Position of the parent comment row, from setPreData. index, by contrast, is this footer's
     * own index from bindData.
     */
    private int position;

    private ReplyRowData data;
    private int index;

    public QCircleMoreReplyItemView(@NonNull Context context)
    {
        super(context);
    }

    @Override
    public String getLogTag()
    {
        return "QCircleMoreReplyItemView";
    }

    @Override
    public void initView(Context context, View rootView)
    {
        expandText = rootView.findViewById(2131379773);
        collapseText = rootView.findViewById(2131379744);
        expandText.setOnClickListener(this);
        collapseText.setOnClickListener(this);
    }

    @Override
    public int getLayoutId()
    {
        return 2131560680;
    }

    public void setOnCommentElementClickListener(CommentElementClickListener listener)
    {
        clickListener = listener;
    }

    public void setPreData(FeedCloudMeta$StFeed feed, FeedCloudMeta$StComment comment, int position)
    {
        this.feed = feed;
        this.comment = comment;
        this.position = position;
    }

    @Override
    protected void onDataChanged(ReplyRowData replyRowData)
    {

    }

    @Override
    public void bindData(ReplyRowData data, int i)
    {
        // On this early return, data, index and both labels keep the previous bind's state.
        if (feed == null || comment == null || data == null)
        {
            return;
        }
        this.data = data;
        this.index = i;

        //2: 展开, 3: 收起
        if(this.data.type == 2)
        {
            expandText.setVisibility(View.VISIBLE);
            // count fills the string resource's format argument; for example, a count of 5 is
            // inserted as 5.
            expandText.setText(getContext().getResources().getString(
                    2131697129, this.data.count));
            collapseText.setVisibility(View.GONE);
        }
        else if(this.data.type == 3)
        {
            expandText.setVisibility(View.GONE);
            collapseText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case 2131379773://展开回复
                if (clickListener != null)
                {
                    // params holds the parent comment and this row's index, boxed as an Integer.
                    Object[] params = new Object[2];
                    params[0] = comment;
                    params[1] = index;
                    clickListener.onElementClick(v, 10, position, params);
                }
                break;
            case 2131379744://收起回复
                if (clickListener != null)
                {
                    Object[] params = new Object[2];
                    params[0] = comment;
                    params[1] = index;
                    clickListener.onElementClick(v, 11, position, params);
                }
                break;
        }
        // Every click is reported to the collector, whichever branch ran.
        EventCollector.getInstance().onViewClicked(v);
    }
}
