/*
 * Draws a JSON-described text element as wrapped lines on a canvas using StaticLayout. The
 * constructor reads maxline and rowspace on top of the parent's fields, and draw rescales sizes
 * from the underscored originals, applies the font style bits, then lays out and paints the text.
 */
package com.tencent.qqpicshow.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.google.gson.JsonObject;

public class MultilineTextElement extends TextElement {
	protected int maxline = 0;	// 多行文本最大行数

	protected int rowspace = 0; // 多行文本行与行之间的间距
	protected int rowspace_ = 0;

	
	
	public MultilineTextElement(JsonObject dataObject) {
		super(dataObject);
		subtype = 12;
		
		if (dataObject.has("maxline")) {
			maxline = dataObject.get("maxline").getAsInt();
		}
		// A missing or smaller maxline becomes 2, so the minimum is two lines.
		if(maxline <= 2) {
			maxline = 2;
		}
		if (dataObject.has("rowspace")) {
			rowspace_ = dataObject.get("rowspace").getAsInt();
			
			rowspace = rowspace_;
		}
	}
	
	@Override
	public boolean draw(Canvas canvas, float factor) {
		// Resetting from the underscored originals on every call stops repeated draws from
		// compounding the scale; x_ 100 at factor 0.5 gives 50 each time.
		x = x_;
		y = y_;
		fontsize = fontsize_;
		rowspace = rowspace_;
		maxlength = maxlength_;
		if (Math.abs(factor - 1) > 0.01 && factor > 0) {
			x = Math.round(x_ * factor);
			y = Math.round(y_ * factor);
			fontsize = Math.round(fontsize_ * factor);
			rowspace = Math.round(rowspace_ * factor);
			maxlength = Math.round(maxlength_ * factor);
		}
		
		TextPaint paint = new TextPaint();
		// 防止fontsize为0
		fontsize = this.getPositiveNum(fontsize, 1);
		paint.setColor(color);
		paint.setTextSize(fontsize);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		if ((fontstyle & 1) != 0) {
			paint.setFakeBoldText(true);
		}
		if ((fontstyle & 2) != 0) {
			paint.setTextSkewX((float) -0.5); // 斜体
		}
		if ((fontstyle & 4) != 0) {
			paint.setUnderlineText(true);
		}	
		
		boolean ret = true;

		canvas.translate(0, 0);
		if (this.text == null) {
			ret = false;
			
		} else {		
			if (maxnum > 0 && text.length() > maxnum) {
				// 读取字符数
				text = text.substring(0, maxnum - 1) + "…";
			}
			if (maxlength <= 0) {
				maxlength = canvas.getWidth() - x;
			}

			int _maxline = maxline;
			int _x = x;
			int _y = y;
			
			// Extra line spacing is rowspace minus fontsize, floored at 0: rowspace 30 with
			// fontsize 24 adds 6 pixels.
			StaticLayout textLayout = new StaticLayout(text,
					(TextPaint) paint, maxlength, Layout.Alignment.ALIGN_NORMAL,
					1.0F, Math.max(0, rowspace - fontsize), true);
			
			canvas.translate(_x, _y);
			textLayout.draw(canvas);
			// Undoing the translation puts the origin back before the frame is drawn.
			canvas.translate(-_x, -_y);
			
			drawFrame(canvas);
			canvas.save();
			canvas.restore();
		}

		return ret;
	}
}
