/*
 * Shows a feed detail title in an inflated layout, and hides the title view whenever the text is
 * null or empty so it takes no space.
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

    public FeedDetailTitle(Context context)
    {
        super(context);
        this.context = context;
        initViews();
    }

    public void setTitle(String title)
    {
        if(TextUtils.isEmpty(title))
        {
        	titleView.setVisibility(View.GONE);
        }
        else
        {
        	titleView.setVisibility(View.VISIBLE);
        }
        // The text is set even when the view is hidden, so an empty value also clears any earlier
        // title.
        titleView.setText(title);
    }
    
    private void initViews()
    {
    	addView((LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.feed_detail_title, null));
    	 titleView = (TextView)findViewById(R.id.feeddetailtoptitle);
    	 // Starting with an empty title means the view stays hidden until setTitle receives
    	 // non-empty text.
    	 setTitle("");
    }
   
}
