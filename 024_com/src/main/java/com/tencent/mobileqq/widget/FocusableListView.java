/*
 * A list view that reports itself as in filter mode and ignores focus changes until it has an
 * adapter. It also paints an empty-state picture on top of itself. The view's id decides which
 * picture is drawn and when. Two ids draw when the list has no rows beyond its headers, and one of
 * them also writes a line of text under the picture. A third id draws when the hosting
 * ContactActivity reports an empty group.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ListView;

import com.tencent.mobileqq.activity.ContactActivity;

public class FocusableListView extends ListView
{
	private Context context;
	private float density;
	@Override
	protected boolean isInFilterMode()
	{
		return true;                
	}
	
	public FocusableListView(Context context, AttributeSet attrs )
	{
		super(context, attrs);
		this.context = context;
		density = getResources().getDisplayMetrics().density;
	}
	
	public FocusableListView(Context context, AttributeSet attrs, int defStype )
	{
		super(context, attrs, defStype);
		this.context = context;
		density = getResources().getDisplayMetrics().density;
	}
	
	@Override
	protected void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) 
	{
	    // Only handle focus changes once an adapter is set.
		if (getAdapter() != null)
		{
			super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
		}
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		// super draws the rows first, so any picture below is painted over them.
		super.onDraw(canvas);
		int id = getId();
		
		Bitmap bitmap;
		
		switch (id)
		{		
		case 2131558653:
			// Empty means there is no adapter, or its count minus header views is zero or less.
			// For example, 1 item with 1 header counts as empty.
			if (canvas != null && (getAdapter() == null || getAdapter().getCount() - getHeaderViewsCount() <= 0))
			{
				bitmap = BitmapFactory.decodeResource(getResources(),
						2130838183);
				// The top offset is 100dp, or 50dp when the screen is not taller than it is wide.
				// At density 1.5 in portrait, y is 150 px; x centres the bitmap in the view.
				int top = 100;
				if (getResources().getDisplayMetrics().heightPixels <= getResources().getDisplayMetrics().widthPixels)
					top = 50;
				canvas.drawBitmap(bitmap,
						(getWidth() - bitmap.getWidth()) / 2,
						(int) (top * getResources().getDisplayMetrics().density), null);
			}
			break;
			
		case 2131558656:
			if (canvas != null && (getAdapter() == null || getAdapter().getCount() - getHeaderViewsCount() <= 0))
			{
				bitmap = BitmapFactory.decodeResource(getResources(),
						2130838186);
				
				int top = 100;
				if(getResources().getDisplayMetrics().heightPixels <= getResources().getDisplayMetrics().widthPixels)
					top = 50;
				canvas.drawBitmap(bitmap,
						(getWidth() - bitmap.getWidth()) / 2,
						(int) (top * density), null);
				
				Paint textPaint = new Paint();
				textPaint.setTextSize(16
						* getResources().getDisplayMetrics().scaledDensity);
				textPaint.setAntiAlias(true);
				textPaint.setTextAlign(Paint.Align.CENTER);
				textPaint.setColor(getResources().getColor(2131230807));
				// The text is centred horizontally in 16 scaled pixels, with its baseline 30dp
				// below the bitmap's bottom edge.
				canvas.drawText(getResources().getString(2131362046), getWidth()/2, bitmap.getHeight() + (int)(top *density) + 30*density, textPaint);
			}
			break;
			
		case 2131558652:
			// This case depends only on the hosting activity, not the adapter, and draws nothing
			// under any other host.
			if (context instanceof ContactActivity && ((ContactActivity)context).isGroupEmpty())
			{
				bitmap = BitmapFactory.decodeResource(getResources(),
						2130838185);
				int top = 100;
				
				if(getResources().getDisplayMetrics().heightPixels <= getResources().getDisplayMetrics().widthPixels)
					top = 50;
				canvas.drawBitmap(bitmap,
						(getWidth() - bitmap.getWidth()) / 2,
						(int) (top * getResources().getDisplayMetrics().density), null);
			}
			break;
		}
	}
}
