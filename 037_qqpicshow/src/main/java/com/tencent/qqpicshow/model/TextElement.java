/*
 * Turns a JSON description into text-drawing settings and paints the current text onto a Canvas.
 * draw(Canvas, float) first rescales the stored size, length and position from their JSON
 * originals, then cuts the text to maxnum. It then picks vertical, horizontal, or rotated-bitmap
 * drawing; each path shrinks the font to fit and records the drawn bounds in tx/ty/tw/th. adjust()
 * must run before drawing, because it sets text from pretext (user input) or from the first
 * textlist entry; while text is null, draw returns false.
 */
package com.tencent.qqpicshow.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.snslib.statistics.TSLog;
import com.tencent.snslib.util.Checker;

import java.util.List;

/**
 * text element
 */
public class TextElement extends Element {

	public static final int TEXTELEMENT_ALIGN_LEFT = 0;
	public static final int TEXTELEMENT_ALIGN_CENTER = 1;
	public static final int TEXTELEMENT_ALIGN_RIGHT = 2;
	/**
	 * 設置text的style
	 */
	public static final int TEXTELEMENT_STYLE_BOLD = 1;
	/**
	 * These are bit flags, so fontstyle 5 (BOLD|UNDERLINE) turns on both paint effects in draw.
	 */
	public static final int TEXTELEMENT_STYLE_ITALIC = 2;
	public static final int TEXTELEMENT_STYLE_UNDERLINE = 4;

	protected int fontsize;
	/**
	 * Holds the size read from JSON; draw(Canvas, float) rebuilds fontsize from it on each call,
	 * so scaling never builds up across draws.
	 */
	protected int fontsize_;

	/**
	 * 表示TEXTELEMENT_STYLE_*的並集
	 */
	public int fontstyle;

	/**
	 * color屬性, 例如#FF0000
	 */
	public int color;

	/**
	 * align filed, 指明對齊屬性 align取值分別為0:居左,1:居中,2:居右
	 */
	public int align;

	/**
	 * 最大字符数, default 20
	 */
	public int maxnum;

	/**
	 * 用於計算縮放比例的模版bitmap長度
	 */
	protected int maxlength;
	/**
	 * The JSON original of maxlength, restored on each draw, since processScale may overwrite
	 * maxlength with the canvas width.
	 */
	protected int maxlength_;

	/**
	 * text list, 每一個元素是一段文字, 能够为null
	 */
	public String[] textlist;

	/**
	 * 橫竖方向 0:横 1:竖
	 */
	public int orientation;

	/**
	 * 
	 * @param dataObject -- json数据
	 */
	public TextElement(JsonObject dataObject) {
		super(dataObject);
		type = 0;
		subtype = 0;
		// With null JSON every field keeps its Java default, including maxnum 0, which turns off
		// truncation.
		if (dataObject != null) {
			if (dataObject.has("fontsize")) {
				fontsize = dataObject.get("fontsize").getAsInt();
				fontsize_ = fontsize;
			}
			if (dataObject.has("color")) {
				try {
					color = Color.parseColor(dataObject.get("color")
							.getAsString());
				} catch (Exception e) {
					// An unparsable color string leaves 0, which Android paints as fully
					// transparent.
					color = 0;
				}
			}
			if (dataObject.has("align")) {
				align = dataObject.get("align").getAsInt();
			}
			if (dataObject.has("maxnum")) {
				maxnum = dataObject.get("maxnum").getAsInt();
			} else {
				maxnum = 20;
			}
			if (dataObject.has("maxlength")) {
				maxlength = dataObject.get("maxlength").getAsInt();
				maxlength_ = maxlength;
			}
			if (dataObject.has("textlist")) {
				JsonArray list = dataObject.get("textlist").getAsJsonArray();
				// An empty array leaves textlist null rather than zero-length.
				if (list != null && list.size() > 0) {
					textlist = new String[list.size()];
					for (int i = 0; i < textlist.length; i++) {
						textlist[i] = list.get(i).getAsString();
					}
				}
			}
			if (dataObject.has("orientation")) {
				orientation = dataObject.get("orientation").getAsInt();
			} else {
				orientation = 0;
			}
		}
	}

	/**
	 * 
	 * @param canvas    -- 画板
	 * @param imgRotate -- 截图缩放比例
	 */
	@Override
	public boolean draw(Canvas canvas, float imgRotate) {
		fontsize = fontsize_;
		maxlength = maxlength_;
		x = x_;
		y = y_;
		// Example: imgRotate 0.5, fontsize_ 40, x_ 100 gives fontsize 20, x 50; factors within
		// 0.01 of 1, or not positive, keep the originals.
		if (Math.abs(imgRotate - 1.0) > 0.01 && imgRotate > 0) {
			fontsize = Math.round(fontsize_ * imgRotate);
			maxlength = Math.round(maxlength_ * imgRotate);
			x = Math.round(x_ * imgRotate);
			y = Math.round(y_ * imgRotate);
		}
		return draw(canvas);
	}

	private boolean draw(Canvas canvas) {
		Paint paint = new Paint();
		fontsize = getPositiveNum(fontsize, 1);
		paint.setColor(color);
		paint.setTextSize(fontsize);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		if ((fontstyle & TEXTELEMENT_STYLE_BOLD) != 0) {
			paint.setFakeBoldText(true);
		}
		if ((fontstyle & TEXTELEMENT_STYLE_ITALIC) != 0) {
			paint.setTextSkewX(-0.5f);
		}
		if ((fontstyle & TEXTELEMENT_STYLE_UNDERLINE) != 0) {
			paint.setUnderlineText(true);
		}
		canvas.translate(0, 0);
		boolean result = false;
		if (text == null) {
			return result;
		} else {
			// Example: maxnum 5 and "abcdefg" give "abcd…", still 5 chars; text keeps this form
			// until adjust resets it from pretext.
			if (maxnum > 0 && text.length() > maxnum) {
				String sub = text.substring(0, maxnum - 1);
				text = sub + "…";
			}
		}

		// Any other orientation returns false without drawing or framing.
		if (orientation == 0) {
			result = drawhorizontal(canvas, paint);
		} else if (orientation == 1) {
			result = drawvertical(canvas, paint);
		} else {
			return result;
		}
		drawFrame(canvas);
		canvas.save();
		canvas.restore();
		return result;

	}

	private boolean drawvertical(Canvas canvas, Paint paint) {
		// 根据可放置的长度(maxlength或画布高度减去y)调整字体大小
		int h2 = text.length() * fontsize;
		int h = 0;
		if (maxlength <= 0) {
			h = canvas.getHeight() - y;
		} else {
			h = maxlength;
		}
		int size = fontsize;

		// 超出时缩小字体
		if (h < h2) {
			size = fontsize * h / h2 - 1;
			paint.setTextSize(size);
			h2 = text.length() * size;
		}
		tx = x;
		ty = y;
		tw = fontsize;
		th = h2;
		String p;
		for (int i = 0; i < text.length(); i++) {
			p = text.substring(i, i + 1);
			// Character i's baseline sits at y+(i+1)*size, so glyphs stack downward from y.
			canvas.drawText(p, x, y + (i + 1) * size, paint);
		}
		return true;
	}

	/**
	 * 带旋转角度的横向文字绘制
	 */
	private boolean drawHorizontalAngle(Canvas canvas, Paint paint) {
		// Renders the line into an offscreen bitmap, rotates it by -angle, then maps an
		// alignment-anchored rectangle through the same matrix to find the rotated bounds.
		int w = (int) paint.measureText(text);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Puts the baseline so the descent ends 2 px under y+fontsize. Example: y 10, fontsize 30,
		// descent 7 give textY 35.
		int textY = y + fontsize - (int) fm.descent + 2;

		tw = w;
		th = (int) Math.ceil(fm.bottom - fm.top);
		ty = (int) (textY + fm.top);

		Bitmap ba = Bitmap.createBitmap(tw, th, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(ba);
		// A baseline at |ascent| puts the top of the glyphs at the bitmap's top edge.
		cv.drawText(text, 0F, Math.abs(fm.ascent), paint);
		Matrix matrix = new Matrix();
		matrix.postScale(1F, 1F);
		matrix.postRotate(-angle);
		Bitmap dstbmp = Bitmap.createBitmap(ba, 0, 0, ba.getWidth(),
				ba.getHeight(), matrix, true);
		ba.recycle();

		RectF after = null;
		// 计算角度时候左右对齐时候需要特殊处理坐标
		if (align == TEXTELEMENT_ALIGN_CENTER) {
			// Anchors the box around x: centre puts half the width left of x, right puts all of it
			// left of x. The mapped box's axis-aligned bounds then become tx/ty/tw/th.
			after = new RectF(-tw / 2, 0, tw - tw / 2, th);
		} else if (align == TEXTELEMENT_ALIGN_RIGHT) {
			after = new RectF(-tw, 0, 0, th);
		} else {
			after = new RectF(0, 0, tw, th);
		}
		RectF _after = new RectF();
		matrix.mapRect(_after, after);
		_after.offset(x, ty);
		tx = (int) _after.left;
		tw = (int) (_after.right - _after.left);
		ty = (int) _after.top;
		th = (int) (_after.bottom - _after.top);
		// processScale may swap in a smaller bitmap and moves tx/ty/tw/th to match, so it must run
		// before drawBitmap.
		dstbmp = processScale(canvas, dstbmp, _after);
		if (dstbmp != null) {
			canvas.drawBitmap(dstbmp, tx, ty, null);
			dstbmp.recycle();
		}
		TSLog.v("textlist:" + tx + "," + ty + "," + tw + "," + th + "."
				+ "," + text + ",x,0,y:" + textY);
		return true;
	}

	/*
	 * 旋转后的文本超出可用长度时缩放
	 */
	private Bitmap processScale(Canvas canvas, Bitmap b, RectF after) {
		Bitmap _b = b;
		int num = 0;
		if (maxlength <= 0) {
			maxlength = canvas.getWidth();
		}
		// Angles in [45,135) or [225,315) count as near-vertical, so the usable length is measured
		// on y; all others are measured on x. In both cases maxlength falls back to the canvas
		// width.
		if ((angle >= 45 && angle < 135) || (angle >= 225 && angle < 315)) {
			int h = (int) ((after.top + after.bottom) / 2);
			if (align == TEXTELEMENT_ALIGN_CENTER) {
				if (after.top < 0) {
					// Centred text keeps its midpoint: example top -20, bottom 80 give h 30, num
					// 60, ty 0.
					num = h * 2;
					ty = 0;
				} else if (after.bottom > maxlength) {
					// Example: maxlength 100, top 40, bottom 120 give h 80, num 40, ty 60, so the
					// bounds run 60..100 around 80.
					num = (maxlength - h) * 2;
					ty = h * 2 - maxlength;
				} else {
					num = maxlength;
					ty = (int) after.top;
				}
			} else if (align == TEXTELEMENT_ALIGN_RIGHT) {
				if (after.top < 0) {
					num = (int) after.bottom;
					ty = 0;
				} else {
					num = maxlength;
					ty = (int) after.top;
				}
			} else {
				num = (int) (after.bottom - after.top);
				num = Math.min(num, maxlength);
				ty = (int) after.top;
			}
			th = Math.min(num, th);
			// Width follows height to keep the aspect ratio; the bitmap is only rescaled when it
			// is taller than num, but tw/th are updated either way.
			tw = b.getWidth() * th / b.getHeight();
			if (b.getHeight() > num) {
				_b = Bitmap.createScaledBitmap(b, tw, th, false);
				b.recycle();
			}
		} else {
			int w = (int) ((after.right + after.left) / 2);
			if (align == TEXTELEMENT_ALIGN_CENTER) {
				if (after.left < 0) {
					num = w * 2;
					tx = 0;
				} else if (after.right > maxlength) {
					num = (maxlength - w) * 2;
					tx = w * 2 - maxlength;
				} else {
					num = maxlength;
					tx = (int) after.left;
				}
			} else if (align == TEXTELEMENT_ALIGN_RIGHT) {
				if (after.left < 0) {
					num = (int) after.right;
					tx = 0;
				} else {
					num = maxlength;
					tx = (int) after.left;
				}
			} else {
				tx = (int) after.left;
				num = (int) (after.right - after.left);
				num = Math.min(num, maxlength);
			}

			// Same rule on x: example width 400 with num 250 gives tw 250, and th shrinks by the
			// same ratio.
			tw = Math.min(num, tw);
			th = b.getHeight() * tw / b.getWidth();
			if (b.getWidth() > num) {
				_b = Bitmap.createScaledBitmap(b, tw, th, false);
				b.recycle();
			}
		}
		return _b;
	}

	/*
	 * 无旋转角度时的横向文字绘制
	 */
	private boolean drawHorizontalNoAngle(Canvas canvas, Paint paint) {
		int w = (int) paint.measureText(text);
		int textX = 0;
		if (align == TEXTELEMENT_ALIGN_CENTER) {
			textX = x - w / 2;
		} else if (align == TEXTELEMENT_ALIGN_RIGHT) {
			textX = x - w;
		} else {
			textX = x;
		}
		// The start is clamped to 0 so text never starts left of the canvas.
		if (textX < 0) {
			textX = 0;
		}
		int maxw = maxlength;
		if (maxw <= 0) {
			// Without maxlength, the space runs from textX to the canvas edge; centre and right
			// are also capped by their anchor. Example: centre, canvas 300, x 150, w 400 give
			// textX 0 and maxw 300.
			if (align == TEXTELEMENT_ALIGN_CENTER) {
				maxw = Math.min(canvas.getWidth(), x + w / 2) - textX;
			} else if (align == TEXTELEMENT_ALIGN_RIGHT) {
				maxw = Math.min(canvas.getWidth(), x) - textX;
			} else {
				maxw = canvas.getWidth() - textX;
			}
		}
		int size = fontsize;
		if (maxw < w) {
			// Example: fontsize 30, maxw 300, w 400 give size 21; the text is then measured again
			// and re-anchored.
			size = fontsize * maxw / w - 1;
			paint.setTextSize(size);
			w = (int) paint.measureText(text);
			if (align == TEXTELEMENT_ALIGN_CENTER) {
				textX = x - w / 2;
			} else if (align == TEXTELEMENT_ALIGN_RIGHT) {
				textX = x - w;
			} else {
				textX = x;
			}
		}
		Paint.FontMetrics fm = paint.getFontMetrics();
		// The offset uses the unshrunk fontsize with the shrunk paint's descent, so smaller text
		// keeps its bottom near y+fontsize.
		int textY = y + fontsize - (int) fm.descent + 2;
		if (textX < 0) {
			textX = 0;
		}
		tx = textX;
		tw = w;
		th = (int) Math.ceil(fm.bottom - fm.top);
		ty = (int) (textY + fm.top);
		canvas.drawText(text, textX, textY, paint);
		TSLog.v("textlist:" + tx + "," + ty + "," + tw + "," + th + "."
				+ "," + text + ",x," + textX + ",y:" + textY);
		return true;
	}

	private boolean drawhorizontal(Canvas canvas, Paint paint) {
		// Angles at or below 0.01, negatives included, skip rotation; the result is true either
		// way.
		if (angle > 0.01) {
			drawHorizontalAngle(canvas, paint);
		} else {
			drawHorizontalNoAngle(canvas, paint);
		}
		return true;
	}

	@Override
	public void adjust() {
		// User input wins; otherwise textlist[0] becomes both pretext and text, and a null or
		// empty list clears both. Resetting text also undoes an earlier truncation.
		if (pretext != null) {
			text = pretext;
		} else if (Checker.isEmpty(textlist)) {
			text = null;
			pretext = null;
		} else {
			pretext = textlist[0];
			text = pretext;
		}
	}

	@Override
	public boolean hasAction() {
		boolean hasAction = true;
		if (textlist != null) {
			// Several preset texts on an element whose related is negative always offer an action;
			// otherwise the edit flag decides.
			if ((textlist.length <= 1 || related >= 0)) {
				hasAction = edit;
			} else {
				hasAction = true;
			}
		} else {
			hasAction = edit;
		}
		return hasAction;
	}

	@Override
	public void setData(Object data, boolean isToandGroup) {
		if (data instanceof String) {
			// When behaviour is true, input is only taken if isToandGroup is false. A blank string
			// clears pretext, so adjust falls back to textlist[0]; text itself changes only on the
			// next adjust.
			if (behaviour == false) {
				pretext = (String) data;
				if (Checker.isEmpty(pretext.trim())) {
					pretext = null;
				}
			} else {
				if (isToandGroup == false) {
					pretext = (String) data;
					if (Checker.isEmpty(pretext.trim())) {
						pretext = null;
					}
				}
			}
		}
	}

	@Override
	public Object getData() {
		return pretext;
	}

	@Override
	public String getActionName() {
		return "";
	}

	/**
	 * Returns null, not an empty list, so callers must check before iterating.
	 */
	@Override
	public List<String> getUrlList() {
		return null;
	}

	@Override
	public void doAction(int action) {
		// Out-of-range indexes are ignored; passing false means the behaviour check never blocks
		// the preset.
		if (textlist != null && textlist.length > action && action >= 0) {
			setData(textlist[action], false);
		}
		return;
	}

	@Override
	public TextElement clone() {
		TextElement e = (TextElement) super.clone();
		e.fontsize = fontsize;
		e.fontstyle = fontstyle;
		e.color = color;
		e.align = align;
		e.maxnum = maxnum;
		e.maxlength = maxlength;
		// The clone gets the same textlist array reference.
		e.textlist = textlist;
		e.orientation = orientation;
		if (pretext != null) {
			e.pretext = pretext.substring(0);
		}
		if (text != null) {
			e.text = text.substring(0);
		}
		return e;
	}

	public int getMaxnum() {
		return maxnum;
	}

	@Override
	public String toString() {
		// Adds this element's fields to Element's description, and null texts print as the word
		// null.
		String str = super.toString();
		return str + ",[fontsize:" + fontsize + ",fontstyle:" + fontstyle
				+ ",color:" + color + ", align:" + align + ",maxnum:" + maxnum
				+ ",maxlength:" + maxlength + ",orientation:" + orientation
				+ ",pretext:" + (pretext == null ? "null" : pretext)
				+ ",text:" + (text == null ? "null" : text) + "]";
	}

	/**
	 * 当前显示的文字
	 */
	protected String text;
	/**
	 * 用户输入的原始文字
	 */
	protected String pretext;
}
