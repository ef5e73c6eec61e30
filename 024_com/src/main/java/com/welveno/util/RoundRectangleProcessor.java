/*
 * Shrinks a drawable to fit within a maximum width and height while keeping its aspect ratio, then
 * rounds its corners; processDrawable always runs the size step before the corner step.
 */
package com.welveno.util;

import android.graphics.drawable.Drawable;

import com.welveno.util.widget.ImageProcessor;
import com.syteria.component.widget.drawable.RoundCornerDrawable;
import com.syteria.component.widget.drawable.ScaleDrawable;
import com.syteria.component.widget.drawable.ScaleDrawable$ScaleType;
import com.syteria.component.widget.drawable.SpecifiedDrawable;

public class RoundRectangleProcessor extends ImageProcessor {
	 private int maxWidth;
	 private int maxHeight;
	 private float radius;
	 
	 public RoundRectangleProcessor(int w,int h) {
	    maxWidth = w;
	    maxHeight = h;
	    radius = 10;
	}
	 
	 private static Drawable processSize(Drawable d, int maxWidth, int maxHeight)
	  {
	    // A zero or negative bound on either side skips resizing, so the drawable is returned
	    // unchanged.
	    if (maxWidth > 0 && maxHeight > 0)
	    {
	      int w = d.getIntrinsicWidth();
	      int h = d.getIntrinsicHeight();
	      if ((w > maxWidth) || (h > maxHeight))
	      {
	        float sx = (float) maxWidth / w;
	        float sy = (float) maxHeight / h;
	        // Only height too large keeps sy
	        if ((w > maxWidth) || (h <= maxHeight)) {
	          if ((w > maxWidth) && (h <= maxHeight)) {
	        	sy = sx;
	          }
	          else if ((w > maxWidth) && (h > maxHeight)) {
	        	// When both sides are too large the smaller factor wins, e.g. 400x300 into 200x200
	        	// gives min(0.5, 0.667) = 0.5, so the result is 200x150.
	        	sy = Math.min(sx, sy);
	          }
	          else {
	            sy = 1.0F;
	          }
	        }
	        // One factor scales both sides so the aspect ratio holds, and the int casts truncate
	        // any fraction.
	        int newWidth = (int)(w * sy);
	        int newHeight = (int)(h * sy);

	        d = new ScaleDrawable(d, ScaleDrawable$ScaleType.CROP_START);

	        d = new SpecifiedDrawable(d, newWidth, newHeight);
	      }
	    }
	    return d;
	  }
	 
	 private Drawable applyRoundCorner(Drawable d) {

	    // A radius of zero or less leaves the corners square.
	    d = (this.radius > 0.0F) ? new RoundCornerDrawable(d, this.radius) : d;
	    return d;
	  }
	 
	@Override
	public final Drawable processDrawable(Drawable d) {
		 Drawable newDrawable = processSize(d, this.maxWidth, this.maxHeight);
		 newDrawable = applyRoundCorner(newDrawable);
		 return newDrawable;
	}

}
