/*
 * A clickable View that paints a bitmap icon with a text label, either icon above text or icon
 * beside text, or only the text once the icon is hidden. The attribute constructor reads icon,
 * text, color, size, spacing and layout mode into fields and a shared Paint. onMeasure sizes the
 * view from icon, text width and background, and onDraw centres the content inside that size. The
 * setters replace icon, text, color or size and invalidate so the next onDraw uses the new values.
 */
package com.tencent.av.activity;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.util.SkinUtils;

public class ImageTextButton extends View 
{

	Paint paint = null;
	Bitmap icon = null;
	String text = null;
	int textColor = 0xFFFFFF;
	float textSize = 0;
	float iconSpacing = 0;
	String layoutMode = null;
	boolean verticalLayout = true;
	boolean iconVisible = true;
	Context context = null;
	
	public ImageTextButton(Context context, AttributeSet attrs)
	{
		super(context, attrs, android.R.attr.buttonStyle);
		super.setClickable(true);
		super.setFocusable(true);

		this.context = context;
		
		// Indexes follow R.styleable.ImageTextButton as used here: 0 icon, 1 text size, 2 color, 3
		// layout mode, 4 spacing, 5 text; defaults are opaque white and 24 px.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton);
		Drawable icon = typedArray.getDrawable(0);
		// onDraw and onMeasure work on a Bitmap, so the Drawable from the attributes is turned
		// into one here.
		this.icon = SkinUtils.getDrawableBitmap(icon);
		text = typedArray.getString(5);
		textColor = typedArray.getColor(2, 0xFFFFFFFF);
		textSize = typedArray.getDimension(1, 24);
		iconSpacing = typedArray.getDimension(4, 0);
		layoutMode = typedArray.getString(3);
		// Only "0" selects side-by-side layout; "1", any other value or a missing attribute keeps
		// the vertical default.
		if (layoutMode != null && layoutMode.equals("1"))
			verticalLayout = true;
		else if (layoutMode != null && layoutMode.equals("0"))
			verticalLayout = false;
		// Every value has been copied out above, because a recycled TypedArray may not be read
		// again.
		typedArray.recycle();
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
	}

	/**
	 * A code-built instance starts with no icon or text, and onMeasure and onDraw dereference
	 * both, so setIcon and setText must be called before it is laid out.
	 */
	public ImageTextButton(Context context) {
		super(context, null, android.R.attr.buttonStyle);
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		if (this.iconVisible)
		{
			int iconX = 0;
			int iconY = 0;		
			float textX = 0;
			float textY = 0;
			
			if (verticalLayout)
			{
				FontMetrics fontMetrics = paint.getFontMetrics();
		        float fontHeight = fontMetrics.descent - fontMetrics.ascent;		        
		        // The cast binds before the division: ascent -20 and descent 6 give height 26,
		        // ceil 26, so fontHeightInt is 13.
		        int fontHeightInt = (int)Math.ceil(fontHeight) / 2;
				
				// draw the icon at the center
				iconX = (getWidth() - icon.getWidth()) >> 1;
				// Centres the icon plus half the text and spacing block: height 200, icon 80,
				// fontHeightInt 13, spacing 10 gives (200-80-13-5)>>1 = 51, then textY below is
				// 51+80+10+13 = 154.
				iconY = (int)(getHeight() - icon.getHeight() - fontHeightInt - iconSpacing / 2) >> 1;							
				
		        // draw the text at the bottom
				textX = (getWidth() - paint.measureText(text)) / 2;
				textY = (float)(iconY + icon.getHeight() + iconSpacing + fontHeightInt);
			}
			else
			{
				// Centres icon, spacing and text as one row: width 300, icon 40, text 100, spacing
				// 10 gives 150>>1 = 75 and textX = 125.
				iconX = (int)(getWidth() - icon.getWidth() - paint.measureText(text) - iconSpacing ) >> 1;
				iconY = (getHeight() - icon.getHeight()) >> 1;			
				
		        FontMetrics fontMetrics = paint.getFontMetrics();
		        float fontHeight = fontMetrics.bottom - fontMetrics.top;
		        
				textX = (float)(iconX + icon.getWidth() + iconSpacing);
				// Places the baseline so the top-to-bottom text box is centred: height 100, top
				// -25, bottom 7 gives fontHeight 32 and baseline 100 - 34 - 7 = 59.
				textY = this.getMeasuredHeight() - (this.getMeasuredHeight() - fontHeight) / 2 - fontMetrics.bottom;
			}

			canvas.drawBitmap(icon, iconX, iconY, null);				
			canvas.drawText(text, textX, textY, paint);
		}
		else
		{	    		        
	        FontMetrics fontMetrics = paint.getFontMetrics();
	        float fontHeight = fontMetrics.bottom - fontMetrics.top;
	        
			float textX = (float)((getWidth() - paint.measureText(text)) / 2);
			float textY = this.getMeasuredHeight() - (this.getMeasuredHeight() - fontHeight) / 2 - fontMetrics.bottom;
			canvas.drawText(text, textX, textY, paint);
		}
		
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		// The super call's result is replaced by setMeasuredDimension below.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int width = (int)(icon.getWidth() + paint.measureText(text) + iconSpacing);
		// getBackground() is dereferenced, so a background must be set; the desired width is never
		// below its intrinsic width.
		width = Math.max(width , getBackground().getIntrinsicWidth());
		width = measureSize(widthMeasureSpec , width);		
			
        FontMetrics fontMetrics = paint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;				
		// Height takes the larger of icon and text box height rather than their sum.
		int height = (int)Math.max(icon.getHeight(), fontHeight);
		height = Math.max(height , getBackground().getIntrinsicHeight());
		height = measureSize(heightMeasureSpec , height);
		
		super.setMeasuredDimension(width, height);
	}

	public void hideIcon()
	{
		this.iconVisible = false;
		super.invalidate();
	}
	
    /**
     * UNSPECIFIED returns the desired size, EXACTLY the spec size, AT_MOST the smaller of the two:
     * AT_MOST 250 with desired 300 gives 250.
     */
    int measureSize(int requestSize , int intrinsicSize) {
        int result = 0;
        int specMode = MeasureSpec.getMode(requestSize);
        int specSize = MeasureSpec.getSize(requestSize);
        switch (specMode) {
        case MeasureSpec.UNSPECIFIED:
                result = intrinsicSize;
            break;
        case MeasureSpec.AT_MOST:
            result = Math.min(intrinsicSize, specSize);
            break;
        case MeasureSpec.EXACTLY:
            result = specSize;
            break;
        }
        return result;
    }
	
	
	/**
	 * A non-null Bitmap wins; with null the resource res is decoded. Either way the icon is shown
	 * again after hideIcon.
	 */
	public void setIcon(Bitmap icon, int res)
	{
		if(icon != null)
			this.icon = icon;
		else
		    this.icon = BitmapFactory.decodeResource(this.getResources(), res);
		iconVisible = true;
		super.invalidate();
	}
	
	/**
	 * A null text falls back to the string resource res.
	 */
	public void setText(String text , int res)
	{
		if(text != null)
			this.text = text;
		else
			this.text = (String) getResources().getText(res);
		
		super.invalidate();
	}
	
	public void setTextColor(int color)
	{
		this.paint.setColor(color);
		super.invalidate();
	}
	
	/**
	 * size is in sp and is turned into pixels, e.g. 16 sp at scaled density 2 becomes 32 px;
	 * without a context the system display metrics are used.
	 */
	public void setTextSize(float size)
	{
	    Resources r;

	    if (context == null)
	        r = Resources.getSystem();
	    else
	        r = context.getResources();
	   size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, r.getDisplayMetrics());
	    
		this.paint.setTextSize(size);
		super.invalidate();
	}
}
