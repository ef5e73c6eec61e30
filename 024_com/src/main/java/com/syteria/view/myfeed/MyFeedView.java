/*
 * Builds a feed item from optional sections. Each section is inflated from its ViewStub the first
 * time its getter is called and wrapped in a helper that binds data into it. registerView must run
 * first, since it looks up every stub and builds the avatar helper eagerly. onBind and onUpdate
 * call each existing helper, onRecycle sets each inflated section's visibility from its helper's
 * active flag, and an OnDownListener can claim a touch-down before normal dispatch.
 */
package com.syteria.view.myfeed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import com.syteria.view.AvatarImageView;
import com.syteria.view.feed.FeedView;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.widget.AsyncImageView;

public class MyFeedView extends FeedView {
	/**
	 * Each helper stays null until its getter runs, and onBind, onUpdate and
	 * onConfigurationChanged skip the null ones.
	 */
	MyFeedTitleHelper titleHelper;
	MyFeedContentHelper contentHelper;
	MyFeedOperationHelper operationHelper;
	MyFeedSourceContentHelper sourceContentHelper;
	MyFeedGiftImageHelper giftImageHelper;
	MyFeedUserIconHelper userIconHelper;
	MyFeedCommentHelper commentHelper;
	View titleView;
	View contentView;
	View sourceContentView;
	View operationView;
	View commentView;
	AsyncImageView giftImageView;
	/**
	 * Assigned in registerView, which must run before any getter inflates from these stubs.
	 */
	ViewStub titleStub;
	ViewStub contentStub;
	ViewStub sourceContentStub;
	ViewStub operationStub;
	ViewStub commentStub;
	ViewStub giftImageStub;
	private MyFeedView$OnDownListener onDownListener;
	private AvatarImageView avatarView;

	public MyFeedView(Context context, OnFeedElementClickListener listener, Handler uiHandler) {
		super(context, listener, uiHandler);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only orientation values 1 and 2 trigger an update, and only the content and
		// source-content helpers recompute their screen width, when they exist.
		if ((newConfig.orientation == 1) || (newConfig.orientation == 2)) {
			if (contentHelper != null)
				contentHelper.updateScreenWidth();
			if (sourceContentHelper != null)
				sourceContentHelper.updateScreenWidth();
		}
	}

	@Override
	public final void onUpdate() {
		if (titleHelper != null)
			titleHelper.refresh();
		if (this.contentHelper != null)
			this.contentHelper.refresh();
		if (this.sourceContentHelper != null)
			this.sourceContentHelper.refresh();
		if (this.giftImageHelper != null)
			this.giftImageHelper.refresh();
		if (operationHelper != null)
			operationHelper.refresh();
		if (commentHelper != null)
			commentHelper.refresh();
		if (userIconHelper != null)
			userIconHelper.refresh();
	}

	@Override
	protected final int getScreenWidth()
	{
		return 2130903382;
	}

	@Override
	protected final void registerView(View rootView)
	{
		titleStub = ((ViewStub)rootView.findViewById(2131625227));
		contentStub = ((ViewStub)rootView.findViewById(2131625228));
		sourceContentStub = ((ViewStub)rootView.findViewById(2131625230));
		giftImageStub = ((ViewStub)rootView.findViewById(2131625229));
		operationStub = ((ViewStub)rootView.findViewById(2131625232));
		commentStub = ((ViewStub)rootView.findViewById(2131625231));
		this.avatarView = ((AvatarImageView)rootView.findViewById(2131625226));
	    // The avatar helper is built here rather than lazily, so getUserIconHelper and onRecycle
	    // can rely on it once registerView has run.
	    this.userIconHelper = new MyFeedUserIconHelper( this, this.avatarView);
	}

	@Override
	public final void onBind()
	{
		if (titleHelper != null)
			titleHelper.onBind();
		if (contentHelper != null)
			contentHelper.onBind();
		if (sourceContentHelper != null)
			sourceContentHelper.onBind();
		if (giftImageHelper != null)
			giftImageHelper.onBind();
		if (operationHelper != null)
			operationHelper.onBind();
		if (commentHelper != null)
			commentHelper.onBind();  
		if( userIconHelper != null)
			userIconHelper.onBind();
	}

	@Override
	public final void onRecycle()
	{
		// Each section view is assigned only inside its getter, right before its helper is built,
		// so a non-null view means its helper exists.
		if (this.titleView != null) {
			if (!titleHelper.isActive())
				this.titleView.setVisibility(8);
			else
				this.titleView.setVisibility(0);
		}
		if (this.contentView != null) {
			if (!this.contentHelper.isActive())
				this.contentView.setVisibility(8);
			else
				this.contentView.setVisibility(0);
		}
		if (this.sourceContentView != null) {
			if (!this.sourceContentHelper.isActive())
				this.sourceContentView.setVisibility(8);
			else
				this.sourceContentView.setVisibility(0);
		}
		if (this.giftImageView != null) {
			if (!this.giftImageHelper.isActive())
				this.giftImageView.setVisibility(8);
			else
				this.giftImageView.setVisibility(0);
		}
		if (this.operationView != null) {
			if (!operationHelper.isActive())
				this.operationView.setVisibility(8);
			else
				this.operationView.setVisibility(0);
		}
		if (this.commentView != null) {
			if (!this.commentHelper.isActive())
				this.commentView.setVisibility(8);
			else
				this.commentView.setVisibility(0);
		}
		// The avatar and its helper both exist once registerView has run, so no null check is made
		// here.
		if (!this.userIconHelper.isActive())
			this.avatarView.setVisibility(8);
		else
			this.avatarView.setVisibility(0);
	}

	/**
	 * A ViewStub can be inflated only once, and the null check on titleView keeps it to one
	 * inflation.
	 */
	public final MyFeedTitleHelper getTitleHelper() {
		if (this.titleHelper == null) {
			if (this.titleView == null)
				this.titleView = this.titleStub.inflate();
			this.titleHelper = new MyFeedTitleHelper(this, this.titleView);
		}
		return this.titleHelper;
	}

	public final MyFeedContentHelper getContentHelper() {
		if (this.contentHelper == null) {
			if (this.contentView == null)
				this.contentView = this.contentStub.inflate();
			this.contentHelper = new MyFeedContentHelper(this,
					this.contentView);
		}
		return this.contentHelper;
	}

	public final MyFeedSourceContentHelper getSourceContentHelper() {
		if (this.sourceContentHelper == null) {
			if (this.sourceContentView == null)
				this.sourceContentView = this.sourceContentStub
						.inflate();
			this.sourceContentHelper = new MyFeedSourceContentHelper(
					this, this.sourceContentView);
		}
		return this.sourceContentHelper;
	}

	public final MyFeedGiftImageHelper getGiftImageHelper() {
		if (this.giftImageHelper == null) {
			// The stub's layout must inflate to an AsyncImageView, because the result is cast
			// directly.
			if (this.giftImageView == null)
				this.giftImageView = ((AsyncImageView) this.giftImageStub
						.inflate());
			this.giftImageHelper = new MyFeedGiftImageHelper(this,
					this.giftImageView);
		}
		return this.giftImageHelper;
	}

	public final MyFeedOperationHelper getOperationHelper() {
		if (this.operationHelper == null) {
			if (this.operationView == null)
				this.operationView = this.operationStub.inflate();
			this.operationHelper = new MyFeedOperationHelper(
					this, this.operationView);
		}
		return this.operationHelper;
	}

	public final MyFeedCommentHelper getCommentHelper() {
		if (this.commentHelper == null) {
			if (this.commentView == null)
				this.commentView = this.commentStub.inflate();
			this.commentHelper = new MyFeedCommentHelper(this,
					this.commentView);
		}
		return this.commentHelper;
	}

	public final MyFeedUserIconHelper getUserIconHelper() {
		return this.userIconHelper;
	}

	/**
	 * Returns null whatever bDetach is.
	 */
	@Override
	public Bitmap getDrawingCache(boolean bDetach)
	{
		return null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// An event whose action is 0 is consumed here when the listener's onDown returns true. It
		// then never reaches super, so child views never see it. Every other event dispatches
		// normally.
		if ((event.getAction() == 0) && (this.onDownListener != null) && (this.onDownListener.onDown()))
			return true;
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Passing null turns the interception off.
	 */
	public void setOnDownListener(MyFeedView$OnDownListener l)
	{
		this.onDownListener = l;
	}
}
