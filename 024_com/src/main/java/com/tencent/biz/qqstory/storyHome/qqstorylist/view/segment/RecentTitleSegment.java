/*
 * Produces one header row while visible and none while hidden, and it starts hidden. Each bind
 * writes the fixed header text and shows the subtitle only when the stored title is non-empty.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;
import com.tencent.biz.qqstory.support.logging.SLog;

public class RecentTitleSegment extends SegmentView
{
    private String title;

    public RecentTitleSegment(Context context)
    {
        super(context);
        // Overrides SegmentView's default of visible, so the header takes no rows until
        // setVisible(true) is called.
        this.visible = false;
    }

    @Override
    public int getCount()
    {
        return this.visible ? 1 : 0;
    }

    @Override
    public String getKey()
    {
        return "recent_story_title";
    }

    @Override
    public BaseViewHolder createViewHolder(int position, ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(this.context).
                inflate(2130970193, parent, false));
    }

    @Override
    public View getView(int position, BaseViewHolder holder, ViewGroup parent) {
        ((TextView)holder.findView(2131369431)).setText("好 友 更 新");
        TextView tvTitle = (TextView)holder.findView(2131369432);

        if (TextUtils.isEmpty(this.title)) {
            tvTitle.setVisibility(8);
        } else {
            tvTitle.setVisibility(0);
            tvTitle.setText(this.title);
        }
        return holder.getItemView();
    }

    @Override
    public void setData(Object obj) {
        try {
            // A non-String argument fails the cast. The title is then cleared to null, which hides
            // the subtitle, and the error is logged.
            this.title = ((String)obj);
        } catch (Exception e) {
            this.title = null;
            SLog.logFormat("Q.qqstory.home.friend.RecentTitleSegment", "setData error:%s", e);
        }
    }
}
