/*
 * A single feed item that inflates one layout into itself and keeps its six parts. Callers bind
 * data to the parts, then call updateVisibility to hide parts without content; resetUsed clears
 * each part's used flag before the view is reused. A listener or an Integer tag is passed to five
 * parts, but not to the date.
 */
package com.syteria.view.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syteria.view.component.feed.FeedComment;
import com.syteria.view.component.feed.FeedContent;
import com.syteria.view.component.feed.FeedDate;
import com.syteria.view.component.feed.FeedForward;
import com.syteria.view.component.feed.FeedOperation;
import com.syteria.view.component.feed.FeedTitle;
import com.tencent.mobileqq.R;

public class AppListFeedView extends LinearLayout
{
	FeedComment comment;
	FeedTitle title;
	FeedContent content;
	FeedForward forward;
	FeedOperation operation;
	FeedDate date;

	public AppListFeedView(Context context)
	{
		super(context);
		// Inflating with this as root attaches the children, so the findViewById lookups below
		// find them; a missing id leaves that field null and later calls on it throw.
		LayoutInflater.from(context).inflate(R.layout.qz_single_feed, this);
		content = (FeedContent)findViewById(R.id.feed_content);
		forward = (FeedForward)findViewById(R.id.feed_forward);
		comment = (FeedComment)findViewById(R.id.feed_comment);
		operation = (FeedOperation)findViewById(R.id.feed_operation);
		title = (FeedTitle) findViewById(R.id.feed_titlebar);
		date = (FeedDate) findViewById(R.id.feed_date);
	}

	public final FeedForward getForward() {
		return forward;
	}

	public final FeedOperation getOperation() {
		return operation;
	}


	public final FeedContent getContent() {
		return content;
	}
	public final FeedComment getComment() {
		return comment;
	}
	public final FeedTitle getTitle() {
		return title;
	}
	public final FeedDate getDate() {
		return date;
	}

	/**
	 * Always returns null, whatever the argument.
	 */
	@Override
	public Bitmap getDrawingCache(boolean isAutoScale) {
		return null;
	}

	/**
	 * The date part gets no listener.
	 */
	public void setOnFeedElementClickListener(OnFeedElementClickListener clicklistener)
	{
		title.setOnFeedElementClickListener(clicklistener);
		content.setOnFeedElementClickListener(clicklistener);
		comment.setOnFeedElementClickListener(clicklistener);
		forward.setOnFeedElementClickListener(clicklistener);
		operation.setOnFeedElementClickListener(clicklistener);
	}

	/**
	 * Because updateVisibility decides the date's visibility by its used flag, the date stays
	 * hidden after this until it is marked used again.
	 */
	public final void resetUsed()
	{
		comment.setUsed(false);
		content.setUsed(false);
		forward.setUsed(false);
		operation.setUsed(false);
		title.setUsed(false);
		date.setUsed(false);
	}

	public final void updateVisibility()
	{
		if(!comment.hasContent())
			comment.setVisibility(View.GONE);
		else
			comment.setVisibility(View.VISIBLE);

		if(!content.hasContent())
			content.setVisibility(View.GONE);
		else
			content.setVisibility(View.VISIBLE);

		if(!forward.hasContent())
			forward.setVisibility(View.GONE);
		else
			forward.setVisibility(View.VISIBLE);

		if(!operation.hasContent())
			operation.setVisibility(View.GONE);
		else
			operation.setVisibility(View.VISIBLE);

		if(!title.hasContent())
			title.setVisibility(View.GONE);
		else
			title.setVisibility(View.VISIBLE);

		// Unlike the other parts, the date is shown by its used flag, not by hasContent.
		if(!date.used)
			date.setVisibility(View.GONE);
		else
			date.setVisibility(View.VISIBLE);
	}

	@Override
	public void setTag(Object tag) {
		super.setTag(tag);

		// Only an Integer tag is passed on as the feed position; any other tag is only stored on
		// this view.
		if(tag instanceof Integer)
		{
			int position = (Integer)tag;
			title.setFeedPosition(position);
			content.setFeedPosition(position);
			comment.setFeedPosition(position);
			forward.setFeedPosition(position);
			operation.setFeedPosition(position);
		}
	}
}
