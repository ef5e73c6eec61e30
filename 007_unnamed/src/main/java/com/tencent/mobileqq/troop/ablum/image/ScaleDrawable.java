/*
 * Wraps another drawable and draws it through a Matrix that scales and shifts it from its
 * intrinsic size into a target box, according to a ScaleType. The target box is the fixed width
 * and height when both are nonzero, and this drawable's bounds otherwise. updateMatrix rebuilds
 * the matrix when the scale type, pivot or bounds change, and draw concatenates it onto the
 * canvas. Some modes also record which dimension was cut (cutValue) and, for CROP_BY_PIVOT, the
 * pixel offsets used, which callers read back through getters.
 */
package com.tencent.mobileqq.troop.ablum.image;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;


public class ScaleDrawable extends DrawableContainer {

	private static final float PIVOT_DEFAULT_VALUE = 0;
	
	/**
	 * Holds the wrapped drawable and the scale type, and is registered through setConstantState,
	 * so getConstantState hands out this same object.
	 */
	private ScaleDrawableState state;
	/**
	 * Pivot coordinates are fractions of the scaled image size and are read only by CROP_BY_PIVOT;
	 * the default 0 puts the pivot on the left or top edge.
	 */
	private float pivotX = 0;
	private float pivotY = 0;
	/**
	 * Created on the first updateMatrix call with a non-null scale type and null until then, in
	 * which case draw paints the wrapped drawable untransformed.
	 */
	private Matrix matrix;

    /**
     * Reused for every bounds change so that passing intrinsic bounds to super does not allocate a
     * new Rect.
     */
    private Rect intrinsicBounds = new Rect();
    
    /**
     * Written by CROP_BY_PIVOT only when its shift is nonzero, so an earlier value stays when a
     * later pass computes a zero shift.
     */
    private float offsetX;
	private float offsetY;
	
	/**
	 * Set only by CROP_START, FIT_START and CROP_BY_PIVOT; the other modes leave whatever value
	 * was last assigned.
	 */
	private ImageParam.CutValue cutValue = ImageParam.CutValue.NONE;
    /**
     * Used as the target size only when both fixed sizes are nonzero; the setters below do not
     * rebuild the matrix, so a change takes effect on the next bounds, pivot or scale type change.
     */
    private int fixedWidth;
    private int fixedHeight;
    
	public ScaleDrawable(Drawable drawable, ScaleType scaleType) {
	    state = new ScaleDrawableState(drawable, this);
        setConstantState(state);
	    setScaleType(scaleType);
	}

	public ScaleDrawable(Drawable drawable, ScaleType scaleType, float pivotX, float pivotY) {
	    state = new ScaleDrawableState(drawable, this);
        setConstantState(state);
        setPivot(pivotX, pivotY);
        setScaleType(scaleType);
	}
	
	/**
	 * The fixed sizes are assigned before setPivot and setScaleType because those calls build the
	 * matrix and must already see them.
	 */
	public ScaleDrawable(Drawable drawable, ScaleType scaleType, int fixedWidth, int fixedHeight, float pivotX, float pivotY) {
        state = new ScaleDrawableState(drawable, this);
        this.fixedWidth = fixedWidth;
        this.fixedHeight = fixedHeight;
        setConstantState(state);
        setPivot(pivotX, pivotY);
        setScaleType(scaleType);
    }
	
	/**
	 * Builds a drawable from an existing state; updateMatrix is not called here, so the matrix
	 * stays null until the bounds, pivot or scale type change.
	 */
	private ScaleDrawable(ScaleDrawableState state, Resources r) {
		this.state = new ScaleDrawableState(state, this, r);
		setConstantState(this.state);
	}

	/**
	 * A null scale type means no matrix is built, so the wrapped drawable is drawn as it is.
	 */
	public ScaleDrawable(Drawable drawable) {
        this(drawable, null);
    }

    /**
     * Rebuilds only on an actual change; switching to null resets an existing matrix to identity,
     * which draw then skips.
     */
    public void setScaleType(ScaleType scaleType) {
        if (state.scaleType != scaleType) {
            state.scaleType = scaleType;
            updateMatrix();
        }
    }
    
    /**
     * With a positive intrinsic size, super receives the rectangle (0,0,iw,ih) instead of the
     * requested bounds, while getBounds still returns the requested box, which updateMatrix uses
     * as the target it maps the intrinsic size into.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        int iw = getIntrinsicWidth();
        int ih = getIntrinsicHeight();
        if (iw > 0 && ih > 0) {
            bounds = intrinsicBounds;
            bounds.set(0, 0, iw, ih);
        }
        
        super.onBoundsChange(bounds);
        updateMatrix();
    }

    public void setPivot(float pivotX, float pivotY) {
        if (this.pivotX != pivotX || this.pivotY != pivotY) {
        	this.pivotX = pivotX;
        	this.pivotY = pivotY;
            updateMatrix();
        }
    }
    
    
    public void setFixedWidth(int fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    public void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;
    }

    /**
     * The save and restoreToCount pair undoes the concatenated matrix, so drawing after this call
     * on the same canvas is not scaled; a null or identity matrix skips that work.
     */
    @Override
    public void draw(Canvas canvas) {
        final Drawable wrappedDrawable = state.drawable; 
        final Matrix matrix = this.matrix;
        
        // Draw the wrapped drawable, applying the matrix unless it is identity
        if (matrix != null && !matrix.isIdentity()) {
            int sc = canvas.getSaveCount();
            canvas.save();
            canvas.concat(matrix);
            wrappedDrawable.draw(canvas);
            canvas.restoreToCount(sc);
        } else {
            wrappedDrawable.draw(canvas);
        }
    }
    
    @Override
    public int getMinimumWidth() {
        return 0;
    }
	
	@Override
    public int getMinimumHeight() {
        return 0;
    }

    /**
     * Changing configurations are stamped onto the state before it is returned; null is returned
     * when the state reports it cannot create a constant state.
     */
    @Override
    public ConstantState getConstantState() {
        if (state.canCreateConstantState()) {
            state.changingConfigurations = getChangingConfigurations();
            return state;
        }
        return null;
    }

    private void updateMatrix() {
        
        final ScaleType scaleType = state.scaleType;
        if (scaleType == null)
        {
            if (matrix != null)
            {
                matrix.reset();
            }
        }else
        {
            if (matrix == null)
            {
                matrix = new Matrix();
            }

            // Compute the scale and offset of the wrapped drawable
            final int iw = getIntrinsicWidth();
            final int ih = getIntrinsicHeight();
            final float scale;
            float dx;
            float dy;
            int dw = fixedWidth;
            int dh = fixedHeight;
            // If either fixed size is 0, for example fixedWidth 300 with fixedHeight 0, both
            // target sizes come from the bounds.
            if (dw == 0 || dh == 0)
            {
                dw = getBounds().width();
                dh = getBounds().height();
            }

            switch (scaleType) {
                case CROP_CENTER:
                {
                    
                    // Compares aspect ratios without division: true when the image is relatively
                    // wider than the target, e.g. 200x100 into 100x100 gives 20000 > 10000.
                    if (iw * dh > dw * ih) {
                        // Crop scales to the height, so the width overflows and is centred:
                        // 200x100 into 100x100 gives scale 1 and dx = (100 - 200) * 0.5 = -50.
                        scale = (float) dh / (float) ih;
                        dx = (dw - iw * scale) * 0.5f;
                        dy = 0;
                    } else {
                        scale = (float) dw / (float) iw;
                        dx = 0;
                        dy = (dh - ih * scale) * 0.5f;
                    }
                    
                    matrix.setScale(scale, scale);
                    // Offsets are rounded by adding 0.5 and casting to int, which truncates toward
                    // zero.
                    matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
                    
                    break;
                }
                
                case CROP_START:
                {
                    // Same scale choice as CROP_CENTER but anchored at the top-left; the
                    // translation (int) 0.5 is 0, and cutValue names the dimension that overflows
                    // the target.
                    if (iw * dh > dw * ih) {
                        scale = (float) dh / (float) ih;
                        if (scale != 0) {
                        	cutValue = ImageParam.CutValue.WIDTH;
                        }
                    } else {
                        scale = (float) dw / (float) iw;
                        if (scale != 0) {
                        	cutValue = ImageParam.CutValue.HEIGHT;
                        }
                        
                    }
                    
                    matrix.setScale(scale, scale);
                    matrix.postTranslate((int) (0 + 0.5f), (int) (0 + 0.5f));
                    
                    break;
                }
                
                case CROP_END:
                {
                    // Anchors the overflowing side to the right or bottom by shifting it by the
                    // whole leftover, which is negative here.
                    if (iw * dh > dw * ih) {
                        scale = (float) dh / (float) ih;
                        dx = (dw - iw * scale) * 1f;
                        dy = 0;
                    } else {
                        scale = (float) dw / (float) iw;
                        dx = 0;
                        dy = (dh - ih * scale) * 1f;
                    }
                    
                    matrix.setScale(scale, scale);
                    matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
                    
                    break;
                }
                
                case FIT_CENTER: 
                {
                    // Example: 200x100 into 100x100 gives scale 0.5, scaled height 50, dy = (100 -
                    // 50) * 0.5 = 25, so the translation is (0, 25).
                    if (iw * dh > dw * ih) {
                        //图片比目标宽，则按目标的宽缩放
                        scale = (float) dw / (float) iw;
                        dx = 0;
                        dy = (dh - ih * scale) * 0.5f;
                    } else {
                        //目标比图片宽，则按目标的高缩放
                        scale = (float) dh / (float) ih;
                        dx = (dw - iw * scale) * 0.5f;
                        dy = 0;
                    }
                    matrix.setScale(scale, scale);
                    matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
                    
                    break;
                }
                
                case FIT_START: 
                {
                    // Fit anchored at the top-left with no translation; cutValue becomes HEIGHT
                    // when the image is relatively wider, WIDTH otherwise.
                    if (iw * dh > dw * ih) {
                        scale = (float) dw / (float) iw;
                        cutValue = ImageParam.CutValue.HEIGHT;
                    } else {
                        scale = (float) dh / (float) ih;
                        cutValue = ImageParam.CutValue.WIDTH;
                    }
                    matrix.setScale(scale, scale);
                    matrix.postTranslate((int) (0 + 0.5f), (int) (0 + 0.5f));
                    
                    break;
                }
                
                case FIT_END:
                {
                    // Fit anchored at the right or bottom by moving the scaled image by the whole
                    // free space instead of half.
                    if (iw * dh > dw * ih) {
                        //图片比目标宽，则按目标的宽缩放
                        scale = (float) dw / (float) iw;
                        dy = (dh - ih * scale) * 1f;
                        dx = 0;
                    } else {
                        //目标比图片宽，则按目标的高缩放
                        scale = (float) dh / (float) ih;
                        dx = (dw - iw * scale) * 1f;
                        dy = 0;
                    }

                    matrix.setScale(scale, scale);
                    matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
                    break;
                }
                
                // The MATCH_WIDTH modes always scale to the target width whatever the aspect
                // ratio, so the height may overflow or fall short; they differ only in vertical
                // placement.
                case MATCH_WIDTH_TOP:
                    scale = (float) dw / (float) iw;
                    dx = 0;
                    dy = 0;
                    matrix.setScale(scale, scale);
                    matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
                    break;
                case MATCH_WIDTH_BOTTOM:
                {
                    scale = (float) dw / (float) iw;
                    dx = 0;
                    // Example: 100x200 into 100x100 gives scale 1 and dy = 100 - 200 = -100, so
                    // the image's bottom meets the target's bottom.
                    dy = (dh - ih * scale) * 1f;
                    matrix.setScale(scale, scale);
                    matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
                    break;
                }
                case MATCH_WIDTH_CENTER:
                {
                    scale = (float) dw / (float) iw;
                    dx = 0;
                    dy = (dh - ih * scale) * 0.5f;
                    matrix.setScale(scale, scale);
                    matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
                    break;
                }
                case CENTER:
                    // CENTER leaves the image unscaled and only sets a translation, replacing
                    // whatever the matrix held before.
                    dx = (dw - iw) * 0.5f;
                    dy = (dh - ih) * 0.5f;
                    matrix.setTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
                    break;
                    
                // Scales like a crop, then shifts the overflowing axis so the pivot point lands at
                // the target centre without exposing empty space past the far edge.
                case CROP_BY_PIVOT: 
                {
                    
                    if (iw * dh > dw * ih) {
                        scale = (float) dh / (float) ih;
                        dx = 0;
                        dy = 0;
                        cutValue = ImageParam.CutValue.WIDTH;
                    } else {
                        scale = (float) dw / (float) iw;
                        dx = 0;
                        dy = 0;
                        cutValue = ImageParam.CutValue.HEIGHT;
                    }
                    
                    float cX = dw * 0.5f;
                    float cY = dh * 0.5f;
                    // Scaled sizes are truncated to whole pixels before the pivot arithmetic.
                    float sw = (int) (iw * scale);
                    float sh = (int) (ih * scale);
                    
                    
                    float tx = sw * pivotX;
                    float ty = sh * pivotY;
                    
                    // Example: 400x200 into 100x100 gives scale 0.5, sw 200; pivotX 0.75 gives tx
                    // 150, cX 50, dx = min(100, 100) = 100; pivotX 0.5 gives dx = 50; pivotX 0.2
                    // gives tx 40 < 50, so dx = 0.
                    if(sw > dw) {
                    	if(tx > cX) {
                    		dx = Math.min(sw - dw, tx - cX);
                    		if(dx != 0) {
                    			offsetX = dx;
                    		}
                    	} else {
                    		dx =0 ;
                    	}
                    	
                    } 
                    
                    if(sh > dh) {
                    	if(ty > cY) {
                    		dy = Math.min(sh - dh, ty - cY);
                    		if(dy != 0) {
                    			offsetY = dy;
                    		}
                    	} else {
                    		dy =0 ;
                    	}
                    	
                    } 
                    
                    matrix.setScale(scale, scale);
                    // The shifts are applied as negative translations, moving the image left and
                    // up.
                    matrix.postTranslate((int) (dx + 0.5f) * -1, (int) (dy + 0.5f) * -1);
                }
                    
            }
        }
    
    }
    
    /**
     * Returns the last nonzero horizontal shift from CROP_BY_PIVOT, or 0 if none was recorded.
     */
    public float getOffsetX() {
		return offsetX;
	}

	public ImageParam.CutValue getCutValue() {
		return cutValue;
	}

	/**
	 * Returns the live field, not a copy, so changes made by a caller affect drawing; it may be
	 * null.
	 */
	public Matrix getMatrix() {
		return matrix;
	}
	
	public float getOffsetY() {
		return offsetY;
	}

	/**
	 * Each of these getters returns -1 when the wrapped drawable is not an ImageDrawable.
	 */
	public int getSourceWidth() {
        return state.drawable instanceof ImageDrawable ? ((ImageDrawable)state.drawable).getSourceWidth() : -1;
    }

    public int getSourceHeight() {
        return state.drawable instanceof ImageDrawable ? ((ImageDrawable)state.drawable).getSourceHeight() : -1;
    }

    public int getRawWidth() {
        return state.drawable instanceof ImageDrawable ? ((ImageDrawable)state.drawable).rawWidth : -1;
    }

    public int getRawHeight() {
        return state.drawable instanceof ImageDrawable ? ((ImageDrawable) state.drawable).rawHeight : -1;
    }
    
    /**
     * False whenever the wrapped drawable is not an ImageDrawable.
     */
    public boolean isCropped() {
        return state.drawable instanceof ImageDrawable ? ((ImageDrawable) state.drawable).cropped: false;
    }

}
