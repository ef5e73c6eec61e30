/*
 * Shows one text inside one of three bubble bitmaps, choosing the bubble whose text slot fits the
 * text best. setText fits the text into each slot in turn by shrinking the font, then picks a slot
 * by line count and fill ratio and keeps its index and layout; draw paints that bitmap and centres
 * the layout in its slot. The inherited currentLayout and the single bitmapPaint are shared state:
 * fitText overwrites both on every try, so setText copies them out right after each call.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.util.QLog;

import dov.com.qq.im.capture.text.DynamicTextItem;

import java.util.ArrayList;
import java.util.List;

public class ShadowBubbleTextItem extends DynamicTextItem
{
	private int currentIndex;
	private float shadowPadding;
	Resources resources;
	private RectF bgRect = new RectF();
	/**
	 * Copied from the constructor argument; draw and the size getters index it by the chosen slot,
	 * so it needs one bitmap per slot.
	 */
	List<Bitmap> bitmaps = new ArrayList<Bitmap>(3);

	/**
	 * Four dp values per slot: setText fits within the first two as width and height, and draw
	 * centres the text in a box of that size whose corner is at the last two, so slot 0 is a 62 by
	 * 35.5 box at (8, 13).
	 */
	private static float[] slotRects = {62.0F, 35.5F, 8.0F, 13.0F, 117.0F, 35.0F, 22.0F, 14.0F, 181.0F, 40.0F, 25.0F, 13.0F};
	private TextPaint bitmapPaint;
	private InputFilter inputFilter;

	public ShadowBubbleTextItem(int type, Typeface typeface, @NonNull List<String> texts, @NonNull List<Bitmap> bitmaps)
	{
        super(type, texts);

		this.resources = BaseApplicationImpl.getContext().getResources();

        this.bitmaps.clear();
        this.bitmaps.addAll(bitmaps);
        this.bitmapPaint = new TextPaint();
        if (typeface != null) {
            this.bitmapPaint.setTypeface(typeface);
        }
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setColor(Color.BLACK);

        if (!texts.isEmpty())
        {
        	setText(0, (String)texts.get(0));
        }
	}

	@Override
	public void draw(Canvas c)
	{
		c.save();

		Bitmap bitmap = bitmaps.get(currentIndex);
		c.drawBitmap(bitmap, 0f, 0f, bitmapPaint);

		if (currentLayout != null)
		{
			float areaWidth 	= DensityUtils.dpToPx(slotRects[currentIndex * 4 + 2], this.resources);
			float areaHeight 	= DensityUtils.dpToPx(slotRects[currentIndex * 4 + 3], this.resources);
			float slotLeft 		= DensityUtils.dpToPx(slotRects[currentIndex * 4 + 0], this.resources);
			float slotTop 		= DensityUtils.dpToPx(slotRects[currentIndex * 4 + 1], this.resources);
			float textWidth 	= super.getLayoutWidth(currentLayout);
			float textHeight 	= currentLayout.getHeight();
			shadowPadding 		= DensityUtils.dpToPx(2.0F, this.resources);
			// Example at density 1: a 62 px box at 8 px and text 40 px wide give x = (62 - 40) / 2
			// + 8 = 19.
			float x = (slotLeft - textWidth) * 0.5F;
			float y = (slotTop - textHeight) * 0.5F;

			c.translate(x + areaWidth, y + areaHeight);
			currentLayout.draw(c);

			if (isEditing(0)) {
				bgRect.left 	= -shadowPadding;
				bgRect.top 		= -shadowPadding;
				bgRect.right 	= textWidth + 2 * shadowPadding;
				bgRect.bottom 	= textHeight + 2 * shadowPadding;
				c.drawRoundRect(bgRect, 6.0F, 6.0F, getHighlightPaint());
			}
		}

		c.restore();
	}

	@Override
	public void setText(int index, String text)
	{
		super.setText(index, text);

		String rawText = getRawText(index);
		if (TextUtils.isEmpty(rawText)) {
			// Empty text becomes two spaces so each layout still has a line to measure.
			rawText = "  ";
		}
		rawText = limitText(10, rawText);

		StaticLayout[] layouts = new StaticLayout[3];
		int[] lineCounts = new int[3];
		float[] textSizes = new float[3];
		Point[] offsets = new Point[3];
		boolean[] results = new boolean[3];
		for (int i = 0; i < 3; i++) {
			offsets[i] = new Point(0, 0);
			results[i] = false;
			results[i] = fitText((int)DensityUtils.dpToPx(slotRects[4 * i], this.resources),
					(int)DensityUtils.dpToPx(slotRects[4 * i + 1], this.resources),
					37,
					rawText,
					offsets[i]);
			// fitText leaves its last layout in currentLayout, so it is captured at once, and the
			// shared paint's size is read now before the next slot changes it; a failed fit keeps
			// the layout at the smallest size tried.
			layouts[i] = currentLayout;
			textSizes[i] = layouts[i].getPaint().getTextSize();
		}

		float[] scales = new float[3];
		for (int i = 0; i < 3; i++)
		{
			// Restores this slot's size on the shared paint before its layout is measured.
			bitmapPaint.setTextSize(textSizes[i]);
			lineCounts[i] = layouts[i].getLineCount();
			if (results[i])
			{
				float areaWidth 	= DensityUtils.dpToPx(slotRects[(i * 4)], this.resources);
				float areaHeight 	= DensityUtils.dpToPx(slotRects[(4 * i + 1)], this.resources);
				float textWidth 	= super.getLayoutWidth(layouts[i]);
				float textHeight 	= layouts[i].getHeight();

				// Fill ratio is text area over slot area; a slot that failed to fit scores 0.
				scales[i] = (textWidth * textHeight / (areaWidth * areaHeight));
			}
			else
			{
				scales[i] = 0;
			}

			if (QLog.isColorLevel()) {
				QLog.i("ShadowBubbleTextItem", 2, "scale:" + scales[i] + " index:" + i);
			}
		}

		// 倒序遍历：优先选择换行更少的，其次选择 scale 更大的
		int curIndex = 2;
		// Example with all fits, line counts 1,2,1 and ratios 0.3,0.5,0.4: slot 1 has the top
		// ratio but more lines than slot 2, so it is blocked, and slot 0 has neither fewer lines
		// nor a higher ratio, so slot 2 wins. With no fit every ratio is 0 and slot 2 stays.
		for (int i = 2; i >= 0; --i) {
			if (results[i] && results[curIndex] && (lineCounts[i] < lineCounts[curIndex])) {
				curIndex = i;
			} else if (scales[i] > scales[curIndex]
					&& !(results[i] && results[curIndex] && lineCounts[i] > lineCounts[curIndex])) {
				curIndex = i;
			}
		}

		if (QLog.isColorLevel()) {
			QLog.i("ShadowBubbleTextItem", 2, "curIndex:" + curIndex);
		}

		currentIndex = curIndex;
		currentLayout = layouts[curIndex];
		// The chosen layout draws with the shared paint, so the paint has to end at that slot's
		// size.
		bitmapPaint.setTextSize(textSizes[curIndex]);
	}

	private boolean fitText(int maxWidth, int maxHeight, int maxFontSize, String text, Point offset)
	{
		// Sizes are tried in dp from maxFontSize down in steps of 2 while at least 16; starting
		// from 37 that is 37, 35, and so on down to 17.
		int minFontSize = 16;

		int currentFontSize = maxFontSize;
		while (currentFontSize >= minFontSize)
		{
			bitmapPaint.setTextSize(DensityUtils.dpToPx(currentFontSize, this.resources));
			currentLayout = StaticLayoutHelper.create(text, 0, text.length(), bitmapPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false, null, 0, 2);
			boolean fit = true;

			// The text overflows when the second line's visible end falls short of the text's end,
			// or when the layout is taller than the slot.
			if ((currentLayout.getLineCount() > 1) &&
		        (currentLayout.getLineVisibleEnd(1) < text.length()))
				fit = !fit;
			if (currentLayout.getHeight() > maxHeight) {
				fit = false;
			}
			if (fit)
			{
				// On success, offset gets the width and height left over in the slot.
				offset.set((int)(maxWidth - super.getLayoutWidth(currentLayout)), 
						(int)(maxHeight - currentLayout.getHeight()));
				return true;
			}

			offset.set(0, 0);
			currentFontSize -= 2;
		}
		return false;
	}

    @Override
    public boolean isScalable()
    {
        return true;
    }

	@Override
	public int getType()
	{
		return 1;
	}

	@Override
	public float getItemWidth()
	{
		// Item size is the chosen bitmap's pixel size, not the text's.
		return bitmaps.get(currentIndex).getWidth();
	}

	@Override
	public float getItemHeight() {
		return bitmaps.get(currentIndex).getHeight();
	}

	@Override
	public int getGravity() {
		return 0;
	}

	@Override
	public InputFilter getInputFilter() {
		if (inputFilter == null) {
			inputFilter = new ShadowLengthFilter(this, 20);
		}
		return inputFilter;
	}
}
