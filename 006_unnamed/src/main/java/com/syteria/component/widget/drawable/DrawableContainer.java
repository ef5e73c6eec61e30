package com.syteria.component.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import unnamed.ContainerDrawableState;

/**
 * A drawable that wraps one inner drawable, kept in its constant state: it draws, sizes and
 * states through it, and passes the inner drawable's invalidations on.
 */
public abstract class DrawableContainer extends Drawable implements Drawable.Callback {
	private ContainerDrawableState containerState;
	private boolean mutated;

	protected final void setContainerState(ContainerDrawableState state) {
		containerState = state;
	}

	public Drawable getDrawable() {
		return containerState == null ? null : containerState.drawable;
	}

	@Override
	public void draw(Canvas canvas) {
		Drawable d = getDrawable();
		if (d != null) {
			d.draw(canvas);
		}
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		Drawable d = getDrawable();
		if (d != null) {
			d.setBounds(bounds);
		}
	}

	@Override
	public int getIntrinsicWidth() {
		Drawable d = getDrawable();
		return d == null ? -1 : d.getIntrinsicWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		Drawable d = getDrawable();
		return d == null ? -1 : d.getIntrinsicHeight();
	}

	@Override
	public boolean getPadding(Rect padding) {
		Drawable d = getDrawable();
		return d != null && d.getPadding(padding);
	}

	@Override
	public void setAlpha(int alpha) {
		Drawable d = getDrawable();
		if (d != null) {
			d.setAlpha(alpha);
		}
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		Drawable d = getDrawable();
		if (d != null) {
			d.setColorFilter(colorFilter);
		}
	}

	@Override
	public int getOpacity() {
		Drawable d = getDrawable();
		return d == null ? android.graphics.PixelFormat.TRANSPARENT : d.getOpacity();
	}

	@Override
	public boolean isStateful() {
		Drawable d = getDrawable();
		return d != null && d.isStateful();
	}

	@Override
	protected boolean onStateChange(int[] state) {
		Drawable d = getDrawable();
		return d != null && d.setState(state);
	}

	@Override
	protected boolean onLevelChange(int level) {
		Drawable d = getDrawable();
		return d != null && d.setLevel(level);
	}

	@Override
	public boolean setVisible(boolean visible, boolean restart) {
		Drawable d = getDrawable();
		if (d != null) {
			d.setVisible(visible, restart);
		}
		return super.setVisible(visible, restart);
	}

	@Override
	public int getChangingConfigurations() {
		int configs = super.getChangingConfigurations();
		return containerState == null ? configs : configs | containerState.changingConfigs;
	}

	@Override
	public ConstantState getConstantState() {
		if (containerState != null && containerState.hasConstantState()) {
			containerState.changingConfigs = getChangingConfigurations();
			return containerState;
		}
		return null;
	}

	@Override
	public Drawable mutate() {
		if (!mutated && super.mutate() == this) {
			Drawable d = getDrawable();
			if (d != null) {
				d.mutate();
			}
			mutated = true;
		}
		return this;
	}

	@Override
	public void invalidateDrawable(Drawable who) {
		Callback callback = getCallback();
		if (callback != null) {
			callback.invalidateDrawable(this);
		}
	}

	@Override
	public void scheduleDrawable(Drawable who, Runnable what, long when) {
		Callback callback = getCallback();
		if (callback != null) {
			callback.scheduleDrawable(this, what, when);
		}
	}

	@Override
	public void unscheduleDrawable(Drawable who, Runnable what) {
		Callback callback = getCallback();
		if (callback != null) {
			callback.unscheduleDrawable(this, what);
		}
	}
}
