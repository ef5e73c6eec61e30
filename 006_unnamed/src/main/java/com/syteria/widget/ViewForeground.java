/*
 * Draws a Drawable over a host View, for a host that forwards its drawing and state changes.
 * setDrawable moves the drawable's callback from the old drawable to the host and turns on the
 * host's drawing. draw paints it, but bounds are recomputed only after markDirty or setVisible, so
 * the host must call markDirty when its size or padding changes.
 */
package com.syteria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewForeground {
	private View view;
	private Drawable drawable;
	private Context context;
	/**
	 * Starts false, so a drawable keeps its current bounds until markDirty or a change of visible
	 * sets this.
	 */
	private boolean dirty = false;
	private boolean visible = true;
	
	public ViewForeground(View view) {
		context = view.getContext();
		this.view = view;
	}
	
	public ViewForeground(View view, Drawable drawable) {
		this(view);
		setDrawable(drawable);
	}
	
	public ViewForeground(View view, int resid) {
		this(view);
		setDrawableResource(resid);
	}
	
	public void setDrawableResource(int resid) {
		Drawable drawable = context.getResources().getDrawable(resid);
		setDrawable(drawable);
	}

	public void setDrawable(Drawable drawable) {
		// Setting the same instance again is a no-op, so it does not redo the callback or layout
		// work.
		if (this.drawable == drawable) {
			return;
		}
		View view = this.view;
		Drawable oldDrawable = this.drawable;
		if (oldDrawable != null) {
			// Detaching the old drawable's callback and scheduled frames stops it from
			// invalidating the host after it is replaced.
			oldDrawable.setCallback(null);
			view.unscheduleDrawable(oldDrawable);
		}
		
		this.drawable = drawable;
		if (drawable != null) {
			// Enables the host's own onDraw pass, so a host that forwards draw() to this class is
			// actually drawn.
			view.setWillNotDraw(false);
			drawable.setCallback(view);
			if (drawable.isStateful()) {
				// Syncs a stateful drawable with the host's current state (pressed, focused and so
				// on) at once.
				drawable.setState(view.getDrawableState());
			}
		} else {
			view.setWillNotDraw(true);
		}
		
		view.requestLayout();
		view.invalidate();
	}
	
	public Drawable getDrawable2() {
		return drawable;
	}
	
	/**
	 * Despite the name, this flag only picks the bounds used in draw; the drawable is painted
	 * either way.
	 */
	public void setVisible(boolean visible) {
		if (this.visible != visible) {
			this.visible = visible;
			markDirty();
		}
	}
	
	/**
	 * Only stateful drawables are updated; the host calls this to pass on its new drawable state.
	 */
	public void refreshState() {
		Drawable drawable = this.drawable;
		if (drawable != null && drawable.isStateful()) {
			drawable.setState(view.getDrawableState());
		}
	}
	
	public void markDirty() {
		dirty = true;
	}
	
	public void draw(Canvas canvas) {
		Drawable drawable = this.drawable;
		if (drawable != null) {
			View view = this.view;
	        if (dirty) {
	        	dirty = false;
	            int right = view.getWidth();
	            int bottom = view.getHeight();
	            int left, top;
	            // Example: a 100x50 view with padding 10 gives bounds (10,10,90,40) when visible
	            // and (0,0,100,50) when not.
	            if (visible) {
		            left = view.getPaddingLeft();
		            right -= view.getPaddingRight();
		            top = view.getPaddingTop();
		            bottom -= view.getPaddingBottom();
	            } else {
	            	left = top = 0;
	            }
	            drawable.setBounds(left, top, right, bottom);
	        }
	        // Drawn on every call, using the last bounds even when nothing is dirty.
	        drawable.draw(canvas);
		}
	}
}
