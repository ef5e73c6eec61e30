/*
 * List adapter that turns Comment objects into FeedDetailComment rows, reusing recycled rows and
 * refilling every field each time a row is bound. setComments replaces the list and addComments
 * appends to it. The two public flags are read at bind time and combined with each comment's own
 * setting, and the skin loader is applied to every row as it is bound.
 */
package com.syteria.view.feeddetail.component.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syteria.business.datamodel.Comment;
import com.syteria.skin.SkinLoader;
import com.syteria.view.feeddetail.component.FeedDetailComment;
import com.syteria.view.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @category 详情评论列表适配器
 */
public class FeedDetailCommentAdapter extends BaseAdapter
{

	private List comments;

	private Context context;
	private Handler handler;
	private SkinLoader skinLoader;

	/**
	 * 允许回复和回复是否可见
	 */
	public boolean replyEnabled = true;
	public boolean replyVisible = true;
	

	private FeedDetailCommentAdapter(Context context, Handler handler,SkinLoader skinLoader)
    {
		this.context = context;
		this.handler = handler;
    	this.skinLoader = skinLoader;
    }
    
	private void setComments(List comments)
	{
		this.comments = comments;
	}
	
	/**
	 * A null argument is ignored. When no list exists yet, one is created first, so appending
	 * works on an empty adapter; otherwise the entries go into whatever list setComments stored.
	 */
	private void addComments(List comments)
	{
		if(comments != null)
		{
			if(this.comments == null)
			{
				this.comments = new ArrayList();
			}
			this.comments.addAll(comments);
		}
	}
	
	public int getCount()
	{
		return comments == null ? 0 : comments.size();
	}

	public Object getItem(int position)
	{
		return comments == null ? null : comments.get(position);
	}

	public long getItemId(int position)
	{
		return 0;
	}
	
	/**
	 * Every setter runs even for a recycled row, so nothing from the comment it showed before
	 * survives. The position is reset because a reused view may have been built for another index.
	 */
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Comment comment = (Comment)getItem(position);
		FeedDetailComment commentView = null;
		if (convertView != null)
		{
			commentView = (FeedDetailComment)convertView;
		} 
		else
		{
			commentView = new FeedDetailComment(context, handler,position);
		}
    	commentView.setPosition(position);
    	commentView.setUser(comment.user);
    	commentView.setPublishTimeDesc(DateUtil.getDisplayTime(comment.time));
    	commentView.setContent(comment.content);
    	commentView.setReply(comment.reply);
    	// Reply is enabled only when the adapter allows replies and the comment itself does not
    	// disable them.
    	commentView.setReplyEnable(replyEnabled && !comment.replyDisabled);
    	commentView.setReplyVisible(replyVisible);
    	skinLoader.applyToViews(commentView.getContentViews());
		return commentView;
	}
	
	
}
