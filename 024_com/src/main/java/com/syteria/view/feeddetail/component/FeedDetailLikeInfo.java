/*
 * Shows who liked a feed item. setLikeList hides the like row when there is no list or no likes.
 * Otherwise it builds one rich-text line from the display names held as the second element of each
 * Pair, with a suffix that carries likeNum when more people liked than are named, or an overall
 * count alone when the list is empty.
 */
package com.syteria.view.feeddetail.component;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.mobileqq.R;
import com.syteria.view.AsyncRichTextView;

import java.util.List;

/**
 * 
 * @category 详情喜欢信息展示控件
 */
public class FeedDetailLikeInfo extends FrameLayout
{

	private Context context;
	private LinearLayout likeLayout;
	private AsyncRichTextView likeText;
	

	public FeedDetailLikeInfo(Context context)
	{
		super(context);
		this.context = context;
		initViews();
	}
	
	/**
	 * users must hold android.util.Pair entries whose second value is a String. A null list hides
	 * the row even when likeNum is positive, and the row is shown again on a later call only if
	 * likeNum is above zero.
	 */
	public void setLikeList(List users, int likeNum)
	{
		if(users == null)
		{
			likeLayout.setVisibility(View.GONE);
			return;
		}
		if(likeNum > 0)
		{
			likeLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			likeLayout.setVisibility(View.GONE);
			return;
		}	
		
		int count = users.size();
		StringBuilder likeUsers = null;
		if(count > 0)
		{
			likeUsers = new StringBuilder();
			for(int i = 0; i < count; ++i)
			{
				Pair entry = (Pair) users.get(i);
				if(i > 0) 
				{
					likeUsers.append("、");
				}
				likeUsers.append((String) entry.second);
			}
			// Example: three names with likeNum 10 give the joined names plus a suffix carrying
			// 10, while three names with likeNum 3 give only the plain suffix.
			if(likeNum > count)
			{
				likeUsers.append("等" + likeNum + "人觉得很赞");
			}
			else
			{
				likeUsers.append("觉得很赞");
			}
		}
		else
		{
			likeUsers = new StringBuilder("共" + likeNum + "人觉得很赞");
		}
		int color = 0xFF208BC2;
		likeText.setRichText(likeUsers.toString(), color, color, null,null);		
	}
	
	private void initViews()
	{
		addView(LayoutInflater.from(this.context).inflate(R.layout.feed_detail_like_info, null));
		likeLayout = (LinearLayout)findViewById(R.id.feed_detail_like_layout);
		likeText = (AsyncRichTextView)findViewById(R.id.feed_detail_like_text);
	}
	
	private static void bindEvents()
	{
	}
	
}
