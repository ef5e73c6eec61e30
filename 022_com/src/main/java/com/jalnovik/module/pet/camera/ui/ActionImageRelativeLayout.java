/*
 * A list cell holding one asynchronously loaded image centered in a RelativeLayout. The whole cell
 * is its own click listener and, when clicked, passes the position last given to setPosition to
 * the registered IItemCallback; size setters adjust the cell width and the square image size in
 * place.
 */
package com.jalnovik.module.pet.camera.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.component.widget.AsyncImageView;

public class ActionImageRelativeLayout extends RelativeLayout implements View.OnClickListener {
	private AsyncImageView imageView;
	private ActionDataAdapter.IItemCallback clickCallBack;
	private int position;
	public ActionImageRelativeLayout(Context context) {
		super(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);
		this.setContentDescription("ActionImageRelativeLayout");
		imageView = new AsyncImageView(context);
		RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		imageParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.addView(imageView, imageParam);
		// Clicks anywhere in the cell, not only on the image, reach onClick.
		this.setOnClickListener(this);
	}
	
	public void setClickCallBack(ActionDataAdapter.IItemCallback callBack) {
		clickCallBack = callBack;
	}
	
	public void setWidth(int width) {
		ViewGroup.LayoutParams params = this.getLayoutParams();
		// Instances from this constructor already have layout params, so the usual path sets the
		// width and switches height to MATCH_PARENT; WRAP_CONTENT height applies only when no
		// params exist.
		if(params == null) {
			params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			params.width = width;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		this.setLayoutParams(params);
	}
	
	public void setImageSize(int size) {
		if (imageView == null)
			return;
		// Editing the existing RelativeLayout params keeps the CENTER_IN_PARENT rule while making
		// the image a size-by-size square.
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		if(params == null) {
			params = new RelativeLayout.LayoutParams(size, size);
		} else {
			params.width = size;
			params.height = size;
		}
		imageView.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		if(clickCallBack!=null) {
			clickCallBack.onItemClicked(position);
		}
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public int getPosition() {
		return position;
	}
	
	public void setAsyncImage(String url) {
		if (imageView != null)
			imageView.setAsyncImage(url);
	}
	
    public void setImageDrawable(Drawable drawable)
    {
    	if (imageView != null)
    		imageView.setImageDrawable(null);
    }
    
    public String getAsyncImage() {
    	if (imageView != null)
    		return imageView.getAsyncImage();
    	else
    		return null;
    }

}
