/*
 * Wraps an inflated title-and-summary layout in a frame and offers setters that fill each text
 * line and collapse it when the text is empty, plus a switch for the forward-card top background.
 */
package com.syteria.view.feeddetail.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;

/**
 * 
 * @category 详情标题控件
 */
public class FeedDetailTitle extends FrameLayout
{

    private Context context;

    private TextView titleView;

    private TextView summaryView;

    public FeedDetailTitle(Context context)
    {
        super(context);
        // The context is stored before initViews runs, because inflation reads it.
        this.context = context;
        initViews();
    }

    public void setTitle(String title)
    {
        // Null and empty both count as empty, so either collapses the title to GONE.
        if(TextUtils.isEmpty(title))
        {
        	titleView.setVisibility(View.GONE);
        }
        else
        {
        	titleView.setVisibility(View.VISIBLE);
        }
        // The text is set even when the view is hidden, so an empty title also clears any earlier
        // text.
        titleView.setText(title);
    }
    
    /** The photo feed's summary under its title; empty or null hides it. */
    public void setSumary(String summary)
    {
        summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
        summaryView.setText(summary);
    }

    /** A forwarded photo's header sits on the top of the forward card; an empty header has none. */
    public void setBackground(boolean forward, boolean empty)
    {
        // Resource id 0 removes any background, so both plain headers and empty forwarded ones end
        // up with none.
        setBackgroundResource(forward && !empty ? R.drawable.qzone_forward_bg_t : 0);
    }

    private void initViews()
    {
    	addView((LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.feed_detail_title, null));
    	 titleView = (TextView)findViewById(R.id.feeddetailtoptitle);
    	 summaryView = (TextView)findViewById(R.id.feeddetailtopsummary);
    	 // Starts the title hidden until a non-empty title is given.
    	 setTitle("");
    }
   
}
